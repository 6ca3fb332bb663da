/*
 * Wires the browser remote-control parts together and runs their start and stop lifecycle. The
 * constructor builds each part around the same host and profile. Text arriving on the WebSocket
 * server goes to the command handler, together with the server so that replies can be sent back.
 * Messages from page JavaScript go the other way, through the forwarder to connected clients.
 * start and stop flip the started flag under the object lock, and after each change they report a
 * fresh RemoteServiceState to the host.
 */
package tv.galsato.x5.remote.browser;

import logging.AppLog;

import android.content.Context;

import org.java_websocket.WebSocket;

import tv.galsato.x5.remote.browser.cursor.RemoteCursorController;
import tv.galsato.x5.remote.browser.input.WebViewJavascriptInputBridge;

public final class BrowserRemoteService {
    private static final String TAG = "BrowserRemoteService";

    private final BrowserRemoteProfile profile;
    private final BrowserRemoteHost host;
    private final BrowserRemoteDeviceInfoProvider deviceInfoProvider;
    private final RemoteCursorController cursorController;
    private final WebViewJavascriptInputBridge inputBridge;
    private final BrowserRemoteWebSocketServer webSocketServer;
    private final BrowserRemoteUdpDiscoveryService discoveryService;
    private final BrowserRemoteCommandHandler commandHandler;
    private final BrowserJsMessageForwarder jsMessageForwarder;
    private boolean started;

    public BrowserRemoteService(Context context, BrowserRemoteHost host, BrowserRemoteProfile profile) {
        this.host = host;
        this.profile = profile;
        deviceInfoProvider = new BrowserRemoteDeviceInfoProvider(context, profile);
        cursorController = new RemoteCursorController(host);
        inputBridge = new WebViewJavascriptInputBridge(host);
        discoveryService = new BrowserRemoteUdpDiscoveryService(profile, deviceInfoProvider);
        commandHandler = new BrowserRemoteCommandHandler(host, deviceInfoProvider, cursorController, inputBridge);
        // The lambda reads commandHandler, which is assigned above; no message can arrive before
        // start() runs the server.
        webSocketServer = new BrowserRemoteWebSocketServer(profile.webSocketPort,
                (server, webSocket, message) -> handleCommand(server, webSocket, message));
        jsMessageForwarder = new BrowserJsMessageForwarder(webSocketServer);
    }

    private void handleCommand(BrowserRemoteWebSocketServer server, WebSocket socket, String message) {
        commandHandler.handle(socket, message, server);
    }

    /**
     * webSocketOnline is whatever the caller passes and is not checked against the server.
     * Discovery status is queried live, so a failed UDP bind shows as offline even after start.
     */
    private void notifyState(boolean webSocketOnline) {
        host.onRemoteServiceStateChanged(new RemoteServiceState(
                webSocketOnline,
                discoveryService.isRunning(),
                deviceInfoProvider.getHostAddress(),
                profile.webSocketPort,
                profile.discoveryPort));
    }

    public void forwardJsMessageToClients(String message) {
        jsMessageForwarder.forward(message);
    }

    public void installInputFocusMonitor() {
        inputBridge.installFocusMonitor();
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        // The flag is set first so that a second start returns early; isStarted reads it without
        // taking the lock.
        started = true;
        cursorController.attach();
        webSocketServer.start();
        discoveryService.start();
        notifyState(true);
        AppLog.info(TAG, "浏览器远控已启动: ws=" + profile.webSocketPort + " udp=" + profile.discoveryPort);
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        // Parts are shut down in the reverse of the order start used. The repeated stop returns
        // early while the flag is false.
        discoveryService.stop();
        webSocketServer.stop();
        cursorController.detach();
        notifyState(false);
        AppLog.info(TAG, "浏览器远控已停止");
    }
}
