/*
 * Sends the game's requests to the server that Device connects to, and checks what each answer
 * handler changes: goods counts, level progress, stars and saved scores, sign-in marks, talent
 * levels and guide records. Each test reads the values it compares, sends one request, then waits
 * in until() for the handled answer to change something it can see. The @After method puts
 * GameValue and GuanDataMgr back to level 1 because the won-level test raises them.
 */
package com.Velnenor.phoneGame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.Login.ToTalSignWnd;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.lead.LeadWnd;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.LeadDataMgr;
import com.Velnenor.phoneGame.data.SignMag;
import com.Velnenor.plugins.display.MovieClip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The answer handlers, on requests the game sends to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    private Device device;

    /** Connected and logged in again, as after a reconnect (no entry decision). */
    @Before
    public void connect() {
        device = Device.boot();
        assertTrue("no answer", device.reconnect());
    }

    /** Back to the first level, which no win has cleared. */
    @After
    public void firstLevel() {
        GameValue.maxScene = 1;
        GameValue.mIsTongG = false;
        GuanDataMgr.getInstance().mCurrGuanId = 1;
    }

    /**
     * Fails with "no answer" if done is still false after device.until's 20000 limit; the lambdas
     * compare against counts read before sending, so they turn true only once the answer is
     * handled.
     */
    private void until(BooleanSupplier done) {
        assertTrue("no answer", device.until(done, 20000));
    }

    private static int goods(int id) {
        return GoodsEnum.getGoodsNum(id);
    }

    @Test
    public void aMallBuyPaysTheEntrysCurrencyForItsGoods() {
        int diamonds = goods(GoodsEnum.ZUANSHI);
        int snipers = goods(GoodsEnum.JUJIQIANG);
        // Entry 34 with quantity 2 is expected to add 2 JUJIQIANG and take 20 ZUANSHI, and the
        // handler must also close the loading window.
        ProSender.getInstance().sendMallBuy(34, 2);
        until(() -> goods(GoodsEnum.JUJIQIANG) != snipers);
        assertEquals(snipers + 2, goods(GoodsEnum.JUJIQIANG));
        assertEquals(diamonds - 20, goods(GoodsEnum.ZUANSHI));
        assertNull(NetLoadingWnd.getInstance().getParent());
    }

    @Test
    public void aWonNewestLevelGrantsItsDropsAndStarsAndOpensTheNext() {
        // With maxScene equal to mCurrGuanId, level 3 is the newest open level, so a win is
        // expected to raise maxScene to 4.
        GameValue.maxScene = 3;
        GuanDataMgr.getInstance().mCurrGuanId = 3;
        GuanDataMgr.getInstance().cleanProMap();
        // With jb at 40, the gold expected is the earlier count plus 100 plus these 40, and a
        // score of 2500 is expected to give 2 stars and be saved.
        GuanDataMgr.jb = 40;
        FightDataCfg.mScoreTotal = 2500;
        int gold = goods(GoodsEnum.JINBI);
        int keys = goods(GoodsEnum.YaoShi);
        ResWinWnd.getInstance().send();
        until(() -> ResWinWnd.getInstance().getParent() != null);
        assertEquals(gold + 100 + 40, goods(GoodsEnum.JINBI));
        assertEquals(keys + 1, goods(GoodsEnum.YaoShi));
        assertEquals(2, GuanDataMgr.getSceneStar(3));
        assertEquals(4, GameValue.maxScene);
        // The best score is saved with the progress, and a saved one is read at the next start.
        SharedPreferences save = RuntimeEnvironment.getApplication().getSharedPreferences("ppl_2016061314", Context.MODE_PRIVATE);
        assertEquals(2500, save.getInt("sceneScore3", 0));
        // Overwriting the saved score with 3000 and booting again shows that getSceneMaxScore
        // reads the saved value, not the 2500 kept in memory.
        save.edit().putInt("sceneScore3", 3000).commit();
        Device.boot();
        assertEquals(3000, GameValue.getSceneMaxScore(3));
    }

    @Test
    public void aReSignBuysTheFirstMissedDayAndPaysItsReward() {
        SignMag sign = SignMag.getInstance();
        // Day 1 stays unsigned (0) while days 2 to 5 are marked 1 for a sameDay of 5, so day 1 is
        // the only missed day to buy; the re-sign is expected to cost 10 ZUANSHI and give 5 TILI.
        sign.sameDay = 5;
        sign.saveReceive(1, 0);
        for (int day = 2; day <= 5; day++)
            sign.saveReceive(day, 1);
        ToTalSignWnd.getInstance().show();
        int diamonds = goods(GoodsEnum.ZUANSHI);
        int stamina = goods(GoodsEnum.TILI);
        ProSender.getInstance().requestReSignYes();
        until(() -> sign.isReceive(1));
        assertEquals(diamonds - 10, goods(GoodsEnum.ZUANSHI));
        assertEquals(stamina + 5, goods(GoodsEnum.TILI));
        // Five days signed now reach the second tier, whose clip plays its claim loop.
        assertTrue(((MovieClip) ToTalSignWnd.getInstance().findActor("SignLXQDMC2")).getCurrFrame() >= 26);
        // Resets days 1 to 5 to 0 so that the marks set here are not left for other tests.
        for (int day = 1; day <= 5; day++)
            sign.saveReceive(day, 0);
    }

    @Test
    public void aTalentUpgradeChargesItsLevelsCostAndRaisesTheTalent() {
        // Talent 1 starts at level 0, so the wait ends only when the answer raises it; the step
        // from 0 to 1 is expected to cost 100 JINBI.
        LeadDataMgr.getInstance().saveTalentMap(1, 0);
        LeadWnd.getInstance().show();
        int gold = goods(GoodsEnum.JINBI);
        ProSender.getInstance().sendLeadGoUp(1, 1);
        until(() -> LeadDataMgr.getInstance().getTalentLV(1) != 0);
        assertEquals(1, LeadDataMgr.getInstance().getTalentLV(1));
        assertEquals(gold - 100, goods(GoodsEnum.JINBI));
    }

    @Test
    public void aFinishedGuideStepIsRecordedFromTheAnswer() {
        ProSender.getInstance().finishGuide(GuideData.mzx_guide);
        // The local record is cleared after the request goes out, so the wait passes only when the
        // handled answer records the step as finished.
        GuideData.getInstance().putGuideData(GuideData.mzx_guide, 0);
        until(() -> GuideData.getInstance().isFinish(GuideData.mzx_guide));
    }
}
