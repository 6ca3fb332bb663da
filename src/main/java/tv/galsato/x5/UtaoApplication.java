/*
 * Prepares the app process before any UI runs. attachBaseContext installs secondary dex files
 * through MultiDexInstaller when the VM lacks native multidex. onCreate picks the web kernel: X5
 * only when the "openX5" preference is "1" and QbSdk reports X5 loadable, otherwise WebKit. On the
 * WebKit path it may swap in an upgraded WebView package (copied from assets in local mode, or
 * downloaded in the background for a later start). On Android P and later, a non-main process gets
 * a per-process data directory suffix on whichever WebView class matches the kernel. It then
 * initializes the chosen provider once, settles the device ID, chains in CrashHandler, and starts
 * a background task for matching files.
 */
package tv.galsato.x5;

import tasks.DownloadTask;
import logging.AppLog;
import multidex.MultiDexInstaller;
import kernel.KernelProvider;
import tbs.X5KernelProvider;
import selector.KernelSelector;
import webkit.WebKitKernelProvider;
import tv.galsato.x5.service.CrashHandler;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;

import com.tencent.smtt.sdk.QbSdk;
import com.braratra.update.WebViewReplace;
import com.braratra.update.config.WebViewConfig;
import com.braratra.update.download.DownloadCallback;
import com.braratra.update.download.DownloadFileFilter;
import com.braratra.update.download.WebViewDownloader;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

public class UtaoApplication extends Application {

    public static String deviceId;

    /**
     * Returns the name of the running process whose pid equals this process's pid, or null if none
     * matches; onCreate compares it with the package name to tell the main process from others.
     */
    public static String getProcessName(UtaoApplication application) {
        ActivityManager activityManager =
                (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("MultiDex", "Installing application");
        // MultiDexInstaller.vmMultidexCapable decides whether dex patching is needed at all; when
        // it is true the method ends after the log.
        if (MultiDexInstaller.vmMultidexCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    // A RuntimeException here is treated like a missing ApplicationInfo, so both
                    // cases end in the early return below instead of failing.
                    applicationInfo = base.getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                // sourceDir is the installed APK whose extra dex files are loaded; dataDir is the
                // app's private directory used for the extracted copies.
                MultiDexInstaller.doInstallation(base, new File(applicationInfo.sourceDir),
                        new File(applicationInfo.dataDir));
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any install failure is rethrown unchecked, so the process stops at startup
                // instead of running on without the extra dex files.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }

    /**
     * 生成设备唯一标识
     */
    public static String generateDeviceUuid() {
        // A fixed prefix followed by one digit per Build field, each digit being that field's
        // length mod 10 (BRAND "google" has length 6, giving 6). The result depends only on build
        // constants, so it is the same on every launch of a given build.
        String uniqueId = "随机两位数" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                Build.USER.length() % 10;

        String serial = "默认值";
        try {
            // Build.SERIAL is read only below API 26; on newer systems, or if the read throws
            // anything, the fixed default string is kept.
            if (Build.VERSION.SDK_INT < 26) {
                serial = Build.SERIAL;
            }
        } catch (Throwable e) {
            // ignored
        }

        // Each int hashCode widens to a long with sign extension and forms one half of the UUID,
        // so a hash of -1 fills that half with all one bits. The same inputs always yield the same
        // UUID string.
        return new UUID(uniqueId.hashCode(), serial.hashCode()).toString();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppLog.info("UtaoApplication", "UtaoApplication onCreate");

        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The current default handler is wrapped rather than dropped, so UncaughtExceptionWrapper
        // receives it for chaining.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionWrapper(this, defaultHandler));

        // ===== 内核选择 =====
        // 用户配置（SP 持久化 openX5）与 X5 是否可加载共同决定使用 X5 还是 WebKit
        Context appContext = getApplicationContext();
        // Comparing with "1".equals handles an absent key, which reads as "" and therefore counts
        // as disabled.
        boolean userEnabledX5 = "1".equals(
                appContext.getSharedPreferences("user", Context.MODE_PRIVATE).getString("openX5", ""));
        boolean canLoadX5;
        try {
            // Any Throwable from the X5 check is caught and treated as "cannot load", so a broken
            // TBS install falls back to WebKit instead of crashing startup.
            canLoadX5 = QbSdk.canLoadX5(appContext.getApplicationContext());
        } catch (Throwable e) {
            AppLog.error("WebViewKernelSelector", "检查 X5 可用性失败", e);
            canLoadX5 = false;
        }
        KernelProvider provider;
        // X5 needs both the user setting and loadability; a user who enabled X5 but cannot load it
        // gets the warning branch below.
        if (userEnabledX5 && canLoadX5) {
            KernelSelector.currentKernel = KernelSelector.Kernel.X5;
            AppLog.info("WebViewKernelSelector", "选择 X5 内核");
            provider = new X5KernelProvider();
        } else {
            KernelSelector.currentKernel = KernelSelector.Kernel.WEBKIT;
            if (userEnabledX5) {
                AppLog.warn("WebViewKernelSelector", "用户已开启 X5，但当前 TBS 不可加载，回退 WebKit");
            } else {
                AppLog.info("WebViewKernelSelector", "用户未开启 X5，使用 WebKit");
            }
            WebKitKernelProvider webKitProvider = new WebKitKernelProvider();
            provider = webKitProvider;
            // The WebKit provider's version is fixed at "Unknown" before the provider is
            // initialized.
            webKitProvider.kernelVersion = "Unknown";
        }
        // 标记是否使用 X5
        boolean useX5 = (KernelSelector.currentKernel == KernelSelector.Kernel.X5);

        // ✅ 关键：在初始化 WebView 之前设置数据目录后缀
        if (!useX5) {
            // The whole upgrade step is inside one catch, so any failure is only logged and
            // startup continues with the system WebView.
            try {
                // ===== 获取当前设备对应的 WebView 升级配置 =====
                WebViewConfig webViewConfig = WebViewConfig.getConfigForCurrentDevice();
                // A null config means this device has no upgrade package, and nothing is replaced.
                if (webViewConfig == null) {
                    AppLog.info("UtaoApplication", "当前设备不支持 WebView 升级");
                } else {
                    WebViewDownloader downloader = new WebViewDownloader(this, webViewConfig);

                    // 本地模式且尚未准备好：从 assets 安装本地 APK
                    if (webViewConfig.isLocalMode() && !downloader.isDownloaded()) {
                        // In local mode the assets copy runs only while nothing is installed;
                        // because isDownloaded is checked again right after, a fresh copy is
                        // applied in this same launch.
                        installWebViewFromAssets(downloader, webViewConfig);
                    }

                    if (downloader.isDownloaded()) {
                        File apkFile = downloader.getApkFile();
                        File libsDir = downloader.getLibsDir();

                        // The replacement runs in onCreate before provider.init further down, so
                        // the swapped package is in place before the kernel provider starts.
                        WebViewReplace.replace(
                                this,
                                apkFile.getAbsolutePath(),
                                libsDir.getAbsolutePath()
                        );

                        // Remote debugging of web contents only in debuggable builds.
                        WebView.setWebContentsDebuggingEnabled(
                                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

                        AppLog.info("UtaoApplication", "已应用升级 WebView " + webViewConfig.getVersion());
                    } else {
                        AppLog.info("UtaoApplication", "WebView 尚未下载: " + webViewConfig.getVersion());
                        // Downloaded in the background; the next start applies it.
                        if (!webViewConfig.isLocalMode()) {
                            // Each callback only logs, and nothing here applies the result, so a
                            // finished download takes effect at a later start.
                            downloader.download(new DownloadCallback() {
                                @Override
                                public void onStart() {
                                    AppLog.info("UtaoApplication", "开始下载 WebView " + webViewConfig.getVersion());
                                }

                                @Override
                                public void onProgress(int progress, String message) {
                                    AppLog.info("UtaoApplication", "WebView 下载进度 " + progress + "%: " + message);
                                }

                                @Override
                                public void onSuccess() {
                                    AppLog.info("UtaoApplication", "WebView 下载完成，下次启动应用");
                                }

                                @Override
                                public void onError(String error) {
                                    AppLog.warn("UtaoApplication", "WebView 下载失败: " + error);
                                }
                            });
                        }
                    }
                }
            } catch (Throwable e) {
                AppLog.error("UtaoApplication", "应用升级 WebView 失败", e);
            }
            // From Android P, WebView data directories cannot be shared between processes, so each
            // non-main process gets a suffix while the main process keeps the default. A null
            // process name does not equal the package name, so it is treated as non-main and
            // receives "utao".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName(this);
                String packageName = getPackageName();
                if (!packageName.equals(processName)) {
                    // ✅ 使用进程名作为后缀，取不到时使用 "utao"
                    String suffix = (processName != null && !processName.trim().isEmpty())
                            ? processName
                            : "utao";
                    WebView.setDataDirectorySuffix(suffix);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName(this);
                String packageName = getPackageName();
                if (!packageName.equals(processName)) {
                    // ✅ 使用进程名作为后缀，取不到时使用 "utao"
                    String suffix = (processName != null && !processName.trim().isEmpty())
                            ? processName
                            : "utao";
                    // Same rule as the WebKit branch, but applied to the X5 WebView class so the
                    // suffix reaches the kernel that is actually used.
                    com.tencent.smtt.sdk.WebView.setDataDirectorySuffix(suffix);
                }
            }
        }

        // AppLog.initialized guards the provider so init runs only once while the flag stays set,
        // and AppLog keeps the provider that was chosen.
        if (!AppLog.initialized) {
            AppLog.kernelProvider = provider;
            provider.init(this);
            AppLog.initialized = true;
        }

        String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID is preferred; the derived UUID is used only when it is null, and one value is
        // shared with AppLog and DeviceIdCache.
        deviceId = (androidID != null) ? androidID : generateDeviceUuid();
        AppLog.context = getApplicationContext();
        AppLog.deviceId = deviceId;
        DeviceIdCache.deviceId = deviceId;

        // 初始化崩溃处理器
        CrashHandler crashHandler = CrashHandler.instance;
        // The handler saved here is the wrapper installed at the start of onCreate, so
        // CrashHandler sits in front of it and can chain to it.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        crashHandler.context = getApplicationContext();

        // 在后台线程处理 files 目录中匹配的文件
        Context taskContext = getApplicationContext();
        File filesDir = taskContext.getFilesDir();
        // listFiles returns null on an I/O error, so the thread starts only when the filter
        // matched at least one file.
        File[] files = filesDir.listFiles(new DownloadFileFilter(1));
        if (files != null && files.length != 0) {
            new Thread(new DownloadTask(files, filesDir, taskContext, 10)).start();
        }

        try {
            // This sets a JVM system property for this process only; any failure is logged and
            // ignored.
            System.setProperty("persist.sys.media.use-mediaDrm", "false");
        } catch (Throwable e) {
            AppLog.error("UtaoApplication", "设置 mediaDrm 失败", e);
        }

    }

    /**
     * 从 assets 复制 WebView APK 和 so 文件到内部存储
     */
    public final void installWebViewFromAssets(WebViewDownloader downloader, WebViewConfig config) {
        // Every failure inside is only logged; the caller then checks downloader.isDownloaded to
        // decide whether anything is applied.
        try {
            // 创建目标目录
            File webViewDir = downloader.getWebViewDir();
            if (!webViewDir.exists()) {
                webViewDir.mkdirs();
            }

            // 复制 APK
            File apkFile = downloader.getApkFile();
            // The asset named by the config overwrites apkFile; both streams close even if copying
            // throws.
            try (InputStream inputStream = getAssets().open(config.getAssetPath());
                 java.io.FileOutputStream outputStream = new java.io.FileOutputStream(apkFile)) {
                byte[] buffer = new byte[8192];
                int bytesRead;
                // read returns -1 at end of stream, which ends the loop.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            // 解压并复制 so 文件
            File libsDir = downloader.getLibsDir();
            try (java.util.zip.ZipInputStream zipInputStream = new java.util.zip.ZipInputStream(
                    new java.io.FileInputStream(apkFile))) {
                java.util.zip.ZipEntry entry;
                while ((entry = zipInputStream.getNextEntry()) != null) {
                    String path = entry.getName();
                    if (path.startsWith("lib/") && path.endsWith(".so")) {
                        String[] parts = path.split("/");
                        if (parts.length == 3) {
                            String abi = parts[1];
                            String fileName = parts[2];
                            File abiDir = new File(libsDir, abi);
                            abiDir.mkdirs();
                            File outputFile = new File(abiDir, fileName);

                            try (java.io.FileOutputStream fos = new java.io.FileOutputStream(outputFile)) {
                                byte[] buffer = new byte[8192];
                                int bytesRead;
                                // Reads from a ZipInputStream stop at the end of the current
                                // entry, so this loop copies exactly one library.
                                while ((bytesRead = zipInputStream.read(buffer)) > 0) {
                                    fos.write(buffer, 0, bytesRead);
                                }
                            }
                            // ownerOnly is false, so every user gets read and execute permission
                            // on the extracted library.
                            outputFile.setExecutable(true, false);
                            outputFile.setReadable(true, false);
                        }
                    }
                    // Closing the entry moves the stream past any unread data before getNextEntry
                    // is called.
                    zipInputStream.closeEntry();
                }
            }

            AppLog.info("UtaoApplication", "本地 WebView APK 与 native libraries 准备完成");
        } catch (Throwable e) {
            AppLog.error("UtaoApplication", "从 assets 安装 WebView 失败", e);
        }
    }
}
