package com.dalronex.light.base.baseactivity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.just.agentweb.AgentWeb;

/**
 * Title-bar activity that shows a web page in AgentWeb. Subclasses build mAgentWeb in initView
 * and pass mWebViewClient to it. After each page, isFirst tells whether the web view is on its
 * first page (nothing to go back to), and the title listener gets the page title and address.
 */
public abstract class BaseTitleWebViewActivity extends BaseTitleActivity {

    protected AgentWeb mAgentWeb;
    protected boolean isFirst = true;
    private GetTitleListener titleListener;

    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isFirst = !view.canGoBack();
            if (titleListener != null) {
                titleListener.getTitle(view.getTitle(), url);
            }
        }
    };

    public void setGetTileListen(GetTitleListener listener) {
        titleListener = listener;
    }

    /**
     * Back steps through the web history first, and closes the screen on the first page.
     */
    @Override
    public void onBackPressed() {
        if (mAgentWeb != null && mAgentWeb.back()) {
            return;
        }
        super.onBackPressed();
    }

    public interface GetTitleListener {
        void getTitle(String title, String link);
    }
}
