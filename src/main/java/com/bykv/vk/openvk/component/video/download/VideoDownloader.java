/*
 * Downloads one video into a temp file picked by slot id and cover URL, continuing from the temp
 * file's current length, and tells every queued listener how the download ended. The registry
 * builds one per URL and calls enqueue. The first call checks whether the stored data is already
 * complete; if not, it sends one request through the network client's enqueue, and that request's
 * callback streams the body into the temp file through an 8 KB buffer. The running flag, the
 * listener list and the cancelled flag are shared between callers and the network callback. The
 * list is guarded by a lock on the listener interface class.
 */
package com.bykv.vk.openvk.component.video.download;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.SourceFactory;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bykv.vk.openvk.component.video.api.preload.VideoPreloader;
import com.bykv.vk.openvk.component.video.media.FileUtils2;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.net.http.NetCall;
import com.bytedance.sdk.component.net.http.NetCallback;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.net.http.ResponseBody;
import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoDownloader {
    private Context context;

    private VideoParams request;
    
    /**
     * Written by the registry's cancel, possibly from another thread, and read by the loop after
     * each read. It is volatile so the loop sees the change.
     */
    private volatile boolean cancelled = false;

    private File tempFile = null;
    
    /**
     * If this file exists at all, isComplete treats the video as fully stored. It only appears
     * when the temp file is renamed after a matching open-ended download.
     */
    private File cacheFile = null;

    /**
     * Every listener ever queued stays here and hears each outcome. Null entries are allowed and
     * skipped.
     */
    private final List<VideoPreloader.Listener> listeners = new ArrayList<>();
    
    /**
     * Set once a request is sent and not set back in this class, so every later enqueue only joins
     * the list.
     */
    private volatile boolean running = false;
    
    public VideoDownloader(Context context, VideoParams request) {
        this.context = context;
        this.request = request;
        this.tempFile = FileUtils2.getTempFile(request.getSlotId(), request.getCoverUrl());
        this.cacheFile = FileUtils2.getFile(request.getSlotId(), request.getCoverUrl());
    }
    
    public void enqueue(VideoPreloader.Listener listener) {
        if (running) {
            // Takes the same lock the notify methods hold, so a listener added while the callback
            // is notifying waits until that loop has finished.
            synchronized (VideoPreloader.Listener.class) {
                listeners.add(listener);
            }
            return;
        }
        // Added before the completeness check so this listener also gets the 200 sent when the
        // data is already stored.
        listeners.add(listener);
        if (isComplete()) {
            Logger2.info(decrypt_string.decrypt(new int[]{7384, 142, 177, 188, 189, 183, 136, 170, 189, 180, 183, 185, 188}), decrypt_string.decrypt(new int[]{756, 183, 149, 151, 156, 145, 212, 146, 157, 152, 145, 212, 157, 135, 212, 145, 140, 157, 135, 128}));
            // The retry count is 1 on this no-network path and 0 when a request is sent.
            request.setRetryCount(1);
            notifyState(request, 200);
            // Removes this downloader's entry, so the next register for the URL builds a new one
            // that checks the files again.
            DownloadTaskRegistry.cancel(request);
            return;
        }
        running = true;
        request.setRetryCount(0);
        executeRequest();
    }

    private boolean isComplete() {
        if (cacheFile.exists()) {
            return true;
        }
        // A skippable request with no cache file is never complete, whatever the temp file holds.
        if (request.isSkippable()) {
            return false;
        }
        // Example: getBitrate 500000, temp file 500000 bytes, so complete. With getBitrate 500000,
        // getExtraInt 200000 and a 250000-byte temp file, the next line returns true instead.
        if (tempFile.length() >= request.getBitrate()) {
            return true;
        }
        return request.getExtraInt() > 0 && tempFile.length() >= request.getExtraInt();
    }
    
    private void executeRequest() {
        final HttpClient.Builder clientBuilder;
        if (SourceFactory.getNetProvider() != null) {
            clientBuilder = SourceFactory.getNetProvider().newClientBuilder();
        } else {
            clientBuilder = new HttpClient.Builder(decrypt_string.decrypt(new int[]{1402, 12, 37, 10, 8, 31, 22, 21, 27, 30}));
        }
        clientBuilder
                .connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(request.getWriteTimeout(), TimeUnit.MILLISECONDS);
        final HttpClient client = clientBuilder.build();
        final Request2.Builder builder = new Request2.Builder();

        // Read once and used three ways: as the start number in the header, as the first write
        // offset, and to turn the body length back into the full file length.
        final long fileLength = tempFile.length();

        int range = request.getBitrate();
        boolean isSkippable = request.isSkippable();
        int extra = request.getExtraInt();
        // Example: dataSize 1000000. An extra of 300000 sets range to 300000 and uses the bounded
        // header; an extra of 2000000 switches to the open-ended header with no end number.
        if (extra > 0) {
            if (extra >= request.getDataSize()) {
                isSkippable = true;
            } else {
                range = extra;
            }
        }

        // Continue from the bytes already stored in the temp file
        if (isSkippable) {
            builder
                    .addHeader(decrypt_string.decrypt(new int[]{64083, 1, 18, 29, 20, 22}), decrypt_string.decrypt(new int[]{20998, 100, 127, 114, 99, 117, 59}) + fileLength + decrypt_string.decrypt(new int[]{51918, 227}))
                    .url(request.getVideoPath())
                    .get().build();
        } else {
            builder
                    .addHeader(decrypt_string.decrypt(new int[]{64083, 1, 18, 29, 20, 22}), decrypt_string.decrypt(new int[]{20998, 100, 127, 114, 99, 117, 59}) + fileLength + decrypt_string.decrypt(new int[]{51918, 227}) + range)
                    .url(request.getVideoPath())
                    .get().build();
        }
        client.newCall(builder.build()).enqueue(new NetCallback() {
            @Override
            public void onFailure(NetCall call, IOException e) {
                // 601 is used for a transport failure. The entry is removed only if it still maps
                // to this downloader.
                notifyError(request, 601, e.getMessage());
                DownloadTaskRegistry.tasks.remove(request.getCoverUrl(), VideoDownloader.this);
            }

            @Override
            public void onResponse(NetCall call, HttpResponse2 response) throws IOException {
                InputStream inputStream = null;
                ResponseBody body = null;
                RandomAccessFile fileOutput = null;
                long contentLength = 0;
                // Next file offset to write to; it starts at the bytes already on disk, so new
                // data goes after them.
                long saved = fileLength;
                int code = 601;
                final String bitrateLabel = decrypt_string.decrypt(new int[]{21685, 149, 229, 199, 208, 217, 218, 212, 209, 149, 198, 220, 207, 208, 136});
                final String urlLabel = decrypt_string.decrypt(new int[]{40310, 38, 4, 19, 86, 16, 31, 24, 23, 26, 26, 15, 86});
                final String logTag = decrypt_string.decrypt(new int[]{21711, 153, 166, 171, 170, 160, 159, 189, 170, 163, 160, 174, 171});
                
                try {
                    if (response != null) {
                        boolean ok = response.isSuccessful();
                        if (ok) {
                            body = response.body();
                            if (ok && body != null) {
                                contentLength = body.contentLength();
                                // After this, contentLength is the expected full size of the temp
                                // file, not of the body.
                                contentLength += saved;
                                inputStream = body.byteStream();
                            }
                            if (inputStream != null) {
                                fileOutput = new RandomAccessFile(tempFile, decrypt_string.decrypt(new int[]{38770, 0, 5}));
                                byte[] buffer = new byte[1024 *  8];
                                int pos = 0;
                                int read;
                                long total = 0;

                                while (true) {
                                    // Fills the buffer from pos onward, so a short read leaves
                                    // room for the next one before a flush.
                                    read = inputStream.read(buffer, pos, buffer.length - pos);
                                    if (read == -1) {
                                        if (pos > 0) {
                                            // Writes whatever is still buffered at the end of the
                                            // stream, before the length check below.
                                            FileUtils2.writeAt(fileOutput, buffer, Long.valueOf(saved).intValue(), pos, request.getCoverUrl());
                                            saved += pos;
                                            pos = 0;
                                        }
                                        // Reads the request's own flag rather than the local one
                                        // widened at 198, and renames only when the file on disk
                                        // reaches exactly the expected full size.
                                        if (request.isSkippable() && contentLength == tempFile.length()) {
                                            renameTempFile();
                                        }
                                        notifyState(request, response.code());
                                        break;
                                    }
                                    // Checked only after a read that returned data, and it breaks
                                    // without writing the bytes still in the buffer. Listeners get
                                    // onCanceled with the HTTP code.
                                    if (cancelled) {
                                        notifyProgress(request, response.code());
                                        break;
                                    }
                                    pos += read;
                                    total += read;

                                    // Flush when the buffer is full or the expected length has been received
                                    boolean full = total % (1024 *  8) == 0 || total == contentLength - fileLength;
                                    if (full) {
                                        FileUtils2.writeAt(fileOutput, buffer, Long.valueOf(saved).intValue(), pos, request.getCoverUrl());
                                        saved += pos;
                                        pos = 0;
                                    }
                                }
                            } else {
                                notifyError(request, response.code(), response.message());
                            }
                        } else {
                            notifyError(request, response.code(), response.message());
                        }
                    } else {
                        notifyError(request, code, decrypt_string.decrypt(new int[]{38091, 133, 174, 191, 188, 164, 185, 160, 235, 167, 162, 165, 160, 235, 173, 170, 162, 167, 174, 175, 229}));
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    // Deletes both files, so the next downloader finds an empty temp file and asks
                    // again from offset 0.
                    deleteFiles();
                    // Without a response, the 601 preset above is reported.
                    notifyError(request, response != null ? response.code() : code, ex.getMessage());
                } finally {
                    closeQuietly(fileOutput);
                    closeQuietly(inputStream);
                    closeQuietly(body);
                    closeQuietly(response);
                    Logger2.info(logTag, urlLabel, request.getVideoPath(), bitrateLabel, request.getBitrate());
                    // Drops the registry entry only while it is still this downloader's, so the
                    // next register call for this URL builds a fresh downloader and one registered
                    // after an outside cancel is left alone.
                    DownloadTaskRegistry.tasks.remove(request.getCoverUrl(), VideoDownloader.this);
                }
            }
        });
    }
    
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ex) {

        }
    }
    
    public VideoParams getRequest() {
        return request;
    }
    
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
    
    /**
     * Holds the lock shared with enqueue while calling each listener's onComplete. A listener that
     * blocks here also holds up queuing.
     */
    private void notifyState(VideoParams request, int code) {
        synchronized (VideoPreloader.Listener.class) {
            for (final VideoPreloader.Listener listener : listeners) {
                if (listener != null) {
                    listener.onComplete(request, code);
                }
            }
        }
    }
    private void notifyError(VideoParams request, int code, String msg) {
        synchronized (VideoPreloader.Listener.class) {
            for (final VideoPreloader.Listener listener : listeners) {
                if (listener != null) {
                    listener.onFailed(request, code, msg);
                }
            }
        }
    }
    /**
     * Despite its parameter name, this passes the HTTP status code to onCanceled.
     */
    private void notifyProgress(VideoParams request, int progress) {
        synchronized (VideoPreloader.Listener.class) {
            for (final VideoPreloader.Listener listener : listeners) {
                if (listener != null) {
                    listener.onCanceled(request, progress);
                }
            }
        }
    }

    private void deleteFiles() {
        try {
            cacheFile.delete();
            tempFile.delete();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * A failed rename is only logged. The temp file stays and no cache file appears, so a later
     * isComplete check doesn't see the download as finished through that file.
     */
    private void renameTempFile() {
        try {
            if (!tempFile.renameTo(cacheFile)) {
                throw new IOException(decrypt_string.decrypt(new int[]{27117, 168, 159, 159, 130, 159, 205, 159, 136, 131, 140, 128, 132, 131, 138, 205, 139, 132, 129, 136, 205}) + tempFile + decrypt_string.decrypt(new int[]{64579, 99, 55, 44, 99}) + cacheFile + decrypt_string.decrypt(new int[]{65203, 147, 213, 220, 193, 147, 208, 220, 222, 195, 223, 214, 199, 218, 220, 221, 146}));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            Logger2.info(decrypt_string.decrypt(new int[]{17703, 113, 78, 67, 66, 72, 119, 85, 66, 75, 72, 70, 67}), ex.getMessage());
        }
    }
}
