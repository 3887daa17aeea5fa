/*
 * Application subclass that names the cache file and, in init, prepares shared state. init first
 * fetches the shared request-data holder, then initialises file paths, then installs the crash
 * handler with FileUtils.LOG_DIR as its directory.
 */
package com.valsalin.macall.testwebview.app;

import com.rs.macall.androidx.basemodel.base.BaseApplication;
import com.valsalin.macall.testwebview.utils.FileUtils;

/**
 * 存放整个应用App所需要的常量,及一些其他值
 */

public class ValsalinApp extends BaseApplication {
    public static boolean isPrintLog;

    private static AppCacheData appCacheData;

    /**
     * CACHE_FILE_NAME is inherited from the base application and is set in the constructor, before
     * any instance method such as init can run.
     */
    public ValsalinApp() {
        CACHE_FILE_NAME = "H5WebViewTestTool";
    }

    @Override
    protected void init() {
        appCacheData =  AppCacheData.getCacheData();
        FileUtils.initFilePath(getApplication());
        CrashHandler.getInstance().init(getApplication(), FileUtils.LOG_DIR);

    }


    public static AppCacheData getAppCacheData() {
        // Before init has run, the shared instance is returned, so callers never get null.
        return appCacheData != null ? appCacheData : AppCacheData.getCacheData();
    }
}
