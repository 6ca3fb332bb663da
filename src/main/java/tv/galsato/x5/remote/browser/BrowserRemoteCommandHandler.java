/*
 * Parses JSON commands from WebSocket clients and carries them out on the browser host, the cursor
 * controller and the input bridge. handle runs on the caller's thread and rejects unparsable or
 * typeless text at once. It then posts dispatch to the main looper, so every host and view call
 * happens on the UI thread. dispatch switches on the type and reads arguments through helpers that
 * accept alias keys and loose value types. It replies only to the sending socket, with either
 * ok/type/data or ok/type/error. The ime cases send no reply of their own.
 */
package tv.galsato.x5.remote.browser;

import common.TextCodec;

import logging.AppLog;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.java_websocket.WebSocket;

import tv.galsato.x5.remote.browser.cursor.RemoteCursorController;
import tv.galsato.x5.remote.browser.input.BrowserInputBridge;

public final class BrowserRemoteCommandHandler {
    private static final String TAG = "BrowserRemoteCommand";

    private final BrowserRemoteHost host;
    private final RemoteCursorController cursorController;
    private final BrowserInputBridge inputBridge;
    private final BrowserRemoteDeviceInfoProvider deviceInfoProvider;
    /**
     * Bound to the main looper so that dispatch, and with it every host, cursor and input call,
     * runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BrowserRemoteCommandHandler(
        BrowserRemoteHost host,
        BrowserRemoteDeviceInfoProvider deviceInfoProvider,
        RemoteCursorController cursorController,
        BrowserInputBridge inputBridge
    ) {
        this.host = host;
        this.deviceInfoProvider = deviceInfoProvider;
        this.cursorController = cursorController;
        this.inputBridge = inputBridge;
    }

    /**
     * Parse failures and the type check are answered directly on the calling thread; only a
     * command that passed both is handed to the main thread.
     */
    public void handle(final WebSocket socket, String text, final BrowserRemoteWebSocketServer server) {
        Map<String, Object> command;
        try {
            command = (Map<String, Object>) TextCodec.fromJson(text, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Throwable t) {
            // The error reply carries the parser's exception message; sendError turns a null
            // message into "unknown".
            sendError(socket, server, "badJson", t.getMessage());
            return;
        }
        if (command == null) {
            sendError(socket, server, "badJson", "empty");
            return;
        }
        // Any non-null value is stringified, so a non-string type still reaches the switch and
        // ends up as unsupported.
        final String type = stringValue(command.get("type"));
        if (type == null) {
            sendError(socket, server, "badRequest", "缺少 type");
            return;
        }
        final Map<String, Object> finalCommand = command;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(socket, server, type, finalCommand);
            }
        });
    }

    /**
     * Any exception thrown by a case is logged and returned as an error whose type is the command
     * type and whose text is the exception message.
     */
    private void dispatch(WebSocket socket, BrowserRemoteWebSocketServer server, String type, Map<String, Object> command) {
        try {
            switch (type) {
                case "deviceId":
                    // The id was fixed when the provider was built, so every request returns the
                    // same value.
                    sendOk(socket, server, type, data("deviceId", deviceInfoProvider.getDeviceId()));
                    return;
                case "screenInfo":
                    sendOk(socket, server, type, buildScreenInfo());
                    return;
                case "pageInfo":
                    handlePageInfo(socket, server);
                    return;
                case "loadUrl":
                    handleLoadUrl(socket, server, command);
                    return;
                case "command":
                    handleCommand(socket, server, command);
                    return;
                case "goBack":
                    // Replies ok even when there is no history to go back to.
                    if (host.canGoBack()) {
                        host.goBack();
                    }
                    sendOk(socket, server, type, null);
                    return;
                case "move":
                    // x is preferred over dx and y over dy; a missing value becomes 0 through
                    // number(null), and abs is false unless given as true.
                    cursorController.move(
                        number(first(command, "x", "dx")),
                        number(first(command, "y", "dy")),
                        bool(command.get("abs")));
                    sendOk(socket, server, type, null);
                    return;
                case "touchDown":
                    cursorController.touchDown();
                    sendOk(socket, server, type, null);
                    return;
                case "touchMove":
                    cursorController.touchMove(
                        number(command.get("dx")),
                        number(command.get("dy")),
                        bool(command.get("accumulated")));
                    sendOk(socket, server, type, null);
                    return;
                case "touchUp":
                    cursorController.touchUp();
                    sendOk(socket, server, type, null);
                    return;
                case "tapHere":
                    cursorController.tapHere();
                    sendOk(socket, server, type, null);
                    return;
                case "keyEvent":
                case "keyCode":
                    handleKey(socket, server, type, command);
                    return;
                // The ime cases send nothing back from here; only an exception reaches the client,
                // as an error reply from the catch block.
                case "imeRequest":
                    inputBridge.requestState();
                    return;
                case "imeCommit":
                    inputBridge.commitText(firstString(command, "text", "data", "payload"));
                    return;
                case "imeDelete":
                    // The count is truncated and kept at least 1, e.g. missing gives 0 and then 1,
                    // while 3.7 gives 3.
                    inputBridge.deleteSurroundingText(Math.max(1, (int) number(first(command, "count", "length"))));
                    return;
                case "imeCursor":
                    // Missing selection values become 0 and fractions are truncated.
                    inputBridge.moveCursor(
                        (int) number(first(command, "selectionStart", "start")),
                        (int) number(first(command, "selectionEnd", "end")));
                    return;
                case "imeClear":
                    inputBridge.clearText();
                    return;
                case "imeEnter":
                    inputBridge.pressEnter();
                    return;
                case "imeDismiss":
                    inputBridge.dismiss();
                    return;
                default:
                    sendError(socket, server, "unsupported", "不支持的命令: " + type);
            }
        } catch (Throwable t) {
            AppLog.error(TAG, "处理命令失败: " + type, t);
            sendError(socket, server, type, t.getMessage());
        }
    }

    /**
     * Reports the page only when its url is http or https; a null title or actualUrl is sent as an
     * empty string.
     */
    private void handlePageInfo(WebSocket socket, BrowserRemoteWebSocketServer server) {
        BrowserRemoteHost.PageInfo info = host.getPageInfo();
        if (info == null || !isAllowedUrl(info.url)) {
            sendError(socket, server, "pageInfo", "当前页面信息不可用");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("title", info.title == null ? "" : info.title);
        data.put("url", info.url);
        data.put("actualUrl", info.actualUrl == null ? "" : info.actualUrl);
        sendOk(socket, server, "pageInfo", data);
    }

    /**
     * The URL check runs on the address with params added, but the host records the address as
     * sent, without those params.
     */
    private void handleLoadUrl(WebSocket socket, BrowserRemoteWebSocketServer server, Map<String, Object> command) {
        String url = firstString(command, "url", "data");
        String script = firstString(command, "script", "js");
        String name = firstString(command, "name", "title");
        String finalUrl = appendParams(url, command.get("params"));
        if (!isAllowedUrl(finalUrl)) {
            sendError(socket, server, "loadUrl", "仅支持 http/https URL");
            return;
        }
        host.recordRemotePageRequest(url, name, script);
        // A non-blank script selects the load-then-run path; a blank or missing one just loads the
        // page.
        if (script != null && !script.trim().isEmpty()) {
            host.loadUrlAndRunScript(finalUrl, script);
        } else {
            host.loadUrl(finalUrl);
        }
        sendOk(socket, server, "loadUrl", null);
    }

    /**
     * Reads the script from script, data or command, in that order; ok is sent right after the
     * call to evaluateJavascript, without any script result.
     */
    private void handleCommand(WebSocket socket, BrowserRemoteWebSocketServer server, Map<String, Object> command) {
        String script = firstString(command, "script", "data", "command");
        if (script == null || script.trim().isEmpty()) {
            sendError(socket, server, "command", "脚本为空");
            return;
        }
        host.evaluateJavascript(script);
        sendOk(socket, server, "command", null);
    }

    /**
     * A resolved code is sent as a down/up pair; codes of 0 or below are rejected, which includes
     * unknown names that map to KEYCODE_UNKNOWN (0).
     */
    private void handleKey(WebSocket socket, BrowserRemoteWebSocketServer server, String type, Map<String, Object> command) {
        int keyCode = parseKeyCode(first(command, "keyCode", "code", "data"));
        if (keyCode <= 0) {
            sendError(socket, server, type, "未知按键");
            return;
        }
        host.dispatchRemoteKey(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        host.dispatchRemoteKey(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        sendOk(socket, server, type, null);
    }

    /**
     * Numbers are truncated and numeric strings parsed. Other text is uppercased and stripped of
     * KEYCODE_, then short aliases are matched before the platform name lookup. For example,
     * "enter" maps to DPAD_CENTER and "keycode_volume_up" maps to VOLUME_UP.
     */
    private int parseKeyCode(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = stringValue(value);
        if (text == null) {
            return -1;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException ignored) {
        }
        String name = text.toUpperCase(Locale.US).replace("KEYCODE_", "");
        switch (name) {
            case "UP":
            case "DPAD_UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN":
            case "DPAD_DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT":
            case "DPAD_LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT":
            case "DPAD_RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "ENTER":
            case "DPAD_CENTER": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "BACK": return KeyEvent.KEYCODE_BACK;
            case "MENU": return KeyEvent.KEYCODE_MENU;
            case "SPACE": return KeyEvent.KEYCODE_SPACE;
            case "F": return KeyEvent.KEYCODE_F;
            default: return KeyEvent.keyCodeFromString("KEYCODE_" + name);
        }
    }

    /**
     * Returns an empty map when there is no root view. A square view counts as landscape, e.g.
     * 1920x1080 gives landscape true and 1080x1080 also gives true.
     */
    private Map<String, Object> buildScreenInfo() {
        Map<String, Object> data = new HashMap<>();
        if (host.getRootView() != null) {
            data.put("width", host.getRootView().getWidth());
            data.put("height", host.getRootView().getHeight());
            data.put("landscape", host.getRootView().getWidth() >= host.getRootView().getHeight());
        }
        return data;
    }

    /**
     * The data key is left out when data is null, so plain acknowledgements carry only ok and
     * type.
     */
    private void sendOk(WebSocket socket, BrowserRemoteWebSocketServer server, String type, Object data) {
        Map<String, Object> response = new HashMap<>();
        response.put("ok", true);
        response.put("type", type);
        if (data != null) {
            response.put("data", data);
        }
        server.send(socket, TextCodec.toJson(response));
    }

    private void sendError(WebSocket socket, BrowserRemoteWebSocketServer server, String type, String error) {
        Map<String, Object> response = new HashMap<>();
        response.put("ok", false);
        response.put("type", type);
        response.put("error", error == null ? "unknown" : error);
        server.send(socket, TextCodec.toJson(response));
    }

    /**
     * A null url or params, or params that yield no entries, return the url unchanged. The
     * separator is & when the url already has a query. Blank keys are skipped, and the parameter
     * order follows HashMap iteration, which is not defined.
     */
    private String appendParams(String url, Object params) {
        if (url == null || params == null) {
            return url;
        }
        Map<String, String> values = stringMap(params);
        if (values.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey() == null || entry.getKey().trim().isEmpty()) {
                continue;
            }
            if (!first) {
                sb.append("&");
            }
            sb.append(urlEncode(entry.getKey())).append("=")
                .append(urlEncode(entry.getValue() == null ? "" : entry.getValue()));
            first = false;
        }
        return sb.toString();
    }

    /**
     * Only Boolean true or the text "true" in any letter case yields true; null and other text
     * give false.
     */
    private static boolean bool(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.parseBoolean(String.valueOf(value));
    }

    /**
     * null turns into the text "null", fails to parse and returns 0, as does any other non-numeric
     * text.
     */
    private static float number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return Float.parseFloat(String.valueOf(value));
        } catch (Throwable t) {
            return 0f;
        }
    }

    /**
     * The first key present wins even when its value is null, e.g. {x: null, dx: 5} returns null,
     * so move gets x = 0.
     */
    private static Object first(Map<String, Object> map, String... keys) {
        for (String key : keys) {
            if (map.containsKey(key)) {
                return map.get(key);
            }
        }
        return null;
    }

    private static String firstString(Map<String, Object> map, String... keys) {
        return stringValue(first(map, keys));
    }

    private static String stringValue(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static boolean isAllowedUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * A non-map value gives an empty map; null keys are skipped and null values become empty
     * strings.
     */
    private static Map<String, String> stringMap(Object value) {
        Map<String, String> out = new HashMap<>();
        if (!(value instanceof Map)) {
            return out;
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            out.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return out;
    }

    private static Map<String, Object> data(String key, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        return data;
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the fallback to the raw value is not
     * expected to run; spaces are encoded as +.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
