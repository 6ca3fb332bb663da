package multidex;

import android.content.Context;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.HashSet;

/**
 * Secondary-dex installation for VMs without native multidex support, handed on to androidx.multidex.
 */
public final class MultiDexInstaller {
    /** Source APKs already installed in this process. */
    public static final HashSet<File> installedApks = new HashSet<>();
    /** True on a VM that loads secondary dex files itself (ART, VM version 2.1 or later). */
    public static final boolean vmMultidexCapable = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private MultiDexInstaller() {
    }

    static boolean isVmMultidexCapable(String vmVersion) {
        if (vmVersion == null) {
            return false;
        }
        String[] parts = vmVersion.split("[^0-9]+", 3);
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void doInstallation(Context context, File sourceApk, File dataDir) {
        synchronized (installedApks) {
            if (!installedApks.add(sourceApk)) {
                return;
            }
        }
        MultiDex.install(context);
    }
}
