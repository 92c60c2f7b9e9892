/*
 * Boots the game under Robolectric and checks the logo, the welcome scene and what the back key
 * does there and during a fight. Each test boots its own device. Process ends are seen through
 * ShadowProcess.wasKilled on the test's own pid.
 */
package com.Velnenor.phoneGame.gameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.phoneGame.UI.ExitWnd;
import com.Velnenor.phoneGame.UI.WelcomeWnd;
import com.Velnenor.phoneGame.UI.ZanTingWnd;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.resource.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
    /**
     * Upper bound, in milliseconds, for every waitFor in these tests.
     */
    private static final long WAIT = 20000;

    /** Boots to the welcome scene, after the logo. */
    private static Device welcome() {
        Device device = Device.boot();
        assertNotNull(device.waitFor("flash/bt_start.png", WAIT));
        return device;
    }

    @Test
    public void bootShowsTheLogoThenTheWelcomeSceneWithItsMusicAndStartButton() {
        Device device = Device.boot();
        // Checked at once after boot, while the logo still shows, so the start button must not
        // exist yet.
        assertNull(device.find("flash/bt_start.png"));
        assertNotNull(device.waitFor("flash/bt_start.png", WAIT));
        assertEquals(ProloadState.getInstance(), phoneGame.getInstance().getGameState());
        assertTrue(ResourceManager.getAudioM().getMusicFromAssets("audio/bg_welcome.mp3").isPlaying());
        // Shown again in the same process, as when the game is started anew, it is built again.
        WelcomeWnd.getInstance().hide();
        // Hiding and showing again in the same process must rebuild the scene, start button and
        // jiankangyouxi.png included.
        WelcomeWnd.getInstance().show();
        assertNotNull(device.waitFor("flash/bt_start.png", WAIT));
        assertNotNull(device.find("global/jiankangyouxi.png"));
    }

    @Test
    public void backOpensTheExitDialogAndCancelOnlyClosesIt() {
        Device device = welcome();
        device.back();
        assertNotNull(ExitWnd.getInstance().getParent());
        device.tap(device.find("global/tc_btquxiao.png"));
        assertNull(ExitWnd.getInstance().getParent());
        // Cancel must close the dialog and leave the process running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backThenConfirmEndsTheGameThroughTheSdk() {
        Device device = welcome();
        device.back();
        device.tap(device.find("global/tc_btqueding.png"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backPausesARunningFightOnce() {
        Device device = welcome();
        // The state and the world scene are set by hand, so the back key sees a running fight
        // without a level being played.
        phoneGame.getInstance().setGameState(GameingState.getInstance());
        UIManager.getInstance().getBgLay().addActor(GameWorldScene.getInstance());
        device.back();
        assertNotNull(ZanTingWnd.getInstance().getParent());
        // A second back while paused must not open the exit dialog.
        device.back();
        assertNull(ExitWnd.getInstance().getParent());
        // The pause before tapping the l_goon.png button.
        device.waitMs(1000);
        device.tap(device.find("wnd/l_goon.png"));
        assertNull(ZanTingWnd.getInstance().getParent());
    }
}
