/*
 * Runs the start screen as one shared instance, from the logo flash through the welcome scene to
 * the opening comic. show() starts the logo flash and queues an async task that loads the scene's
 * clip data. update() continues the logo past frame 30 only once that task has called back and the
 * flash has reached that frame; when the logo ends, playEnterGame() builds the scene. The start
 * button opens the socket and sends login requests. enterGame() clears the scene and plays four
 * comic pages, which touches step through, then hands off through enterGameOrMain(1).
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.net.HttpSender;
import com.Velnenor.phoneGame.net.ProManager;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.MovieClipSafe;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.module.AsynTask;
import com.Velnenor.plugins.module.ModuleMag;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 开始界面
 *
 */
public class WelcomeWnd extends MovieClipSafe {
    /**
     * Created on the first getInstance() call and reused after that, so every field keeps its
     * value between show() and hide().
     */
    private static WelcomeWnd mInstance;
    private Sprite_m _mBG;
    private MovieClip _mBtnStart;
    private MovieClip _mMcBG;
    private MovieClip _mMcYun1;
    private MovieClip _mMcYun2;
    private MovieClip _mMcYun3;
    private MovieClip _mMcYun4;
    private MovieClip _mMcYun5;
    private MovieClip _mMcYun6;
    private MovieClip _mMcGuang;
    private MovieClip _mMcLead;
    private MovieClip _mMcLeadCao;
    private MovieClip _mMcLeadWei;
    private MovieClip _mMcLeadYan;
    private MovieClip _mMcLogo;
    private MovieClip _mMcLogoSy;
    private MovieClip _mMcShuYe;

    private Sprite_m _mJiaQuan;
    private Sprite_m _mKeFu;
    /**
     * Set by onPlayCallBack when the flash reaches frame 30, and cleared by update() once it
     * continues the logo.
     */
    private Boolean _mFlashFinish = false;

    /**
     * Set only by _mTask.callBack(); show() resets it so a second show() waits for a fresh load.
     */
    private Boolean _mIsWelLoaded = false;


    /**
     * Handles MC_PlayingEvent from the comic pages: "play" moves page forward and shows the hint
     * clip, and "end" swaps in the next page.
     */
    private IEventCallBack<Event> onComicEvent;//向导动画回调

    public static WelcomeWnd getInstance() {
        if (mInstance == null) {
            mInstance = new WelcomeWnd();
        }
        return mInstance;
    }

    private WelcomeWnd() {
        // playEnterGame() reloads this sprite if delMC() has nulled it, so this early load only
        // covers the first scene.
        if (GameValue.quanXian) {
            _mJiaQuan = Sprite_m.getSprite_m("global/jiankangyouxi.png");
        }
        onComicEvent = new IEventCallBack<Event>() {
            @Override
            public void onEventCallBack(Event e) {
                if (e.getType().equals("MC_PlayingEvent")) {
                    if (e.getData().equals("play")) { //开始播放
                        // The hint clip is built once, scaled to 0.8 and put on the tip layer,
                        // then shown or hidden on each page after that.
                        if (_mShouZhiMc == null) {
                            _mShouZhiMc = MovieClipManager.getInstance().getMovieClip("FlipMC", true);
                            _mShouZhiMc.setScale(0.8f);
                            _mShouZhiMc.setPosition(480, 55);
                            UIManager.getInstance().getTipLay().addActor(_mShouZhiMc);
                        }
                        pageIsTouch = true;
                        // The touch handler accepts a page only when its name equals "BeginPage" +
                        // page. enterGame() sets page to 0, so BeginPage1's play event makes it 1
                        // and the names match.
                        page++;
                        _mShouZhiMc.setVisible(true);
                    } else if (e.getData().equals("end")) {
                        // The finished page is removed before its successor is created. With page
                        // 3, BeginPage4 is created; no branch covers page 4, because the touch on
                        // page 4 leaves the comic instead of replaying.
                        delMc(manhua);
                        if (page == 1) {
                            manhua = creatMC("BeginPage2");
                        } else if (page == 2) {
                            manhua = creatMC("BeginPage3");
                        } else if (page == 3) {
                            manhua = creatMC("BeginPage4");
                        }
                        // Touches are allowed again on the new page; the touch handler turns this
                        // off so one tap can't advance twice.
                        pageIsTouch = true;
                    }
                }
            }
        };
    }

    MovieClip _mShouZhiMc;
    MovieClip manhua;

    /**
     * 显示开始界面
     */
    public void show() {
        //加载音效在Assen中
        ResourceManager.getAudioM().getSoundFromAssets("audio/LOGO_Pop.mp3");
        ResourceManager.getAudioM().getSoundFromAssets("audio/BeginBnt_Pop.mp3");
        ResourceManager.getAudioM().getSoundFromAssets("audio/click.mp3");
        ResourceManager.getAudioM().getSoundFromAssets("audio/dialog.mp3");
        ResourceManager.getAudioM().getSoundFromAssets("audio/Leaf_Join.mp3");
        ResourceManager.getAudioM().getSoundFromAssets("audio/Leaf_Leave.mp3");
        // Both flags are reset before the flash starts, so values left from an earlier showing
        // can't make update() continue the logo early.
        _mFlashFinish = false;
        _mIsWelLoaded = false;      //重置资源模块加载完毕
        playLogoSY();              //播放logo闪烁动画
        // The task runs alongside the flash, and update() waits for whichever of the two finishes
        // last.
        ModuleMag.getInstance().addAsynTask(_mTask);
    }

    //异步任务，获得资源模块
    private AsynTask _mTask = new AsynTask(null) {
        @Override
        public void handle() {
            // Loads each welcome clip's data ahead of time, so playEnterGame() can build the clips
            // once the flag is set.
            MovieClipManager.getInstance().getMCXmlData("WelLeadCao");
            MovieClipManager.getInstance().getMCXmlData("WelYunMC1");
            MovieClipManager.getInstance().getMCXmlData("WelYunMC2");
            MovieClipManager.getInstance().getMCXmlData("WelYunMC3");
            MovieClipManager.getInstance().getMCXmlData("WelYunMC4");
            MovieClipManager.getInstance().getMCXmlData("WelYunMC5");
            MovieClipManager.getInstance().getMCXmlData("WelYunMC6");
            MovieClipManager.getInstance().getMCXmlData("WelBG");
            MovieClipManager.getInstance().getMCXmlData("WelBtnStart");
            MovieClipManager.getInstance().getMCXmlData("WelGuang");
            MovieClipManager.getInstance().getMCXmlData("WelLead");
            MovieClipManager.getInstance().getMCXmlData("WelShuYe");

        }

        @Override
        public void callBack() {
            _mIsWelLoaded = true;
        }
    };

    /**
     * 隐藏开始界面
     */
    public void hide() {
        // _mBG is assigned only in playEnterGame(), so hide() expects the scene to have been
        // built.
        _mBG.remove();
        ObjPool.getInstance().addPool(_mBG);
        delMC();
        SelUseNameWnd.getInstance().hide();
    }

    private void delMC() {
        if (_mJiaQuan != null) {
            _mJiaQuan.remove();
            ObjPool.getInstance().addPool(_mJiaQuan);
            _mJiaQuan = null;
        }

        if (_mKeFu != null) {
            _mKeFu.remove();
            ObjPool.getInstance().addPool(_mKeFu);
            _mKeFu = null;
        }
        // The comic page and the hint clip are cleared with the scene clips, so enterGame() and
        // hide() both leave nothing behind.
        delMc(manhua);
        delMc(_mMcBG);
        delMc(_mMcYun1);
        delMc(_mMcYun2);
        delMc(_mMcYun3);
        delMc(_mMcYun4);
        delMc(_mMcYun5);
        delMc(_mMcYun6);
        delMc(_mBtnStart);
        delMc(_mMcLead);
        delMc(_mMcLeadYan);
        delMc(_mMcLeadWei);
        delMc(_mMcLeadCao);
        delMc(_mMcShuYe);
        delMc(_mMcGuang);
        delMc(_mMcLogo);
        delMc(_mShouZhiMc);
    }

    /**
     * 进入游戏
     */
    public void enterGame() {
        delMC();//清除动画
        // delMC() leaves the sky sprite in place; tinting it black turns it into a backdrop for
        // the comic.
        _mBG.setColor(Color.BLACK);
        pageIsTouch = false;

        page = 0;
        // Pages start at 0, and the first page's play event sets it to 1.
        manhua = creatMC("BeginPage1");
        SelUseNameWnd.getInstance().hide();
    }

    private MovieClip creatMC(String name) {
        // Passing onComicEvent sends this page's play and end events to the comic handler.
        MovieClip mc = MovieClipManager.getInstance().getMovieClip(name, false, onComicEvent);
        // Frames 1 to 70 play once; a touch later plays frames 73 to 102.
        mc.goToAndPlay(1, 70, false);
        // Auto-clean is off, so the page stays after it stops and must be removed through delMc.
        mc.setIsAutoClean(false);
        mc.addEventListener("TouchDown", onTouchDown);
        UIManager.getInstance().getTopLay().addActor(mc);
        mc.setTouchable(Touchable.enabled);
        mc.setPosition(269f, 482f);
        // The name is what the touch handler compares with "BeginPage" + page.
        mc.setName(name);
        return mc;
    }

    private void playLogoSY() {        //logo闪烁动画
        // mLogo_sy  天易版本特殊处理
        String name = "mcLogo_sy";
        // The TianYi build uses its own flash clip, as it does for the logo and the service image.
        if (PayMrg.getInstance().isTianYi()) {
            name = "mcLogo_sy_ty";
        }
        _mMcLogoSy = MovieClipManager.getInstance().getMovieClip(name, false, onPlayCallBack);
        // Frames 1 to 30 play once; update() later plays frame 30 to the last frame.
        _mMcLogoSy.goToAndPlay(1, 30, false);
        _mMcLogoSy.setIsAutoClean(false);
        _mMcLogoSy.setPosition(UIManager.UILayWidth * 0.5f, UIManager.UILayHeight * 0.5f);
        UIManager.getInstance().getTopLay().addActor(_mMcLogoSy);
    }

    private IEventCallBack<Event> onPlayCallBack = new IEventCallBack<Event>() {
        public void onEventCallBack(Event e) {
            if (e.getTarget().equals(_mMcLogoSy)) {
                MovieClip mc = (MovieClip) e.getTarget();
                // Frame 30 marks the end of the first part. The last frame removes the flash and
                // builds the scene, so playEnterGame() runs once per flash.
                if (mc.getCurrFrame() == 30) {            //logo闪烁动画播放完以后会停留在第30帧
                    _mFlashFinish = true;                //logo闪烁动画播放完
                } else if (mc.getCurrFrame() == mc.getTotalFrame()) //闪烁动画播放次数完毕
                {
                    delMc(_mMcLogoSy);
                    _mMcLogoSy = null;
                    playEnterGame();
                }
            }
        }
    };

    /**
     * 调用每一帧事件
     */
    public void update() {
        if (_mIsWelLoaded && _mFlashFinish) {
            // Example: if loading finishes first, the logo holds at frame 30 until the flash gets
            // there. If the flash gets there first, it holds until callBack() sets the loaded
            // flag.
            _mMcLogoSy.goToAndPlay(30, _mMcLogoSy.getTotalFrame(), false);           //logo闪烁动画继续后面的帧动画
            // Clearing the flag stops the jump from being replayed on every frame.
            _mFlashFinish = false;
        }
    }

    /**
     * Actors added later to the top layer draw over earlier ones. The sky image is added first and
     * the start button last, so the button is on top.
     */
    private void playEnterGame() {
        AudioPlayer.getInstance().playWelBgMusic();
        _mBG = Sprite_m.getSprite_m("global/ks_tian.png");
        UIManager.getInstance().getTopLay().addActor(_mBG);
        _mBG.setPosition(0, 0);
        _mMcYun1 = createMC("WelYunMC1", -253, 1148, true);
        _mMcYun2 = createMC("WelYunMC2", 415, 498, true);
        _mMcYun3 = createMC("WelYunMC3", -210, 673, true);
        _mMcYun4 = createMC("WelYunMC4", 291, 737, true);
        _mMcYun5 = createMC("WelYunMC5", 364, 870, true);
        _mMcYun6 = createMC("WelYunMC6", -393, 1049, true);

        _mMcLead = createMC("WelLead", 80.85f, 673.6f, true);
        _mMcLeadWei = createMC("WelLeadWei", 90.85f, 661f, true);
        _mMcLeadYan = createMC("WelLeadYan", 90.85f, 661f, true);

        _mMcBG = createMC("WelBG", 264.85f, 9f, true);
        _mMcLeadCao = createMC("WelLeadCao", 264.85f, 9f, true);
        _mMcShuYe = createMC("WelShuYe", -179.4f, 949.8f, true);
        _mMcGuang = createMC("WelGuang", -263.15f, 1533f, true);
        // The logo plays once, stays after it ends, and takes no touches.
        _mMcLogo = createMC(getLogoName(), 288f, 835f, false);
        _mMcLogo.setIsAutoClean(false);
        _mMcLogo.setTouchable(Touchable.disabled);
        _mBtnStart = createMC("WelBtnStart", 276.25f, 228, true);
        // This handler is shared with the comic pages, and it checks the event target to tell them
        // apart.
        _mBtnStart.addEventListener("TouchDown", onTouchDown);

        AudioPlayer.getInstance().playSound("audio/LOGO_Pop.mp3");
        AudioPlayer.getInstance().playSound("audio/BeginBnt_Pop.mp3");


        // The health notice shows when GameValue.quanXian is set; delMC() nulls it, so a scene
        // built again loads it again.
        if (GameValue.quanXian) {
            if (_mJiaQuan == null)
                _mJiaQuan = Sprite_m.getSprite_m("global/jiankangyouxi.png");
            UIManager.getInstance().getTopLay().addActor(_mJiaQuan);
            _mJiaQuan.setPosition(100, 40);
        }

        if (PayMrg.getInstance().isTianYi()) {
            _mKeFu = Sprite_m.getSprite_m("wnd/tianyidh.png");
            UIManager.getInstance().getTopLay().addActor(_mKeFu);
            _mKeFu.setPosition(120, 0);
        }


        // In test mode a name-selection window opens; hide() and enterGame() both close it.
        if (GameValue.mIsTest) {
            SelUseNameWnd.getInstance().show();
        }
    }

    private String getLogoName() {
        return PayMrg.getInstance().isTianYi() ? "LoGoMc2" : "LoGoMc";
    }

    /**
     * Unlike creatMC(), this adds no event listener and leaves auto-clean at its default.
     */
    private MovieClip createMC(String name, float x, float y, boolean isLoop) {
        MovieClip clip = MovieClipManager.getInstance().getMovieClip(name, isLoop);
        clip.setPosition(x, y);
        UIManager.getInstance().getTopLay().addActor(clip);
        return clip;
    }

    /**
     * 开始界面开始按钮监听
     */
    private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
        public void onEventCallBack(TouchEvent e) {
            if (e.getTarget() == _mBtnStart) {
                AudioPlayer.getInstance().playSound("audio/click.mp3");
                // The button shrinks to 0.85 and returns over 0.2 seconds, and then enter() runs.
                _mBtnStart.addAction(Actions.sequence(
                        Actions.scaleTo(0.85f, 0.85f, 0.1f),
                        Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                enter();
                            }
                        })
                ));
            } else if (e.getTarget() == manhua && pageIsTouch) {
                if (manhua.getName().equals("BeginPage" + page)) {//动画的名称和页数相同
                    pageIsTouch = false;
                    _mShouZhiMc.setVisible(false);
                    // Page 4 is the last page, so tapping it leaves the comic; earlier pages play
                    // their closing frames, whose end event brings in the next page.
                    if (page == 4) {
                        enterGameOrMain(1);
                    } else {
                        manhua.goToAndPlay(73, 102, false);
                    }
                }
            }
        }
    };
    /**
     * The number of the comic page now showing, from 1 to 4; it is 0 before the first play event.
     */
    int page = 0;
    boolean pageIsTouch = false;

    /**
     * 开始按钮显隐
     *
     * @param visible
     */
    public void showBtnStart(boolean visible) {
        _mBtnStart.setVisible(visible);
    }

    //点击开始游戏
    private void enter() {
        // The button is disabled first so more taps can't open more connections. The socket gets
        // its server address before it connects.
        _mBtnStart.setTouchable(Touchable.disabled);
        ModuleMag.getInstance().SocketConfig(ProManager.getInstance().mSocketTaskHandle, GameValue.mServerIP, GameValue.mServerProt);
        ModuleMag.getInstance().connectSocket();
        NetLoadingWnd.getInstance().showLoading(UIManager.UILayWidth * 0.5f, 120);
        HttpSender.getInstance().sendLoginLog();
        HttpSender.getInstance().getMallPayList();
    }

    public void enterGameOrMain(int sel) {
        AudioPlayer.getInstance().stopWelBgMusic();

        // Option 1 sets level 1, saves role level 3 and opens loading window 5 with 7. Option 2
        // opens it with 1. Any other value only stops the music.
        if (sel == 1) {
            GuanDataMgr.getInstance().mCurrGuanId = 1;
            RoleDataMgr.getInstance().setRoleSave("lv", 3);
            GameValue.getInstance().savePreferencesData();
            PagLadingWnd.getInstance().showWnd(5, 7);
        } else if (sel == 2) {
            PagLadingWnd.getInstance().showWnd(5, 1);
        }
    }
}
