/*
 * Keeps one process-wide timestamp in milliseconds, 0 until set.
 */
package com.dorvalia.drawingboard

/** The full-screen video ad is an ad service and is not part of this app; only its fetch time is kept. */
class FullVideoActivity {
    companion object {
        var lastShowFetchTime = 0L
    }
}
