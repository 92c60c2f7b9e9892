/*
 * Builds the bottom bar of the level-select screen and routes its buttons to the settings, mall
 * and gift windows. The constructor keeps the layout's hero and box-draw buttons hidden and adds
 * code-made sprites in two scalable containers that also carry a badge icon and a digit count.
 * Each onShow refreshes those badges and then, through OpenEntrance, sets the bar's x offset and
 * opens or hides gift entries in PacksComposing, based on maxScene and the guide flags. popBnt1
 * plays a one-time reveal per level and records it in the isFifth…isTenth flags, which
 * OpenEntrance reads so an entry stays in the right state.
 */
package com.Velnenor.phoneGame.UI.xuanGuan;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.Setting.SettingWnd;
import com.Velnenor.phoneGame.UI.activityPacks.PacksComposing;
import com.Velnenor.phoneGame.UI.cj.ChoujiangBox;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SceneChangeBottom extends UIWnd {
    /**
     * Holds the box-draw button, key badge and key count so they scale together; the origin
     * (60,40) set below is the pivot for pulse and press scaling.
     */
    DisplayObjectContainer containerKey = new DisplayObjectContainer();
    /**
     * Same grouping for the hero button, its badge and count.
     */
    DisplayObjectContainer containerGoUp = new DisplayObjectContainer();

    protected SceneChangeBottom() {
        super(UIManager.getInstance().getBgLay(), "sceneSelectTipBottom", UIShowType.NONE, UILayFixType.Custom, false);
        setX(28f);
        getChildByName("btnSet").addEventListener("TouchDown", ICOnTouchDown);
        getChildByName("btnWall").addEventListener("TouchDown", ICOnTouchDown);
        // The layout buttons stay hidden but keep their positions, which the code-made sprites
        // below copy.
        getChildByName("btnHero").setVisible(false);
        getChildByName("btnBoxDraw").setVisible(false);
        // The window itself takes no touches; only its children do.
        setTouchable(Touchable.childrenOnly);
        getChildByName("btnLead").addEventListener("TouchDown", ICOnTouchDown);

        addActor(containerKey);
        addActor(containerGoUp);
        containerKey.setPosition(185f, -10f);
        containerGoUp.setPosition(80f, -10f);
        containerKey.setOrigin(60f, 40f);
        containerGoUp.setOrigin(60f, 40f);

        _mBtnHero = Sprite_m.getSprite_m("wnd/ppl_kpp_hb.png");
        containerGoUp.addActor(_mBtnHero);
        // Subtracting the container offset makes container position plus local position equal the
        // layout button spot; a btnHero at x 100 gives local x 20, since the container sits at x
        // 80.
        _mBtnHero.setPosition(-containerGoUp.getX()+getChildByName("btnHero").getX(), -containerGoUp.getY()+getChildByName("btnHero").getY());
        _mBtnHero.addEventListener("TouchDown", ICOnTouchDown);


        _mBtnBoxDraw = Sprite_m.getSprite_m("wnd/ppl_kpp_cj.png");
        containerKey.addActor(_mBtnBoxDraw);
        _mBtnBoxDraw.setPosition(-containerKey.getX()+getChildByName("btnBoxDraw").getX(), -containerKey.getY()+getChildByName("btnBoxDraw").getY());
        _mBtnBoxDraw.addEventListener("TouchDown", ICOnTouchDown);

        _mKeyIcom = Sprite_m.getSprite_m("tsquan.png");
        _mKeyIcom.setPosition(70f, 70f);
        containerKey.addActor(_mKeyIcom);
        // Badge pieces ignore touches so a tap on them does not land on the badge instead of the
        // button.
        _mKeyIcom.setTouchable(Touchable.disabled);

        _mGoUpIcom = Sprite_m.getSprite_m("global/gq_xiaohongquan.png");
        _mGoUpIcom.setPosition(70f, 70f);
        containerGoUp.addActor(_mGoUpIcom);
        _mGoUpIcom.setTouchable(Touchable.disabled);

        _mKeyNum = SeriesSprite.getObj();
        containerKey.addActor(_mKeyNum);
        _mKeyNum.setTouchable(Touchable.disabled);

        _mGoUpNum = SeriesSprite.getObj();
        containerGoUp.addActor(_mGoUpNum);
        _mGoUpNum.setTouchable(Touchable.disabled);


    }

    /**
     * Each loop is a 2s elastic grow by 0.1 plus a 0.2s snap back to 1, so 9999 loops last about
     * 22,000 seconds; callers reset scale and clear actions first so loops do not stack.
     */
    public void showHXT(Object object){
        ((Actor) object).addAction(repeat(9999, sequence(Actions.scaleBy(0.1f, 0.1f, 2f, Interpolation.elastic),scaleTo(1f, 1f, 0.2f))));
    }

    @Override
    protected void onShow() {
        super.onShow();

        /**背包数量*/
        _mGoUpIcom.setPosition(82f, 84f);
        containerKey.setScale(1f);
        // Clearing here drops any pulse left from a previous show before it may be started again.
        containerKey.clearActions();

        if (GoodsEnum.getGoodsNum(GoodsEnum.YaoShi) > 0) {
            _mKeyIcom.setVisible(true);
            _mKeyNum.setVisible(true);
            showHXT(containerKey);
            // Digits come from asset series 21 with -6 spacing.
            _mKeyNum.setDisplay(GameUtils.getAssetUrl(21, GoodsEnum.getGoodsNum(GoodsEnum.YaoShi)),
                    -6);
            // Centers the count on x 89: a 20-wide number is placed at x 79.
            _mKeyNum.setPosition(89f - _mKeyNum.getWidth() * 0.5f, 87f);
        } else {
            _mKeyIcom.setVisible(false);
            _mKeyNum.setVisible(false);
        }
        flushGoUpNum();
        OpenEntrance();
    }
    /*打开礼包入口*/
    private void OpenEntrance() {
        // Slot 2 opens only when its pay flag is set and item 1014 is shown; slot 1 below uses
        // item 1013.
        if(PayMrg.isOpenGuiZu && PayMrg.getInstance().isShow(1014)){
            PacksComposing.getInstance().setOpenState(2,1);
        }else {
            PacksComposing.getInstance().setOpenState(2,0);
        }

        if(PayMrg.isOpenShouCh && PayMrg.getInstance().isShow(1013)){
            PacksComposing.getInstance().setOpenState(1,1);
        }else {
            PacksComposing.getInstance().setOpenState(1,0);
        }

        // maxScene minus one is the zero-based level that popBnt1 also uses; past scene 23 both
        // entries are shown outright.
        if (GameValue.maxScene > 23) {//新手礼包，限时礼包
            PacksComposing.getInstance().mLoginReward().setVisible(true);
            PacksComposing.getInstance().mTotalSign().setVisible(true);
        } else if(GameValue.isGuide) {
            getChildByName("btnLead").setVisible(false);
            // The bar's x hides buttons not yet revealed: from level 2 up to level 6 before
            // isSixth it sits at 227, and popBnt3 later slides it to 130, then to 20 at level 7.
            if(GameValue.maxScene - 1 >= 2 && !GameValue.isGQ2First){   //3关设置
                if (GameValue.maxScene -1 <= 6 && !isSixth){//游戏界面亮
                    setX(227f);
                }else if(GameValue.maxScene -1 <= 7 && !isSeventh){
                    setX(137f);
                }else {
                    setX(17f);
                }
            }else {
                // Before level 2, or when isGQ2First is set, the bar is pushed to 447.
                setX(447f);
            }
            if (GameValue.maxScene > 5 && !PayMrg.isOpenShouCh){  //初始礼包，6关开启
                // Only the exact level whose reveal has not yet run keeps the entry closed; any
                // later level opens it.
                if (!isFifth && GameValue.maxScene - 1 == 5){//游戏界面灰
                    PacksComposing.getInstance().setOpenState(1,0);
                }else {
                    PacksComposing.getInstance().setOpenState(1,1);
                }
            }
            if (GameValue.maxScene > 9 && !PayMrg.isOpenGuiZu){ //贵族礼包，10关开启
                if (!isNinth && GameValue.maxScene - 1 == 9){//游戏界面灰
                    PacksComposing.getInstance().setOpenState(2,0);
                }else {
                    PacksComposing.getInstance().setOpenState(2,1);
                }
            }
            if (GameValue.maxScene > 8){ //新手礼包，9关开启
                if (!isEighth && GameValue.maxScene - 1 == 8){//游戏界面灰
                    PacksComposing.getInstance().mLoginReward().setVisible(false);
                }else {
                    PacksComposing.getInstance().mLoginReward().setVisible(true);
                }
            }
            if (GameValue.maxScene > 10){ //限时礼包，11关开启
                if (!isTenth && GameValue.maxScene - 1 == 10){//游戏界面灰
                    PacksComposing.getInstance().mTotalSign().setVisible(false);
                }else {
                    PacksComposing.getInstance().mTotalSign().setVisible(true);
                }
            }
            if (GameValue.maxScene > 19){ //新手引导20关重置
                // This check compares maxScene itself with 20, not maxScene minus one.
                if (!GameValue.isTwentieth && GameValue.maxScene == 20){//游戏界面灰
                    getChildByName("btnLead").setVisible(false);
                }else {
                    getChildByName("btnLead").setVisible(true);
                }
            }
        }
    }

    /**
     * Set to true by popBnt1 on its first call for a level and read by OpenEntrance to choose
     * between the hidden and shown state.
     */
    private boolean isFifth = false, isSixth = false, isSeventh = false, isEighth = false, isNinth = false, isTenth = false;

    public void popBnt(){
        // After 0.2s the bar bounces to x 330 and then x 230; touch is re-enabled and the main-map
        // guide shown only once both moves end.
        addAction(sequence(delay(0.2f), moveTo(330, 20, 0.3f, Interpolation.bounceOut), moveTo(230, 20, 0.3f, Interpolation.bounceOut), Actions.run(new Runnable() {
            @Override
            public void run() {
                phoneGame.getInstance().enTouchable();
                GuideWnd.getInstance().setGuide(GuideWnd.MainMap_guide);
                GuideWnd.getInstance().show();
            }
        })));
    }

    /**
     * 限时、新手礼包、小游戏、总签到入口开启
     */
    public void popBnt1(){
        // guan equals GameValue.maxScene minus one.
        int guan = GameValue.maxScene - 1;//从0开始
        if (guan == 5 && !PayMrg.isOpenShouCh){  //初始礼包
            if (!isFifth){
                // The first call for level 5 only sets the flag and leaves slot 1 closed; a second
                // call with the same level opens it.
                isFifth = true;
                // The starter pack (slot 1) stays closed here and opens on a later call.
                PacksComposing.getInstance().setOpenState(1,0);
                return;
            }
            PacksComposing.getInstance().setOpenState(1,1);
        } else if (guan == 6){ //游戏界面开启
            if (!isSixth){
                isSixth = true;
                // Slides the bar to x 130.
                popBnt3(getChildByName("btnSet"), 130);
            }
        } else if (guan == 7){//游戏界面开启
            if (!isSeventh){
                isSeventh = true;
                // Slides the bar to x 20.
                popBnt3(getChildByName("btnWall"), 20);
            }
        } else if (guan == 8){  //新手礼包
            if (!isEighth){
                isEighth = true;
                // First call fades the entry in and returns; later calls just make it visible.
                popBnt2(PacksComposing.getInstance().mLoginReward(), false);
                return;
            }
            PacksComposing.getInstance().mLoginReward().setVisible(true);
        } else if (guan == 9 && !PayMrg.isOpenGuiZu){ //贵族礼包
            if (!isNinth){
                isNinth = true;
                // Like level 5, the first call keeps slot 2 closed and a second call opens it.
                PacksComposing.getInstance().setOpenState(2,0);
                return;
            }
            PacksComposing.getInstance().setOpenState(2,1);
        } else if (guan == 10){ //限时礼包
            if (!isTenth){
                isTenth = true;
                popBnt2(PacksComposing.getInstance().mTotalSign(), false);
                return;
            }
            PacksComposing.getInstance().mTotalSign().setVisible(true);
        } else if (guan == 20){ //重置
            // With isTwentieth set, the lead button is animated in and the lead guide starts when
            // the animation ends; otherwise it is shown at once.
            if (GameValue.isTwentieth){
                popBnt2(getChildByName("btnLead"), true);
                return;
            }
            getChildByName("btnLead").setVisible(true);
        }
    }

    public void popBnt2(Actor bnt, boolean startLeadGuide){
        // Alpha is zeroed before making it visible so it appears only through the fade.
        bnt.getColor().a = 0;
        bnt.setVisible(true);
        // Fades in over 0.2s while growing to 1.2, then settles to 1 over 0.1s, about 0.5s in all
        // with the delay.
        bnt.addAction(sequence(delay(0.2f), parallel(alpha(1, 0.2f), scaleTo(1.2f, 1.2f, 0.2f)), scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (startLeadGuide){
                    // The select window stops taking touches while the lead guide runs.
                    SceneChangeWnd.getInstance().setTouchable(Touchable.disabled);
                    GuideWnd.getInstance().setGuide(GuideWnd.Lead_guid);
                    GuideWnd.getInstance().show();
                }
            }
        })));
    }

    /**
     * 游戏界面入口开启
     */
    public void popBnt3(Actor bnt, int x){
        // The bnt argument is not read; the whole bar is moved to x after a 0.3s delay.
        addAction(sequence(delay(0.3f), moveTo(x, 20, 0.3f, Interpolation.bounceOut)));
    }

    private IEventCallBack<TouchEvent> ICOnTouchDown = new IEventCallBack<TouchEvent>() {
        @Override
        public void onEventCallBack(TouchEvent e) {
            // Stops the touch here so no other listener handles it after the click sound.
            e.stopImmediatePropagation();
            AudioPlayer.getInstance().playSound("audio/click.mp3");

            // When mIsTongG is set, any touch first finishes TongGEffect.
            if (GameValue.mIsTongG) TongGEffect.getInstance().finish();
            // Layout buttons are matched by listener target name, while the code-made sprites are
            // matched by identity.
            if (e.getListenerTargetName().equals("btnSet")) {//设置界面
                SettingWnd.getInstance().show();
            } else if (e.getListenerTargetName().equals("btnWall")) {//商城
                MallWnd.getInstance().setPage(1, true);
            } else if (e.getTarget() == _mBtnHero) {//英雄
                // Resetting and clearing stops the badge pulse so the press bounce starts from
                // scale 1; the pulse returns on the next onShow.
                containerGoUp.setScale(1f);
                containerGoUp.clearActions();
                bntAction(containerGoUp);
                PagLadingWnd.getInstance().showWnd(1, 2);
            } else if (e.getTarget() == _mBtnBoxDraw) {//抽奖
                containerKey.setScale(1f);
                containerKey.clearActions();
                bntAction(containerKey);
                // The draw box is set to show its back button before page 3 opens.
                ChoujiangBox.getInstance().isShowBackBtn(true);

                PagLadingWnd.getInstance().showWnd(1, 3);
            } else if (e.getListenerTargetName().equals("btnLead")) {
                PagLadingWnd.getInstance().showWnd(1, 8);
            }
        }
    };

    private Sprite_m _mBtnHero;
    private Sprite_m _mBtnBoxDraw;


    private Sprite_m _mKeyIcom;
    private Sprite_m _mGoUpIcom;
    private SeriesSprite _mKeyNum;
    private SeriesSprite _mGoUpNum;

    /**
     * 刷新英雄蛋数量
     */
    public void flushGoUpNum() {
        // The hero count is whatever getRoleOperable returns; zero or less hides both badge
        // pieces.
        int eggNum = RoleDataMgr.getInstance().getRoleOperable();
        containerGoUp.setScale(1f);
        // Clearing first keeps showHXT from adding a second loop on each refresh.
        containerGoUp.clearActions();

        if (eggNum > 0) {
            _mGoUpIcom.setVisible(true);
            _mGoUpNum.setVisible(false);
            showHXT(containerGoUp);
            _mGoUpNum.setDisplay(GameUtils.getAssetUrl(21, eggNum), -6);
            //让数字在图标中心
            _mGoUpNum.setPosition(89f - _mGoUpNum.getWidth() * 0.5f, 87f);
        } else {
            _mGoUpIcom.setVisible(false);
            _mGoUpNum.setVisible(false);
        }
    }

    /**
     * Press bounce: shrink to 0.8 over 0.1s, then back to 1 over 0.1s.
     */
    public void bntAction(Object object) {
        ((Actor) object).addAction(sequence(scaleTo(0.8f, 0.8f, 0.1f), scaleTo(1f, 1f, 0.1f)));
    }

}
