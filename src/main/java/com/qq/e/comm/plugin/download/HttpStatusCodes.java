package com.qq.e.comm.plugin.download;

/**
 * Reads the status bits DownloadTask2 ORs together: 0x40 cancelled, 0x80 paused; a failed request
 * (0x100000 and up from the connection) or a bad segment length (0x10) means the partial file
 * cannot be resumed.
 */
public final class HttpStatusCodes {
    public static final int CANCELLED = 0x40;
    public static final int PAUSED = 0x80;

    private HttpStatusCodes() {
    }

    public static boolean isPaused(int flags) {
        return (flags & PAUSED) != 0;
    }

    public static boolean isCancelled(int flags) {
        return (flags & CANCELLED) != 0;
    }

    /** True when the bytes on disk cannot be kept for a resume. */
    public static boolean isFatal(int flags) {
        return (flags & 0x10) != 0 || (flags & ~0xFFFFF) != 0 && (flags & (PAUSED | CANCELLED)) == 0;
    }

    /** Storage bits: a file could not be written (0x200), its folder made (0x800), a piece removed
     * (0x2000), the pieces joined (0x4000) or the target found (0x8000). */
    private static final int STORAGE = 0x200 | 0x800 | 0x2000 | 0x4000 | 0x8000;

    /** The connection broke off while reading (0x80000). */
    public static boolean isInterrupted(int flags) {
        return (flags & 0x80000) != 0;
    }

    /** The request failed at the connection (0x100000 and up). */
    public static boolean isNetworkError(int flags) {
        return (flags & ~0xFFFFF) != 0;
    }

    /** The file could not be stored (no room or no writable folder). */
    public static boolean isSpaceError(int flags) {
        return (flags & STORAGE) != 0;
    }

    /** A network failure or a broken-off read, not stopped by the user, is worth another try. */
    public static boolean isRetryable(int flags) {
        return (isNetworkError(flags) || isInterrupted(flags)) && !isPaused(flags) && !isCancelled(flags);
    }
}
