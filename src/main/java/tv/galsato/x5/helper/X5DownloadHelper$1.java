package tv.galsato.x5.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.sdk.TbsListener;

import logging.AppLog;

/**
 * X5 安装监听器（带进度监听器）
 */
class X5DownloadHelper$1 implements TbsListener {
    private final Activity activity;
    private final X5DownloadHelper.ProgressListener listener;

    public X5DownloadHelper$1(Activity activity, X5DownloadHelper.ProgressListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onDownloadFinish(int i) {
        AppLog.info("X5DownloadHelper", "onDownloadFinish: " + i);
    }

    @Override
    public void onInstallFinish(final int statusCode) {
        AppLog.info("X5DownloadHelper", "onInstallFinish: " + statusCode);
        activity.runOnUiThread(() -> {
            if (statusCode == 200) {
                if (listener != null) {
                    listener.onComplete(true, "✓ X5已安装！3秒后重启...");
                }
                // The flag is cleared only when the restart runs, so requests made during the 3 s
                // delay are rejected.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    X5DownloadHelper.resetDownloadState();
                    X5DownloadHelper.relaunchApp(activity);
                }, 3000);
            } else {
                X5DownloadHelper.resetDownloadState();
                if (listener != null) {
                    listener.onComplete(false, "安装失败(code:" + statusCode + ")，点击重试");
                }
            }
        });
    }

    @Override
    public void onDownloadProgress(int i) {
        AppLog.info("X5DownloadHelper", "onDownloadProgress: " + i);
    }
}
