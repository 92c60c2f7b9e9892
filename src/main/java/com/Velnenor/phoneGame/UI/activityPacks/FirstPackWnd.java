/*
 * Shows the first-purchase gift window for product 1013 as one shared instance and runs its
 * purchase flow. Touching the pulsing finger button starts the purchase through phoneGame.buyItem,
 * and the close button hides the window. Each hide gives gesture input back to SceneChangeWnd when
 * it is attached and restarts the pulse of the matching icon in PacksComposing. CallBackItem plays
 * the reward flight, then a timer shows GetPartner and closes the window.
 */
package com.Velnenor.phoneGame.UI.activityPacks;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.Chestwnd;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.mall.GetPartner;
import com.Velnenor.phoneGame.UI.mall.GetTextTip;
import com.Velnenor.phoneGame.UI.pay.MCFingerBtn;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * 首冲礼包
 */
public class FirstPackWnd extends UIWnd {

    private static FirstPackWnd mInstance = null;
    MCFingerBtn finger;

    /**
     * Builds the window on the first call and returns the same instance afterwards.
     */
    public static FirstPackWnd getInstance() {
        if (mInstance == null) {
            mInstance = new FirstPackWnd();
        }
        return mInstance;
    }

    /**
     * The close button and the finger button share this handler and are told apart by the event
     * target; every touch plays the click sound first.
     */
    private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
        @Override
        public void onEventCallBack(TouchEvent e) {
            AudioPlayer.getInstance().playSound("audio/click.mp3");
            if (e.getTarget() == getChildByName("btnColse")) {
                hide();
            } else if (e.getTarget() == finger) {
                finger.onTouch();
                // Cleared just before the purchase request for product 1013 goes to
                // phoneGame.buyItem.
                GameValue.isRefreshPro = false;
                phoneGame.getInstance().buyItem(1013);
            }
        }
    };


    public FirstPackWnd() {
        super(UIManager.getInstance().getCapLay(), "FirstPackWnd", UIShowType.DROP, UILayFixType.Custom, true);
        // Centres the window on (270, 490); a 400-wide window, for example, lands at x = 70.
        setPosition(270 - getWidth() * 0.5f, 490 - getHeight() * 0.5f);
        getChildByName("btnColse").addEventListener("TouchDown", onTouchDown);

        finger = new MCFingerBtn();
        finger.addEventListener("TouchDown", onTouchDown);
        addActor(finger);
        finger.setPosition(205, -50);

        // Price image for product 1013; when getURL gives null, the layout's own money texture is
        // kept.
        String url = PayPrice.getInstance().getURL(1013);
        if (url != null) {
            getChildByName("money").setTexture(url);
        }

        // Shifts the price image by (+60, +5) whenever clearLV is not 1.
        if (PayMrg.getInstance().clearLV != 1) {
            getChildByName("money").setPosition(getChildByName("money").getX() + 60, getChildByName("money").getY() + 5);
        }
    }

    @Override
    public void show() {
        // Opens only while product 1013 may be shown and the one-time purchase flag isBuyOne is
        // not 1; otherwise show does nothing at all, with no sound and no finger animation.
        if (PayMrg.getInstance().isShow(1013) && GameValue.isBuyOne != 1) {
            super.show();
            AudioPlayer.getInstance().playSound("audio/dialog.mp3");
            // Gesture input on the scene selector stays off while this window is up, and hide
            // turns it back on.
            if (SceneChangeWnd.getInstance().getParent() != null) {
                SceneChangeWnd.getInstance().removeGestureEventLister();
            }
            finger.play();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (finger != null) {
            finger.stop();
        }
        if (SceneChangeWnd.getInstance().getParent() != null) {
            SceneChangeWnd.getInstance().addGestureEventLister();
        }
        // Restarts the pulse on the new-player pack icon, which PacksComposing cleared when that
        // icon was tapped to open this window.
        PacksComposing.getInstance().setAction(1);
    }

    /**
     * 飞物品
     *
     * @param type 1 首冲礼包
     */
    public void CallBackItem(int type) {
        // Only type 1 is handled; any other value does nothing.
        if (type == 1) {
            Chestwnd.getInstance().fly("wnd/sc_zs3.png",
                    GoodsEnum.ZUANSHI, 0, 101, 530, 530 - 365,
                    1260 - 370, true, true);
            Chestwnd.getInstance().fly("wnd/sc_jb3.png",
                    GoodsEnum.JINBI, 0, 84, 418, 340,
                    1260 - 370, true, true);
            Chestwnd.getInstance().fly("wnd/sc_tl2.png",
                    GoodsEnum.TILI, 0, 385, 407, -10,
                    1260 - 370, true, true);
            GetTextTip.getInstance().TextAction(2, GoodsEnum.LINESIGHT);
            // Blocks further touches on the window while the items fly, so the purchase cannot be
            // started again before the timer hides it.
            setTouchable(Touchable.disabled);

            // Timer named hideTimer with arguments 1 and 1700; when it fires, it shows GetPartner
            // and then hides this window.
            TimerManager.getInstance().addTimer("hideTimer",
                    new ITimerTaskHandle() {
                        @Override
                        public void onTimerHandle(TaskData data) {
                            GetPartner.getInstance().show();
                            hide();
                        }
                    }, 1, 1700);
        }
    }

}
