// Stand-in for the maker's splash ad library (an ad service, not rebuilt): it shows no ad and reports that.
package com.ido.news.splashlibrary.view

import android.content.Context
import android.view.ViewGroup
import com.ido.news.splashlibrary.callback.SplashCallBack

class SplashView(private val callBack: SplashCallBack) {
    fun show() = callBack.onFailed()
}

class SplashViewBuilder(context: Context) {
    private lateinit var callBack: SplashCallBack

    fun setViewGroup(viewGroup: ViewGroup) = this
    fun setTtAppId(appId: String) = this
    fun setTtNativePosID(posId: String) = this
    fun setIsShowIcon(showIcon: Boolean) = this
    fun setIsFullShow(fullShow: Boolean) = this
    fun setClickEyePosition(position: Int) = this
    fun setCallBack(callBack: SplashCallBack) = apply { this.callBack = callBack }
    fun creat() = SplashView(callBack)
}
