/*
 * Relays text from page JavaScript to every connected WebSocket client. A message holding the
 * imeData type marker goes out unchanged. Any other message is wrapped in a commandResult
 * envelope. Its payload is the parsed JSON object when that object has a type key; otherwise it is
 * a raw wrapper holding the original string.
 */
package tv.galsato.x5.remote.browser;

import common.TextCodec;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通字符串按 commandResult 统一包装，imeData 保持独立输入法协议。
 */
public final class BrowserJsMessageForwarder {
    private final BrowserRemoteWebSocketServer server;

    public BrowserJsMessageForwarder(BrowserRemoteWebSocketServer server) {
        this.server = server;
    }

    public void forward(String message) {
        // Null or whitespace-only messages, or a missing server, are dropped without any reply.
        if (server == null || message == null || message.trim().isEmpty()) {
            return;
        }
        // A plain substring test, so only the compact form with no spaces around the colon counts
        // as imeData; other spellings get wrapped.
        if (message.contains("\"type\":\"imeData\"")) {
            server.sendToAll(message);
            return;
        }
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("type", "commandResult");
        envelope.put("payload", normalizePayload(message));
        server.sendToAll(TextCodec.toJson(envelope));
    }

    private Object normalizePayload(String message) {
        // Example: {"type":"x"} is returned as a map, while "hello" (parse failure) and {"a":1}
        // (no type key) both become {type: raw, data: original text}.
        try {
            Map<String, Object> payload = (Map<String, Object>) TextCodec.fromJson(message, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (payload != null && payload.containsKey("type")) {
                return payload;
            }
        } catch (Throwable ignored) {
        }
        Map<String, Object> raw = new HashMap<>();
        raw.put("type", "raw");
        raw.put("data", message);
        return raw;
    }
}
