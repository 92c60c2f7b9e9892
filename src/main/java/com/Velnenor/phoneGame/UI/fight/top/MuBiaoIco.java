/*
 * Draws one level-goal box: an icon chosen from the goal type, plus either a done/goal counter or,
 * once the goal is reached, a tick and a finish animation. init binds a goal and resets progress,
 * and finishNum adds progress and redraws with a small pop-in until the goal is marked finished. A
 * type 6 goal (clear all balls) counts as done when the ball list is empty and shows neither
 * counter nor tick. A type 1 goal never shows the tick. clean resets the state so the box can be
 * reused for another goal.
 */
package com.Velnenor.phoneGame.UI.fight.top;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanData;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.MonsterData;
import com.Velnenor.phoneGame.data.MonsterDataMgr;
import com.Velnenor.phoneGame.data.MuBiaoData;
import com.Velnenor.phoneGame.data.MuBiaoMgr;
import com.Velnenor.phoneGame.pp.PPMgr;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.utils.UtilMath;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 目标框
 */
public class MuBiaoIco extends DisplayObjectContainer{
	private MuBiaoData _mData;
	
	/**
	 * Set true once the tick is shown; after that, finishNum still adds to _mFinishNum but no
	 * longer redraws.
	 */
	private Boolean _mIsFinish = false;
	private int _mFinishNum = 0;

	
	private Sprite_m _mIcon;
	private Sprite_m _mGou;
	private SeriesSprite _mNum;
	private Sprite_m _mXg;
	private SeriesSprite _mNum2;
	private DisplayObjectContainer _mNumCon;
	
	public MuBiaoIco(){
		_mIcon = Sprite_m.getSprite_m();
		addActor(_mIcon);
		
		// The tick is only added when a goal finishes. The counter pieces share _mNumCon so they
		// can be removed and scaled together.
		_mGou = Sprite_m.getSprite_m("global/ppl-zdztgg.png");
		
		_mNumCon = new DisplayObjectContainer();
		_mXg = Sprite_m.getSprite_m();
		_mNum = SeriesSprite.getObj();
		_mNum2 = SeriesSprite.getObj();
		
		_mNumCon.addActor(_mXg);
		_mNumCon.addActor(_mNum);
		_mNumCon.addActor(_mNum2);
	}
	
	public void init(MuBiaoData data){
		_mData = data;
		_mFinishNum = 0;
		_mIsFinish = false;
		
		updateIco();
	}
	
	public void finishNum(int num){
		_mFinishNum = _mFinishNum + num;
		if(!_mIsFinish){
			updateIco();
			// Pops the counter from its centre, scaling from 0.6 back to 1 over 0.1 s.
			_mNumCon.setOrigin(_mNumCon.getWidth()*0.5f, _mNumCon.getHeight()*0.5f);
			_mNumCon.setScale(0.6f);
			_mNumCon.addAction(Actions.scaleTo(1f, 1f, 0.1f));
		}
	}
	
	/**
	 * 更新icon
	 */
	private void updateIco(){
		if(_mData!=null){
			String iconStr = getMBIcon();
			// The texture is swapped only when the path changes.
			if(!_mIcon.getTextureFilePath().equals(iconStr)){
				_mIcon.setTexture(iconStr);
			}
			if(_mData.mType==6)_mIcon.setPosition(-48, -1);
			else _mIcon.setPosition(0, 1);
			
			boolean isFinish = false;
			if(_mData.mType==6){//消除所有球
				if(PPMgr.getInstance().getPPArr().size<= 0 ) 
					isFinish = true;
			}else{
				// For example, with a goal of 10 and 7 done, the goal is unfinished; finishNum(3)
				// brings it to 10 and finishes it.
				if(_mFinishNum >= _mData.mGoalNum) 
					isFinish = true;
			}
			setFinish(isFinish);
		}
	}
	
	public void setFinish(boolean isFinish){
		// Both the tick and the counter are detached first, so each redraw leaves at most one of
		// them shown.
		_mGou.remove();
		_mNumCon.remove();
		if(_mData.mType != 6){
			_mIcon.setPosition(0, 1);
			// A reached goal is not marked finished once the scene has ended, and type 1 goals
			// always take the counter branch.
			if(isFinish && _mData.mType != 1 && !GameWorldScene.getInstance().isEnd()){
				_mIsFinish = true;
				
				_mGou.setPosition(5, -12);
				addActor(_mGou);
				
				MovieClip mcFinish = MovieClipManager.getInstance().getMovieClip("mcFinishMuBiao", false);
				addActor(mcFinish);
				mcFinish.setPosition(15, 17);
				
				
				AudioPlayer.getInstance().playSound("audio/mb_finish.mp3");
			}else{
				// The counter reads done, separator, goal: the separator sits 2 pixels inside the
				// right edge of the done digits, and the goal digits start 8 past that edge. The
				// row is then shifted so its midpoint lands at x 16; a row 40 wide gets x = 16 -
				// 20 = -4.
				_mNum.setDisplay(GameUtils.getAssetUrl(35, _mFinishNum), -3);
				_mNum.setPosition(0, -14);
				_mXg.setTexture("global/ppl-zdxcwz01.png");
				_mXg.setPosition(_mNum.getX()+_mNum.getWidth()-2, -14);
				_mNum2.setDisplay(GameUtils.getAssetUrl(35, _mData.mGoalNum), -3);
				_mNum2.setPosition(_mNum.getX()+_mNum.getWidth()+8, -14);
				_mNumCon.setX(16-(_mNum2.getX()+_mNum2.getWidth())*0.5f);
				addActor(_mNumCon);
			}
		}
	}
	
	public void clean(){
		_mData = null;
		_mIsFinish = false;
		_mFinishNum = 0;
		_mNumCon.setScale(1);
		_mIsPlayGetEff = false;
	}
	
	public MuBiaoData getData(){
		return _mData;
	}
	
	public Vector2 getIconPos(){
		// Returns the shared UtilMath.Vector2Tem holding the icon centre in this box's
		// coordinates; the next call overwrites it, so copy it if it must be kept.
		UtilMath.Vector2Tem.set(_mIcon.getX()+_mIcon.getWidth()*0.5f, _mIcon.getY()+_mIcon.getHeight()*0.5f);
		return UtilMath.Vector2Tem;
	}
	
	private boolean _mIsPlayGetEff = false;
	public void playGetEff(){
		// Only one get effect plays at a time; the flag is cleared by onPlayedGetEff when the
		// clip's callback fires.
		if(!_mIsPlayGetEff){
			_mIsPlayGetEff = true;
			MovieClip mc = MovieClipManager.getInstance().getMovieClip("mcMuBiaoGet", false, onPlayedGetEff);
			mc.setScale(0.8f);
			mc.setPosition(_mIcon.getX()+_mIcon.getWidth()*0.5f, _mIcon.getY()+_mIcon.getHeight()*0.5f);
			addActor(mc);
			AudioPlayer.getInstance().playSound("audio/flower_arrive.mp3");
		}
		
	}
	private IEventCallBack<Event> onPlayedGetEff = new IEventCallBack<Event>() {
		@Override
		public void onEventCallBack(Event e) {
			_mIsPlayGetEff = false;
		}
	};
	
	
	/**
	 * 获得目标图标
	 */
	private String getMBIcon(){
		String path = "";
		if(_mData.mType == 1){
			path = "mubiao/ppl-zdxh.png";
		}else if(_mData.mType == 2){
			path = "mubiao/ppl-zdryq.png";
		}else if(_mData.mType == 3){
			path = "mubiao/ppl-zdjs.png";
		}else if(_mData.mType == 5){
			path = "mubiao/ppl-zdxgz.png";
		}
		else if(_mData.mType == 4 || _mData.mType == 7 ){
			// Monster goals take the monster at the goal's target index in the current level's
			// list, capped at the last entry; index 5 with 3 monsters uses entry 2. If the list is
			// empty or the id is unknown, monster icon 1 is used.
			int targetIndex = MuBiaoMgr.getInstance().getMBTargetNum(_mData.mId);
			GuanData gd = GuanDataMgr.getInstance().getCurrGuanData();
			if(gd.mMonster.length>0){
				if(targetIndex > gd.mMonster.length-1) targetIndex = gd.mMonster.length-1;
				int monsterID = gd.mMonster[targetIndex];
				MonsterData monster = MonsterDataMgr.getInstance().getMonsterDataByID(monsterID);
				if(monster!=null){
					path = "mubiao/monster_ico"+monster.mRendId+".png";
				}else path = "mubiao/monster_ico1.png";
			}else path = "mubiao/monster_ico1.png";
		}
		else if(_mData.mType == 6){
			path = "mubiao/ppl-zdxcwz.png";
		}else {
			// Any other type falls back to the type 1 icon.
			path = "mubiao/ppl-zdxh.png";
		}
		
		return path;
	}
}
