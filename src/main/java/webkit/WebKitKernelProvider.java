/*
 * Supplies the system WebView as the app's kernel: init asks WebViewVersionUtils for the installed
 * WebView version, keeps it in kernelVersion and logs it.
 */
package webkit;

import android.content.Context;

import com.braratra.update.util.WebViewVersionUtils;

import kernel.KernelProvider;
import logging.AppLog;

/**
 * The system WebView kernel; init reads its version.
 */
public class WebKitKernelProvider implements KernelProvider {
    public String kernelVersion;

    @Override
    public void init(Context context) {
        kernelVersion = WebViewVersionUtils.getCurrentWebViewVersion(context);
        AppLog.info("WebKitKernelProvider", "系统 WebView 版本: " + kernelVersion);
    }
}
