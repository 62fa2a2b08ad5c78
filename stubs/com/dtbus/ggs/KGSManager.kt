// Stand-in for the maker's ad switch service (not rebuilt): it answers false unless a test sets [status].
package com.dtbus.ggs

import android.content.Context

class KGSManager {
    companion object {
        val FULLSCREEN_VIDEO = "fullscreen_video"
        var status = false

        fun getKGStatus(type: String, context: Context) = status
    }
}
