/*
 * Runs a red-envelope popup over the fight window and pauses the game world while it is open.
 * show() builds a fresh opening clip held on frame 1 and resets the open count. Each tap on the
 * idle clip grants 300 coins on the first two opens, and on the third tap it starts the purchase
 * of id 2018. payGetBack() records the paid open, plays it and flies the rewards listed for 2018
 * one by one on a timer. onPlay closes the window once that paid open's animation ends, and
 * updateTxt() swaps the label between the free image and the 2018 price image.
 */
package com.Velnenor.phoneGame.UI.pay.wnd;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.fight.FlyGoods;
import com.Velnenor.phoneGame.UI.fight.GameFightWnd;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.CoinData;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 红包窗口
 */
public class HongBaoWnd extends UIWnd {

	private static HongBaoWnd _mInstance;

	public static HongBaoWnd getInstance() {
		if (null == _mInstance) {
			_mInstance = new HongBaoWnd();
		}
		return _mInstance;
	}

	private MovieClip _mMcOpen;
	/**
	 * Opens so far: 0 and 1 mean free opens remain, 2 means the next tap buys, and 3 is set once
	 * payment is returned.
	 */
	private int _mGetTime = 0;
	private final int outJinBi = 300;

	public HongBaoWnd() {
		super(GameFightWnd.getInstance(), "HongBaoWnd", UIShowType.SCALE, UILayFixType.Custom, true);
		_mTxtPay = Sprite_m.getSprite_m();
		addActor(_mTxtPay);
		setPosition(32, 121);

		_mPayItemArr = new ArrayList<int[]>();

	}

	@Override
	public void show() {
		super.show();

		AudioPlayer.getInstance().playSound("audio/click.mp3");
		GameWorldScene.getInstance().setSuspend(true);
		_mGetTime = 0;
		delMc(_mMcOpen);
		_mMcOpen = MovieClipManager.getInstance().getMovieClip("mcHongBaoOpen", false, onPlay);
		addActor(_mMcOpen);
		_mMcOpen.setPosition(238, 264);
		_mMcOpen.setTouchable(Touchable.enabled);
		_mMcOpen.setIsAutoClean(false);
		// Parks the clip on frame 1; the touch handler reacts only there, so taps during an open
		// are ignored.
		_mMcOpen.goToAndPlay(1, 1, false);
		_mMcOpen.addEventListener("TouchDown", onTouchDown);

		updateTxt();
	}

	private Sprite_m _mTxtPay;

	private void updateTxt() {
		// Traced: show gives 0 and the free label; the first tap gives 1 and the label stays free;
		// the second tap gives 2 and the label becomes the 2018 price image.
		if (_mGetTime == 0 || _mGetTime == 1) {
			
			if(PayMrg.getInstance().clearLV != 1) {
				_mTxtPay.setVisible(true);
				_mTxtPay.setTexture("wnd/ff_zt_bmh_mianfeilingqu.png");
			}else {
				_mTxtPay.setVisible(false);
			}
		}else {
			_mTxtPay.setVisible(true);
			_mTxtPay.setTexture(PayPrice.getInstance().getURL(2018));
		}
		
		// Centres the label across a width of 476; for example, a 200-wide image lands at x = 138.
		_mTxtPay.setPosition((476 - _mTxtPay.getWidth()) * 0.5f, 115);
	}

	@Override
	public void hide() {
		super.hide();
		GameWorldScene.getInstance().setSuspend(false);
		delMc(_mMcOpen);
	}

	private void playOpen() {
		// Frames 20 to 41 are the open; when they finish, onPlay returns the clip to frame 1.
		_mMcOpen.goToAndPlay(20, 41, false);
		// Clearing actions and resetting the scale first stops quick repeat opens from stacking
		// bounce sequences.
		this.clearActions();
		this.setOrigin(238, 0);
		this.setScale(1f);

		Runnable run1 = new Runnable() {
			@Override
			public void run() {
				updateTxt();
			}
		};
		// About 0.37 of squash and stretch (0.1 + 0.066 + 0.1 + 0.1) that ends at scale 1; the
		// label changes only after it, so the price image appears once the second open settles.
		this.addAction(Actions.sequence(Actions.scaleTo(1.008f, 0.953f, 0.1f), Actions.scaleTo(1f, 1.002f, 0.066f),
				Actions.scaleTo(1.013f, 0.989f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(run1)));
	}

	private IEventCallBack<Event> onPlay = new IEventCallBack<Event>() {
		@Override
		public void onEventCallBack(Event e) {
			if (e.getType().equals("MC_Played")) {
				MovieClip mc = (MovieClip) e.getTarget();
				// Skipping frame 1 means only an open that ran to its end resets the clip, and the
				// window closes only after the paid open, when _mGetTime is 3.
				if (mc.getCurrFrame() != 1) {
					mc.goToAndPlay(1, 1, false);

					if (_mGetTime >= 3) {
						hide();
					}
				}
			}
		}
	};

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			if (e.getListenerTarget() == _mMcOpen) {
				if (_mMcOpen.getCurrFrame() == 1) {
					AudioPlayer.getInstance().playSound("audio/click.mp3");

					// Third tap: the purchase starts here, and _mGetTime stays 2 until payGetBack
					// sets it to 3.
					if (_mGetTime == 2) {
						phoneGame.getInstance().buyItem(2018);
					} else {
						_mGetTime++;

						playOpen();

						int itemArr[][] = new int[1][2];
						itemArr[0][0] = GoodsEnum.JINBI;
						itemArr[0][1] = outJinBi;
						FlyGoods.getObj().playFly(GoodsEnum.JINBI, outJinBi, GameWorldScene.getInstance().getEffectLay(), 215, 500);
						// Beyond the fly effect, the 300 coins are reported through ProSender as a
						// one-row [id, count] array.
						ProSender.getInstance().sendGetItems(itemArr);
						AudioPlayer.getInstance().playSound("audio/flower_arrive.mp3");
					}
				}
			}
		}
	};

	private ArrayList<int[]> _mPayItemArr;

	public void payGetBack() {
		// Set to 3 before playOpen so that onPlay hides the window when this open finishes.
		_mGetTime = 3;
		playOpen();
		
		// The reward list is built from CoinMag's data for 2018 only while it is empty, then
		// reused on later payments.
		if(_mPayItemArr.size()<=0) {
			CoinData coin = CoinMag.getInstance().getDataByID(2018);
			Iterator<Integer> it = coin.mJiangli.keySet().iterator();
			while(it.hasNext()) {
				int id = it.next();
				int[] item = new int[2];
				item[0] = id;
				item[1] = coin.mJiangli.get(id);
				_mPayItemArr.add(item);
			}
		}
		
		
		if(_mPayItemArr.size()>0) {
			playFly(0);
			// Item 0 flies at once; the timer then runs size times at an interval of 700 to cover
			// the rest.
			TimerManager.getInstance().addTimer("hongBaoTipTimer", hongBaoTipTimer, _mPayItemArr.size(),
					700);
			AudioPlayer.getInstance().playSound("audio/flower_arrive.mp3");
		}
	}

	private ITimerTaskHandle hongBaoTipTimer = new ITimerTaskHandle() {
		@Override
		public void onTimerHandle(TaskData data) {
			// currentCount counts down to 0, so with 3 items the ticks give indexes 1, 2 and 3;
			// the out-of-range index 3 is skipped by playFly.
			int index = _mPayItemArr.size() - data.getCurrentCount();
			playFly(index);
		}
	};

	private void playFly(int index) {
		if (index >= 0 && index < _mPayItemArr.size()) {
			int[] itemArr = _mPayItemArr.get(index);
			FlyGoods.getObj().playFly(itemArr[0], itemArr[1], GameWorldScene.getInstance().getEffectLay(), 225, 500);
		}
	}
}
