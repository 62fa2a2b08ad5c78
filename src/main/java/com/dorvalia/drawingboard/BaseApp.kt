/*
 * Stores the application as the global context, starts the SDKs on every launch except the first,
 * and tracks foreground and background by counting started activities. At each crossing it posts
 * an EventBackGround on the default EventBus.
 */
package com.dorvalia.drawingboard

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.dorvalia.drawingboard.event.EventBackGround
import com.dorvalia.drawingboard.util.SdkUtil
import org.greenrobot.eventbus.EventBus

class BaseApp : Application() {

    /** Activities started and not yet stopped: 0 means the app is in the background. */
    private var started = 0

    override fun onCreate() {
        super.onCreate()
        // This must come before isFirstStart, which reads preferences through getContext; if it
        // came later, the lateinit field would throw UninitializedPropertyAccessException.
        context = this
        if (!AppConfig.isFirstStart()) {
            SdkUtil.getInstance(this).initAllSdks()
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // Post-increment compares the old count, so only 0 to 1 posts type 1. Moving
                // between screens starts the new one before the old one stops, so the count goes
                // 1, 2, 1 and nothing is posted.
                if (started++ == 0) EventBus.getDefault().post(EventBackGround(1))
            }

            override fun onActivityStopped(activity: Activity) {
                // Pre-decrement compares the new count, so only the step from 1 to 0 posts type 0.
                if (--started == 0) EventBus.getDefault().post(EventBackGround(0))
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        var isMainActivityRestore = false
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
