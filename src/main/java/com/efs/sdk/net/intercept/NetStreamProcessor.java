/*
 * Measures and optionally captures HTTP bodies for each URL's NetRecord. getBodyLength sizes a
 * request body. For content types matching either of two markers, intercept reads the whole
 * response stream into memory through readAndDecompress. That method gunzips when the encoding
 * matches, records the decoded text size and, under config, keeps a small body. The app then gets
 * a stream that replays the buffered bytes, followed by whatever the source still holds. Other
 * content types pass straight through with a recorded size of zero.
 */
package com.efs.sdk.net.intercept;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.NetManager;
import com.efs.sdk.net.monitor.NetRecord;
import com.efs.sdk.net.monitor.NetRecords;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class NetStreamProcessor {
    /**
     * Request start times keyed by URL, written by NetMonitor while it holds a lock on this map.
     */
    Map<String, Long> startTimes = new HashMap<>();

    /**
     * Reading body() may load the whole body; IOException and OutOfMemoryError are caught, so a
     * huge or unreadable body is sized 0 instead of failing the caller.
     */
    static long getBodyLength(NetListener.RequestInfo requestInfo) {
        try {
            byte[] body = requestInfo.body();
            if (body != null) {
                return body.length;
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static InputStream intercept(String url, String contentType, String contentEncoding, InputStream source) {
        String TAG_intercept = decrypt_string.decrypt(new int[]{65282,76,103,118,86,112,99,97,103,47,75,108,118,103,112,97,
                103,114,118,109,112});
        Log.i(TAG_intercept, decrypt_string.decrypt(new int[]{17663,140,158,137,154,223,150,145,139,154,141,143,141,154,139,223,
                141,154,140,143,144,145,140,154,223,140,139,141,154,158,146}));
        NetRecord record = NetRecords.getInstance().getRecord(url);
        record.contentType = contentType;
        // A null content type skips buffering and takes the pass-through branch.
        if (contentType != null && (
                contentType.contains(decrypt_string.decrypt(new int[]{25224,252,237,240,252}))
                        || contentType.contains(decrypt_string.decrypt(new int[]{58394,112,105,117,116})))) {
            // The whole response is buffered in memory before the app sees any of it, so a large
            // matching body costs its full size in heap.
            ByteArrayOutputStream delegate = readAndDecompress(source, record, contentEncoding);
            // The app gets the raw bytes as they were read, not the decompressed text, so its own
            // decoding still applies.
            ByteArrayInputStream ret = new ByteArrayInputStream(delegate.toByteArray());

            try {
                // Closing a ByteArrayOutputStream has no effect, so this catch is not expected to
                // run.
                delegate.close();
            } catch (IOException e) {
                Log.e(TAG_intercept,decrypt_string.decrypt(new int[]{18924,159,141,154,137,204,133,130,152,137,158,156,158,137,152,
                        204,158,137,159,156,131,130,159,137,204,159,152,158,137,141,129,192,204,137,204,133,159,204}) + e);
            }

            // A read that failed partway leaves the rest in source, so the app reads on from there
            // and meets the failure itself rather than a cut body.
            return new SequenceInputStream(ret, source);
        } else {
            // Non-matching responses are not read here at all, so the app's stream is left as it
            // was.
            record.responseBodySize = 0L;
            return source;
        }
    }

    private static ByteArrayOutputStream readAndDecompress(InputStream source, NetRecord record, String contentEncoding) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        String TAG_readAndDecompress = decrypt_string.decrypt(new int[]{40399,129,170,187,155,189,174,172,170,226,134,161,187,170
        ,189,172,170,191,187,160,189});

        try {
            // Copies in 1 KB chunks until read returns -1; a read that returns 0 simply loops
            // again.
            byte[] buf = new byte[1024];

            int slice;
            while ((slice = source.read(buf)) >= 0) {
                result.write(buf, 0, slice);
            }

            result.flush();
            // Decoding works on a copy of the raw bytes, leaving result intact for replay.
            ByteArrayInputStream bais = new ByteArrayInputStream(result.toByteArray());
            String responseBody = null;
            // Only this exact, case-sensitive encoding value triggers gunzip; any other value,
            // including null, is read as plain text.
            if (decrypt_string.decrypt(new int[]{8409,190,163,176,169}).equals(contentEncoding)) {
                GZIPInputStream gzipin = new GZIPInputStream(bais);
                BufferedReader bfr = new BufferedReader(new InputStreamReader(gzipin));
                StringBuilder builder = new StringBuilder();

                String line;
                while ((line = bfr.readLine()) != null) {
                    // Lines are read with the default charset and each gets a trailing newline, so
                    // CRLF becomes LF and a body without a final newline gains one.
                    builder.append(line + "\n");
                }

                responseBody = builder.toString();
            } else {
                BufferedReader bfr = new BufferedReader(new InputStreamReader(bais));
                StringBuilder builder = new StringBuilder();

                String line;
                while ((line = bfr.readLine()) != null) {
                    builder.append(line + "\n");
                }

                responseBody = builder.toString();
            }

            try {
                // Capture needs collection enabled, under 10240 bytes of text, and one of three
                // content-type markers; any failure here is swallowed so the size below is still
                // recorded.
                if (NetManager.getNetConfigManager().getNetResponseBodyCollectState() &&
                        responseBody.getBytes().length < 10240 && (record.contentType.contains(decrypt_string.decrypt(new int[]{49415,102,119,119,107,110,100,102,115,110,104,105,40,109,116,104,105}))
                        || record.contentType.contains(decrypt_string.decrypt(new int[]{4005,196,213,213,201,204,198,196,209,204,202,203,138,221,136,210,210,210,136,195,
                        202,215,200,136,208,215,201,192,203,198,202,193,192,193})) || record.contentType.contains(decrypt_string.decrypt(new int[]{63548,72,89,68,72,19,76,80,93,85,82})))) {
                    record.responseBody = responseBody;
                }
            } catch (Throwable ignored) {
                // 采集响应体失败不影响大小统计
            }

            // The size is that of the decoded text, not the wire bytes: a gzip body of 300 bytes
            // that expands to 2000 bytes of text records 2000, plus any newline added above.
            record.responseBodySize = responseBody.getBytes().length;
        } catch (IOException e) {
            Log.e(TAG_readAndDecompress,decrypt_string.decrypt(new int[]{18153,153,136,155,154,140,201,136,135,141,201,154,136,159,140,201,139,134,141,144,197,201,
                    140,201,128,154,201}) + e);
        }

        return result;
    }
}
