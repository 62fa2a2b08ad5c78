/*
 * Initialises the analytics and ad SDKs with the given context; BaseApp calls it on every launch
 * but the first, and tests call it to stand for an agreed launch.
 */
package com.dorvalia.drawingboard.util

import android.content.Context
import com.dotools.toutiaolibrary.TTManagerHolder
import com.dotools.umlibrary.UMPostUtils

/** Starts the analytics and ad SDKs, once the user has agreed to the launch agreement. */
class SdkUtil private constructor(private val context: Context) {

    fun initAllSdks() {
        UMPostUtils.init(context)
        TTManagerHolder.init(context, "YOUR_TT_APP_ID")
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = SdkUtil(context)
    }
}
