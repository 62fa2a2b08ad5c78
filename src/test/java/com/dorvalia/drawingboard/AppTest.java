/*
 * Serves as the base for the Robolectric tests. Before each test it resets the process-wide
 * statics that would otherwise carry over between tests. Its helpers launch the app from the
 * launcher intent, advance the main looper, follow the last screen started, reach home, and catch
 * a process exit. Tests usually call agreed or home first and then act through findViewById and
 * performClick.
 */
package com.dorvalia.drawingboard;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.drawingboard.service.SoundService;
import com.dorvalia.drawingboard.util.SdkUtil;
import com.dorvalia.drawingboard.view.activity.*;
import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dtbus.ggs.KGSManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

/** Starts the app as its launcher does, after resetting the statics that outlive one test's app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ActivityController<SplashActivity> splash;

    @Before
    public void resetStatics() throws Exception {
        // EventBus keeps its default instance in a private static field; nulling it through
        // reflection makes getDefault build a new bus with no subscribers from earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Stopping the music also clears isBgMusicOpen, which would otherwise survive into the
        // next test in the same JVM.
        SoundService.stopBgMusic();
        // The ad SDK's init flag and the interstitial in-flight flag are process-wide too;
        // LaunchTest reads the former.
        TTManagerHolder.setInitSuccess(false);
        KGSManager.Companion.setStatus(false);
        InteractionADUtils.INSTANCE.setShowHalfSplashIng(false);
        // HomeTest reads lastTime to see whether an interstitial was shown, with 0 meaning none.
        MainActivity.lastTime = 0;
        FullVideoActivity.Companion.setLastShowFetchTime(0);
    }

    /** A later start: the agreement was given, so BaseApp inits the SDKs. */
    void agreed() {
        // BaseApp.onCreate ran before this flag was written, so the SDKs are started here by hand,
        // as a later launch would start them.
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
        SdkUtil.getInstance(RuntimeEnvironment.getApplication()).initAllSdks();
    }

    SplashActivity launch(Intent extras) {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Using the package's launcher intent gives SplashActivity the same action and categories
        // as a tap on the icon.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        // setup() takes the activity through create, start, post-create, resume and visible.
        splash = Robolectric.buildActivity(SplashActivity.class, intent.putExtras(extras)).setup();
        return splash.get();
    }

    static void idle(long millis) {
        // The screens' delayed posts run only when this advances the paused main looper, and
        // SystemClock moves with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen that from opened last, or null. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
        // getNextStartedActivity also removes the intent from the queue, so each call returns a
        // later start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component, and the same intent is passed so the new
        // screen can read its extras.
        return intent == null ? null : Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Home, opened by the splash's ad path; the splash then stops as the system stops it. */
    ActivityController<MainActivity> home() throws Exception {
        agreed();
        launch(new Intent());
        // With the agreement given, 300 ms of looper time is enough for the splash to start
        // MainActivity.
        idle(300);
        ActivityController<MainActivity> main = next(splash.get());
        // Stopping the splash runs BaseApp's onActivityStopped, so the started count drops back to
        // 1, as it does on a device. Without this the count would stay one too high and background
        // tests would never reach 0.
        splash.pause().stop().destroy();
        return main;
    }

    /** AppUtils.exitApp() ends the process: here it throws instead of ending the test JVM. */
    static void assertExits(ThrowingRunnable run) {
        // Every permission is allowed except exit, where checkExit throws, so System.exit returns
        // to the test as a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            assertThrows(SecurityException.class, run);
        } finally {
            // Removing the manager in finally lets later tests run without it even when the
            // assertion fails.
            System.setSecurityManager(null);
        }
    }
}
