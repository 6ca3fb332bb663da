/*
 * Immutable snapshot handed to the host on each state change: whether the WebSocket server and UDP
 * discovery are up, the reported host address, and both ports.
 */
package tv.galsato.x5.remote.browser;

public final class RemoteServiceState {
    public final boolean webSocketOnline;
    public final boolean discoveryOnline;
    public final String host;
    public final int webSocketPort;
    public final int discoveryPort;

    public RemoteServiceState(boolean webSocketOnline, boolean discoveryOnline, String host, int webSocketPort, int discoveryPort) {
        this.webSocketOnline = webSocketOnline;
        this.discoveryOnline = discoveryOnline;
        this.host = host;
        this.webSocketPort = webSocketPort;
        this.discoveryPort = discoveryPort;
    }
}
