/*
 * Builds the quit dialog in code: a container holding the background, the message and the two
 * buttons, centred on (270, 480). While the dialog is shown it turns off the map's gesture
 * listener, if the map window is attached, and hide turns it back on. Both buttons close the
 * dialog first, and only the OK button then exits.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Button_m;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;

/**
 * Modal dialog that asks the player to confirm quitting the game; opened by phoneGame.exitGame().
 * It sits on the cap layer so that it also comes over the pay windows.
 */
public class ExitWnd extends UIWnd {
	private static ExitWnd _mInstance;

	public static ExitWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new ExitWnd();
		return _mInstance;
	}

	private Button_m _mBtnOk;
	private Button_m _mBtnCancel;

	private ExitWnd() {
		super(UIManager.getInstance().getCapLay(), "", UIShowType.NONE,
				UILayFixType.Custom, true);
		DisplayObjectContainer wndCon = new DisplayObjectContainer();
		addActor(wndCon);

		Sprite_m msg = Sprite_m.getSprite_m("global/tc_exit.png");
		msg.setPosition(88, 190);
		_mBtnOk = new Button_m("global/tc_btqueding.png");
		_mBtnOk.setPosition(63, 60);
		_mBtnCancel = new Button_m("global/tc_btquxiao.png");
		_mBtnCancel.setPosition(273, 60);
		wndCon.addActor(Sprite_m.getSprite_m("global/lw_db.png"));
		wndCon.addActor(msg);
		wndCon.addActor(_mBtnOk);
		wndCon.addActor(_mBtnCancel);
		_mBtnOk.addEventListener("TouchDown", onTouch);
		_mBtnCancel.addEventListener("TouchDown", onTouch);
		// Centres the panel on (270, 480) by taking half its width and height from that point; a
		// panel 400 wide lands at x 70.
		wndCon.setPosition(270 - wndCon.getWidth() * 0.5f, 480 - wndCon.getHeight() * 0.5f);
	}

	@Override
	public void show() {
		super.show();
		// Keeps drags on the modal dialog from also reaching the map behind it.
		if (SceneChangeWnd.getInstance().getParent() != null)
			SceneChangeWnd.getInstance().removeGestureEventLister();
	}

	@Override
	public void hide() {
		super.hide();
		if (SceneChangeWnd.getInstance().getParent() != null)
			SceneChangeWnd.getInstance().addGestureEventLister();
	}

	/** Yes leaves through the platform's exit; no only closes the dialog. */
	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			// Hiding first restores the map gestures before the platform exit.
			hide();
			if (e.getListenerTarget() == _mBtnOk)
				phoneGame.getInstance().exit();
		}
	};
}
