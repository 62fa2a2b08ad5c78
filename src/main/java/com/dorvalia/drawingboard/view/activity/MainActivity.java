/*
 * Home screen of the drawing app. init binds every view and registers with EventBus, then sets up,
 * in order, the transparent animation web view, the background music, the drawer width, the
 * drawing entry buttons, the history button and the settings drawer, and finally may show an
 * interstitial ad. Music on/off lives in SoundService; rlSettingMusic's selected flag mirrors
 * "music off" and is read by onEvent when the app returns to the foreground. The ad in
 * showHalfSplash depends on an intent extra, the restore flag in BaseApp, a static 10-second
 * throttle and timing state in other classes.
 */
package com.dorvalia.drawingboard.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.blankj.utilcode.util.AppUtils;
import com.dotools.utils.Utilities;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.drawingboard.BaseApp;
import com.dorvalia.drawingboard.Constant;
import com.dorvalia.drawingboard.FullVideoActivity;
import com.dorvalia.drawingboard.InteractionADUtils;
import com.dorvalia.drawingboard.R;
import com.dorvalia.drawingboard.bean.GraffitiBean;
import com.dorvalia.drawingboard.event.EventBackGround;
import com.dorvalia.drawingboard.service.SoundService;
import com.dorvalia.drawingboard.util.OnMultiClickListenerWithSound;
import com.dorvalia.drawingboard.util.SystemUtil;
import com.dorvalia.drawingboard.util.UMUtil;
import com.dorvalia.drawingboard.util.WebUtil;
import com.dorvalia.drawingboard.view.activity.base.BaseActivity;
import com.dorvalia.drawingboard.view.dialog.DialogGraffiti;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    /**
     * Refreshed from the "isShowHalfSplash" intent extra on every showHalfSplash call;
     * SplashActivity puts that extra into the Intent it starts.
     */
    private boolean isShowHalfSplash = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    private DrawerLayout drawerLayout;
    private LinearLayout llContent;
    private ImageView ivSetting;

    private ImageView ivBtnDraw;
    private ImageView ivBtnGraffiti;
    private ImageView ivDrawBoard;

    private TextView tvSettingMusic;
    private RelativeLayout rlSettingMusic;
    private RelativeLayout rlSettingFeedBack;
    private RelativeLayout rlSettingRate;
    private RelativeLayout rlSettingAbout;
    private WebView vFall;

    private RelativeLayout rlBgDraw;
    private RelativeLayout rlBgGraffiti;
    private RelativeLayout rlPrivate;
    private RelativeLayout rlAgreement;

    @Override
    protected void init() {
        drawerLayout = findViewById(R.id.drawerLayout);
        llContent = findViewById(R.id.llContent);
        ivSetting = findViewById(R.id.ivSetting);
        ivBtnDraw = findViewById(R.id.ivBtnDraw);
        ivBtnGraffiti = findViewById(R.id.ivBtnGraffiti);
        ivDrawBoard = findViewById(R.id.ivDrawBoard);

        tvSettingMusic = findViewById(R.id.tvSettingMusic);
        rlSettingMusic = findViewById(R.id.rlSettingMusic);
        rlSettingFeedBack = findViewById(R.id.rlSettingFeedBack);
        rlSettingRate = findViewById(R.id.rlSettingRate);
        rlSettingAbout = findViewById(R.id.rlSettingAbout);
        vFall = findViewById(R.id.vFall);
        rlBgDraw = findViewById(R.id.rlBgDraw);
        rlBgGraffiti = findViewById(R.id.rlBgGraffiti);
        rlPrivate = findViewById(R.id.rlPrivate);
        rlAgreement = findViewById(R.id.rlAgreement);
        // Needed for onEvent to receive EventBackGround; it is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);

        // initBgMusic runs before initSetting, so the music toggle's first selected state is read
        // after any attempt to start playback.
        initBackgroundAnim();
        initBgMusic();
        initDrawerMenu();
        initDrawBtn();
        initHistory();
        initSetting();
        getPushConfig();
        // Called last, after every view is bound and wired, so the ad never appears over a screen
        // that is only partly set up.
        showHalfSplash();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Cleared when state is saved; showHalfSplash shows no ad while this flag is false.
        BaseApp.Companion.setMainActivityRestore(false);
        Log.e("aabb", "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.e("aabb", "onRestoreInstanceState");
        // Set before the super call, so the flag is already true when the restore runs.
        BaseApp.Companion.setMainActivityRestore(true);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initBackgroundAnim() {
        // The bundled fall.html needs JavaScript to animate.
        vFall.getSettings().setJavaScriptEnabled(true);
        vFall.getSettings().setDefaultTextEncodingName("utf-8");
        // A transparent colour plus alpha 0 on the background makes the web view transparent, so
        // the falling animation draws over the layout beneath it.
        vFall.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        vFall.getBackground().setAlpha(0); // 0-255 透明度设为0
        //本地地址
        vFall.loadUrl("file:///android_asset/web/fall.html");
    }

    private void initBgMusic() {
        try {
            // If music is already playing, for example when this activity is created again, the
            // method returns so a second start is not issued.
            if (SoundService.isBgMusicOpen()) {
                return;
            }
            Uri uri = Uri.parse("android.resource://" + SystemUtil.getPackageName(BaseApp.getContext()) + "/" + R.raw.bg);
            SoundService.startPlayBackgroundMusic(BaseApp.getContext(), uri);
        } catch (Exception e) {
        }
    }

    private void initHistory() {
        // Opens the saved-drawings history screen and logs the event key ZY_WoDeHuaBan.
        ivDrawBoard.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                redirectTo(ActivityHistory.class);
                UMUtil.getInstance(MainActivity.this).functionAction("ZY_WoDeHuaBan", "点击");
            }
        });
    }

    private void initDrawBtn() {
        // Free drawing opens ActivityDrawView with DRAW_TYPE_NEW_COMMON and no pattern.
        rlBgDraw.setOnClickListener(new OnMultiClickListenerWithSound() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.IntentKeys.DRAW_TYPE, Constant.Definition.DRAW_TYPE_NEW_COMMON);
                redirectTo(ActivityDrawView.class, false, bundle);
                UMUtil.getInstance(MainActivity.this).functionAction("ZY_SuiYiHua", "点击");
            }
        });
        // The graffiti button only opens the pattern dialog; the drawing screen starts later, once
        // onClickBtn hands back the chosen pattern.
        rlBgGraffiti.setOnClickListener(new OnMultiClickListenerWithSound() {
            @Override
            public void onMultiClick(View v) {
                DialogGraffiti dialogGraffiti = new DialogGraffiti(MainActivity.this);
                dialogGraffiti.setIDialogGraffiti(new DialogGraffiti.IDialogGraffiti() {
                    @Override
                    public void onClickBtn(GraffitiBean.DataBean bean) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.IntentKeys.DRAW_TYPE, Constant.Definition.DRAW_TYPE_NEW_GRAFFITI);
                        // putSerializable only compiles because GraffitiBean.DataBean is
                        // Serializable; the drawing screen reads it back under GRAFFITI_BEAN.
                        bundle.putSerializable(Constant.IntentKeys.GRAFFITI_BEAN, bean);
                        redirectTo(ActivityDrawView.class, false, bundle);
                        UMUtil.getInstance(MainActivity.this).functionAction("ZY_TuYa_TuAn", "选择图案：" + bean.getResName());
                    }
                });
                dialogGraffiti.show();
                // This logs that the dialog was opened, which is separate from the event logged
                // when a pattern is picked.
                UMUtil.getInstance(MainActivity.this).functionAction("ZY_TuYa", "点击");
            }
        });
    }

    private void initDrawerMenu() {
        // The cast requires llContent to be a direct child of the DrawerLayout; under another
        // parent it throws ClassCastException.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) llContent.getLayoutParams();
        params.width = (int) getResources().getDimension(R.dimen.x400);
        llContent.setLayoutParams(params);
    }

    private void initSetting() {
        ivSetting.setOnClickListener(new OnMultiClickListenerWithSound() {
            @Override
            public void onMultiClick(View v) {
                // Opens the drawer attached to the right edge, with animation.
                drawerLayout.openDrawer(Gravity.RIGHT, true);
                UMUtil.getInstance(MainActivity.this).functionAction("SZ_ZhuYe", "点击");
            }
        });
        initSettingBtn();
    }

    private void initSettingBtn() {
        // Inverted mapping: selected means music is off, so a playing service leaves the row
        // unselected.
        rlSettingMusic.setSelected(!SoundService.isBgMusicOpen());
        rlSettingMusic.setOnClickListener(new OnMultiClickListenerWithSound() {
            @Override
            public void onMultiClick(View v) {
                // The branch follows the service's real state rather than the view's selected
                // flag, so the two are brought back into line on every click.
                if (SoundService.isBgMusicOpen()) {
                    rlSettingMusic.setSelected(true);
                    tvSettingMusic.setText("开启音乐");
                    SoundService.stopBgMusic();
                    UMUtil.getInstance(MainActivity.this).functionAction("SZ_YinYue_GuanBi", "点击");
                } else {
                    rlSettingMusic.setSelected(false);
                    tvSettingMusic.setText("关闭音乐");
                    // This overload takes only the context, whereas initBgMusic passes an explicit
                    // raw/bg URI.
                    SoundService.startPlayBackgroundMusic(MainActivity.this);
                    UMUtil.getInstance(MainActivity.this).functionAction("SZ_YinYue_KaiQi", "点击");
                }
            }
        });
        rlSettingFeedBack.setOnClickListener(new OnMultiClickListenerWithSound() {
            @Override
            public void onMultiClick(View v) {
                // Opens an email to the feedback address with the subject 意见反馈.
                Utilities.sendEmail(MainActivity.this, "support@mail.example", "意见反馈");
            }
        });
        rlSettingRate.setOnClickListener(new OnMultiClickListenerWithSound() {
            @Override
            public void onMultiClick(View v) {
                UMUtil.getInstance(MainActivity.this).functionAction("SZ_JianYiFanKui", "好评");
                WebUtil.jumpMarketRate(MainActivity.this);
            }
        });
        rlSettingAbout.setOnClickListener(new OnMultiClickListenerWithSound() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                // The title and URL go in a Bundle to the in-app web page screen; the privacy and
                // agreement rows below use the same keys.
                bundle.putString(Constant.IntentKeys.TITLE, "关于我们");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.SETTING_ABOUT);
                WebUtil.redirect2WebX5(MainActivity.this, bundle);
                UMUtil.getInstance(MainActivity.this).functionAction("SZ_GuanYuWoMen", "关于我们");
            }
        });
        rlPrivate.setOnClickListener(new OnMultiClickListenerWithSound() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "《隐私政策》");
                // Unlike the about and agreement pages, this URL is written inline instead of
                // coming from Constant.
                bundle.putString(Constant.IntentKeys.WEB_URL, "http://privacy-host.example/privacy.html");
                WebUtil.redirect2WebX5(MainActivity.this, bundle);
                UMUtil.getInstance(MainActivity.this).functionAction("SZ_YinSiZhengCe", "点击");
            }
        });
        rlAgreement.setOnClickListener(new OnMultiClickListenerWithSound() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "《服务协议》");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.AGREEMENT_SERVICE);
                WebUtil.redirect2WebX5(MainActivity.this, bundle);
                UMUtil.getInstance(MainActivity.this).functionAction("SZ_FuWuXieYi", "点击");
            }
        });
    }

    @Subscribe
    public void onEvent(EventBackGround event) {
        // Type 0 stops the music. Any other type resumes it only when the toggle is unselected;
        // for example, type 1 while the user has switched music off (selected) does nothing.
        if (event.getType() == 0) {
            SoundService.stopBgMusic();
        } else {
            if (!rlSettingMusic.isSelected()) {
                SoundService.startPlayBackgroundMusic(MainActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer delivers events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes this activity, AppUtils.exitApp closes the whole app.
        AppUtils.exitApp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in showHalfSplash read the extra from the new intent and not
        // the one that first created the activity.
        setIntent(intent);
        showHalfSplash();
    }

    /**
     * Static, so the 10-second throttle carries over when a new MainActivity instance is created.
     */
    public static long lastTime = 0;
    /**
     * 显示插屏广告
     */
    private void showHalfSplash() {
        if (getIntent() != null) {
            // If the extra is missing it reads as false, which blocks the ad.
            isShowHalfSplash = getIntent().getBooleanExtra("isShowHalfSplash", false);
        }
        Log.e("aabb", BaseApp.Companion.isMainActivityRestore() + " --- isRestoreInstance");
        // Every condition must hold. With lastTime 0 the throttle passes on the first call; after
        // an ad at time T, a call at T+8 s is skipped and one at T+11 s passes. The ad is also
        // skipped while another half-splash is showing, or when less than 5000 ms have passed
        // since FullVideoActivity's last fetch.
        if (isShowHalfSplash && BaseApp.Companion.isMainActivityRestore() && System.currentTimeMillis() - lastTime > 10 * 1000
                && !InteractionADUtils.INSTANCE.isShowHalfSplashIng() && System.currentTimeMillis() - FullVideoActivity.Companion.getLastShowFetchTime() >=5000) {
            // The time is recorded before the ad call, so even a failed show starts the 10-second
            // window.
            lastTime = System.currentTimeMillis();
            Log.e("aabb", "showHalfInteraction");
            InteractionADUtils.INSTANCE.showHalfInteraction(this, "MainActivity", "YOUR_AD_SLOT_ID");
        }
    }
}
