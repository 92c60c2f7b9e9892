/*
 * Runs the pre-level window. It shows the current level's number, best score, type animation and
 * drop icons. It also shows five role columns, each scrolled by vertical pans to pick one role,
 * and the summed fight power next to the level's recommended value, plus a toggle for the
 * LINESIGHT item that is either taken from stock or marked for purchase. It is a lazily created
 * singleton; show() runs guide(), showData(), createRole() and fightData() in that order, because
 * showData() fills the per-column counts the later two read. Pan events on _mRoleBG move the
 * column whose boolMap flag is set, and the stop event snaps it to one of three pages, refreshing
 * fight power and the role tip. A begin press with enough TILI plays a fly clip whose end sends
 * the fight-begin request, and onSeverBeginBack() then saves the chosen roles and opens the
 * loading window.
 */
package com.Velnenor.phoneGame.UI.bgSelectRole;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.Material.MaterialIcon;
import com.Velnenor.phoneGame.UI.Material.MaterialWnd;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.data.GuanData;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.data.RoleLVData;
import com.Velnenor.phoneGame.net.HttpSender;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.eventHandle.GestureEventPanStop;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.resource.ResourceManager;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.Velnenor.plugins.utils.UtilMath;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;
import java.util.Map;

public class BeginWnd extends UIWnd{

	private Sprite_m _mbntClose;
	private static BeginWnd _mInstance;
	MovieClip beginBntMc;
	private RoleSelect _mRoleBG;
	/**
	 * Drop-icon slots 0 to 2 keyed by position; an icon is created only for a slot not yet in the
	 * map, so repeated showData calls reuse it until hide() pools the icons and clears the map.
	 */
	private Map<Integer , MaterialIcon> aimMap =new HashMap<Integer, MaterialIcon>();
	private DisplayObjectContainer _mWPContent =new DisplayObjectContainer();
	private ArrtWZTip arrtTip;
	private SeriesSprite mScore;
	private SeriesSprite _gqNum1;
	private MovieClip _mgqType;
	private Sprite_m _mIsLockTip;
	private Sprite_m _mMZXgou;
	private SeriesSprite _mRecomFightNum;
	private SeriesSprite _mFightNUm;
	/**
	 * Selected position of each column within RoleDataMgr.getSameColorId for its number; kept in
	 * 0..2 by the pan-stop handler and turned into a scroll offset by getCurrPageY.
	 */
	private int indexLan=0, indexHuang=0, indexHong=0, indexLv=0, indexZi=0;
	/**
	 * Filled by showData from getIsLockNum; a count above zero makes the column visible and
	 * includes it in fight power and saveRole, and the pan handler uses count-1 as the last
	 * reachable page.
	 */
	private int lanNum=0, huangNum=0, hongNum=0, lvNum=0, ziNum=0;
	/**
	 * Static flags keyed "lan", "huang", "hong", "lv", "zi", all reset to false by init(). Both
	 * pan handlers test them in that order and act only on the first true key whose count is
	 * positive; the stop handler clears that key.
	 */
	public static Map<String, Boolean> boolMap = new HashMap<String, Boolean>();
	private Sprite_m _mRecomFight;
	private RoleCreate _mRoleHuang ,_mRoleHong ,_mRoleLv ,_mRoleLan ,_mRoleZi;
	private Sprite_m _mMZXFree;
	private SeriesSprite _mMZXTipNum;
	private Sprite_m _mMZXTipBG;
	private Sprite_m _mMZX_ZS;
	private SeriesSprite _mMZX_ZSNum;
	private DisplayObjectContainer _mMZXContent =new DisplayObjectContainer();
	
	/**
	 * Creates the window on the first call and returns the same instance afterwards; the
	 * constructor is private, so this is the only way to obtain it.
	 */
	public static BeginWnd getInstance()
	{
		if(_mInstance==null)
		{	
		_mInstance=new BeginWnd();
		}
		return _mInstance;
	}
	private BeginWnd()
	{
		// _mMZXContent is added before init() and initBnt(); initBnt() then moves the named MZX
		// children found by getChildByName into it, so they move and hide together with the
		// container.
		super(UIManager.getInstance().getTopLay(), "BeginWnd", UIShowType.DROP, UILayFixType.Custom, true);
		this.addActor(_mMZXContent);
		this.setPosition(15, 85);
		init();
		initBnt();
	}

	public void init()
	{	
		_mRoleBG =new RoleSelect();
		_mRoleBG.setPosition(45,200);
		this.addActor(_mRoleBG);
		mScore =SeriesSprite.getObj();
		this.addActor(mScore);
		this.addActor(NumContainer);
		_gqNum1 =SeriesSprite.getObj();
		NumContainer.addActor(_gqNum1);
		boolMap.put("lan", false);
		boolMap.put("huang", false);
		boolMap.put("hong", false);
		boolMap.put("lv", false);
		boolMap.put("zi", false);
		_mIsLockTip=Sprite_m.getSprite_m("wnd/xz_wjs.png");
		_mIsLockTip.setPosition(62, 167);
		this.addActor(_mIsLockTip);
		
		// The numbers 1 to 5 here match the ones used with getSameColorId and getIsLockNum and the
		// _mLockMap keys 0 to 4, in the same order; the columns themselves take no touches.
		_mRoleHuang =new RoleCreate(1);
		this.addActor(_mRoleHuang);
		_mRoleHuang.setTouchable(Touchable.disabled);
		_mRoleHong =new RoleCreate(2);
		this.addActor(_mRoleHong);
		_mRoleHong.setTouchable(Touchable.disabled);
		_mRoleLv =new RoleCreate(3);
		this.addActor(_mRoleLv);
		_mRoleLv.setTouchable(Touchable.disabled);
		_mRoleLan =new RoleCreate(4);
		this.addActor(_mRoleLan);
		_mRoleLan.setTouchable(Touchable.disabled);
		_mRoleZi =new RoleCreate(5);
		this.addActor(_mRoleZi);
		_mRoleZi.setTouchable(Touchable.disabled);
		_mRoleHuang.setPosition(45 , 206);
		_mRoleHong.setPosition(128 , 206);
		_mRoleLv.setPosition(214 , 206);
		_mRoleLan.setPosition(298 , 206);
		_mRoleZi.setPosition(381 , 206);
		
		// One lock sprite per column, keyed 0 to 4 in the column order above; x is 65 + 84.4*i, so
		// i=0 sits at 65 and i=4 at 402.6.
		for(int i=0; i<5; i++)
		{
			Sprite_m suo=Sprite_m.getSprite_m("wnd/gq_suo.png");
			suo.setTouchable(Touchable.disabled);
			this.addActor(suo);
			suo.setPosition(65+i*86-i*1.6f, 260);
			_mLockMap.put(i, suo);
		}
		_mRecomFight=Sprite_m.getSprite_m("wnd/gq_db11.png");
		this.addActor(_mRecomFight);
		_mRecomFight.setPosition(282, 333);
		_mRecomFightNum=SeriesSprite.getObj();
		this.addActor(_mRecomFightNum);
		_mFightNUm=SeriesSprite.getObj();
		this.addActor(_mFightNUm);
		this.addActor(_mWPContent);
	}

	public void initBnt()
	{
		_mbntClose=this.getChildByName("btnClose");
		_mbntClose.addEventListener("TouchDown", ICOnTouchDown);
		
		// Naming the container "bntMZX" lets the touch handler recognise a press anywhere in it
		// through getCurrentTargetName; the display-only children inside have touch disabled.
		_mMZXContent.addActor(this.getChildByName("bntMZX"));
		_mMZXgou=this.getChildByName("bntMZXan");
		_mMZXContent.addActor(_mMZXgou);
		_mMZX_ZSNum =SeriesSprite.getObj();
		_mMZXContent.addActor(_mMZX_ZSNum);
		_mMZX_ZS=Sprite_m.getSprite_m();
		_mMZXContent.addActor(_mMZX_ZS);
		_mMZXTipBG=Sprite_m.getSprite_m("global/gq_xiaohongquan.png");
		_mMZXContent.addActor(_mMZXTipBG);
		_mMZXTipNum =SeriesSprite.getObj();
		_mMZXContent.addActor(_mMZXTipNum);
		_mMZXFree=Sprite_m.getSprite_m("wnd/xz_mf.png");
		_mMZXContent.addActor(_mMZXFree);
		
		_mMZX_ZSNum.setPosition(371, 612);
		_mMZX_ZS.setPosition(337, 605);
		_mMZXTipBG.setPosition(317, 632);
		_mMZXFree.setPosition(382, 613);
		_mMZXContent.setName("bntMZX");
		_mMZX_ZSNum.setTouchable(Touchable.disabled);
		_mMZX_ZS.setTouchable(Touchable.disabled);
		_mMZXgou.setTouchable(Touchable.disabled);
		_mMZXFree.setTouchable(Touchable.disabled);
		_mMZXContent.addEventListener("TouchDown", ICOnTouchDown);
	}

	/**
	 * Reads the counts that showData sets, so it must run after showData; a column with count zero
	 * is hidden and its lock sprite shown, otherwise the reverse, and setIndex then scrolls the
	 * columns to saved roles.
	 */
	public void createRole()
	{
		_mRoleHuang.setPicture(1);
		_mRoleHong.setPicture(2);
		_mRoleLv.setPicture(3);
		_mRoleLan.setPicture(4);
		_mRoleZi.setPicture(5);
		if(huangNum>0)
		{
			_mRoleHuang.setVisible(true);
			_mLockMap.get(0).setVisible(false);
		}else
		{
			_mRoleHuang.setVisible(false);
			_mLockMap.get(0).setVisible(true);
		}
		if(hongNum>0)
		{
			_mRoleHong.setVisible(true);
			_mLockMap.get(1).setVisible(false);
		}else
		{
			_mRoleHong.setVisible(false);
			_mLockMap.get(1).setVisible(true);
		}
		if(lvNum>0)
		{
			_mRoleLv.setVisible(true);
			_mLockMap.get(2).setVisible(false);
		}else
		{
			_mRoleLv.setVisible(false);
			_mLockMap.get(2).setVisible(true);
		}
		if(lanNum>0)
		{
			_mRoleLan.setVisible(true);
			_mLockMap.get(3).setVisible(false);
		}else
		{
			_mRoleLan.setVisible(false);
			_mLockMap.get(3).setVisible(true);
		}
		if(ziNum>0)
		{
			_mRoleZi.setVisible(true);
			_mLockMap.get(4).setVisible(false);
		}else
		{
			_mRoleZi.setVisible(false);
			_mLockMap.get(4).setVisible(true);
		}
		setIndex();
	}
	
	/**
	 * For every saved entry with a positive role id and a level above zero, finds its position in
	 * the matching list and scrolls that column there; other keys, and unsaved or locked roles,
	 * leave the index as it was.
	 */
	public void setIndex()
	{
		for(Map.Entry<String, Integer> roleSave:RoleDataMgr.getInstance().getRoleSave().entrySet())
		{
			if(roleSave.getValue()>0 && RoleDataMgr.getInstance().getroleLVMap(roleSave.getValue())>0)
			{			
				if("huang".equals(roleSave.getKey()) )
				{
					indexHuang=getIndex(roleSave.getValue(), 1);
					_mRoleHuang.change(getCurrPageY(indexHuang));
				}
				else if("hong".equals(roleSave.getKey()))
				{
					indexHong=getIndex(roleSave.getValue(), 2);
					_mRoleHong.change(getCurrPageY(indexHong));
				}
				else if("lv".equals(roleSave.getKey()))
				{
					indexLv=getIndex(roleSave.getValue(), 3);
					_mRoleLv.change(getCurrPageY(indexLv));
				}
				else if("lan".equals(roleSave.getKey()))
				{
					indexLan=getIndex(roleSave.getValue(), 4);
					_mRoleLan.change(getCurrPageY(indexLan));
				}
				else if("zi".equals(roleSave.getKey()))
				{
					indexZi=getIndex(roleSave.getValue(), 5);
					_mRoleZi.change(getCurrPageY(indexZi));
				}
			}
		}
	}
	/**
	 * 获取角色索引
	 * @param roleId 角色id
	 * @param color 1-5
	 * @return 同色角色中的索引，找不到时为0
	 */
	private int getIndex(int roleId , int color)
	{
		// Linear scan of the column's list; returns the position of roleId, or 0 when absent, so a
		// missing role falls back to the first one. Example: list [101,102,103] with roleId 103
		// gives 2.
		int index=0;
		for(Integer k:RoleDataMgr.getInstance().getSameColorId(color))
		{
			if(roleId==k)
			{
				return index;
			}
			index++;
		}
		return 0;
	}
	/**
	 * 注册滑动事件
	 */
	public void addGestureEventLister() {
		_mRoleBG.addEventListener("GestureEventPan", ICOnPan);
		_mRoleBG.addEventListener("GestureEventPanStop", ICOnPanStop);
	}

	/**
	 * 移除滑动处理事件
	 */
	public void removeGestureEventLister() {
		_mRoleBG.removeEventListener("GestureEventPan", ICOnPan);
		_mRoleBG.removeEventListener("GestureEventPanStop", ICOnPanStop);
	}

	@Override
	public void show() {
		super.show();
		// Gestures are taken from SceneChangeWnd before this window registers its own pan
		// listeners, and hide() reverses both steps.
		SceneChangeWnd.getInstance().removeGestureEventLister();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		ResourceManager.getAudioM().getSoundFromAssets("audio/Begin_FlyTILI.mp3");
		addGestureEventLister();
		guide();
		showData();
		createRole();
		if(arrtTip !=null)
		{
			arrtTip.setVisible(false);
		}
		_mIsLockTip.setVisible(false);
		fightData();
	}
				
	private void guide() 
	{
		// While the guide is on and the mzx step is unfinished, the toggle is hidden below scene
		// 3, and on level 3 with maxScene exactly 3 it is shown and the MZX guide opens; every
		// other state just shows the toggle.
		int gqID=GuanDataMgr.getInstance().mCurrGuanId;
		if(GameValue.isGuide && GameValue.maxScene<3 && !GuideData.getInstance().isFinish(GuideData.mzx_guide))
		{
			_mMZXContent.setVisible(false);
		}else if(GameValue.isGuide && gqID==3 && GameValue.maxScene==3 && !GuideData.getInstance().isFinish(GuideData.mzx_guide))
		{
			_mMZXContent.setVisible(true);
			GuideWnd.getInstance().setGuide(GuideWnd.MZX_guide);
			GuideWnd.getInstance().show();
		}else
		{
			_mMZXContent.setVisible(true);
		}
	}

	DisplayObjectContainer NumContainer=new DisplayObjectContainer();
	/**刷新数据*/
	public void showData()
	{
		// Rebuilds the level header, drop icons, unlock counts, toggle state and begin button on
		// each show, all for the current level id from GuanDataMgr.
		int gqID=GuanDataMgr.getInstance().mCurrGuanId;
		Sprite_m guanqia= getChildByName("guanqia");
		mScore.setDisplay(GameUtils.getAssetUrl(23, GameValue.getSceneMaxScore(gqID)),-2);
		mScore.setPosition(179, 610);
		// Number placement and tilt depend on digit count: one digit, two digits, or three or
		// more, each with its own position and rotation for the number container and the "guanqia"
		// label.
		if(gqID<10)
		{
			_gqNum1.setDisplay(GameUtils.getAssetUrl(24, gqID),-4);
			_gqNum1.setPosition(223, 722);
			NumContainer.setRotation(-5);
			guanqia.setPosition(202, 698);
			guanqia.setRotation(-5);
		}else if(gqID<100)
		{
			_gqNum1.setDisplay(GameUtils.getAssetUrl(24, gqID),-4);
			_gqNum1.setPosition(221, 718);
			NumContainer.setRotation(-4);
			getChildByName("guanqia").setPosition(188, 698);
			guanqia.setRotation(-3);
		}else
		{
			_gqNum1.setDisplay(GameUtils.getAssetUrl(24, gqID),-4);
			_gqNum1.setPosition(188, 727);
			NumContainer.setRotation(-6);
			getChildByName("guanqia").setPosition(179, 698);
			guanqia.setRotation(0);
		}
		GuanData data =GuanDataMgr.getInstance().getGuanDataById(gqID);
		// The clip name is "levelType" plus the level's mType; auto clean is off, so it stays
		// until hide() passes it to delMc.
		_mgqType=MovieClipManager.getInstance().getMovieClip("levelType"+data.mType,true);
		_mgqType.setIsAutoClean(false);
		addActor(_mgqType);
		_mgqType.setPosition(125, 510);
		
		String [] list=GuanDataMgr.getInstance().getGuanDataById(gqID).mRandomDropPT;
		// Up to three drop entries, each split on commas with the first field used as the goods
		// id; nothing is added when the first entry is empty, and slots past the list length are
		// skipped.
		for(int i=0;i<3;i++)
		{
			if(!list[0].isEmpty() && i<list.length)
			{
				String[] goods=list[i].split(",");
				if(!aimMap.containsKey(i))
				{
					MaterialIcon aim=MaterialIcon.getIcon();
					_mWPContent.addActor(aim);
					aimMap.put(i, aim);
				}
				aimMap.get(i).getIconCon(Integer.parseInt(goods[0]), 1);
				aimMap.get(i).setPosition(212.5f+i*79, 460);
				// The HUOQIU icon is drawn with its own offset.
				if(Integer.parseInt(goods[0])==GoodsEnum.HUOQIU)
				{
					aimMap.get(i).setPosition(221+i*79, 462);
				}
				// The name carries the goods id, which the touch handler recovers by stripping the
				// other characters before opening MaterialWnd.
				aimMap.get(i).setName("wpbtn"+Integer.parseInt(goods[0]));
				aimMap.get(i).addEventListener("TouchDown", ICOnTouchDown);
			}
		}
			// Unlock counts per column number: 4 for lan, 1 for huang, 2 for hong, 3 for lv, 5 for
			// zi.
			lanNum=RoleDataMgr.getInstance().getIsLockNum(4); huangNum=RoleDataMgr.getInstance().getIsLockNum(1); hongNum=RoleDataMgr.getInstance().getIsLockNum(2); lvNum=RoleDataMgr.getInstance().getIsLockNum(3); ziNum=RoleDataMgr.getInstance().getIsLockNum(5);
		boolean isGuide=false;
		// Early guide levels (below 3 with the mzx step unfinished) force the toggle into the off,
		// priced state even when the item is in stock.
		if(GameValue.isGuide && gqID<3 && !GuideData.getInstance().isFinish(GuideData.mzx_guide))
		{
			isGuide=true;
		}
		int [] buyData=CoinMag.getInstance().getItemPrice(GoodsEnum.LINESIGHT);
		// If no price is returned, the last known values are kept; the first time these are JINBI
		// and 15.
		if(buyData!=null)
		{
			_mXH_TYPE=buyData[0];
			_mXH_ZS=buyData[1];
		}	
		
		// A gold price uses one small currency texture and any other type uses the other.
		if(_mXH_TYPE==GoodsEnum.JINBI)
		{
			_mMZX_ZS.setTexture("global/sc_zsxiaojb.png");
		}
		else
		{
			_mMZX_ZS.setTexture("wnd/sc_zsxiao.png");
		}
		_mMZX_ZS.setVisible(true);
		
		
		// Sets the starting toggle. With stock and no early guide, mIsTakeLine starts true, the
		// free label and stock count show, and the check sprite is named "xz_gou1"; the touch
		// handler reads that name as the on/off state. Otherwise mIsTakeLine is false, the price
		// shows, and the name is "xz_gou2".
		if(GoodsEnum.getGoodsNum(GoodsEnum.LINESIGHT)>0 && !isGuide)
		{
			GameValue.mIsTakeLine=true;
			_mMZX_ZSNum.setVisible(false);
			_mMZXFree.setVisible(true);
			_mMZXTipBG.setVisible(true);
			_mMZXgou.setTexture("wnd/xz_gou1.png");
			_mMZXgou.setName("xz_gou1");
			// On level 3 during the unfinished guide step, the sprite is switched back to
			// "xz_gou2" while mIsTakeLine stays true.
			if(GameValue.isGuide && gqID==3 && !GuideData.getInstance().isFinish(GuideData.mzx_guide))
			{
				_mMZXgou.setTexture("wnd/xz_gou2.png");
				_mMZXgou.setName("xz_gou2");
			}
			_mMZXTipNum.setDisplay(GameUtils.getAssetUrl(43, GoodsEnum.getGoodsNum(GoodsEnum.LINESIGHT)));
			_mMZXTipNum.setVisible(true);
			// Centres the count on x 328; a number 20 wide is placed at 318.
			_mMZXTipNum.setPosition(328-_mMZXTipNum.getWidth()*0.5f, 637.5f);
		}else
		{
			GameValue.mIsTakeLine=false;
			_mMZX_ZSNum.setDisplay(GameUtils.getAssetUrl(23, _mXH_ZS),-2);
			_mMZX_ZSNum.setVisible(true);
			_mMZXFree.setVisible(false);
			_mMZXTipBG.setVisible(false);
			_mMZXgou.setTexture("wnd/xz_gou2.png");
			_mMZXgou.setName("xz_gou2");
			_mMZXTipNum.setVisible(false);
		}
		
		_mMZXContent.setTouchable(Touchable.enabled);
		// The begin clip is fetched again on each show; its "TiLi" part is replaced by a sprite
		// named after the level's mphyOput, e.g. a cost of 6 loads "gg6.png".
		beginBntMc =MovieClipManager.getInstance().getMovieClip("BeginBntMc", true);
		addActor(beginBntMc);
		beginBntMc.setOrigin(100, 5);
		beginBntMc.setPosition(130, 142);
		beginBntMc.addEventListener("TouchDown", ICOnTouchDown);
		beginBntMc.setTouchable(Touchable.enabled);
		int tili=GuanDataMgr.getInstance().getCurrGuanData().mphyOput;
		beginBntMc.swapMcByName("TiLi", Sprite_m.getSprite_m("gg"+tili+".png"));
	}
	
	/**角色信息*/
	public void showArrtWZTip(String arrt)
	{
		int roleId =0;
		int roleLv=0;
		if("huang".equals(arrt))
		{
		  	roleId=RoleDataMgr.getInstance().getSameColorId(1).get(indexHuang);
		}else if("hong".equals(arrt))
		{
			roleId=RoleDataMgr.getInstance().getSameColorId(2).get(indexHong);
		}else if("lv".equals(arrt))
		{
			roleId=RoleDataMgr.getInstance().getSameColorId(3).get(indexLv);
		}else if("lan".equals(arrt))
		{
			roleId=RoleDataMgr.getInstance().getSameColorId(4).get(indexLan);
		}else if("zi".equals(arrt))
		{
			roleId=RoleDataMgr.getInstance().getSameColorId(5).get(indexZi);
		}
		if(RoleDataMgr.roleLVMap.containsKey("Role"+roleId))
		{
			roleLv=RoleDataMgr.roleLVMap.get("Role"+roleId);
		}
		// A level of zero or less, including a missing entry, counts as locked and shows the lock
		// tip; otherwise the shared ArrtWZTip is added once and filled with attack and formula
		// fight power. Both tips fade in over 0.1s, hold 1.5s and fade out over 0.8s.
		if(roleLv<=0)
		{
			if(arrtTip !=null)
			arrtTip.setVisible(false);
			_mIsLockTip.setVisible(true);
			_mIsLockTip.clearActions();
			_mIsLockTip.addAction(Actions.sequence(Actions.alpha(1, 0.1f) , Actions.delay(1.5f) , Actions.alpha(0 , 0.8f)));
		}else
		{
			RoleLVData lvData= RoleDataMgr.getInstance().getRoleLVData(roleId, roleLv);
			arrtTip=ArrtWZTip.getInstance();
			if(arrtTip.getParent() ==null)
			{
				addActor(arrtTip);
			}
			arrtTip.setVisible(true);
			_mIsLockTip.setVisible(false);
			arrtTip.showArrt(roleId, roleLv, lvData.mAttack, FightDataCfg.getInstance().fightingFormula(roleId, roleLv));
			arrtTip.setPosition(63, 155);
			arrtTip.clearActions();
			arrtTip.addAction(Actions.sequence(Actions.alpha(1, 0.1f) , Actions.delay(1.5f) , Actions.alpha(0 , 0.8f)));
		}	
	}
	
	/**选角色保存*/
	public void saveRole()
	{
		// Writes the selected role id of each unlocked column to RoleDataMgr, then persists
		// preferences; locked columns keep their previous saved value.
		if(huangNum>0)
		{
			RoleDataMgr.getInstance().setRoleSave("huang", RoleDataMgr.getInstance().getSameColorId(1).get(indexHuang));
		}
		if(hongNum>0)
		{
			RoleDataMgr.getInstance().setRoleSave("hong", RoleDataMgr.getInstance().getSameColorId(2).get(indexHong));
		}
		if(lvNum>0)
		{
			RoleDataMgr.getInstance().setRoleSave("lv", RoleDataMgr.getInstance().getSameColorId(3).get(indexLv));
		}
		if(lanNum>0)
		{
			RoleDataMgr.getInstance().setRoleSave("lan", RoleDataMgr.getInstance().getSameColorId(4).get(indexLan));
		}
		if(ziNum>0)
		{
			RoleDataMgr.getInstance().setRoleSave("zi", RoleDataMgr.getInstance().getSameColorId(5).get(indexZi));
		}
		GameValue.getInstance().savePreferencesData();
	}
	
	/**刷新战力计算*/
	private void fightData()
	{
		// Resets and sums formula fight power for the selected role of each unlocked column, then
		// shows it beside the level's recomFight, which uses asset set 34 when it exceeds the
		// total and set 51 otherwise.
		fight=0;
		if(huangNum >0)
		{
			addFight(huangNum ,indexHuang ,1);
		}
		if(hongNum >0)
		{
			addFight(hongNum ,indexHong ,2);
		}
		if(lvNum >0)
		{
			addFight(lvNum ,indexLv ,3);
		}
		if(lanNum >0)
		{
			addFight(lanNum ,indexLan ,4);
		}
		if(ziNum >0)
		{
			addFight(ziNum ,indexZi ,5);
		}
		_mFightNUm.setDisplay(GameUtils.getAssetUrl(50, fight));
		_mFightNUm.setPosition(47+327, 355);
		int recom =GuanDataMgr.getInstance().getCurrGuanData().recomFight;
		if(recom >fight)
		{
			_mRecomFightNum.setDisplay(GameUtils.getAssetUrl(34, recom));
		}else
		{
			_mRecomFightNum.setDisplay(GameUtils.getAssetUrl(51, recom) , -1);
		}
		_mRecomFightNum.setPosition(30+345, 383);
		floatingTip();
	}
	
	/**
	 * fightLast holds the total from the previous fightData call; hide() resets it to 0.
	 */
	private int fight , fightLast = 0;
	private void floatingTip(){
		// When the total changed, any running tip is stopped and detached. A fightLast of 0 only
		// records the new total as baseline, so the first calculation after opening shows no tip;
		// later changes show the difference, e.g. 1200 to 1350 calls tipFight(150, true), then the
		// tip rises to y 80, fades and removes itself.
		if(fight-fightLast !=0){
			if(FloatingTip.getInstance().getParent()!=null){
				FloatingTip.getInstance().clearActions();
				FloatingTip.getInstance().removeAll();
				FloatingTip.getInstance().remove();
			}
			if(fightLast ==0){
				fightLast = fight;
			}else{
				FloatingTip.getInstance().tipFight(Math.abs(fight-fightLast), fight-fightLast>0);
				fightLast = fight;
				this.addActor(FloatingTip.getInstance());
				FloatingTip.getInstance().setPosition(11, 0);
				FloatingTip.getInstance().getColor().a=1;
				FloatingTip.getInstance().addAction(Actions.sequence(
						Actions.scaleTo(1 , 1 , 0.1f), 
						Actions.moveTo(11, 80, 0.8f, Interpolation.sineOut),
						Actions.alpha(0 , 0.3f),
						Actions.run(new Runnable() {
					@Override
					public void run() {
						FloatingTip.getInstance().removeAll();
						FloatingTip.getInstance().remove();
					}
				})));
			}
		}
	};
	/**
	 * Adds fightingFormula for the role at the given position of that column, using its level from
	 * getroleLVMap.
	 */
	private void addFight(int num ,int index ,int color)
	{
		int roleId=RoleDataMgr.getInstance().getSameColorId(color).get(index);
		int roleLV=RoleDataMgr.getInstance().getroleLVMap(roleId);
		fight +=FightDataCfg.getInstance().fightingFormula(roleId, roleLV);
	}
	
	
	/**
	 * Scroll offset per page: 0 gives -257, 1 gives -110, 2 gives 42, and any other index falls
	 * back to -257.
	 */
	private float getCurrPageY(int index) {
		float py = -257;
		switch (index) {
		case 0:
			break; 
		case 1:
			py = -110;
			break; 
		case 2:
			py = 42;
			break; 
		}
		return py;
	}
	
	private IEventCallBack<GestureEventPan> ICOnPan = new IEventCallBack<GestureEventPan>(){
		@Override
		public void onEventCallBack(GestureEventPan e) {
			// The pan delta is converted to window coordinates, deltaY is 874 minus the converted
			// y, and the active column's offset is moved by subtracting deltaY.
			UtilMath.Vector2Tem.set(e.getDeltaX(), e.getDeltaY());
			BeginWnd.this.screenToLocalCoordinates(UtilMath.Vector2Tem);
			float deltaY = (430*2+14-UtilMath.Vector2Tem.y);
			
			if (BeginWnd.boolMap.get("lan")&& lanNum>0) {//蓝色
				float yyLan =_mRoleLan.getsmY() - deltaY;
				// A move is dropped, not clamped, if it would go above the last unlocked page plus
				// 15 or below -275; with two roles the allowed range is -275 to -95.
				if(yyLan >getCurrPageY(lanNum-1)+15  || yyLan< -275)
					return;
				_mRoleLan.setsmY(yyLan);
			}else if (BeginWnd.boolMap.get("huang")&& huangNum>0) {//黄色
				float yyHuang =_mRoleHuang.getsmY() - deltaY;
				if(yyHuang >getCurrPageY(huangNum-1)+15  || yyHuang< -275)
					return;
				_mRoleHuang.setsmY(yyHuang);
			}else if (BeginWnd.boolMap.get("hong")&& hongNum>0) {//红色
				float yyHong =_mRoleHong.getsmY() - deltaY;
				if(yyHong >getCurrPageY(hongNum-1)+15  || yyHong< -275)
					return;
				_mRoleHong.setsmY(yyHong);
			}else if (BeginWnd.boolMap.get("lv")&& lvNum>0) {//绿色
				float yyLv =_mRoleLv.getsmY() - deltaY;
				if(yyLv >getCurrPageY(lvNum-1)+15  || yyLv< -275)
					return;
				_mRoleLv.setsmY(yyLv);
			}else if (BeginWnd.boolMap.get("zi")&& ziNum>0) {//紫色
				float yyZi =_mRoleZi.getsmY() - deltaY;
				if(yyZi >getCurrPageY(ziNum-1)+15  || yyZi< -275)
					return;
				_mRoleZi.setsmY(yyZi);
			}
		}
	};
	private IEventCallBack<GestureEventPanStop> ICOnPanStop=new IEventCallBack<GestureEventPanStop>(){

		@Override
		public void onEventCallBack(GestureEventPanStop e) {
			// Snaps the active column: more than 15 past the current page moves one page up and
			// more than 15 below moves one down, within 0..2. Example: index 0 (-257) released at
			// -230 becomes 1 and snaps to -110. Since pans stop at the last page plus 15, which is
			// not strictly past it, the index cannot exceed count-1 for counts 1 to 3.
			int minDrag=15;
			if (BeginWnd.boolMap.get("lan")&& lanNum>0) {//蓝色
				float yyLan =_mRoleLan.getsmY();
				if (yyLan > getCurrPageY(indexLan) + minDrag && indexLan < 2) {
					indexLan++;
				}
				else if (yyLan < getCurrPageY(indexLan) - minDrag && indexLan > 0) {
					indexLan--;
				}
				_mRoleLan.change(getCurrPageY(indexLan));
				fightData();
				showArrtWZTip("lan");
				boolMap.put("lan", false);
				AudioPlayer.getInstance().playSound("audio/Begin_ChangeRole.mp3");
			}else if (BeginWnd.boolMap.get("huang")&& huangNum>0) {//黄色
				float yyHuang =_mRoleHuang.getsmY();
				if (yyHuang > getCurrPageY(indexHuang) + minDrag && indexHuang < 2) {
					indexHuang++;
				}
				else if (yyHuang < getCurrPageY(indexHuang) - minDrag && indexHuang > 0) {
					indexHuang--;
				}
				_mRoleHuang.change(getCurrPageY(indexHuang));
				fightData();
				showArrtWZTip("huang");
				boolMap.put("huang", false);
				AudioPlayer.getInstance().playSound("audio/Begin_ChangeRole.mp3");
			}else if (BeginWnd.boolMap.get("hong")&& hongNum>0) {//红色
				float yyHong =_mRoleHong.getsmY();
				if (yyHong > getCurrPageY(indexHong) + minDrag && indexHong < 2) {
					indexHong++;
				}
				else if (yyHong < getCurrPageY(indexHong) - minDrag && indexHong > 0) {
					indexHong--;
				}
				_mRoleHong.change(getCurrPageY(indexHong));
				fightData();
				showArrtWZTip("hong");
				boolMap.put("hong", false);
				AudioPlayer.getInstance().playSound("audio/Begin_ChangeRole.mp3");
			}else if (BeginWnd.boolMap.get("lv")&& lvNum>0) {//绿色
				float yyLv =_mRoleLv.getsmY();
				if (yyLv > getCurrPageY(indexLv) + minDrag && indexLv < 2) {
					indexLv++;
				}
				else if (yyLv < getCurrPageY(indexLv) - minDrag && indexLv > 0) {
					indexLv--;
				}
				_mRoleLv.change(getCurrPageY(indexLv));
				fightData();
				showArrtWZTip("lv");
				boolMap.put("lv", false);
				AudioPlayer.getInstance().playSound("audio/Begin_ChangeRole.mp3");
			}else if (BeginWnd.boolMap.get("zi")&& ziNum>0) {//紫色
				float yyZi =_mRoleZi.getsmY();
				if (yyZi > getCurrPageY(indexZi) + minDrag && indexZi < 2) {
					indexZi++;
				}
				else if (yyZi < getCurrPageY(indexZi) - minDrag && indexZi > 0) {
					indexZi--;
				}
				_mRoleZi.change(getCurrPageY(indexZi));
				fightData();
				showArrtWZTip("zi");
				boolMap.put("zi", false);
				AudioPlayer.getInstance().playSound("audio/Begin_ChangeRole.mp3");
			}
		}
		
	};
	
	/**
	 * Lock sprites keyed 0 to 4 in column order; initialised at declaration, so init() can fill it
	 * during construction.
	 */
	private Map<Integer , Sprite_m> _mLockMap =new HashMap<Integer , Sprite_m>();
	
	private IEventCallBack<TouchEvent> ICOnTouchDown=new IEventCallBack<TouchEvent>(){

		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			// Closing drops any pending purchase mark before hiding.
			if(e.getTarget()==_mbntClose)
			{
				if(_mIsBuy)
				_mIsBuy=false;
				hide();
			}
			else if(e.getTarget()==beginBntMc)
			{
				bntAction(beginBntMc);
				AudioPlayer.getInstance().playSound("audio/click.mp3");
				int guanid=GuanDataMgr.getInstance().mCurrGuanId;
				int tl=GuanDataMgr.getInstance().getGuanDataById(guanid).mphyOput;
				// Not enough TILI for the level's mphyOput sets the mall to page 2 instead of
				// starting.
				if(GoodsEnum.getGoodsNum(GoodsEnum.TILI)<tl)
				{
					MallWnd.getInstance().setPage(2, false);
				}else
				{
					// Both buttons stop taking touches while the fly clip plays; the begin button
					// returns through the timer in onPlayCallBack, while _mMZXContent is enabled
					// again only by the next showData.
					beginBntMc.setTouchable(Touchable.disabled);
					_mMZXContent.setTouchable(Touchable.disabled);
					MovieClip begin = MovieClipManager.getInstance().getMovieClip("FlyTiLiMC", false, onPlayCallBack);
					AudioPlayer.getInstance().playSound("audio/Begin_FlyTILI.mp3");
					begin.setIsAutoClean(true);
					begin.setPosition(267, 480);
					UIManager.getInstance().getTipLay().addActor(begin);
				}
			}else if(e.getCurrentTargetName().equals("bntMZX"))
			{
				((Actor)e.getTarget()).setOrigin(360, 620);
				// The pressed actor pulses; on level 3 during the unfinished guide step the press
				// also advances the guide and records the step as finished.
				bntAction(e.getTarget());
				int gqID=GuanDataMgr.getInstance().mCurrGuanId;
				if(GameValue.isGuide && gqID==3 && !GuideData.getInstance().isFinish(GuideData.mzx_guide))
				{
					GuideWnd.getInstance().MZX();
					ProSender.getInstance().finishGuide(GuideData.mzx_guide);
					GameValue.getInstance().savePreferencesData();
				}
				// The sprite name is the toggle state; turning off clears mIsTakeLine and, if the
				// item had been marked for purchase, shows the price again.
				if(_mMZXgou.getName().equals("xz_gou1"))
				{
					GameValue.mIsTakeLine=false;
					_mMZXgou.setTexture("wnd/xz_gou2.png");
					_mMZXgou.setName("xz_gou2");
					if(_mIsBuy)
					{
						_mIsBuy=false;
						_mMZX_ZS.setVisible(true);
						_mMZX_ZSNum.setVisible(true);
					}
				}else if(_mMZXgou.getName().equals("xz_gou2"))
				{
					if(GoodsEnum.getGoodsNum(GoodsEnum.LINESIGHT)>0)
					{
						GameValue.mIsTakeLine=true;
						_mMZXgou.setTexture("wnd/xz_gou1.png");
						_mMZXgou.setName("xz_gou1");
					}else
					{ int hasNum=0;
						// Type JINBI is paid in gold and any other type in diamonds. If the balance
						// is short, mall page 3 (gold) or page 1 (diamonds) opens.
						if(_mXH_TYPE==GoodsEnum.JINBI)
				    	{//12为金币，否则为钻石
				    		hasNum=GoodsEnum.getGoodsNum(GoodsEnum.JINBI);
				    	}else
				    	{
				    		hasNum=GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI);
				    	}
						// Enough balance turns the toggle on and sets _mIsBuy with the price
						// hidden; this handler only compares the balance and takes no amount.
						if(hasNum>=_mXH_ZS)
						{
							GameValue.mIsTakeLine=true;
							_mMZXgou.setTexture("wnd/xz_gou1.png");
							_mMZXgou.setName("xz_gou1");
							_mIsBuy=true;
							_mMZX_ZS.setVisible(false);
							_mMZX_ZSNum.setVisible(false);
						}else
						{
							MallWnd.getInstance().setPage((_mXH_TYPE ==GoodsEnum.JINBI)?3:1,false);
					    	MallWnd.getInstance().show();
						}
					}
				}
			}else if(e.getListenerTargetName().contains("wpbtn"))
			{
				// Strips every character except digits and parentheses, e.g. "wpbtn105" gives 105.
				int id = Integer.parseInt(e.getListenerTargetName().replaceAll("[^(0-9)]", ""));
				MaterialWnd.getInstance().showWnd(id);
			}
		}
	};
	
	/**
	 * Fly clip callback: a "MC_PlayingEvent" carrying "audio" pulses the begin button, and any
	 * other event type is taken as the end and starts the fight request.
	 */
	private IEventCallBack<Event> onPlayCallBack = new IEventCallBack<Event>() {
		@Override
		public void onEventCallBack(Event e) {
			if(e.getType().equals("MC_PlayingEvent")){
				if(e.getData().equals("audio")){
					if(beginBntMc !=null){
						bntAction(beginBntMc);	
					}
				}
			}else{
				GameValue.isRefreshPro = false;
				FightDataCfg.StartType = 1;
				// Sends the current level id with 1 when the line-sight toggle is on, else 0.
				ProSender.getInstance().sendFightBegin(GuanDataMgr.getInstance().mCurrGuanId , (GameValue.mIsTakeLine)?1:0);
				// The begin button is re-enabled through the "TiLiTime" timer rather than at once.
				TimerManager.getInstance().addTimer("TiLiTime", new ITimerTaskHandle() {
					@Override
					public void onTimerHandle(TaskData data) {
						if(beginBntMc !=null)
						beginBntMc.setTouchable(Touchable.enabled);
					}
				}, 1, 2000);
			}
		}
	};
	
 
	
	/**
	 * Undoes show(): level and role clips are released, gestures return to SceneChangeWnd,
	 * fightLast is reset for a fresh baseline, and drop icons go back to the pool with aimMap
	 * cleared so showData creates new ones.
	 */
	@Override
    public void hide(){
    	super.hide();
    	if(arrtTip!=null)
    	{
    		arrtTip.delIconMovie();
    	}
    	delMc(_mgqType);
    	delMc(beginBntMc);
    	removeGestureEventLister();
    	SceneChangeWnd.getInstance().addGestureEventLister();
    	_mRoleHuang.delRoleMC();
    	_mRoleHong.delRoleMC();
    	_mRoleLv.delRoleMC();
    	_mRoleLan.delRoleMC();
    	_mRoleZi.delRoleMC();
    	fightLast = 0;
		if(MaterialWnd.getInstance().getParent()!=null){
    		MaterialWnd.getInstance().hide();
    	}
		for (MaterialIcon obj : aimMap.values()) {
			obj.cleanObj();
			obj.remove();
			ObjPool.getInstance().addPool(obj);
		}
		aimMap.clear();
    }
	
	/**
	 * Press pulse that scales to 0.8 over 0.1s and back to 1 over 0.1s; the argument must be an
	 * Actor.
	 */
	public void bntAction(Object object)
    {
	    ((Actor)object).addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f) , Actions.scaleTo(1f, 1f, 0.1f) ));
    }
	/**
	 * Set when the toggle was turned on by balance rather than stock; cleared by closing, by
	 * turning the toggle off, and by onSeverBeginBack when mIsTakeLine is on.
	 */
	private boolean _mIsBuy=false;
	/**
	 * Currency type and amount of the line-sight price, refreshed from CoinMag in showData and
	 * compared against the balance in the touch handler.
	 */
	private int _mXH_TYPE=GoodsEnum.JINBI;
	private int _mXH_ZS=15;
	/**
	 * Stores the total fight power in FightDataCfg.mRecomFight, saves the chosen roles, opens
	 * PagLadingWnd with 7, 7 and sends a fight log for the current level.
	 */
	public void onSeverBeginBack()
	{
		GameValue.isRefreshPro = true;
		if(GameValue.mIsTakeLine){
			_mIsBuy=false;
		}
		FightDataCfg.mRecomFight = fight;
		saveRole();
		PagLadingWnd.getInstance().showWnd(7 , 7);
		HttpSender.getInstance().sendFightLog(GuanDataMgr.getInstance().mCurrGuanId,1);
	}
}
