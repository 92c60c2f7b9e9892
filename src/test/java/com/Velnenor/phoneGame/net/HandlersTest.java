package com.Velnenor.phoneGame.net;

import static org.junit.Assert.assertTrue;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.plugins.module.ModuleMag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The answer handlers, on requests the game sends to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    private Device device;

    /** Connected and logged in again, as after a reconnect (no entry decision). */
    @Before
    public void connect() {
        device = Device.boot();
        ProManager.mLoginTime = 1;
        GameValue.mCurrServerTime = 0;
        ModuleMag.getInstance().SocketConfig(ProManager.getInstance().mSocketTaskHandle, GameValue.mServerIP, GameValue.mServerProt);
        ModuleMag.getInstance().connectSocket();
        until(() -> GameValue.mCurrServerTime != 0);
    }

    private void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            device.waitMs(1);
        }
    }

    @Test
    public void aFinishedGuideStepIsRecordedFromTheAnswer() {
        ProSender.getInstance().finishGuide(GuideData.mzx_guide);
        GuideData.getInstance().putGuideData(GuideData.mzx_guide, 0);
        until(() -> GuideData.getInstance().isFinish(GuideData.mzx_guide));
    }
}
