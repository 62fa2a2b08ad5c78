// Stand-in for the maker's utilities library (not served): sendEmail starts a real mail intent.
package com.dotools.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Utilities {

    public static void sendEmail(Context context, String address, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Utilities", "no mail app", e);
        }
    }
}
