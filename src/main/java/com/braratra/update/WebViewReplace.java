/*
 * Loads the package info of a WebView archive and points its ApplicationInfo at that archive and
 * at a native library folder for the primary ABI. It then creates a code-loading context for the
 * archive through the hidden createApplicationContext. The hidden WebViewFactory names the native
 * library, which System.load loads, and the provider class, whose static create receives a new
 * WebViewDelegate. Package info and provider are written into WebViewFactory's statics only after
 * every earlier step has succeeded.
 */
package com.braratra.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebViewDelegate;

import com.braratra.update.reflect.RuntimeAccess;
import com.braratra.update.service.interfaces.IContext;
import com.braratra.update.service.interfaces.IWebViewFactory;
import com.braratra.update.util.WebViewProviderUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Makes a WebView package archive (not installed) this process's WebView provider. It must run
 * before any WebView is created; any failure throws.
 */
public final class WebViewReplace {
    private WebViewReplace() {
    }

    public static void replace(Context context, String apkPath, String libsPath) throws Exception {
        PackageInfo packageInfo = WebViewProviderUtils.loadArchivePackageInfo(context, apkPath);
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            throw new IllegalStateException("无法解析 WebView 升级包: " + apkPath);
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        // Both source paths name the archive, so the context created below loads its code and
        // resources from that file.
        applicationInfo.sourceDir = apkPath;
        applicationInfo.publicSourceDir = apkPath;
        // Only the first supported ABI is used: with libsPath "/x" and arm64-v8a listed first,
        // libraries are looked up in "/x/arm64-v8a".
        applicationInfo.nativeLibraryDir = new File(libsPath, Build.SUPPORTED_ABIS[0]).getAbsolutePath();

        // CONTEXT_INCLUDE_CODE gives this context a class loader for the archive, which
        // getWebViewProviderClass needs below.
        Context webViewContext = RuntimeAccess.objectAccess(IContext.class, context).createApplicationContext(
                applicationInfo, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        IWebViewFactory factory = RuntimeAccess.staticAccess(IWebViewFactory.class);
        String library = factory.getWebViewLibrary(applicationInfo);
        if (library == null) {
            throw new IllegalStateException("WebView 升级包未声明 native 库: " + packageInfo.packageName);
        }
        System.load(new File(applicationInfo.nativeLibraryDir, library).getAbsolutePath());

        Class<?> providerClass = factory.getWebViewProviderClass(webViewContext.getClassLoader());
        Constructor<WebViewDelegate> delegateConstructor = WebViewDelegate.class.getDeclaredConstructor();
        delegateConstructor.setAccessible(true);
        Object provider = providerClass.getMethod("create", WebViewDelegate.class)
                .invoke(null, delegateConstructor.newInstance());

        // Reached only when nothing above threw, so a failure leaves both WebViewFactory fields as
        // they were.
        setFactoryField("sPackageInfo", packageInfo);
        setFactoryField("sProviderInstance", provider);
    }

    private static void setFactoryField(String name, Object value) throws Exception {
        Field field = Class.forName("android.webkit.WebViewFactory").getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
