/*
 * Hosts the libGDX game in an Android activity and connects it to the carrier billing SDK, device
 * identity and the analytics agent. onCreate must run first, because it sets the static mInstance
 * that pay, exitGame and getIMEI read. A purchase looks up the item's billing code and its
 * "name&price" string, then starts billing. A result code of 1 pushes the item ID back into the
 * game bridge through notifyRes, and the game later reports it from updata. Resume and pause
 * events are forwarded to MobclickAgent.
 */
package com.PrinoRen.ppl;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.phoneGame;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AndroidLauncher extends AndroidApplication {
    /**
     * Static handle to the running activity, set in onCreate; gameInterface and getIMEI go through
     * it, so calling them before onCreate throws a NullPointerException.
     */
    static AndroidLauncher mInstance;

    gameInterface game;

    /**
     * Overwritten by each pay call that finds a billing code; name and privce then hold the two
     * halves of that item's information string.
     */
    String codeId = null;
    String name = null;
    String privce = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else so that the static accessors see this activity for the
        // rest of its life.
        mInstance = this;
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        game = new gameInterface();

        // The game receives the bridge object, which is how buyItem, exitGame and getIMEIStr calls
        // from game code reach this activity.
        initialize(new phoneGame(game), config);
        GameInterface.initializeApp(mInstance);
    }

    void pay(final int itemID) {
        // A null code means the item has no billing code, and pay then does nothing at all.
        codeId = PayMrg.getInstance().getPaySDK(itemID);
        Map<String, String> map = PayPrice.getInstance().getInformationMap();
        if (codeId != null) {
            // The entry must exist and contain '&', e.g. "Gem&200" gives name "Gem" and privce
            // "200"; a missing entry or a string without '&' throws.
            String str = map.get(String.valueOf(itemID));
            String[] arrt = str.split("&");
            name = arrt[0];
            privce = arrt[1];

            // Current time in milliseconds with the code appended, e.g. 1000 and "X1" give
            // "1000X1".
            String cpParam = System.currentTimeMillis() + codeId;

            GameInterface.doBilling(mInstance, 2, 2, codeId, cpParam, new GameInterface.IPayCallback() {
                public void onResult(int resultCode, String billingIndex, Object arg) {
                    switch (resultCode) {
                        // Only code 1 queues the item ID for the game to report; every other
                        // result is ignored.
                        case 1:
                            game.notifyRes(String.valueOf(itemID));
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    void exitGame() {
        GameInterface.exit(mInstance, new GameInterface.GameExitCallback() {
            public void onConfirmExit() {
                // Confirming exit ends the whole process immediately rather than finishing the
                // activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            public void onCancelExit() {
                return;
            }
        });
    }

    /**
     * Reads the device ID from TelephonyManager through mInstance, so it needs onCreate to have
     * run.
     */
    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) mInstance.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
