/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: the base of the page's
 * WebViewClient. With OpenOtherPageWays.DISALLOW a link to another app's scheme is not opened.
 * Written from this project's calls.
 */
package com.just.agentweb;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    DefaultWebClient.OpenOtherPageWays openOtherPageWays;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        return !web && openOtherPageWays == DefaultWebClient.OpenOtherPageWays.DISALLOW;
    }
}
