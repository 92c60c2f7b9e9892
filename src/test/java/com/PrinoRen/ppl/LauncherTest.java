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
import com.Velnenor.phoneGame.phoneGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @After
    public void unpaid() {
        GameInterface.setBillingResult(2);
    }

    @Test
    public void startsAndBuildsTheGameWithTheScreenKeptOn() {
        Device device = Device.boot();
        assertNotNull(phoneGame.getInstance());
        int flags = device.activity.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void aPurchaseDeliversOnlyWhatTheBillingSdkSaysIsPaid() throws Exception {
        Device device = Device.boot();
        List<?> queued = queued(device.activity.game);

        phoneGame.getInstance().buyItem(2023);
        assertTrue(queued.isEmpty());

        GameInterface.setBillingResult(1);
        phoneGame.getInstance().buyItem(2023);
        assertEquals(List.of("2023"), queued);
    }

    @Test
    public void exitIsConfirmedThroughTheSdk() {
        Device.boot();
        phoneGame.getInstance().exit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theUserNameIsThePhonesImei() {
        Device.boot();
        assertEquals(Device.IMEI, GameValue.mUserName);
    }

    /** The purchases waiting for AbsGdxGameInterface.updata. */
    private static List<?> queued(AbsGdxGameInterface game) throws Exception {
        Field field = AbsGdxGameInterface.class.getDeclaredField("_mResArr");
        field.setAccessible(true);
        return (List<?>) field.get(game);
    }
}
