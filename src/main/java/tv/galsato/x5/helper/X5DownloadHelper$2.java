package tv.galsato.x5.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.tencent.smtt.sdk.TbsListener;

import logging.AppLog;
import ui.ToastHelper;

/**
 * X5 安装监听器（更新 Button 状态）
 */
class X5DownloadHelper$2 implements TbsListener {
    private final Activity activity;
    private final Button progressButton;

    public X5DownloadHelper$2(Activity activity, Button progressButton) {
        this.activity = activity;
        this.progressButton = progressButton;
    }

    @Override
    public void onDownloadFinish(int i) {
        AppLog.info("X5DownloadHelper", "onDownloadFinish: " + i);
    }

    @Override
    public void onInstallFinish(final int statusCode) {
        AppLog.info("X5DownloadHelper", "onInstallFinish: " + statusCode);
        // The callback thread is not guaranteed, so all UI work is posted. A code of 200 schedules
        // the restart; anything else re-enables retry.
        activity.runOnUiThread(() -> {
            if (statusCode == 200) {
                if (progressButton != null) {
                    progressButton.setText("✓ X5已安装！3秒后重启应用...");
                    // Tied to the button's view when one exists, otherwise to a main-looper
                    // Handler. The delay is the same 3 s either way.
                    progressButton.postDelayed(() -> {
                        X5DownloadHelper.resetDownloadState();
                        X5DownloadHelper.relaunchApp(activity);
                    }, 3000);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        X5DownloadHelper.resetDownloadState();
                        X5DownloadHelper.relaunchApp(activity);
                    }, 3000);
                }
                ToastHelper.show(activity, "✓ X5 内核安装完成，3秒后自动重启", 1);
            } else {
                // The flag is cleared and the button re-enabled so the user can tap to retry the
                // install.
                X5DownloadHelper.resetDownloadState();
                if (progressButton != null) {
                    progressButton.setEnabled(true);
                    progressButton.setText("安装失败(code:" + statusCode + ")，点击重试");
                }
                ToastHelper.show(activity, "X5 安装失败，错误码: " + statusCode, 1);
            }
        });
    }

    @Override
    public void onDownloadProgress(int i) {
        AppLog.info("X5DownloadHelper", "onDownloadProgress: " + i);
    }
}
