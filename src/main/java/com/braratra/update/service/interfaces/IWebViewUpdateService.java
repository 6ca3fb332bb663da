package com.braratra.update.service.interfaces;

import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.braratra.update.reflect.RuntimeAccess;

/**
 * The hidden WebView update service: asInterface is static on its Stub, getCurrentWebViewPackage is
 * called on the object that asInterface returns.
 */
@RuntimeAccess.HiddenClass("android.webkit.IWebViewUpdateService$Stub")
public interface IWebViewUpdateService {
    Object asInterface(IBinder binder);

    PackageInfo getCurrentWebViewPackage();
}
