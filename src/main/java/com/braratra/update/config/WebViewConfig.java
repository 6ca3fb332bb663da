package com.braratra.update.config;

import android.content.Context;
import android.os.Build;

import com.braratra.update.reflect.RuntimeAccess;
import com.braratra.update.util.WebViewProviderUtils;
import com.braratra.update.util.WebViewVersionUtils;

import java.util.Arrays;

/**
 * A WebView upgrade package: its version and package name, the ABIs it serves, and where it comes
 * from (an asset in local mode, else a tag in the OCI registry).
 */
public class WebViewConfig {
    /** The registry that OCI-mode packages are pulled from; the system property "webview.registry" overrides it. */
    public static final String DEFAULT_REGISTRY = "https://ghcr.io";
    public static final String REPOSITORY = "x5-live/webview";

    private static final WebViewConfig[] KNOWN_CONFIGS = {
            new WebViewConfig("122.0.6261.119", WebViewProviderUtils.PACKAGE_GOOGLE,
                    new String[]{"arm64-v8a"}, false, null, "122.0.6261.119-arm64-v8a"),
            new WebViewConfig("122.0.6261.119", WebViewProviderUtils.PACKAGE_GOOGLE,
                    new String[]{"armeabi-v7a"}, false, null, "122.0.6261.119-armeabi-v7a"),
    };

    private final String version;
    private final String packageName;
    private final String[] abis;
    private final boolean localMode;
    private final String assetPath;
    private final String ociTag;

    public WebViewConfig(String version, String packageName, String[] abis, boolean localMode,
                         String assetPath, String ociTag) {
        this.version = version;
        this.packageName = packageName;
        this.abis = abis;
        this.localMode = localMode;
        this.assetPath = assetPath;
        this.ociTag = ociTag;
    }

    public static String getRegistryUrl() {
        return System.getProperty("webview.registry", DEFAULT_REGISTRY);
    }

    /**
     * The first known config that lists this device's primary ABI and is newer than its current
     * WebView; null when there is none.
     */
    public static WebViewConfig getConfigForCurrentDevice() {
        Context context = RuntimeAccess.staticAccess(IActivityThread.class).currentApplication();
        return getConfigFor(Build.SUPPORTED_ABIS[0], WebViewVersionUtils.getCurrentWebViewVersion(context));
    }

    public static WebViewConfig getConfigFor(String abi, String currentVersion) {
        for (WebViewConfig config : KNOWN_CONFIGS) {
            if (Arrays.asList(config.abis).contains(abi)
                    && WebViewVersionUtils.compareVersion(currentVersion, config.version) < 0) {
                return config;
            }
        }
        return null;
    }

    public String getVersion() {
        return version;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public String getOciTag() {
        return ociTag;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean matchesPackageName(String name) {
        return packageName.equals(name);
    }

    /** The hidden ActivityThread, for the application before it hands its context out. */
    @RuntimeAccess.HiddenClass("android.app.ActivityThread")
    interface IActivityThread {
        android.app.Application currentApplication();
    }
}
