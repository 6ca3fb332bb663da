package ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Short (0) or long (1) toasts.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
