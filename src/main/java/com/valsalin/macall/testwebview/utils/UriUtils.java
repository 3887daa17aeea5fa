/*
 * Builds FileProvider content Uris for app files, and a camera Intent that writes its photo into
 * one of them.
 */
package com.valsalin.macall.testwebview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件 Uri 工具
 */
public class UriUtils {

    /**
     * 文件的 FileProvider content Uri
     */
    public static Uri getUri(Context context, File file) {
        // The authority must match the provider declared for this package. Files outside its
        // configured paths are rejected with IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * 拍照 Intent，照片写入 file
     */
    public static Intent getPhotoIntent(Activity activity, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, file));
        // The grants let the camera app write the photo through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
