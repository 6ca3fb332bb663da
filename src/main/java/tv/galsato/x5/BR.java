package tv.galsato.x5;

/**
 * Binding variable ids, as the bindings in this build use them: "_all" first, then by name.
 */
public class BR {
    public static final int _all = 0;
    public static final int isPlaying = 1;
    public static final int item = 2;
    public static final int itemPresenter = 3;
}
