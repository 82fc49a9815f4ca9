package com.qq.e.comm.plugin.download;

/**
 * Receives the number of bytes a stream copy has placed in its file so far (the file's whole
 * length, so a resumed copy starts from the bytes already there).
 */
public interface ByteRange {
    void advance(long length);

    /** Same as advance: some tasks report under this name. */
    default void onProgress(long length) {
        advance(length);
    }
}
