/*
 * Boots Device, taps the start button and follows the login through the server that GameServer
 * runs, up to the screen it opens. That screen is the comic on the first game, the level map with
 * SceneChangeState on a later one, or a retry dialog while the server is down. start() waits for
 * the button before tapping. serverUp() starts the server again after every test because the retry
 * test stops it.
 */
package com.Velnenor.phoneGame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.PrinoRen.ppl.device.Device;
import com.PrinoRen.ppl.server.GameServer;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.phoneGame.phoneGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the start tap through the server stand-in's login to the comic or the level map. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * WAIT bounds each waitFor, and it is also the largest gap allowed between the server time
     * received at login and the local clock.
     */
    private static final long WAIT = 20000;
    private static final String COMIC = "flash/pg_comic1.png";

    @After
    public void serverUp() {
        GameServer.start();
    }

    /** Taps start once the welcome scene shows it. */
    private static Device start(Device device) {
        device.tap(device.waitFor("flash/bt_start.png", WAIT));
        return device;
    }

    @Test
    public void theFirstGameOpensTheComicAndALaterOneTheMap() {
        Device device = start(Device.boot());
        assertNotNull(device.waitFor(COMIC, WAIT));
        assertNull(NetLoadingWnd.getInstance().getParent());
        assertFalse(GameValue.mIsTheFirstGame);
        assertTrue(Math.abs(GameValue.mCurrServerTime - System.currentTimeMillis()) < WAIT);

        // After that first login, a second boot is no longer the first game, so it reaches the map
        // and never shows the comic.
        device = start(Device.boot());
        assertNotNull(device.waitFor("wnd/dt_1.jpg", WAIT));
        assertNotNull(device.waitFor("global/kk_ds_bg.png", WAIT));
        assertEquals(SceneChangeState.getInstance(), phoneGame.getInstance().getGameState());
        assertNull(device.find(COMIC));
    }

    @Test
    public void aRefusedConnectionOffersARetryThatLogsInOnceTheServerIsUp() throws Exception {
        Device device = Device.boot();
        // Stopping the server before the tap makes the login fail, and the loading window must
        // already be closed when global/lw_zt3.png shows.
        GameServer.stop();
        start(device);
        assertNotNull(device.waitFor("global/lw_zt3.png", WAIT));
        assertNull(NetLoadingWnd.getInstance().getParent());

        GameServer.start();
        device.tap(device.find("global/tc_btqueding.png"));
        assertNotNull(device.waitFor(COMIC, WAIT));
    }
}
