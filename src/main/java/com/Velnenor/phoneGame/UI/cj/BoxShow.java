/*
 * A singleton window on the top layer showing one background image at (70, 330). Showing it plays
 * the dialog sound, and a touch down on it plays a click and hides it.
 */
package com.Velnenor.phoneGame.UI.cj;

import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;

/**
 * 宝物展示: a panel of the lottery's treasures; a tap closes it.
 */
public class BoxShow extends UIWnd {
	private static BoxShow _mInstance;

	public static BoxShow getInstance() {
		if (_mInstance == null) {
			_mInstance = new BoxShow();
		}
		return _mInstance;
	}

	private BoxShow() {
		super(UIManager.getInstance().getTopLay(), "",
				UIShowType.NONE, UILayFixType.Custom, true);
		addActor(Sprite_m.getSprite_m("wnd/bs_bg.png"));
		setPosition(70, 330);
		addEventListener("TouchDown", onTouchDown);
	}

	@Override
	public void show() {
		super.show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
	}

	/**
	 * Field initializers run after the super call and before the constructor body, so this
	 * listener already exists when the constructor registers it.
	 */
	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			hide();
		}
	};
}
