/*
 * Finds which WebView provider package the system is using, and reads package details for it or
 * for an APK file. The current provider is tried first through the public WebView API or the
 * webviewupdate service, then through IWebViewFactory plus an installed-package lookup. Every
 * lookup catches Throwable and yields null instead of throwing, and
 * resolveCurrentProviderPackageName adds a fallback to the AOSP package name so it never returns
 * null.
 */
package com.braratra.update.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.braratra.update.reflect.RuntimeAccess;
import com.braratra.update.service.interfaces.IServiceManager;
import com.braratra.update.service.interfaces.IWebViewFactory;
import com.braratra.update.service.interfaces.IWebViewUpdateService;

/**
 * WebView provider 相关工具类。
 *
 * <p>用于识别系统当前实际使用的 WebView provider 及读取相关包信息。</p>
 */
public final class WebViewProviderUtils {

    public static final String PACKAGE_AOSP = "com.android.webview";
    public static final String PACKAGE_GOOGLE = "com.google.android.webview";

    private static final String TAG = "WebViewProviderUtils";
    /**
     * Archive parsing and installed-package lookups use the same flags, so both results carry
     * signatures, meta-data and shared library files.
     */
    private static final int PACKAGE_INFO_FLAGS = PackageManager.GET_SIGNATURES
            | PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES;

    private WebViewProviderUtils() {
    }

    public static PackageInfo loadArchivePackageInfo(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            // The package manager may also return null for a file it cannot parse.
            return context.getPackageManager().getPackageArchiveInfo(path, PACKAGE_INFO_FLAGS);
        } catch (Throwable throwable) {
            Log.w(TAG, "解析升级包信息失败: " + path, throwable);
            return null;
        }
    }

    private static PackageInfo loadCurrentWebViewPackageInfo() {
        // On Android 8.0 and later the public API is used; if it returns null, no fallback is
        // tried, and only an exception moves on to the service lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return WebView.getCurrentWebViewPackage();
            } catch (Throwable ignored) {
                // 获取失败时改为通过 webviewupdate 服务查询
            }
        }
        try {
            // The webviewupdate binder is fetched and wrapped through RuntimeAccess with the
            // IServiceManager and IWebViewUpdateService interfaces; any Throwable on the way
            // returns null.
            IBinder binder = RuntimeAccess.staticAccess(IServiceManager.class)
                    .getService("webviewupdate");
            return RuntimeAccess.objectAccess(IWebViewUpdateService.class,
                    RuntimeAccess.staticAccess(IWebViewUpdateService.class).asInterface(binder))
                    .getCurrentWebViewPackage();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static PackageInfo loadInstalledPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // A package that is not installed makes getPackageInfo throw, which is logged and
            // turned into null.
            return context.getPackageManager().getPackageInfo(packageName, PACKAGE_INFO_FLAGS);
        } catch (Throwable throwable) {
            Log.w(TAG, "读取已安装包信息失败: " + packageName, throwable);
            return null;
        }
    }

    /**
     * 解析当前系统实际选中的 WebView provider 信息。
     *
     * <p>优先使用 WebViewUpdateService 返回值；
     * 拿不到时再用 IWebViewFactory 探测 provider 包名并读取其包信息；
     * 均失败时返回 null。</p>
     */
    public static PackageInfo resolveCurrentProviderPackageInfo(Context context) {
        PackageInfo currentWebViewPackage = loadCurrentWebViewPackageInfo();
        // A result with an empty package name counts as not found and falls through to the
        // IWebViewFactory route.
        if (currentWebViewPackage != null && !TextUtils.isEmpty(currentWebViewPackage.packageName)) {
            Log.i(TAG, "通过 WebViewUpdateService 检测到当前 provider: "
                    + currentWebViewPackage.packageName + " v" + currentWebViewPackage.versionName);
            return currentWebViewPackage;
        }

        try {
            String providerPackage = RuntimeAccess.staticAccess(IWebViewFactory.class)
                    .getWebViewPackageName();
            if (TextUtils.isEmpty(providerPackage)) {
                // An empty provider name returns null without a log line.
                return null;
            }
            PackageInfo packageInfo = loadInstalledPackageInfo(context, providerPackage);
            if (packageInfo != null) {
                Log.i(TAG, "通过 WebViewFactory 检测到当前 provider: "
                        + packageInfo.packageName + " v" + packageInfo.versionName);
            } else {
                Log.i(TAG, "通过 WebViewFactory 检测到当前 provider 包名: " + providerPackage);
            }
            // May be null when the named package cannot be read; only its name is logged then.
            return packageInfo;
        } catch (Throwable throwable) {
            Log.w(TAG, "通过 WebViewFactory 检测当前 provider 失败", throwable);
        }
        return null;
    }

    public static String resolveCurrentProviderPackageName(Context context) {
        PackageInfo packageInfo = resolveCurrentProviderPackageInfo(context);
        if (packageInfo != null && !TextUtils.isEmpty(packageInfo.packageName)) {
            return packageInfo.packageName;
        }
        Log.w(TAG, "未检测到当前 WebView provider，回退 " + PACKAGE_AOSP);
        // Callers always get a package name; when detection fails, the AOSP name is used.
        return PACKAGE_AOSP;
    }


}
