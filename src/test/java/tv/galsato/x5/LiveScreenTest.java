/*
 * Tests LiveActivity through the LiveScreen harness. The launcher opens it on the first channel.
 * Going to the background blanks the page and holds later loads until it resumes. A finished page
 * records its URL, installs the input monitor and then runs any queued script. The @After closes
 * the screen, so every test must create one.
 */
package tv.galsato.x5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.galsato.x5.remote.browser.UtaoWebViewRemoteHost;

@RunWith(RobolectricTestRunner.class)
public class LiveScreenTest {
    private LiveScreen screen;

    @After
    public void close() {
        screen.close();
    }

    @Test
    public void launcherShowsTheFirstChannelAndBlanksItInTheBackgroundUntilRestored() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LiveActivity.class.getName(), launch.getComponent().getClassName());

        screen = new LiveScreen();
        assertEquals("https://tv.cctv.com/live/cctv1/", screen.web().getLastLoadedUrl());
        assertEquals("CCTV-1 综合", LiveActivity.currentVod.getName());
        assertEquals("https://tv.cctv.com/live/cctv1/", screen.activity.currentVodKey);

        // Pausing then stopping the activity is what blanks the page: the last load becomes
        // about:blank and the background flag is set.
        screen.controller.pause().stop();
        assertEquals("about:blank", screen.web().getLastLoadedUrl());
        assertTrue(screen.activity.backgroundLiveBlank);
        // Records two remote page requests on the activity while it is in the background; the load
        // below uses the second one's page URL.
        UtaoWebViewRemoteHost host = new UtaoWebViewRemoteHost(screen.activity);
        host.recordRemotePageRequest("https://b.example/", "B", "https://b.example/other.js");
        host.recordRemotePageRequest("https://c.example/live", "C", "https://c.example/tv.user.js?v=2");
        // A load made in the background does not reach the web view, which stays blank; the URL is
        // held as pendingRestoreUrl instead.
        screen.activity.loadUrl("https://c.example/live");
        assertEquals("about:blank", screen.web().getLastLoadedUrl());
        assertEquals("https://c.example/live", screen.activity.pendingRestoreUrl);

        // Starting and resuming clears the flag and loads the held URL.
        screen.controller.start().resume();
        assertFalse(screen.activity.backgroundLiveBlank);
        assertEquals("https://c.example/live", screen.web().getLastLoadedUrl());
    }

    @Test
    public void pageLoadRecordsTheUrlInstallsTheInputMonitorThenRunsTheScript() {
        screen = new LiveScreen();
        // A .js URL given as the script is injected as a script element with that URL as its
        // source; a plain script is evaluated as given, as the second load shows.
        screen.activity.loadUrlAndRunScript("https://a.example/", "https://a.example/tv.user.js");
        screen.pageFinished("https://a.example/");

        assertEquals("https://a.example/", common.TextCodec.lastLoadedUrl);
        assertTrue(screen.web().getLastEvaluatedJavascript().contains("createElement('script')"));
        assertTrue(screen.web().getLastEvaluatedJavascript().contains("\"https://a.example/tv.user.js\""));

        screen.activity.loadUrlAndRunScript("https://a.example/2", "document.title='x'");
        screen.pageFinished("https://a.example/2");
        assertEquals("document.title='x'", screen.web().getLastEvaluatedJavascript());

        // A finish with no script queued leaves the input monitor script as the last one
        // evaluated; with a script queued, that script is evaluated after the monitor.
        screen.pageFinished("https://a.example/3");
        assertTrue(screen.web().getLastEvaluatedJavascript().contains("__UTAO_REMOTE_INPUT_MONITOR__"));
    }
}
