package com.just.agentweb;

import android.webkit.WebView;

/**
 * Replacement for AgentWeb's WebCreator: gives access to the WebView AgentWeb created.
 */
public interface WebCreator {
    WebView getWebView();
}
