package com.ralnevan.insight.nativecrash;

import com.ralnevan.insight.IoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;

/**
 * Records the native side keeps as an index file of "offset length" lines over a data file; each
 * record is one JSON object.
 */
public final class NativeFileParser {
    public static JSONArray parseRecords(File indexFile, File dataFile) {
        JSONArray records = new JSONArray();
        BufferedReader index = null;
        RandomAccessFile data = null;
        try {
            index = new BufferedReader(new FileReader(indexFile));
            data = new RandomAccessFile(dataFile, "r");
            String line;
            while ((line = index.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length != 2) {
                    continue;
                }
                try {
                    long offset = Long.parseLong(parts[0]);
                    int length = Integer.parseInt(parts[1]);
                    if (length <= 0 || offset < 0 || offset + length > data.length()) {
                        continue;
                    }
                    byte[] bytes = new byte[length];
                    data.seek(offset);
                    data.readFully(bytes);
                    records.put(new JSONObject(new String(bytes, "UTF-8")));
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        } finally {
            IoUtils.closeQuietly(index);
            IoUtils.closeQuietly(data);
        }
        return records;
    }
}
