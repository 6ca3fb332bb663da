/*
 * Shared helpers for the live-screen tests. They start the activity through its full lifecycle,
 * advance queued main-thread work while waiting, fake a finished page load, and exchange messages
 * with the activity's WebSocket server.
 */
package tv.galsato.x5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test support: the live screen started as the launcher starts it, the main looper turned while a
 * test waits, and a remote-control client on 127.0.0.1.
 */
public final class LiveScreen implements AutoCloseable {
    /**
     * setup() drives the activity through create, start, post-create, resume and visible.
     */
    public final ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class).setup();
    public final LiveActivity activity = controller.get();

    public LiveScreen() {
        idle();
    }

    public static void idle() {
        // Runs the tasks queued on the main looper so far, which Robolectric otherwise leaves
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of running the looper and sleeping 10 ms (about 5 seconds), then the
        // assertion fails with a message.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    public WebView webView() {
        return (WebView) activity.webView.getView();
    }

    public ShadowWebView web() {
        return shadowOf(webView());
    }

    /** What the WebView client sees when a page has loaded. */
    public void pageFinished(String url) {
        // Calls the client directly, because the shadow WebView loads no page and reports none as
        // finished.
        web().getWebViewClient().onPageFinished(webView(), url);
        idle();
    }

    public Client client() throws InterruptedException {
        // The server may still be starting, so up to 50 connections are tried, 100 ms apart.
        for (int attempt = 0; attempt < 50; attempt++) {
            Client client = new Client();
            if (client.connectBlocking()) {
                return client;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("remote control did not accept a connection");
    }

    @Override
    public void close() {
        // Pause, stop and destroy in lifecycle order, then idle so teardown work that was posted
        // also runs.
        controller.pause().stop().destroy();
        idle();
    }

    public static final class Client extends WebSocketClient {
        private final LinkedBlockingQueue<String> messages = new LinkedBlockingQueue<>();

        Client() {
            super(URI.create("ws://127.0.0.1:19889"));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            // Called on the socket's own thread, so messages go into a blocking queue.
            messages.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }

        /** The next message, turning the main looper (where commands run) while waiting. */
        public String nextText() {
            waitFor(() -> !messages.isEmpty());
            return messages.poll();
        }

        public JsonObject next() {
            return JsonParser.parseString(nextText()).getAsJsonObject();
        }

        public JsonObject ask(String command) {
            // Returns the next queued message, which is this command's reply only if no earlier
            // message is still unread.
            send(command);
            return next();
        }
    }
}
