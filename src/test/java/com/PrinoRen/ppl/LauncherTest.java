/*
 * Boots the game on a Robolectric device and checks the launcher's wiring: the window keeps the
 * screen on, exit ends the process, the user name is the phone's IMEI, and purchases are billed
 * through the billing SDK. The SDK's result is set with GameInterface.setBillingResult, and a
 * purchase counts as delivered when its id string lands in AbsGdxGameInterface's private _mResArr
 * list, read by reflection. The purchase tests fetch that list once and assert on it after later
 * calls, so they depend on it being the live list the game keeps filling.
 */
package com.PrinoRen.ppl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.phoneGame.AbsGdxGameInterface;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.pay.MCFingerBtn;
import com.Velnenor.phoneGame.UI.pay.wnd.TiLiWnd;
import com.Velnenor.phoneGame.net.ProManager;
import com.Velnenor.phoneGame.phoneGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Runs after every test, so the next one starts with a result other than 1, under which, as
     * aPurchaseDelivers... shows, a purchase queues nothing.
     */
    @After
    public void unpaid() {
        GameInterface.setBillingResult(2);
    }

    @Test
    public void startsAndBuildsTheGameWithTheScreenKeptOn() {
        Device device = Device.boot();
        assertNotNull(phoneGame.getInstance());
        int flags = device.activity.getWindow().getAttributes().flags;
        // A non-zero AND means the keep-screen-on bit is among the window's flags.
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void aPurchaseDeliversOnlyWhatTheBillingSdkSaysIsPaid() throws Exception {
        Device device = Device.boot();
        List<?> queued = queued(device.activity.game);

        // Billed under the result left by unpaid(), so nothing is queued yet.
        phoneGame.getInstance().buyItem(2023);
        assertTrue(queued.isEmpty());

        GameInterface.setBillingResult(1);
        phoneGame.getInstance().buyItem(2023);
        // The queue holds item ids as strings, one per paid purchase.
        assertEquals(List.of("2023"), queued);
    }

    @Test
    public void thePayWindowsBuyButtonBillsItsItem() throws Exception {
        Device device = Device.boot();
        GameInterface.setBillingResult(1);
        TiLiWnd.getInstance().show();
        // Gives the window time to settle before the button's position is read.
        device.waitMs(1000);
        Actor finger = TiLiWnd.getInstance().getChildren().select(a -> a instanceof MCFingerBtn).iterator().next();
        // touchDown takes screen coordinates with y growing downwards, so the stage y is flipped
        // against Device.HEIGHT.
        Vector2 at = finger.localToStageCoordinates(new Vector2(10, 10));
        // Straight into the game's input, so that no frame sends the purchase on before it is seen.
        Gdx.input.getInputProcessor().touchDown((int) at.x, Device.HEIGHT - (int) at.y, 0, 0);
        assertEquals(List.of("2023"), queued(device.activity.game));
    }

    @Test
    public void aDiamondPackOfTheMallBillsThroughTheSdkAndOnlyPaidDeliversItsDiamonds() throws Exception {
        Device device = Device.boot();
        device.tap(device.waitFor("flash/bt_start.png", 20000));
        // Waits for the login to finish, so the diamond count read next is the settled one.
        device.until(() -> ProManager.mLoginTime != 0, 20000);
        List<?> queued = queued(device.activity.game);
        int diamonds = GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI);
        MallWnd.getInstance().setPage(1, true);
        device.waitMs(500);
        Actor pack = MallWnd.getInstance().findActor("1001");
        device.tap(pack);
        assertTrue(queued.isEmpty());
        // An unpaid tap neither queues the pack nor changes the diamonds.
        assertEquals(diamonds, GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI));

        GameInterface.setBillingResult(1);
        Vector2 at = pack.localToStageCoordinates(new Vector2(10, 10));
        Gdx.input.getInputProcessor().touchDown((int) at.x, Device.HEIGHT - (int) at.y, 0, 0);
        assertEquals(List.of("1001"), queued);
        // The diamonds arrive after the tap returns, so the test waits for the count to move and
        // only then checks the exact gain of 60.
        device.until(() -> GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI) != diamonds, 20000);
        assertEquals(diamonds + 60, GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI));
        MallWnd.getInstance().hide();
    }

    @Test
    public void exitIsConfirmedThroughTheSdk() {
        Device.boot();
        phoneGame.getInstance().exit();
        // Robolectric's ShadowProcess records the kill of this process, which the confirmed exit
        // ends with.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theUserNameIsThePhonesImei() {
        Device.boot();
        assertEquals(Device.IMEI, GameValue.mUserName);
    }

    /** The purchases waiting for AbsGdxGameInterface.updata. */
    private static List<?> queued(AbsGdxGameInterface game) throws Exception {
        // The field name must match the private field exactly, or getDeclaredField throws.
        Field field = AbsGdxGameInterface.class.getDeclaredField("_mResArr");
        field.setAccessible(true);
        return (List<?>) field.get(game);
    }
}
