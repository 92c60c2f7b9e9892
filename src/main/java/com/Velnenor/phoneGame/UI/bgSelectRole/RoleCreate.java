/*
 * A masked column of role entries that scrolls vertically. For each role of a colour whose level
 * in roleLVMap is above zero, setPicture adds the role's idle animation and skill icon into an
 * inner container, with entries spaced 149 pixels apart. change, setsmY and getsmY scroll the list
 * by moving or reading the container's y. delRoleMC releases every animation and icon and empties
 * both maps; entries from an earlier setPicture stay in the container until it runs.
 */
package com.Velnenor.phoneGame.UI.bgSelectRole;

import com.Velnenor.phoneGame.character.SkillBar;
import com.Velnenor.phoneGame.data.RoleData;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;
import java.util.Map;

public class RoleCreate extends DisplayObjectContainer {

	/**
	 * Holds every entry, so moving its y scrolls them all inside the mask set on this object.
	 */
	DisplayObjectContainer container = new DisplayObjectContainer();

	private Map<String, MovieClip> mRoleMovieMap = new HashMap<String, MovieClip>();
	
	private Map<String, Sprite_m> mRoleSkillMap = new HashMap<String, Sprite_m>();
	
	public RoleCreate(int color) {
		this.addActor(container);
		// The list starts offset 255 pixels down.
		container.setY(-255);
		this.setMask(0, 2, 84, 156);
	}

	// 选择的滑动函数
	public void change(Float y ) {
		// Animates to the target y over 0.08 seconds and keeps x unchanged.
		container.addAction(Actions.sequence(Actions.moveTo(container.getX(),y , .08f)));
	}

	/**
	 * 初始化每一个角色的图片,动画,技能
	 * 
	 * @param color
	 */
	public void setPicture(int color) {
		// index counts only the roles that pass the level check, so skipped roles leave no gaps;
		// for example, the third role shown sits at y 320 - 2*149 = 22.
		int index = 0;
		for (Integer i : RoleDataMgr.getInstance().getSameColorId(color)) {
			if(RoleDataMgr.roleLVMap.containsKey("Role"+i) && RoleDataMgr.roleLVMap.get("Role"+i) > 0){
				MovieClip role = MovieClipManager.getInstance().getMovieClip( "hero_idle_" + i, true);
				role.setTouchable(Touchable.disabled);
				container.addActor(role);
				role.setScale(.65f);
				role.setPosition(40
						, 320 - (index) * 149 );
				mRoleMovieMap.put("roleMovie" + i, role);
				
				Sprite_m skillIcon = Sprite_m.getSprite_m();
				container.addActor(skillIcon);
				RoleData roleData = RoleDataMgr.getInstance().getRoleData(i);
				skillIcon.setTexture(SkillBar.getSkillIcon(roleData.mSkillID));
				// 设置位置
				
				skillIcon.setPosition(23, 278 - (index) * 149);
				mRoleSkillMap.put("roleSkill" + i,skillIcon);
				index++;
			}
			
		}

	}

	public void setsmY(float y) {
		container.setY(y);
	}

	public float getsmY() {
		return container.getY();
	}
	public void delRoleMC(){
		// Animations are released through delMc, while icons are removed from the stage and
		// returned to ObjPool.
		for (Map.Entry<String, MovieClip> roleMap : mRoleMovieMap.entrySet()) {
			delMc(roleMap.getValue());
		}
		for (Map.Entry<String, Sprite_m> roleMap : mRoleSkillMap.entrySet()) {
			roleMap.getValue().remove();
			ObjPool.getInstance().addPool(roleMap.getValue());
		}
		mRoleMovieMap.clear();
		mRoleSkillMap.clear();
	}
	
}
