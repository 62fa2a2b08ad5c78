/*
 * Starts from an empty intent, then follows each activity the current screen opens, calling
 * idle(2000) before every check, until next gives null; the last screen and any dialog are then
 * printed.
 */
package com.dorvalia.drawingboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The README's start command, not a test: opens the launcher activity and prints what the user sees. */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = launch(new Intent());
        idle(2000);
        for (ActivityController<Activity> opened; (opened = next(screen)) != null; idle(2000)) {
            screen = opened.get();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // getLatestDialog can return a dialog that has already been dismissed, so only a dialog
        // that is still showing is named; otherwise this prints "none".
        System.out.println("Dialog: " + (dialog != null && dialog.isShowing() ? dialog.getClass().getSimpleName() : "none"));
    }
}
