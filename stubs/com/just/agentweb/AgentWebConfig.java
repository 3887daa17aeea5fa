/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: WebView settings shared
 * by every page. Written from this project's calls.
 */
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public class AgentWebConfig {

    /**
     * clears the WebView disk cache, which every WebView of the app shares
     */
    public static void clearDiskCache(Context context) {
        WebView webView = new WebView(context.getApplicationContext());
        webView.clearCache(true);
        webView.destroy();
    }
}
