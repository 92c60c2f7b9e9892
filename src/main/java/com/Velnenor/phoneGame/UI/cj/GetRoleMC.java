/*
 * A singleton popup that plays a "role obtained" animation. playMC loads the role's idle clip and
 * the getRoleMC clip, puts the confirm sprite and the role clip into the slots named bntSure and
 * roleName, and adds the result to the window. Tapping confirm plays a click and pulses the
 * button. After the pulse it sets the role's level to 1 and saves preferences if the role's level
 * entry exists and is at most 0, then hides the window. hide releases both clips through delMc.
 */
package com.Velnenor.phoneGame.UI.cj;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GetRoleMC extends UIWnd {
	/** 实例 */
	private static GetRoleMC _mInstance;
	private MovieClip _mMcIcon;
	private Sprite_m _mBntSureMC;
	

	private MovieClip roleFlash;
	/** 获取实例 */
	public static GetRoleMC getInstance() {
		if (_mInstance == null) {
			_mInstance = new GetRoleMC();
		}
		return _mInstance;
	}

	/** 构造函数 */
	private GetRoleMC() {
		super(UIManager.getInstance().getTipLay(), "",
				UIShowType.NONE, UILayFixType.Custom, true);
		setY(510);
		setX(275);
		// The confirm sprite is created once here and reused by every playMC call.
		_mBntSureMC = Sprite_m.getSprite_m("wnd/queding.png"); 
	}

	@Override
	public void show() {

		super.show();
	}
	/**
	 * Holds the role from the last playMC call; the confirm callback reads it later.
	 */
	int roleId;
	public void playMC(int roleId) {
		this.roleId = roleId;
		roleFlash = MovieClipManager.getInstance().getMovieClip("hero_idle_"+roleId, true);
		// Auto-clean is turned off so both clips stay alive until hide releases them.
		roleFlash.setIsAutoClean(false);
		_mMcIcon = MovieClipManager.getInstance().getMovieClip("getRoleMC", false);
		_mMcIcon.setIsAutoClean(false);
		_mMcIcon.setTouchable(Touchable.enabled);
		_mMcIcon.swapMcByName("bntSure", _mBntSureMC);
		_mMcIcon.swapMcByName("roleName", roleFlash);
		_mBntSureMC.addEventListener("TouchDown", onTouChDown);
		addActor(_mMcIcon);
	}
	
	@Override
	public void hide() {
		super.hide();
		if(_mMcIcon != null)
			delMc(_mMcIcon);
		if (roleFlash != null) {
			delMc(roleFlash);
		}
	}
	
	private IEventCallBack<TouchEvent> onTouChDown = new  IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			((Actor) e.getTarget()).addAction(Actions.sequence(
					Actions.scaleTo(0.8f, 0.8f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.1f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// Only a role that is already in the map with a level of 0 or less is
							// unlocked. A missing key or a positive level leaves the data
							// unchanged, but the window still hides.
							if (RoleDataMgr.roleLVMap.containsKey("Role" + roleId)
									&& RoleDataMgr.roleLVMap.get("Role" + roleId) <= 0) {
								RoleDataMgr.getInstance().setroleLVMap(roleId, 1);
								GameValue.getInstance().savePreferencesData();
							}
							hide();
						}
					})));
		}
	};
	
}
