/*
 * Crash handler that writes each uncaught exception to a new file under files/crash and then
 * forwards it to defaultHandler. The file holds the time, AppLog.deviceId, the thread name and the
 * stack trace. Callers set context and defaultHandler on the shared instance before installing it.
 */
package tv.galsato.x5.service;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.AppLog;

/**
 * Writes each uncaught exception, with the time and the device id, to files/crash/ and then hands
 * it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Single shared instance. Its public fields start null until a caller assigns them.
     */
    public static final CrashHandler instance = new CrashHandler();

    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    private CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            writeCrashFile(thread, throwable);
        } catch (Throwable e) {
            AppLog.error("CrashHandler", "写入崩溃日志失败", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void writeCrashFile(Thread thread, Throwable throwable) throws Exception {
        if (context == null) {
            // Without a context no file is written, but the exception is still forwarded.
            return;
        }
        Date now = new Date();
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        // The name includes milliseconds, so two crashes in the same second get separate files.
        // Locale.US keeps the digits ASCII.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".txt");
        // try-with-resources closes the writer even when printing throws.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            writer.println("deviceId: " + AppLog.deviceId);
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        }
        AppLog.info("CrashHandler", "崩溃日志已保存: " + file.getAbsolutePath());
    }
}
