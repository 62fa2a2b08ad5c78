package com.dorvalia.drawingboard;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.drawingboard.service.SoundService;
import com.dorvalia.drawingboard.util.SdkUtil;
import com.dorvalia.drawingboard.view.activity.MainActivity;
import com.dorvalia.drawingboard.view.activity.SplashActivity;
import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dtbus.ggs.KGSManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

/** Starts the app as its launcher does; statics that outlive one test's app are reset first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ActivityController<SplashActivity> splash;

    @Before
    public void resetStatics() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        SoundService.stopBgMusic();
        TTManagerHolder.setInitSuccess(false);
        KGSManager.Companion.setStatus(false);
        BaseApp.Companion.setMainActivityRestore(false);
        InteractionADUtils.INSTANCE.setShowHalfSplashIng(false);
        MainActivity.lastTime = 0;
        FullVideoActivity.Companion.setLastShowFetchTime(0);
    }

    /** A start after the agreement was given: the flag is saved and the SDKs init as BaseApp does. */
    void agreed() {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
        SdkUtil.getInstance(RuntimeEnvironment.getApplication()).initAllSdks();
    }

    SplashActivity launch(Intent extras) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtras(extras);
        splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return splash.get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Builds the screen that from opened last, or null when it opened none. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** The home screen, opened by the splash's ad path; the splash then stops as the system stops it. */
    ActivityController<MainActivity> home() throws Exception {
        agreed();
        launch(new Intent());
        idle(300);
        ActivityController<MainActivity> main = next(splash.get());
        splash.pause().stop().destroy();
        return main;
    }

    /** Asserts that run ends the app: AppUtils.exitApp() throws here instead of ending the test JVM. */
    static void assertExits(ThrowingRunnable run) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, run);
        } finally {
            System.setSecurityManager(null);
        }
    }
}
