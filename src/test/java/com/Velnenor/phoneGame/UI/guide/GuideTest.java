package com.Velnenor.phoneGame.UI.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.WelcomeWnd;
import com.Velnenor.phoneGame.UI.ZanTingWnd;
import com.Velnenor.phoneGame.UI.bgSelectRole.BeginWnd;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.fight.FightManager;
import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.TiLiWnd;
import com.Velnenor.phoneGame.UI.result.ResLostWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.LeadDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.pp.PP;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.utils.UtilDate;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The role page's and the item's guides, played by the player's taps where the guide points. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private Device device;

    /** No role owned and neither guide done, as on a new install. */
    @Before
    public void newPlayer() {
        // Level 0 for every guide and no roles owned, so each guide starts from its beginning.
        RoleDataMgr.roleLVMap.clear();
        GuideData.getInstance().putGuideData(GuideData.firstLost_guide, 0);
        GuideData.getInstance().putGuideData(GuideData.sendLost_guide, 0);
        GuideData.getInstance().putGuideData(GuideData.buyPro_guide, 0);
        GuideWnd.isFirstLost = false;
    }

    @After
    public void noGuide() {
        GuideWnd.getInstance().hide();
        // Puts back the statics that the tests set, since they outlive a single test.
        GameValue.isGQ2First = false;
        GameValue.isTwentieth = false;
        GameValue.maxScene = 1;
        RoleDataMgr.roleLVMap.clear();
    }

    private void until(BooleanSupplier done) {
        // The failure message carries what the screen showed when time ran out.
        if (!device.until(done, 20000))
            fail("not reached " + device.look());
    }

    /** Where the guide's ring points, or null while it shows none. */
    private Vector2 ring() {
        Sprite_m ring = device.find("flash/fx_ring.png");
        // The ring's parent's origin, in stage coordinates, is the point tapped.
        return ring == null ? null : ring.getParent().localToStageCoordinates(new Vector2());
    }

    /** Taps where the ring points, then lets the guide answer; false, to go on waiting. */
    private boolean tapRing() {
        Vector2 at = ring();
        if (at != null)
            device.tap(at.x, at.y);
        // Gives the guide a second to react before the next check.
        device.waitMs(1000);
        // Returning false keeps a "done || tapRing()" wait polling until done is true.
        return false;
    }

    /** Raises the role by a level with taps on the ring. */
    private void raise(int roleId) {
        // The level before the taps; the wait ends as soon as the level passes it.
        int lv = RoleDataMgr.getInstance().getroleLVMap(roleId);
        until(() -> RoleDataMgr.getInstance().getroleLVMap(roleId) > lv || tapRing());
    }

    /** Taps on the ring until it points at the top bar's return button, then on it until the guide has ended. */
    private void tapReturn() {
        // Vector2.equals compares the floats exactly, so the ring must sit exactly on this point.
        until(() -> new Vector2(45, 883).equals(ring()) || tapRing());
        until(() -> GuideWnd.getInstance().getParent() == null || tapRing());
    }

    @Test
    public void afterLevelTwosFirstWinTheRoleGuideRaisesRoleFourToLevelFiveAndEndsAtTheReturnButton() {
        device = Device.boot();
        device.waitFor("flash/bt_start.png", 20000);
        WelcomeWnd.getInstance().hide();
        assertTrue(device.reconnect());
        // Marks level two's first win, which starts the role guide.
        GameValue.isGQ2First = true;
        SceneChangeWnd.getInstance().show();
        // The map's hero button, where the map's guide points.
        PagLadingWnd.getInstance().showWnd(1, 2);
        until(() -> ring() != null);
        assertNotNull(device.find("wnd/xz_name4.png"));
        // The page counts the two bones that the guide gives for the activation.
        until(() -> device.find("w2.png") != null);
        // Role 4 goes from 0 to 5: the first raise is the activation, and each later one is an
        // upgrade.
        for (int lv = 1; lv <= 5; lv++) {
            raise(4);
            assertEquals(lv, RoleDataMgr.getInstance().getroleLVMap(4));
        }
        // Its two tips, then the return button.
        for (String tip : new String[] {"global/dhyd_26.png", "global/dhyd_6.png"}) {
            until(() -> device.find(tip) != null);
            // Tapping returns false, so it repeats until the tip is gone.
            until(() -> device.find(tip) == null || tap(400, 600));
        }
        tapReturn();
        // The guide clears the flag once it ends.
        assertFalse(GameValue.isGQ2First);
        until(() -> NewRoleInfWnd.getInstance().getParent() == null && SceneChangeWnd.getInstance().getParent() != null);
    }

    /** Taps and lets the guide answer; false, to go on waiting. */
    private boolean tap(float x, float y) {
        device.tap(x, y);
        device.waitMs(1000);
        return false;
    }

    private boolean tap(Actor actor) {
        device.tap(actor);
        device.waitMs(1000);
        return false;
    }

    /** From a new install's first start, straight into that level's fight. */
    private void fight(int level) {
        device = Device.boot();
        device.tap(device.waitFor("flash/bt_start.png", 20000));
        device.waitFor("flash/pg_comic1.png", 20000);
        GuanDataMgr.getInstance().mCurrGuanId = level;
        GameWorldScene.getInstance().changeScene(level, false);
    }

    @Test
    public void aFirstLossBeforeAnyRoleIsOwnedIsGuidedToTheRecommendedRolesUpgradesAndBackWhereExitEndsTheGuide() {
        fight(5);
        // Only one step is left, so the next shot loses the level.
        FightDataCfg.mLeftStep = 1;
        device.tap(100, 600);
        until(() -> ResLostWnd.getInstance().getParent() != null && ring() != null);
        int roleId = ResLostWnd.getInstance().roleId2;

        // The ring's slot opens that role's page, where its activation and one upgrade are guided.
        until(() -> NewRoleInfWnd.getInstance().getParent() != null || tapRing());
        assertNotNull(device.find("wnd/xz_name" + roleId + ".png"));
        raise(roleId);
        // Activation plus one upgrade gives level 2.
        raise(roleId);
        assertEquals(2, RoleDataMgr.getInstance().getroleLVMap(roleId));
        tapReturn();
        // The guide's end clears the first-loss flag.
        assertFalse(GuideWnd.isFirstLost);
        until(() -> ResLostWnd.getInstance().getParent() != null);

        // Exit, while the replay finger shows, ends its guide: the next level on the map can be chosen.
        until(() -> GuideWnd.getInstance().guide == GuideWnd.LostShouZhi_guid && device.find("wnd/xz_zhezhao.png") != null
                && PagLadingWnd.getInstance().getParent() == null);
        device.tap(410, 98);
        until(() -> SceneChangeWnd.getInstance().getParent() != null);
        assertNull(GuideWnd.getInstance().getParent());
        // maxScene is the newest level open on the map.
        device.tap(SceneChangeWnd.getInstance().getContent().findActor("name_" + GameValue.maxScene));
        until(() -> BeginWnd.getInstance().getParent() != null);
    }

    /** Taps where the guide's finger points, else its ring, else (with none on the screen) on its tip; false, to go on waiting. */
    private boolean tapGuide() {
        MovieClip finger = GuideWnd.getInstance()._mShouZhiMc;
        // The finger is used only while it is on a stage and visible; otherwise the ring's point
        // is used.
        Vector2 at = finger != null && finger.getStage() != null && finger.isVisible()
                ? finger.localToStageCoordinates(new Vector2()) : ring();
        // With no point, or one below the stage, the tap goes to 270,480.
        return at == null || at.y < 0 ? tap(270, 480) : tap(at.x, at.y);
    }

    @Test
    public void levelTwosSwapGuideSwapsTheBallsWhereItsFingerPointsThenEndsAtTheNextShot() {
        fight(2);
        GuideWnd guide = GuideWnd.getInstance();
        until(() -> guide.guide == GuideWnd.Change_guide && guide.index == 1 && guide._mShouZhiMc != null && guide._mShouZhiMc.isVisible());
        PP next = FightManager.getInstance().mNextPP;
        tapGuide();
        // The ball that was next is now current, which is the swap.
        assertSame(next, FightManager.getInstance().mCurrPP);

        int steps = FightDataCfg.mLeftStep;
        device.tap(270, 600);
        // The shot after the guide uses up a step, and the guide closes.
        until(() -> FightDataCfg.mLeftStep < steps && guide.getParent() == null);
    }

    @Test
    public void levelThreesSidesGuideTakesNoShotOnItsFullScreenFirstStepAndLeavesNoTipBehind() {
        fight(3);
        GuideWnd guide = GuideWnd.getInstance();
        until(() -> guide.guide == GuideWnd.Sides_guide && device.find("global/dhyd_27.png") != null);
        int steps = FightDataCfg.mLeftStep;
        // Taps on the full-screen first step move the guide to its second step without using a
        // step.
        until(() -> guide.index == 2 || tap(100, 400));
        assertEquals(steps, FightDataCfg.mLeftStep);
        assertNull(device.find("global/dhyd_27.png"));

        until(() -> guide.getParent() == null || tapGuide());
        // The step after the first one does take a shot.
        assertTrue(FightDataCfg.mLeftStep < steps);
    }

    @Test
    public void levelThirteensItemGuideBuysTheFreeBulletFiresItAndEndsGivingTheWholeBoardBackWhileBackPausesNothing() {
        fight(13);
        until(() -> GuideWnd.getInstance().guide == GuideWnd.Prop_guid);

        // BACK on the tip step, under its full mask, leaves the guide its taps.
        until(() -> GuideWnd.getInstance().index == 6 || tapGuide());
        // BACK on step 6 must not open the pause window.
        device.back();
        device.waitMs(1000);
        assertNull(ZanTingWnd.getInstance().getParent());
        until(() -> GuideWnd.getInstance().getParent() == null || tapGuide());
        assertTrue(GuideData.getInstance().isFinish(GuideData.buyPro_guide));
        // The bought bullet was used once.
        assertEquals(1, FightDataCfg.mUseJuJiD);
        // A shot where the guide's masks lay.
        int steps = FightDataCfg.mLeftStep;
        device.tap(100, 400);
        until(() -> FightDataCfg.mLeftStep < steps);
    }

    @Test
    public void afterLevelTwentysWinTheLeadGuideUpgradesTheThirdTalentWhereItPointsAndEnds() {
        // Level twenty's first win saved, and today's first start with its login reward seen.
        RuntimeEnvironment.getApplication().getSharedPreferences("ppl_2016061314", Context.MODE_PRIVATE).edit()
                .putLong("mFirstTime", UtilDate.getTimesmorning()).putBoolean("mIsTheFirstGame", false)
                .putBoolean("isTwentieth", true).putLong("mLastGameTime", System.currentTimeMillis()).commit();
        // Booted after the save is written, so the game starts from it.
        device = Device.boot();
        GameValue.maxScene = 21;
        device.tap(device.waitFor("flash/bt_start.png", 20000));
        until(() -> GuideWnd.getInstance().guide == GuideWnd.Lead_guid);
        // The map's stamina pack, on the run's first map, closed first as a player would.
        Actor close = TiLiWnd.getInstance().getChildByName("btnColse");
        // Taps close until the stamina pack is gone.
        until(() -> TiLiWnd.getInstance().getParent() == null || tap(close));
        int talentId = GameValue.leadTurn;
        int lv = LeadDataMgr.getInstance().getTalentLV(talentId);

        until(() -> GuideWnd.getInstance().getParent() == null || tapGuide());
        assertFalse(GameValue.isTwentieth);
        // The guide raises that talent by exactly one level.
        assertEquals(lv + 1, LeadDataMgr.getInstance().getTalentLV(talentId));
    }
}
