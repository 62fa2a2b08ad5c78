package com.dorvalia.drawingboard.util;

import android.content.Context;

import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dotools.umlibrary.UMPostUtils;

/** Starts the analytics and ad SDKs, once the user has agreed to the launch agreement. */
public class SdkUtil {

    private final Context context;

    private SdkUtil(Context context) {
        this.context = context;
    }

    public static SdkUtil getInstance(Context context) {
        return new SdkUtil(context);
    }

    public void initAllSdks() {
        UMPostUtils.INSTANCE.init(context);
        TTManagerHolder.init(context, "YOUR_TT_APP_ID");
    }
}
