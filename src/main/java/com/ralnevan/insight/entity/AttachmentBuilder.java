package com.ralnevan.insight.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * Attachments of a report (app starts and other records around the crash). A report with many
 * attachments is sent in parts of at most MAX_PER_PART attachments each.
 */
public final class AttachmentBuilder {
    static final int MAX_PER_PART = 10;

    public interface Callback {
        void onPart(JSONObject part);
    }

    /** The attachment list written next to a crash folder's files. */
    public static File getAttachmentFile(File crashDir) {
        return new File(crashDir, "attachments.json");
    }

    /** Records whose time lies in [start, end]. */
    public static JSONArray filterAttachments(long start, long end, JSONArray records) {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject item = records.optJSONObject(i);
            if (item != null) {
                long time = item.optLong("time");
                if (time >= start && time <= end) {
                    kept.put(item);
                }
            }
        }
        return kept;
    }

    /** Calls back once per part: the report plus a slice of the attachments and its index. */
    public static void split(JSONObject report, JSONArray attachments, Callback callback) {
        int count = attachments == null ? 0 : attachments.length();
        int parts = Math.max(1, (count + MAX_PER_PART - 1) / MAX_PER_PART);
        for (int part = 0; part < parts; part++) {
            try {
                JSONObject copy = new JSONObject(report.toString());
                JSONArray slice = new JSONArray();
                for (int i = part * MAX_PER_PART; i < Math.min(count, (part + 1) * MAX_PER_PART); i++) {
                    slice.put(attachments.opt(i));
                }
                copy.put("attachments", slice);
                copy.put("part_index", part);
                copy.put("part_count", parts);
                callback.onPart(copy);
            } catch (Throwable ignored) {
            }
        }
    }
}
