package tv.galsato.x5;

import android.content.Context;

import logging.AppLog;

/**
 * Logs an uncaught exception, then hands it on to the handler that was installed before.
 */
public class UncaughtExceptionWrapper implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public UncaughtExceptionWrapper(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        AppLog.error("UncaughtException", "未捕获异常: " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
