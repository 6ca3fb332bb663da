/*
 * Shows a toast, mapping the duration argument to one of Toast's two lengths.
 */
package ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Short (Toast.LENGTH_SHORT) or long (Toast.LENGTH_LONG) toasts.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, String message, int duration) {
        // Any duration other than LENGTH_LONG becomes LENGTH_SHORT.
        Toast.makeText(context, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
