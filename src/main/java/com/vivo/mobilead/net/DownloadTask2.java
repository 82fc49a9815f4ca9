/*
 * Downloads one file over HTTP into a local file, resuming from the bytes already on disk when
 * allowed, and reports progress, pause, errors and completion to a PluginDownloadListener. The
 * constructor registers a network-change listener and an activity-lifecycle callback, and both
 * feed onNetworkChanged, which starts startDownload on a worker thread when the app is in the
 * foreground, no download is running and the current network type is allowed. startDownload
 * streams the response in 8 KB chunks and stops with onPaused once every activity has stopped.
 * When progress reaches 100 and the file length matches the expected size, it reports completion
 * and release drops the listeners and references.
 */
package com.vivo.mobilead.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.lifecycle.ActivityCallback;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownloadTask2 {
    private String url;
    private File file;
    /**
     * When true, bytes already in the file are kept and only the rest is requested; when false,
     * the file is recreated on each start.
     */
    private boolean resumable;
    private PluginDownloadListener listener;
    /**
     * Null or empty means every network type is accepted; otherwise the current type must equal
     * one of these values.
     */
    private List<Integer> allowedNetworkTypes;
    /**
     * Last known network type, updated on every network or foreground change and checked again at
     * the start of startDownload.
     */
    private int networkType;
    private volatile boolean downloading;
    /**
     * Set when all activities stop and cleared when one starts; the read loop checks it before
     * each chunk to pause the transfer.
     */
    private volatile boolean inBackground = false;

    /**
     * Percentage from 0 to 100; once it reaches 100, startDownload returns at once and the finally
     * block treats the download as complete.
     */
    private int progress;
    /**
     * Expected full file size in bytes. It is the server's content length, plus the resumed bytes
     * for a partial response, so it can be -1 when the length is unknown.
     */
    private int totalSize;

    private final ActivityCallback lifecycleCallback = new ActivityCallback() {
        @Override
        public void onAllStopped() {
            inBackground = true;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Coming back to the foreground rechecks the current network, which can restart a
            // download that paused while in the background.
            inBackground = false;
            onNetworkChanged(NetworkUtils.getNetworkType(activity));
        }
    };

    private final NetworkUtils.NetworkChangeListener networkCallback = new NetworkUtils.NetworkChangeListener() {
        @Override
        public void onNetworkChanged(Context context, Intent intent, int type) {
            DownloadTask2.this.onNetworkChanged(type);
        }
    };

    /**
     * Both callbacks stay registered from here until release, and release only runs after a
     * download reaches 100 percent.
     */
    public DownloadTask2(String url, File file, boolean resumable, List<Integer> allowedNetworkTypes, int networkType) {
        this.url = url;
        this.file = file;
        this.resumable = resumable;
        this.allowedNetworkTypes = allowedNetworkTypes;
        this.networkType = networkType;

        NetworkUtils.registerListener(networkCallback);
        ActivityTracker.getInstance().addCallback(lifecycleCallback);

    }

    private boolean isNetworkAllowed(int networkType) {
        if (allowedNetworkTypes == null || allowedNetworkTypes.isEmpty()) {
            return true;
        }
        for (int i = 0; i < allowedNetworkTypes.size(); i++) {
            if (networkType == allowedNetworkTypes.get(i)) return true;
        }
        return false;
    }


    private void onNetworkChanged(final int type) {
        networkType = type;
        // A restart needs the foreground, no transfer running and an allowed network type; the
        // download then runs on a worker thread because it blocks on network I/O.
        if (canDownload(networkType)) {
            ThreadUtil.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    file = new File(file.getAbsolutePath());
                    startDownload();
                }
            });
        }
    }

    private void release() {
        NetworkUtils.unregisterListener(networkCallback);
        ActivityTracker.getInstance().removeCallback(lifecycleCallback);
        file = null;
        listener = null;
        allowedNetworkTypes = null;
    }

    public boolean isDownloading() {
        return downloading;
    }
    private boolean canDownload(int networkType) {
        return !inBackground && !downloading && isNetworkAllowed(networkType);
    }
    public void setListener(PluginDownloadListener listener) {
        this.listener = listener;
    }

    public void startDownload() {
        // A disallowed network returns without calling the listener; a later network change can
        // start the download again.
        if (!isNetworkAllowed(networkType)) return;
        if (downloading || progress >= 100) {
            return;
        }

        downloading = true;

        String TAG = decrypt_string.decrypt(new int[]{23006, 159, 186, 142, 178, 171, 185, 183, 176, 154, 177, 169, 176, 178, 177, 191, 186, 150, 170, 170, 174});
        // Resume offset: the current file length, but only if resuming is enabled and the file
        // exists; a resumable task with no file starts from 0.
        long downloadedBytes = resumable && file.exists() ? file.length() : 0;

        // Without a usable partial file, any old file is deleted and an empty one is created so
        // that later writes start at byte 0.
        if (!(resumable && file.exists())) {
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            } catch (IOException e) {
                String log_err_create = decrypt_string.decrypt(new int[]{10842, 85946, 83599, 96321, 95392, 85981, 91308});
                VADLog.e(TAG, log_err_create, e);
                if (listener != null) {
                    listener.onError(1,log_err_create );
                }
                // This return comes before the try block, so the finally block below does not run
                // on this path.
                return;
            }
        }

        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream outputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // The header is only sent when there are bytes to resume from, and its value contains
            // the current byte offset.
            if (downloadedBytes > 0) {
                String headerName = decrypt_string.decrypt(new int[]{28005, 55, 4, 11, 2, 0});
                String headerValuePrefix = decrypt_string.decrypt(new int[]{49779, 17, 10, 7, 22, 0, 78});
                String headerValueSuffix = decrypt_string.decrypt(new int[]{37957, 104});
                connection.setRequestProperty(headerName, headerValuePrefix + downloadedBytes + headerValueSuffix);
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.connect();

            int responseCode = connection.getResponseCode();
            boolean isPartialContent = responseCode == HttpURLConnection.HTTP_PARTIAL;
            boolean isOK = responseCode == HttpURLConnection.HTTP_OK;

            // Only 200 and 206 go on to read the body; any other code is logged and reported with
            // error type 1.
            if (!isOK && !isPartialContent) {
                String log_err_http = decrypt_string.decrypt(new int[]{7418, 169, 159, 136, 140, 159, 136, 218, 136, 159, 142, 143, 136, 148, 159, 158, 218, 178, 174, 174, 170, 218});
                String log_err_http_msg = decrypt_string.decrypt(new int[]{34356, 20});
                String message = log_err_http + responseCode + log_err_http_msg + connection.getResponseMessage();
                VADLog.e(TAG, message);
                if (listener != null) {
                    String log_err_http_code = decrypt_string.decrypt(new int[]{15682, 10, 22, 22, 18, 98, 39, 48, 48, 45, 48, 98, 33, 45, 38, 39, 120, 98});
                    listener.onError(1,log_err_http_code + responseCode);
                }
                return;
            }


            int contentLength = connection.getContentLength();
            // With 206 the response carries only the rest of the file, so the total adds the bytes
            // on disk: for example 1000 bytes on disk plus a content length of 3000 gives 4000.
            if (isPartialContent) {
                totalSize = (int) (contentLength + downloadedBytes);
            } else {
                totalSize = contentLength;
                // The 50 MB limit (52,428,800 bytes) is only applied to full 200 responses; an
                // unknown length of -1 passes it.
                if (totalSize > 50 * 1024 * 1024) { // 50MB
                    if (listener != null) {
                        String log_err_exceed = decrypt_string.decrypt(new int[]{12257, 84582, 90391, 107108, 97819, 95942, 95214});
                        listener.onError(1, log_err_exceed);
                    }
                    connection.disconnect();
                    return;
                }
                // A 200 response sends the whole file, so any partial data is dropped and the
                // count resets, which makes the stream below open without appending.
                if (file.exists()) {
                    file.delete();
                }
                downloadedBytes = 0;
            }

            input = new BufferedInputStream(connection.getInputStream());
            outputStream = new FileOutputStream(file, downloadedBytes > 0);

            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) != -1) {
                // The pause check runs before each chunk is written; the return still goes through
                // the finally block, which clears downloading and closes the streams.
                if (inBackground) {
                    String log_msg_paused = decrypt_string.decrypt(new int[]{31224, 79859, 128645, 127315, 79829, 72789});
                    VADLog.d(TAG, log_msg_paused);
                    if (listener != null) {
                        listener.onPaused();
                    }
                    return;
                }
                downloadedBytes += length;
                outputStream.write(buffer, 0, length);
                // Progress needs a positive total to avoid dividing by zero or going negative, and
                // it only changes while a listener is set. Example: 4096 of 8192 bytes gives 50.
                if (totalSize > 0 && listener != null) {
                    int newProgress = (int) ((downloadedBytes * 100) / totalSize);
                    if (newProgress != progress) {
                        String log_msg_progress = decrypt_string.decrypt(new int[]{44205, 74614, 127499, 86967});
                        String log_msg_downloaded = decrypt_string.decrypt(new int[]{11686, 131, 134, 210, 201, 210, 199, 202, 134, 155, 134});
                        VADLog.d(TAG, log_msg_progress + newProgress + log_msg_downloaded + downloadedBytes);
                    }
                    // Progress is reported after every chunk, even when unchanged
                    progress = newProgress;
                    // Clamped in case more bytes arrive than the reported total.
                    if (progress > 100) progress = 100;
                    listener.onProgressUpdate(progress);
                }
            }
        } catch (Exception e) {
            String log_err = decrypt_string.decrypt(new int[]{38693, 96, 87, 87, 74, 87, 5, 65, 74, 82, 75, 73, 74, 68, 65, 76, 75, 66, 5, 100, 117, 110});
            VADLog.e(TAG, log_err, e);
            if (listener != null) {
                // Exceptions such as timeouts or I/O failures are reported with error type 0,
                // unlike the type 1 errors above.
                listener.onError(0,e.getMessage());
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (IOException ioException) {
                }
            }
            // Cleared on every path through the try block, so a later network or foreground change
            // can start a new attempt.
            downloading = false;
            String log_msg_finish = decrypt_string.decrypt(new int[]{28898, 81641, 130975, 76654, 70386, 194});
            VADLog.d(TAG, log_msg_finish + progress);
            if (progress >= 100) {
                if (listener != null) {
                    // Completion requires the file length to equal the expected total exactly;
                    // otherwise a type 1 error is reported, although release still runs.
                    if (file.exists() && file.length() == totalSize) {
                        listener.onDownloadComplete(file);
                    } else {
                        String err_complete_1 = decrypt_string.decrypt(new int[]{48717, 121802, 127163, 127046, 78128, 127040, 124353, 121657});
                        listener.onError(1,err_complete_1);
                    }
                }
                NetworkUtils.unregisterListener(networkCallback);
                release();
            }
            // The streams are closed after release has cleared the fields, which works because
            // these are local variables.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                String log_err_close = decrypt_string.decrypt(new int[]{17523, 54, 1, 1, 28, 1, 83, 16, 31, 28, 0, 26, 29, 20, 83, 0, 7, 1, 22, 18, 30, 0});
                VADLog.e(TAG, log_err_close, e);
            }
        }
    }
}
