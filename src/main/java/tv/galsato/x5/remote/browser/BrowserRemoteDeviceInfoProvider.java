/*
 * Supplies this device's identity for remote discovery. The id is resolved once at construction
 * from a chain of sources. It is then filtered to letters, digits, underscore and hyphen and given
 * the profile's prefix. buildAnnounce puts that id into a map with the profile name, the port, the
 * protocol constants and the first usable IPv4 address.
 */
package tv.galsato.x5.remote.browser;

import logging.AppLog;

import preferences.PreferenceStore;

import android.content.Context;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import tv.galsato.x5.UtaoApplication;
import tv.galsato.x5.DeviceIdCache;

/**
 * 构造 announce 消息，deviceName 取 profile.deviceName（「浏览器 + MODEL」）。
 */
public final class BrowserRemoteDeviceInfoProvider {
    private static final String KEY_REMOTE_DEVICE_ID = "browser_remote_device_id";

    private final Context context;
    private final BrowserRemoteProfile profile;
    private final String deviceId;

    public BrowserRemoteDeviceInfoProvider(Context context, BrowserRemoteProfile profile) {
        // Holding the application context keeps the provider from retaining an Activity passed in
        // by the caller.
        this.context = context.getApplicationContext();
        this.profile = profile;
        // resolveDeviceId reads the profile prefix, so the profile must already be assigned here.
        this.deviceId = resolveDeviceId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Map<String, Object> buildAnnounce() {
        Map<String, Object> msg = new HashMap<>();
        msg.put("magic", BrowserRemoteProtocol.MAGIC);
        msg.put("type", BrowserRemoteProtocol.TYPE_ANNOUNCE);
        msg.put("deviceId", deviceId);
        msg.put("deviceName", profile.deviceName);
        msg.put("host", getHostAddress());
        msg.put("servicePort", profile.webSocketPort);
        msg.put("protocolVersion", BrowserRemoteProtocol.PROTOCOL_VERSION);
        msg.put("remoteType", profile.remoteType);
        msg.put("version", "utao-webview-remote-v1");
        msg.put("scrcpyAlive", true);
        return msg;
    }

    public String getHostAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return "0.0.0.0";
    }

    /**
     * The sources are tried in order: AppLog.deviceId, DeviceIdCache.deviceId, a generated UUID,
     * the saved preference, ANDROID_ID, then the current time in hex. A blank value counts as
     * missing at every step.
     */
    private String resolveDeviceId() {
        String id = safeTrim(AppLog.deviceId);
        if (id == null) {
            id = safeTrim(DeviceIdCache.deviceId);
        }
        if (id == null) {
            try {
                id = safeTrim(UtaoApplication.generateDeviceUuid());
            } catch (Throwable ignored) {
            }
        }
        if (id == null) {
            id = safeTrim(context.getSharedPreferences("user", Context.MODE_PRIVATE).getString(KEY_REMOTE_DEVICE_ID, ""));
        }
        if (id == null) {
            id = safeTrim(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        if (id == null) {
            id = Long.toHexString(System.currentTimeMillis());
        }
        // Strips every character outside A-Z, a-z, 0-9, _ and -, e.g. "ab:cd-12" becomes
        // "abcd-12"; an id made only of such characters becomes empty.
        id = id.replaceAll("[^A-Za-z0-9_-]", "");
        // An id that already carries the prefix is returned without being saved again.
        if (id.startsWith(profile.deviceIdPrefix)) {
            return id;
        }
        // Example with the webview profile: "abcd-12" becomes "webview_abcd-12", which is then
        // stored under KEY_REMOTE_DEVICE_ID.
        id = profile.deviceIdPrefix + id;
        PreferenceStore.putString(context, KEY_REMOTE_DEVICE_ID, id);
        return id;
    }

    /**
     * Turns null, empty and whitespace-only strings into null so each fallback step can test for
     * null alone.
     */
    private static String safeTrim(String s) {
        if (s == null) {
            return null;
        }
        String t = s.trim();
        return t.isEmpty() ? null : t;
    }
}
