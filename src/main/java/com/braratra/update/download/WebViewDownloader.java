package com.braratra.update.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.braratra.update.config.WebViewConfig;
import com.braratra.update.util.FileUtils;
import com.braratra.update.util.WebViewProviderUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WebViewDownloader {

    private static final String TAG = "WebViewDownloader";
    private static final String WEBVIEW_DIR = "webview_upgrade";

    private final Context context;
    private final WebViewConfig config;
    private final OciWebViewDownloader ociDownloader;

    public WebViewDownloader(Context context, WebViewConfig config) {
        // The application context is stored here, but ociDownloader is built from the context
        // exactly as passed in.
        this.context = context.getApplicationContext();
        this.config = config;
        this.ociDownloader = new OciWebViewDownloader(context);
    }

    /**
     * 从本地 assets 复制到安装目录
     */
    private void downloadFromAssets(DownloadCallback callback) throws IOException {
        Log.i(TAG, "本地模式：从 assets 复制 WebView APK");

        if (callback != null) {
            callback.onStart();
            callback.onProgress(10, "复制 WebView APK...");
        }

        // 确保目录存在
        FileUtils.makeDirectory(getWebViewDir());

        // 复制 APK 到安装目录
        File targetApk = getApkFile();
        if (targetApk.exists()) {
            // 先设为可写再删除旧文件
            targetApk.setWritable(true);
            targetApk.delete();
        }

        String assetPath = config.getAssetPath();
        // A missing asset path throws IOException, which download() turns into onError;
        // try-with-resources closes the stream even when the copy fails.
        try (InputStream assetIs = context.getAssets().open(assetPath)) {
            FileUtils.copyFile(assetIs, targetApk, true);
        }
        // On a package mismatch the APK and libs are deleted and an IOException aborts the run, so
        // extraction never starts and progress stops at 10.
        ensureArchivePackageValid(targetApk);

        Log.i(TAG, "APK 复制完成: " + targetApk.getAbsolutePath());
        if (callback != null) {
            callback.onProgress(80, "解压 native 库...");
        }

        // 解压 native libraries
        extractNativeLibraries(targetApk);

        // Runs after extraction so the .so files already exist when access is prepared for them.
        FileUtils.prepareWebViewArtifactsForSystemAccess(targetApk, getLibsDir());

        Log.i(TAG, "WebView 本地安装完成: " + targetApk.getAbsolutePath());
        if (callback != null) {
            callback.onProgress(100, "安装完成");
            callback.onSuccess();
        }
    }

    /**
     * 解压 APK 中的 native libraries
     */
    private void extractNativeLibraries(File apkFile) throws IOException {
        // The whole libs tree is removed first so libraries or ABI folders from an earlier APK
        // cannot outlive it.
        File libsDir = getLibsDir();

        // 清空旧的 libs
        if (libsDir.exists()) {
            FileUtils.delete(libsDir);
        }
        libsDir.mkdirs();
        FileUtils.makeDirectoryPublic(libsDir);

        Log.i(TAG, "解压 native libraries 到: " + libsDir.getAbsolutePath());

        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(apkFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String entryName = entry.getName();

                // 只处理 lib/ 目录下的 .so 文件
                if (entryName.startsWith("lib/") && entryName.endsWith(".so")) {
                    String[] parts = entryName.split("/");
                    // Only entries exactly two levels under lib/ are taken, e.g.
                    // "lib/arm64-v8a/libfoo.so" splits into ["lib","arm64-v8a","libfoo.so"]; a
                    // deeper path like lib/x86/sub/a.so has four parts and is ignored.
                    if (parts.length == 3) {
                        String abi = parts[1];
                        String soName = parts[2];

                        // 保持 ABI 目录结构
                        File abiDir = new File(libsDir, abi);
                        File soFile = new File(abiDir, soName);
                        // Keeps output inside libsDir: "." and ".." segments and backslashes are
                        // rejected, and the canonical-path check catches anything else that
                        // resolves outside it.
                        if (!isPlainName(abi) || !isPlainName(soName)
                                || !isInsideDirectory(libsDir, soFile)) {
                            Log.w(TAG, "跳过非法条目: " + entryName);
                            zis.closeEntry();
                            continue;
                        }
                        abiDir.mkdirs();
                        FileUtils.makeDirectoryPublic(abiDir);

                        Log.i(TAG, "解压: " + entryName + " -> " + soFile.getAbsolutePath());

                        // 解压到对应的 ABI 目录
                        try (FileOutputStream fos = new FileOutputStream(soFile)) {
                            byte[] buffer = new byte[8192];
                            int len;
                            // ZipInputStream.read returns -1 at the end of the current entry, so
                            // this loop copies only that entry's bytes.
                            while ((len = zis.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                        }
                        FileUtils.makeFilePublic(soFile, true);
                    }
                }
                // Advances past any unread data so getNextEntry starts cleanly on the next entry.
                zis.closeEntry();
            }
        }

        Log.i(TAG, "native libraries 解压完成");
    }

    /**
     * 获取 WebView 安装目录
     */
    public File getWebViewDir() {
        return new File(context.getFilesDir(), WEBVIEW_DIR);
    }

    /**
     * 获取 APK 文件路径
     */
    public File getApkFile() {
        // Even in local mode the path belongs to the OCI downloader, so the asset copy lands where
        // isApkDownloaded, delete and clearIncomplete look.
        return ociDownloader.getApkFile(config.getOciTag());
    }

    /**
     * 获取 native libraries 目录
     */
    public File getLibsDir() {
        return new File(getWebViewDir(), "libs");
    }

    /**
     * 开始下载 WebView
     */
    public void download(DownloadCallback callback) {
        // In local mode every callback fires on the new worker thread, not the caller's thread.
        if (config.isLocalMode()) {
            // 本地模式：从 assets 复制
            new Thread(() -> {
                try {
                    downloadFromAssets(callback);
                } catch (Exception e) {
                    Log.e(TAG, "WebView 下载失败", e);
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }).start();
        } else {
            // OCI 模式：从远程下载
            ociDownloader.download(config.getOciTag(), new DownloadCallback() {
                @Override
                public void onStart() {
                    if (callback != null) callback.onStart();
                }

                @Override
                public void onProgress(int progress, String message) {
                    if (callback != null) callback.onProgress(progress, message);
                }

                @Override
                public void onSuccess() {
                    // OCI 下载成功后，需要解压 native libraries
                    try {
                        if (callback != null) {
                            callback.onProgress(95, "解压 native 库...");
                        }
                        ensureArchivePackageValid(getApkFile());
                        extractNativeLibraries(getApkFile());
                        FileUtils.prepareWebViewArtifactsForSystemAccess(getApkFile(), getLibsDir());
                        Log.i(TAG, "WebView 下载成功: " + getApkFile().getAbsolutePath());
                        if (callback != null) {
                            callback.onProgress(100, "下载完成");
                            callback.onSuccess();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "解压 native libraries 失败", e);
                        if (callback != null) callback.onError("解压失败: " + e.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    if (callback != null) callback.onError(error);
                }
            });
        }
    }

    /**
     * 删除已下载的 WebView
     */
    public void delete() {
        // Removes the APK through the OCI downloader and the extracted libs; the webview_upgrade
        // directory itself is left in place.
        ociDownloader.delete(config.getOciTag());
        FileUtils.delete(getLibsDir());
    }

    /**
     * 检查是否已下载 APK（仅 APK 文件）
     */
    public boolean isApkDownloaded() {
        return ociDownloader.isDownloaded(config.getOciTag());
    }

    /**
     * 检查是否已下载（apk + native libs 校验）
     */
    public boolean isDownloaded() {
        File apkFile = getApkFile();
        if (!apkFile.exists()) {
            return false;
        }
        // A present but mismatched or unparseable APK is deleted along with the libs, so the next
        // download starts fresh.
        if (!isArchivePackageValid(apkFile)) {
            deleteInvalidArtifacts(apkFile);
            return false;
        }

        File libsDir = getLibsDir();
        // Example: APK modified at t=200 and libs at t=100 gives needsExtract true; re-extraction
        // recreates libsDir, so its timestamp becomes newer and the next check skips extraction.
        boolean needsExtract = !libsDir.exists() // 目录不存在
                || libsDir.lastModified() < apkFile.lastModified(); // APK 比 libs 新

        if (needsExtract) {
            if (libsDir.exists()) {
                Log.i(TAG, "libs 目录比 APK 旧，需要重新解压");
            }
            try {
                extractNativeLibraries(apkFile);
            } catch (Exception e) {
                Log.e(TAG, "解压 native libraries 失败", e);
                return false;
            }
        }

        // 任一 ABI 目录中存在 .so 即视为已下载
        File[] abiDirs = libsDir.listFiles(new DirectoryFilter());
        if (abiDirs == null || abiDirs.length == 0) {
            return false;
        }
        for (File abiDir : abiDirs) {
            File[] libs = abiDir.listFiles((dir, name) -> name.endsWith(".so"));
            if (libs != null && libs.length > 0) {
                // Runs on every successful check, so access is reapplied even when nothing was
                // extracted.
                FileUtils.prepareWebViewArtifactsForSystemAccess(apkFile, libsDir);
                return true;
            }
        }
        return false;
    }

    /**
     * 检查是否有未完成的下载
     */
    public boolean hasIncompleteDownload() {
        File apkFile = getApkFile();
        // Matched by name only: for tag "stable" this looks for
        // webview_upgrade/webview_stable.apk.tmp, and it counts as incomplete only while the final
        // APK is absent.
        File tempFile = new File(getWebViewDir(), "webview_" + config.getOciTag() + ".apk.tmp");
        return !apkFile.exists() && tempFile.exists();
    }

    /**
     * 清理未完成的下载
     */
    public void clearIncomplete() {
        ociDownloader.clearIncomplete(config.getOciTag());
    }

    // ==================== 文件过滤器 ====================

    private static class DirectoryFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            return pathname.isDirectory();
        }
    }

    /**
     * Deletes the artifacts before throwing, so callers never find a rejected APK on disk.
     */
    private void ensureArchivePackageValid(File apkFile) throws IOException {
        if (!isArchivePackageValid(apkFile)) {
            deleteInvalidArtifacts(apkFile);
            throw new IOException("下载产物包名与目标 provider 不匹配，期望="
                    + config.getPackageName() + "，文件=" + apkFile.getName());
        }
    }

    /**
     * A null or absent file returns false without trying to parse it.
     */
    private boolean isArchivePackageValid(File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        PackageInfo packageInfo = WebViewProviderUtils.loadArchivePackageInfo(context, apkFile.getAbsolutePath());
        if (packageInfo == null) {
            Log.w(TAG, "无法解析 WebView 升级包: " + apkFile.getAbsolutePath());
            return false;
        }
        if (!config.matchesPackageName(packageInfo.packageName)) {
            Log.w(TAG, "WebView 升级包包名不匹配，expected=" + config.getPackageName()
                    + "，actual=" + packageInfo.packageName
                    + "，tag=" + config.getOciTag());
            return false;
        }
        return true;
    }

    /**
     * Rejects empty, "." and ".." names and any backslash; a forward slash cannot appear because
     * callers split on "/".
     */
    private static boolean isPlainName(String name) {
        return !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.indexOf('\\') < 0;
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        // The trailing separator stops a sibling such as "libs2" from passing a prefix test for
        // "libs", and it also means libsDir itself does not count as inside.
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Write permission is restored before deleting, and the libs are cleared even when the APK is
     * already gone.
     */
    private void deleteInvalidArtifacts(File apkFile) {
        if (apkFile != null && apkFile.exists()) {
            apkFile.setWritable(true);
            apkFile.delete();
        }
        FileUtils.delete(getLibsDir());
    }
}
