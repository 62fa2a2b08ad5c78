// Part of the stand-in for the maker's splash ad library (an ad service, not rebuilt).
package com.ido.news.splashlibrary.callback;

public interface SplashCallBack {
    void onSuccess();

    void onFailed();

    void onShow();

    void onSkip();

    void onClick();
}
