/*
 * Downloads a prebuilt X5 core file for the device's CPU width, checks its MD5, installs it
 * through QbSdk and then restarts the app. There are two parallel flows. One reports to a Button
 * (downloadWithButton, startDownload, downloadToFile, installX5) and the other to a
 * ProgressListener (download, startDownloadWithListener, downloadToFileWithListener,
 * installX5WithListener). Network and install work run on new background threads, and their UI or
 * listener updates are posted back with runOnUiThread or a main-looper Handler. The static
 * isDownloading flag is shared by both flows: it is set when a download or install starts and
 * cleared on failure or just before the restart. The downloaded file sits in the app files
 * directory and is reused whenever its hash already matches.
 */
package tv.galsato.x5.helper;

import device.AbiHelper;
import logging.AppLog;
import ui.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * X5 内核下载安装助手
 * 按 CPU 位数（32 位 / 64 位）选择对应的 X5 内核版本
 */
public class X5DownloadHelper {

    private static final String TAG = "X5DownloadHelper";
    /**
     * Keep each 64-bit and 32-bit trio of URL, hash and version in step: the hash must be that of
     * the file at the URL, or verifyDownloadedFile deletes every download and throws.
     */
    private static final String X5_URL_64 = "https://tbsall.imtt.qq.com/mtt/release/component/tbs_core_046285_20240613152541_nolog_fs_obfs_arm64-v8a_release.tbs";
    private static final String X5_URL_32 = "https://tbsall.imtt.qq.com/others/release/x5/tbs_core_046238_20230210164344_nolog_fs_obfs_armeabi_release.tbs";
    private static final String X5_MD5_64 = "a240d924e2bdec85c1929501bccce83d";
    private static final String X5_MD5_32 = "6632d006015e2b014e0cd04ae04d6c00";
    /**
     * Version number passed to QbSdk.installLocalTbsCore together with the file path.
     */
    private static final int X5_VERSION_64 = 46285;
    private static final int X5_VERSION_32 = 46238;
    /**
     * Busy flag shared by both flows. It is set at the start of a download or install and cleared
     * on a download failure, on a failed install callback, or just before the restart. It is read
     * and written from the UI thread, background threads and delayed runnables.
     */
    private static boolean isDownloading = false;

    /**
     * The URL, MD5 and version getters all branch on the same is64Bit check, so the file, its hash
     * and its install version always match one ABI. The system property x5.download.url points the
     * download at another server (a local one in tests and tries).
     */
    public static String getDownloadUrl() {
        return System.getProperty("x5.download.url", AbiHelper.is64Bit() ? X5_URL_64 : X5_URL_32);
    }

    /**
     * Hash of the file at the built-in URL; when x5.download.url points elsewhere, that file must
     * still hash to this value to pass.
     */
    private static String getExpectedMd5() {
        return AbiHelper.is64Bit() ? X5_MD5_64 : X5_MD5_32;
    }

    /**
     * Used both in log lines and as the version argument of installLocalTbsCore.
     */
    public static int getX5Version() {
        return AbiHelper.is64Bit() ? X5_VERSION_64 : X5_VERSION_32;
    }

    /**
     * True only if the cached file exists and its MD5 matches. A read failure makes calculateMd5
     * return an empty string, which never equals a 32-digit hash, so the result is false and a
     * fresh download follows. The whole file is hashed on every call, on the caller's thread.
     */
    public static boolean isDownloaded(Context context) {
        File tbsFile = getTbsFile(context);
        if (!tbsFile.exists()) {
            return false;
        }
        String expectedMd5 = getExpectedMd5();
        String actualMd5 = calculateMd5(tbsFile);
        AppLog.info(TAG, "MD5 校验: 期望=" + expectedMd5 + ", 实际=" + actualMd5);
        return expectedMd5.equalsIgnoreCase(actualMd5);
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and returns 32 lowercase hex digits, or an empty
     * string on any exception.
     */
    private static String calculateMd5(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            java.io.FileInputStream fis = new java.io.FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            fis.close();
            byte[] digest = md.digest();
            // Signum 1 keeps the number positive. toString(16) drops leading zeros, so a digest
            // whose first byte is 0x0a gives 31 digits, and the loop below pads it back to 32.
            BigInteger bigInt = new BigInteger(1, digest);
            String md5 = bigInt.toString(16);
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
            return md5;
        } catch (Exception e) {
            AppLog.error(TAG, "计算 MD5 失败: " + e.getMessage());
            return "";
        }
    }

    /**
     * One fixed path in the app's internal files directory: each download overwrites it and each
     * install reads from it.
     */
    private static File getTbsFile(Context context) {
        return new File(context.getFilesDir(), "x5_core.tbs");
    }

    /**
     * Deletes the file on a mismatch so that the next isDownloaded call sees no file and a retry
     * downloads again. It then throws so the caller takes its failure branch instead of
     * installing.
     */
    private static void verifyDownloadedFile(File tbsFile) throws Exception {
        String expectedMd5 = getExpectedMd5();
        String actualMd5 = calculateMd5(tbsFile);
        AppLog.info(TAG, "MD5 校验: 期望=" + expectedMd5 + ", 实际=" + actualMd5);
        if (!expectedMd5.equalsIgnoreCase(actualMd5)) {
            tbsFile.delete();
            throw new Exception("MD5 校验失败");
        }
    }

    /**
     * Entry point for the listener flow. A busy call only gets a progress message, sent on the
     * caller's thread. A cached file with a matching hash skips straight to install, and anything
     * else starts a download. The hash check runs on the calling thread before any background work
     * starts.
     */
    public static void download(Activity activity, ProgressListener listener) {
        if (isDownloading) {
            if (listener != null) listener.onProgress("正在处理中...");
            return;
        }
        if (isDownloaded(activity)) {
            AppLog.info(TAG, "X5 已下载，直接安装");
            installX5WithListener(activity, listener);
            return;
        }
        startDownloadWithListener(activity, listener);
    }

    /**
     * 下载 X5 内核（进度显示在 Button 上），已下载则直接安装
     */
    public static void downloadWithButton(Activity activity, final Button progressButton) {
        // Same three-way choice as download, but a busy call gets a toast and progress is drawn on
        // the button.
        if (isDownloading) {
            ToastHelper.show(activity, "正在处理中，请稍候...", Toast.LENGTH_SHORT);
            return;
        }
        if (isDownloaded(activity)) {
            AppLog.info(TAG, "X5 已下载，直接安装");
            installX5(activity, progressButton);
            return;
        }
        startDownload(activity, progressButton);
    }

    // ==================== UI 更新 ====================
    
    /**
     * 显示连接中状态（通知 Button）
     */
    private static void showConnecting(Button button, Activity activity) {
        // Each show helper falls back to a toast when no button is given, so the button flow also
        // runs with a null button.
        if (button != null) {
            // Disabling blocks repeat taps during the work; only showDownloadError and the failure
            // branch of ButtonInstallListener enable the button again.
            button.setEnabled(false);
            button.setText("连接中...");
        } else {
            ToastHelper.show(activity, "X5 连接中...", Toast.LENGTH_SHORT);
        }
    }
    
    /**
     * 显示下载进度（通知 Button）
     */
    private static void showDownloadProgress(int progress, Button button, Activity activity) {
        if (button != null) {
            button.setText("下载中 " + progress + "%");
        } else if (progress % 20 == 0) {
            ToastHelper.show(activity, "X5 下载中 " + progress + "%", Toast.LENGTH_SHORT);
        }
    }
    
    /**
     * 显示安装中状态（通知 Button）
     */
    private static void showInstalling(Button button, Activity activity) {
        if (button != null) {
            button.setEnabled(false);
            button.setText("安装中...");
        } else {
            ToastHelper.show(activity, "X5 安装中...", Toast.LENGTH_SHORT);
        }
    }
    
    /**
     * 显示下载失败状态（通知 Button）
     */
    private static void showDownloadError(Button button, Activity activity, Exception e) {
        // Clears the busy flag on the UI thread so the retry tap that the button text invites is
        // accepted.
        isDownloading = false;
        if (button != null) {
            button.setEnabled(true);
            button.setText("下载失败，点击重试");
        }
        ToastHelper.show(activity, "X5 下载失败: " + e.getMessage(), Toast.LENGTH_LONG);
    }
    
    /**
     * 显示安装成功状态（通知 Button），3秒后重启应用
     */
    private static void showInstallSuccess(Button button, Activity activity) {
        // The restart is delayed 3000 ms, and the busy flag stays set until then, so taps during
        // the countdown are refused.
        if (button != null) {
            button.setText("✓ X5已安装！3秒后重启应用...");
            // View.postDelayed runs the runnable on the UI thread; without a view, a main-looper
            // Handler gives the same thread.
            button.postDelayed(() -> {
                isDownloading = false;
                restartApp(activity);
            }, 3000);
        } else {
            ToastHelper.show(activity, "✓ X5 安装成功！3秒后重启应用...", Toast.LENGTH_LONG);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                isDownloading = false;
                restartApp(activity);
            }, 3000);
        }
    }
    
    // ==================== 进度监听器接口 ====================
    
    /**
     * 进度监听器接口
     */
    public interface ProgressListener {
        /**
         * 进度回调
         * @param message 进度信息
         */
        void onProgress(String message);
        
        /**
         * 完成回调
         * @param success 是否成功
         * @param message 完成信息
         */
        void onComplete(boolean success, String message);
    }

    /**
     * Marks the flow busy first, then posts the connecting message and hands the network work to a
     * new thread. isDownloading stays true until downloadToFileWithListener fails or the install
     * flow ends.
     */
    private static void startDownloadWithListener(final Activity activity, final ProgressListener listener) {
        isDownloading = true;
        String url = getDownloadUrl();
        AppLog.info(TAG, "开始下载 X5 内核: " + url + ", 版本: " + getX5Version());
        
        activity.runOnUiThread(() -> {
            if (listener != null) {
                listener.onProgress("连接中...");
            }
        });
        
        new Thread(() -> downloadToFileWithListener(url, activity, listener)).start();
    }

    /**
     * Registers the listener with QbSdk before starting the install so that onInstallFinish
     * reaches ProgressInstallListener. The install runs on a new thread, which then waits 5000 ms
     * and polls canLoadX5 as a second way to detect success.
     */
    private static void installX5WithListener(final Activity activity, final ProgressListener listener) {
        isDownloading = true;
        final File tbsFile = getTbsFile(activity);
        final int version = getX5Version();
        
        activity.runOnUiThread(() -> {
            if (listener != null) {
                listener.onProgress("安装中...");
            }
        });
        
        QbSdk.setTbsListener(new ProgressInstallListener(activity, listener));

        new Thread(() -> {
            try {
                AppLog.info(TAG, "开始安装 X5: " + tbsFile.getAbsolutePath() + ", version: " + version);
                // Takes the application context, the version for this CPU width and the absolute
                // path of the cached file.
                QbSdk.installLocalTbsCore(activity.getApplicationContext(), version, tbsFile.getAbsolutePath());
                // 5秒后检查 canLoadX5
                Thread.sleep(5000);
                boolean canLoad = QbSdk.canLoadX5(activity.getApplicationContext());
                AppLog.info(TAG, "5秒后检查 canLoadX5: " + canLoad);
                // If canLoadX5 is still false after the wait, this thread does nothing more, and
                // the outcome comes only from the TbsListener callback.
                if (canLoad) {
                    activity.runOnUiThread(() -> {
                        if (listener != null) {
                            listener.onComplete(true, "✓ X5已安装！3秒后重启...");
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            isDownloading = false;
                            restartApp(activity);
                        }, 3000);
                    });
                }
            } catch (Exception e) {
                AppLog.error(TAG, "安装异常: " + e.getMessage());
            }
        }).start();
    }
    
    /**
     * Button counterpart of startDownloadWithListener. Both flows use the same busy flag, so a
     * running listener download also blocks a button download.
     */
    private static void startDownload(final Activity activity, final Button progressButton) {
        isDownloading = true;
        String url = getDownloadUrl();
        AppLog.info(TAG, "开始下载 X5 内核: " + url + ", 版本: " + getX5Version());
        
        activity.runOnUiThread(() -> showConnecting(progressButton, activity));
        
        new Thread(() -> downloadToFile(url, activity, progressButton)).start();
    }

    /**
     * Button counterpart of installX5WithListener. ButtonInstallListener receives the install
     * result, and a true canLoadX5 poll after 5000 ms leads to showInstallSuccess.
     */
    private static void installX5(final Activity activity, final Button progressButton) {
        isDownloading = true;
        final File tbsFile = getTbsFile(activity);
        final int version = getX5Version();
        
        activity.runOnUiThread(() -> showInstalling(progressButton, activity));
        
        QbSdk.setTbsListener(new ButtonInstallListener(activity, progressButton));

        new Thread(() -> {
            try {
                AppLog.info(TAG, "开始安装 X5: " + tbsFile.getAbsolutePath() + ", version: " + version);
                QbSdk.installLocalTbsCore(activity.getApplicationContext(), version, tbsFile.getAbsolutePath());
                // 5秒后检查 canLoadX5
                Thread.sleep(5000);
                boolean canLoad = QbSdk.canLoadX5(activity.getApplicationContext());
                AppLog.info(TAG, "5秒后检查 canLoadX5: " + canLoad);
                if (canLoad) {
                    activity.runOnUiThread(() -> showInstallSuccess(progressButton, activity));
                }
            } catch (Exception e) {
                AppLog.error(TAG, "安装异常: " + e.getMessage());
            }
        }).start();
    }

    /**
     * Runs on a background thread. It downloads over GET into the cached file, reports each
     * percent change to the UI, verifies the MD5 and then starts installX5 from this same thread.
     * Any exception, including a non-200 response or a hash mismatch, lands in the catch and is
     * shown as a download failure.
     */
    private static void downloadToFile(String urlString, final Activity activity, final Button statusButton) {
        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            // The connect times out after 15 s and each read after 30 s, so a stalled server ends
            // in an exception and the failure path.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("服务器返回错误: " + responseCode);
            }
            // getContentLength returns -1 when the server sends no length; progress is then never
            // shown, but the file is still written and checked.
            long fileLength = connection.getContentLength();
            AppLog.info(TAG, "X5 文件大小: " + fileLength + " bytes");

            File tbsFile = getTbsFile(activity);
            input = connection.getInputStream();
            output = new FileOutputStream(tbsFile);

            byte[] buffer = new byte[8192];
            int bytesRead;
            long totalBytes = 0;
            // Starting at 0 means 0% is never posted; a UI post happens only when the integer
            // percent changes.
            int lastProgress = 0;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
                totalBytes += bytesRead;
                if (fileLength > 0) {
                    // Long arithmetic keeps the multiplication by 100 from overflowing; for
                    // example, 512,000 of 2,048,000 bytes gives 51,200,000 / 2,048,000 = 25.
                    int progress = (int) (totalBytes * 100 / fileLength);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final int currentProgress = progress;
                        activity.runOnUiThread(() -> showDownloadProgress(currentProgress, statusButton, activity));
                    }
                }
            }
            // Closed and nulled before hashing so that all bytes are on disk when
            // verifyDownloadedFile reads them, and so the finally block does not close the stream
            // again.
            output.flush();
            output.close();
            output = null;
            AppLog.info(TAG, "X5 下载完成: " + tbsFile.getAbsolutePath() + ", 大小: " + tbsFile.length());
            
            // 校验 MD5 后安装
            verifyDownloadedFile(tbsFile);
            // Starts the install from the download thread. installX5 posts its own UI updates and
            // starts another thread, so this thread then ends.
            installX5(activity, statusButton);
        } catch (Exception e) {
            AppLog.error(TAG, "X5 下载失败: " + e.getMessage());
            e.printStackTrace();
            // showDownloadError clears the busy flag, so the user can retry.
            activity.runOnUiThread(() -> showDownloadError(statusButton, activity, e));
        } finally {
            // Closes whatever is still open on any path; after success only input and connection
            // remain, because output was already nulled.
            try {
                if (output != null) output.close();
                if (input != null) input.close();
                if (connection != null) connection.disconnect();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Listener twin of downloadToFile, differing in progress. lastProgress starts at -1 and an
     * unknown length yields 0, so the first chunk always posts "0%", and without a length that is
     * the only message.
     */
    private static void downloadToFileWithListener(String urlString, final Activity activity, final ProgressListener listener) {
        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("服务器返回错误: " + responseCode);
            }
            long fileLength = connection.getContentLength();
            AppLog.info(TAG, "X5 文件大小: " + fileLength + " bytes");

            File tbsFile = getTbsFile(activity);
            input = connection.getInputStream();
            output = new FileOutputStream(tbsFile);
            byte[] buffer = new byte[8192];
            int bytesRead;
            long totalBytes = 0;
            int lastProgress = -1;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
                totalBytes += bytesRead;
                final int progress = fileLength > 0 ? (int) (totalBytes * 100 / fileLength) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    activity.runOnUiThread(() -> {
                        if (listener != null) {
                            listener.onProgress("下载中 " + progress + "%");
                        }
                    });
                }
            }
            output.flush();
            output.close();
            output = null;
            AppLog.info(TAG, "X5 下载完成: " + tbsFile.getAbsolutePath() + ", 大小: " + tbsFile.length());
            // 校验 MD5 后安装
            verifyDownloadedFile(tbsFile);
            // Installs from the download thread; the busy flag stays set across the hand-off.
            installX5WithListener(activity, listener);
        } catch (Exception e) {
            AppLog.error(TAG, "X5 下载失败: " + e.getMessage());
            e.printStackTrace();
            // Clears the flag on the UI thread, then reports failure to the listener and also
            // shows a toast.
            activity.runOnUiThread(() -> {
                isDownloading = false;
                if (listener != null) {
                    listener.onComplete(false, "下载失败，点击重试");
                }
                ToastHelper.show(activity, "X5 下载失败: " + e.getMessage(), Toast.LENGTH_LONG);
            });
        } finally {
            try {
                if (output != null) output.close();
                if (input != null) input.close();
                if (connection != null) connection.disconnect();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Launches the package's launch activity in a fresh task, finishes every activity in this
     * task's affinity, then kills the process. If there is no launch intent, the app just exits.
     * On any exception it still finishes the activities and exits.
     */
    private static void restartApp(Activity activity) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (intent != null) {
                // NEW_TASK with CLEAR_TASK clears the existing task before the launch activity
                // starts, so the old activities are not kept underneath it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            activity.finishAffinity();
            // Killing this process means the relaunched activity starts in a new process.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            AppLog.error(TAG, "重启应用失败: " + e.getMessage());
            activity.finishAffinity();
            System.exit(0);
        }
    }

    /**
     * Used by the TBS listeners below.
     */
    public static void resetDownloadState() {
        isDownloading = false;
    }

    /**
     * Public wrapper over restartApp, used by the nested listeners together with
     * resetDownloadState.
     */
    public static void relaunchApp(Activity activity) {
        restartApp(activity);
    }

    /**
     * X5 安装监听器（带进度监听器）
     */
    private static class ProgressInstallListener implements TbsListener {
        /**
         * Receives QbSdk install results for the listener flow and posts its work with
         * runOnUiThread, so listener calls and the delayed restart run on the UI thread.
         */
        private final Activity activity;
        private final X5DownloadHelper.ProgressListener listener;

        public ProgressInstallListener(Activity activity, X5DownloadHelper.ProgressListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        /**
         * Download callbacks are only logged; this helper fetches the file itself, so only
         * onInstallFinish changes state.
         */
        @Override
        public void onDownloadFinish(int errorCode) {
            AppLog.info(TAG, "onDownloadFinish: " + errorCode);
        }

        @Override
        public void onInstallFinish(final int statusCode) {
            AppLog.info(TAG, "onInstallFinish: " + statusCode);
            activity.runOnUiThread(() -> {
                // Only DOWNLOAD_INSTALL_SUCCESS counts as success. Any other code clears the busy
                // flag at once and puts the code into the failure message so the user can retry.
                if (statusCode == TbsListener.ErrorCode.DOWNLOAD_INSTALL_SUCCESS) {
                    if (listener != null) {
                        listener.onComplete(true, "✓ X5已安装！3秒后重启...");
                    }
                    // On success the flag stays set during the 3000 ms before the relaunch, as on
                    // the canLoadX5 path.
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
        public void onDownloadProgress(int progress) {
            AppLog.info(TAG, "onDownloadProgress: " + progress);
        }
    }

    /**
     * X5 安装监听器（更新 Button 状态）
     */
    private static class ButtonInstallListener implements TbsListener {
        /**
         * Same role as ProgressInstallListener, but it drives the button and toasts and also runs
         * with a null button.
         */
        private final Activity activity;
        private final Button progressButton;

        public ButtonInstallListener(Activity activity, Button progressButton) {
            this.activity = activity;
            this.progressButton = progressButton;
        }

        @Override
        public void onDownloadFinish(int errorCode) {
            AppLog.info(TAG, "onDownloadFinish: " + errorCode);
        }

        @Override
        public void onInstallFinish(final int statusCode) {
            AppLog.info(TAG, "onInstallFinish: " + statusCode);
            activity.runOnUiThread(() -> {
                // On success, both button branches show a toast and delay the restart by 3000 ms
                // with the flag still set.
                if (statusCode == TbsListener.ErrorCode.DOWNLOAD_INSTALL_SUCCESS) {
                    if (progressButton != null) {
                        progressButton.setText("✓ X5已安装！3秒后重启应用...");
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
                    ToastHelper.show(activity, "✓ X5 内核安装完成，3秒后自动重启", Toast.LENGTH_LONG);
                } else {
                    // A failure clears the flag and re-enables the button with the status code, so
                    // a tap can retry.
                    X5DownloadHelper.resetDownloadState();
                    if (progressButton != null) {
                        progressButton.setEnabled(true);
                        progressButton.setText("安装失败(code:" + statusCode + ")，点击重试");
                    }
                    ToastHelper.show(activity, "X5 安装失败，错误码: " + statusCode, Toast.LENGTH_LONG);
                }
            });
        }

        /**
         * Progress is only logged, as in ProgressInstallListener, because the file is downloaded
         * by this helper.
         */
        @Override
        public void onDownloadProgress(int progress) {
            AppLog.info(TAG, "onDownloadProgress: " + progress);
        }
    }
}
