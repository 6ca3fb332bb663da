/*
 * Answers UDP discovery probes so that clients on the local network can find the device. start
 * binds a socket on the profile's discovery port with broadcast enabled, then starts a thread that
 * receives datagrams. A datagram whose UTF-8 text contains both the protocol magic and the probe
 * type gets an announce reply. The reply is built by the device info provider, encoded by
 * TextCodec and sent back to the sender's address and port. stop clears the running flag and
 * closes the socket, which breaks the blocking receive and ends the loop.
 */
package tv.galsato.x5.remote.browser;

import common.TextCodec;

import logging.AppLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

public final class BrowserRemoteUdpDiscoveryService {
    private static final String TAG = "BrowserRemoteUdp";

    private final BrowserRemoteProfile profile;
    private final BrowserRemoteDeviceInfoProvider deviceInfoProvider;
    /**
     * Volatile because the worker thread reads it while start and stop write it.
     */
    private volatile boolean running;
    private DatagramSocket socket;
    private Thread worker;

    public BrowserRemoteUdpDiscoveryService(BrowserRemoteProfile profile, BrowserRemoteDeviceInfoProvider deviceInfoProvider) {
        this.profile = profile;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public boolean isRunning() {
        // Copied to a local because stop can set the field to null at any time.
        DatagramSocket current = socket;
        return running && current != null && !current.isClosed();
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        try{
            socket = new DatagramSocket(profile.discoveryPort);
            socket.setBroadcast(true);
        }catch (SocketException e) {
            AppLog.error(TAG, "UDP 发现端口绑定失败: " + profile.discoveryPort, e);
            return;
        }

        running = true;
        // Each worker keeps its own socket, so one left from an earlier start ends with it.
        DatagramSocket bound = socket;
        worker = new Thread(() -> loop(bound), "browser-remote-udp");
        worker.start();
        AppLog.info(TAG, "UDP 发现已启动: " + profile.discoveryPort);
    }

    public synchronized void stop() {
        running = false;
        if (socket != null) {
            socket.close();
            socket = null;
        }
        worker = null;
    }

    private void loop(DatagramSocket current) {
        // One 2048-byte buffer is reused for every packet, and a longer datagram is cut to that
        // size. Only getLength bytes of it are decoded.
        byte[] buffer = new byte[2048];
        while (running) {
            if (current.isClosed()) {
                break;
            }
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                current.receive(packet);
                String body = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                // This is a substring test, not a parse: any datagram containing both strings
                // anywhere counts as a probe.
                if (!body.contains(BrowserRemoteProtocol.MAGIC) || !body.contains(BrowserRemoteProtocol.TYPE_PROBE)) {
                    continue;
                }
                sendAnnounce(current, packet.getAddress(), packet.getPort());
            } catch (Throwable error) {
                // After stop closes the socket, receive throws; this check keeps that expected
                // exception out of the log.
                if (running && !current.isClosed()) {
                    AppLog.error(TAG, "处理 UDP 探测失败", error);
                }
            }
        }
    }

    /**
     * The reply leaves from the discovery socket itself, so its source port is the discovery port.
     * A failure here is logged, and the loop keeps serving.
     */
    private void sendAnnounce(DatagramSocket socket, InetAddress address, int port) {
        try {
            String payload = TextCodec.encode(deviceInfoProvider.buildAnnounce());
            byte[] data = payload.getBytes(StandardCharsets.UTF_8);

            DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
            socket.send(packet);
            AppLog.info( TAG,"已回应发现探测: " + address.getHostAddress() + ":" + port);
        } catch (Throwable error) {
            AppLog.error(TAG, "发送 UDP announce 失败", error);
        }
    }
}
