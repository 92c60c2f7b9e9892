/*
 * Shows a popup on the tip layer when the connection needs attention, offering a retry button and,
 * in some game states, a cancel button. showMsg picks one of three layouts from the current game
 * state and the fight-end flag, swaps the message texture, positions the buttons and then calls
 * show. A single touch callback serves both buttons: retry hides the popup, calls connectSocket
 * and reopens the loading indicator, while cancel only hides. The overridden show and hide pause
 * and restore SceneChangeWnd gesture listeners, but only while that window is attached to a
 * parent.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Button_m;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.module.ModuleMag;

public class NetMsgWnd extends UIWnd {
	private static NetMsgWnd _mInstance;

	public static NetMsgWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new NetMsgWnd();
		return _mInstance;
	}

	private DisplayObjectContainer _mWndCon;
	private Sprite_m _mBg;
	private Sprite_m _mMsg;
	private Button_m _mBtnOk;
	private Button_m _mBtnCanel;

	private NetMsgWnd() {
		super(UIManager.getInstance().getTipLay(), "", UIShowType.NONE,
				UILayFixType.Custom, true);
		// An alpha of 0.010 keeps the mask in place while leaving it almost fully transparent.
		setMaskAlpha(0.010f);
		_mWndCon = new DisplayObjectContainer();
		addActor(_mWndCon);

		_mBg = Sprite_m.getSprite_m("global/lw_db.png");
		_mMsg = Sprite_m.getSprite_m();
		_mMsg.setPosition(95, 190);
		_mBtnOk = new Button_m("global/tc_btqueding.png");
		// The cancel button is created here but not added to the container; showMsg adds it only
		// for layout 3.
		_mBtnCanel = new Button_m("global/tc_btquxiao.png");
		_mWndCon.addActor(_mBg);
		_mWndCon.addActor(_mMsg);
		_mWndCon.addActor(_mBtnOk);
		// Both buttons share one callback, which tells them apart through the event's listener
		// target.
		_mBtnOk.addEventListener("TouchDown", onTouch);
		_mBtnCanel.addEventListener("TouchDown", onTouch);

		_mWndCon.setPosition(270 - getWidth() * 0.5f, 480 - _mWndCon.getHeight()
				* 0.5f);
	}

	public void showMsg() {
		int type;
		// Type 1 is the preload state, type 2 is a finished fight result, and type 3 is every
		// other case; only type 1 uses the lw_zt3 message texture.
		if (phoneGame.getInstance().getGameState() == ProloadState.getInstance())
			type = 1;
		else {
			if (GameWorldScene.getInstance().isFightEndRes())
				type = 2;
			else
				type = 3;
		}
		// The loading indicator is hidden first so it does not stay on screen under the prompt.
		NetLoadingWnd.getInstance().hide();
		if (type == 1)
			_mMsg.setTexture("global/lw_zt3.png");
		else
			_mMsg.setTexture("global/lw_zt6.png");
		if (type == 1 || type == 2) {
			// Types 1 and 2 show a lone retry button at x 168 and detach cancel, in case an
			// earlier type 3 call added it.
			_mBtnOk.setPosition(168, 60);
			_mBtnCanel.remove();
		} else if (type == 3) {
			_mBtnOk.setPosition(63, 60);
			_mBtnCanel.setPosition(273, 60);
			_mWndCon.addActor(_mBtnCanel);

		}
		show();
		AudioPlayer.getInstance().playSound("audio/click.mp3");
	}

	@Override
	public void show() {
		super.show();
		// While the popup is up, gestures on the scene-change window are switched off; hide
		// switches them back on under the same parent check.
		if (SceneChangeWnd.getInstance().getParent() != null)
			SceneChangeWnd.getInstance().removeGestureEventLister();
	}

	@Override
	public void hide() {
		super.hide();
		if (SceneChangeWnd.getInstance().getParent() != null)
			SceneChangeWnd.getInstance().addGestureEventLister();
	}

	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {

			if (e.getListenerTarget() == _mBtnOk) {
				AudioPlayer.getInstance().playSound("audio/click.mp3");
				hide();
				// After connectSocket, the loading indicator is placed at half the UI width and y
				// 120 in the preload state, and at its default position otherwise.
				ModuleMag.getInstance().connectSocket();
				if (phoneGame.getInstance().getGameState() == ProloadState
						.getInstance()) {
					NetLoadingWnd.getInstance().showLoading(
							UIManager.UILayWidth * .5f, 120);
				} else
					NetLoadingWnd.getInstance().showLoading();
			}

			if (e.getListenerTarget() == _mBtnCanel) {
				AudioPlayer.getInstance().playSound("audio/click.mp3");
				hide();
			}
		}

	};
}
