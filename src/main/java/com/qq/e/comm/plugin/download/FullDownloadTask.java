package com.qq.e.comm.plugin.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Copies the whole stream (length unknown) into the file until its end or a pause. */
class FullDownloadTask extends StreamToFileTask {

    public FullDownloadTask(InputStream input, File file, ByteRange listener) {
        super(input, file, listener);
    }

    @Override
    protected int writeTo(FileOutputStream fileOutputStream) throws IOException {
        byte[] buffer = new byte[8192];
        this.listener.advance(this.file.length());
        while (!this.paused.get()) {
            int bytesRead;
            try {
                bytesRead = this.input.read(buffer);
            } catch (IOException e) {
                throw new ReadException(e);
            }
            if (bytesRead < 0) {
                return 0;
            }
            try {
                fileOutputStream.write(buffer, 0, bytesRead);
            } catch (IOException e) {
                throw new WriteException(e);
            }
            this.listener.advance(this.file.length());
        }
        // Stopped by a pause before the end of the stream.
        return 4194304;
    }
}
