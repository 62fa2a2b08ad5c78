package com.dorvalia.drawingboard;

import com.dorvalia.common.util.SharedPreferenceUtil;

public class AppConfig {

    /** True until the user has agreed to the launch agreement once. */
    public static boolean isFirstStart() {
        return (int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_first_launch, 0) == 0;
    }
}
