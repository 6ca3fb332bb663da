/*
 * Robolectric tests of the WebView package download. Before each test an OCI registry stub is
 * started on a temporary folder, and the webview.registry system property is pointed at it.
 * publish writes a manifest and a blob into that folder. archiveAt makes the shadow package
 * manager report a chosen package for the file the downloader will write. download runs a
 * WebViewDownloader and blocks until success or error, then returns the callback events in order.
 * Further tests cover local asset mode, leftover temporary files, config choice by ABI and
 * version, and RuntimeAccess proxies.
 */
package com.braratra.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.braratra.update.config.WebViewConfig;
import com.braratra.update.download.DownloadCallback;
import com.braratra.update.download.WebViewDownloader;
import com.braratra.update.reflect.RuntimeAccess;
import com.braratra.update.util.WebViewProviderUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oci.OciRegistryStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import tv.galsato.x5.UtaoApplication;

@RunWith(RobolectricTestRunner.class)
public class WebViewUpgradeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, and JUnit builds one instance per test, so this is the
     * value from before startRegistry; stopRegistry restores it.
     */
    private final String registryBefore = System.getProperty("webview.registry");
    private OciRegistryStub registry;

    @Before
    public void startRegistry() throws Exception {
        registry = new OciRegistryStub(tmp.newFolder("registry"), 0, "anonymous-token");
        // Downloaders built during the test reach the stub through this property.
        System.setProperty("webview.registry", registry.getUrl());
    }

    @After
    public void stopRegistry() {
        registry.stop();
        System.setProperty("webview.registry", registryBefore);
    }

    /** A package as the tests make it: a manifest entry and one native library. */
    private static byte[] apk() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{3, 0, 8, 0});
            zip.putNextEntry(new ZipEntry("lib/arm64-v8a/libx.so"));
            zip.write("native".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Puts a manifest for tag in the registry folder whose layer names digestOf, and blob as that layer. */
    private void publish(String tag, byte[] digestOf, byte[] blob) throws Exception {
        // The digest is taken over digestOf, not blob, so a test can publish a layer that does not
        // match its manifest. With digestOf = apk() and blob = "something else", the manifest
        // names the package's hash while the stored bytes differ.
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(digestOf)) {
            hex.append(String.format("%02x", b));
        }
        String digest = "sha256:" + hex;
        File folder = new File(tmp.getRoot(), "registry");
        new File(folder, "manifests").mkdirs();
        new File(folder, "blobs").mkdirs();
        // The manifest file is named by the tag and lists one layer whose size is the blob's
        // length. The blob file is named by the full digest string, prefix included.
        Files.write(new File(folder, "manifests/" + tag).toPath(), ("{\"schemaVersion\":2,\"layers\":[{\"digest\":\""
                + digest + "\",\"size\":" + blob.length + "}]}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "blobs/" + digest).toPath(), blob);
    }

    /** The package the framework would read from the archive at path. */
    private void archiveAt(File path, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Robolectric's package manager returns this PackageInfo for that exact absolute path, so
        // a check of the archive written there reports packageName.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(path.getAbsolutePath(), info);
    }

    private static WebViewConfig ociConfig(String tag) {
        // Registry mode: the fourth argument is false and there is no asset path, unlike the local
        // config further down. Only the tag changes between tests.
        return new WebViewConfig("200.0", WebViewProviderUtils.PACKAGE_GOOGLE, new String[]{"armeabi-v7a"}, false, null, tag);
    }

    private static List<String> download(WebViewDownloader downloader) throws InterruptedException {
        List<String> events = new CopyOnWriteArrayList<>();
        // Both terminal callbacks count it down, so the wait ends on success or on error; progress
        // events do not release it.
        CountDownLatch done = new CountDownLatch(1);
        downloader.download(new DownloadCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onProgress(int progress, String message) {
                events.add("progress " + progress);
            }

            @Override
            public void onSuccess() {
                events.add("success");
                done.countDown();
            }

            @Override
            public void onError(String error) {
                events.add("error " + error);
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return events;
    }

    private static boolean downloadLogged() {
        // onCreate starts this download itself and hands the test no callback, so completion is
        // seen through the application's log.
        return ShadowLog.getLogsForTag("UtaoApplication").stream().anyMatch(log -> log.msg.contains("WebView 下载完成"));
    }

    @Test
    public void appStartDownloadsTheDevicePackageForTheNextStart() throws Exception {
        // Uses the config chosen for the Robolectric device, so the tag published below is the one
        // onCreate will request.
        WebViewConfig config = WebViewConfig.getConfigForCurrentDevice();
        assertNotNull(config);
        WebViewDownloader downloader = new WebViewDownloader(app, config);
        publish(config.getOciTag(), apk(), apk());
        // Must happen before onCreate so the package check already knows the path when the
        // download ends.
        archiveAt(downloader.getApkFile(), config.getPackageName());

        ((UtaoApplication) app).onCreate();

        // Polls at most 500 times, 20 ms apart (about 10 seconds), and stops as soon as the log
        // line appears.
        for (int i = 0; i < 500 && !downloadLogged(); i++) {
            Thread.sleep(20);
        }
        assertTrue(downloadLogged());
        assertTrue(downloader.isDownloaded());
    }

    @Test
    public void ociDownloadGetsATokenReportsRisingProgressAndExtractsLibs() throws Exception {
        byte[] apk = apk();
        // Here the manifest digest matches the blob, so verification passes.
        publish("t1", apk, apk);
        WebViewDownloader downloader = new WebViewDownloader(app, ociConfig("t1"));
        archiveAt(downloader.getApkFile(), WebViewProviderUtils.PACKAGE_GOOGLE);

        List<String> events = download(downloader);

        assertEquals("start", events.get(0));
        assertEquals("success", events.get(events.size() - 1));
        int last = -1;
        // Every event between start and success must be a progress event, or parseInt throws. Each
        // value must exceed the one before it, so a repeated value fails.
        for (String event : events.subList(1, events.size() - 1)) {
            int progress = Integer.parseInt(event.substring("progress ".length()));
            assertTrue(events.toString(), progress > last);
            last = progress;
        }
        assertEquals(100, last);
        assertTrue(downloader.isDownloaded());
        // The library lands under the ABI folder it had in the archive, arm64-v8a, even though the
        // config lists armeabi-v7a.
        assertEquals("native", new String(Files.readAllBytes(
                new File(downloader.getLibsDir(), "arm64-v8a/libx.so").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void blobNotMatchingItsDigestFailsAndLeavesNoApk() throws Exception {
        // The manifest names the digest of apk(), but the stored blob is other text, so the
        // downloaded layer must fail verification.
        publish("t2", apk(), "something else".getBytes(StandardCharsets.UTF_8));
        WebViewDownloader downloader = new WebViewDownloader(app, ociConfig("t2"));

        List<String> events = download(downloader);

        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("error"));
        assertFalse(downloader.getApkFile().exists());
        assertFalse(downloader.hasIncompleteDownload());
        // list() must be non-null, so the WebView folder has to exist after the failure, only
        // empty.
        assertEquals(0, downloader.getWebViewDir().list().length);
    }

    @Test
    public void apkOfAnotherPackageFailsAndIsDeleted() throws Exception {
        byte[] apk = apk();
        publish("t3", apk, apk);
        WebViewDownloader downloader = new WebViewDownloader(app, ociConfig("t3"));
        // The archive reports a package other than the config's, and the downloader must reject
        // the file it wrote.
        archiveAt(downloader.getApkFile(), "com.example.other");

        List<String> events = download(downloader);

        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("error"));
        assertFalse(downloader.getApkFile().exists());
        assertFalse(downloader.isDownloaded());
    }

    @Test
    public void localModeInstallsFromTheAssetWithoutNetwork() throws Exception {
        // Stopped first so any network access would fail; the asset alone has to be enough.
        registry.stop();
        WebViewConfig config = new WebViewConfig("200.0", WebViewProviderUtils.PACKAGE_GOOGLE,
                new String[]{"armeabi-v7a"}, true, "webview/webview-local.apk", "local");
        WebViewDownloader downloader = new WebViewDownloader(app, config);
        archiveAt(downloader.getApkFile(), WebViewProviderUtils.PACKAGE_GOOGLE);

        List<String> events = download(downloader);

        assertEquals("success", events.get(events.size() - 1));
        assertTrue(downloader.isDownloaded());
        assertTrue(new File(downloader.getLibsDir(), "arm64-v8a/libwebviewchromium.so").isFile());

        // delete must remove both the apk and the extracted libraries folder.
        downloader.delete();
        assertFalse(downloader.isApkDownloaded());
        assertFalse(downloader.getLibsDir().exists());
    }

    @Test
    public void incompleteDownloadIsFoundAndCleared() throws Exception {
        WebViewDownloader downloader = new WebViewDownloader(app, ociConfig("t4"));
        downloader.getWebViewDir().mkdirs();
        // A leftover named webview_<tag>.apk.tmp, with tag t4 here, is what hasIncompleteDownload
        // detects.
        new File(downloader.getWebViewDir(), "webview_t4.apk.tmp").createNewFile();

        assertTrue(downloader.hasIncompleteDownload());
        downloader.clearIncomplete();
        assertFalse(downloader.hasIncompleteDownload());
    }

    @Test
    public void configIsForTheListedAbiWhenTheDeviceWebViewIsOlder() {
        // A config is returned for version 100.0.1 and for the unknown-version text. None is
        // returned for 130.0 on the same ABI, or for x86_64 even with an old version.
        assertNotNull(WebViewConfig.getConfigFor("armeabi-v7a", "100.0.1"));
        assertNotNull(WebViewConfig.getConfigFor("arm64-v8a", "未知"));
        assertNull(WebViewConfig.getConfigFor("armeabi-v7a", "130.0"));
        assertNull(WebViewConfig.getConfigFor("x86_64", "100.0"));
    }

    @RuntimeAccess.HiddenClass("android.os.SystemProperties")
    interface ISystemProperties {
        String get(String key, String def);

        /**
         * The named class has no method of this name, so calling it must fail.
         */
        int noSuchMethod();
    }

    interface IUserContext {
        int getUserId();
    }

    @Test
    public void runtimeAccessCallsHiddenStaticAndObjectMethodsByName() {
        assertEquals("fallback", RuntimeAccess.staticAccess(ISystemProperties.class).get("x5.test.unset", "fallback"));
        assertEquals(0, RuntimeAccess.objectAccess(IUserContext.class, app).getUserId());
        Throwable missing = assertThrows(Throwable.class,
                () -> RuntimeAccess.staticAccess(ISystemProperties.class).noSuchMethod());
        // The error that is thrown wraps the lookup failure, so its cause, not the error itself,
        // is the NoSuchMethodException.
        assertTrue(missing.getCause() instanceof NoSuchMethodException);
    }
}
