/*
 * Returns the package name of the context it is given.
 */
package com.dorvalia.drawingboard.util;

import android.content.Context;

public class SystemUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
