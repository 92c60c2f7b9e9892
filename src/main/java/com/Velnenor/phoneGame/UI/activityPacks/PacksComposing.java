/*
 * Builds the main-screen strip of activity icons as one shared sprite: the noble and new-player
 * pack icons, the star progress container, and the login reward, total sign-in and feedback icons.
 * Each icon pulses through an endless scale loop from mAddAction. One touch handler sends each tap
 * to the matching window, and the pack windows call setAction when they hide to restart the pulse
 * the tap cleared. The two pack icons are shown according to mOpenOne and mOpenGuiZu, which
 * setOpenState sets, together with the GameValue purchase flags. barDisplay turns the star total
 * from ChestDataMgr into a bar width and the star counters.
 */
package com.Velnenor.phoneGame.UI.activityPacks;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.Login.LoginRewardWnd;
import com.Velnenor.phoneGame.UI.Login.ToTalSignWnd;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.wnd.FeedbackWnd;
import com.Velnenor.phoneGame.UI.starAward.StarAwardWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.ChestDataMgr;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UISprite;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 活动礼包合成
 */
public class PacksComposing extends UISprite {

    private static PacksComposing mInstance = null;
    /**
     * Container on the tip layer, created in the constructor and exposed statically.
     */
    public static DisplayObjectContainer mStarIcon;
    /**
     * Full-screen mask, created anew on every tap of the star container; touching it closes
     * StarAwardWnd.
     */
    public static Sprite_m mZhZHao;
    public static PacksComposing getInstance() {
        if (mInstance == null) {
            mInstance = new PacksComposing();
        }
        return mInstance;
    }

    /**
     * 贵族礼包
     */
    private Sprite_m _mFundIcon;

    /**
     * 新手礼包
     */
    private Sprite_m _mOneBuyIcon;

    /**
     * Both flags start false, so both pack icons stay hidden until setOpenState opens them.
     */
    public boolean mOpenOne = false;
    public boolean mOpenGuiZu = false;
    /**
     * Star total cached by barDisplay and read by udataNum.
     */
    private int allStar = 0;

    private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
        @Override
        public void onEventCallBack(TouchEvent e) {
            AudioPlayer.getInstance().playSound("audio/click.mp3");
            // 贵族礼包
            if (e.getTarget() == _mFundIcon) {
                // Each pack icon tap clears that icon's pulse so bntAction's squash does not mix
                // with it; the window's hide later calls setAction to start the pulse again.
                _mFundIcon.clearActions();
                bntAction(e.getTarget());
                NobleWnd.getInstance().show();
            } else if (e.getTarget() == _mOneBuyIcon) {
                _mOneBuyIcon.clearActions();
                bntAction(e.getTarget());
                FirstPackWnd.getInstance().show();
            } else if (e.getTarget() == mStarCon) {
                // The mask and award window are set up only after the 0.2-second squash ends,
                // through the Runnable at the end of the sequence.
                mStarCon.clearActions();
                ((Actor) e.getTarget()).addAction(Actions.sequence(
                        Actions.scaleTo(0.8f, 0.8f, 0.1f),
                        Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                mZhZHao = Sprite_m.getSprite_m("global/xsyd_1.png");
                                // The sprite is scaled by 540 x 960 to cover the full screen,
                                // which needs a 1-pixel source texture, and it is placed at the
                                // screen's corner (0, 0), from which it is scaled.
                                mZhZHao.setScale(540, 960);
                                mZhZHao.setPosition(0, 0);
                                mZhZHao.getColor().a = 1;
                                addActor(mZhZHao);

                                // The star container's pulse restarts as soon as the award window
                                // opens.
                                mAddAction(mStarCon);
                                StarAwardWnd.getInstance().show();
                                SceneChangeWnd.getInstance().getFoot().setVisible(false);
                                SceneTopInfo.getInstance().setVisible(false);
                                // The mask listens for touchUp and reaches the mZhZHao branch
                                // below, which hides StarAwardWnd.
                                mZhZHao.addEventListener("touchUp", onTouchDown);
                            }
                        })));

            } else if (e.getTarget() == mLoginReward) {
                LoginRewardWnd.getInstance().show();
            } else if (e.getTarget() == mTotalSign) {
                ToTalSignWnd.getInstance().show();
            } else if (e.getTarget() == mZhZHao) {
                //点击遮罩关闭星级奖励
                StarAwardWnd.getInstance().hide();

            } else if (e.getTarget() == _mFeedback) {
                //客服反馈
                FeedbackWnd.getInstance().show();
            }
        }
    };
    /**
     * Groups the star icon, bar, counters, slash and reward clip so they move, scale and take taps
     * as one; the field initializer creates it before the constructor body runs.
     */
    private DisplayObjectContainer mStarCon = new DisplayObjectContainer();
    private MovieClip mStarReward;
    private SeriesSprite starNum;
    private SeriesSprite starSumNum;
    private Sprite_m _mStarIcon;
    private Sprite_m _mBar;
    private Sprite_m _mBarBg;
    private Sprite_m xg;
    private Sprite_m mLoginReward;
    private Sprite_m mTotalSign;
    private Sprite_m _mFeedback;

    public PacksComposing() {
        mStarReward = MovieClipManager.getInstance().getMovieClip("mStarReward");
        starNum = SeriesSprite.getObj();
        starSumNum = SeriesSprite.getObj();
        _mFundIcon = Sprite_m.getSprite_m("global/zjm_gzlb2.png");
        _mOneBuyIcon = Sprite_m.getSprite_m("global/zjm_sc.png");
        _mStarIcon = Sprite_m.getSprite_m("global/zjm_shuijingqiuxx.png");
        _mBarBg = Sprite_m.getSprite_m("global/zjm_jindutiaokong.png");
        _mBar = Sprite_m.getSprite_m("global/zjm_jindutiaoman.png");
        xg = Sprite_m.getSprite_m("zjm_ztxiegang.png");

        mLoginReward = Sprite_m.getSprite_m("global/denglujiangli.png");
        mTotalSign = Sprite_m.getSprite_m("global/leijijiangli.png");
        _mFeedback = Sprite_m.getSprite_m("global/xslb.png");

        addActor(_mFundIcon);
        addActor(_mOneBuyIcon);
        addActor(mStarCon);
        addActor(mLoginReward);
        addActor(mTotalSign);
        addActor(_mFeedback);
        _mFeedback.setPosition(445, 550);

        mStarCon.addActor(_mStarIcon);
        mStarCon.addActor(_mBarBg);
        mStarCon.addActor(_mBar);

        mStarCon.addActor(starNum);
        mStarCon.addActor(starSumNum);

        mStarCon.addActor(xg);
        mStarCon.addActor(mStarReward);

        // Places the bar background at (-1, -1.5) and the fill at (1, 0) inside the container; the
        // slash sits at x 40, between the two counters.
        _mBarBg.setPosition(-1, -1.5f);
        _mBar.setPosition(1, 0);
        xg.setPosition(40, 3);

        mStarReward.setPosition(41, 40);
        // The reward clip stays hidden until starRewardMc plays it.
        mStarReward.setVisible(false);

        _mFundIcon.setPosition(445, 650);
        mStarCon.setPosition(15, 760);
        _mOneBuyIcon.setPosition(445, 755);

        mLoginReward.setPosition(15, 650);
        mTotalSign.setPosition(15, 540);

        _mFundIcon.addEventListener("TouchDown", onTouchDown);
        _mOneBuyIcon.addEventListener("TouchDown", onTouchDown);
        mStarCon.addEventListener("TouchDown", onTouchDown);
        mLoginReward.addEventListener("TouchDown", onTouchDown);
        mTotalSign.addEventListener("TouchDown", onTouchDown);
        _mFeedback.addEventListener("TouchDown", onTouchDown);

        // Starts the pulse on all six icons, one action code each.
        setAction(1);
        setAction(2);
        setAction(3);
        setAction(4);
        setAction(5);
        setAction(6);
        // updateOneBuyBtn() runs here only when the one-time purchase is done. mOpenOne is still
        // false at this point, so that call hides the icon.
        if(GameValue.isBuyOne == 1){
            updateOneBuyBtn();
        }
        // With mOpenGuiZu still false, this hides the noble icon until setOpenState(2, 1) is
        // called.
        updateFundBuyBtn();
        barDisplay();
        mStarIcon = new DisplayObjectContainer();
        UIManager.getInstance().getTipLay().addActor(mStarIcon);

        // During the guide, the login reward and total sign-in icons are hidden.
        if (GameValue.isGuide) {
            mLoginReward.setVisible(false);
            mTotalSign.setVisible(false);
        }
    }

    /**
     * 进度条
     */
    public void barDisplay() {
        allStar = ChestDataMgr.getInstance().getAllStar();

        // The noble icon texture follows isBuyFund: zjm_gzlb1 once bought, zjm_gzlb2 before.
        if (GameValue.isBuyFund) {
            _mFundIcon.setTexture("global/zjm_gzlb1.png");
        } else {
            _mFundIcon.setTexture("global/zjm_gzlb2.png");
        }
        // Bar width is allStar * 87 divided by the stars possible (3 per scene over maxScene - 1
        // scenes), using integer division; 30 stars with maxScene 21 gives 2610 / 60 = 43 of 87
        // pixels. With maxScene 1 the divisor would be zero, so the width is fixed at 1.
        int lv;
        if ((GameValue.maxScene - 1) == 0) {
            lv = 1;
        } else {
            lv = (allStar * 87)
                    / ((GameValue.maxScene - 1) * 3);
        }
        // Masks the fill to lv pixels wide and 50 high, starting from its corner.
        _mBar.setMask(0, 0, lv, 50);
        udataNum();
    }

    private void udataNum() {
        // Earned stars use asset set 43 and the total uses set 70, with the same total formula as
        // barDisplay; maxScene 21, for example, gives 60.
        starNum.setDisplay(GameUtils.getAssetUrl(43, allStar));
        starSumNum.setDisplay(GameUtils.getAssetUrl(70,
                ((GameValue.maxScene - 1) * 3)));
        starSumNum.setPosition(52, 3);
        // Right-aligns the earned count to end at x 34, beside the slash at 40, whatever its digit
        // count.
        starNum.setPosition(-starNum.getWidth() + 34, 3);

        // The feedback icon shows only while product 2017 may be shown and the xinShou_LiBao guide
        // step is not finished.
        if(PayMrg.getInstance().isShow(2017)){
            if(!GuideData.getInstance().isFinish(GuideData.xinShou_LiBao)){
                _mFeedback.setVisible(true);
            }else{
                _mFeedback.setVisible(false);
            }
        }else{
            _mFeedback.setVisible(false);
        }
    }
    public void starRewardMc() {
        mStarReward.setVisible(true);
        // Plays frames 1 to 13 once, with auto clean turned off for the clip.
        mStarReward.goToAndPlay(1, 13, false);
        mStarReward.setIsAutoClean(false);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 刷新进度条
     */
    public void refreshUdate() {
        barDisplay();
    }

    /**
     * 设置礼包的开关状态
     *
     * @param btn   1为一元购，2为贵族礼包
     * @param state 1打开，其他为关闭。
     */
    public void setOpenState(int btn, int state) {
        // Only btn 1 and 2 are handled, and any state other than 1 closes the icon;
        // setOpenState(1, 0), for example, hides the new-player icon.
        if (btn == 1) {
            mOpenOne = (state == 1);
            updateOneBuyBtn();
        }
        if (btn == 2) {
            mOpenGuiZu = (state == 1);
            updateFundBuyBtn();
        }
    }

    /**
     * 更新 新手礼包
     */
    public void updateOneBuyBtn() {
        if (_mOneBuyIcon != null) {
            // Visible only when opened and when the one-time purchase flag isBuyOne is not 1.
            _mOneBuyIcon.setVisible(mOpenOne && GameValue.isBuyOne != 1);
        }
    }

    /**
     * 贵族礼包
     */
    public void updateFundBuyBtn() {
        if (_mFundIcon != null) {
            _mFundIcon.setVisible(mOpenGuiZu);
        }
    }

    public Actor mLoginReward() {
        return mLoginReward;
    }

    public Actor mTotalSign() {
        return mTotalSign;
    }

    public void setAction(int action) {
        // Every branch sets the scale origin to (40, 30) before starting the pulse; codes outside
        // 1 to 6 do nothing.
        if (action == 1) {// 一元购 新手礼包
            _mOneBuyIcon.setOrigin(40, 30);
            mAddAction(_mOneBuyIcon);
        } else if (action == 2) {// 一元购 贵族礼包
            _mFundIcon.setOrigin(40, 30);
            mAddAction(_mFundIcon);
        } else if (action == 3) {// 星级进度条
            mStarCon.setOrigin(40, 30);
            mAddAction(mStarCon);
        } else if (action == 4) {// 登录奖励
            mLoginReward.setOrigin(40, 30);
            mAddAction(mLoginReward);
        } else if (action == 5) {// 累计登录奖励
            mTotalSign.setOrigin(40, 30);
            mAddAction(mTotalSign);
        } else if (action == 6) {// 客服反馈
            _mFeedback.setOrigin(40, 30);
            mAddAction(_mFeedback);
        }

    }

    /**
     * Clears first so repeated calls never stack loops; each cycle shrinks to 0.9 over 1 s with
     * sine easing and returns over 0.6 s, 1.6 s per cycle, repeated 99999 times.
     */
    private void mAddAction(Actor actor) {
        actor.clearActions();
        actor.addAction(Actions.repeat(
                99999,
                Actions.sequence(
                        Actions.scaleTo(0.9f, 0.9f, 1f, Interpolation.sine),
                        Actions.scaleTo(1f, 1f, .6f))));
    }

    @Override
    public void hide() {
        // Stops every icon pulse; the pulses start again only through setAction.
        super.hide();
        _mOneBuyIcon.clearActions();
        _mFundIcon.clearActions();
        mStarCon.clearActions();
        mLoginReward.clearActions();
        mTotalSign.clearActions();
        _mFeedback.clearActions();
        delMc(mStarReward);
    }

    /**
     * 按钮点击缩放动画
     *
     * @param object 要缩放的按钮
     */
    public void bntAction(Object object) {
        ((Actor) object).addAction(Actions.sequence(
                Actions.scaleTo(0.8f, 0.8f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f)));
    }

}
