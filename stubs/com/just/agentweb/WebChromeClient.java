/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: the base of the page's
 * WebChromeClient. It moves the progress indicator, and its onShowFileChooser opens the system
 * picker through FileChooserActivity, which answers the page's callback once. Written from this
 * project's calls.
 */
package com.just.agentweb;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {
    ProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Intent picker;
        if (fileChooserParams != null) {
            picker = fileChooserParams.createIntent();
        } else {
            picker = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        }
        FileChooserActivity.start(webView.getContext(), picker, filePathCallback);
        return true;
    }
}
