/*
 * Downloads one resource over HTTP to a file, resuming from a partial temp file when the response
 * headers allow it. init must run first to set targetFile and tempFile. After that, enqueue
 * reports through a LoadCallback, while execute blocks and returns a Response2 or null. Both paths
 * do the same steps: skip the network if targetFile already has content; send a request whose
 * extra header embeds the temp file's current length; decide from the response headers whether the
 * body continues the temp file or replaces it; stream the body into the temp file through a
 * RandomAccessFile; and rename it onto targetFile once its length matches the expected total.
 * deleteFiles discards both files when a download cannot be resumed.
 */
package com.bytedance.sdk.component.lb.download;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.Callback;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.net.it.ComponentLog;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class DownloadTask2 extends BaseRequest {

    /**
     * Size of the copy buffer in bytes (16 KiB). The read loops also use it as the flush boundary,
     * writing to disk each time the total read reaches a multiple of it.
     */
    private static final int BUFFER_SIZE = 16384;
    /**
     * Final location of the finished download; a non-empty file here makes enqueue and execute
     * answer at once without a request. Null until init runs.
     */
    public File targetFile;
    /**
     * Partial download written during streaming, in the same directory as targetFile. Its length
     * at the start of a call is the resume offset, and it is renamed onto targetFile when
     * complete.
     */
    public File tempFile;

    public DownloadTask2(final HttpClient okHttpClient) {
        super(okHttpClient);
    }

    /**
     * Prepares the directory named by resId and the two file paths inside it. If resId names an
     * existing plain file, that file is removed so mkdirs can create a directory in its place.
     * targetFile uses the second argument as its name, and tempFile appends a fixed decoded suffix
     * to it. Must be called before enqueue or execute, which otherwise fail.
     */
    public void init(String resId, String url) {
        final File targetDir = new File(resId);
        if (targetDir.isFile()) {
            targetDir.delete();
        }
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        this.targetFile = new File(resId, url);
        this.tempFile = new File(resId, url + decrypt_string.decrypt(new int[] {55123,125,39,54,62,35 }));
    }

    public void enqueue(LoadCallback callback) {
        // Without init both paths are null. The failure is reported through the callback only, so
        // with a null callback the method just returns.
        if (targetFile == null || tempFile == null) {
            if (callback != null) {
                callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[] {39632,150,185,188,181,240,185,190,182,191,240,185,163,240,190,165,188,188,252,240,160,188,181,177,163,181,240,181,168,181,179,240,163,181,164,150,185,188,181,153,190,182,191,248,131,164,162,185,190,183,240,180,185,162,252,240,131,164,162,185,190,183,240,182,185,188,181,158,177,189,181,249 })));
            }
            return;
        }

        // An already completed, non-empty targetFile is served as a synthetic successful Response2
        // with code 200 and both timestamps set to now, so no request is made. This shortcut needs
        // a callback; with none, the code goes on to the network path.
        if (targetFile.exists() && targetFile.length() != 0 && callback != null) {
            final long now = System.currentTimeMillis();
            final Response2 response = new Response2(true, 200, decrypt_string.decrypt(new int[] {11439,252,218,204,204,202,220,220 }), null, null, now, now);
            response.setFile(targetFile);
            callback.onResponse(this, response);
            return;
        }

        // The temp file's length is the resume offset. File.length returns 0 for a missing file,
        // so a fresh download starts at 0.
        final long downloadedLength = Math.max(tempFile.length(), 0);
        final Request2.Builder builder = new Request2.Builder();
        builder.tag(getTag());
        // The header value embeds downloadedLength between two decoded pieces; for example, 1000
        // bytes already on disk gives a value containing 1000. It is stored with putHeader before
        // applyHeaders runs on the builder.
        final String rangeHeader = decrypt_string.decrypt(new int[] {31871,29,6,11,26,12,66 }) + downloadedLength + decrypt_string.decrypt(new int[] {35662,99 });
        putHeader(decrypt_string.decrypt(new int[] {28167,85,102,105,96,98 }), rangeHeader);
        // url is the inherited request address, separate from the name passed to init; an empty
        // one fails before any request is built.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[] {7543,34,5,27,87,30,4,87,50,26,7,3,14 })));
            return;
        }

        // builder.url can throw IllegalArgumentException for an address it rejects; that is turned
        // into an IOException and reported through the callback.
        try {
            builder.url(url);
        } catch (IllegalArgumentException e) {
            callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[] {49400,173,138,148,216,145,139,216,150,151,140,216,153,216,142,153,148,145,156,216,176,172,172,168,216,151,138,216,176,172,172,168,171,216,173,170,180 })));
            return;
        }

        applyHeaders(builder);
        final Request2 request2 = builder.get().build();
        // The response is handled in the client's callback, and outcomes are reported through the
        // LoadCallback with this task as the source.
        client.newCall(request2).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure discards both files, so the next attempt starts from zero
                // instead of resuming.
                if (callback != null) {
                    callback.onFailure(DownloadTask2.this, e);
                }
                deleteFiles();
            }

            @Override
            public void onResponse(Call call, HttpResponse2 httpResponse2) throws IOException {
                // All response handling sits inside this null check, so without a callback the
                // body is neither read nor stored.
                if (callback != null) {
                    final Map<String, String> headers = new HashMap<>();
                    if (httpResponse2 != null) {
                        final Headers2 headers2 = httpResponse2.headers();
                        if (headers2 != null) {
                            // Headers are copied into a plain map by name. A repeated name keeps
                            // only its last value, and later lookups need the exact key, so the
                            // helpers below try more than one key.
                            for (int i = 0; i < headers2.size(); i++) {
                                final String key = headers2.name(i);
                                final String value = headers2.value(i);
                                headers.put(key, value);
                            }
                        }

                        final int code = httpResponse2.code();
                        final String msg = httpResponse2.message();
                        final boolean isSuccessful = httpResponse2.isSuccessful();
                        final long sentTimeMillis = httpResponse2.sentRequestAtMillis();
                        final long receivedTimeMillis = httpResponse2.receivedResponseAtMillis();
                        // The Response2 is built before the body is read; the file is attached
                        // later, only on success.
                        final Response2 response = new Response2(isSuccessful, code, msg, headers, null, sentTimeMillis, receivedTimeMillis);
                        // An unsuccessful status is passed on as a response rather than a failure,
                        // with no file attached and the temp file left as it was.
                        if (!httpResponse2.isSuccessful()) {
                            callback.onResponse(DownloadTask2.this, response);
                            return;
                        }

                        final boolean supportRanges;
                        // contentLength is the length of this response body only. When it is zero
                        // or negative, the header map is parsed instead, which yields 0 if nothing
                        // usable is there.
                        long responseLength = httpResponse2.body().contentLength();

                        if (responseLength <= 0) {
                            responseLength = parseContentLength(headers);
                        }

                        // When the server continues the partial file, the total is the body length
                        // plus the bytes already on disk; for example, 1000 on disk and a 500-byte
                        // body give responseLength 1500.
                        supportRanges  = isRangeSupported(headers);
                        if (supportRanges) {
                            responseLength += downloadedLength;
                            // If the header read into contentRange is non-empty, it must contain a
                            // string built from the resume offset and the last expected byte
                            // index, e.g. 1000 and 1499 for the example above. Any other value
                            // means the body does not continue the temp file, so both files are
                            // deleted and the call fails.
                            final String contentRange = headers.get(decrypt_string.decrypt(new int[] {20120,219,247,246,236,253,246,236,181,202,249,246,255,253 }));
                            if (!TextUtils.isEmpty(contentRange)) {
                                final String rangeStart = decrypt_string.decrypt(new int[] {1344,34,57,52,37,51,96 }) + downloadedLength + decrypt_string.decrypt(new int[] {25735,170 }) + (responseLength - 1);
                                if (TextUtils.indexOf(contentRange, rangeStart) == -1) {
                                    deleteFiles();
                                    callback.onFailure(DownloadTask2.this, new IOException(decrypt_string.decrypt(new int[] {17623,131,191,178,247,148,184,185,163,178,185,163,250,133,182,185,176,178,247,159,178,182,179,178,165,247,190,164,247,190,185,161,182,187,190,179,247,150,164,164,162,186,178,140 }) + rangeStart + decrypt_string.decrypt(new int[] {48959,98,31,73,76,31,109,90,94,83,100 }) + contentRange + decrypt_string.decrypt(new int[] {53996,177,192,204,156,128,137,141,159,137,204,158,137,129,131,154,137,204,152,132,137,204,152,137,129,156,131,158,141,158,149,204,138,133,128,137,204,183 }) + tempFile + decrypt_string.decrypt(new int[] {47557,152,235 })));
                                    return;
                                }
                            }
                        }

                        // Before the body is read, a temp file that already has the full expected
                        // length is promoted directly. Without range support responseLength is
                        // only the body length, so a temp file of exactly that size is renamed
                        // without downloading. A failed rename is reported as a failure and the
                        // temp file is kept.
                        if (responseLength > 0 && tempFile.exists() && tempFile.length() == responseLength) {
                            if (tempFile.renameTo(targetFile)) {
                                notifyProgress(responseLength, responseLength, callback);
                                response.setFile(targetFile);
                                callback.onResponse(DownloadTask2.this, response);
                            } else {
                                callback.onFailure(DownloadTask2.this, new IOException(decrypt_string.decrypt(new int[] {35893,103,80,91,84,88,80,21,83,84,92,89 })));
                            }
                            return;
                        }

                        // The file is positioned at the resume offset when ranges are supported,
                        // or truncated to empty otherwise so the new body replaces the old bytes.
                        // Exceptions while opening are swallowed here.
                        RandomAccessFile raf = null;
                        long startOffset = 0;
                        try {
                            raf = new RandomAccessFile(tempFile, decrypt_string.decrypt(new int[] {46421,39,34 }));
                            if (supportRanges) {
                                raf.seek(downloadedLength);
                                startOffset = downloadedLength;
                            } else {
                                raf.setLength(0);
                            }
                        } catch (Throwable throwable) {
                        }

                        InputStream responseStream = null;
                        try {
                            responseStream = httpResponse2.body().byteStream();
                            // The stream is wrapped in GZIPInputStream when isGzipEncoded reports
                            // true, unless it already is one, so it is not decompressed twice.
                            if (isGzipEncoded(headers) && !(responseStream instanceof GZIPInputStream)) {
                                responseStream = new GZIPInputStream(responseStream);
                            }
                            final byte[] buffer = new byte[BUFFER_SIZE];
                            int bufferOffset = 0;
                            int bytesRead;
                            long totalRead = 0;
                            long fileOffset = startOffset;
                            // Each read asks only for the room left in the buffer, so bufferOffset
                            // stays within BUFFER_SIZE. Bytes collect in memory and are written at
                            // fileOffset, which advances by each flushed amount.
                            while ((bytesRead = responseStream.read(buffer, bufferOffset, BUFFER_SIZE - bufferOffset)) != -1) {
                                bufferOffset += bytesRead;
                                totalRead += bytesRead;
                                // flush once the buffer is full or the expected length has been read
                                if (totalRead % BUFFER_SIZE == 0 || totalRead == responseLength - downloadedLength) {
                                    raf.seek(fileOffset);
                                    raf.write(buffer, 0, bufferOffset);
                                    fileOffset += bufferOffset;
                                    bufferOffset = 0;
                                }
                                // Progress counts the bytes already on disk plus the bytes read so
                                // far against the full total, e.g. 1200 of 1500 after 200 new
                                // bytes.
                                notifyProgress(downloadedLength + totalRead, responseLength, callback);
                            }
                            // Bytes left in the buffer when the stream ends, for example when
                            // responseLength was unknown, are written after the last flushed
                            // position.
                            if (bufferOffset != 0) {
                                raf.seek(fileOffset);
                                raf.write(buffer, 0, bufferOffset);
                            }

                            // Without range support the expected total is taken from the file
                            // itself, so the check below passes whenever the file is non-empty.
                            if (!supportRanges) {
                                responseLength = tempFile.length();
                            }
                            // The temp file is renamed only when its length equals the expected
                            // total. A mismatch is reported as a failure and the temp file is kept
                            // for a later resume.
                            if (responseLength > 0 && tempFile.exists() && tempFile.length() == responseLength) {
                                if (tempFile.renameTo(targetFile)) {
                                    notifyProgress(responseLength, responseLength, callback);
                                    response.setFile(targetFile);
                                    callback.onResponse(DownloadTask2.this, response);
                                } else {
                                    callback.onFailure(DownloadTask2.this, new IOException(decrypt_string.decrypt(new int[] {35893,103,80,91,84,88,80,21,83,84,92,89 })));
                                }
                            } else {
                                callback.onFailure(DownloadTask2.this, new IOException(decrypt_string.decrypt(new int[] {62156,236,184,169,161,188,138,165,160,169,226,160,169,162,171,184,164,228,229,236,241,241,236,170,165,160,169,159,165,182,169,236,165,191 }) + (tempFile.length() == responseLength)));
                            }
                        } catch (Throwable e2) {
                            ComponentLog.verbose(decrypt_string.decrypt(new int[] {19317,48,7,7,26,7,85,26,22,22,0,7,16,17,85,2,29,16,27,85,51,28,25,16,39,16,4,0,16,6,1,91,5,20,7,6,16,61,1,1,5,39,16,6,5,26,27,6,16 }));
                            e2.printStackTrace();
                            callback.onFailure(DownloadTask2.this, new IOException(e2.getMessage()));

                            if (!supportRanges) {
                                deleteFiles();
                            }
                        } finally {
                            // The stream and the file are closed on every path out of the copy,
                            // with close errors only logged.
                            if (responseStream != null) {
                                try {
                                    responseStream.close();
                                } catch (Throwable e) {
                                    ComponentLog.verbose(decrypt_string.decrypt(new int[] {52485,64,119,119,106,119,37,106,102,102,112,119,96,97,37,114,109,96,107,37,102,100,105,105,108,107,98,37,76,107,117,112,113,86,113,119,96,100,104,43,102,105,106,118,96 }));
                                }
                            }
                            try {
                                raf.close();
                            } catch (Throwable e) {
                                ComponentLog.verbose(decrypt_string.decrypt(new int[] {18645,144,167,167,186,167,245,186,182,182,160,167,176,177,245,162,189,176,187,245,182,180,185,185,188,187,178,245,161,184,165,147,188,185,176,251,182,185,186,166,176 }));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Blocking counterpart of enqueue with the same file handling. It returns the Response2 with
     * targetFile attached on success and null on any failure, including an unsuccessful status,
     * logging instead of reporting to a callback. No progress is reported.
     */
    @Override
    public Response2 execute() {
        if (targetFile == null || tempFile == null) {
            return null;
        }

        // A non-empty targetFile is returned at once as a synthetic 200 response with its file
        // set.
        if (targetFile.exists() && targetFile.length() != 0) {
            final long now = System.currentTimeMillis();
            final Response2 response = new Response2(true, 200, decrypt_string.decrypt(new int[] {59634,161,135,145,145,151,129,129 }), null, null, now, now);
            response.setFile(targetFile);
            return response;
        }

        final long downloadedLength = Math.max(tempFile.length(), 0);
        final Request2.Builder builder = new Request2.Builder();
        builder.tag(getTag());
        // separator is reused both in the request header value and in the expected range string
        // below, so both use the same delimiter after the offset.
        final String separator = decrypt_string.decrypt(new int[] {19954,223 });
        final String rangeHeader = decrypt_string.decrypt(new int[] {19327,29,6,11,26,12,66 }) + downloadedLength + separator;
        putHeader(decrypt_string.decrypt(new int[] {62144,146,161,174,167,165 }), rangeHeader);
        final String tag = decrypt_string.decrypt(new int[] {47748,192,235,243,234,232,235,229,224,193,252,225,231,241,240,235,246 });
        if (TextUtils.isEmpty(url)) {
            Log.e(tag, decrypt_string.decrypt(new int[] {40718,107,118,107,109,123,122,107,52,46,91,124,98,46,103,125,46,75,99,126,122,119 }));
            return null;
        }

        try {
            builder.url(url);
        } catch (IllegalArgumentException e) {
            Log.e(tag, decrypt_string.decrypt(new int[] {8848,245,232,245,243,229,228,245,170,176,197,226,252,176,249,227,176,254,255,228,176,241,176,230,241,252,249,244,176,216,196,196,192,176,255,226,176,216,196,196,192,195,176,197,194,220 }));
            return null;
        }

        applyHeaders(builder);
        final Request2 request2 = builder.get().build();
        try {
            // The call runs on the current thread. An IOException from it reaches the outer catch,
            // which deletes both files and falls through to return null.
            final HttpResponse2 httpResponse2 = client.newCall(request2).execute();
            if (httpResponse2 != null && httpResponse2.isSuccessful()) {
                final Map<String, String> headers = new HashMap<>();
                final Headers2 headers2 = httpResponse2.headers();
                if (headers2 != null) {
                    for (int i = 0; i < headers2.size(); i++) {
                        final String key = headers2.name(i);
                        final String value = headers2.value(i);
                        headers.put(key, value);
                    }
                }

                final int code = httpResponse2.code();
                final String msg = httpResponse2.message();
                final boolean isSuccessful = httpResponse2.isSuccessful();
                final long sentTimeMillis = httpResponse2.sentRequestAtMillis();
                final long receivedTimeMillis = httpResponse2.receivedResponseAtMillis();
                final Response2 response = new Response2(isSuccessful, code, msg, headers, null, sentTimeMillis, receivedTimeMillis);
                final boolean supportRanges;
                long responseLength = httpResponse2.body().contentLength();

                if (responseLength <= 0) {
                    responseLength = parseContentLength(headers);
                }

                // The total is built from a fresh read of the temp file's length rather than from
                // downloadedLength; both are read before this call writes anything.
                final long currentSize = tempFile.length();
                supportRanges  = isRangeSupported(headers);
                if (supportRanges) {
                    responseLength += currentSize;

                    final String contentRange = headers.get(decrypt_string.decrypt(new int[] {24032,163,143,142,148,133,142,148,205,178,129,142,135,133 }));
                    if (!TextUtils.isEmpty(contentRange)) {
                        // The expected range string is built the same way as in enqueue. A
                        // mismatch is logged, both files are deleted and null is returned.
                        final String rangeStart = decrypt_string.decrypt(new int[] {4319,189,166,171,186,172,255 }) + currentSize + separator + (responseLength - 1);
                        if (TextUtils.indexOf(contentRange, rangeStart) == -1) {
                            ComponentLog.info(tag, decrypt_string.decrypt(new int[] {24390,35,62,35,37,51,50,35,124,102,18,46,35,102,5,41,40,50,35,40,50,107,20,39,40,33,35,102,14,35,39,34,35,52,102,47,53,102,47,40,48,39,42,47,34,102,7,53,53,51,43,35,29 }) + rangeStart + decrypt_string.decrypt(new int[] {44446,195,190,232,237,190,204,251,255,242,197 }) + contentRange + decrypt_string.decrypt(new int[] {20634,199,182,186,234,246,255,251,233,255,186,232,255,247,245,236,255,186,238,242,255,186,238,255,247,234,245,232,251,232,227,186,252,243,246,255,186,193 }) + tempFile + decrypt_string.decrypt(new int[] {40953,164,215 }));
                            deleteFiles();
                            return null;
                        }
                    }
                }

                // As in enqueue, a temp file already at the expected total is renamed and returned
                // without reading the body; a failed rename returns null.
                if (responseLength > 0 && tempFile.exists() && tempFile.length() == responseLength) {
                    if (tempFile.renameTo(targetFile)) {
                            response.setFile(targetFile);
                            return response;
                    } else {
                        ComponentLog.info(tag, decrypt_string.decrypt(new int[] {8391,149,162,169,166,170,162,231,161,166,174,171 }));
                        return null;
                    }
                }

                RandomAccessFile raf = null;
                long tempFileOffset = 0;
                try {
                    raf = new RandomAccessFile(tempFile, decrypt_string.decrypt(new int[] {55836,110,107 }));
                    if (supportRanges) {
                        raf.seek(downloadedLength);
                        tempFileOffset = downloadedLength;
                    } else {
                        raf.setLength(0);
                    }
                } catch (Throwable throwable) {
                }

                InputStream responseStream = null;
                try {
                    responseStream = httpResponse2.body().byteStream();
                    if (isGzipEncoded(headers) && !(responseStream instanceof GZIPInputStream)) {
                        responseStream = new GZIPInputStream(responseStream);
                    }
                    final byte[] buffer = new byte[BUFFER_SIZE];
                    int bufferOffset = 0;
                    int bytesRead;
                    long totalRead = 0;
                    // Same buffered copy as in enqueue, with the same flush rule, but without
                    // progress callbacks.
                    while ((bytesRead = responseStream.read(buffer, bufferOffset, BUFFER_SIZE - bufferOffset)) != -1) {
                            bufferOffset += bytesRead;
                            totalRead += bytesRead;
                            // flush once the buffer is full or the expected length has been read
                            if (totalRead % BUFFER_SIZE == 0 || totalRead == responseLength - downloadedLength) {
                                raf.seek(tempFileOffset);
                                raf.write(buffer, 0, bufferOffset);
                                tempFileOffset += bufferOffset;
                                bufferOffset = 0;
                            }
                    }
                    if (bytesRead != 0) {
                        raf.seek(tempFileOffset);
                        raf.write(buffer, 0, bufferOffset);
                    }

                    // The total is recomputed from the file when ranges are unsupported, and also
                    // when this call started from an empty temp file, so a fresh download is
                    // accepted at whatever length it reached.
                    if (!supportRanges || downloadedLength == 0) {
                        responseLength = tempFile.length();
                    }
                    // Only a temp file matching the total is renamed and returned. A mismatch is
                    // logged and control falls through to return null, leaving the temp file for a
                    // later resume.
                    if (responseLength > 0 && tempFile.exists() && tempFile.length() == responseLength) {
                        if (tempFile.renameTo(targetFile)) {
                            response.setFile(targetFile);
                            return response;
                        } else {
                            return null;
                        }
                    } else {
                        ComponentLog.info(tag, decrypt_string.decrypt(new int[] {17021,93,9,24,16,13,59,20,17,24,83,17,24,19,26,9,21,85,84,93,64,64,93,27,20,17,24,46,20,7,24,93,20,14 }) + (tempFile.length() == responseLength));
                    }
                } catch (Throwable e) {
                    // A copy error deletes both files only when ranges were unsupported; a
                    // resumable partial file is kept.
                    ComponentLog.verbose(decrypt_string.decrypt(new int[] {22294,83,100,100,121,100,54,121,117,117,99,100,115,114,54,97,126,115,120,54,80,127,122,115,68,115,103,99,115,101,98,56,102,119,100,101,115,94,98,98,102,68,115,101,102,121,120,101,115 }));
                    e.printStackTrace();
                    if (!supportRanges) {
                        deleteFiles();
                    }
                } finally {
                    if (responseStream != null) {
                        try {
                            responseStream.close();
                        } catch (Throwable e) {
                            ComponentLog.verbose(decrypt_string.decrypt(new int[] {52620,201,254,254,227,254,172,227,239,239,249,254,233,232,172,251,228,233,226,172,239,237,224,224,229,226,235,172,197,226,252,249,248,223,248,254,233,237,225,162,239,224,227,255,233 }));
                        }
                    }
                    try {
                        raf.close();
                    } catch (Throwable e) {
                        ComponentLog.verbose(decrypt_string.decrypt(new int[] {41399,242,197,197,216,197,151,216,212,212,194,197,210,211,151,192,223,210,217,151,212,214,219,219,222,217,208,151,195,218,199,241,222,219,210,153,212,219,216,196,210 }));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            deleteFiles();
        }
        // Every path that has not already returned a response ends here with null, including an
        // unsuccessful or null response.
        return null;
    }

    /**
     * Reports whether the response continues the partial file. It is true when either of two
     * header keys holds exactly the expected value, or when a third key holds a value starting
     * with that same expected value, checking a fourth key if the third is empty. Missing headers
     * in all four places give false.
     */
    private static boolean isRangeSupported(Map<String, String> headers) {
        final String expectedValue = decrypt_string.decrypt(new int[] {20027,89,66,79,94,72 });
        if (TextUtils.equals(headers.get(decrypt_string.decrypt(new int[] {48795,218,248,248,254,235,239,182,201,250,245,252,254,232 })), expectedValue)) {
            return true;
        }
        if (TextUtils.equals(headers.get(decrypt_string.decrypt(new int[] {48660,117,119,119,113,100,96,57,102,117,122,115,113,103 })), expectedValue)) {
            return true;
        }
        String contentRange = headers.get(decrypt_string.decrypt(new int[] {15686,5,41,40,50,35,40,50,107,20,39,40,33,35 }));
        if (TextUtils.isEmpty(contentRange)) {
            contentRange = headers.get(decrypt_string.decrypt(new int[] {59023,236,224,225,251,234,225,251,162,253,238,225,232,234 }));
        }
        return contentRange != null && contentRange.startsWith(expectedValue);
    }

    /**
     * Reads a length from one header key, falling back to a second key only when the first is
     * absent from the map. An empty or missing value gives 0, and a value Long.valueOf cannot
     * parse also leaves 0, which callers treat as unknown through their greater-than-zero checks.
     */
    private static long parseContentLength(Map<String, String> headers) {
        String contentLengthStr = null;
        final String firstKey = decrypt_string.decrypt(new int[] {41233,114,126,127,101,116,127,101,60,125,116,127,118,101,121 });
        if (headers.containsKey(firstKey)) {
            contentLengthStr = headers.get(firstKey);
        } else {
            final String secondKey = decrypt_string.decrypt(new int[] {57511,228,200,201,211,194,201,211,138,235,194,201,192,211,207 });
            if (headers.containsKey(secondKey)) {
                contentLengthStr = headers.get(secondKey);
            }
        }

        if (TextUtils.isEmpty(contentLengthStr)) {
            return 0;
        }

        long contentLength = 0;
        try {
            if (contentLengthStr != null) {
                contentLength = Long.valueOf(contentLengthStr);
            }
        } catch (Throwable throwable) {
        }
        return contentLength;
    }

    /**
     * Removes both the finished and the partial file, ignoring any error, so a later call starts
     * its download from offset zero.
     */
    private void deleteFiles() {
        try {
            targetFile.delete();
        } catch (Throwable throwable) {
        }
        try {
            tempFile.delete();
        } catch (Throwable throwable) {
        }
    }

    /**
     * True only when one header equals a fixed decoded value exactly. Any other value, or a
     * missing header, gives false, and the stream is then written as received.
     */
    private static boolean isGzipEncoded(Map<String, String> headers) {
        return TextUtils.equals(headers.get(decrypt_string.decrypt(new int[] {4110,77,97,96,122,107,96,122,35,75,96,109,97,106,103,96,105 })), decrypt_string.decrypt(new int[] {55266,133,152,139,146 }));
    }

    /**
     * Forwards progress to the callback with this task as the source; a null callback is ignored.
     * enqueue calls it after each read, and once more with equal counts after a successful rename.
     */
    protected void notifyProgress(long receivedBytes, long totalBytes, LoadCallback callback) {
        if (callback != null) {
            callback.onProgress(this, receivedBytes, totalBytes);
        }
    }
}
