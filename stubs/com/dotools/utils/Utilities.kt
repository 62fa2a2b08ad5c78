// Stand-in for the maker's utilities library (not served): sendEmail starts a real mail intent.
package com.dotools.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

object Utilities {

    @JvmStatic
    fun sendEmail(context: Context, address: String, subject: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")).putExtra(Intent.EXTRA_SUBJECT, subject))
        } catch (e: ActivityNotFoundException) {
            Log.w("Utilities", "no mail app", e)
        }
    }
}
