/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: a window-less screen
 * that starts the system picker for the page and answers its callback with the chosen Uris, or
 * null, exactly once. The page's own activity never sees this result. Written from this project's
 * calls.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;

public class FileChooserActivity extends Activity {
    private static final String EXTRA_PICKER = "picker";
    private static final int REQUEST_PICK = 1;
    private static ValueCallback<Uri[]> pendingCallback;

    static void start(Context context, Intent picker, ValueCallback<Uri[]> callback) {
        answer(null);
        pendingCallback = callback;
        Intent intent = new Intent(context, FileChooserActivity.class).putExtra(EXTRA_PICKER, picker);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void answer(Uri[] uris) {
        ValueCallback<Uri[]> callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onReceiveValue(uris);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(getIntent().getParcelableExtra(EXTRA_PICKER), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri[] uris = null;
        if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                uris = new Uri[]{data.getData()};
            }
        }
        answer(uris);
        finish();
    }
}
