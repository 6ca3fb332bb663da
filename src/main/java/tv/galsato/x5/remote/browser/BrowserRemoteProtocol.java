/*
 * Constants shared by discovery and the WebSocket service. MAGIC and TYPE_ANNOUNCE go into
 * announce maps, and the ports feed utaoWebView. The private constructor prevents instances.
 */
package tv.galsato.x5.remote.browser;

/**
 * 远程控制线协议常量。
 */
public final class BrowserRemoteProtocol {
    public static final String MAGIC = "marmot_discovery_v1";
    public static final String REMOTE_TYPE_WEBVIEW = "webview";
    public static final int DISCOVERY_PORT = 19872;
    public static final int WEBSOCKET_PORT = 19889;
    public static final int PROTOCOL_VERSION = 1;

    public static final String TYPE_PROBE = "probe";
    public static final String TYPE_ANNOUNCE = "announce";

    private BrowserRemoteProtocol() {
    }
}
