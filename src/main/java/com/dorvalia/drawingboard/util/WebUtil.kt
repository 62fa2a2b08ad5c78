/*
 * Holds navigation helpers: one opens the store page for this app, the other opens the in-app web
 * screen with extras the caller supplies.
 */
package com.dorvalia.drawingboard.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.dorvalia.drawingboard.view.activity.ActivityWeb

object WebUtil {

    @JvmStatic
    fun jumpMarketRate(activity: Activity) {
        try {
            // The market URI carries the app's own package id. If no app handles it, the
            // ActivityNotFoundException is caught and a short toast shows, so the app does not
            // crash.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "没有找到应用市场", Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun redirect2WebX5(activity: Activity, bundle: Bundle) {
        // The bundle should carry TITLE and WEB_URL, the extras ActivityWeb reads.
        activity.startActivity(Intent(activity, ActivityWeb::class.java).putExtras(bundle))
    }
}
