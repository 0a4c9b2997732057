package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Replacement for AgentWeb's AgentWebSettingsImpl: the settings AgentWeb applies to its WebView
 * (JavaScript and DOM storage on, pages fitted to the screen, no zoom controls).
 */
public class AgentWebSettingsImpl {

    public static AgentWebSettingsImpl getInstance() {
        return new AgentWebSettingsImpl();
    }

    void bindWebView(WebView webView) {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(false);
        s.setBuiltInZoomControls(false);
        s.setDefaultTextEncodingName("utf-8");
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
