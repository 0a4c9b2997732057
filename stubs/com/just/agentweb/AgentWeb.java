package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Replacement for AgentWeb on Android's WebView: the builder puts a WebView (with a thin progress
 * bar on top when the default indicator is used) into the given parent, applies the settings and
 * clients, and go(url) loads the page. back() steps back in the WebView's history.
 */
public class AgentWeb {

    /** How strictly the WebView is locked down. */
    public enum SecurityType {
        DEFAULT_CHECK,
        /** No file access from web content. */
        STRICT_CHECK
    }

    private final WebView mWebView;

    private AgentWeb(AgentBuilder b) {
        mWebView = new WebView(b.activity);
        FrameLayout frame = new FrameLayout(b.activity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        if (b.useIndicator) {
            ProgressBar bar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            int height = (int) (3 * b.activity.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, height));
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    bar.setProgress(newProgress);
                    bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }
        (b.settings == null ? AgentWebSettingsImpl.getInstance() : b.settings).bindWebView(mWebView);
        if (b.securityType == SecurityType.STRICT_CHECK) {
            WebSettings s = mWebView.getSettings();
            s.setAllowFileAccess(false);
            s.setAllowFileAccessFromFileURLs(false);
            s.setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.setWebViewClient(new DefaultWebClient(b.activity, b.webViewClient, b.openOtherPageWays, b.interceptUnknownUrl));
        if (b.parent != null) {
            b.parent.addView(frame, b.layoutParams == null ? new ViewGroup.LayoutParams(-1, -1) : b.layoutParams);
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** The created AgentWeb is ready to load pages. */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return this;
    }

    /** Goes back one page if the WebView has history; false when there is nothing to go back to. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return () -> mWebView;
    }

    /** Builder of the chain AgentWeb.with(activity)...createAgentWeb(). */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private AgentWebSettingsImpl settings;
        private android.webkit.WebViewClient webViewClient;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private boolean interceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        /** Shows a thin loading progress bar above the page. */
        public AgentBuilder useDefaultIndicator() {
            this.useIndicator = true;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(AgentWebSettingsImpl settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        /** Links no app can open are not loaded in the WebView. */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
