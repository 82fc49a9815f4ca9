/*
 * Keeps the single process-wide channel ID and decides, with a server check, what channel to hand
 * to callers who register for it. init takes the channel stored by ConfigManager, or else starts
 * an APK read through ChannelLoader with this object as the callback; fetchChannelInfo can also
 * start a network read through NetChannelReader. onReadResult accepts the first result only,
 * stores it, reports it to the server side and, if callbacks are waiting, asks ChannelRequest
 * whether the channel is flagged. The answer sets channelStatus, and notifyCallbacks then delivers
 * one value to every registered callback on the main thread and empties the list.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfo;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelManager implements ChannelInfoCallback {
    private Context context;
    private String channel; // 渠道ID
    /**
     * Set once a channel result has been accepted; while true, further results are ignored and
     * registerCallback can answer without waiting.
     */
    private AtomicBoolean channelLoaded = new AtomicBoolean(false);
    /**
     * Blocks a second network fetch from starting while this flag is true.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    private int channelStatus = 0; // 0: not checked or check failed, 1: flagged by server, 2: check passed
    private String pendingChannel = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Vector keeps single add, get and clear calls synchronized, since callbacks register from any
     * thread while delivery runs on the main thread.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    /**
     * The holder class is initialised on the first call, so the instance is created lazily without
     * explicit locking.
     */
    public static ChannelManager getInstance() {
        return ChannelManagerHolder.INSTANCE;
    }

    private ChannelManager() {
    }

    public String getChannel() {
        return channel;
    }

    /**
     * 获取渠道号
     */
    public void fetchChannelInfo() {
        // Nothing is fetched once a channel is known or before init has supplied a context.
        if (!TextUtils.isEmpty(channel)) {
            return;
        }

        if (context == null) {
            return;
        }

        if (loading.get()) {
            return;
        }

        // Clearing the flag lets onReadResult accept the network result instead of discarding it
        // as a duplicate.
        channelLoaded.set(false);
        loading.set(true);
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    public void init(Context context) {
        // The application context is stored so the singleton does not hold on to the caller's
        // short-lived context.
        this.context = context.getApplicationContext();
        channel = ConfigManager.getInstance(this.context).getChannel();
        if (TextUtils.isEmpty(channel)) {
            ChannelLoader.loadChannel(this.context, this);
        } else {
            //已读到渠道
            LOG.d(decrypt_string.decrypt(new int[]{47659, 104, 67, 74, 69, 69, 78, 71, 98, 69, 77, 68, 102, 74, 69, 74,
                    76, 78, 89}),
                    decrypt_string.decrypt(new int[]{57143, 94, 89, 94, 67, 27, 23, 95, 86, 68, 23, 82, 65, 82, 69, 23,
                    68, 82, 67, 23, 84, 95, 86, 89, 89, 82, 91, 23, 94, 89, 81, 88, 25, 25}));
            // A stored channel counts as loaded at once, and the stored status is restored so a
            // channel flagged earlier (status 1) is not checked again.
            channelLoaded.set(true);
            channelStatus = ConfigManager.getInstance(this.context).getStatus();
        }
    }

    /**
     * 注册渠道Callback
     */
    public void registerCallback(ChannelInfoCallback callback) {
        // Every callback joins the list first; delivery later clears the whole list, so each
        // registration gets one answer.
        callbacks.add(callback);
        if (channelLoaded.get()) {
            // For a flagged channel no request is made: notifyCallbacks receives null, turns it
            // into the default, and then replaces it with the cached channel because channelStatus
            // is 1.
            if (channelStatus == 1) {
                notifyCallbacks(pendingChannel);
            } else {
                requestChannelFromServer();
            }
        } else {
            LOG.d(decrypt_string.decrypt(new int[]{4784, 243, 216, 209, 222, 222, 213, 220, 249, 222, 214, 223, 253,
                    209, 222, 209, 215, 213, 194}),
                    decrypt_string.decrypt(new int[]{28426, 109, 111, 126, 73, 122, 73, 98, 107, 100, 100, 111, 102, 67,
                    100, 108, 101, 38, 42, 125, 107, 99, 126, 42, 108, 101, 120, 42, 105, 98, 107, 100, 100, 111, 102,
                    42, 120, 111, 107, 110, 42, 120, 111, 121, 127, 102, 126}));
        }
    }

    // ==============================
    //           IC回调
    // ==============================
    @Override
    public void onReadResult(final String result) {
        LOG.d(decrypt_string.decrypt(new int[]{49799, 196, 239, 230, 233, 233, 226, 235, 206, 233, 225, 232, 202,
                230, 233, 230, 224, 226, 245}),
                decrypt_string.decrypt(new int[]{16200, 39, 38, 26, 45, 41, 44, 26, 45, 59, 61, 36, 60, 100, 104,
                38, 45, 45, 44, 104, 62, 45, 58, 33, 46, 49, 117}) + callbacks.size());
        // Only the first result after init or fetchChannelInfo is used; for example, if both the
        // APK read and a network read answer, the later one is dropped.
        if (channelLoaded.get()) {
            LOG.d(decrypt_string.decrypt(new int[]{49799, 196, 239, 230, 233, 233, 226, 235, 206, 233, 225, 232, 202,
                    230, 233, 230, 224, 226, 245}),
                    decrypt_string.decrypt(new int[]{18558, 17, 16, 44, 27, 31, 26, 44, 27, 13, 11, 18, 10, 82, 94, 31,
                    18, 12, 27, 31, 26, 7, 94, 13, 27, 10, 94, 29, 22, 31, 16, 16, 27, 18, 94, 23, 16, 24, 17, 95}));
            return;
        }
        channelLoaded.set(true);
        channel = result;

        // Persisting the result lets the next init take the fast path without reading the APK
        // again.
        ConfigManager.getInstance(this.context).setChannel(result);
        sendChannelInfoToServer();
        // Without waiting callbacks the server check is postponed until registerCallback asks for
        // it.
        if (callbacks.size() > 0) {
            requestChannelFromServer();
        }
    }

    private void sendChannelInfoToServer() {
        // The command is sent only when a channel is known and isServerConnected returns false.
        if (TextUtils.isEmpty(channel)) return;
        if (ClientInfo.getInstance().isServerConnected()) return;
        SendChannelInfoCommand cmd = new SendChannelInfoCommand();
        cmd.setParams(channel);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        LOG.d(decrypt_string.decrypt(new int[]{13663, 28, 55, 62, 49, 49, 58, 51, 22, 49, 57, 48, 18, 62, 49, 62,
                56, 58, 45}),
                decrypt_string.decrypt(new int[]{24460, 239, 237, 224, 224, 238, 237, 239, 231, 216, 227, 205,
                252, 231, 160, 172, 239, 228, 237, 226, 226, 233, 224, 197, 226, 234, 227, 177}) + channel);
    }

    private void notifyCallbacks(final String result) {
        // With nobody registered nothing is posted, and the result is not kept for later callers.
        if (callbacks.size() == 0) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; null becomes the default value, and a flagged status
                // overrides whatever was passed with the cached channel.
                String channelResult = result;
                if (channelResult == null) {
                    channelResult = decrypt_string.decrypt(new int[]{17154});
                }
                if (channelStatus == 1) {
                    channelResult = channel;
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    ChannelInfoCallback cb = callbacks.get(i);
                    cb.onReadResult(channelResult);
                }
                // Clearing after the loop means callbacks added before this runnable executes are
                // also served, and later registrations trigger a fresh request.
                callbacks.clear();
                LOG.d(decrypt_string.decrypt(new int[]{34583, 84, 127, 118, 121, 121, 114, 123, 94, 121, 113, 120, 90,
                        118, 121, 118, 112, 114, 101}),
                        decrypt_string.decrypt(new int[]{33774, 141, 143, 130, 130, 140, 143, 141, 133, 186, 129,
                        173, 158, 194, 206, 141, 134, 143, 128, 128, 139, 130, 167, 128, 136, 129, 211}) + channelResult);
            }
        });
    }

    public interface ChannelQueryCallback {
        void onResult(int status, String message);
    }

    private void requestChannelFromServer() {
        // With no channel there is nothing to check, so waiting callbacks get the default at once
        // and no request is sent.
        if (TextUtils.isEmpty(channel)) {
            notifyCallbacks(null);
            return;
        }

        ChannelRequest.requestChannel(context.getPackageName(), channel, new ChannelQueryCallback() {
            @Override
            public void onResult(int status, String channelMessage) {
                // Status 0 marks the check as passed (2); status 1 marks the channel as flagged
                // and persists that; anything else, such as -1 or -2 from ChannelRequest, resets
                // to 0 and reports an event carrying the code, e.g. "-2".
                if (status == 0) {
                    channelStatus = 2;
                } else if (status == 1) {
                    channelStatus = 1;
                    ConfigManager.getInstance(context).setStatus(1);
                } else {
                    channelStatus = 0;
                    PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{48443, 2, 11, 10, 2}),
                            new String[]{String.valueOf(status)});
                }
                // The server message is what callbacks receive unless the channel is flagged, in
                // which case notifyCallbacks substitutes the cached channel.
                notifyCallbacks(channelMessage);
            }
        });
    }

    private static class ChannelManagerHolder {
        private static final ChannelManager INSTANCE = new ChannelManager();
    }
}
