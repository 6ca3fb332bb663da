/*
 * Through RuntimeAccess.staticAccess, each method calls WebViewFactory's hidden static method with
 * the same name and parameters; WebViewReplace uses the library and provider-class lookups.
 */
package com.braratra.update.service.interfaces;

import android.content.pm.ApplicationInfo;

import com.braratra.update.reflect.RuntimeAccess;

@RuntimeAccess.HiddenClass("android.webkit.WebViewFactory")
public interface IWebViewFactory {
    String getWebViewPackageName();

    String getWebViewLibrary(ApplicationInfo applicationInfo);

    Class<?> getWebViewProviderClass(ClassLoader classLoader);
}
