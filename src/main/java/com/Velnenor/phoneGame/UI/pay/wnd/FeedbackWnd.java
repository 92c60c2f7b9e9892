/*
 * Shows a single-instance popup on the UIManager cap layer that offers id 2017 for purchase. The
 * constructor centres the window, adds a pointing-finger button and loads the price image. show()
 * opens the window only when PayMrg.isShow(2017) allows it. One touch handler either closes the
 * window or calls phoneGame.buyItem(2017). While the window is open, SceneChangeWnd's gesture
 * listeners are removed, and hide() adds them back, so the two calls must stay paired.
 */
package com.Velnenor.phoneGame.UI.pay.wnd;

import com.Velnenor.phoneGame.UI.pay.MCFingerBtn;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;

public class FeedbackWnd extends UIWnd{
	private static FeedbackWnd mInstance;
	public static FeedbackWnd getInstance() {
		if(null == mInstance) {
			mInstance = new FeedbackWnd();
		}
		return mInstance;
	}
	public FeedbackWnd() {
		super(UIManager.getInstance().getCapLay(), "FeedbackWnd", UIShowType.DROP,UILayFixType.Custom, true);	
		// Centres the window on (270, 500); for example, a 400-wide window gets x = 270 - 200 =
		// 70.
		setPosition(270-getWidth()*0.5f, 500-getHeight()*0.5f);
		// onTouchDown is declared further down, but field initializers run right after super(), so
		// it is already set here.
		getChildByName("btnColse").addEventListener("TouchDown", onTouchDown);
		
		finger = new MCFingerBtn();
		finger.addEventListener("TouchDown", onTouchDown);
		addActor(finger);
		finger.setPosition(205, -50);
		
		String url = PayPrice.getInstance().getURL(2017);
		if(url!=null) {
			Sprite_m spt = getChildByName("money");
			spt.setTexture(url);
		}
		// Any clearLV other than 1 moves the price image by +60 x and +5 y from its layout
		// position.
		if(PayMrg.getInstance().clearLV != 1) {
			getChildByName("money").setPosition(getChildByName("money").getX() + 60, getChildByName("money").getY() + 5);
		}
	}
	MCFingerBtn finger;
	@Override
	public void show() {
		// When isShow(2017) is false, the call does nothing: no window, no sound and no finger
		// animation.
		if(PayMrg.getInstance().isShow(2017)) {
			super.show();
			AudioPlayer.getInstance().playSound("audio/dialog.mp3");
			
			if(SceneChangeWnd.getInstance().getParent()!=null) {
				SceneChangeWnd.getInstance().removeGestureEventLister();
			}
			finger.play();
		}
		
		
	}
	@Override
	public void hide() {
		super.hide();
		if(SceneChangeWnd.getInstance().getParent()!=null) {
			SceneChangeWnd.getInstance().addGestureEventLister();
		}
	}
	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if(e.getTarget() == getChildByName("btnColse")) {
				hide();
			}else if(e.getTarget() == finger) {
				finger.onTouch();
				phoneGame.getInstance().buyItem(2017);
			}
		}
	};
}
