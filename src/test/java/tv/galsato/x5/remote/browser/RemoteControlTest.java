/*
 * Drives a LiveScreen's remote control from outside. A UDP discovery probe is sent on the
 * loopback. JSON commands go over the harness's WebSocket client to load pages, run scripts, press
 * keys, move a cursor that becomes hover and touch events, and type through IME scripts. Replies
 * carry ok, a type and, on failure, an error text. Messages the page posts to _marmotBridge are
 * forwarded to the client.
 */
package tv.galsato.x5.remote.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.galsato.x5.LiveScreen;
import tv.galsato.x5.remote.browser.cursor.RemoteCursorOverlayView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    private LiveScreen screen;
    private LiveScreen.Client client;

    @Before
    public void start() throws Exception {
        screen = new LiveScreen();
        client = screen.client();
    }

    @After
    public void stop() throws Exception {
        client.closeBlocking();
        screen.close();
    }

    /**
     * Sends text as one datagram to port 19872 on the loopback and returns the first reply decoded
     * as UTF-8. The receive blocks up to the socket's timeout and throws SocketTimeoutException
     * when nothing comes. A reply longer than 2048 bytes is cut off.
     */
    private static String ask(DatagramSocket socket, String text) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 19872));
        byte[] buffer = new byte[2048];
        DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
        socket.receive(answer);
        return new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8);
    }

    @Test
    public void udpProbeIsAnsweredWithTheAnnounceAndOtherTextIsNot() throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(5000);
            // The probe is the magic followed by " probe"; the announce repeats the magic and
            // gives a deviceId, the service port 19889 and the remote type.
            JsonObject announce = JsonParser.parseString(ask(socket, "marmot_discovery_v1 probe")).getAsJsonObject();
            assertEquals("announce", announce.get("type").getAsString());
            assertEquals("marmot_discovery_v1", announce.get("magic").getAsString());
            assertTrue(announce.get("deviceId").getAsString().startsWith("webview_"));
            assertEquals(19889, announce.get("servicePort").getAsInt());
            assertEquals("webview", announce.get("remoteType").getAsString());

            // A shorter wait, since text without the probe gets no reply at all and the receive
            // has to time out.
            socket.setSoTimeout(500);
            assertThrows(SocketTimeoutException.class, () -> ask(socket, "hello there"));
        }
    }

    @Test
    public void webSocketCommandsDriveTheScreen() {
        JsonObject deviceId = client.ask("{\"type\":\"deviceId\"}");
        assertTrue(deviceId.get("ok").getAsBoolean());
        assertTrue(deviceId.getAsJsonObject("data").get("deviceId").getAsString().startsWith("webview_"));

        JsonObject screenInfo = client.ask("{\"type\":\"screenInfo\"}");
        assertTrue(screenInfo.getAsJsonObject("data").get("width").getAsInt() > 0);

        // The params object is appended to the URL as a query, so k=v gives ?k=v, and the name
        // becomes the title that pageInfo reports.
        assertTrue(client.ask("{\"type\":\"loadUrl\",\"url\":\"https://a.example/x\",\"name\":\"A 页\",\"params\":{\"k\":\"v\"}}")
                .get("ok").getAsBoolean());
        // The load reaches the web view asynchronously, hence the wait; pageFinished then
        // simulates the finished load so that pageInfo reports it.
        LiveScreen.waitFor(() -> "https://a.example/x?k=v".equals(screen.web().getLastLoadedUrl()));
        screen.pageFinished("https://a.example/x?k=v");
        JsonObject page = client.ask("{\"type\":\"pageInfo\"}").getAsJsonObject("data");
        assertEquals("A 页", page.get("title").getAsString());
        assertEquals("https://a.example/x?k=v", page.get("url").getAsString());

        assertTrue(client.ask("{\"type\":\"command\",\"script\":\"window.x=1\"}").get("ok").getAsBoolean());
        LiveScreen.waitFor(() -> "window.x=1".equals(screen.web().getLastEvaluatedJavascript()));

        assertTrue(client.ask("{\"type\":\"goBack\"}").get("ok").getAsBoolean());
        // The back key by name opens the exit menu; keyEvent with the numeric code 4, Android's
        // KEYCODE_BACK, closes it again.
        assertTrue(client.ask("{\"type\":\"keyCode\",\"keyCode\":\"BACK\"}").get("ok").getAsBoolean());
        assertTrue(screen.activity.exitMenuHelper.isShowing());
        assertTrue(client.ask("{\"type\":\"keyEvent\",\"keyCode\":4}").get("ok").getAsBoolean());
        assertFalse(screen.activity.exitMenuHelper.isShowing());
    }

    @Test
    public void commandErrorsAreAnsweredWithTheirReason() {
        JsonObject badJson = client.ask("not json");
        assertFalse(badJson.get("ok").getAsBoolean());
        assertEquals("badJson", badJson.get("type").getAsString());
        // A JSON object without a type field is a badRequest, unlike unparseable text, which is
        // badJson.
        assertEquals("badRequest", client.ask("{\"url\":\"x\"}").get("type").getAsString());
        JsonObject unsupported = client.ask("{\"type\":\"nope\"}");
        assertEquals("unsupported", unsupported.get("type").getAsString());
        assertEquals("不支持的命令: nope", unsupported.get("error").getAsString());
        JsonObject ftp = client.ask("{\"type\":\"loadUrl\",\"url\":\"ftp://x\"}");
        assertFalse(ftp.get("ok").getAsBoolean());
        assertEquals("仅支持 http/https URL", ftp.get("error").getAsString());
        assertEquals("脚本为空", client.ask("{\"type\":\"command\",\"script\":\"\"}").get("error").getAsString());
        assertEquals("未知按键", client.ask("{\"type\":\"keyCode\",\"keyCode\":\"NO_SUCH_KEY\"}").get("error").getAsString());
    }

    @Test
    public void cursorCommandsBecomeHoverAndTouchEventsAndTheCursorHides() {
        View web = screen.webView();
        List<Integer> touches = new CopyOnWriteArrayList<>();
        List<Integer> hovers = new CopyOnWriteArrayList<>();
        // Each listener records the action and returns false, because add yields true and is
        // combined with && false, so the web view still handles the event.
        web.setOnTouchListener((v, event) -> touches.add(event.getActionMasked()) && false);
        web.setOnHoverListener((v, event) -> hovers.add(event.getActionMasked()) && false);

        // A move gives a hover enter followed by a hover move, and shows the cursor overlay.
        assertTrue(client.ask("{\"type\":\"move\",\"dx\":10,\"dy\":5}").get("ok").getAsBoolean());
        assertEquals(List.of(MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_MOVE), hovers);
        RemoteCursorOverlayView overlay = overlay();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        client.ask("{\"type\":\"touchDown\"}");
        client.ask("{\"type\":\"touchMove\",\"dx\":20,\"dy\":0}");
        client.ask("{\"type\":\"touchUp\"}");
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP), touches);

        touches.clear();
        assertTrue(client.ask("{\"type\":\"tapHere\"}").get("ok").getAsBoolean());
        // The tap's events arrive through the main looper, so the looper is advanced 100 ms before
        // both are seen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches);

        // Five more seconds with no command hide the cursor overlay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /**
     * Looks only among the direct children of the activity's binding root; the test fails when no
     * overlay is there.
     */
    private RemoteCursorOverlayView overlay() {
        ViewGroup root = (ViewGroup) screen.activity.binding.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof RemoteCursorOverlayView) {
                return (RemoteCursorOverlayView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no cursor overlay");
    }

    @Test
    public void imeCommandsRunPageScriptsAndPageMessagesReachTheClient() throws Exception {
        // send does not wait for a reply; the page script appears in the web view with the text as
        // payload and commit as action.
        client.send("{\"type\":\"imeCommit\",\"text\":\"hi\"}");
        LiveScreen.waitFor(() -> String.valueOf(screen.web().getLastEvaluatedJavascript()).contains("var payload=\"hi\";"));
        assertTrue(screen.web().getLastEvaluatedJavascript().contains("var action=\"commit\";"));
        // A count of 0 is evaluated as payload 1.
        client.send("{\"type\":\"imeDelete\",\"count\":0}");
        LiveScreen.waitFor(() -> screen.web().getLastEvaluatedJavascript().contains("var payload=1;"));

        Object bridge = screen.web().getJavascriptInterface("_marmotBridge");
        // Called by reflection, as the page's JavaScript would call it; setAccessible lets the
        // call through even when the bridge class is not public.
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        String imeData = "{\"type\":\"imeData\",\"data\":{\"editable\":true,\"text\":\"hi\"}}";
        // A JSON message from the page reaches the client unchanged.
        postMessage.invoke(bridge, imeData);
        assertEquals(imeData, client.nextText());

        // Text that is not such a message is wrapped in a commandResult whose payload has type raw
        // and the text as data.
        postMessage.invoke(bridge, "hello");
        JsonObject wrapped = client.next();
        assertEquals("commandResult", wrapped.get("type").getAsString());
        assertEquals("raw", wrapped.getAsJsonObject("payload").get("type").getAsString());
        assertEquals("hello", wrapped.getAsJsonObject("payload").get("data").getAsString());
    }
}
