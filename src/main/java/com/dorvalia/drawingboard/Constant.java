/*
 * Holds the keys shared between screens: intent extra names, the draw-type values ActivityDrawView
 * checks, the first-launch preference key, and fixed page addresses and an ad slot id.
 */
package com.dorvalia.drawingboard;

public interface Constant {
    String SETTING_ABOUT = "http://privacy-host.example/about.html";
    String AGREEMENT_SERVICE = "http://privacy-host.example/agreement.html";
    String TT_SPLASH_ID = "YOUR_TT_SPLASH_ID";

    interface IntentKeys {
        String DRAW_TYPE = "drawType";
        String GRAFFITI_BEAN = "graffitiBean";
        String TITLE = "title";
        String WEB_URL = "webUrl";
    }

    interface Definition {
        /**
         * This is also the default ActivityDrawView assumes when the DRAW_TYPE extra is missing.
         */
        int DRAW_TYPE_NEW_COMMON = 0;
        int DRAW_TYPE_NEW_GRAFFITI = 1;
    }

    interface SharedPreferencesKey {
        String sp_first_launch = "sp_first_launch";
    }
}
