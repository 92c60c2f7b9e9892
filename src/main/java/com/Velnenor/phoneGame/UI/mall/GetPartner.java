/*
 * A full-screen reward window that fades in over one second and plays two movie clips. Each clip
 * first plays its opening frames, and its event callback then replays a later frame range. Any tap
 * opens NewRoleInfWnd and hides this window, and hiding deletes both clips.
 */
package com.Velnenor.phoneGame.UI.mall;

import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GetPartner extends UIWnd {
	private static GetPartner mInstance;
	private MovieClip KangKangMc,getTextMc;
	public static GetPartner getInstance() {
		if (mInstance == null) {
			mInstance = new GetPartner();
		}
		return mInstance;
	}
	public GetPartner(){
		super(UIManager.getInstance().getTopLay(), "getHuoBanWnd", UIShowType.NONE,UILayFixType.Custom, true);
		setPosition(-95, -24);
		// Starts fully transparent so that the alpha action fades the window in over one second.
		getColor().a =0f;
		addAction(Actions.sequence(Actions.alpha(1, 1)));
		getTextMc = MovieClipManager.getInstance().getMovieClip("getText", false, new IEventCallBack<Event>() {
			
			@Override
			public void onEventCallBack(Event e) {
				// On the clip's event it replays frames 9 to 35, passing true where the opening
				// call passes false.
				getTextMc.goToAndPlay(9, 35,true);
			}
		});
		KangKangMc = MovieClipManager.getInstance().getMovieClip("KangKang", false, new IEventCallBack<Event>() {
			
			@Override
			public void onEventCallBack(Event e) {
				KangKangMc.goToAndPlay(10, 65,true);
			}
		});
		KangKangMc.setPosition(360, 420);
		getTextMc.setPosition(360, 800);
		getTextMc.goToAndPlay(1, 8,false);
		KangKangMc.goToAndPlay(1, 9,false);
		// Auto cleaning is turned off for both clips, so they are removed only by the delMc calls
		// in hide.
		getTextMc.setIsAutoClean(false);
		KangKangMc.setIsAutoClean(false);
		addActor(KangKangMc);
		addActor(getTextMc);
		addEventListener("TouchDown", onTouchDown);
	}
	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		
		// A tap anywhere on the window moves on to the role information window.
		@Override
		public void onEventCallBack(TouchEvent e) {
			NewRoleInfWnd.getInstance().show();
			hide();
		}
	};
	@Override
	public void show() {
		super.show();
		
	}
	@Override
	public void hide() {
		super.hide();
		delMc(getTextMc);
		delMc(KangKangMc);
		
	}
	
}
