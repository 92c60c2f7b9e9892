package cn.cmgame.billing.api;

import android.app.Activity;

/**
 * Stand-in for the operator's game billing SDK, which is not to be had here. It holds only the
 * members AndroidLauncher calls. Billing answers unpaid; only a test's own call to
 * {@link #setBillingResult(int)} makes it answer paid. Exit confirms at once, because the game's
 * own exit window has already asked the player. Billing before initializeApp answers unpaid.
 */
public class GameInterface {
    /** The code that billing answers; 1 would mean paid. */
    private static int _mBillingResult = 2;
    /** The activity given to initializeApp; billing answers unpaid before it. */
    private static Activity _mActivity;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object arg);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public static void initializeApp(Activity activity) {
        _mActivity = activity;
    }

    public static void doBilling(Activity activity, int arg1, int arg2, String codeId, String cpParam, IPayCallback callback) {
        callback.onResult(_mActivity == activity ? _mBillingResult : 2, codeId, null);
    }

    public static void exit(Activity activity, GameExitCallback callback) {
        callback.onConfirmExit();
    }

    /** For tests only: the result code that the next billings answer. */
    public static void setBillingResult(int resultCode) {
        _mBillingResult = resultCode;
    }
}
