// Stand-in for the maker's ad SDK holder (an ad service, not rebuilt): init succeeds at once, and it shows no
// interstitial ad.
package com.dotools.toutiaolibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TTManagerHolder {

    private static boolean initSuccess;

    public static void init(Context context, String appId) {
        initSuccess = true;
    }

    public static boolean getInitSuccess() {
        return initSuccess;
    }

    /** Lets a test undo init. */
    public static void setInitSuccess(boolean success) {
        initSuccess = success;
    }

    /** Shows no ad and reports that through onClose, posted to the activity's main thread. */
    public static void showInteractionAd(Activity activity, String page, String slotId, Runnable onClose) {
        Log.i("TTManagerHolder", "no interstitial ad: " + page + " " + slotId);
        activity.getWindow().getDecorView().post(onClose);
    }
}
