/*
 * Checks the rules the data managers apply to the tables the game ships, after each test boots the
 * device. After each test the global highest level and current level go back to 1. The `restart`
 * helper clears three singletons and the goods map by reflection, then reloads the saved
 * preferences, so a test can check what a save keeps across an app restart.
 */
package com.Velnenor.phoneGame.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.guide.GuideMgr;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.phoneGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** The rules the data managers carry, on the tables the game ships. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    @Before
    public void boot() {
        Device.boot();
    }

    @After
    public void firstLevel() {
        GameValue.maxScene = 1;
        // mCurrGuanId is a public field that the drop test changes, so it is put back here.
        GuanDataMgr.getInstance().mCurrGuanId = 1;
    }

    @Test
    public void pagesSplitTheLevelsIntoChestsOfFive() {
        GuanDataMgr guan = GuanDataMgr.getInstance();
        int next = 1;
        for (int page = 1; page <= 5; page++) {
            // Each page's range reads "first_last" and its chests "firstChest_lastChest". The
            // first chest is (first-1)/5+1 and the last is last/5: a page spanning levels 21 to 40
            // would give chests 5 and 8.
            String[] levels = guan.getGuanqiaNum(page).split("_");
            String[] boxes = guan.getBoxNum(page).split("_");
            int end = Integer.parseInt(levels[1]);
            assertEquals(next, Integer.parseInt(levels[0]));
            assertEquals((next - 1) / 5 + 1, Integer.parseInt(boxes[0]));
            assertEquals(end / 5, Integer.parseInt(boxes[1]));
            assertEquals(page, guan.getPage(next));
            assertEquals(page, guan.getPage(end));
            next = end + 1;
        }
        assertEquals(GameValue.maxGQ, guan.mMaxSceneId);
        // The five pages must cover every level with no gap, so the level after the last page is
        // maxGQ+1.
        assertEquals(GameValue.maxGQ + 1, next);
        // Levels outside the range are clamped to the first and last page.
        assertEquals(1, guan.getPage(0));
        assertEquals(5, guan.getPage(GameValue.maxGQ + 1));
    }

    @Test
    public void starsKeepTheBestAndAChestSumsItsFiveLevels() {
        GuanDataMgr.setSceneStar(87, 2);
        // A lower score never replaces a higher one, so level 87 keeps 2.
        GuanDataMgr.setSceneStar(87, 1);
        GuanDataMgr.setSceneStar(90, 3);
        GuanDataMgr.setSceneStar(91, 3);
        assertEquals(2, GuanDataMgr.getSceneStar(87));
        // Chest 18 covers levels 86 to 90, since (86-1)/5+1 and (90-1)/5+1 both give 18. It sums
        // 87's 2 and 90's 3 to 5; level 91 falls in chest 19.
        assertEquals(5, GuanDataMgr.getTenStarNum(18));

        int banked = ChestDataMgr.getInstance().getAllStar();
        ChestDataMgr.getInstance().putStar(5, 3);
        ChestDataMgr.getInstance().putStar(5, 1);
        // Unlike scene stars, ChestDataMgr adds every putStar call, so 3 and then 1 for chest 5
        // add 4.
        assertEquals(banked + 4, ChestDataMgr.getInstance().getAllStar());
    }

    @Test
    public void aWinDropsTheLevelsGoodsOnceAndABossLevelShowsItsBoss() {
        GuanDataMgr guan = GuanDataMgr.getInstance();
        guan.mCurrGuanId = 3;
        Map<Integer, Integer> drops = guan.getDropGoods();
        assertEquals(Map.of(GoodsEnum.YaoShi, 1, GoodsEnum.HUOQIU, 1, GoodsEnum.JINBI, 100), drops);
        guan.mCurrGuanId = 5;
        // After the current level changes, the same map object with the same three entries comes
        // back; only cleanProMap empties it.
        assertSame(drops, guan.getDropGoods());
        assertEquals(3, drops.size());
        guan.cleanProMap();
        assertTrue(guan.getDropGoods().isEmpty());

        assertEquals(101, guan.getBossData(20).mRendId);
    }

    @Test
    public void aGateStopsOnlyTheNewestLevelAndCountsPartnersByLevel() {
        GameValue.maxScene = 21;
        // With maxScene 21 the gate for level 21 is returned; with 22 none is.
        assertEquals(21, UnlockMag.getInstance().getUnlockData().mGuanId);
        GameValue.maxScene = 22;
        assertNull(UnlockMag.getInstance().getUnlockData());

        levels(0, 0, 0, 1, 3, 0, 0, 0, 0, 0);
        // With role 4 at level 1 and role 5 at level 3, the argument 0 counts both roles and the
        // argument 2 counts only role 5.
        assertEquals(2, RoleDataMgr.getInstance().getUnlock(0));
        assertEquals(1, RoleDataMgr.getInstance().getUnlock(2));
    }

    @Test
    public void ownedRolesComeFirstAndOnlyThoseBelowTheTopLevelCanGrow() {
        RoleDataMgr roles = RoleDataMgr.getInstance();
        // Role 4 is at level 3, role 6 at 5 and role 7 at 1. In getSameColorId the owned role 6
        // comes before the unowned role 1. petArray keeps 4 and 7 but leaves out role 6, which is
        // at level 5, the level at which no role counted in the shop tests.
        levels(0, 0, 0, 3, 0, 5, 1, 0, 0, 0);
        assertEquals(List.of(6, 1), roles.getSameColorId(1));
        assertEquals(List.of(3, 8), roles.getSameColorId(3));
        assertEquals(1, roles.getIsLockNum(1));
        assertEquals(List.of(4, 7), roles.petArray());
        assertEquals(2, roles.getLockRoleId(roles.petArray(), 1));
        assertEquals(7, roles.getMinRoleId(roles.petArray(), 0));
        // Given 0, getMinRoleId returns 7, the lower-level role; given 7, it returns 4.
        assertEquals(4, roles.getMinRoleId(roles.petArray(), 7));
        assertNotNull(roles.getRoleLVData(4, 5));

        FightDataCfg power = FightDataCfg.getInstance();
        // Level 0 yields a power of 0, and level 1 yields that level's attack.
        assertEquals(0, power.fightingFormula(7, 0));
        assertEquals(roles.getRoleLVData(7, 1).mAttack, power.fightingFormula(7, 1));
    }

    @Test
    public void theFirstUnsignedDayBeforeTodayCanBeReSigned() {
        SignMag sign = SignMag.getInstance();
        sign.sameDay = 4;
        sign.saveReceive(1, 1);
        sign.saveReceive(3, 1);
        // With today as day 4 and days 1 and 3 received, the first gap, day 2, is returned; once
        // day 2 is received, 0 means there is none.
        assertEquals(2, sign.getReSignDay());
        sign.saveReceive(2, 1);
        assertEquals(0, sign.getReSignDay());
        assertEquals(3, sign.getTotalTimes());
        assertNotNull(sign.getSignData(sign.getDay()));
        assertNull(sign.getSignData(sign.getDay() + 1));
    }

    @Test
    public void battleRolesShownTipsAndGoodsSurviveARestart() throws Exception {
        restart();
        // Subtracting one more than the count must leave 0, not -1.
        GoodsEnum.addGoodsNum(GoodsEnum.JINBI, -GoodsEnum.getGoodsNum(GoodsEnum.JINBI) - 1);
        assertEquals(0, GoodsEnum.getGoodsNum(GoodsEnum.JINBI));
        GoodsEnum.addGoodsNum(GoodsEnum.JINBI, 70);
        RoleDataMgr.getInstance().setRoleSave("lv", 3);
        assertTrue(GuideMgr.getInstance().isPlay(5));
        // isPlay(5) is true only on its first call; savePreferencesData must persist that it has
        // played.
        assertFalse(GuideMgr.getInstance().isPlay(5));
        GameValue.getInstance().savePreferencesData();

        restart();
        assertEquals(70, GoodsEnum.getGoodsNum(GoodsEnum.JINBI));
        assertEquals(3, (int) RoleDataMgr.getInstance().getRoleSave().get("lv"));
        assertFalse(GuideMgr.getInstance().isPlay(5));
    }

    @Test
    public void everyPayItemSoldIsBilledWithANameAndAWholePrice() {
        for (int id : new int[] {1013, 1014, 2015, 2016, 2017, 2018, 2019, 2020, 2021, 2022, 2023, 2024}) {
            assertNotNull(PayMrg.getInstance().getPaySDK(id));
            phoneGame.getInstance().buyItem(id);
            // Each entry reads "name&price"; the price must parse as a positive whole number.
            String[] nameAndPrice = PayPrice.getInstance().getInformation(id).split("&");
            assertTrue(Integer.parseInt(nameAndPrice[1]) > 0);
        }
        assertNull(PayMrg.getInstance().getPaySDK(1));
        assertNull(PayPrice.getInstance().getInformation(1));
    }

    /** Role levels of roles 1 to 10. */
    private static void levels(int... lv) {
        // Argument i sets the level of role i+1, so every call sets all ten roles.
        for (int i = 0; i < lv.length; i++)
            RoleDataMgr.getInstance().setroleLVMap(i + 1, lv[i]);
    }

    /** Drops what a restart of the app drops, then loads the save as the game does. */
    private static void restart() throws Exception {
        for (Class<?> type : new Class<?>[] {GameValue.class, GuideMgr.class, RoleDataMgr.class})
            field(type, "_mInstance").set(null, null);
        ((Map<?, ?>) field(GoodsEnum.class, "_mGoodsMap").get(null)).clear();
        GameValue.getInstance().getPreferencesData();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that class itself; setAccessible lets
        // private fields be read and set.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
