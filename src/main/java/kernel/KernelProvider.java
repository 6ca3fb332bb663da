package kernel;

import android.content.Context;

/**
 * A web kernel that is prepared once when the app starts.
 */
public interface KernelProvider {
    void init(Context context);
}
