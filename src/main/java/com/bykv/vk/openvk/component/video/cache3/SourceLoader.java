package com.bykv.vk.openvk.component.video.cache3;

import java.io.IOException;

/**
 * Random-access reads of a media source.
 */
public interface SourceLoader {
    int read(long position, byte[] buffer, int offset, int size) throws IOException;

    long size() throws IOException;

    void close() throws IOException;
}
