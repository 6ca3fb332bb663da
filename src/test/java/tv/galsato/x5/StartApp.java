package tv.galsato.x5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: boots the app as Android would (the manifest's Application, then the
 * launcher activity), as on a TV out of touch mode and with window focus, turns the main looper for
 * -Drun.seconds=N seconds with the log on stdout, and saves the screen to -Drun.png=FILE when given.
 * With -Drun.keys=FILE it presses the TV remote's keys named in the lines appended to FILE.
 * Meanwhile the remote control answers on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartApp {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        String given = System.getProperty("run.seconds", "").trim();
        long seconds = given.isEmpty() ? 10 : Long.parseLong(given);
        String keys = System.getProperty("run.keys", "").trim();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<LiveActivity> controller =
                Robolectric.buildActivity(LiveActivity.class).setup().windowFocusChanged(true);
        ViewRootImpl window = controller.get().getWindow().getDecorView().getViewRootImpl();
        long keysRead = 0;
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            if (!keys.isEmpty()) {
                keysRead = pressKeys(window, Paths.get(keys), keysRead);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        String png = System.getProperty("run.png", "");
        if (!png.trim().isEmpty()) {
            View root = controller.get().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png.trim())) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved: " + png.trim());
        }
        controller.pause().stop().destroy();
    }

    /**
     * Presses each key named (KeyEvent.KEYCODE_* without the prefix) in the whole lines of file past
     * offset, down then up, through the window's view root as Android delivers a remote's key.
     * Returns the offset read up to.
     */
    private static long pressKeys(ViewRootImpl window, Path file, long offset) throws Exception {
        if (!Files.isRegularFile(file)) {
            return offset;
        }
        byte[] text = Files.readAllBytes(file);
        int end = text.length;
        while (end > offset && text[end - 1] != '\n') {
            end--;
        }
        String lines = new String(text, (int) offset, end - (int) offset, StandardCharsets.UTF_8);
        for (String line : lines.split("\n")) {
            String name = line.trim();
            if (name.isEmpty()) {
                continue;
            }
            int keyCode;
            try {
                keyCode = KeyEvent.class.getField("KEYCODE_" + name).getInt(null);
            } catch (NoSuchFieldException e) {
                System.out.println("unknown key: " + name);
                continue;
            }
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                window.dispatchInputEvent(new KeyEvent(now, now, action, keyCode, 0, 0,
                        KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return end;
    }
}
