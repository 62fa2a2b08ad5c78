/*
 * Exercises home through its views: the falling-star page and the drawer width at start, the
 * settings drawer, the music toggle with its click gate, the feedback, rate and privacy rows,
 * music across background and foreground, exit on back, and when the interstitial requested by the
 * logo splash is shown. Each test reaches home through home() or builds MainActivity from the
 * intent the logo splash starts.
 */
package com.dorvalia.drawingboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvalia.drawingboard.dialog.LoadingDialog;
import com.dorvalia.drawingboard.service.SoundService;
import com.dorvalia.drawingboard.view.activity.MainActivity;
import com.dtbus.ggs.KGSManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.List;

public class HomeTest extends AppTest {

    private static String loadedUrl(View view) {
        // The SDK's WebView wraps the platform WebView that getView returns, and that inner view's
        // shadow records the last URL loaded.
        return shadowOf((android.webkit.WebView) ((WebView) view).getView()).getLastLoadedUrl();
    }

    private static String lastEvent() {
        // Analytics events are read back from the log under the UMPostUtils tag, where the newest
        // entry is last.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UMPostUtils");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void opensWithFallingStarsDrawerWidthAndMusicStartedOnce() throws Exception {
        MainActivity main = home().get();
        assertEquals("file:///android_asset/web/fall.html", loadedUrl(main.findViewById(R.id.vFall)));
        // Opening the asset throws if the page is missing, so this proves the loaded URL points to
        // a real file.
        main.getAssets().open("web/fall.html").close();
        assertEquals((int) main.getResources().getDimension(R.dimen.x400), main.findViewById(R.id.llContent).getLayoutParams().width);
        assertTrue(SoundService.isBgMusicOpen());
        // The first start of home asks for SoundService.
        Intent service = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(SoundService.class.getName(), service.getComponent().getClassName());
        // A second home while music is on requests no further start of the service.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
    }

    @Test
    public void settingOpensTheRightDrawer() throws Exception {
        MainActivity main = home().get();
        main.findViewById(R.id.ivSetting).performClick();
        // Each round idles the looper and draws the window, which lets DrawerLayout advance its
        // settle animation; the last idle leaves the drawer fully open.
        for (int i = 0; i < 2; i++) {
            idle(1000);
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        idle(1000);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.RIGHT));
        // Opening settings logs an event whose name starts with this prefix.
        assertTrue(lastEvent().startsWith("SZ_ZhuYe"));
    }

    @Test
    public void musicToggleIgnoresADoubleClick() throws Exception {
        MainActivity main = home().get();
        View music = main.findViewById(R.id.rlSettingMusic);
        TextView label = main.findViewById(R.id.tvSettingMusic);
        // Both clicks land at the same uptime, so the one-second gate lets the first through and
        // drops the second, which leaves music switched off.
        music.performClick();
        music.performClick();
        // Selected, together with this label, marks music as off, as the flag check below
        // confirms.
        assertTrue(music.isSelected());
        assertEquals("开启音乐", label.getText().toString());
        assertFalse(SoundService.isBgMusicOpen());
        // A second of looper time reopens the gate, because SystemClock advances with the looper.
        idle(1000);
        music.performClick();
        assertFalse(music.isSelected());
        assertEquals("关闭音乐", label.getText().toString());
        assertTrue(SoundService.isBgMusicOpen());
        assertTrue(lastEvent().startsWith("SZ_YinYue_KaiQi"));
    }

    @Test
    public void feedbackRateAndPrivacyRows() throws Exception {
        MainActivity main = home().get();
        main.findViewById(R.id.rlSettingFeedBack).performClick();
        // Feedback starts a mail intent with a subject extra.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        main.findViewById(R.id.rlSettingRate).performClick();
        // The rate row's market URI carries this app's package id.
        assertEquals("market://details?id=com.dorvalia.drawingboard", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.rlPrivate).performClick();
        Activity web = next(main).get();
        assertEquals("《隐私政策》", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://privacy-host.example/privacy.html", loadedUrl(web.findViewById(R.id.webView)));
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity handles the intent, so the next rate click goes down WebUtil's toast path.
        shadowOf(main.getApplication()).checkActivities(true);
        // This idle first lets the click gate reopen after the earlier rate click.
        idle(1000);
        main.findViewById(R.id.rlSettingRate).performClick();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backgroundStopsMusicAndForegroundRestartsItUnlessSwitchedOff() throws Exception {
        ActivityController<MainActivity> main = home();
        // After home() only home is started, so stopping it moves the app to the background and
        // turns the music flag off.
        main.pause().stop();
        assertFalse(SoundService.isBgMusicOpen());
        main.start();
        assertTrue(SoundService.isBgMusicOpen());
        // This click switches music off by hand.
        main.get().findViewById(R.id.rlSettingMusic).performClick();
        // Because music was switched off, coming back to the foreground does not turn it on again.
        main.stop().start();
        assertFalse(SoundService.isBgMusicOpen());
    }

    @Test
    public void backExitsTheApp() throws Exception {
        MainActivity main = home().get();
        // Back on home ends the process, and assertExits turns that exit into an exception.
        assertExits(main::onBackPressed);
        assertTrue(main.isFinishing());
    }

    /** The intent with which the logo splash opens home. */
    private Intent logoSplashIntent() {
        agreed();
        // With KGSManager status true the splash shows the logo and, after its one-second
        // countdown, starts home with the isShowHalfSplash extra.
        KGSManager.Companion.setStatus(true);
        launch(new Intent());
        idle(1000);
        // This is the intent the splash starts once that countdown has run.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    private void fromLogoSplash() {
        Robolectric.buildActivity(MainActivity.class, logoSplashIntent()).setup();
    }

    @Test
    public void interstitialFromTheLogoSplashAtMostOnceInTenSeconds() throws Exception {
        fromLogoSplash();
        // lastTime is set when the interstitial is requested.
        long shown = MainActivity.lastTime;
        assertTrue(shown > 0);
        // The SDK callback has already run, so the in-flight flag is false again.
        assertFalse(InteractionADUtils.INSTANCE.isShowHalfSplashIng());
        fromLogoSplash();
        // A second logo start within ten seconds leaves lastTime as it was, so no second
        // interstitial is shown.
        assertEquals(shown, MainActivity.lastTime);
    }

    @Test
    public void theLogoSplashAsksARunningHomeForTheInterstitial() throws Exception {
        ActivityController<MainActivity> main = home();
        // A home that is already running also shows the interstitial when the new intent carries
        // the extra.
        main.newIntent(logoSplashIntent());
        assertTrue(MainActivity.lastTime > 0);
    }

    @Test
    public void noInterstitialWithoutTheExtraOrRightAfterAFullVideoFetch() throws Exception {
        home();
        // A plain launch carries no isShowHalfSplash extra, so no interstitial is shown.
        assertEquals(0, MainActivity.lastTime);
        // A full-video fetch made just now blocks the interstitial even when the extra is present.
        FullVideoActivity.Companion.setLastShowFetchTime(System.currentTimeMillis());
        fromLogoSplash();
        assertEquals(0, MainActivity.lastTime);
    }

    @Test
    public void loadingDialogShowsItsMessage() throws Exception {
        LoadingDialog dialog = new LoadingDialog(home().get(), "加载中");
        dialog.show();
        assertEquals("加载中", ((TextView) dialog.findViewById(R.id.msgText)).getText().toString());
        // The loading dialog is not closed by a touch outside it.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    }
}
