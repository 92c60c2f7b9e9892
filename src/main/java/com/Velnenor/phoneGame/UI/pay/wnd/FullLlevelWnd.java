/*
 * Drives a single-instance purchase popup for id 2020 on the UIManager cap layer. The constructor
 * centres it at (270, 500), attaches a finger button and applies the 2020 price image. show()
 * displays the window only when PayMrg.isShow(2020) is true, then plays the dialog sound and
 * finger animation. The same callback serves the close button, which hides the window, and the
 * finger, which calls buyItem(2020). SceneChangeWnd loses its gesture listeners in show() and gets
 * them back in hide().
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

/**
 * 
 *集满引导 
 */
public class FullLlevelWnd extends UIWnd{
	private static FullLlevelWnd mInstance;
	public static FullLlevelWnd getInstance() {
		if(null == mInstance) {
			mInstance = new FullLlevelWnd();
		}
		return mInstance;
	}
	public FullLlevelWnd() {
		super(UIManager.getInstance().getCapLay(), "FullLlevelWnd", UIShowType.DROP,UILayFixType.Custom, true);	
		setPosition(270-getWidth()*0.5f, 500-getHeight()*0.5f);
		getChildByName("btnColse").addEventListener("TouchDown", onTouchDown);
		
		finger = new MCFingerBtn();
		finger.addEventListener("TouchDown", onTouchDown);
		addActor(finger);
		finger.setPosition(205, -50);
		
		// If PayPrice returns null for 2020, the money sprite keeps the texture from its layout.
		String url = PayPrice.getInstance().getURL(2020);
		if(url!=null) {
			Sprite_m spt = getChildByName("money");
			spt.setTexture(url);
		}
		// With clearLV not equal to 1, the money sprite is shifted by +60 x and +5 y.
		if(PayMrg.getInstance().clearLV != 1) {
			getChildByName("money").setPosition(getChildByName("money").getX() + 60, getChildByName("money").getY() + 5);
		}
	}
	MCFingerBtn finger;
	@Override
	public void show() {
		if(PayMrg.getInstance().isShow(2020)) {
			super.show();
			AudioPlayer.getInstance().playSound("audio/dialog.mp3");
			
			// Gestures are removed only when SceneChangeWnd currently has a parent, and hide()
			// uses the same check before adding them back.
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
	/**
	 * Shared by the close button and the finger and told apart by event target; the click sound
	 * plays for either one.
	 */
	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if(e.getTarget() == getChildByName("btnColse")) {
				hide();
			}else if(e.getTarget() == finger) {
				finger.onTouch();
				phoneGame.getInstance().buyItem(2020);
			}
		}
	};
}
