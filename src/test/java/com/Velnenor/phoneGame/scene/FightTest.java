package com.Velnenor.phoneGame.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.ZanTingWnd;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.fight.FightManager;
import com.Velnenor.phoneGame.UI.fight.GameFightWnd;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.HongBaoWnd;
import com.Velnenor.phoneGame.UI.result.ResLostWnd;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.pp.PP;
import com.Velnenor.phoneGame.pp.PPMgr;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import cn.cmgame.billing.api.GameInterface;
import com.badlogic.gdx.utils.Array;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

/** The fight, played with the player's taps: guide, win, loss, pause, items and the board's rules. */
@RunWith(RobolectricTestRunner.class)
public class FightTest {
    private static final long WAIT = 20000;
    private Device device;

    @After
    public void guideOn() {
        // Restores what the tests change: fight() clears the guide flag, and the red packet test
        // sets the billing result to 1.
        GameValue.isGuide = true;
        GameInterface.setBillingResult(2);
    }

    private void until(BooleanSupplier done) {
        // The message carries device.look(), the screen at the time of the failure.
        if (!device.until(done, WAIT))
            fail("timed out " + device.look());
    }

    /** The goal icon's picture and digits, in drawing order. */
    private static String goal(Actor actor) {
        // Depth first over the children, so the paths come out in drawing order.
        String shown = "";
        if (actor instanceof Sprite_m && ((Sprite_m) actor).getTextureFilePath().matches("mubiao/.*|ii\\d\\.png"))
            shown = ((Sprite_m) actor).getTextureFilePath() + " ";
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren())
                shown += goal(child);
        return shown;
    }

    /** Taps; false, to go on waiting. */
    private boolean tap(float x, float y) {
        device.tap(x, y);
        // Used as "found || tap(...)", so each poll that finds nothing taps again.
        return false;
    }

    /** Taps and waits until the ball has landed (a step is used) or the fight has ended. */
    private void shoot(float x, float y) {
        // A shot counts as done when a step is used; the fight's end also ends the wait, as a last
        // shot may end it.
        int steps = FightDataCfg.mLeftStep;
        device.tap(x, y);
        until(() -> FightDataCfg.mLeftStep < steps || GameWorldScene.getInstance().isEnd());
    }

    /**
     * A fight of level guanId, as the page change after a level's start begins it, once logged in,
     * for a player past the guide (so the items show).
     */
    private void fight(int guanId) {
        // Waiting for the first comic page ensures the login has finished before the scene is
        // changed by hand.
        device = Device.boot();
        device.tap(device.waitFor("flash/bt_start.png", WAIT));
        device.waitFor("flash/pg_comic1.png", WAIT);
        GameValue.isGuide = false;
        GuanDataMgr.getInstance().mCurrGuanId = guanId;
        GameWorldScene.getInstance().changeScene(guanId, false);
        // One frame, so the changed scene is built before the test taps.
        device.frame();
    }

    @Test
    public void levelOnesGuideGivesTheShotsBackAndClearingTheBoardWinsIt() {
        device = Device.boot();
        device.tap(device.waitFor("flash/bt_start.png", WAIT));
        // A comic page takes its tap once it is drawn in.
        for (int page = 2; page <= 5; page++) {
            // Pages 2 to 4, then the ring that follows page 5; each poll waits up to 1500 ms,
            // tapping the middle in between.
            String next = page < 5 ? "flash/pg_comic" + page + ".png" : "flash/fx_ring.png";
            until(() -> device.waitFor(next, 1500) != null || tap(270, 480));
        }
        // The ring takes its tap once the leader has spoken; the finger then points at the first shot.
        until(() -> device.waitFor("flash/gd_finger.png", 1500) != null || tap(270, 730));
        // Beside the finger, which takes the taps it covers.
        shoot(400, 430);
        shoot(135, 430);
        assertNotNull(GuideWnd.getInstance().getParent());
        // Keys before the win, which must add exactly one.
        int keys = GoodsEnum.getGoodsNum(GoodsEnum.YaoShi);
        PPMgr board = PPMgr.getInstance();
        while (!GameWorldScene.getInstance().isEnd()) {
            // The lowest free cell next to a bubble of the loaded ball's colour, else the lowest bubble.
            PP ball = FightManager.getInstance().mCurrPP;
            // The lowest bubble is the one with the smallest y, as y points up.
            PP low = board.getPPArr().get(0);
            float[] aim = null;
            for (int i = 0; i < board.getPPArr().size; i++) {
                PP pp = board.getPPArr().get(i);
                low = pp.getY() < low.getY() ? pp : low;
                // Candidates are in the bubble's row and the one below, one column either side;
                // odd rows hold one cell fewer, hence col < COLS - row % 2.
                for (int row = pp.mRow; row <= pp.mRow + 1; row++)
                    for (int col = pp.mCol - 1; col <= pp.mCol + 1; col++)
                        if (pp.mColor == ball.mColor && col >= 0 && col < PPMgr.COLS - row % 2 && board.get(row, col) == null
                                && board.getNeighbours(row, col).contains(pp, true) && (aim == null || PPMgr.getCellY(row) < aim[1]))
                            aim = new float[] {PPMgr.getCellX(row, col), PPMgr.getCellY(row)};
            }
            // No free cell touches the ball's colour, so the shot goes at the lowest bubble's
            // centre.
            if (aim == null)
                aim = new float[] {low.getX(Align.center), low.getY(Align.center)};
            shoot(aim[0], aim[1]);
            // Once the two guided shots are done, the guide must not come back.
            assertNull(GuideWnd.getInstance().getParent());
        }
        assertEquals(0, PPMgr.getInstance().getPPArr().size);
        // The goal icon counted every bubble cleared, the 29 of the board and each ball shot, against the 29.
        int cleared = 29 + 30 - FightDataCfg.mLeftStep;
        assertEquals("mubiao/ppl-zdxh.png " + String.join(" ", GameUtils.getAssetUrl(35, cleared)) + " " + String.join(" ", GameUtils.getAssetUrl(35, 29)),
                goal(GameFightWnd.getInstance().mMuBiaoIco).trim());
        until(() -> ResWinWnd.getInstance().getParent() != null);
        assertEquals(1, GuanDataMgr.getSceneStar(1));
        assertEquals(2, GameValue.maxScene);
        assertEquals(keys + 1, GoodsEnum.getGoodsNum(GoodsEnum.YaoShi));
    }

    @Test
    public void levelTwosSwapGuideAfterLevelOnesGuideGivesTheShotsBack() {
        // fight(3) only logs in and clears the guide flag; the guide is then turned on and level 1
        // entered, as level 2's swap guide follows it.
        fight(3);
        GameValue.isGuide = true;
        GuanDataMgr.getInstance().mCurrGuanId = 1;
        GameWorldScene.getInstance().changeScene(1, false);
        device.waitFor("global/dhyd_1.png", WAIT);
        GuanDataMgr.getInstance().mCurrGuanId = 2;
        GameWorldScene.getInstance().changeScene(2, false);
        // The guide's tap on the next ball swaps it in.
        PP next = FightManager.getInstance().mNextPP;
        until(() -> FightManager.getInstance().mCurrPP == next || tap(243, 70));
        // Shoots only once the swap has finished.
        until(() -> !FightManager.mIsChanging);
        shoot(270, 600);
        assertNull(GuideWnd.getInstance().getParent());
    }

    @Test
    public void backPausesAndTheRedPacketComesAtFiveStepsBeforeTheLastStepLoses() {
        fight(5);
        // Back opens the pause, and the tap behind it must not shoot: 30 steps remain.
        device.back();
        assertNotNull(ZanTingWnd.getInstance().getParent());
        device.tap(270, 600);
        device.waitMs(500);
        assertEquals(30, FightDataCfg.mLeftStep);
        device.tap(device.find("wnd/l_goon.png"));
        // Six steps left: the next shot leaves 5, which brings the red packet.
        FightDataCfg.mLeftStep = 6;
        shoot(100, 600);
        assertNotNull(HongBaoWnd.getInstance().getParent());
        // Two free opens, then a paid third one, delivered by the server, closes the red packet.
        int gold = GoodsEnum.getGoodsNum(GoodsEnum.JINBI);
        for (int open = 0; open < 3; open++) {
            if (open == 2)
                GameInterface.setBillingResult(1);
            device.tap(device.find("flash/hb_packet.png"));
            device.waitMs(1500);
        }
        until(() -> HongBaoWnd.getInstance().getParent() == null);
        assertTrue(GoodsEnum.getGoodsNum(GoodsEnum.JINBI) >= gold + 600);
        // The last five steps; at 0 the fight is lost.
        for (int shot = 0; shot < 5; shot++)
            shoot(100, 600);
        assertEquals(0, FightDataCfg.mLeftStep);
        assertNotNull(ResLostWnd.getInstance().getParent());
        assertTrue(GameWorldScene.getInstance().isFightEndRes());
    }

    @Test
    public void backClosesTheRedPacketThatAnUnpaidPlayerCannotOpenAndTheFightGoesOn() {
        fight(5);
        FightDataCfg.mLeftStep = 6;
        shoot(100, 600);
        // The billing result stays at 2 here, so the third open is not paid and the packet stays.
        for (int open = 0; open < 3; open++) {
            device.tap(device.find("flash/hb_packet.png"));
            device.waitMs(1500);
        }
        assertNotNull(HongBaoWnd.getInstance().getParent());
        // Back closes the packet without opening the pause.
        device.back();
        assertNull(HongBaoWnd.getInstance().getParent());
        assertNull(ZanTingWnd.getInstance().getParent());
        shoot(270, 700);
        // The shot before the packet left 5, and this one leaves 4.
        assertEquals(4, FightDataCfg.mLeftStep);
    }

    @Test
    public void theFireballTakesTheBubbleItHitsAndItsNeighboursWhateverTheirColours() {
        fight(5);
        // Sets the fireball count to exactly 1, whatever it was.
        GoodsEnum.addGoodsNum(GoodsEnum.HUOQIU, 1 - GoodsEnum.getGoodsNum(GoodsEnum.HUOQIU));
        // Taps the fireball item to arm the skill before shooting.
        device.tap(50, 196);
        until(() -> FightManager.mIsUseSkill);
        PPMgr board = PPMgr.getInstance();
        // Level 5's board: the cell (2,6) has neighbours of three colours.
        Array<PP> burnt = board.getNeighbours(2, 6);
        burnt.add(board.get(2, 6));
        assertEquals(3, new HashSet<>(Arrays.asList(burnt.get(0).mColor, burnt.get(1).mColor, burnt.get(3).mColor)).size());
        shoot(PPMgr.getCellX(2, 6), PPMgr.getCellY(2));
        for (PP pp : burnt)
            assertFalse(board.getPPArr().contains(pp, true));
        // Level 5's board starts with 29 bubbles.
        assertEquals(29 - burnt.size, board.getPPArr().size);
        assertFalse(FightManager.mIsUseSkill);
    }

    @Test
    public void groupsOfThreeGoWithWhatHangsFromThemAndBallsBounceOffWallsIntoTheGrid() {
        fight(5);
        PPMgr board = PPMgr.getInstance();
        int color = FightManager.getInstance().mCurrPP.mColor;
        // Colours are taken mod 3, so (color + 1) % 3 and (color + 2) % 3 both differ from the
        // loaded ball's colour.
        board.clear();
        board.add(new PP((color + 2) % 3), 0, 4);
        board.add(new PP(color), 0, 5);
        board.add(new PP(color), 0, 6);
        board.add(new PP((color + 1) % 3), 1, 5);
        board.add(new PP((color + 1) % 3), 2, 5);
        // Landing at (0,7) completes three of the ball's colour; (1,5) and (2,5) hang only from
        // that group and fall, and (0,4) stays.
        shoot(PPMgr.getCellX(0, 7), PPMgr.getCellY(0));
        assertEquals(1, board.getPPArr().size);
        assertNotNull(board.get(0, 4));
        // 3 popped at the base score plus 2 fallen at twice it: 7 times getBaseScore(1).
        assertEquals((3 + 2 * 2) * FightDataCfg.getInstance().getBaseScore(1), FightDataCfg.mScoreTotal);

        // Off the left wall, then the right one, into the top row.
        shoot(27, 363);
        PP ball = board.get(0, 8);
        assertNotNull(ball);
        // The landed ball sits exactly on the cell's centre (delta 0).
        assertEquals(PPMgr.getCellX(0, 8), ball.getX(Align.center), 0);
        assertEquals(PPMgr.getCellY(0), ball.getY(Align.center), 0);
    }
}
