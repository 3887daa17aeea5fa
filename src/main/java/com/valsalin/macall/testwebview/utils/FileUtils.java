/*
 * Static paths under the app's private files directory, filled in by initFilePath, plus helpers
 * that name photos and open a file in another app. The path fields stay null until initFilePath
 * runs. They are only strings, so no directory is created here.
 */
package com.valsalin.macall.testwebview.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.rs.macall.androidx.basemodel.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 应用文件目录及文件操作
 */
public class FileUtils {
    public static String FILE_DIR;
    public static String DB_DIR;
    public static String DOWNLOADS_DIR;
    public static String IMAGE_DIR;
    public static String VOID_DIR;
    public static String LOG_DIR;

    /**
     * 初始化应用私有存储下的各个目录路径，均以 '/' 结尾
     */
    public static void initFilePath(Context context) {
        FILE_DIR = context.getFilesDir().getAbsolutePath() + "/";
        // Each path ends in '/' so callers can append a file name directly.
        DB_DIR = FILE_DIR + "db/";
        DOWNLOADS_DIR = FILE_DIR + "downloads/";
        IMAGE_DIR = FILE_DIR + "image/";
        VOID_DIR = FILE_DIR + "video/";
        LOG_DIR = FILE_DIR + "log/";
    }

    /**
     * 拍照文件名
     */
    public static String getPhotoName() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // The first 8 UUID characters keep apart two photos taken in the same second.
        return "IMG_" + time + "_" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
    }

    /**
     * 用能处理该类型的应用打开文件
     */
    public static void openFileByPath(Context context, String path) {
        File file = new File(path);
        String name = file.getName();
        // Takes the lower-cased text after the last dot: report.PDF gives pdf, and a name with no
        // dot gives an empty extension.
        String extension = name.contains(".") ? name.substring(name.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT) : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.getUri(context, file), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.centered(context, "没有可以打开该文件的应用：" + name);
        }
    }
}
