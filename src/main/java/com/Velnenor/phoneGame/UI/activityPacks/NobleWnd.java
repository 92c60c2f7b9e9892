/*
 * Shows the noble gift window for product 1014. The window sells the fund and, once it is bought
 * (GameValue.isBuyFund), lets the player claim its reward. One touch handler routes taps: close
 * hides the window, a tap on the buy button after purchase sends a claim through ProSender unless
 * one was already made, and any other tap requests the purchase. show redraws from the flags, then
 * picks between the buy button and the pulsing finger, and in some cases hides the close button
 * for a while. LingQuUpdata redraws the claimed state and plays the reward flight.
 */
package com.Velnenor.phoneGame.UI.activityPacks;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.Chestwnd;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.mall.GetTextTip;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.pay.MCFingerBtn;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;

/**
 * 贵族礼包
 */
public class NobleWnd extends UIWnd {

    private static NobleWnd mInstance = null;
    private Sprite_m btnBuy;
    private Sprite_m tipText;
    private SeriesSprite buyNum;
    /**
     * Branch order matters: the finger always reaches the purchase branch, even after the fund is
     * bought, while btnBuy claims once isBuyFund is true and buys otherwise.
     */
    private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
        @Override
        public void onEventCallBack(TouchEvent e) {
            if (e.getTarget() == getChildByName("btnClose")) {
                hide();
            // 领取
            } else if (GameValue.isBuyFund && e.getTarget() != finger) {
                // Once isLingQu is true the tap does nothing; setDiplay also disables the button
                // in that state.
                if (!GameValue.isLingQu) {
                    GameValue.isRefreshPro = false;
                    ProSender.getInstance().sendNoble();
                }
            } else {
                if (e.getTarget() == finger) {
                    finger.onTouch();
                }
                phoneGame.getInstance().buyItem(1014);
            }

        }
    };
    /**
     * finger is assigned in the constructor only after init() runs, so init() and what it calls
     * must not use finger.
     */
    private ArrayList<String[]> dataArr = new ArrayList<>();
    MCFingerBtn finger;

    public static NobleWnd getInstance() {
        if (mInstance == null) {
            mInstance = new NobleWnd();
        }
        return mInstance;
    }

    public NobleWnd() {
        super(UIManager.getInstance().getCapLay(), "NobleWnd", UIShowType.DROP, UILayFixType.Custom, true);
        // Centres the window on (275, 480).
        setPosition(275 - getWidth() * 0.5f, 480 - getHeight() * 0.5f);
        init();
        setMaskAlpha(0.85f);
        String url = PayPrice.getInstance().getURL(1014);
        // Default price hint position; when a price image exists for 1014, the hint takes that
        // texture and moves left to x 110.
        tipText.setPosition(190, 85);
        if (url != null) {
            getChildByName("tipText").setTexture(url);
            tipText.setPosition(110, 85);
        }

        finger = new MCFingerBtn();
        finger.addEventListener("TouchDown", onTouchDown);
        addActor(finger);
        // Starts below the window; isShouzhi moves it to (245, 25), over the hidden buy button.
        finger.setPosition(202, -50);
    }

    private void init() {
        tipText = getChildByName("tipText");
        btnBuy = getChildByName("btnBuy");
        // Digit sprite for the remaining claim count, filled and placed by updateNum.
        buyNum = SeriesSprite.getObj();
        addActor(buyNum);
        btnBuy.addEventListener("TouchDown", onTouchDown);
        getChildByName("btnClose").addEventListener("TouchDown", onTouchDown);
        updateNum();
    }

    private void updateNum() {
        // Draws GameValue.lingQuCount from asset set 53 with -3 as the extra argument, then
        // centres it on x 313; a 40-wide number, for example, sits at x 293.
        buyNum.setDisplay(GameUtils.getAssetUrl(53, GameValue.lingQuCount), -3);
        buyNum.setPosition(313 - buyNum.getWidth() / 2, 89);
    }

    @Override
    public void show() {
        // Does nothing unless product 1014 may be shown.
        if (PayMrg.getInstance().isShow(1014)) {
            super.show();
            AudioPlayer.getInstance().playSound("audio/dialog.mp3");
            if (SceneChangeWnd.getInstance().getParent() != null) {
                SceneChangeWnd.getInstance().removeGestureEventLister();
            }

            // updata runs before isShouzhi, so setDiplay has already hidden the finger for a
            // bought fund before isShouzhi picks between finger and button.
            updata();
            showClose();
            isShouzhi();
            isShowCZ();
        }
    }

    private void isShouzhi() {
        // Outside review mode (isShenHe false) with the fund unbought, the finger replaces the buy
        // button as the purchase control; in every other case the button stays visible.
        if (!PayMrg.getInstance().isShenHe && !GameValue.isBuyFund) {
            btnBuy.setVisible(false);
            finger.play();
            finger.setPosition(245, 25);
        } else {
            btnBuy.setVisible(true);
        }
    }

    private void showClose() {
        // Same condition as isShouzhi: the close button is hidden, and a timer named showBnt
        // (arguments 1 and 2000) shows it again; hide removes that timer so it cannot fire after
        // the window closes.
        if (!PayMrg.getInstance().isShenHe && !GameValue.isBuyFund) {
            getChildByName("btnClose").setVisible(false);
            TimerManager.getInstance().addTimer("showBnt",
                    new ITimerTaskHandle() {
                @Override
                public void onTimerHandle(TaskData data) {
                    getChildByName("btnClose").setVisible(true);
                }
            }, 1, 2000);
        }
    }

    private void isShowCZ() {
        // The price label is hidden only when both isTianYi and isShenHe are true.
        if (PayMrg.getInstance().isTianYi()
                && PayMrg.getInstance().isShenHe) {
            getChildByName("price").setVisible(false);
        } else {
            getChildByName("price").setVisible(true);
        }
    }

    public void updata() {
        setDiplay();
    }

    public void setDiplay() {
        // Before purchase the counter is hidden, and lingQuCount is reset to 30 and saved, so a
        // later purchase starts counting from 30.
        if (!GameValue.isBuyFund) {
            buyNum.setVisible(false);
            GameValue.lingQuCount = 30;
            GameValue.getInstance().savePreferencesData();
        } else {
            finger.setVisible(false);
            tipText.setTexture("global/ppl_sy.png");
            tipText.setPosition(140, 90);
            buyNum.setVisible(true);
            // After claiming, the button shows the claimed texture and stops taking touches;
            // otherwise it shows the claim texture.
            if (GameValue.isLingQu) {
                btnBuy.setTexture("global/ppl_syh.png");
                btnBuy.setTouchable(Touchable.disabled);
            } else {
                btnBuy.setTexture("wnd/ppl_czjj_lqan.png");
            }
            updateNum();
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Cancels the showBnt timer that showClose may have left pending.
        TimerManager.getInstance().removeTime("showBnt");
        AudioPlayer.getInstance().playSound("audio/click.mp3");
        if (SceneChangeWnd.getInstance().getParent() != null) {
            SceneChangeWnd.getInstance().addGestureEventLister();
        }
        // The noble icon pulse restarts only while MallWnd has no parent.
        if (MallWnd.getInstance().getParent() == null) {
            PacksComposing.getInstance().setAction(2);
        }
        // The finger is stopped only outside review mode.
        if (!PayMrg.getInstance().isShenHe) {
            finger.stop();
        }
    }

    /**
     * 飞
     */
    private void fly() {
        GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI);
        // Three item icons fly from y 465 at x 102, 235 and 368, and three text tips appear 115
        // lower at x 140, 273 and 406.
        Chestwnd.getInstance().fly("wnd/sc_tl1.png", GoodsEnum.TILI,
                0, 102, 465, -10, 1260 - 370, true, true);
        Chestwnd.getInstance().fly("wnd/sc_zs1.png",
                GoodsEnum.ZUANSHI, 0, 235, 465, 167, 1262 - 370, true, true);
        Chestwnd.getInstance().fly("wnd/sc_jb1.png",
                GoodsEnum.JINBI, 0, 368, 465, 343,
                1260 - 370, true, true);
        GetTextTip.getInstance().TextAction(140, 465 - 115, 3,
                GoodsEnum.YaoShi);
        GetTextTip.getInstance().TextAction(273, 465 - 115, 3,
                GoodsEnum.LINESIGHT);
        GetTextTip.getInstance().TextAction(406, 465 - 115, 2,
                GoodsEnum.REVIVE);
    }

    public void LingQuUpdata() {
        // Redraws from the current flags first, so the button shows its claimed state before the
        // reward flight plays.
        this.setDiplay();
        this.fly();
    }
}
