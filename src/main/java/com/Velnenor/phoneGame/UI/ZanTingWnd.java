package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;

/**
 * In-fight pause window (暂停): continue the fight or go back to the level map. The fight stays
 * paused until "continue"; going back leaves the window to the page transition, which hides it.
 */
public class ZanTingWnd extends UIWnd {
	private static ZanTingWnd _mInstance;

	public static ZanTingWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new ZanTingWnd();
		return _mInstance;
	}

	private Sprite_m _mBtnGoOn;

	private ZanTingWnd() {
		super(UIManager.getInstance().getTopLay(), "ZanTingWnd", UIShowType.DROP,
				UILayFixType.Custom, true);
		// Centres the window on (270, 480), so its size must be known here, after super() has
		// built it.
		setPosition(270 - getWidth() * 0.5f, 480 - getHeight() * 0.5f);
		_mBtnGoOn = getChildByName("btnGoOn");
		_mBtnGoOn.addEventListener("TouchDown", onTouch);
		getChildByName("btnBack").addEventListener("TouchDown", onTouch);
	}

	@Override
	public void show() {
		super.show();
		// Every show pauses the fight. Only the continue button resumes it.
		GameWorldScene.getInstance().setSuspend(true);
	}

	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			// Any other target is btnBack, the only other button with this listener.
			if (e.getListenerTarget() == _mBtnGoOn) {
				GameWorldScene.getInstance().setSuspend(false);
				hide();
			} else {
				// The fight is not resumed and the window is not hidden here.
				PagLadingWnd.getInstance().showWnd(10, 1);
			}
		}
	};
}
