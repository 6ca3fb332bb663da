package selector;

/**
 * The web kernel chosen at start.
 */
public final class KernelSelector {
    public enum Kernel { X5, WEBKIT }

    public static Kernel currentKernel = Kernel.WEBKIT;

    private KernelSelector() {
    }
}
