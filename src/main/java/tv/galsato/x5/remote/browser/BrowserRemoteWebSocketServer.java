/*
 * Wraps a Java-WebSocket server that listens on all interfaces at one port, tracks open
 * connections and passes each text message to a single Listener. start creates and starts the
 * underlying server once and does nothing while one exists. stop shuts it down, empties the client
 * set and drops the server, so a later start builds a new one. send writes to one connection, and
 * sendToAll writes to every tracked connection that is open.
 */
package tv.galsato.x5.remote.browser;

import logging.AppLog;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class BrowserRemoteWebSocketServer {
    public interface Listener {
        void onMessage(BrowserRemoteWebSocketServer server, WebSocket webSocket, String message);
    }

    private static final String TAG = "BrowserRemoteWs";

    private final int port;
    private final Listener listener;
    /**
     * Server callbacks add and remove entries on their own threads; sendToAll locks the set by
     * hand, because iterating a synchronized set still needs its lock.
     */
    private final Set<WebSocket> clients = Collections.synchronizedSet(new HashSet<>());
    private WebSocketServer server;

    public BrowserRemoteWebSocketServer(int port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public synchronized void start() {
        if (server != null) {
            return;
        }

        server = new WebSocketServer(new InetSocketAddress("0.0.0.0", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                clients.add(conn);
                AppLog.info(TAG, "客户端连接: " + conn.getRemoteSocketAddress());
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                clients.remove(conn);
                AppLog.info(TAG, "客户端断开: code=" + code + " reason=" + reason);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                if (listener != null) {
                    listener.onMessage(BrowserRemoteWebSocketServer.this, conn, message);
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                AppLog.error(TAG, "WebSocket 异常", ex);
            }

            @Override
            public void onStart() {
                AppLog.info(TAG, "WebSocket 服务已启动: " + port);
            }
        };
        // Reuse-address lets a restart bind the port again soon after stop.
        server.setReuseAddr(true);
        // Returns after launching the server's own thread; onStart logs once it is listening.
        server.start();
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            // Waits up to 1000 ms for connections to close; errors are logged, and the cleanup
            // below still runs.
            server.stop(1000);
        } catch (Throwable error) {
            AppLog.error(TAG, "停止 WebSocket 服务失败", error);
        }
        clients.clear();
        server = null;
    }

    public void send(WebSocket webSocket, String message) {
        // Null or closed sockets are skipped without error.
        if (webSocket == null || !webSocket.isOpen()) {
            return;
        }
        webSocket.send(message);
    }

    public void sendToAll(String message) {
        synchronized (clients) {
            for (WebSocket client : clients) {
                if (client == null || !client.isOpen()) {
                    continue;
                }
                client.send(message);
            }
        }
    }
}
