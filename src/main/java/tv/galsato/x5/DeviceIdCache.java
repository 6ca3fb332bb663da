package tv.galsato.x5;

/**
 * The device id that UtaoApplication resolved at start.
 */
public final class DeviceIdCache {
    public static String deviceId;

    private DeviceIdCache() {
    }
}
