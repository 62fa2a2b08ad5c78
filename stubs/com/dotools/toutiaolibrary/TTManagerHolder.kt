// Stand-in for the maker's ad SDK (an ad service, not rebuilt): init succeeds at once, and it shows no interstitial.
package com.dotools.toutiaolibrary

import android.app.Activity
import android.content.Context
import android.util.Log

object TTManagerHolder {

    @JvmStatic
    var initSuccess = false

    @JvmStatic
    fun init(context: Context, appId: String) {
        initSuccess = true
    }

    fun showInteractionAd(activity: Activity, page: String, slotId: String, onClose: Runnable) {
        Log.i("TTManagerHolder", "no interstitial ad: $page $slotId")
        activity.window.decorView.post(onClose)
    }
}
