/*
 * Sets a WebView to scale wide pages to the screen width and to decode pages as UTF-8 when they
 * declare no encoding.
 */
package com.dl.dreamlover.dl_utils;

import android.webkit.WebSettings;

public class WebViewSettingUtil {
    public static void setWebViewSetting(WebSettings webSettings) {
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }
}
