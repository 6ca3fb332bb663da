package com.braratra.update.service.interfaces;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Context's hidden createApplicationContext, called on a context object.
 */
public interface IContext {
    Context createApplicationContext(ApplicationInfo applicationInfo, int flags);
}
