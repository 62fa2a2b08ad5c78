/*
 * The app counts as first started while sp_first_launch still holds its default 0; storing any
 * other int ends that.
 */
package com.dorvalia.drawingboard;

import com.dorvalia.common.util.SharedPreferenceUtil;

public class AppConfig {

    public static boolean isFirstStart() {
        return (int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_first_launch, 0) == 0;
    }
}
