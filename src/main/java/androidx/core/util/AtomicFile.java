package androidx.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a file all at once: bytes go to a pending file that replaces the target only when the
 * write finishes; a failed write leaves the old file untouched.
 */
public class AtomicFile {
    private final android.util.AtomicFile file;

    public AtomicFile(File baseName) {
        this.file = new android.util.AtomicFile(baseName);
    }

    public FileOutputStream startWrite() throws IOException {
        return file.startWrite();
    }

    public void finishWrite(FileOutputStream str) {
        file.finishWrite(str);
    }

    public void failWrite(FileOutputStream str) {
        file.failWrite(str);
    }
}
