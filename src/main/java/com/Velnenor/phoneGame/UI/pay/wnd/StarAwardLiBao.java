/*
 * Shows a reward window after a star goal and opens a queue of packs one at a time: free packs
 * built from the reward map given to showData, optionally followed by paid packs whose contents
 * come from CoinMag entries 2015 and 2016. showData fills LiBaoList (opening order) and LiBaoMap
 * (pack number to goods id and count), then show draws the first pack. Each finger tap goes
 * through isFuFei, which either opens a free pack at once via playLingQu or starts a purchase
 * whose result comes back through severCallBack. When the box animation ends, onPlayCallBack moves
 * to the next pack, and hide closes the window and empties the queue.
 */
package com.Velnenor.phoneGame.UI.pay.wnd;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.fight.FlyGoods;
import com.Velnenor.phoneGame.UI.pay.MCFingerBtn;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 星级达到后，弹出礼包
 * 
 * 
 */
public class StarAwardLiBao extends UIWnd
{
	/**
	 * Created on the first getInstance call and returned by every later call, so all callers share
	 * one queue and one set of sprites.
	 */
	private static StarAwardLiBao _mInstance;
	
	private int randNum = 0;// 随机数表示出现的收费礼包  1：礼包2015   2：礼包2016   3、4：两者都有（顺序不同）
	private int randFree = 0;// 免费礼包的数量
	
	/**
	 * Position in LiBaoList of the next pack to open; show resets it to 0, and it is incremented
	 * before playLingQu so that playLingQu reads the entry after the one being opened.
	 */
	private int indexAll = 0;
	
	/**
	 * starNowNum is the pack being opened; starNextNum is the pack after it, or 0 when the queue
	 * has no more entries. isFuFei resets both to 0 on every tap.
	 */
	int starNowNum = 0;
	int starNextNum = 0;
	
	
	public static StarAwardLiBao getInstance()
	{
		if (_mInstance == null)
		{
			_mInstance = new StarAwardLiBao();
		}
		return _mInstance;
	}

	private StarAwardLiBao()
	{
		super(UIManager.getInstance().getCapLay(), "StarAwardLiBao", UIShowType.SHAKE, UILayFixType.Custom, true);

		setMaskAlpha(0.6f);
		setPosition(70, 200);

		// The close button and the finger share one handler, which tells them apart by the event
		// target.
		getChildByName("btnColse").addEventListener("TouchDown", onTouchDown);
		
		// These containers are built once here and reused; hide empties them rather than replacing
		// them.
		LiBaoMap = new HashMap<Integer, Map<Integer,Integer>>();
		LiBaoList = new ArrayList<Integer>();
		_mNameSpMap = new HashMap<Integer, Sprite_m>();
		_mNameSerMap = new HashMap<Integer, SeriesSprite>();
		
		
		finger = new MCFingerBtn();
		finger.addEventListener("TouchDown", onTouchDown);
		this.addActor(finger);
		finger.setPosition(215, -50);
		
		
		
		// 渠道区分 
		if(PayMrg.getInstance().clearLV != 1)
		{
			// When clearLV is not 1 the price image is shifted by 65 on x and 5 on y.
			getChildByName("money").setPosition(getChildByName("money").getX() + 65, getChildByName("money").getY() + 5);
		}
	}
	
	MCFingerBtn finger;
	
	@Override
	public void show()
	{
		super.show();		
		
		// Price and news start hidden; they come back through showWZ when clearLV is not 1, or
		// once a paid pack or the end of the queue is reached in onPlayCallBack.
		getChildByName("money").setVisible(false);
		getChildByName("news").setVisible(false);

		getChildByName("box").setVisible(true);
		getChildByName("box").setPosition(66+87, 78+56);
		
		getChildByName("wish").setVisible(true);
		
		
		// Restarts at the head of the queue and shows pack 1's textures and items, because free
		// packs are numbered from 1.
		indexAll = 0;
		
		// 默认显示 第一个礼包的资源  
		// 星星图片
		getChildByName("starName").setTexture("wnd/ff_zt_jiangli1.png");
		// 中间的框
		getChildByName("box").setTexture("wnd/ff_box1.png");
		
		showWZ(1);
		finger.play();
		finger.setBtn(1);
	}
	
	
	/**
	 * 接口调用 显示礼包
	 */
	public void showData(Map<Integer, Integer> map)
	{
		// Acts only while the window is off stage, so a second call while it is open does not
		// append to the queue.
		if(StarAwardLiBao.getInstance().getParent() == null)
		{
			// Gives 1 to 4 because Math.random() is below 1: for example 0.6 * 4 = 2.4 truncates
			// to 2, then becomes 3. getFreeLiBao may still force it to 3.
			randNum = (int)(Math.random() * 4) + 1;
			
			getFreeLiBao(map);
		
			show();
		}
	}
	
	/**
	 * 刷新中间 文字
	 */
	private void showWZ(int type)
	{
		finger.setVisible(true);
		
		Sprite_m sp;
		SeriesSprite ser;
		
		int i = 0;
		
		// 有这个类型的礼包
		if (LiBaoMap.containsKey(type))
		{
			
			// Each goods entry gets a slot i holding a name sprite and an image sprite; a slot's
			// sprites are created on first use and only retextured on later calls.
			for (Entry<Integer, Integer> obj : LiBaoMap.get(type).entrySet())
			{
				if(!_mNameSpMap.containsKey(i))
				{
					sp = Sprite_m.getSprite_m("wnd/ff_zt_" + obj.getKey() + ".png");
					_mNameSpMap.put(i, sp);
					this.addActor(sp);
					
					ser = SeriesSprite.getObj();
					_mNameSerMap.put(i, ser);
					this.addActor(ser);
				}
				else
				{
					sp = _mNameSpMap.get(i);
					sp.setTexture("wnd/ff_zt_" + obj.getKey() + ".png");
					
					ser = _mNameSerMap.get(i);
				}
				
				ser.setDisplay(GameUtils.getAssetUrl(73, obj.getValue()));
				
				// The offset depends only on the item count and is subtracted, so each slot sits
				// 110 left of the previous one. With two items and an image width of 40, slot 0's
				// name sprite lands at 100 - 20 - 0 + 116 = 196 and slot 1's at 86.
				int x = 0;
				if(LiBaoMap.get(type).size() == 1)
				{
					x = -70;
				}
				else if(LiBaoMap.get(type).size() == 2)
				{
					x = -116;
				}
				else
				{
					x = -168;
				}
				
				// 钥匙
				if(obj.getKey() == GoodsEnum.YaoShi)
				{
					sp.setPosition(125 - ser.getWidth() * 0.5f - i * 110 - x, 290);
					ser.setPosition(179 - ser.getWidth() * 0.5f - i * 110 - x, 290 - 0);
				}
				else
				{
					sp.setPosition(100 - ser.getWidth() * 0.5f - i * 110 - x, 290);
					ser.setPosition(193 - ser.getWidth() * 0.5f - i * 110 - x, 290 - 0);
				}
				
				i++;
			}
			
			// 渠道区分 
			if(PayMrg.getInstance().clearLV != 1)
			{
				getChildByName("money").setVisible(true);
				getChildByName("money").setTexture("wnd/ff_zt_bmh_mianfeilingqu.png");

			}
		}
	}
	
	// 免费的礼包
	private void getFreeLiBao(Map<Integer, Integer> map)
	{
		int pro = 0;
		int num = 0;
		
		// A single reward type is split into up to three packs. For example, 3 keys become 1, 1
		// and 1, and 2 keys become 1 and 1. A count above 3 queues three empty packs, because no
		// branch fills proMap.
		if(map.size() == 1)
		{
			for (Entry<Integer, Integer> obj : map.entrySet())
			{
				pro = obj.getKey();
				num = obj.getValue();
			}
			
			randFree = num;// 免费礼包数量
			
			for (int i = 1; i <= randFree; i++)
			{
				if(i <= 3)// 最多只能花3个 最多数量也是3
				{
					Map<Integer, Integer> proMap = new HashMap<Integer, Integer>();
					
					if(randFree == 1)
					{
						proMap.put(pro, num);
					}
					else if(randFree == 2)
					{
						if(i == 1)
						{
							proMap.put(pro, 1);
						}
						else
						{
							proMap.put(pro, num - 1);
						}
					}
					else if(randFree == 3)
					{
						if(i == 1)
						{
							proMap.put(pro, 1);
						}
						else if(i == 2)
						{
							proMap.put(pro, 1);
						}
						else if(i == 3)
						{
							proMap.put(pro, num - 2);
						}
					}
					
					LiBaoMap.put(i, proMap);
					LiBaoList.add(i);
				}
			}
		}
		else
		{
			// With several reward types, each type becomes its own pack with its full count,
			// numbered from 1 in the iteration order of the map that was passed in.
			int index = 1;
			randFree = map.size();// 每一种都有一个
			
			for (Entry<Integer, Integer> obj : map.entrySet())
			{
				Map<Integer, Integer> proMap = new HashMap<Integer, Integer>();
				
				pro = obj.getKey();
				num = obj.getValue();
				proMap.put(pro, num);
				
				LiBaoList.add(index);
				LiBaoMap.put(index ++, proMap);
			}
		}
		
		
		// 当关卡大于2时 才加入收费礼包 
		if(GameValue.maxScene > 2)
		{
			
			// 天易审核时 能弹出礼包就两个收费礼包都加入，否则不加入
			if(PayMrg.getInstance().isTianYiShenHe())
			{
				// When isTianYiShenHe is true, both paid packs are queued (randNum forced to 3)
				// only if pack 2015 may pop; otherwise the method returns and only free packs
				// remain.
				if(PayMrg.getInstance().isPopLiBao(2015))
				{
					randNum = 3;
				}
				else
				{
					return;
				}
			}
			
			
			// Paid packs use the fixed numbers 4 (reward of 2015) and 5 (reward of 2016), which
			// isFuFei and playLingQu check for; randNum 3 and 4 differ only in which one is
			// offered first.
			if(randNum == 1)
			{
				LiBaoList.add(4);
				LiBaoMap.put(4, CoinMag.getInstance().getDataByID(2015).mJiangli);
				
			}
			else if(randNum == 2)
			{
				LiBaoList.add(5);
				LiBaoMap.put(5, CoinMag.getInstance().getDataByID(2016).mJiangli);
			}
			else if(randNum == 3)
			{
				LiBaoList.add(4);
				LiBaoMap.put(4, CoinMag.getInstance().getDataByID(2015).mJiangli);
				
				LiBaoList.add(5);
				LiBaoMap.put(5, CoinMag.getInstance().getDataByID(2016).mJiangli);
			}
			else if(randNum == 4)
			{
				LiBaoList.add(5);
				LiBaoMap.put(5, CoinMag.getInstance().getDataByID(2016).mJiangli);
				
				LiBaoList.add(4);
				LiBaoMap.put(4, CoinMag.getInstance().getDataByID(2015).mJiangli);
			}
		}
	
	}
	
	private List<Integer> LiBaoList;// 存的礼包 顺序号 不是组号 
	/**
	 * Pack number to goods id to count; the list gives the opening order and this map gives each
	 * pack's contents.
	 */
	private Map<Integer, Map<Integer, Integer>> LiBaoMap;
	
	private Map<Integer, Sprite_m> _mNameSpMap;// 道具名称类
	private Map<Integer, SeriesSprite> _mNameSerMap;// 道具图片类
	
	private IEventCallBack<Event> onPlayCallBack = new IEventCallBack<Event>()
	{
		@Override
		public void onEventCallBack(Event e)
		{
			// Fires when playLingQu's box animation ends. nextStar shows the next box, or hides
			// the window when starNextNum is 0. After that, a free next pack gets its item row,
			// while a paid pack or an empty queue clears the item sprites and shows price, news
			// and finger.
			if (e.getType().equals("MC_Played"))
			{
				nextStar();
			
				if(starNextNum <= 3 && starNextNum != 0)
				{
					showWZ(starNextNum);
				}
				else
				{
					removeItemSprites();
					getChildByName("money").setVisible(true);
					getChildByName("news").setVisible(true);
					finger.setVisible(true);
					
				}
			}
		}
	};	 
	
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
				
				isFuFei();
			}
		}
	};
	
	/**
	 * Detaches every slot sprite, returns it to ObjPool and empties both slot maps, so the next
	 * showWZ creates fresh sprites.
	 */
	private void removeItemSprites()
	{
		for (Sprite_m s : _mNameSpMap.values())
		{
			s.remove();
			ObjPool.getInstance().addPool(s);
		}
		_mNameSpMap.clear();
		
		for (SeriesSprite s : _mNameSerMap.values())
		{
			s.remove();
			ObjPool.getInstance().addPool(s);
		}
		_mNameSerMap.clear();
	}
	
	@Override
	public void hide()
	{
		super.hide();
	
		removeItemSprites();
		
		// Runs on every hide, whether the close button was tapped or the last pack was opened.
		ResWinWnd.getInstance().click();
		
		// Cancels item flights still pending from popYaoshi, whose timers are named popYaoshi1
		// upward.
		for (int i = 1; i <= 5; i++)
		{
			TimerManager.getInstance().removeTime("popYaoshi" + i);
		}
		finger.stop();
		
		
		// Cleared last so that removeItemSprites and the timer cleanup above run before the queue
		// is emptied.
		LiBaoMap.clear();
		LiBaoList.clear();
	}
	
	private void playLingQu()
	{
		AudioPlayer.getInstance().playSound("audio/Enter_BOX.mp3");
		
		// Peeks at the pack after the one being opened. If the queue is exhausted, starNextNum
		// stays at the 0 set by isFuFei, which later makes nextStar hide the window.
		if(LiBaoList.size() > indexAll)
		{
			starNextNum = LiBaoList.get(indexAll);
		}
		
		// A free next pack uses button style 1; a paid one (4 or 5) uses style 2, hides the wish
		// image and shows that pack's price image.
		if(starNextNum <= 3)
		{
			finger.setBtn(1);
			// 渠道区分 
			if(PayMrg.getInstance().clearLV != 1)
			{
				getChildByName("money").setVisible(true);
				getChildByName("money").setTexture("wnd/ff_zt_bmh_mianfeilingqu.png");

			}
		}
		else
		{
			getChildByName("wish").setVisible(false);
			
			finger.setBtn(2);
		
			String url = null;
			if (starNextNum == 4)
			{
				url = PayPrice.getInstance().getURL(2015);
			}
			else if (starNextNum == 5)
			{
				url = PayPrice.getInstance().getURL(2016);
			}
			
			if (url != null)
				getChildByName("money").setTexture(url);
		}
		
		
		// The animation reports its end to onPlayCallBack, which drives the move to the next pack;
		// its box texture and position follow the pack being opened, and pack 5 is placed
		// differently.
		MovieClip boxMC = MovieClipManager.getInstance().getMovieClip("LiBaoBoxMc", false, onPlayCallBack);
		this.addActor(boxMC);
		boxMC.swapMcByName("box", Sprite_m.getSprite_m("wnd/ff_box" + starNowNum + ".png"));
		if(starNowNum == 5)
		{
			boxMC.setPosition(138, 260);
		}
		else
		{
			boxMC.setPosition(45+113, 29+211);
		}
		
		popYaoshi(starNowNum);
		
		
		
		MovieClip txMC = MovieClipManager.getInstance().getMovieClip("LiBaoTeXiaoMC", false);
		this.addActor(txMC);
		txMC.setPosition(82, 287);

		// The static box and finger stay hidden while the animation plays; nextStar shows them
		// again.
		getChildByName("box").setVisible(false);
		finger.setVisible(false);
	}
	
	
	// 弹出道具
	private void popYaoshi(int starNow)
	{
		// The first goods entry flies at once and entry i is scheduled on timer popYaoshi+i after
		// i * 700, so three entries start at 0, 700 and 1400. The delayed task keeps its own entry
		// and fetches the window through getInstance.
		Map<Integer, Integer> map = LiBaoMap.get(starNow);
		int i = 0;
		for (final Entry<Integer, Integer> obj : map.entrySet())
		{
			if(i == 0)
			{
				FlyGoods.getObj().playFly(obj.getKey(), obj.getValue(), this, 175, 163);
			}
			else
			{
				TimerManager.getInstance().addTimer("popYaoshi"+i, new ITimerTaskHandle()
				{
					@Override
					public void onTimerHandle(TaskData data)
					{
						FlyGoods.getObj().playFly(obj.getKey(), obj.getValue(), StarAwardLiBao.getInstance(), 175, 163);
					}
				}, 1, i * 700);
			}
			
			i++;
		}
		
	}
		
	// 是否收费购买
	private void isFuFei()
	{
		starNowNum = 0;
		starNextNum = 0;
		
		// Does nothing once the queue is exhausted. Paid packs 4 and 5 only start a purchase and
		// leave indexAll unchanged, so the same pack is offered again on the next tap until
		// severCallBack advances; free packs advance and open immediately.
		if(indexAll < LiBaoList.size())
		{
			starNowNum = LiBaoList.get(indexAll);
			
			if(starNowNum == 4)
			{
				phoneGame.getInstance().buyItem(2015);
			}
			else if(starNowNum == 5)
			{
				phoneGame.getInstance().buyItem(2016);
			}
			else// 非收费
			{
				indexAll ++;
				
				playLingQu();
			}
		}
	}
	
	/**
	 * 下一个星星
	 */
	private void nextStar()
	{
		// Zero means no pack follows, so the window closes; otherwise the title and box switch to
		// the next pack's textures and fade in from alpha 0 over 0.1 s.
		if(starNextNum != 0)
		{
			// 星星图片
			getChildByName("starName").setTexture("wnd/ff_zt_jiangli" + starNextNum + ".png");
			// 中间的框
			getChildByName("box").setTexture("wnd/ff_box" + starNextNum + ".png");
			
			getChildByName("box").setVisible(true);
			finger.setVisible(true);
			
			getChildByName("box").addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.1f)));
			
			if(starNextNum == 5)
			{
				getChildByName("box").setPosition(143, 144);
			}
			else
			{
				getChildByName("box").setPosition(66+87, 78+56);
			}
			
		}
		else// 最后一个了
		{
			hide();
		}
	}
		
	/**
	 * 服务器进行调用
	 */
	public void severCallBack()
	{
		// Called after a purchase of pack 4 or 5: it steps past the paid pack and opens it like a
		// free one, relying on isFuFei having set starNowNum to that pack.
		indexAll++;
		
		playLingQu();
	}
	
}
