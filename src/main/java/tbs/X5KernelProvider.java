/*
 * Starts Tencent X5 kernel setup with QbSdk.initX5Environment on the application context and logs
 * the two callbacks it reports, the core-ready callback and the view-ready callback with its isX5
 * flag.
 */
package tbs;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import kernel.KernelProvider;
import logging.AppLog;

/**
 * Prepares the Tencent X5 kernel through QbSdk.
 */
public class X5KernelProvider implements KernelProvider {
    private static final String TAG = "X5KernelProvider";

    @Override
    public void init(Context context) {
        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                AppLog.info(TAG, "X5 内核初始化完成");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                AppLog.info(TAG, "X5 WebView 初始化完成: isX5=" + isX5);
            }
        });
    }
}
