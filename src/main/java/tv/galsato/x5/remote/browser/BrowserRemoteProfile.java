/*
 * Immutable values that identify one kind of remote target. The private constructor leaves
 * utaoWebView as the only way to build one; that factory takes the type and both ports from
 * BrowserRemoteProtocol.
 */
package tv.galsato.x5.remote.browser;

import android.os.Build;

public final class BrowserRemoteProfile {
    public final String remoteType;
    /**
     * Prepended to the resolved device id unless the id already starts with it, for example
     * "webview_".
     */
    public final String deviceIdPrefix;
    /**
     * 被控端公布名：固定「浏览器」+ 设备型号。
     */
    public final String deviceName;
    public final int discoveryPort;
    public final int webSocketPort;

    private BrowserRemoteProfile(
        String remoteType,
        String deviceIdPrefix,
        String deviceName,
        int discoveryPort,
        int webSocketPort
    ) {
        this.remoteType = remoteType;
        this.deviceIdPrefix = deviceIdPrefix;
        this.deviceName = deviceName;
        this.discoveryPort = discoveryPort;
        this.webSocketPort = webSocketPort;
    }

    public static BrowserRemoteProfile utaoWebView() {
        // Build.MODEL is read each time this factory runs, so the name follows the current device.
        return new BrowserRemoteProfile(
                BrowserRemoteProtocol.REMOTE_TYPE_WEBVIEW,
                "webview_",
                "浏览器 " + Build.MODEL,
                BrowserRemoteProtocol.DISCOVERY_PORT,
                BrowserRemoteProtocol.WEBSOCKET_PORT
        );
    }
}
