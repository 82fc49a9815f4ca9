package com.bykv.vk.openvk.component.video.cache3;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the downloaded video file of the params (directory getSlotId, name getCoverUrl, where the
 * video cache keeps it). A read past the end gives -1.
 */
public class FileSourceLoader implements SourceLoader {
    private final File file;
    private RandomAccessFile raf;

    public FileSourceLoader(Context context, VideoParams params) {
        this.file = new File(params.getSlotId(), params.getCoverUrl());
    }

    private synchronized RandomAccessFile open() throws IOException {
        if (raf == null) {
            raf = new RandomAccessFile(file, "r");
        }
        return raf;
    }

    @Override
    public synchronized int read(long position, byte[] buffer, int offset, int size) throws IOException {
        RandomAccessFile f = open();
        if (position >= f.length()) {
            return -1;
        }
        f.seek(position);
        return f.read(buffer, offset, size);
    }

    @Override
    public long size() throws IOException {
        return file.exists() ? file.length() : -1L;
    }

    @Override
    public synchronized void close() throws IOException {
        if (raf != null) {
            raf.close();
            raf = null;
        }
    }
}
