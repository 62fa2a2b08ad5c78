/*
 * Covers the splash: the agreement dialog on first launch and what agree and decline do, the wait
 * when the ad SDK never reports its init, a launch that does not come from the icon, and the logo
 * countdown and skip. The test class registers itself on EventBus to receive the agreement event.
 */
package com.dorvalia.drawingboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.drawingboard.event.EventLaunchAgreementOperate;
import com.dorvalia.drawingboard.view.activity.MainActivity;
import com.dotools.privacy.AgreementDialog;
import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dtbus.ggs.KGSManager;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTest {

    /**
     * Holds the last type seen in EventLaunchAgreementOperate, 0 until an event arrives.
     */
    private int agreement;

    /**
     * Without a thread mode EventBus delivers on the posting thread, so the field is already set
     * when idle returns.
     */
    @Subscribe
    public void onEvent(EventLaunchAgreementOperate event) {
        agreement = event.getType();
    }

    private View agreementButton(int which) {
        launch(new Intent());
        idle(300);
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.get().getString(R.string.welcome_dialog_notice), shadowOf(dialog).getMessage().toString());
        return dialog.getButton(which);
    }

    @Test
    public void agreeSavesTheFlagInitsTheSdksAndGoesOn() throws Exception {
        // Only this test registers; the reset in AppTest drops the bus afterwards.
        EventBus.getDefault().register(this);
        agreementButton(AgreementDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs only the tasks already due, including the work the click posted.
        idle(0);
        assertFalse(AppConfig.isFirstStart());
        assertEquals(1, agreement);
        // Agreeing starts the ad SDK during this launch, not only on the next one.
        assertTrue(TTManagerHolder.getInitSuccess());
        idle(300);
        assertTrue(next(splash.get()).get() instanceof MainActivity);
    }

    @Test
    public void declineExits() {
        agreementButton(AgreementDialog.BUTTON_NEGATIVE).performClick();
        // Decline ends the process when its posted work runs, so the exit happens inside idle.
        assertExits(() -> idle(0));
        assertTrue(AppConfig.isFirstStart());
    }

    @Test
    public void failedInitOpensHomeAfterTheSixthPoll() throws Exception {
        // The flag is set without initAllSdks, so the ad SDK never reports success and the splash
        // keeps polling it. There is no home after 1500 ms but there is one by 1800 ms, which fits
        // a sixth poll at 300 ms spacing.
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
        launch(new Intent());
        idle(1500);
        assertNull(next(splash.get()));
        idle(300);
        assertTrue(next(splash.get()).get() instanceof MainActivity);
    }

    @Test
    public void notFromTheIconOnlyFinishes() throws Exception {
        agreed();
        // With isIcon false the splash only finishes and starts no screen.
        launch(new Intent().putExtra("isIcon", false));
        idle(300);
        assertTrue(splash.get().isFinishing());
        assertNull(next(splash.get()));
    }

    @Test
    public void logoCountsDownThenOpensHomeAskingForTheInterstitial() throws Exception {
        agreed();
        KGSManager.Companion.setStatus(true);
        launch(new Intent());
        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.logo_icon).getVisibility());
        // The skip label shows the seconds left, 1 here, and home opens once that second has run.
        assertEquals("跳过 1", ((TextView) splash.get().findViewById(R.id.splash_skip)).getText().toString());
        assertNull(next(splash.get()));
        idle(1000);
        // Home is started with isShowHalfSplash set to true.
        assertTrue(next(splash.get()).get().getIntent().getBooleanExtra("isShowHalfSplash", false));
    }

    @Test
    public void skipJumpsAtOnceButWaitsWhilePaused() throws Exception {
        agreed();
        KGSManager.Companion.setStatus(true);
        launch(new Intent());
        // While the splash is paused a skip does not navigate; the jump happens on resume.
        splash.pause();
        splash.get().findViewById(R.id.splash_skip).performClick();
        assertNull(next(splash.get()));
        splash.resume();
        assertTrue(next(splash.get()).get() instanceof MainActivity);
    }
}
