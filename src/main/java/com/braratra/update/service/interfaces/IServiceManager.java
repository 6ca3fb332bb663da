/*
 * Used with RuntimeAccess.staticAccess, getService calls ServiceManager's static
 * getService(String).
 */
package com.braratra.update.service.interfaces;

import android.os.IBinder;

import com.braratra.update.reflect.RuntimeAccess;

@RuntimeAccess.HiddenClass("android.os.ServiceManager")
public interface IServiceManager {
    IBinder getService(String name);
}
