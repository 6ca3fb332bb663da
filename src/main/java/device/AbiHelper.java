package device;

import android.os.Build;

/**
 * The device's CPU word size, from the ABIs it supports.
 */
public final class AbiHelper {
    private AbiHelper() {
    }

    public static boolean is64Bit() {
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
