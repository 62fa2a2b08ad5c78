/*
 * Sends analytics events in which the event name doubles as the single map key.
 */
package com.dorvalia.drawingboard.util

import android.content.Context
import com.dotools.umlibrary.UMPostUtils

/** Hands the app's analytics events to the analytics SDK. */
class UMUtil private constructor(private val context: Context) {

    /**
     * functionAction("a", "b") posts event "a" with the map {a=b}.
     */
    fun functionAction(key: String, value: String) = UMPostUtils.onEventMap(context, key, mapOf(key to value))

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = UMUtil(context)
    }
}
