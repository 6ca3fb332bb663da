/*
 * Tests X5DownloadHelper's button-driven download of the X5 core into the activity's files dir. A
 * core that fails the MD5 check is not taken as installed. A busy helper refuses a second request
 * with a toast. Any failure re-enables the button with the retry label. The third test serves a
 * wrong blob from a local OCI registry stub through the x5.download.url property.
 */
package tv.galsato.x5.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oci.OciRegistryStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.galsato.x5.LiveScreen;

@RunWith(RobolectricTestRunner.class)
public class X5DownloadHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Button button = new Button(activity);
    /**
     * Saved so that restore() can put back the download URL that the third test replaces.
     */
    private final String urlBefore = System.getProperty("x5.download.url");
    private OciRegistryStub server;

    @After
    public void restore() {
        System.setProperty("x5.download.url", urlBefore);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The core file the helper checks and, after a failed MD5 check, deletes.
     */
    private File tbsFile() {
        return new File(activity.getFilesDir(), "x5_core.tbs");
    }

    @Test
    public void aCoreWithTheWrongMd5IsNotInstalledButDownloadedAgainWithARetryOnFailure() throws Exception {
        Files.write(tbsFile().toPath(), "not the X5 core".getBytes(StandardCharsets.UTF_8));
        assertFalse(X5DownloadHelper.isDownloaded(activity));

        X5DownloadHelper.downloadWithButton(activity, button);
        // While a download runs, the button shows the connecting label and is disabled.
        assertEquals("连接中...", button.getText().toString());
        assertFalse(button.isEnabled());

        LiveScreen.waitFor(() -> "下载失败，点击重试".equals(button.getText().toString()));
        assertTrue(button.isEnabled());
    }

    @Test
    public void aSecondRequestWaitsAndAFailedOneCanBeRetried() {
        X5DownloadHelper.downloadWithButton(activity, button);
        // The second call, made while the first still runs, only shows the please-wait toast.
        X5DownloadHelper.downloadWithButton(activity, button);
        assertEquals("正在处理中，请稍候...", ShadowToast.getTextOfLatestToast());

        // The first attempt must end, re-enabling the button, before a retry is accepted.
        LiveScreen.waitFor(button::isEnabled);
        X5DownloadHelper.downloadWithButton(activity, button);
        assertEquals("连接中...", button.getText().toString());
        LiveScreen.waitFor(button::isEnabled);
    }

    @Test
    public void aDownloadedCoreWithTheWrongMd5IsDeletedAndReportedAsFailed() throws Exception {
        File folder = tmp.newFolder();
        new File(folder, "blobs").mkdirs();
        // A blob of 20000 zero bytes in a registry-style blobs folder does not match the MD5 the
        // helper expects, as the toast asserted below shows.
        Files.write(new File(folder, "blobs/x5_core.tbs").toPath(), new byte[20000]);
        server = new OciRegistryStub(folder, 0, null);
        System.setProperty("x5.download.url", server.getUrl() + "/v2/x5/blobs/x5_core.tbs");

        X5DownloadHelper.downloadWithButton(activity, button);
        LiveScreen.waitFor(() -> "下载失败，点击重试".equals(button.getText().toString()));

        assertEquals("X5 下载失败: MD5 校验失败", ShadowToast.getTextOfLatestToast());
        assertFalse(tbsFile().exists());
    }
}
