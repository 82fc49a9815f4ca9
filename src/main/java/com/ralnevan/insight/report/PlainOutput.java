package com.ralnevan.insight.report;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Upload body written straight through. */
public final class PlainOutput extends FilterOutputStream {
    public PlainOutput(OutputStream out) {
        super(out);
    }

    @Override
    public void write(byte[] data, int off, int len) throws IOException {
        out.write(data, off, len);
    }

    public void finish() throws IOException {
        out.flush();
        out.close();
    }
}
