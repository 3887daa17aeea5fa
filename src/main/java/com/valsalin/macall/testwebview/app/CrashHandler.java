/*
 * Process-wide singleton: init installs it as the default uncaught-exception handler and remembers
 * the previous one. Each uncaught exception is written to its own file in the log folder and then
 * passed to the previous handler.
 */
package com.valsalin.macall.testwebview.app;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获：把未捕获的异常及堆栈写入日志目录下的新文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private String logDir;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private boolean installed = false;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String logDir) {
        this.context = context;
        this.logDir = logDir;
        // Installed once: a later init only changes the folder, so this handler never becomes a
        // link of its own chain.
        if (!installed) {
            installed = true;
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // A failure to write the log is printed and swallowed, so the previous handler still
            // runs.
            saveCrashLog(thread, ex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Thread thread, Throwable ex) throws IOException {
        File dir = new File(logDir);
        // Missing folders are created here. If that fails, opening the file throws an IOException,
        // which uncaughtException catches.
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        // The millisecond time plus the thread id keep file names apart, so two threads crashing
        // in the same millisecond get different files.
        File file = new File(dir, "crash_" + time + "_" + thread.getId() + ".log");
        // try-with-resources closes and flushes the file before control returns to the previous
        // handler.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("time: " + time);
            writer.println("package: " + context.getPackageName());
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        }
    }
}
