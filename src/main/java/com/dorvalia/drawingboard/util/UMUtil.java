package com.dorvalia.drawingboard.util;

import android.content.Context;

import com.dotools.umlibrary.UMPostUtils;

import java.util.Collections;

/** Hands the app's analytics events to the analytics SDK. */
public class UMUtil {

    private final Context context;

    private UMUtil(Context context) {
        this.context = context;
    }

    public static UMUtil getInstance(Context context) {
        return new UMUtil(context);
    }

    /** Reports event key with value as its only parameter. */
    public void functionAction(String key, String value) {
        UMPostUtils.INSTANCE.onEventMap(context, key, Collections.singletonMap(key, value));
    }
}
