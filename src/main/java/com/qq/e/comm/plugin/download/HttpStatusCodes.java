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
}
