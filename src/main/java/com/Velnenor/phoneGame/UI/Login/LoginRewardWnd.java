package com.Velnenor.phoneGame.UI.Login;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.DataTable;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.UtilDate;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * 7-day login reward window (登录奖励), opened from the map icon and once a day on the map. The
 * n-th claim gives day n's reward, at most one claim a day and seven in all; GameValue saves the
 * days claimed (login7Days) and the day of the last claim (login7Time).
 * <p>
 * {@code data/login7.txt} (form as in DataTable), days 1 to 7: {@code day, mItemId, mNum}.
 */
public class LoginRewardWnd extends UIWnd {
	private static LoginRewardWnd _mInstance;

	public static LoginRewardWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new LoginRewardWnd();
		return _mInstance;
	}

	//日 -> 奖励物品id, 数量
	private int[] _mItemId = new int[8];
	private int[] _mNum = new int[8];
	//已领取的印章
	private Sprite_m[] _mGot = new Sprite_m[8];
	//今日标记
	private Sprite_m _mToday = Sprite_m.getSprite_m("wnd/l_today.png");

	private LoginRewardWnd() {
		super(UIManager.getInstance().getTopLay(), "LoginRewardWnd",
				UIShowType.DROP, UILayFixType.Custom, true);
		setPosition(270 - getWidth() * 0.5f, 480 - getHeight() * 0.5f);
		getChildByName("btnClose").addEventListener("TouchDown", onTouch);
		getChildByName("btn_lq").addEventListener("TouchDown", onTouch);
		for (String[] c : DataTable.read("login7.txt")) {
			int day = Integer.parseInt(c[0]);
			// The day is the index, so arrays of 8 hold days 1 to 7 and index 0 stays empty; a day
			// above 7 throws ArrayIndexOutOfBoundsException.
			_mItemId[day] = Integer.parseInt(c[1]);
			_mNum[day] = Integer.parseInt(c[2]);
			Sprite_m slot = getChildByName("day" + day);
			Sprite_m icon = Sprite_m.getSprite_m(GuanDataMgr.getInstance().getRandomDropUrl(_mItemId[day]));
			icon.setScale(0.6f);
			icon.setPosition(35, 66);
			slot.addActor(icon);
			SeriesSprite num = SeriesSprite.getObj(GameUtils.getAssetUrl(32, _mNum[day]), 0);
			// Centres the count on x 50 of its slot.
			num.setPosition(50 - num.getWidth() * 0.5f, 4);
			slot.addActor(num);
			_mGot[day] = Sprite_m.getSprite_m("wnd/l_got.png");
			_mGot[day].setPosition(20, 37);
			// Stamps stay hidden until showList places them.
			_mGot[day].setVisible(false);
			slot.addActor(_mGot[day]);
		}
		_mToday.setVisible(false);
		addActor(_mToday);
	}

	/** Asks the server for the list; its answer fills the window (showList). */
	@Override
	public void show() {
		super.show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		if (SceneChangeWnd.getInstance().getParent() != null)
			SceneChangeWnd.getInstance().removeGestureEventLister();
		// The window shows the last state until the answer calls showList.
		ProSender.getInstance().getLogin7Day();
	}

	@Override
	public void hide() {
		super.hide();
		if (SceneChangeWnd.getInstance().getParent() != null)
			SceneChangeWnd.getInstance().addGestureEventLister();
	}

	private static boolean claimedToday() {
		// login7Time is stored as getTimesmorning() of the claim day, so any claim made today
		// counts.
		return GameValue.login7Time >= UtilDate.getTimesmorning();
	}

	/** Today's reward can be claimed: not claimed today and not all seven claimed. */
	private static boolean canClaim() {
		// After seven claims the reward is never claimable again.
		return !claimedToday() && GameValue.login7Days < 7;
	}

	/**
	 * Fills the slots: claimed days stamped, today's day marked, the claim button on while today's
	 * reward is not claimed.
	 */
	public void showList() {
		// With 2 days claimed, none today, slot 3 is today; after today's claim it is slot 2. With
		// 7 claimed and none today it is 8, so the mark hides.
		int today = GameValue.login7Days + (claimedToday() ? 0 : 1);
		for (int day = 1; day <= 7; day++)
			_mGot[day].setVisible(day <= GameValue.login7Days);
		_mToday.setVisible(today <= 7);
		if (today <= 7)
			_mToday.setPosition(getChildByName("day" + today).getX() + 70, getChildByName("day" + today).getY() + 70);
		Sprite_m btn = getChildByName("btn_lq");
		btn.setTexture(canClaim() ? "wnd/l_claim.png" : "wnd/l_claimed.png");
		btn.setTouchable(canClaim() ? Touchable.enabled : Touchable.disabled);
	}

	/**
	 * The answer to the claim: grants today's reward and saves the claim. Nothing when today's
	 * reward is already claimed.
	 */
	public void serverBack() {
		// A repeated answer finds today already claimed and grants nothing.
		if (!canClaim())
			return;
		// This is a pre-increment, so the first claim (0 to 1) gives day 1's reward.
		int day = ++GameValue.login7Days;
		GameValue.login7Time = UtilDate.getTimesmorning();
		// The claim is saved before the reward; addGoodsNum saves the amount itself.
		GameValue.getInstance().savePreferencesData();
		GoodsEnum.addGoodsNum(_mItemId[day], _mNum[day]);
		GoodsEnum.getInstance().refreshWnd(_mItemId[day]);
		showList();
	}

	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			// The claim is checked here as well, before any request is sent.
			if (e.getListenerTargetName().equals("btnClose")) {
				hide();
			} else if (canClaim()) {
				// The claim is not answered with the loading window: off until the answer.
				e.getListenerTarget().setTouchable(Touchable.disabled);
				ProSender.getInstance().getLogin7DayAward();
			}
		}
	};
}
