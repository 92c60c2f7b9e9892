/*
 * Drives the mall, the role page and the lottery box through the Device helper after a reconnect,
 * and checks goods counts, role levels and which textures are on screen. Each test boots a fresh
 * device and hides the welcome window. The role-level map is copied before a test and written back
 * after it, and the mall and role page are hidden after it. Goods are set by adding the difference
 * from the current count. `until` polls for up to 20000 ms and fails the test with "not reached"
 * when time runs out.
 */
package com.Velnenor.phoneGame.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.activityPacks.QuickBuyWnd;
import com.Velnenor.phoneGame.UI.cj.ChoujiangBox;
import com.Velnenor.phoneGame.UI.cj.PropOutput;
import com.Velnenor.phoneGame.UI.cj.PropTipWnd;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The mall, the role page and the lottery's rewards, logged in to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopRoleLotteryTest {
    private Device device;
    /**
     * Copy of RoleDataMgr.roleLVMap taken before the test; putAll in close writes each copied
     * level back, but a key added during the test and absent from the copy stays.
     */
    private Map<String, Integer> levels;

    /** Logged in behind the welcome scene, which is then put away as on entering the game. */
    @Before
    public void connect() {
        device = Device.boot();
        // Waits up to 20000 ms for the start button's texture, so the welcome scene is built
        // before it is hidden.
        device.waitFor("flash/bt_start.png", 20000);
        WelcomeWnd.getInstance().hide();
        // A new HashMap, so the setroleLVMap calls in the tests leave the snapshot unchanged.
        levels = new HashMap<>(RoleDataMgr.roleLVMap);
        // A false result from reconnect fails the test during setup.
        assertTrue("not reached", device.reconnect());
    }

    @After
    public void close() {
        // Hidden here so that a window a test opened is not still showing when the next test
        // starts.
        MallWnd.getInstance().hide();
        NewRoleInfWnd.getInstance().hide();
        RoleDataMgr.roleLVMap.putAll(levels);
    }

    private void until(BooleanSupplier done) {
        assertTrue("not reached", device.until(done, 20000));
    }

    private static int goods(int id) {
        return GoodsEnum.getGoodsNum(id);
    }

    /**
     * Only adding is available, so the target is reached by adding the gap: a count of 25 with a
     * target of 9 gives addGoodsNum(id, -16).
     */
    private static void setGoods(int id, int num) {
        GoodsEnum.addGoodsNum(id, num - goods(id));
    }

    /** The textures of a row of digits, joined. */
    static String digits(Actor row) {
        StringBuilder out = new StringBuilder();
        // Each child must be a Sprite_m inside a Group, or the casts throw; children "uu2.png" and
        // "uu5.png" join to "uu2.pnguu5.png".
        for (Actor digit : ((Group) row).getChildren())
            out.append(((Sprite_m) digit).getTextureFilePath());
        return out.toString();
    }

    @Test
    public void staminaIsBoughtWithDiamondsAndWithoutEnoughTheDiamondPageOpens() {
        int diamonds = goods(GoodsEnum.ZUANSHI);
        int stamina = goods(GoodsEnum.TILI);
        MallWnd.getInstance().setPage(2, true);
        // The pause comes before the first tap on the page that setPage(2, true) opened.
        device.waitMs(500);
        device.tap(MallWnd.getInstance().findActor("41"));
        // Waits for TILI to change at all, then checks the exact amounts: 10 added to TILI and 10
        // taken from ZUANSHI.
        until(() -> goods(GoodsEnum.TILI) != stamina);
        assertEquals(stamina + 10, goods(GoodsEnum.TILI));
        assertEquals(diamonds - 10, goods(GoodsEnum.ZUANSHI));

        // ZUANSHI is set to 9, one below the 10 that the first purchase took, so the second tap
        // cannot pay.
        setGoods(GoodsEnum.ZUANSHI, 9);
        device.tap(MallWnd.getInstance().findActor("41"));
        // Checked with no wait: the refused purchase must leave TILI unchanged, and the screen
        // must show wnd/pay_1001.png rather than wnd/sc_tl1.png.
        assertEquals(stamina + 10, goods(GoodsEnum.TILI));
        assertNotNull(device.find("wnd/pay_1001.png"));
        assertNull(device.find("wnd/sc_tl1.png"));
    }

    @Test
    public void eachPageListsItsGoodsAndTheTabsAndCloseWork() {
        MallWnd mall = MallWnd.getInstance();
        // Opening page 3 must set MallWnd.IsShow and list the good with id 2024; the tab2 tap then
        // switches the listing to TILISX.
        mall.setPage(3, false);
        assertTrue(MallWnd.IsShow);
        assertNotNull(device.find("wnd/sc_jb1.png"));
        assertNotNull(mall.findActor("2024"));
        device.waitMs(500);
        device.tap(mall.getChildByName("tab2"));
        assertNotNull(device.find("wnd/sc_tl1.png"));
        assertNotNull(mall.findActor(String.valueOf(GoodsEnum.TILISX)));
        assertNull(device.find("wnd/sc_jb1.png"));
        device.tap(mall.getChildByName("btnClose"));
        assertFalse(MallWnd.IsShow);
        // Close both clears IsShow and removes the window from the stage.
        assertNull(mall.getParent());
    }

    @Test
    public void aRoleIsUpgradedOnItsPageAndWithTooFewMaterialsTheQuickBuyOpens() {
        RoleDataMgr.getInstance().setroleLVMap(1, 1);
        RoleDataMgr.getInstance().setroleLVMap(2, 1);
        // With 4 GUTOU, raising role 1 from level 1 to 2 leaves 1, so this upgrade costs 3; the
        // single GUTOU left is what the later tap on role 2 cannot cover.
        setGoods(GoodsEnum.GUTOU, 4);
        NewRoleInfWnd page = NewRoleInfWnd.getInstance();
        page.setLashRole(1);
        page.show();
        assertEquals("ooo1.png", digits(page.findActor("lv")));
        device.tap(page.getChildByName("bnt_GoUp"));
        until(() -> RoleDataMgr.getInstance().getroleLVMap(1) == 2);
        assertEquals(1, goods(GoodsEnum.GUTOU));
        assertEquals("ooo2.png", digits(page.findActor("lv")));
        assertEquals("uu2.pnguu5.png", digits(page.findActor("attack")));
        assertEquals("w1.png", digits(page.findActor("have")));

        // The gestures are back: a pan to the left shows the next role.
        InputProcessor input = Gdx.input.getInputProcessor();
        // A drag from x 300 to x 100 in 20-pixel steps at a fixed y, followed by one frame, must
        // bring up the next role's page.
        input.touchDown(300, 400, 0, 0);
        for (int x = 280; x >= 100; x -= 20)
            input.touchDragged(x, 400, 0);
        input.touchUp(100, 400, 0, 0);
        device.frame();
        assertNotNull(device.find("wnd/xz_hb2.png"));

        device.tap(page.getChildByName("bnt_GoUp"));
        // The refused upgrade opens QuickBuyWnd and leaves role 2 at level 1.
        assertNotNull(QuickBuyWnd.getInstance().getParent());
        assertEquals(1, RoleDataMgr.getInstance().getroleLVMap(2));
    }

    @Test
    public void theRolesThatCanBeRaisedAreCountedAndTheGuidesRoleGetsItsShortfall() {
        RoleDataMgr roles = RoleDataMgr.getInstance();
        for (int id = 1; id <= 10; id++)
            roles.setroleLVMap(id, 5);
        setGoods(GoodsEnum.GUTOU, 100);
        // With every role at level 5, even 100 GUTOU makes no role count.
        assertEquals(0, roles.getRoleOperable());
        roles.setroleLVMap(1, 0);
        roles.setroleLVMap(2, 1);
        setGoods(GoodsEnum.GUTOU, 2);
        // With 2 GUTOU only role 1, at level 0, counts. With 3 GUTOU role 2, at level 1, also
        // counts, which matches the cost of 3 seen in the upgrade test.
        assertEquals(1, roles.getRoleOperable());
        setGoods(GoodsEnum.GUTOU, 3);
        assertEquals(2, roles.getRoleOperable());

        roles.setroleLVMap(2, 4);
        // Called for role 2 at level 4, this raises GUTOU from 3 to 12; the call for role 3 must
        // then leave it at 12.
        roles.isEnoughGuide(2);
        until(() -> goods(GoodsEnum.GUTOU) == 12);
        roles.isEnoughGuide(3);
        device.waitMs(300);
        assertEquals(12, goods(GoodsEnum.GUTOU));
    }

    @Test
    public void anOpenedBoxsRewardIsShownThenFlownAndTheRoundCloses() {
        setGoods(GoodsEnum.YaoShi, 1);
        // Set to true before the box opens; the last test shows that closing the first key's
        // presentation is what sets this flag.
        GameValue.isOnceKey = true;
        ChoujiangBox.getInstance().show();
        Sprite_m box = device.waitFor("flash/cj_box.png", 20000);
        device.waitMs(300);
        device.tap(box);
        // The opened box must put exactly one reward on PropOutput, below y 600.
        until(() -> PropOutput.getInstance().getChildren().size == 1);
        Actor reward = PropOutput.getInstance().getChildren().first();
        assertEquals(PropOutput.getInstance(), reward.getParent());
        assertTrue(reward.getY() < 600);

        ChoujiangBox.getInstance().fryProIcon(true);
        until(() -> ChoujiangBox.getInstance().getParent() == null);
        assertNull(reward.getParent());
        // After fryProIcon the round ends once the box leaves the stage; by then the reward is
        // removed and is either fully transparent or above y 700.
        assertTrue(reward.getColor().a == 0 || reward.getY() > 700);
    }

    @Test
    public void closingTheFirstKeysPresentationRecordsItAndGivesTheLotteryItsTouchBack() {
        GameValue.isOnceKey = false;
        ChoujiangBox.getInstance().show();
        // Touch is turned off by hand so the test can check that closing PropTipWnd turns it back
        // on.
        ChoujiangBox.getInstance().setTouchable(Touchable.disabled);
        PropTipWnd.getInstance().playMC(GoodsEnum.YaoShi, 1, null);
        device.waitMs(300);
        device.tap(270, 480);
        assertNull(PropTipWnd.getInstance().getParent());
        assertTrue(GameValue.isOnceKey);
        assertEquals(Touchable.enabled, ChoujiangBox.getInstance().getTouchable());
        // Hidden here because close() does not hide the lottery box.
        ChoujiangBox.getInstance().hide();
    }
}
