/*
 * Shows the unlock window for a locked stage, with up to two requirement rows, each marked by a
 * tick or an arrow, and an optional pay-to-unlock line. show reads the current UnlockData from
 * UnlockMag and builds the rows through require and setRequestTex. useCoin then adds the payment
 * line, and isUseCoin lays it out from the isFull flag that unmet rows cleared. One touch callback
 * serves the unlock button and the arrow hooks. Unlocking ends in tip, either at once or through
 * onServerUnLockBack; tip animates a banner and fades the window, and hide then removes each
 * sprite show added and gives gestures back to SceneChangeWnd.
 */
package com.Velnenor.phoneGame.UI.xuanGuan;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.activityPacks.PacksComposing;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.data.UnlockData;
import com.Velnenor.phoneGame.data.UnlockMag;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;

public class UnlockWnd extends UIWnd {
    private  static UnlockWnd _mInstance;
    /**
     * Created fresh on each show and removed in hide; the hooks act as buttons when a requirement
     * is unmet.
     */
    private Sprite_m _mHook1,_mHook2,_mRequire1,_mRequire2,_mUseCoin;
    private  UnlockData _mUnlockData;
    private MovieClip _mUnLockMC;
    private     SeriesSprite _mUseCoinNum;
    /**
     * Collects each number sprite createNum makes, so hide can remove them all.
     */
    private List<SeriesSprite> _mNums = new ArrayList<SeriesSprite>();
    public static UnlockWnd getInstance() {
        if (_mInstance == null)
            _mInstance = new UnlockWnd();
        return _mInstance;
    }

    private UnlockWnd() {
        // The unlock button gets the shared touch callback once here, while the hooks get it each
        // time they are created.
        super(UIManager.getInstance().getTopLay(), "UnlockWnd", UIShowType.DROP, UILayFixType.Custom, true);
        setPosition(15, 70);

        getChildByName("btnUnlock").addEventListener(
                "TouchDown",
                ICOnTouchDown);

    }

    @Override
    public void show() {
        super.show();
        setMaskAlpha(0.5f);
        // Restores full opacity, because hidePage fades the window to alpha 0 before hiding it.
        getColor().a = 1;
        getChildByName("btnUnlock").setTouchable(Touchable.enabled);
        // Reset before require runs, because each unmet row sets it false.
        isFull = true;
        // Map gestures stay off while the window is open, and hide adds them back.
        SceneChangeWnd.getInstance().removeGestureEventLister();
        _mUnlockData  = UnlockMag.getInstance().getUnlockData();
        getChildByName("Scen_bg").setTexture("wnd/guanqiu" + _mUnlockData.mBgId + ".png");
        // Order matters: isUseCoin reads isFull from require and the amount's width from useCoin.
        require();
        useCoin();
        isUseCoin();
        playLockMC();
    }

    private void playLockMC() {
        _mUnLockMC = MovieClipManager.getInstance().getMovieClip("UnlockFlash" , false);
        addActor(_mUnLockMC);
        _mUnLockMC.setPosition(265 , 548);
        // Plays only frame 1; tip later plays from frame 2 to the clip's custom end frame.
        // Auto-clean is off, so the clip stays until delMc in hide.
        _mUnLockMC.goToAndPlay(1, 1);
        _mUnLockMC.setIsAutoClean(false);
    }


    /**
     * A row is skipped when the first entry of its array is empty, so each array needs at least
     * one element.
     */
    private void require() {
        String[] require1 = _mUnlockData.mUnlock11;
        String[] require2 = _mUnlockData.mUnlock12;
       if(!require1[0].isEmpty() ){
           _mRequire1 = Sprite_m.getSprite_m();
           _mHook1 = Sprite_m.getSprite_m();
           _mHook1.addEventListener("TouchDown", ICOnTouchDown);
           setRequestTex(require1, _mRequire1, _mHook1, 1);
       }

        if( !require2[0].isEmpty() ){
            _mRequire2 = Sprite_m.getSprite_m();
            _mHook2 = Sprite_m.getSprite_m();
            _mHook2.addEventListener("TouchDown", ICOnTouchDown);
            setRequestTex(require2, _mRequire2, _mHook2, 2);
        }

    }

    /**
     * requirement[0] is the requirement type. Type 1 compares getUnlock(0) with requirement[1].
     * Type 2 compares the entry at index requirement[2]-1 with requirement[1]. Type 3 compares the
     * total star count with requirement[1]. Each row sits 100 lower than the one before, so row 2
     * numbers are at y 222.5.
     */
    private void setRequestTex(String[] requirement, Sprite_m req, Sprite_m hook, int row) {
        if(requirement != null) {
            if (Integer.parseInt(requirement[0]) == 1) {
                if(RoleDataMgr.getInstance().getUnlock(0) >= Integer.parseInt(requirement[1])){
                    req.setTexture("global/zt_yongyouhb.png");
                    // Met rows draw numbers in style 54 and unmet rows in style 55; row 1 numbers
                    // sit at y 322.5.
                    createNum(Integer.parseInt(requirement[1]), 54,138,  322.5f - (row-1) * 100);
                   hook.setTexture("wnd/bx_dui.png");
                    hook.setTouchable(Touchable.disabled);
                }
                else {
                    req.setTexture("global/zt_yongyouhbhong.png");
                    createNum(Integer.parseInt(requirement[1]), 55 ,138,  322.5f - (row-1) * 100);
                    hook.setTexture("wnd/bt_jiantou.png");
                    hook.setTouchable(Touchable.enabled);
                    // Only unmet rows get a bnt_ name, and the touch callback matches on that
                    // name.
                    hook.setName("bnt_1");
                    isFull = false;
                }
            } else if (Integer.parseInt(requirement[0]) == 2) {
                if(RoleDataMgr.getInstance().getUnlock(Integer.parseInt(requirement[2])-1 )  >=  Integer.parseInt(requirement[1])   ){
                    req.setTexture("global/zt_jianghuobanpy.png");
                    createNum(Integer.parseInt(requirement[1]),  54,111,  322.5f - (row-1) * 100);
                    // Type 2 draws two numbers on its row: requirement[1] at x 111 and
                    // requirement[2] at x 301.
                    createNum(Integer.parseInt(requirement[2]),  54 ,301,  322.5f - (row-1) * 100);
                    hook.setTexture("wnd/bx_dui.png");
                    hook.setTouchable(Touchable.disabled);
                }
                else {
                    req.setTexture("global/zt_jianghuobanpyhong.png");
                    createNum(Integer.parseInt(requirement[1]),  55 ,111,  322.5f - (row-1) * 100);
                    createNum(Integer.parseInt(requirement[2]),  55 ,301,  322.5f - (row-1) * 100);
                    hook.setTexture("wnd/bt_jiantou.png");
                    hook.setName("bnt_2");
                    hook.setTouchable(Touchable.enabled);
                    isFull = false;
                }
            }else if (Integer.parseInt(requirement[0]) == 3) {
                if (GuanDataMgr.getInstance().getAllStar() >=  Integer.parseInt(requirement[1])   ) {
                    req.setTexture("global/zt_huodexingxing.png");
                    createNum(Integer.parseInt(requirement[1]),  54,153,  322.5f - (row-1) * 100);
                    hook.setTexture("wnd/bx_dui.png");
                    hook.setTouchable(Touchable.disabled);
                } else {
                    req.setTexture("global/zt_huodexingxinghong.png");
                    createNum(Integer.parseInt(requirement[1]), 55 ,153, 322.5f - (row-1) * 100);
                    hook.setTexture("wnd/bt_jiantou.png");
                    hook.setName("bnt_3");
                    hook.setTouchable(Touchable.enabled);
                    isFull = false;
                }
            }
            // Row 1's label sits at y 320 and row 2's at y 220.
            req.setPosition(75, 320 - (row-1) * 100);
            // Arrow hooks and tick hooks sit at different positions, chosen by the texture just
            // set.
            if(hook.getTextureFilePath().equals("wnd/bt_jiantou.png")) {
                hook.setPosition(379 , 300 - (row-1) * 100);
            }else {
                hook.setPosition(372 , 305 - (row-1) * 100);
            }
            addActor(req);
            addActor(hook);
        }
    }

    private  void useCoin() {
        // mUnlock2 holds the goods type and then the amount; an empty type means the stage has no
        // payment option.
        if(!_mUnlockData.mUnlock2[0].isEmpty()) {
            String[] require3 = _mUnlockData.mUnlock2;
            // GoodsEnum.ZUANSHI and GoodsEnum.JINBI each pick their own icon.
            if (Integer.parseInt(require3[0]) == GoodsEnum.ZUANSHI) {
                _mUseCoin  = Sprite_m.getSprite_m("wnd/zs.png");
            } else if (Integer.parseInt(require3[0]) == GoodsEnum.JINBI) {
                _mUseCoin  = Sprite_m.getSprite_m("global/sc_zsxiaojb.png");
            }
            addActor(_mUseCoin);
            _mUseCoin.setPosition(248 , 129);
             _mUseCoinNum = SeriesSprite.getObj();
             addActor(_mUseCoinNum);
            // The amount uses number style 39 with spacing -2; isUseCoin centres the line on its
            // width.
            _mUseCoinNum.setDisplay(GameUtils.getAssetUrl(39, Integer.parseInt(require3[1])), -2);
            _mUseCoinNum.setPosition(280 , 136);
        }
    }

    /**
     * Style 39 is placed exactly at x with -2 spacing; other styles are moved left by a fifth of
     * their width. Every number is kept in _mNums so that hide() can remove it.
     */
    private SeriesSprite createNum(int num, int numType ,float x, float y) {
        SeriesSprite series = SeriesSprite.getObj();
        addActor(series);
        if(numType ==  39) {
            series.setDisplay(GameUtils.getAssetUrl(numType, num), -2);
            series.setPosition(x ,  y);
        }else{
            series.setDisplay(GameUtils.getAssetUrl(numType, num));
            // For example, a number 50 wide placed at x 138 lands at x 128.
            series.setPosition(x -  series.getWidth()/5 ,  y);
        }
        _mNums.add(series);
        return series;
    }

    private void tip(float startX, float startY) {
        // Plays the rest of the flash and blocks the button, so a second press can't start another
        // unlock.
        _mUnLockMC.goToAndPlay(2, _mUnLockMC.getCustomEndFrames(), false);
        getChildByName("btnUnlock").setTouchable(Touchable.disabled);
        // Reports completion with the stage's mOrder before the banner plays.
        ProSender.getInstance().finishGuide(_mUnlockData.mOrder);
        setMaskAlpha(0.1f);
        Sprite_m tip1 = Sprite_m.getSprite_m("global/zt_guanqiajiescg.png");
        addActor(tip1);
        tip1.setPosition(startX, startY);
        tip1.setScale(0.8f);
        // The banner grows from 0.8 to 1 in 0.1, rises 50 in 0.1 and another 60 over 0.6 with
        // sineOut, ending 110 above startY. It then goes back to ObjPool, and the window fades
        // out.
        tip1.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.1f), Actions.moveTo(startX, 50 + startY, 0.1f),
                Actions.moveTo(startX, 110 + startY, 0.6f, Interpolation.sineOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        tip1.remove();
                        ObjPool.getInstance().addPool(tip1);
                        hidePage();
                    }
                })
                )
        );
    }
    private void hidePage() {
        // Fades over 0.3 and then hides; show resets alpha to 1 for the next opening.
        addAction(
                Actions.sequence(
                        Actions.alpha(0, 0.3f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                            }
                        })
                )
        );
    }
    /**
     * True only while every shown requirement row is met; each unmet row clears it.
     */
    private boolean   isFull = true;

    /**
     * When every requirement is met, or the stage has no payment option, the payment line is
     * hidden and the button moves up. Otherwise the "or" text, the icon and the amount are centred
     * on the amount's width.
     */
    private void isUseCoin() {
        if (isFull || _mUnlockData.mUnlock2[0].isEmpty()) {
            getChildByName("OrText").setVisible(false);
          if (_mUseCoin != null) _mUseCoin.setVisible(false);
          if (_mUseCoinNum != null) _mUseCoinNum.setVisible(false);
            // The button sits at y 80 without the payment line and at y 56 with it.
            getChildByName("btnUnlock").setY(80);
        }else {
            getChildByName("btnUnlock").setY(56);
            getChildByName("OrText").setVisible(true);
            // For example, an amount 40 wide puts OrText at x 195, the icon at 243 and the amount
            // at 275.
            getChildByName("OrText").setX(215 -  _mUseCoinNum.getWidth() * 0.5f);
            _mUseCoin.setX(263 -  _mUseCoinNum.getWidth() * 0.5f);
            _mUseCoinNum.setX(295 -  _mUseCoinNum.getWidth() * 0.5f);
        }
    }
    @Override
    public void hide() {
        // Undoes show: gestures come back and the sprites show added are removed.
        super.hide();
        SceneChangeWnd.getInstance().addGestureEventLister();
        // Each hook is created together with its row label, so the label's null check covers both.
        if (_mRequire1 != null)  {
            _mRequire1.remove();
            _mHook1.remove();
        }

        if (_mRequire2 != null) {
            _mRequire2.remove();
            _mHook2.remove();
        }
        if (_mUseCoin != null)   _mUseCoin.remove();
        for (SeriesSprite ser : _mNums ) {
            ser.remove();
        }
        if (_mUseCoinNum != null) _mUseCoinNum.remove();
        _mNums.clear();
        // The flash has auto-clean off, so it is removed here.
        delMc(_mUnLockMC);
    }

    public void onServerUnLockBack() {
        tip(158, 310);
    }

    /**
     * Shared by the unlock button and the hooks; hooks are matched by name and the button by
     * identity.
     */
    private IEventCallBack<TouchEvent> ICOnTouchDown = new IEventCallBack<TouchEvent>() {
        @Override
        public void onEventCallBack(TouchEvent e) {
            AudioPlayer.getInstance().playSound("audio/click.mp3");
            // bnt_1 and bnt_2 open role information after a press animation that scales to 0.8 in
            // 0.1 and back in 0.1.
            if (e.getListenerTargetName().equals("bnt_1") || e.getListenerTargetName().equals("bnt_2")) {
                ((Actor) e.getTarget()).addAction(
                        Actions.sequence(
                                Actions.scaleTo(0.8f, 0.8f, 0.1f),
                                Actions.scaleTo(1, 1, 0.1f)
                                , Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                List<Integer> list = RoleDataMgr.getInstance().petArray();
                                int roleId = 0;
                                // bnt_1 picks getLockRoleId on the pet list and bnt_2 picks
                                // getLowest; a result of 0 or less falls back to role 1.
                                if (e.getListenerTargetName().equals("bnt_1")) {
                                    roleId = RoleDataMgr.getInstance().getLockRoleId(list, 0);
                                } else {
                                    roleId = RoleDataMgr.getInstance().getLowest(list);
                                }
                                if (roleId <= 0)  roleId = 1;

                                NewRoleInfWnd.getInstance().setLashRole(roleId);
                                PagLadingWnd.getInstance().showWnd(12, 2);
                            }
                        })
                        )
                );
            }else if (e.getListenerTargetName().equals("bnt_3")) {
                ((Actor) e.getTarget()).addAction(
                        Actions.sequence(
                                Actions.scaleTo(0.8f, 0.8f, 0.1f),
                                Actions.scaleTo(1, 1, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // bnt_3 plays the star reward clip and closes the window
                                        // without unlocking.
                                        PacksComposing.getInstance().starRewardMc();
                                        hide();
                                    }
                                })
                        )
                );

            } else if (e.getTarget() == getChildByName("btnUnlock")) {
                // With every requirement met, the stage unlocks at once. Otherwise the player pays
                // if the stage has a payment option and they hold enough goods. The server reply
                // then arrives in onServerUnLockBack, which plays the same tip.
                if(isFull) {
                    tip(158, 310);
                }else if (!_mUnlockData.mUnlock2[0].isEmpty()) {
                    int type = Integer.parseInt(_mUnlockData.mUnlock2[0]);
                    int num = Integer.parseInt(_mUnlockData.mUnlock2[1]);
                    // With enough goods, isRefreshPro is set and the item is spent through the
                    // server.
                    if (GoodsEnum.getGoodsNum(type) >= num) {
                        GameValue.isRefreshPro = true;
                        ProSender.getInstance().sendUseItem(type, num, 2);
                    } else {
                        // Without enough goods, the mall opens on page 1 for GoodsEnum.ZUANSHI or
                        // page 3 for GoodsEnum.JINBI; any other type does nothing.
                        if (type == GoodsEnum.ZUANSHI) {
                            MallWnd.getInstance().setPage(1, false);
                        } else if(type == GoodsEnum.JINBI){
                            MallWnd.getInstance().setPage(3,false);
                        }

                    }
                }
            }
        }
    };

    /**
     * Applies the callback's press animation, scaling to 0.8 and back over 0.1 each, to any actor
     * passed in.
     */
    public void bntAction(Object object) {
        ((Actor)object).addAction(
                Actions.sequence(
                        Actions.scaleTo(0.8f, 0.8f, 0.1f),
                        Actions.scaleTo(1, 1, 0.1f)
                )
        );
    }

}
