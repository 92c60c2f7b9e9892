/*
 * Runs step-by-step tutorial overlays on the UI tip layer. A single window holds the active guide
 * id in `guide` and the current step in `index`, and each guide method reads both to build that
 * step's mask clip, tinted sprites, finger animation and leader speech clips, then moves `index`
 * on. Steps advance from three sources: touches on the mask or sprites (ICOnTouchDown), events
 * from the leader, tip and mask clips (ICOnGameWinMCEvent, MaskEvent), and named timers (lay).
 * show() starts the chosen guide only at step 0. hide() removes every clip and sprite and resets
 * the step to 0 and the guide to -1, and several final steps report completion through ProSender
 * before hiding.
 */
package com.Velnenor.phoneGame.UI.guide;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.fight.FightManager;
import com.Velnenor.phoneGame.UI.fight.bottom.FightButtomUI;
import com.Velnenor.phoneGame.UI.lead.LeadWnd;
import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.phoneGame.UI.result.ResLostWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanData;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.DisplayObjectContainer;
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GuideWnd extends UIWnd
{
    /**
     * Guide ids compared against `guide`; each id selects one step method in show() and one set of
     * branches in the event callbacks.
     */
    public static int Target_guide = 1;
    public static int Change_guide = 2;
    public static int Sides_guide = 3;
    public static int EnterCJ_guide = 4;
    public static int OutCJ_guide = 5;
    public static int MainMap_guide = 6;
    public static int Role_guide = 7;
    public static int Skill_guide = 9;
    public static int MZX_guide = 10;
    public static int Prop_guid = 11;
    public static int Lead_guid = 12;
    public static int Lost_guid = 13;
    public static int LostRole_guid = 14;
    public static int LostShouZhi_guid = 15;
    /**
     * Public flag cleared when the lost-role guide reports completion at its last step.
     */
    public static boolean isFirstLost = false;
    /**
     * Gates most branches of ICOnTouchDown so a touch cannot skip a step before its speech clip
     * has played in. It is set when the tip clip finishes at frame 10, or directly by some steps,
     * and cleared when a touch advances a step and by hide().
     */
    private boolean canTouch = false;
    /**
     * Active guide id; hide() sets it to -1, which matches no id, so every step method and touch
     * branch does nothing until setGuide is called again.
     */
    public int guide;

    /**
     * Shared by every caller through getInstance(), so `guide`, `index` and all clips are global
     * tutorial state.
     */
    private static GuideWnd _mInstance;

    /**
     * Tinted sprites keyed by "zz1" to "zz7". setTP reuses an entry with the same key, so a later
     * step moves or resizes a sprite instead of stacking a new one; hide() removes and clears them
     * all.
     */
    private Map<String, Sprite_m> _mSpriteMap = new HashMap<String, Sprite_m>();
    /**
     * Holds the sprites made by setTP; containMC holds only the mask clip.
     */
    private DisplayObjectContainer contain = new DisplayObjectContainer();
    private DisplayObjectContainer containMC = new DisplayObjectContainer();

    public static GuideWnd getInstance()
    {
        if (_mInstance == null)
            _mInstance = new GuideWnd();
        return _mInstance;
    }

    private GuideWnd()
    {
        // Attaches the window to the UI manager's tip layer so the overlay is drawn above the
        // normal windows.
        super(UIManager.getInstance().getTipLay(), "", UIShowType.NONE,
                UILayFixType.Custom, false);
        // containMC is added before contain, so the tinted sprites draw above the mask clip; clips
        // added later with addActor draw above both.
        this.addActor(containMC);
        this.addActor(contain);
    }

    public void setGuide(int guide)
    {
        // Call this before show(), because show() picks the guide's first step from this value.
        this.guide = guide;
    }

    @Override
    public void show()
    {
        // Each branch runs only when index is 0, so showing the window again in the middle of a
        // guide does not restart it. The skill and prop guides set their play flags first, because
        // their step 0 checks those flags.
        super.show();
        if (guide == Target_guide && index == 0)
            launchPP();
        else if (guide == Change_guide && index == 0)
            changePP();
        else if (guide == Sides_guide && index == 0)
            sidesPP();
        else if (guide == EnterCJ_guide && index == 0)
            enterCJ();
        else if (guide == OutCJ_guide && index == 0)
            outCJ();
        else if (guide == MainMap_guide && index == 0)
            mainMap();
        else if (guide == Role_guide && index == 0)
            role();
        else if (guide == Skill_guide && index == 0)
        {
            isPlaySkill = true;
            skill();
        }
        else if (guide == MZX_guide && index == 0)
            MZX();
        else if (guide == Prop_guid && index == 0)
        {
            isPlayProp = true;
            prop();
        }
        else if (guide == Lead_guid && index == 0)
            lead();
        else if (guide == Lost_guid && index == 0)
            lost();
        else if (guide == LostRole_guid && index == 0)
            lostRole();
        else if (guide == LostShouZhi_guid && index == 0)
            lostShouZhi();
    }

    public void panPP()
    {
        // Re-enters the target guide only at step 5, where launchPP restores scene input and hides
        // the window.
        if (guide == Target_guide && index == 5)
            launchPP();
    }

    /**
     * Finger, leader, speech-bubble, mask and arrow clips. The bubble clip is created inside
     * ICOnGameWinMCEvent when the leader clip reaches its "palyTip" event, not by the step
     * methods.
     */
    MovieClip _mShouZhiMc;
    MovieClip _mLeaderMc;
    MovieClip _mLeaderTipMc;
    MovieClip _mMaskTipMc;
    MovieClip _mJianTouMc;

    /** 1,战斗目标引导 */
    public void launchPP()
    {
        // Each call performs the current step and moves index on. Step 1 waits until ICOnTouchDown
        // sees a touch with canTouch set; that handler sets index to 2 and calls back in.
        if (guide == Target_guide)
        {
            if (index == 0)
            {
                // Uses the default GuideMC1 mask; when the mask clip sends its event, MaskEvent
                // creates the leader clip for this guide.
                createMask(270, 730);
                index = 1;
            }
            else if (index == 2)
            {
                delMc(_mMaskTipMc);
                delMc(_mLeaderMc);
                delMc(_mLeaderTipMc);
                String url = "wnd/xz_zhezhao.png";
                // Tinted sprites cover the screen except the area being taught; scale factors
                // multiply the texture size, so zz1 at 12 by 2.5 spans the top and zz2 at 7.2 by 3
                // starts at y 450.
                setTP("zz1", url, 0, 0, 12, 2.5f);
                setTP("zz2", url, 0, 450, 7.2f, 3f);
                // zz3 and zz4 are reset to hidden 1 by 1 sprites, so entries left by other steps
                // do not cover the screen.
                setTP("zz3", url, 0, 0, 1, 1).setVisible(false);
                setTP("zz4", url, 0, 0, 1, 1).setVisible(false);
                createShouzhiMC(400, 380);
                index = 3;
            }
            else if (index == 3)
            {
                String url = "wnd/xz_zhezhao.png";
                // Moves the existing zz2 from x 0 to x 330 and narrows it from 7.2 to 4 times its
                // texture width.
                setTP("zz2", url, 330, 450, 4f, 3f);
                _mShouZhiMc.setVisible(false);
                // The finger is hidden now and shown again at (135, 380) by the lay handler when
                // the timer named "lay1" fires.
                TimerManager.getInstance().addTimer("lay1", lay, 1, 400);
                index = 4;
            }
            else if (index == 4)
            {
                // Gives input back to the game scene for this step.
                GameWorldScene.getInstance().addEventListener();
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, 0, 12, 1f);
                setTP("zz2", url, 0, 140, 1f, 1f);
                _mShouZhiMc.setVisible(false);
                // When "lay2" fires, the lay handler creates the arrow clip at (268, 280); hide()
                // removes it.
                TimerManager.getInstance().addTimer("lay2", lay, 1, 80);
                index = 5;
            }
            else if (index == 5)
            {
                GameWorldScene.getInstance().addEventListener();
                this.hide();
            }
        }
    }

    int index = 0;

    /** 2,换将引导 */
    public void changePP()
    {
        // Step 0 only draws the overlay; index stays 0 until the leader event for this guide sets
        // it to 1. A touch on sprite "zz3" then calls FightManager.change() and comes back here
        // for step 1.
        if (guide == Change_guide)
        {
            if (index == 0)
            {
                // The null check stops a second call at step 0 from building a second mask and
                // overlay while the leader clip from the first call exists.
                if (_mLeaderMc == null)
                {
                    // Touch is allowed at once here, but the zz3 branch of ICOnTouchDown still
                    // needs index 1, which only the leader event sets.
                    canTouch = true;
                    createMask(270, 120);
                    String url = "wnd/xz_zhezhao.png";
                    setTP("zz3", url, 227, 30, 1.3f, 0.8f);
                }
            }
            else if (index == 1)
            {
                delMc(_mMaskTipMc);
                // The finger already exists here: for this guide, both createLeadMC and the leader
                // event call createShouzhiMC(280, 100).
                _mShouZhiMc.setScale(0.8f);
                _mShouZhiMc.setPosition(490, 390);
                // Hides every tinted sprite, then zz1 alone is shown again, resized to 0.8 by 2.
                Iterator<Sprite_m> iter = _mSpriteMap.values().iterator();
                while (iter.hasNext())
                {
                    Sprite_m sprite_m = iter.next();
                    sprite_m.setVisible(false);
                }
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, 0, 0.8f, 2).setVisible(true);
                index = 2;
            }
            else if (index == 2)
            {
                this.hide();
            }
        }
    }

    /** 3,侧将引导 */
    public void sidesPP()
    {
        // Step 0 shows a full-screen image and the leader; index stays 0 until a touch with
        // canTouch set moves it to 1 through ICOnTouchDown.
        if (guide == Sides_guide)
        {
            if (index == 0)
            {
                String url = "global/xsyd_1.png";
                // A full-screen image scaled to 540 by 960 from the screen's corner (0, 0).
                setTP("zz1", url, 0, 0, 540, 960);
                createLeadMC(1, 24, 0, 950);
            }
            else if (index == 1)
            {
                delMc(_mLeaderMc);
                delMc(_mLeaderTipMc);
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, 450, 12, 1.7f);
                setTP("zz2", url, 0, 30, 12, 2.5f);
                setTP("zz3", url, 0, 270, 10, 0.5f);
                createShouzhiMC(520, 375);
                // The negative x scale mirrors the finger horizontally at the same 0.8 size used
                // elsewhere.
                _mShouZhiMc.setScale(-0.8f, 0.8f);
                index = 2;
            }
            else if (index == 2)
            {
                String url = "wnd/xz_zhezhao.png";
                // Moves zz3 from x 0 to x 450; the lay handler shows the finger again at (20, 375)
                // when "lay3" fires.
                setTP("zz3", url, 450, 270, 10, 0.5f);
                _mShouZhiMc.setVisible(false);
                TimerManager.getInstance().addTimer("lay3", lay, 1, 400);
                index = 3;
            }
            else if (index == 3)
            {
                // Gives scene input back before closing, as the target guide does at its last
                // step.
                GameWorldScene.getInstance().addEventListener();
                this.hide();
            }
        }
    }

    /** 4,进入传将引导 */
    public void enterCJ()
    {
        // A single visible step: fades the window in from transparent over 0.45 seconds,
        // highlights one area and points the finger at it; the next call hides.
        if (guide == EnterCJ_guide)
        {
            if (index == 0)
            {
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.45f)));
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 20, 230, 5, 0.5f);
                createShouzhiMC(400, 300);
                index = 1;
            }
            else if (index == 1)
            {
                this.hide();
            }
        }
    }

    /** 5,退出传将引导 */
    public void outCJ()
    {
        // Same two-call pattern as enterCJ, with a 0.4 second fade and two sprites framing the
        // exit control.
        if (guide == OutCJ_guide)
        {
            if (index == 0)
            {
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.4f)));
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, 450, 22, 5);
                setTP("zz2", url, 0, 100, 5, 2);
                createShouzhiMC(430, 55);
                index = 1;
            }
            else if (index == 1)
            {
                this.hide();
            }
        }
    }

    /** 6,探险引导 */
    public void mainMap()
    {
        // Step 0 turns off scene-change gestures so swipes cannot leave the map during the guide;
        // step 2 turns them back on before hiding. index stays 0 until a touch with canTouch set
        // moves it to 1.
        if (guide == MainMap_guide)
        {
            if (index == 0)
            {
                SceneChangeWnd.getInstance().removeGestureEventLister();
                // Only the sprite container fades, starting from 0.2 alpha, so the leader and mask
                // clips appear at full opacity.
                contain.addAction(Actions.sequence(Actions.alpha(0.2f),
                        Actions.alpha(1.0f, 0.4f)));
                String url = "global/xsyd_48.png";
                setTP("zz1", url, 0, -20, 22, 40);
                createLeadMC(1, 33, 0, 950);
            }
            else if (index == 1)
            {
                // With guide MainMap_guide, createMask picks GuideMC4; the mask ignores touches,
                // and MaskEvent shows the finger.
                createMask(382, 70);
                _mMaskTipMc.setTouchable(Touchable.disabled);
                // zz1 must exist from step 0, or this call throws.
                _mSpriteMap.get("zz1").setVisible(false);
                String url = "wnd/xz_zhezhao.png";
                setTP("zz2", url, 0, 450, 22, 5f);
                setTP("zz3", url, 440, 0, 1.5f, 1);
                createShouzhiMC(371, 60);
                index = 2;
            }
            else if (index == 2)
            {
                SceneChangeWnd.getInstance().addGestureEventLister();
                this.hide();
            }
        }
    }

    /** 7,我的角色引导 */
    public void role()
    {
        // The step is derived from role 4's level on every call. At level 5 or above, index is set
        // to 5 only if the guide has not started, so steps 6 to 9 survive re-entry. Below level 5
        // the level itself becomes the step: level 3 runs step 3, which rebuilds the overlay,
        // plays the bubble out and sets index 4.
        if (guide == Role_guide)
        {
            // What role 4's next level still lacks, for the guided activate or upgrade.
            RoleDataMgr.getInstance().isEnoughGuide(4);
            if (RoleDataMgr.getInstance().getroleLVMap(4) >= 5)
            {
                if (index <= 0)
                    index = 5;
            }
            else
                index = RoleDataMgr.getInstance().getroleLVMap(4);
            if (index == 0)
            {
                
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.4f)));
                // Role-window gestures stay off at every step until step 9 turns them back on.
                NewRoleInfWnd.getInstance().removeGestureEvent();
                createMask(158, 112);
                _mMaskTipMc.setTouchable(Touchable.disabled);
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, 490, 22, 5);
                setTP("zz2", url, 359, 20, 3, 0.5f);
                // Points at (155, 98); the leader event for step 1 later moves the finger to (375,
                // 98).
                _mShouZhiMc = createMV("MCGuide", 155, 98, 0.8f);
                index = 1;
            }
            else if (index == 1)
            {
                NewRoleInfWnd.getInstance().removeGestureEvent();
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.9f)));

                // Global touch stays off until the leader event for this guide at step 1 turns it
                // back on, shows the finger and sets index 2.
                phoneGame.getInstance().disTouchable();
                // Forces a fresh mask and sprites even if a mask from step 0 is still present.
                initRole(true);
                createLeadMC(1, 24, 0, 950);
                if (_mShouZhiMc == null)
                    _mShouZhiMc = createMV("MCGuide", 155, 98, 0.8f);
                _mShouZhiMc.setVisible(false);
            }
            else if (index == 2)
            {
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.9f)));
                NewRoleInfWnd.getInstance().removeGestureEvent();
                initRole(false);
                // Frames 38 to 50 play the current bubble out; when frame 50 is reached,
                // ICOnGameWinMCEvent swaps in the text for the index set just below and plays it
                // in again.
                if (_mLeaderTipMc != null)
                    _mLeaderTipMc.goToAndPlay(38, 50, false);
                index = 3;
            }
            else if (index == 3)
            {
                NewRoleInfWnd.getInstance().removeGestureEvent();
                initRole(false);
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.9f)));
                if (_mLeaderTipMc != null)
                    _mLeaderTipMc.goToAndPlay(38, 50, false);
                index = 4;
            }
            else if (index == 4)
            {
                NewRoleInfWnd.getInstance().removeGestureEvent();
                initRole(false);
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.9f)));
                if (_mLeaderTipMc != null)
                    _mLeaderTipMc.goToAndPlay(38, 50, false);
                index = 5;
            }
            else if (index == 5)
            {
                NewRoleInfWnd.getInstance().removeGestureEvent();
                // If the guide was entered directly at step 5, no leader exists yet, so one is
                // created; otherwise only the bubble is replayed.
                if (_mLeaderMc == null)
                    createLeadMC(1, 24, 0, 950);
                else if (_mLeaderTipMc != null)
                    _mLeaderTipMc.goToAndPlay(38, 50, false);
                delMc(_mMaskTipMc);
                delMc(_mShouZhiMc);
                String url = "global/xsyd_1.png";
                setTP("zz3", url, 0, 0, 540, 960);
                index = 6;
                // Reports the role guide as finished at step 5, before steps 6 to 9 have run.
                ProSender.getInstance().finishGuide(GuideData.roleFinish_guide);
            }
            else if (index == 7)
            {
                // Reached only through ICOnTouchDown moving index from 6 to 7; the bubble clip
                // must already exist.
                _mLeaderTipMc.goToAndPlay(38, 50, false);
                String url = "global/xsyd_1.png";
                setTP("zz3", url, 0, 0, 540, 960);
            }
            else if (index == 8)
            {
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.9f)));
                // At guide Role_guide and index 8, createMask picks GuideMC3 because that check
                // comes before the general role case.
                createMask(45, 883);
                delMc(_mLeaderMc);
                delMc(_mLeaderTipMc);
                String url = "global/xsyd_48.png";
                setTP("zz3", url, 40, 325, 20, 16);
                setTP("zz4", url, 363, 853, 8, 6);
                setTP("zz5", url, 0, 0, 1, 0).setVisible(false);
                // Sets a 300 by 300 mask box on the mask clip, offset by -150 on both axes from
                // its origin.
                _mMaskTipMc.setMask(-150, -150, 300, 300);
                _mMaskTipMc.setTouchable(Touchable.disabled);
                url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, -20, 22, 9);
                setTP("zz2", url, 0, 902, 22, 1);
                if (_mShouZhiMc == null)
                    _mShouZhiMc = createMV("MCGuide", 50, 880, 0.8f);
                _mShouZhiMc.setPosition(52, 878);
                index = 9;
            }
            else if (index == 9)
            {
                NewRoleInfWnd.getInstance().addGestureEvent();
                // Clears the game flag that holds this guide open, then closes the overlay.
                GameValue.isGQ2First = false;
                this.hide();
            }
        }
    }

    /** 13,迷失密林 */
    public void lost()
    {
        // Step 0 builds a faint mask at 0.4 alpha that ignores touches; MaskEvent then creates the
        // leader, and createLeadMC adds the finger at (170, 630) for this guide.
        if (guide == Lost_guid)
        {
            if (index == 0)
            {
                createMask(155, 640);
                _mMaskTipMc.setTouchable(Touchable.disabled);
                _mMaskTipMc.getColor().a = 0.4f;
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 300, 550, 3, 1);
                setTP("zz2", url, 0, 200, 22, 3);
                index = 1;
            }
            else if (index == 1)
                this.hide();
        }
    }

    /** 14,迷失密林将领 */
    public void lostRole()
    {
        // Step 0 enables touch on the role window while turning off global touch; global touch
        // comes back when the leader event for this guide runs at step 1.
        if (guide == LostRole_guid)
        {
            if (index == 0)
            {
                NewRoleInfWnd.getInstance().setTouchable(Touchable.enabled);
                phoneGame.getInstance().disTouchable();
                NewRoleInfWnd.getInstance().removeGestureEvent();
                createMask(375, 112);
                _mMaskTipMc.setTouchable(Touchable.disabled);
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, 490, 22, 5);
                setTP("zz2", url, 60, 20, 3, 0.5f);
                // Keeps an existing finger in place instead of creating a second one.
                if (_mShouZhiMc == null)
                    _mShouZhiMc = createMV("MCGuide", 375, 98, 0.8f);
                index = 1;
            }
            else if (index == 1)
            {
                // What the role's next level still lacks, for the second guided upgrade.
                RoleDataMgr.getInstance().isEnoughGuide(ResLostWnd.getInstance().roleId2);
                // Needs the bubble clip; when this guide's mask clip sends its event at any step
                // but 3, MaskEvent creates the leader, whose event creates the bubble.
                _mLeaderTipMc.goToAndPlay(38, 50, false);
                index = 2;
            }
            else if (index == 2)
            {
                // At guide LostRole_guid and index 2, createMask picks GuideMC3 and places it at
                // (45, 883).
                createMask(45, 883);
                String url = "global/xsyd_48.png";
                setTP("zz3", url, 40, 325, 20, 16);
                setTP("zz4", url, 363, 853, 8, 6);
                setTP("zz5", url, 0, 0, 1, 0).setVisible(false);
                _mMaskTipMc.setMask(-150, -150, 300, 300);
                _mMaskTipMc.setTouchable(Touchable.disabled);
                _mLeaderTipMc.goToAndPlay(38, 50, false);
                url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, -20, 22, 9);
                setTP("zz2", url, 0, 902, 22, 1);
                _mShouZhiMc.setPosition(50, 880);
                index = 3;
            }
            else if (index == 3)
            {
                // Reports the first-lost guide as finished and clears the static flag before
                // closing.
                ProSender.getInstance().finishGuide(GuideData.firstLost_guide);
                isFirstLost = false;
                this.hide();
            }
        }
    }

    /** 15,迷失密林手指引导 */
    public void lostShouZhi()
    {
        // Creates the finger without removing a previous one and frames its target with two
        // sprites; the next call hides.
        if (guide == LostShouZhi_guid)
        {
            if (index == 0)
            {
                _mShouZhiMc = createMV("MCGuide", 200, 98, 0.8f);
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, 400, 22, 3);
                setTP("zz2", url, 300, 50, 2, 1);
                index = 1;
            }
            else if (index == 1)
                this.hide();
        }
    }

    /** 创建影片 */
    private MovieClip createMV(String name, int x, int y, float sc)
    {
        // Fetches the named clip, scales it evenly, adds it to this window and positions it.
        // Unlike createShouzhiMC, it leaves any earlier clip in place, so callers check for null
        // first.
        MovieClip mc = MovieClipManager.getInstance().getMovieClip(name, true);
        mc.setScale(sc);
        addActor(mc);
        mc.setPosition(x, y);
        return mc;
    }

    // 创建领导MC
    private void createLeadMC(int startFrame, int endFrame, int x, int y)
    {
        // Replaces any earlier leader clip. ICOnGameWinMCEvent receives this clip's events, and
        // its "palyTip" event creates the speech bubble for the current guide and step.
        delMc(_mLeaderMc);
        AudioPlayer.getInstance().playSound("audio/star1.mp3");
        _mLeaderMc = MovieClipManager.getInstance().getMovieClip("leadMc",
                false, ICOnGameWinMCEvent);
        _mLeaderMc.setIsAutoClean(false);
        // Plays frames startFrame to endFrame once; callers pass 1 to 24 or 1 to 33.
        _mLeaderMc.goToAndPlay(startFrame, endFrame, false);
        addActor(_mLeaderMc);
        _mLeaderMc.setPosition(x, y);
        // The change and lost guides get their finger together with the leader; the lost guide's
        // finger skips createShouzhiMC and keeps any older finger.
        if (guide == Change_guide)
            createShouzhiMC(280, 100);
        else if (guide == Lost_guid)
            _mShouZhiMc = createMV("MCGuide", 170, 630, 0.8f);
    }

    /** 创建手指动画 */
    private void createShouzhiMC(int x, int y)
    {
        // Removes the previous finger first, so at most one finger made here is on screen; the new
        // one is always scaled to 0.8.
        delMc(_mShouZhiMc);
        _mShouZhiMc = MovieClipManager.getInstance().getMovieClip("MCGuide",
                true);
        _mShouZhiMc.setScale(0.8f);
        addActor(_mShouZhiMc);
        _mShouZhiMc.setPosition(x, y);
    }

    /**
     * Rebuilds the role overlay when no mask exists or when force is true. In both cases the finger is
     * reused if one exists.
     */
    private void initRole(boolean force)
    {
        if (_mMaskTipMc == null || force)
        {
            NewRoleInfWnd.getInstance().removeGestureEvent();
            createMask(375, 112);
            _mMaskTipMc.setTouchable(Touchable.disabled);
            String url = "wnd/xz_zhezhao.png";
            setTP("zz1", url, 0, 490, 22, 5);
            setTP("zz2", url, 60, 20, 3, 0.5f);
            // A reused finger keeps its position; only a new one is placed at (375, 98).
            if (_mShouZhiMc == null)
                _mShouZhiMc = createMV("MCGuide", 375, 98, 0.8f);
        }
    }

    /**
     * Set by show() before step 0 and cleared after the final step, so skill() only starts the
     * guide when it comes through show().
     */
    boolean isPlaySkill = false;

    /** 9,技能引导 */
    public void skill()
    {
        // Step 0 builds a GuideMC8 mask; MaskEvent then creates the leader. Touches move the guide
        // on: the first moves index to 1 and plays the bubble from frame 15, and the second, after
        // canTouch is set again, moves index to 2. Each touch calls back in here.
        if (guide == Skill_guide)
        {
            if (index == 0 && isPlaySkill)
            {
                this.addAction(Actions.sequence(Actions.alpha(0.2f),
                        Actions.alpha(1.0f, 0.4f)));
                createMask(405, 692);
            }
            else if (index == 1)
            {
                // Needs the bubble clip created by the leader event.
                _mLeaderTipMc.goToAndPlay(38, 50, false);
                createShouzhiMC(413, 690);
            }
            else if (index == 2)
            {
                delMc(_mMaskTipMc);
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, 0, 13, 6.6f);
                setTP("zz2", url, 0, 605, 8, 0.3f);
                // Two thin strips at y 605, from x 0 and x 482, leave a gap between them over the
                // control being taught.
                setTP("zz3", url, 0 + 482, 605, 2, 0.3f);
                setTP("zz4", url, 0, 800, 22, 2);
                delMc(_mLeaderMc);
                delMc(_mLeaderTipMc);
                index = 3;
            }
            else if (index == 3)
            {
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, 0, 13, 3f);
                setTP("zz2", url, 0 + 25, 605, 4.5f, 4);
                setTP("zz3", url, 0 + 435, 605, 4.5f, 4);
                setTP("zz4", url, 0, 800, 22, 2).setVisible(false);
                createShouzhiMC(270, 400);
                index = 4;
            }
            else if (index == 4)
            {
                // Reports the skill guide as finished and clears the play flag after hiding.
                ProSender.getInstance().finishGuide(GuideData.skill_guide);
                this.hide();
                isPlaySkill = false;
            }
        }
    }

    /** 10,秘政系引导 */
    public void MZX()
    {
        // The mask ignores touches and the finger starts hidden; MaskEvent shows it when this
        // guide's mask clip sends its event and also creates the leader. The next call hides.
        if (guide == MZX_guide)
        {
            if (index == 0)
            {
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.6f)));
                createMask(400, 710);
                _mMaskTipMc.setTouchable(Touchable.disabled);
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, 0, 18, 5);
                setTP("zz2", url, 0, 620, 5, 0.5f);
                setTP("zz3", url, 0, 770, 18, 1.2f);
                createShouzhiMC(413, 690);
                _mShouZhiMc.setVisible(false);
                index = 1;
            }
            else if (index == 1)
            {
                this.hide();
            }
        }
    }

    /**
     * Same role as isPlaySkill, for the prop guide.
     */
    boolean isPlayProp = false;

    /** 11,道具引导 */
    public void prop()
    {
        // A touch with canTouch set moves step 0 to 1. Steps 2 to 6 follow from calls to prop(),
        // and a touch at step 6 calls back in with index unchanged to run step 6. Step 7 reports
        // buyPro_guide and hides.
        if (guide == Prop_guid)
        {
            if (index == 0 && isPlayProp)
            {
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.4f)));
                String url = "global/xsyd_48.png";
                setTP("zz1", url, 0, -20, 22, 40);
                createLeadMC(1, 24, 0, 950);
            }
            else if (index == 1)
            {
                _mLeaderTipMc.goToAndPlay(38, 50, false);
                createMask(44, 268);
                _mMaskTipMc.setTouchable(Touchable.disabled);
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, -15, 18, 1.8f);
                setTP("zz2", url, -40, 180, 0.3f, 0.6f);
                setTP("zz3", url, 290, 180, 6.3f, 0.6f);
                setTP("zz4", url, 290, 560, 18, 4);
                createShouzhiMC(60, 265);
                // The finger starts hidden; MaskEvent shows it when this guide's mask clip sends
                // its event.
                _mShouZhiMc.setVisible(false);
                index = 2;
            }
            else if (index == 2)
            {
                createShouzhiMC(270, 260);
                _mShouZhiMc.setVisible(false);
                // Moves the new finger from this window to the tip layer. hide() still removes it
                // through delMc because the field keeps the reference.
                UIManager.getInstance().getTipLay().addActor(_mShouZhiMc);
                // The finger is shown again when the "lay4" timer fires; step 3 reuses the same
                // timer name.
                TimerManager.getInstance().addTimer("lay4", lay, 1, 450);
                index = 3;
            }
            else if (index == 3)
            {
                _mShouZhiMc.setVisible(false);
                TimerManager.getInstance().addTimer("lay4", lay, 1, 400);
                _mShouZhiMc.setPosition(490, 685);
                index = 4;
            }
            else if (index == 4)
            {
                _mShouZhiMc.setPosition(60, 270);
                index = 5;
            }
            else if (index == 5)
            {
                delMc(_mMaskTipMc);
                _mShouZhiMc.setVisible(false);
                _mLeaderTipMc.goToAndPlay(38, 50, false);
                String url = "global/xsyd_48.png";
                setTP("zz1", url, 0, -20, 22, 40);
                // A zero x scale keeps the zz2 entry but makes it take no width, and it is hidden
                // as well.
                setTP("zz2", url, 0, 0, 0, 1).setVisible(false);
                setTP("zz3", url, 0, 0, 1, 1).setVisible(false);
                setTP("zz4", url, 0, 0, 1, 1).setVisible(false);
                setTP("zz5", url, 0, 0, 1, 1).setVisible(false);
                setTP("zz6", url, 0, 0, 1, 1).setVisible(false);
                setTP("zz7", url, 0, 0, 1, 1).setVisible(false);
                index = 6;
                // Touch is allowed at once, so the next touch on the mask or a sprite runs step 6
                // through ICOnTouchDown.
                canTouch = true;
            }
            else if (index == 6)
            {
                delMc(_mLeaderMc);
                delMc(_mLeaderTipMc);
                _mShouZhiMc.setVisible(true);
                _mShouZhiMc.setPosition(275, 635);
                String url = "wnd/xz_zhezhao.png";
                setTP("zz1", url, 0, 10, 22, 6);
                setTP("zz2", url, 0, 560, 5, 0.4f).setVisible(true);
                setTP("zz3", url, 380, 560, 3, 0.4f).setVisible(true);
                setTP("zz4", url, 0, 850, 22, 3).setVisible(true);
                index = 7;
            }
            else if (index == 7)
            {
                GameWorldScene.getInstance().addEventListener();
                isPlayProp = false;
                ProSender.getInstance().finishGuide(GuideData.buyPro_guide);
                this.hide();
            }
        }
    }

    public void delLeaderTipMc()
    {
        // Removes the bubble and mask but only hides the finger and leader, which stay attached
        // and can be shown again.
        delMc(_mLeaderTipMc);
        delMc(_mMaskTipMc);
        if (_mShouZhiMc != null)
            _mShouZhiMc.setVisible(false);
        if (_mLeaderMc != null)
            _mLeaderMc.setVisible(false);
    }

    /** 12,领导经验引导 */
    public void lead()
    {
        // Step 0 places a GuideMC4 mask at (67, 70) scaled to 0.9; step 1 replaces it with
        // GuideMC5, because createMask checks index for this guide. Steps 2 to 4 each report one
        // completion, and only a touch at step 4 moves to step 5, which saves preferences and
        // hides.
        if (guide == Lead_guid)
        {
            if (index == 0)
            {
                createLeadMC(1, 24, 0, 950);
                createMask(67, 70);
                _mMaskTipMc.setTouchable(Touchable.disabled);
                _mMaskTipMc.setScale(0.9f);
                String url = "wnd/xz_zhezhao.png";
                setTP("zz2", url, 0, 450, 22, 5);
                setTP("zz3", url, 280, 0, 5.2f, 1);
                createShouzhiMC(60, 60);
                index = 1;
            }
            else if (index == 1)
            {
                String url = "wnd/xz_zhezhao.png";
                setTP("zz2", url, 0, 490, 22, 4.5f);
                setTP("zz3", url, 280, 0, 5.2f, 1).setVisible(false);
                _mLeaderMc.setVisible(true);
                _mLeaderMc.goToAndPlay(1, 24, false);
                createMask(400, 120);
                _mMaskTipMc.setTouchable(Touchable.disabled);
                _mShouZhiMc.setVisible(true);
                _mShouZhiMc.setPosition(400, 110);
                index = 2;
                // The next step comes from the saved lead progress, replacing the 2 just assigned;
                // for example, a stored value of 4 skips the two reports sent at steps 2 and 3.
                index = GuideData.getInstance().getLeadStep();
            }
            else if (index == 2)
            {
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.9f)));
                // Plays the bubble out. When frame 50 is reached, index is already 3, so
                // ICOnGameWinMCEvent shows dhyd_15; step 3 does the same with index 4 and dhyd_16.
                _mLeaderTipMc.goToAndPlay(38, 50, false);
                index = 3;
                ProSender.getInstance().finishGuide(GuideData.leadLv_guide);
            }
            else if (index == 3)
            {
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.9f)));
                _mLeaderTipMc.goToAndPlay(38, 50, false);
                index = 4;
                ProSender.getInstance().finishGuide(GuideData.leadHong_guide);
            }
            else if (index == 4)
            {
                this.addAction(Actions.sequence(Actions.alpha(0.0f),
                        Actions.alpha(1.0f, 0.9f)));
                // Plays only the opening frames 1 to 10 with the final image set directly,
                // skipping the frame-50 swap.
                _mLeaderTipMc.goToAndPlay(1, 10, false);
                _mLeaderTipMc.swapMcByName("tip",
                        Sprite_m.getSprite_m("global/dhyd_17.png"));
                String url = "wnd/xz_zhezhao.png";
                setTP("zz2", url, 0, 400, 22, 6);
                // Moves the mask clip to y -300, out of view.
                _mMaskTipMc.setY(-300);
                delMc(_mShouZhiMc);
                ProSender.getInstance().finishGuide(GuideData.leadJin_guide);
                ProSender.getInstance().finishGuide(GuideData.leadFinish_guide);
            }
            else if (index == 5)
            {
                GameValue.isTwentieth = false;
                GameValue.getInstance().savePreferencesData();
                LeadWnd.getInstance().addGestureEvent();
                this.hide();
            }
        }
    }

    /** 创建一个蒙版 */
    private void createMask(int x, int y)
    {
        // The clip name depends on guide and index, in the order of the checks below. The role
        // guide at index 8 and the lost-role guide at index 2 give GuideMC3 before the general
        // case gives GuideMC5. The lead guide gives GuideMC4 at index 0 and GuideMC5 at index 1,
        // and any other guide, such as Target_guide, gives GuideMC1.
        delMc(_mMaskTipMc);
        String name = "GuideMC1";
        if (guide == Change_guide)
            name = "GuideMC2";
        else if ((guide == Role_guide && index == 8)
                || (guide == LostRole_guid && index == 2))
            name = "GuideMC3";
        else if (guide == MainMap_guide || (guide == Lead_guid && index == 0))
            name = "GuideMC4";
        else if (guide == Role_guide
                || (guide == Lead_guid && index == 1) || guide == LostRole_guid)
            name = "GuideMC5";
        else if (guide == Skill_guide)
            name = "GuideMC8";
        else if (guide == MZX_guide)
            name = "GuideMC9";
        else if (guide == Prop_guid)
            name = "GuideMC10";
        // MaskEvent receives every event from this clip; touches on it go to ICOnTouchDown, the
        // same handler used by the tinted sprites.
        _mMaskTipMc = MovieClipManager.getInstance().getMovieClip(name, false,
                MaskEvent);
        _mMaskTipMc.goToAndPlay(1, 20, false);
        // Plays frames 1 to 20 once; the clip goes into containMC so it draws under the sprites.
        _mMaskTipMc.setIsAutoClean(false);
        containMC.addActor(_mMaskTipMc);
        _mMaskTipMc.setPosition(x, y);
        _mMaskTipMc.addEventListener("TouchDown", ICOnTouchDown);
    }

    @Override
    public void hide()
    {
        // Removes each clip and sprite and resets the step, guide and touch gate, so the next
        // setGuide and show() start at step 0.
        super.hide();
        delMc(_mShouZhiMc);
        delMc(_mJianTouMc);
        delMc(_mLeaderMc);
        // The swap tutorial starts only while no leader is held.
        _mLeaderMc = null;
        delMc(_mLeaderTipMc);
        delMc(_mMaskTipMc);
        index = 0;
        guide = -1;
        Iterator<Sprite_m> iter = _mSpriteMap.values().iterator();
        while (iter.hasNext())
        {
            Sprite_m tp = iter.next();
            tp.remove();
        }
        _mSpriteMap.clear();
        canTouch = false;
    }

    private ITimerTaskHandle lay = new ITimerTaskHandle()
    {
        @Override
        public void onTimerHandle(TaskData data)
        {
            // Selects the action by timer name: lay1 and lay3 show the finger at a fixed spot,
            // lay2 creates the arrow clip, and lay4 only shows the finger. Nothing here checks
            // `guide`.
            if (data.getName().equals("lay1"))
            {
                _mShouZhiMc.setVisible(true);
                _mShouZhiMc.setPosition(135, 380);
            }
            else if (data.getName().equals("lay2"))
            {
                _mJianTouMc = MovieClipManager.getInstance().getMovieClip(
                        "MCGuideArrow", true);
                _mJianTouMc.setScale(0.8f);
                addActor(_mJianTouMc);
                _mJianTouMc.setPosition(268, 280);
            }
            else if (data.getName().equals("lay3"))
            {
                _mShouZhiMc.setVisible(true);
                _mShouZhiMc.setScale(0.8f);
                _mShouZhiMc.setPosition(20, 375);
            }
            else if (data.getName().equals("lay4"))
            {
                _mShouZhiMc.setVisible(true);
            }
        }
    };

    private IEventCallBack<Event> ICOnGameWinMCEvent = new IEventCallBack<Event>()
    {
        @Override
        public void onEventCallBack(Event e)
        {
            // Handles events from both the leader clip and the bubble clip, because each is
            // created with this callback.
            if (e.getType().equals("MC_PlayingEvent"))
            {
                // The leader clip's "palyTip" event loops the leader on frames 34 to 72 and
                // creates a new bubble whose "tip" image is chosen from the guide and index.
                if (e.getData().equals("palyTip"))
                {
                    _mLeaderMc.goToAndPlay(34, 72, true);
                    AudioPlayer.getInstance().playSound("audio/click.mp3");
                    _mLeaderTipMc = MovieClipManager.getInstance()
                            .getMovieClip("leadTipMc", false,
                                    ICOnGameWinMCEvent);
                    if (guide == Target_guide)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_1.png"));
                    else if (guide == Change_guide)
                    {
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_2.png"));

                        // Moving to step 1 here is what lets the zz3 touch branch of ICOnTouchDown
                        // swap the leader.
                        index = 1;
                    }
                    else if (guide == Role_guide && index == 1)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_5.png"));
                    else if (guide == Role_guide && index == 6)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_26.png"));
                    else if (guide == Role_guide && index == 7)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_6.png"));
                    else if (guide == Skill_guide && index == 0)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_11.png"));
                    else if (guide == MZX_guide)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_7.png"));
                    else if (guide == Prop_guid)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_8.png"));
                    else if (guide == Lead_guid)
                    {
                        if (index == 1)
                            _mLeaderTipMc.swapMcByName("tip",
                                    Sprite_m.getSprite_m("global/dhyd_13.png"));
                        else if (index == 2)
                            _mLeaderTipMc.swapMcByName("tip",
                                    Sprite_m.getSprite_m("global/dhyd_14.png"));
                    }
                    else if (guide == Lost_guid)
                    {
                        if (index == 1)
                            _mLeaderTipMc.swapMcByName("tip",
                                    Sprite_m.getSprite_m("global/dhyd_18.png"));
                    }
                    else if (guide == LostRole_guid)
                    {
                        if (index == 1)
                        {
                            phoneGame.getInstance().enTouchable();
                            _mLeaderTipMc.swapMcByName("tip",
                                    Sprite_m.getSprite_m("global/dhyd_19.png"));
                        }
                    }
                    else if (guide == Sides_guide)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_27.png"));
                    // Every new bubble plays its opening frames 1 to 10 at (10, 950); reaching
                    // frame 10 later sets canTouch below.
                    _mLeaderTipMc.setIsAutoClean(false);
                    _mLeaderTipMc.goToAndPlay(1, 10, false);
                    addActor(_mLeaderTipMc);
                    _mLeaderTipMc.setPosition(10, 950);
                    if (guide == Change_guide)
                        createShouzhiMC(280, 100);
                    // Role step 1 finishes here: global touch comes back, the finger moves to
                    // (375, 98) and the guide moves to step 2.
                    if (guide == Role_guide && index == 1)
                    {
                        phoneGame.getInstance().enTouchable();
                        _mShouZhiMc.setVisible(true);
                        _mShouZhiMc.setPosition(375, 98);
                        index = 2;
                    }
                }
            }
            else if (e.getType().equals("MC_Played"))
            {
                // A bubble played out to frame 50 is restarted on frames 1 to 10 with the text for
                // the index now current. For example, for Role_guide at index 4 it shows dhyd_23.
                if (_mLeaderTipMc.getCurrFrame() == 50)
                {
                    _mLeaderTipMc.goToAndPlay(1, 10, false);
                    if (guide == MainMap_guide)
                        _mLeaderTipMc
                                .swapMcByName("tip", Sprite_m.getSprite_m("global/dhyd_4.png"));
                    else if (guide == Prop_guid && index == 2)
                        _mLeaderTipMc
                                .swapMcByName("tip", Sprite_m.getSprite_m("global/dhyd_9.png"));
                    else if (guide == Prop_guid && index == 6)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_10.png"));
                    else if (guide == Skill_guide)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_12.png"));
                    else if (guide == Lead_guid && index == 3)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_15.png"));
                    else if (guide == Lead_guid && index == 4)
                        _mLeaderTipMc.swapMcByName("tip",
                                Sprite_m.getSprite_m("global/dhyd_16.png"));
                    else if (guide == LostRole_guid)
                    {
                        if (index == 2)
                            _mLeaderTipMc.swapMcByName("tip",
                                    Sprite_m.getSprite_m("global/dhyd_20.png"));
                        else if (index == 3)
                            _mLeaderTipMc.swapMcByName("tip",
                                    Sprite_m.getSprite_m("global/dhyd_21.png"));
                    }
                    else if (guide == Role_guide)
                    {
                        if (index == 3)
                            _mLeaderTipMc.swapMcByName("tip",
                                    Sprite_m.getSprite_m("global/dhyd_22.png"));
                        else if (index == 4)
                            _mLeaderTipMc.swapMcByName("tip",
                                    Sprite_m.getSprite_m("global/dhyd_23.png"));
                        else if (index == 5)
                            _mLeaderTipMc.swapMcByName("tip",
                                    Sprite_m.getSprite_m("global/dhyd_24.png"));
                        else if (index == 6)
                            _mLeaderTipMc.swapMcByName("tip",
                                    Sprite_m.getSprite_m("global/dhyd_26.png"));
                        else if (index == 7)
                            _mLeaderTipMc.swapMcByName("tip",
                                    Sprite_m.getSprite_m("global/dhyd_6.png"));
                    }
                }
                else if (_mLeaderTipMc != null
                        && _mLeaderTipMc.getCurrFrame() == 10)
                    canTouch = true;
            }
        }
    };
    private IEventCallBack<Event> MaskEvent = new IEventCallBack<Event>()
    {
        @Override
        public void onEventCallBack(Event e)
        {
            // Runs on every event from the mask clip, whatever its type. The listed guides get a
            // new leader clip from it, and the other three get their hidden finger shown. For the
            // lost-role guide this happens at any index but 3.
            if ((guide == Target_guide || guide == Change_guide
                    || guide == Lost_guid || (guide == Skill_guide && index == 0)
                    || guide == MZX_guide || (guide == LostRole_guid && index != 3)))
            {
                createLeadMC(1, 33, 0, 950);
                if (guide == MZX_guide)
                    _mShouZhiMc.setVisible(true);
            }
            else if ((guide == MainMap_guide)
                    || (guide == Role_guide && index == 5)
                    || (guide == Prop_guid))
                _mShouZhiMc.setVisible(true);
        }
    };
    private IEventCallBack<TouchEvent> ICOnTouchDown = new IEventCallBack<TouchEvent>()
    {
        @Override
        public void onEventCallBack(TouchEvent e)
        {
            // Branches are checked in order, and each one matches a single guide and step set.
            // Most of them clear canTouch before moving the step, so a second touch during the
            // next bubble is ignored.
            if (guide == Target_guide && index == 1 && canTouch)
            {
                canTouch = false;
                index = 2;
                launchPP();
            }
            else if (e.getListenerTargetName().equals("zz3") && canTouch
                    && guide == Change_guide && index == 1)
            {
                FightManager.getInstance().change();
                GameWorldScene.getInstance().addEventListener();
                canTouch = false;
                delMc(_mLeaderMc);
                delMc(_mLeaderTipMc);
                changePP();
            }
            else if (guide == MainMap_guide && index == 0 && canTouch)
            {
                canTouch = false;
                index = 1;
                _mLeaderTipMc.goToAndPlay(38, 50, false);
                mainMap();
            }
            else if (guide == Skill_guide && index < 2 && canTouch)
            {
                if (index == 0)
                {
                    index = 1;
                    // Plays the bubble from frame 15 to 50; at frame 50 the skill branch of
                    // ICOnGameWinMCEvent swaps in dhyd_12.
                    _mLeaderTipMc.goToAndPlay(15, 50, false);
                }
                else if (index == 1)
                {
                    canTouch = false;
                    index = 2;
                }
                skill();
            }
            else if (guide == Prop_guid && (index == 0||index == 6) && canTouch)
            {
                canTouch = false;
                // At step 6, index is left unchanged so prop() runs step 6 itself.
                if (index == 0)
                    index = 1;
                prop();
            }
            else if (guide == Lead_guid && index == 4)
            {
                index = 5;
                lead();
            }
            else if (guide == Role_guide && (index == 6||index == 7) && canTouch)
            {
                canTouch = false;
                // Moves 6 to 7 and 7 to 8; role() keeps these values because at level 5 or above
                // it only resets an index that is 0 or below.
                if (index == 6)
                    index = 7;
                else
                    index = 8;
                role();
            }
            else if (guide == Sides_guide && index == 0 && canTouch)
            {
                canTouch = false;
                index = 1;
                sidesPP();
            }
        }
    };

    /** 看是否开启引导 */
    public boolean isBattleGuide()
    {
        // If the stage's guide tip is due, GuideUI shows it and true is returned. Otherwise stages
        // 1, 2 and 3 start the target, change and sides guides. Stage 13, while it has no star and
        // the prop purchase guide is unfinished, gets touch turned on and its item bar shown. All
        // of these paths return false.
        GuanData guan = GuanDataMgr.getInstance().getCurrGuanData();
        boolean isPlay = GuideMgr.getInstance().isPlay(guan.guideTip);
        if (isPlay)
            GuideUI.getInstance().showPP(guan.guideTip);
        else
        {
            if (GuanDataMgr.getInstance().mCurrGuanId == 1)
            {
                getInstance().setGuide(
                        Target_guide);
                getInstance().show();
            }
            else if (GuanDataMgr.getInstance().mCurrGuanId == 2)
            {
                getInstance().setGuide(
                        Change_guide);
                getInstance().show();

            }
            else if (GuanDataMgr.getInstance().mCurrGuanId == 3)
            {
                getInstance().setGuide(
                        Sides_guide);
                getInstance().show();
            }
            else if (GuanDataMgr.getInstance().mCurrGuanId == 13
                    && GuanDataMgr.getSceneStar(13) <= 0
                    && !GuideData.getInstance().isFinish(
                            GuideData.buyPro_guide))
            {
                phoneGame.getInstance().enTouchable();
                FightButtomUI.getInstance().getItemCon().displayItem();
            }
            return false;
        }
        return true;
    }

    /** 设置图片 */
    private Sprite_m setTP(String name, String url, float startX,
            float startY, float scaleX, float scaleY)
    {
        Sprite_m zz;
        // Reuses the sprite with this name and only changes its texture, or creates one in contain
        // with the touch listener and the name that ICOnTouchDown reads.
        if (_mSpriteMap.containsKey(name))
        {
            zz = _mSpriteMap.get(name);
            zz.setTexture(url);
        }
        else
        {
            zz = Sprite_m.getSprite_m(url);
            contain.addActor(zz);
            zz.addEventListener("TouchDown", ICOnTouchDown);
            zz.setName(name);
            _mSpriteMap.put(name, zz);
        }
        // Scale is a multiple of the texture size and position is absolute in this window; the
        // sprite is returned so callers can hide or show it.
        zz.setScale(scaleX, scaleY);
        zz.setPosition(startX, startY);
        return zz;
    }
}
