// Stand-in for the maker's analytics library (not served): it logs each event under the tag UMPostUtils.
package com.dotools.umlibrary

import android.content.Context
import android.util.Log

object UMPostUtils {
    private const val TAG = "UMPostUtils"

    fun init(context: Context) {
        Log.i(TAG, "init")
    }

    fun onEvent(context: Context, event: String) {
        Log.i(TAG, event)
    }

    fun onEventMap(context: Context, event: String, map: Map<String, String>) {
        Log.i(TAG, "$event $map")
    }

    fun submitPolicyGrant(context: Context, granted: Boolean) {
        Log.i(TAG, "policy granted: $granted")
    }
}
