/*
 * Robolectric tests of application start: which WebView kernel is chosen, the device id, the crash
 * handler and removal of leftover .tmp files. Robolectric has already run onCreate once before
 * each test, so the calls here run it again on the same application.
 */
package tv.galsato.x5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import logging.AppLog;
import selector.KernelSelector;
import tv.galsato.x5.service.CrashHandler;
import webkit.WebKitKernelProvider;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static UtaoApplication app() {
        return (UtaoApplication) RuntimeEnvironment.getApplication();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times, 20 ms apart (about 4 seconds), without failing; the caller
        // asserts afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void startPicksWebKitSetsDeviceIdInstallsCrashHandlerAndCleansLeftovers() throws Exception {
        File files = app().getFilesDir();
        // Two leftovers and one file that must survive, since only the .tmp suffix marks a file
        // for removal.
        for (String name : new String[]{"x.tmp", "y.tmp", "keep.txt"}) {
            new File(files, name).createNewFile();
        }
        app().onCreate();

        assertEquals(KernelSelector.Kernel.WEBKIT, KernelSelector.currentKernel);
        assertTrue(AppLog.initialized);
        assertTrue(AppLog.kernelProvider instanceof WebKitKernelProvider);
        String androidId = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to generateDeviceUuid when ANDROID_ID is null. The comparison then holds only
        // if that method returns the same value on each call.
        String expectedId = androidId != null ? androidId : UtaoApplication.generateDeviceUuid();
        assertEquals(expectedId, UtaoApplication.deviceId);
        assertEquals(expectedId, DeviceIdCache.deviceId);
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(CrashHandler.instance.defaultHandler instanceof UncaughtExceptionWrapper);

        // Removal finishes off the test's thread, so the test waits before it checks.
        waitFor(() -> Arrays.asList(files.list()).stream().noneMatch(n -> n.endsWith(".tmp")));
        assertTrue(new File(files, "keep.txt").isFile());
        assertTrue(Arrays.stream(files.list()).noneMatch(n -> n.endsWith(".tmp")));
    }

    @Test
    public void kernelProviderIsInitialisedOnlyOnce() {
        // Captured from the onCreate Robolectric ran at setup; a second onCreate must keep the
        // same provider.
        Object first = AppLog.kernelProvider;
        app().onCreate();
        assertSame(first, AppLog.kernelProvider);
    }

    @Test
    public void openX5WhileX5CannotLoadFallsBackToWebKitWithAWarning() {
        // Asks for X5, which cannot load here, so start must choose WebKit and log the fallback.
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("openX5", "1").commit();
        app().onCreate();

        assertEquals(KernelSelector.Kernel.WEBKIT, KernelSelector.currentKernel);
        assertTrue(ShadowLog.getLogsForTag("WebViewKernelSelector").stream()
                .anyMatch(log -> log.msg.contains("回退 WebKit")));
    }

    @Test
    public void uncaughtExceptionIsWrittenToACrashFileAndHandedOn() throws Exception {
        AtomicReference<Throwable> earlier = new AtomicReference<>();
        // Installed before onCreate so the crash handler set there can find it and pass each
        // exception on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> earlier.set(throwable));
        app().onCreate();

        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom for the crash file");
        });
        // join returns only after the thread's uncaught exception has gone through the default
        // handler, since that runs on the dying thread.
        thread.start();
        thread.join();

        assertTrue(earlier.get() instanceof IllegalStateException);
        File[] crashes = new File(app().getFilesDir(), "crash").listFiles();
        // A single uncaught exception must produce a single crash file.
        assertEquals(1, crashes.length);
        String text = new String(Files.readAllBytes(crashes[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("boom for the crash file"));
        assertTrue(text.contains("deviceId: " + UtaoApplication.deviceId));
    }
}
