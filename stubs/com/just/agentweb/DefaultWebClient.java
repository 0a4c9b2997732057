package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Replacement for AgentWeb's DefaultWebClient: the client AgentWeb installs on its WebView. Pages
 * on http(s) load in the WebView; links with other schemes go to another app as OpenOtherPageWays
 * says (and, with unknown-URL interception, are never loaded in the WebView). Every page event is
 * handed on to the app's WebViewClient.
 */
public class DefaultWebClient extends android.webkit.WebViewClient {

    /** How links that belong to another app are opened. */
    public enum OpenOtherPageWays {
        /** Open the other app directly. */
        DERECT,
        /** Ask the user first. */
        ASK,
        /** Never leave the page. */
        DISALLOW
    }

    private final Activity mActivity;
    private final android.webkit.WebViewClient mDelegate;
    private final OpenOtherPageWays mWays;
    private final boolean mInterceptUnknownUrl;

    DefaultWebClient(Activity activity, android.webkit.WebViewClient delegate, OpenOtherPageWays ways, boolean interceptUnknownUrl) {
        mActivity = activity;
        mDelegate = delegate == null ? new android.webkit.WebViewClient() : delegate;
        mWays = ways == null ? OpenOtherPageWays.ASK : ways;
        mInterceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            return mDelegate.shouldOverrideUrlLoading(view, request);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean handled = intent.resolveActivity(mActivity.getPackageManager()) != null;
        if (handled) {
            if (mWays == OpenOtherPageWays.DERECT) {
                startOther(intent);
            } else if (mWays == OpenOtherPageWays.ASK) {
                new AlertDialog.Builder(mActivity)
                        .setMessage(uri.toString())
                        .setPositiveButton(android.R.string.ok, (d, w) -> startOther(intent))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
            return true;
        }
        // No app takes the link: keep it out of the WebView when unknown URLs are intercepted.
        return mInterceptUnknownUrl || mDelegate.shouldOverrideUrlLoading(view, request);
    }

    private void startOther(Intent intent) {
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // The app went away between the check and the click.
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mDelegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mDelegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        mDelegate.onReceivedError(view, request, error);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        mDelegate.doUpdateVisitedHistory(view, url, isReload);
    }
}
