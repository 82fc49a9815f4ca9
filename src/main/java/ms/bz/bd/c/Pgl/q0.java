package ms.bz.bd.c.Pgl;

/**
 * The last screen size read (width, height), kept for when a later read fails.
 */
public final class q0 {
    public static int u;
    public static int f;

    private q0() {
    }
}
