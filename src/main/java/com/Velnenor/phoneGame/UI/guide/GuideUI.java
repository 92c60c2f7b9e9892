package com.Velnenor.phoneGame.UI.guide;

import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;

/**
 * 关卡类型图片提示: the picture {@code wnd/l_tip_pp<guideTip>.png} of a new level type, at the
 * start of its first fight; a tap closes it and gives the fight its input.
 */
public class GuideUI extends UIWnd {
	private static GuideUI _mInstance;

	private Sprite_m _mPic = Sprite_m.getSprite_m();

	public static GuideUI getInstance() {
		if (_mInstance == null) {
			_mInstance = new GuideUI();
		}
		return _mInstance;
	}

	private GuideUI() {
		super(UIManager.getInstance().getTipLay(), "",
				UIShowType.NONE, UILayFixType.Custom, true);
		addActor(_mPic);
		// The listener is on the picture, so only taps on the picture close the window.
		_mPic.addEventListener("TouchDown", onTouch);
	}

	public void showPP(int guideTip) {
		_mPic.setTexture("wnd/l_tip_pp" + guideTip + ".png");
		// Centred using the new texture's size, so setTexture must come first. For example, a
		// picture 100 narrower than the layer sits 50 from its left edge.
		setPosition((UIManager.UILayWidth - _mPic.getWidth()) / 2, (UIManager.UILayHeight - _mPic.getHeight()) / 2);
		show();
	}

	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			hide();
			// Fight input is given back only here, once the tip is closed.
			GameWorldScene.getInstance().addEventListener();
		}
	};
}
