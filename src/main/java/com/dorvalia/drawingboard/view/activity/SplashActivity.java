/*
 * Launch screen that leads to MainActivity. On first start it shows an agreement dialog: accepting
 * stores the first-launch flag, posts an event, initialises the SDKs and continues to permissions
 * and showSplash, and declining exits the app. Later starts go straight to showSplash. There,
 * depending on a KGSManager status, it shows either a short logo countdown or a splash ad. The ad
 * waits for TTManagerHolder to report init success, retrying every 300 ms. Every path ends in
 * jumpWhenCanClick, whose canJumpImmediately flag works with onResume and onPause so that the move
 * to MainActivity happens only while this screen is in the foreground.
 */
package com.dorvalia.drawingboard.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.dotools.privacy.AgreementDialog;
import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dotools.umlibrary.UMPostUtils;
import com.dtbus.ggs.KGSManager;
import com.ido.news.splashlibrary.callback.SplashCallBack;
import com.ido.news.splashlibrary.view.SplashView;
import com.ido.news.splashlibrary.view.SplashViewBuilder;
import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.drawingboard.AppConfig;
import com.dorvalia.drawingboard.BaseApp;
import com.dorvalia.drawingboard.Constant;
import com.dorvalia.drawingboard.R;
import com.dorvalia.drawingboard.event.EventLaunchAgreementOperate;
import com.dorvalia.drawingboard.util.SdkUtil;
import com.tools.permissions.library.DOPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends FragmentActivity implements DOPermissions.DOPermissionsCallbacks {

    private FrameLayout mContainer;
    private ImageView imgLogo;
    private TextView splashSkip;
    private Handler mHandler;
    private SplashView idoSplash;
    private boolean isShowed = false;
    private boolean isIcon = true;
    private String[] pers = {};
    private int time = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        mContainer = findViewById(R.id.container);
        imgLogo = findViewById(R.id.logo_icon);
        splashSkip = findViewById(R.id.splash_skip);
        mHandler = new Handler();
        // Analytics are sent only on later starts. A missing "isIcon" extra counts as true; when
        // it is false the screen later finishes without opening MainActivity.
        if (getIntent() != null && !AppConfig.isFirstStart()) {
            isIcon = getIntent().getBooleanExtra("isIcon", true);
            Map<String, String> eventMap = new HashMap<>();
            if (isIcon) {
                eventMap.put("splash", "isIcon");
            } else {
                eventMap.put("splash", "noIcon");
            }
            UMPostUtils.INSTANCE.onEventMap(SplashActivity.this, "flash_show_in_app", eventMap);
            UMPostUtils.INSTANCE.onEvent(SplashActivity.this, "splash_activity_create");
        }
        // Built before either branch, so the runnable and idoSplash already exist when showSplash
        // posts the ad poll.
        createSplashView();
        if (AppConfig.isFirstStart()) {
            AgreementDialog dialog = new AgreementDialog(this, getString(R.string.welcome_dialog_notice));
            dialog.setOkClick(new AgreementDialog.OnBtnClickListener() {
                @Override
                public void onOkClick() {
                    SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
                    EventBus.getDefault().post(new EventLaunchAgreementOperate(1));
                    SdkUtil.getInstance(SplashActivity.this).initAllSdks();
                    initPermissionAndShowSplash();
                    UMPostUtils.INSTANCE.submitPolicyGrant(getApplication(),true);
                }

                @Override
                public void onUnOKClick() {
                    UMPostUtils.INSTANCE.submitPolicyGrant(getApplication(),false);
                    AppUtils.exitApp();
                }
            });
            // The dialog is shown 300 ms after onCreate through mHandler.
            mHandler.postDelayed(() -> dialog.show(), 300);
        } else {
            showSplash();
        }
    }

    private void initPermissionAndShowSplash() {
        // Runtime permission checks apply from API 23; below that the code goes straight to
        // showSplash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DOPermissions.getInstance().hasPermission(this, pers)) {
                showSplash();
            } else {
                // Request code 11. Granted and denied both call back into showSplash(), so the
                // splash continues either way.
                DOPermissions.getInstance().getPermissions(this, "", 11, pers);
            }
        } else {
            showSplash();
        }
    }

    private void showSplash() {
        // When the status read for the FULLSCREEN_VIDEO key is true, the ad is skipped and only
        // the logo countdown runs.
        final boolean isVip = KGSManager.Companion.getKGStatus(KGSManager.Companion.getFULLSCREEN_VIDEO(), SplashActivity.this);
        if (isVip) {
            showHalfSplashImg();
        } else if (!isShowed) {
            isShowed = true;
            handler.postDelayed(runnable, 300);
        }
    }

    private void showHalfSplashImg() {
        try {
            // Forwarded to MainActivity as the "isShowHalfSplash" extra in jumpWhenCanClick.
            isShowHalfSplash = true;
            imgLogo.setVisibility(View.VISIBLE);
            splashSkip.setVisibility(View.VISIBLE);
            splashSkip.setText("跳过 " + time);

            splashSkip.setOnClickListener(v -> {
                // Disabling the button and removing the pending tick keep a skip click from
                // causing a second jump.
                splashSkip.setEnabled(false);
                handler.removeCallbacks(runnableHalfSplash);
                jumpWhenCanClick();
            });

            // With time 2: the first run shows "跳过 1" and reposts after 1000 ms, then the next run
            // sees time == 1 and jumps. The countdown therefore lasts about one second.
            runnableHalfSplash = () -> {
                if (time == 1) {
                    handler.removeCallbacks(runnableHalfSplash);
                    jumpWhenCanClick();
                } else {
                    time--;
                    splashSkip.setText("跳过 " + time);
                    handler.postDelayed(runnableHalfSplash, 1000);
                }
            };
            handler.post(runnableHalfSplash);
        } catch (Exception e) {
            // Any failure while setting up the countdown still leads to leaving the splash screen.
            e.printStackTrace();
            jumpWhenCanClick();
        }

    }

    /**
     * removeCallbacks needs this exact Runnable reference, so it is kept in a field instead of a
     * local variable.
     */
    private Runnable runnableHalfSplash = null;
    private boolean isShowHalfSplash = false;

    private void createSplashView() {
        initRunnable();

        // The ad renders into mContainer. onShow does nothing; success, failure, skip and click
        // all end in jumpWhenCanClick.
        idoSplash = new SplashViewBuilder(this)
                .setViewGroup(mContainer)
                .setTtAppId("YOUR_TT_APP_ID")
                .setTtNativePosID(Constant.TT_SPLASH_ID)
                .setIsShowIcon(false)
                .setIsFullShow(true)
                .setClickEyePosition(1)
                .setCallBack(new SplashCallBack() {
                    @Override
                    public void onSuccess() {
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onFailed() {
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSkip() {
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onClick() {
                        jumpWhenCanClick();
                    }
                })
                .creat();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // For the back key it returns false without calling super, so default back handling never
        // starts and the splash cannot be dismissed; every other key goes to super.
        return keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Two-step flag: a call made while it is false only arms it, and a call made while it is true
     * navigates away.
     */
    public boolean canJumpImmediately = false;

    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            if (isIcon) {
                // Sets the restore flag that MainActivity.showHalfSplash requires before it shows
                // an ad.
                BaseApp.Companion.setMainActivityRestore(true);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("isShowHalfSplash", isShowHalfSplash);
                startActivity(intent);
            }
            // Finishes in both cases, so when isIcon is false the splash closes without starting
            // MainActivity.
            this.finish();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a callback armed the flag while the screen was paused, for example after an ad click,
        // the jump happens now that the screen is back.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        // Once resumed, later callbacks jump right away.
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, a callback only arms the flag, so navigation waits for the next onResume.
        canJumpImmediately = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to DOPermissions
        DOPermissions.getInstance().setRequestPermission(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        showSplash();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showSplash();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called for its side effect of resetting the font scale.
        if (newConfig.fontScale != 1.0f) //非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1.0 is replaced by a default Configuration, so the system
        // font-size setting does not change this screen.
        if (resources.getConfiguration().fontScale != 1.0f) {// 非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();// 设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * The ad poll and the countdown use this handler; mHandler only delays the agreement dialog.
     */
    private Handler handler = new Handler();
    private Runnable runnable = null;
    /**
     * Number of retries already made while waiting for the ad SDK to finish initialising.
     */
    private int count = 0;

    private void initRunnable() {
        // The null check means repeated calls to createSplashView() reuse one runnable, so its
        // retry count is not reset.
        if (runnable == null) {
            runnable = () -> {
                // Polling timeline: the first run comes 300 ms after showSplash, and each failed
                // check reposts after another 300 ms. Once count reaches 5, the sixth check, at
                // about 1.8 s, stops waiting.
                if (TTManagerHolder.getInitSuccess()) {
                    idoSplash.show();
                } else {
                    if (count >= 5) {
                        // The flag is set first so the following call navigates at once instead of
                        // only arming the flag.
                        canJumpImmediately = true;
                        jumpWhenCanClick();
                    } else {
                        count += 1;
                        handler.postDelayed(runnable, 300);
                    }
                }
            };
        }
    }
}
