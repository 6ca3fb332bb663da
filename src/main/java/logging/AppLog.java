package logging;

import android.content.Context;
import android.util.Log;

import kernel.KernelProvider;

/**
 * App-wide log calls (to android.util.Log) and the start-up state that UtaoApplication records.
 */
public final class AppLog {
    /** Set once the web kernel provider has been initialised in this process. */
    public static boolean initialized;
    public static KernelProvider kernelProvider;
    public static Context context;
    public static String deviceId;

    private AppLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    /**
     * Last path segment of a URL or path, without query or fragment:
     * "https://h/a/tv.user.js?x=1" gives "tv.user.js"; null gives "".
     */
    public static String fileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
