/*
 * Shows an interstitial through the ad SDK and keeps a process-wide flag raised while a request is
 * in flight.
 */
package com.dorvalia.drawingboard

import android.app.Activity
import com.dotools.toutiaolibrary.TTManagerHolder

object InteractionADUtils {
    /** True from a request until the ad service reports back. */
    var isShowHalfSplashIng = false

    fun showHalfInteraction(activity: Activity, page: String, slotId: String) {
        // Raising the flag before the call means that a callback which runs at once still leaves
        // the flag false.
        isShowHalfSplashIng = true
        TTManagerHolder.showInteractionAd(activity, page, slotId) { isShowHalfSplashIng = false }
    }
}
