package com.ralnevan.insight.device;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.MessageDigest;

/**
 * A writer for stack traces: lines the options reject are dropped, and every kept line also goes
 * into the digest, so the digest identifies the crash.
 */
public final class StackFilter extends PrintWriter {
    /** Which lines to keep; all by default. */
    public static class WriterOptions {
        public boolean shouldPrint(String line) {
            return true;
        }
    }

    private final MessageDigest digest;
    private final WriterOptions options;
    private final StringBuilder line = new StringBuilder();

    public StackFilter(PrintStream out, MessageDigest digest, WriterOptions options) {
        super(out);
        this.digest = digest;
        this.options = options == null ? new WriterOptions() : options;
    }

    @Override
    public void write(int c) {
        if (c == '\n') {
            emit();
        } else {
            line.append((char) c);
        }
    }

    @Override
    public void write(char[] buf, int off, int len) {
        for (int i = off; i < off + len; i++) {
            write(buf[i]);
        }
    }

    @Override
    public void write(String s, int off, int len) {
        for (int i = off; i < off + len; i++) {
            write(s.charAt(i));
        }
    }

    @Override
    public void println() {
        emit();
    }

    private void emit() {
        String text = line.toString();
        line.setLength(0);
        if (!options.shouldPrint(text)) {
            return;
        }
        if (digest != null) {
            digest.update(text.getBytes());
        }
        super.write(text, 0, text.length());
        super.println();
    }

    @Override
    public void close() {
        if (line.length() > 0) {
            emit();
        }
        super.close();
    }
}
