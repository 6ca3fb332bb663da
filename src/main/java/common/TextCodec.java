package common;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through Gson, and the URL of the page the WebView loaded last.
 */
public final class TextCodec {
    private static final Gson GSON = new Gson();

    /** Set by the WebView client each time a page finishes loading. */
    public static volatile String lastLoadedUrl;

    private TextCodec() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static String encode(Object value) {
        return toJson(value);
    }

    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
