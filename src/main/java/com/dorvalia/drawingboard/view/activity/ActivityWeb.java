package com.dorvalia.drawingboard.view.activity;

import android.widget.TextView;

import com.dorvalia.drawingboard.Constant;
import com.dorvalia.drawingboard.R;
import com.dorvalia.drawingboard.view.activity.base.BaseActivity;
import com.tencent.smtt.sdk.WebView;

/** Shows the TITLE extra and loads the WEB_URL extra. */
public class ActivityWeb extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        WebView webView = findViewById(R.id.webView);
        tvTitle.setText(getIntent().getStringExtra(Constant.IntentKeys.TITLE));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra(Constant.IntentKeys.WEB_URL));
    }
}
