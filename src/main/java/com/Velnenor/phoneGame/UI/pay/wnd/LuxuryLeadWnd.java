/*
 * Shows a single-instance purchase popup for id 2021 on the UIManager cap layer, centred on (270,
 * 500). The constructor wires a close button and a finger button to one touch callback and fills
 * the money sprite with the 2021 price image. show() proceeds only when PayMrg.isShow(2021) is
 * true, then plays the dialog sound and finger animation and removes SceneChangeWnd's gesture
 * listeners. hide() restores those listeners. A finger touch calls buyItem(2021), and the close
 * button hides the window.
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

public class LuxuryLeadWnd extends UIWnd{
	private static LuxuryLeadWnd mInstance;
	public static LuxuryLeadWnd getInstance() {
		if(null == mInstance) {
			mInstance = new LuxuryLeadWnd();
		}
		return mInstance;
	}
	public LuxuryLeadWnd() {
		super(UIManager.getInstance().getCapLay(), "LuxuryLeadWnd", UIShowType.DROP,UILayFixType.Custom, true);	
		setPosition(270-getWidth()*0.5f, 500-getHeight()*0.5f);
		getChildByName("btnColse").addEventListener("TouchDown", onTouchDown);
		
		finger = new MCFingerBtn();
		finger.addEventListener("TouchDown", onTouchDown);
		addActor(finger);
		// The finger sits at (265, 130), unlike the (205, -50) the other popups in this package
		// use.
		finger.setPosition(265, 130);
		
		// When PayPrice has no image for 2021, the money sprite keeps its layout texture.
		String url = PayPrice.getInstance().getURL(2021);
		if(url!=null) {
			Sprite_m spt = getChildByName("money");
			spt.setTexture(url);
		}
		
		// Every clearLV other than 1 moves the money sprite by +60 x and +5 y.
		if(PayMrg.getInstance().clearLV != 1) {
			getChildByName("money").setPosition(getChildByName("money").getX() + 60, getChildByName("money").getY() + 5);
		}
	}
	MCFingerBtn finger;
	@Override
	public void show() {
		// When isShow(2021) returns false, the call does nothing at all.
		if(PayMrg.getInstance().isShow(2021)) {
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
	/**
	 * The close button and the finger share this callback and are told apart by event target; the
	 * click sound plays for both.
	 */
	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if(e.getTarget() == getChildByName("btnColse")) {
				hide();
			}else if(e.getTarget() == finger) {
				finger.onTouch();
				phoneGame.getInstance().buyItem(2021);
			}
		}
	};
}
