package com.ralnevan.insight.device;

import java.io.IOException;
import java.io.Writer;

/** Writes JSON values to a writer. */
public final class JsonFiles {
    public static void write(Object json, Writer writer) throws IOException {
        writer.write(String.valueOf(json));
        writer.flush();
    }
}
