/*
 * Drives the map screen's windows on a booted Robolectric device, mostly by tapping sprites found
 * by their texture path, and checks that each reward is paid once and stays claimed, also after a
 * fresh boot. map() prepares the saved preferences so that start leads to the map, boots, opens
 * the levels below the given one, taps start and closes any gift window that opened by itself. The
 * game's state lives in static singletons such as GameValue, GuanDataMgr, SignMag and the window
 * instances, so it carries over between tests; firstLevel() puts back the level and the first
 * three sign-in days after each one. claimTwice taps a claim button twice and returns the gold
 * gained, which the tests compare with one tier's reward.
 */
package com.Velnenor.phoneGame.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.UI.Login.ContinuWnd;
import com.Velnenor.phoneGame.UI.Login.LoginRewardWnd;
import com.Velnenor.phoneGame.UI.Login.ToTalSignWnd;
import com.Velnenor.phoneGame.UI.Login.TotalSign;
import com.Velnenor.phoneGame.UI.Material.MaterialWnd;
import com.Velnenor.phoneGame.UI.activityPacks.NobleWnd;
import com.Velnenor.phoneGame.UI.bgSelectRole.BeginWnd;
import com.Velnenor.phoneGame.UI.lead.LeadWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.TiLiWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.Parabola;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.LeadDataMgr;
import com.Velnenor.phoneGame.data.SignMag;
import com.Velnenor.phoneGame.gameState.GameingState;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.UtilDate;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** The map's own windows, opened and used with the player's taps, and the rules they keep. */
@RunWith(RobolectricTestRunner.class)
public class MapWindowsTest {
    /**
     * Timeout in milliseconds for every wait on the device.
     */
    private static final long WAIT = 20000;

    /** Back to the first level, with no day signed. */
    @After
    public void firstLevel() {
        // Resets the unlocked level and current level to 1 and marks days 1 to 3 as not received.
        GameValue.maxScene = 1;
        GuanDataMgr.getInstance().mCurrGuanId = 1;
        for (int day = 1; day <= 3; day++)
            SignMag.getInstance().saveReceive(day, 0);
    }

    private static int goods(int id) {
        return GoodsEnum.getGoodsNum(id);
    }

    /**
     * The map with the levels below level open, on an install that has had its first game (so
     * that start leads to the map): one boot and the start tap, then the gifts the map offers by
     * itself are closed.
     */
    private static Device map(int level) {
        // Written before booting, so the install already counts as having had its first game,
        // started today.
        RuntimeEnvironment.getApplication().getSharedPreferences("ppl_2016061314", Context.MODE_PRIVATE).edit()
                .putLong("mFirstTime", UtilDate.getTimesmorning()).putBoolean("mIsTheFirstGame", false).commit();
        Device device = Device.boot();
        // Set after boot but before the start tap, so the map shown is built with these levels
        // open.
        GameValue.maxScene = level;
        Sprite_m start = device.waitFor("flash/bt_start.png", WAIT);
        device.waitMs(1000);
        device.tap(start);
        assertNotNull(device.waitFor("wnd/dt_1.jpg", WAIT));
        device.waitMs(2000);
        // Each gift window is closed only if it is attached; the close buttons go by the names as
        // written here.
        if (TiLiWnd.getInstance().getParent() != null)
            device.tap(TiLiWnd.getInstance().getChildByName("btnColse"));
        if (LoginRewardWnd.getInstance().getParent() != null)
            device.tap(LoginRewardWnd.getInstance().getChildByName("btnClose"));
        device.waitMs(500);
        return device;
    }

    /** Waits for a sprite with that texture, then until the window it opened has dropped in. */
    private static Sprite_m shown(Device device, String texture) {
        Sprite_m sprite = device.waitFor(texture, WAIT);
        device.waitMs(500);
        return sprite;
    }

    /** Taps a claim button, waits for the claimed mark and taps the button again: the gold given. */
    private static int claimTwice(Device device, Sprite_m button, String claimed) {
        // Gold is read before the first tap, so the result covers both taps and is one tier's
        // reward only if the second tap pays nothing.
        int gold = goods(GoodsEnum.JINBI);
        device.tap(button);
        assertNotNull(device.waitFor(claimed, WAIT));
        device.tap(button);
        device.waitMs(1000);
        return goods(GoodsEnum.JINBI) - gold;
    }

    /** The topmost shown sprite with that texture whose middle lies on the map, between the bars. */
    private static Sprite_m onScreen(Actor actor, String texture) {
        // An invisible actor hides its children too, so its subtree is skipped.
        if (!actor.isVisible())
            return null;
        if (actor instanceof Group)
            for (int i = ((Group) actor).getChildren().size - 1; i >= 0; i--) {
                Sprite_m found = onScreen(((Group) actor).getChildren().get(i), texture);
                if (found != null)
                    return found;
            }
        // The middle in stage coordinates, checked against the map area; for example a 40×40
        // sprite whose origin lies at stage (100, 200) has its middle at (120, 220), inside the
        // bounds.
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor instanceof Sprite_m && texture.equals(((Sprite_m) actor).getTextureFilePath())
                && middle.y > 150 && middle.y < 850 && middle.x > 0 && middle.x < 540 ? (Sprite_m) actor : null;
    }

    @Test
    public void aChestWithEnoughStarsGivesItsTierOnceAndKeepsItClaimedAfterARestart() {
        Device device = map(12);
        Sprite_m chest = onScreen(Device.layers()[0], "flash/mp_chest.png");
        // The box id is the parent's name from index 12 on; box b needs levels 5b−4 and 5b−3, so
        // box 3 stars levels 11 and 12, all within map(12).
        int boxId = Integer.parseInt(chest.getParent().getName().substring(12));
        GuanDataMgr.setSceneStar(boxId * 5 - 4, 3);
        GuanDataMgr.setSceneStar(boxId * 5 - 3, 3);
        device.tap(chest);
        assertNotNull(shown(device, "wnd/l_claim.png"));
        // Tier 1 pays 200 gold, and the second tap adds nothing.
        assertEquals(200, claimTwice(device, Chestwnd.getInstance().getChildByName("btn_lq1"), "wnd/l_claimed.png"));

        device.tap(Chestwnd.getInstance().getChildByName("btnClose"));
        assertNull(Chestwnd.getInstance().getParent());
        // Back on the map, the chest shows its stars, with no tier left to claim.
        assertNotNull(device.find("wnd/l_boxtip.png"));

        // A fresh boot, then the window rebuilt: the claimed mark must come from saved state.
        Device.boot();
        Chestwnd.getInstance().show();
        assertEquals("wnd/l_claimed.png", Chestwnd.getInstance().getChildByName("btn_lq1").getTextureFilePath());
    }

    @Test
    public void theNextBossLevelShowsItsBossAndATapOnItOpensItsStart() {
        Device device = map(10);
        Group item = SceneChangeWnd.getInstance().getContent().findActor("name_10");
        assertNotNull(onScreen(item, "wnd/gq_boss101.png"));
        device.tap(item);
        assertTrue(device.until(() -> BeginWnd.getInstance().getParent() != null, WAIT));
        // Tapping the item selects level 10 as the current level.
        assertEquals(10, GuanDataMgr.getInstance().mCurrGuanId);
    }

    @Test
    public void theNoblePacksCloseGivesTheMapBack() {
        Device device = map(12);
        device.tap(device.find("global/zjm_gzlb2.png"));
        Actor close = NobleWnd.getInstance().getChildByName("btnClose");
        // The button must be visible and on a stage before it can be tapped; the extra pause lets
        // the window finish dropping in.
        assertTrue(device.until(() -> close.isVisible() && close.getStage() != null, WAIT));
        device.waitMs(500);
        device.tap(close);
        assertTrue(device.until(() -> NobleWnd.getInstance().getParent() == null, WAIT));
        // A level tap opening BeginWnd shows the map takes input again.
        device.tap(SceneChangeWnd.getInstance().getContent().findActor("name_12"));
        assertTrue(device.until(() -> BeginWnd.getInstance().getParent() != null, WAIT));
    }

    @Test
    public void afterAFightLeftByThePauseWindowTheMapsSignInIconOpensItsWindow() {
        Device device = map(12);
        device.tap(SceneChangeWnd.getInstance().getContent().findActor("name_12"));
        device.tap(shown(device, "flash/bt_play.png"));
        // The fight counts as started once the game state is GameingState and the loading window
        // is gone.
        assertTrue(device.until(() -> phoneGame.getInstance().getGameState() == GameingState.getInstance()
                && PagLadingWnd.getInstance().getParent() == null, WAIT));
        // Back opens the pause window, whose to-map button leads back to the map.
        device.back();
        device.tap(shown(device, "wnd/l_tomap.png"));
        assertNotNull(device.waitFor("wnd/dt_1.jpg", WAIT));
        device.waitMs(2000);
        device.tap(device.find("global/leijijiangli.png"));
        assertTrue(device.until(() -> ToTalSignWnd.getInstance().getParent() != null, WAIT));
    }

    @Test
    public void theSevenDayRewardIsClaimedOnceADay() {
        Device device = map(12);
        device.tap(device.find("global/denglujiangli.png"));
        assertNotNull(shown(device, "wnd/l_today.png"));
        assertEquals(100, claimTwice(device, LoginRewardWnd.getInstance().getChildByName("btn_lq"), "wnd/l_got.png"));
        assertEquals(1, GameValue.login7Days);

        // Cleared in memory only, so reading 1 after the reboot proves the day was saved.
        GameValue.login7Days = 0;
        Device.boot();
        assertEquals(1, GameValue.login7Days);
        LoginRewardWnd.getInstance().showList();
        assertEquals("wnd/l_claimed.png", LoginRewardWnd.getInstance().getChildByName("btn_lq").getTextureFilePath());
    }

    @Test
    public void theStaminaCountdownShowsItsLastSecondsAndEndsAtNought() {
        Device device = map(12);
        // Adds the cap minus one minus the current stamina; with a cap of 30 and 12 now it adds
        // 17, leaving 29, one short of full, so the countdown runs.
        GoodsEnum.addGoodsNum(GoodsEnum.TILI, goods(GoodsEnum.TILISX) - 1 - goods(GoodsEnum.TILI));
        // Backdates the last stamina update, which the test expects to put the countdown within
        // its last seconds: the icon shows after 1.3 s and is gone 1.5 s later.
        GameValue.mLastUpdateTime = GameValue.mCurrServerTime - 478000;
        SceneTopInfo.getInstance().updateText();
        device.waitMs(1300);
        assertNotNull(device.find("wnd/maoh.png"));
        device.waitMs(1500);
        assertNull(device.find("wnd/maoh.png"));
    }

    @Test
    public void aSignInTierIsClaimedOnce() {
        Device device = map(12);
        // Marks days 1 to 3 as received; firstLevel() clears them again.
        for (int day = 1; day <= 3; day++)
            SignMag.getInstance().saveReceive(day, 1);
        device.tap(device.find("global/leijijiangli.png"));
        device.tap(device.waitFor("global/ppl_lp2.png", WAIT));
        device.waitMs(500);
        // The ppl_lp2 tier stays locked with three days signed, while ppl_lp1 is claimable.
        assertEquals("wnd/l_locked.png", ContinuWnd.getInstance().getChildByName("btn_lq").getTextureFilePath());
        device.tap(device.find("global/ppl_lp1.png"));
        device.waitMs(500);
        int gold = goods(GoodsEnum.JINBI);
        device.tap(ContinuWnd.getInstance().getChildByName("btn_lq"));
        device.tap(device.waitFor("global/ppl_finish1.png", WAIT));
        device.waitMs(500);
        assertEquals("wnd/l_claimed.png", ContinuWnd.getInstance().getChildByName("btn_lq").getTextureFilePath());
        device.tap(ContinuWnd.getInstance().getChildByName("btn_lq"));
        device.waitMs(1000);
        // Two taps of the claim button pay the tier's 300 gold once.
        assertEquals(gold + 300, goods(GoodsEnum.JINBI));
    }

    @Test
    public void theDropIconInBeginWndOpensItsMaterialsInfo() {
        Device device = map(12);
        // Level 1 is selected before BeginWnd is shown, so its drop icon goods_9 belongs to that
        // level.
        GuanDataMgr.getInstance().mCurrGuanId = 1;
        BeginWnd.getInstance().show();
        device.tap(shown(device, "global/goods_9.png"));
        device.waitMs(500);
        assertNotNull(MaterialWnd.getInstance().getParent());
        assertEquals("wnd/ppl_name9.png", MaterialWnd.getInstance().getChildByName("pro_name").getTextureFilePath());
        device.tap(MaterialWnd.getInstance().getChildByName("btnClose"));
        assertNull(MaterialWnd.getInstance().getParent());
        // Closing the info window also clears its isShowBegin flag.
        assertFalse(MaterialWnd.isShowBegin);
    }

    @Test
    public void aChestTierOpensAtItsStarsAndPaysOnce() {
        Device.boot();
        // Levels 76 and 77 are 16×5−4 and 16×5−3, the two levels box 16's first tier counts.
        GuanDataMgr.setSceneStar(76, 3);
        GuanDataMgr.setSceneStar(77, 3);
        Chestwnd chest = Chestwnd.getInstance();
        chest.mBoxId = 16;
        chest.show();
        assertEquals("wnd/l_claim.png", chest.getChildByName("btn_lq1").getTextureFilePath());
        assertEquals("wnd/l_locked.png", chest.getChildByName("btn_lq2").getTextureFilePath());
        int gold = goods(GoodsEnum.JINBI);
        // The server's reply for tier 1 arrives twice but pays 200 gold once; afterwards the
        // tier's state reads 0.
        chest.onServerBoxBack(16, 1);
        chest.onServerBoxBack(16, 1);
        assertEquals(gold + 200, goods(GoodsEnum.JINBI));
        assertEquals("wnd/l_claimed.png", chest.getChildByName("btn_lq1").getTextureFilePath());
        assertEquals(0, GuanDataMgr.getBoxState(16, 1));
    }

    @Test
    public void aTwentyEightDayMonthShowsEveryDay() throws Exception {
        Device.boot();
        ToTalSignWnd.getInstance().hide();
        Field days = SignMag.class.getDeclaredField("_mDays");
        days.setAccessible(true);
        int was = days.getInt(SignMag.getInstance());
        // The day count is 28 only while show() builds the window, and is restored before the
        // checks so later tests see the real count.
        days.setInt(SignMag.getInstance(), 28);
        ToTalSignWnd.getInstance().show();
        days.setInt(SignMag.getInstance(), was);
        assertNotNull(ToTalSignWnd.getInstance().findActor("28"));
        ToTalSignWnd.getInstance().hide();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theLeadPageShowsTheNextLevelsCostAndItsArrowsAfterALastLeadWasLeftInView() throws Exception {
        Device device = Device.boot();
        device.waitFor("flash/bt_start.png", WAIT);
        WelcomeWnd.getInstance().hide();
        // Sets talent 1 to level 1 for this test; it is put back to 0 at the end.
        LeadDataMgr.getInstance().saveTalentMap(1, 1);
        LeadWnd lead = LeadWnd.getInstance();
        lead.show();
        device.waitMs(1000);
        // Three right taps reach the last page, where the right arrow is hidden.
        for (int i = 1; i < 4; i++) {
            device.tap(lead.getChildByName("bnt_Right"));
            device.waitMs(1000);
        }
        assertFalse(lead.getChildByName("bnt_Right").isVisible());
        lead.hide();
        // Showing the window again starts it with the right arrow visible.
        lead.show();
        assertTrue(lead.getChildByName("bnt_Right").isVisible());
        // Level 2's cost, which its upgrade charges.
        Field numbers = LeadWnd.class.getDeclaredField("numMap");
        numbers.setAccessible(true);
        // The expected string is the textures b3, b0, b0 in order, the digits of a cost of 300.
        assertEquals("b3.pngb0.pngb0.png",
                ShopRoleLotteryTest.digits(((Map<String, SeriesSprite>) numbers.get(lead)).get("num1_6")));
        lead.hide();
        LeadDataMgr.getInstance().saveTalentMap(1, 0);
    }

    @Test
    public void aSignCellComesBackFromThePoolDetachedAndUnmarked() {
        Device.boot();
        TotalSign cell = TotalSign.getTotalSign();
        new Group().addActor(cell);
        cell.noSign();
        cell.playBQ();
        cell.setQDIcon();
        // The cell is marked in three ways and then released with del() before pooling.
        cell.del();
        ObjPool.getInstance().addPool(cell);
        // The pool hands back this same object, which must come out detached with none of its mark
        // sprites visible.
        assertSame(cell, TotalSign.getTotalSign());
        assertNull(cell.getParent());
        for (Actor mark : cell.getChildren())
            assertFalse(mark.isVisible() && mark instanceof Sprite_m
                    && ((Sprite_m) mark).getTextureFilePath().matches("wnd/(l_got|qd_miss|l_today).png"));
    }

    @Test
    public void aStarFollowsItsCurveToTheEndAndTheCurveGoes() {
        Actor star = new Actor();
        Group effect = new Group();
        Parabola curve = new Parabola();
        // Three points and a delay of 0: after 0.2 s the star is at the middle point, after 0.5 s
        // in all at the end, and the curve has removed itself from its group.
        curve.showPar(star, new Vector2[] {new Vector2(0, 0), new Vector2(100, 50), new Vector2(200, 100)}, 0);
        effect.addActor(curve);
        effect.act(0.2f);
        assertEquals(100, star.getX(), 1);
        assertEquals(50, star.getY(), 1);
        effect.act(0.3f);
        assertEquals(new Vector2(200, 100), new Vector2(star.getX(), star.getY()));
        assertNull(curve.getParent());
    }

    @Test
    public void aDayGivesItsRewardOnceAndTheNextDayTheNext() {
        Device.boot();
        GameValue.login7Days = 0;
        GameValue.login7Time = 0;
        int gold = goods(GoodsEnum.JINBI);
        int stamina = goods(GoodsEnum.TILI);
        // Two replies on the same day pay the first day's 100 gold once.
        LoginRewardWnd.getInstance().serverBack();
        LoginRewardWnd.getInstance().serverBack();
        assertEquals(gold + 100, goods(GoodsEnum.JINBI));
        // One millisecond before today's midnight counts as the previous day, so the next reply
        // gives the next day's 5 stamina.
        GameValue.login7Time = UtilDate.getTimesmorning() - 1;
        LoginRewardWnd.getInstance().serverBack();
        assertEquals(stamina + 5, goods(GoodsEnum.TILI));
        // With all seven days taken the count stays at 7.
        GameValue.login7Days = 7;
        GameValue.login7Time = 0;
        LoginRewardWnd.getInstance().serverBack();
        assertEquals(7, GameValue.login7Days);
    }
}
