/*
 * Shows a title and loads a page in the SDK's WebView, both taken from the TITLE and WEB_URL
 * intent extras.
 */
package com.dorvalia.drawingboard.view.activity

import android.widget.TextView
import com.dorvalia.drawingboard.Constant
import com.dorvalia.drawingboard.R
import com.dorvalia.drawingboard.view.activity.base.BaseActivity
import com.tencent.smtt.sdk.WebView

class ActivityWeb : BaseActivity() {

    override fun setLayout() = R.layout.activity_web

    override fun init() {
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra(Constant.IntentKeys.TITLE)
        val webView = findViewById<WebView>(R.id.webView)
        // JavaScript is switched on before loadUrl, so it already applies to the first page.
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(intent.getStringExtra(Constant.IntentKeys.WEB_URL))
    }
}
