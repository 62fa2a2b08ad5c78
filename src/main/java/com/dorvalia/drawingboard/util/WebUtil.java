package com.dorvalia.drawingboard.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.dorvalia.drawingboard.view.activity.ActivityWeb;

public class WebUtil {

    /** Opens this app's page in the market app, if the device has one. */
    public static void jumpMarketRate(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the web screen with the bundle's TITLE and WEB_URL. */
    public static void redirect2WebX5(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, ActivityWeb.class).putExtras(bundle));
    }
}
