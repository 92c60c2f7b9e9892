package com.Velnenor.phoneGame.UI;

import java.util.ArrayList;
import java.util.Map;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.UI.Material.MaterialIcon;
import com.Velnenor.phoneGame.UI.Material.MaterialWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.ChestDataMgr;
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
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Reward window of a map chest; also flies reward images to the top resource bar for the pack
 * windows. Tier row r (1 to 3) gives its rewards once the chest has r*5 stars, once.
 */
public class Chestwnd extends UIWnd {
	private static Chestwnd _mInstance;

	public static Chestwnd getInstance() {
		if (_mInstance == null)
			_mInstance = new Chestwnd();
		return _mInstance;
	}

	/** Id of the chest whose rewards the window shows; set before show() and kept between shows. */
	public int mBoxId;

	//宝箱星数
	private SeriesSprite _mStarNum = SeriesSprite.getObj();
	//奖励图标与数量
	private ArrayList<MaterialIcon> _mIcons = new ArrayList<MaterialIcon>();
	private ArrayList<SeriesSprite> _mNums = new ArrayList<SeriesSprite>();

	private Chestwnd() {
		super(UIManager.getInstance().getTopLay(), "Chestwnd", UIShowType.DROP,
				UILayFixType.Custom, true);
		// Centres the window on the point (270, 480); a 400-wide window lands at x 70.
		setPosition(270 - getWidth() * 0.5f, 480 - getHeight() * 0.5f);
		getChildByName("btnClose").addEventListener("TouchDown", onTouch);
		// The buttons are named btn_lq1 to btn_lq3, and onTouch reads the tier back from the name.
		for (int row = 1; row < 4; row++)
			getChildByName("btn_lq" + row).addEventListener("TouchDown", onTouch);
		addActor(_mStarNum);
		_mStarNum.setPosition(40, 370);
	}

	@Override
	public void show() {
		// While the window is open, the map's gestures are off if the map is on stage; hide turns
		// them back on.
		super.show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		if (SceneChangeWnd.getInstance().getParent() != null)
			SceneChangeWnd.getInstance().removeGestureEventLister();
		refresh();
	}

	/** Tier row (1 to 3) can be claimed: the chest has row*5 stars and the tier is not claimed. */
	private boolean canClaim(int row) {
		// Tier state is 0-based. Row 2 needs 10 stars and checks state index 1.
		return GuanDataMgr.getTenStarNum(mBoxId) >= row * 5 && GuanDataMgr.getBoxState(mBoxId, row - 1) == 0;
	}

	/** Shows the chest's stars and, per tier, its rewards and a claim, claimed or locked button. */
	private void refresh() {
		// refresh runs again after every claim, so the old icons go back to the pool first;
		// otherwise each refresh would add another set on top.
		clearIcons();
		_mStarNum.setDisplay(GameUtils.getAssetUrl(13, GuanDataMgr.getTenStarNum(mBoxId)));
		for (int row = 1; row < 4; row++) {
			Sprite_m btn = getChildByName("btn_lq" + row);
			// Claimable comes first, then claimed (any non-zero state), and otherwise locked.
			btn.setTexture(canClaim(row) ? "wnd/l_claim.png"
					: GuanDataMgr.getBoxState(mBoxId, row - 1) != 0 ? "wnd/l_claimed.png" : "wnd/l_locked.png");
			btn.setTouchable(canClaim(row) ? Touchable.enabled : Touchable.disabled);
			// Rewards of a row step 120 to the right from x 30, so three rewards sit at 30, 150
			// and 270. Each count sits 56 right of its icon.
			int x = 30;
			for (Map.Entry<Integer, Integer> goods : ChestDataMgr.getInstance().getBoxAward(row).entrySet()) {
				MaterialIcon icon = MaterialIcon.getIcon();
				icon.getIconCon(goods.getKey(), 1);
				icon.setScale(0.6f);
				icon.setPosition(x, getChildByName("tier" + row).getY() - 58);
				// onTouch reads the goods id back from this name, after the 5 characters of
				// "wpbtn".
				icon.setName("wpbtn" + goods.getKey());
				icon.addEventListener("TouchDown", onTouch);
				addActor(icon);
				_mIcons.add(icon);
				SeriesSprite num = SeriesSprite.getObj(GameUtils.getAssetUrl(32, goods.getValue()), 0);
				// The count ignores taps; only the icon opens the material window.
				num.setTouchable(Touchable.disabled);
				num.setPosition(x + 56, icon.getY());
				addActor(num);
				_mNums.add(num);
				x += 120;
			}
		}
	}

	/**
	 * Returns every icon and count to the pool and empties both lists, so no pooled object stays
	 * listed here after it is handed out again.
	 */
	private void clearIcons() {
		for (MaterialIcon icon : _mIcons) {
			icon.cleanObj();
			ObjPool.getInstance().addPool(icon);
		}
		for (SeriesSprite num : _mNums) {
			num.remove();
			ObjPool.getInstance().addPool(num);
		}
		_mIcons.clear();
		_mNums.clear();
	}

	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			// The names are "btnClose", "wpbtn" plus a goods id, or "btn_lq" plus a tier.
			String name = e.getListenerTargetName();
			if (name.equals("btnClose")) {
				hide();
			} else if (name.startsWith("wpbtn")) {
				MaterialWnd.getInstance().showWnd(Integer.parseInt(name.substring(5)));
			} else {
				// Off until the answer refreshes the rows, so a tier is asked for once.
				e.getListenerTarget().setTouchable(Touchable.disabled);
				// Skips the 6 characters of "btn_lq"; "btn_lq2" asks for tier 2.
				ProSender.getInstance().sendBox(mBoxId, Integer.parseInt(name.substring(6)));
			}
		}
	};

	/**
	 * The server's answer to opening tier rewardId of chest boxId: grants that tier's rewards,
	 * marks the tier claimed and refreshes. A tier already claimed gives nothing.
	 */
	public void onServerBoxBack(int boxId, int rewardId) {
		// A repeated answer, or one for a claimed tier, grants nothing; rewardId is 1 to 3.
		if (GuanDataMgr.getBoxState(boxId, rewardId - 1) != 0)
			return;
		// The tier is marked claimed before anything is granted, so a second answer stops at the
		// check above.
		GuanDataMgr.getInstance().getBoxMap().get(boxId)[rewardId - 1] = 1;
		// Every reward image starts from the claim button's corner, in stage coordinates.
		Vector2 from = getChildByName("btn_lq" + rewardId).localToStageCoordinates(new Vector2(0, 0));
		for (Map.Entry<Integer, Integer> goods : ChestDataMgr.getInstance().getBoxAward(rewardId).entrySet()) {
			int goodsId = goods.getKey();
			GoodsEnum.addGoodsNum(goodsId, goods.getValue());
			// The counters of the top bar; other goods fly to its middle.
			int toX = goodsId == GoodsEnum.TILI ? -10 : goodsId == GoodsEnum.ZUANSHI ? 167 : goodsId == GoodsEnum.JINBI ? 343 : 270;
			// Lives, diamonds and gold fly to x -10, 167 and 343, the counters on the top bar;
			// other goods fly to 270. All start at once (delay 0), at y 890.
			fly(GuanDataMgr.getInstance().getRandomDropUrl(goodsId), goodsId, 0, (int) from.x, (int) from.y, toX, 890, true, true);
		}
		// Runs after the tier is marked, so its button now shows claimed.
		refresh();
	}

	/**
	 * Flies an image of imgUrl from (fromX, fromY) to (toX, toY), the counter of goodsId on the
	 * top resource bar, in stage coordinates, on the cap layer after delay ms; on arrival it
	 * refreshes the bar's numbers (refresh) and pulses the counter of goodsId (pulse).
	 */
	public void fly(String imgUrl, final int goodsId, int delay, int fromX, int fromY,
			int toX, int toY, final boolean pulse, final boolean refresh) {
		final Sprite_m sprite = Sprite_m.getSprite_m(imgUrl);
		sprite.setTouchable(Touchable.disabled);
		sprite.setPosition(fromX, fromY);
		UIManager.getInstance().getCapLay().addActor(sprite);
		// The delay is given in ms and the action takes seconds, so 500 becomes 0.5. The flight
		// then takes 0.8 s and starts slow (sineIn).
		sprite.addAction(Actions.sequence(Actions.delay(delay / 1000f),
				Actions.moveTo(toX, toY, 0.8f, Interpolation.sineIn), Actions.run(new Runnable() {
					@Override
					public void run() {
						// The sprite goes back to the pool before the bar is updated.
						sprite.remove();
						ObjPool.getInstance().addPool(sprite);
						if (refresh)
							SceneTopInfo.getInstance().updateText();
						if (pulse)
							GoodsEnum.getInstance().refreshWnd(goodsId);
					}
				})));
	}

	/** Also puts the opened chest on the map back to its idle loop (or removes a finished one). */
	@Override
	public void hide() {
		super.hide();
		// The icons are pooled on close too, not only on the next refresh.
		clearIcons();
		if (SceneChangeWnd.getInstance().getParent() != null)
			SceneChangeWnd.getInstance().addGestureEventLister();
		// Runs only when the map has content, and passes the chest id set before show().
		if (SceneChangeWnd.getInstance().getContent() != null)
			SceneChangeWnd.getInstance().getContent().hideClickBox(mBoxId);
	}
}
