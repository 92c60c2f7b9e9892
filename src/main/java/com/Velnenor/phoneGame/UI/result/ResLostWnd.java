/*
 * Runs the defeat window shown after a lost stage, as a lazily created singleton. The constructor
 * builds the parts that persist, while show() rebuilds the animated clips inside _mBg each time
 * and starts the guide timers. show() also logs the loss, raises the stored loss count and fills
 * the two role-recommendation clips. One touch callback routes exit, replay, role-page jumps and
 * the line-of-sight checkbox; hide() releases the clips and timers. show() and hide() are meant to
 * alternate, since each show creates new clips that only hide releases.
 */
package com.Velnenor.phoneGame.UI.result;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.phoneGame.net.HttpSender;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.resource.ResourceManager;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.List;

/***
 * 失败界面
 */
public class ResLostWnd extends UIWnd
{

    /**
     * Clips here are recreated in every show() and released with delMc in hide(), so they are only
     * valid while the window is shown.
     */
    private MovieClip _mleadMC;
    private MovieClip _mYunMC;
    private MovieClip _mMcFlashGhost;
    private MovieClip _mGuUp1;
    private MovieClip _mGuUp2;
    private MovieClip _mMZX;
    /**
     * Checkbox state for the LostMZX clip; it decides the flag sent with a replay request and
     * whether onSeverBeginBack sets GameValue.mIsTakeLine.
     */
    private boolean isMZX = false;
    private static ResLostWnd _mInstance;
    public Group _mBg = new Group();
    /**
     * Set when show() starts the first-loss guide and cleared by pressing exit or replay; if still
     * true at the next show(), the finger guide is scheduled instead.
     */
    private boolean isFirst = false;
    /**
     * The FailTime entry does nothing; both guide entries re-enable touch, which show() disabled
     * before scheduling them, then select and show a guide step.
     */
    private ITimerTaskHandle timerHandle = new ITimerTaskHandle()
    {
        public void onTimerHandle(TaskData data)
        {
            if (data.getName().equals("FailTime"))
            {

            }
            else if (data.getName().equals("GuideTime"))
            {
                phoneGame.getInstance().enTouchable();
                GuideWnd.getInstance().setGuide(GuideWnd.Lost_guid);
                GuideWnd.getInstance().show();
            }
            else if (data.getName().equals("GuideShouZhiTime"))
            {
                phoneGame.getInstance().enTouchable();
                GuideWnd.getInstance().setGuide(GuideWnd.LostShouZhi_guid);
                GuideWnd.getInstance().show();
            }
        }
    };
    /**
     * Set when the player leaves for a role page or the lead page, and reset to false at the end
     * of every show().
     */
    public static boolean isJump = false;
    /**
     * Role ids shown in the two recommendation clips, filled by recommend(); 0 means no role and
     * leaves that clip's badge empty.
     */
    int roleId1 = 0;
    public int roleId2 = 0;
    /**
     * Shared by the two named buttons, matched by listener target name, and by the per-show clips,
     * matched by object identity.
     */
    private IEventCallBack<TouchEvent> ICOnTouchDown = new IEventCallBack<TouchEvent>()
    {

        @Override
        public void onEventCallBack(TouchEvent e)
        {
            AudioPlayer.getInstance().playSound("audio/click.mp3");
            if (e.getListenerTargetName().equals("btnExit"))
            {
                // If the first-loss guide is still pending, pressing exit or replay moves it on to
                // its finger step and clears the flag so this happens once.
                if (GameValue.isGuide && isFirst)
                {
                    isFirst = false;
                    GuideWnd.getInstance().lostShouZhi();
                }
                hide();
                SceneTopInfo.getInstance().setY(856);
                // When the game is already in the scene-change state, its top bar and window are
                // shown here directly; the state is then set in either case.
                if (phoneGame.getInstance().getGameState() == SceneChangeState.getInstance())
                {
                    SceneTopInfo.getInstance().setVisible(true);
                    SceneTopInfo.getInstance().isGTAndNYShow(false);
                    SceneChangeWnd.getInstance().show();
                }
                phoneGame.getInstance().setGameState(SceneChangeState.getInstance());

            }
            else if (e.getListenerTargetName().equals("btnRePlay"))
            {
                if (GameValue.isGuide && isFirst)
                {
                    isFirst = false;
                    GuideWnd.getInstance().lostShouZhi();
                }
                int guan = GuanDataMgr.getInstance().mCurrGuanId;
                int tl = GuanDataMgr.getInstance().getGuanDataById(guan).mphyOput;
                // A replay is only requested when the stage's stamina cost fits the current
                // stamina; otherwise the mall opens on page 2 instead.
                if (tl <= GoodsEnum.getGoodsNum(GoodsEnum.TILI))
                {
                    // StartType is set to 4 before the begin request; the second argument is 1
                    // when the line-of-sight box is checked, else 0.
                    FightDataCfg.StartType = 4;
                    ProSender.getInstance().sendFightBegin(GuanDataMgr.getInstance().mCurrGuanId, isMZX ? 1 : 0);
                }
                else
                {
                    MallWnd.getInstance().setPage(2, false);
                }
            }
            else if (e.getTarget() == _mGuUp1)
            {
                jumpNewRolePage((Actor) e.getTarget(), roleId1);
            }
            else if (e.getTarget() == _mGuUp2)
            {
                jumpNewRolePage((Actor) e.getTarget(), roleId2);
            }
            else if (e.getTarget() == _mMZX)
            {
                // Unchecking always succeeds; checking requires buyData[1] units of goods type
                // buyData[0]. For example, a price of {JINBI, 50} with 30 owned opens mall page 3,
                // while any other goods type opens page 1. With no price data nothing happens.
                if (isMZX)
                {
                    _mMZX.swapMcByName("gou", Sprite_m.getSprite_m("wnd/daojung.png"));
                    isMZX = false;
                }
                else
                {
                    //获取购买数据(道具 或者金币)
                    int[] buyData = CoinMag.getInstance().getItemPrice(GoodsEnum.LINESIGHT);
                    //判断道具或者金币是否足够
                    if (buyData != null && buyData[1] <= GoodsEnum.getGoodsNum(buyData[0]))
                    {
                        _mMZX.swapMcByName("gou", Sprite_m.getSprite_m("wnd/daojungg.png"));
                        isMZX = true;
                    }
                    else
                    {
                        if (buyData != null)
                            MallWnd.getInstance().setPage(buyData[0] == GoodsEnum.JINBI ? 3 : 1, false);
                    }
                }
            }
            else if (e.getTarget() == _mleadMC)
            {
                // Tapping the lead clip opens the loading window with arguments (9, 8) and marks
                // the window as left by a jump.
                ResLostWnd.isJump = true;
                PagLadingWnd.getInstance().showWnd(9, 8);
            }
        }
    };
    private Sprite_m _mGuang = Sprite_m.getSprite_m("flash/flashRes_sl_bgfs.png");
    private Sprite_m _mFightNot;
    private Sprite_m _mKGH;

    /**
     * Creates the window on first call; there is no synchronization, so it assumes calls from a
     * single thread.
     */
    public static ResLostWnd getInstance()
    {
        if (_mInstance == null)
        {
            _mInstance = new ResLostWnd();
        }
        return _mInstance;
    }

    /**
     * Builds the parts that last across shows. The glow goes in before _mBg so the per-show clips
     * draw above it. The kgh sprite ends at (310, 435).
     */
    public ResLostWnd()
    {
        super(UIManager.getInstance().getTopLay(), "lostWnd", UIShowType.DROP, UILayFixType.Custom, true);

        _mGuang.setPosition(70, 160);
        _mGuang.setScale(1.4f);
        _mGuang.setTouchable(Touchable.disabled);
        addActor(_mGuang);
        addActor(_mBg);
        getChildByName("btnExit").addEventListener("TouchDown", ICOnTouchDown);
        getChildByName("btnRePlay").addEventListener("TouchDown", ICOnTouchDown);
        _mFightNot = Sprite_m.getSprite_m("global/zlbz.png");
        _mFightNot.setPosition(165, 710);
        addActor(_mFightNot);

        _mKGH = Sprite_m.getSprite_m("wnd/kgh.png");
        _mKGH.setPosition(130 + 180, 480 - 45);
        addActor(_mKGH);
    }

    @Override
    public void show()
    {
        super.show();

        // The first-loss guide starts only once: first-loss not finished, not yet flagged in
        // GuideWnd, and send-loss not finished. It blocks touch until the GuideTime timer fires
        // and reports send-loss as finished. Otherwise a still-set isFirst schedules the finger
        // guide.
        if (GameValue.isGuide && !GuideData.getInstance().isFinish(GuideData.firstLost_guide) && !GuideWnd.isFirstLost && !GuideData.getInstance().isFinish(GuideData.sendLost_guide))
        {
            phoneGame.getInstance().disTouchable();
            GuideWnd.isFirstLost = true;
            TimerManager.getInstance().addTimer("GuideTime", timerHandle, 1, 1000);
            isFirst = true;
            ProSender.getInstance().finishGuide(GuideData.sendLost_guide);
        }
        else if (GameValue.isGuide && isFirst)
        {
            phoneGame.getInstance().disTouchable();
            TimerManager.getInstance().addTimer("GuideShouZhiTime", timerHandle, 1, 800);
        }
        // The notice shows when the recorded power is below the stage's recommended power; for
        // example, 800 against 1000 shows it, while 1000 against 1000 hides it.
        int nowFight = FightDataCfg.mRecomFight;
        int tuijianFight = GuanDataMgr.getInstance().getCurrGuanData().recomFight;
        if (nowFight < tuijianFight)
            _mFightNot.setVisible(true);
        else
            _mFightNot.setVisible(false);
        AudioPlayer.getInstance().stopFightBgMusic();
        AudioPlayer.getInstance().stopFightBlueLineMusic();
        AudioPlayer.getInstance().playSound("audio/dialog.mp3");
        // The fail sound is loaded from assets before it is played.
        ResourceManager.getAudioM().getSoundFromAssets("audio/Fail.mp3");
        AudioPlayer.getInstance().playSound("audio/Fail.mp3");
        HttpSender.getInstance().sendFightLog(GuanDataMgr.getInstance().mCurrGuanId, 3);

        // Clips are set not to clean up on their own because hide() removes them through delMc;
        // the "pp" part of the lead clip is blanked with an empty sprite.
        _mleadMC = MovieClipManager.getInstance().getMovieClip("mainPlayer_fear_" + GameValue.mLeadId, true);
        _mleadMC.setPosition(225, 330);
        _mleadMC.setIsAutoClean(false);
        _mleadMC.setScale(1.6f);
        _mleadMC.swapMcByName("pp", Sprite_m.getSprite_m());
        _mBg.addActor(_mleadMC);

        _mYunMC = MovieClipManager.getInstance().getMovieClip("LostYunMC", true);
        // The cloud, both recommendation clips and the checkbox clip are all placed at (270, 640).
        _mYunMC.setPosition(230 + 40, 560 + 80);
        _mYunMC.setIsAutoClean(false);
        _mBg.addActor(_mYunMC);

        _mGuUp1 = MovieClipManager.getInstance().getMovieClip("LostGoUp1", true);
        _mGuUp1.setPosition(230 + 40, 560 + 80);
        _mGuUp1.setIsAutoClean(false);
        _mBg.addActor(_mGuUp1);

        _mGuUp2 = MovieClipManager.getInstance().getMovieClip("LostGoUp", true);
        _mGuUp2.setPosition(230 + 40, 560 + 80);
        _mGuUp2.setIsAutoClean(false);
        _mBg.addActor(_mGuUp2);

        _mMZX = MovieClipManager.getInstance().getMovieClip("LostMZX", true);
        _mMZX.setPosition(230 + 40, 560 + 80);
        _mMZX.setIsAutoClean(false);
        _mBg.addActor(_mMZX);

        // The box starts checked whenever at least one line-of-sight item is owned; otherwise it
        // starts unchecked and its "gou" part shows the unchecked image.
        if (GoodsEnum.getGoodsNum(GoodsEnum.LINESIGHT) > 0)
        {
            isMZX = true;
        }
        else
        {
            isMZX = false;
            _mMZX.swapMcByName("gou", Sprite_m.getSprite_m("wnd/daojung.png"));
        }

        // Listeners are attached every show() because these clips are new instances each time.
        _mleadMC.addEventListener("TouchDown", ICOnTouchDown);
        _mGuUp1.addEventListener("TouchDown", ICOnTouchDown);
        _mGuUp2.addEventListener("TouchDown", ICOnTouchDown);
        _mMZX.addEventListener("TouchDown", ICOnTouchDown);

        _mMcFlashGhost = MovieClipManager.getInstance().getMovieClip("lostGhostMc", true);
        _mMcFlashGhost.setPosition(285, 345 + 135);
        _mMcFlashGhost.setIsAutoClean(false);
        _mBg.addActor(_mMcFlashGhost);

        TimerManager.getInstance().addTimer("FailTime", timerHandle, 1, 1200);
        // recommend() must run after the clips above exist, since it swaps parts inside _mGuUp1
        // and _mGuUp2.
        lostResHandle();
        recommend();
        isJump = false;


    }

    /**
     * Fills the two recommendation clips from the pet list. If a locked role is found for roleId1
     * and the list is empty, a second locked role, looked up with roleId1 as the second argument,
     * goes to clip 2 with the kzh badge. If the list is not empty, clip 2 takes getMinRoleId with
     * a level label instead. When clip 1 got no locked role, it takes another getMinRoleId result
     * with the ksj badge. A clip left with id 0 gets an empty badge.
     */
    private void recommend()
    {
        roleId1 = 0;
        roleId2 = 0;
        List<Integer> list = RoleDataMgr.getInstance().petArray();
        roleId1 = RoleDataMgr.getInstance().getLockRoleId(list, 0);
        if (roleId1 > 0)
        {
            _mGuUp1.swapMcByName("lead", Sprite_m.getSprite_m("wnd/xz_hb" + roleId1 + ".png"));
            _mGuUp1.swapMcByName("leadName", Sprite_m.getSprite_m("wnd/xz_name" + roleId1 + ".png"));
            if (list.size() == 0)
            {
                roleId2 = RoleDataMgr.getInstance().getLockRoleId(list, roleId1);
                if (roleId2 > 0)
                {
                    _mGuUp2.swapMcByName("lead", Sprite_m.getSprite_m("wnd/xz_hb" + roleId2 + ".png"));
                    _mGuUp2.swapMcByName("leadName", Sprite_m.getSprite_m("wnd/xz_name" + roleId2 + ".png"));
                    _mGuUp2.swapMcByName("canGoUp", Sprite_m.getSprite_m("global/kzh.png"));
                }
            }
        }
        if (list.size() > 0)
        {
            roleId2 = RoleDataMgr.getInstance().getMinRoleId(list, 0);
            if (roleId2 > 0)
            {
                _mGuUp2.swapMcByName("lead", Sprite_m.getSprite_m("wnd/xz_hb" + roleId2 + ".png"));
                _mGuUp2.swapMcByName("leadName", getCon(roleId2));
            }
            if (roleId1 == 0)
            {
                roleId1 = RoleDataMgr.getInstance().getMinRoleId(list, roleId2);
                if (roleId1 > 0)
                {
                    _mGuUp1.swapMcByName("lead", Sprite_m.getSprite_m("wnd/xz_hb" + roleId1 + ".png"));
                    _mGuUp1.swapMcByName("canGoUp", Sprite_m.getSprite_m("global/ksj.png"));
                    _mGuUp1.swapMcByName("leadName", getCon(roleId1));
                }
            }
        }
        if (roleId1 == 0)
            _mGuUp1.swapMcByName("canGoUp", Sprite_m.getSprite_m());
        if (roleId2 == 0)
            _mGuUp2.swapMcByName("canGoUp", Sprite_m.getSprite_m());
    }

    /**
     * Builds a level label: the ooolv sprite plus a digit series for the role's level from
     * GameUtils.getAssetUrl(68, lv). Both are shifted left by half the series width, so a 20-wide
     * series sits at x 26 and the sprite at x 5.
     */
    private DisplayObjectContainer getCon(int roleId)
    {
        int lv = RoleDataMgr.getInstance().getroleLVMap(roleId);
        DisplayObjectContainer lvCon = new DisplayObjectContainer();
        Sprite_m sp = Sprite_m.getSprite_m("ooolv.png");
        SeriesSprite ser = SeriesSprite.getObj();
        ser.setDisplay(GameUtils.getAssetUrl(68, lv));
        ser.setPosition(36 - ser.getWidth() * 0.5f, 1);
        sp.setPosition(15 - ser.getWidth() * 0.5f, 3);
        lvCon.addActor(sp);
        lvCon.addActor(ser);
        return lvCon;
    }

    /**
     * Releases every per-show clip and stops the fail sound. If the first-loss guide was started
     * but not finished, it advances that guide. All three named timers are removed so a pending
     * guide step cannot fire after the window closes.
     */
    @Override
    public void hide()
    {
        super.hide();
        delMc(_mleadMC);
        delMc(_mYunMC);
        delMc(_mMcFlashGhost);
        delMc(_mGuUp1);
        delMc(_mGuUp2);
        delMc(_mMZX);
        AudioPlayer.getInstance().StopSound("audio/Fail.mp3");
        if (GameValue.isGuide && (!GuideData.getInstance().isFinish(GuideData.firstLost_guide) && GuideWnd.isFirstLost))
        {
            GuideWnd.getInstance().lost();
        }
        TimerManager.getInstance().removeTime("FailTime");
        TimerManager.getInstance().removeTime("GuideTime");
        TimerManager.getInstance().removeTime("GuideShouZhiTime");

    }


    /**
     * Records the role for the new-role window before opening the loading window with arguments
     * (9, 2).
     */
    private void jumpNewRolePage(Actor actor, int roleId)
    {
        isJump = true;
        NewRoleInfWnd.getInstance().setLashRole(roleId);
        PagLadingWnd.getInstance().showWnd(9, 2);
    }


    /**
     * Carries the checkbox choice into GameValue.mIsTakeLine only when it is checked, then opens
     * the loading window with arguments (9, 7).
     */
    public void onSeverBeginBack()
    {
        if (isMZX)
        {
            GameValue.mIsTakeLine = true;
        }
        PagLadingWnd.getInstance().showWnd(9, 7);
    }

    /**
     * Adds one to the stored loss count of the current stage and saves preferences; for example, a
     * stored 2 becomes 3. It runs once per show().
     */
    public void lostResHandle()
    {
        int lostTime = GameValue.getSceneLostTimes(GuanDataMgr.getInstance().mCurrGuanId);
        GameValue.setSceneLostTimes(GuanDataMgr.getInstance().mCurrGuanId, ++lostTime);
        GameValue.getInstance().savePreferencesData();
    }
}
