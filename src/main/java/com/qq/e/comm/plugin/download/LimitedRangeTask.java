/*
 * Copies at most a fixed number of bytes from an input stream into a file, building on
 * StreamToFileTask and reporting the file's size to the listener each time it grows.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class LimitedRangeTask extends StreamToFileTask {
    private final long length;

    public LimitedRangeTask(InputStream input, long length, File file, ByteRange listener) {
        super(input, file, listener);
        this.length = length;
    }

    @Override
    public int write() {
        // A non-positive length writes nothing and succeeds without calling the base write.
        if (this.length <= 0L) {
            return 0;
        }
        return super.write();
    }

    @Override
    protected int writeTo(FileOutputStream fileOutputStream) throws IOException {
        byte[] buffer = new byte[8192];
        long remaining = this.length;
        this.listener.advance(this.file.length());
        while (remaining > 0L && !this.paused.get()) {
            // Reads in chunks of up to 8192 bytes, so a length of 20000 reads 8192, 8192, then
            // 3616.
            int chunkSize = (int) Math.min(remaining, (long) 8192);
            int bytesRead;
            try {
                bytesRead = this.input.read(buffer, 0, chunkSize);
            } catch (IOException e) {
                // Read and write failures are wrapped in different exception types, so the two
                // stay distinguishable.
                throw new ReadException(e);
            }
            // End of stream or a pause stops the loop early and leaves remaining above zero.
            if (bytesRead > 0 && !this.paused.get()) {
                try {
                    fileOutputStream.write(buffer, 0, bytesRead);
                } catch (IOException e) {
                    throw new WriteException(e);
                }
                this.listener.advance(this.file.length());
                remaining -= (long) bytesRead;
            } else {
                break;
            }
        }
        // Fewer bytes than length were written, so the 4194304 flag is returned.
        if (remaining != 0L) {
            this.errorMessage = decrypt_string.decrypt(new int[]{27315, 253, 214, 199, 196, 220, 193, 216, 246, 193, 193, 250, 221, 195, 198, 199, 224, 199, 193, 214, 210, 222, 247, 220, 214, 192, 253, 220, 199, 224, 198, 195, 195, 220, 193, 199, 246, 221, 220, 198, 212, 219, 241, 202, 199, 214, 192, 242, 192, 246, 203, 195, 214, 208, 199, 214, 215, 147});
            return 4194304;
        }
        return 0;
    }
}
