/*
 * Offers paid item 2023 in a drop-in popup window reached through getInstance. The constructor
 * sets the price image from PayPrice and links the close button and the finger button to one touch
 * handler. show opens only when PayMrg.isShow(2023) allows it and switches off SceneChangeWnd's
 * map zoom gestures during display; hide switches them back on. Tapping the finger begins the
 * purchase via phoneGame.buyItem.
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

public class TiLiWnd extends UIWnd
{
	private static TiLiWnd mInstance;
	/**
	 * Makes the window once, on the first call, and returns it on every call.
	 */
	public static TiLiWnd getInstance()
	{
		if (mInstance == null)
			mInstance = new TiLiWnd();

		return mInstance;
	}
	MCFingerBtn finger;
	
	public TiLiWnd()
	{
		super(UIManager.getInstance().getCapLay(), "TiLiWnd", UIShowType.DROP, UILayFixType.Custom, true);
		// Places the window so that its centre is at (270, 500); a 400 by 400 window goes to (70,
		// 300).
		setPosition(270 - getWidth() * 0.5f, 500 - getHeight() * 0.5f);
		
		getChildByName("btnColse").addEventListener("TouchDown", onTouchDown);
		
		
		finger = new MCFingerBtn();
		finger.addEventListener("TouchDown", onTouchDown);
		this.addActor(finger);
		finger.setPosition(205, -50);
		
		// Uses PayPrice's image for item 2023 as the price texture, keeping the layout's texture
		// when none is returned.
		String url = PayPrice.getInstance().getURL(2023);
		if (url != null)
			getChildByName("money").setTexture(url);


				// 渠道区分 
		if(PayMrg.getInstance().clearLV != 1)
		{
			// When clearLV is not 1 the price image is offset by 60 on x and 5 on y.
			getChildByName("money").setPosition(getChildByName("money").getX() + 60, getChildByName("money").getY() + 5);
		}
	}

	@Override
	public void show()
	{
		// A false isShow(2023) makes show a no-op: the window, dialog sound and finger animation
		// are all skipped.
		if (PayMrg.getInstance().isShow(2023))
		{
			super.show();
			
			AudioPlayer.getInstance().playSound("audio/dialog.mp3");
			
			if (SceneChangeWnd.getInstance().getParent() != null)// 移除地图放大缩小触屏事件
				SceneChangeWnd.getInstance().removeGestureEventLister();

			finger.play();
		}
	}
	
	@Override
	public void hide()
	{
		super.hide();

		if (SceneChangeWnd.getInstance().getParent() != null)// 开启地图放大缩小触屏事件
			SceneChangeWnd.getInstance().addGestureEventLister();

	}

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>()
	{
		@Override
		public void onEventCallBack(TouchEvent e)
		{
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if (e.getTarget() == getChildByName("btnColse"))
			{
				hide();
			}
			else if(e.getTarget() == finger)
			{
				finger.onTouch();
				
				// Only starts the purchase; closing the window is left to the close button.
				phoneGame.getInstance().buyItem(2023);
			}
		}
	};
}
