/*
 * Reads the app's distribution channel from its own installed APK on a worker thread and hands the
 * result to a ChannelInfoCallback. loadChannel bundles the context, its package name and the
 * callback into a ChannelReadTask and queues it. doTask then finds the APK through the package
 * manager, picks a reader by the mode reported for that file, and reports either the channel it
 * read or a default value. A failed read and a thrown exception both end in that default, which is
 * decoded at the start of doTask.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.common.decrypt_string;
import com.vivo.unionsdk.core.ShortcutManager2;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelLoader {
    /**
     * Returns at once; the result arrives later on whatever thread runs the task, so callers must
     * not expect it before this method returns.
     */
    public static void loadChannel(Context context, ChannelInfoCallback cb) {
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), cb));
    }

    /**
     * Task queued by loadChannel; it holds only what was captured at construction, so a run never
     * reads shared state.
     */
    private static class ChannelReadTask extends SafetyTask {
        private final String packageName;
        private final ChannelInfoCallback callback;

        private final Context context;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback cb) {
            this.context = context;
            this.packageName = packageName;
            this.callback = cb;
        }


        @Override
        public void doTask() {
            final String TAG = decrypt_string.decrypt(new int[]{25146, 121, 82, 91, 84, 84, 95, 86, 115, 84, 92, 85, 111,
                    78, 83, 86, 73});
            // Fallback value handed to the callback whenever no usable channel comes out of the
            // APK.
            String channel = decrypt_string.decrypt(new int[]{55656});
            // With no callback there is nobody to report to, so the APK is not read at all.
            if (callback == null) {
                return;
            }

            try {
                // The APK path comes from sourceDir of the app's own ApplicationInfo; an unknown
                // package name throws here and lands in the catch block below.
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName, 0);
                File file = new File(app.sourceDir);
                // The mode decides which reader's result is kept: 1 selects the V1 reader, 2 the
                // V2 reader, and any other value keeps the generic result read on the next line.
                int mode = ChannelReaderUtil.getMode(file, packageName);
                ChannalInfo channalInfo = ChannelReaderUtil.readChannel(file, packageName);
                if (mode == 1) {
                    channalInfo = V1ChannelReader.readChannel(file, packageName);
                } else if (mode == 2) {
                    channalInfo = V2ChannelReader.readChannl(file, packageName);
                }

                // Falls back to the default only when the read failed and ShortcutManager2 reports
                // enabled; if the read failed while it is disabled, the else branch still reports
                // whatever getChannel returns.
                if (!channalInfo.isRight() && ShortcutManager2.getInstance().getEnabled()) {
                    // The stored exception, when present, is logged with the message so the cause
                    // of the failed read is kept.
                    if (channalInfo.mException != null) {
                        LOG.i(TAG, decrypt_string.decrypt(new int[]{56778, 137, 162, 171, 164, 164, 175, 166, 234, 163,
                                164, 172, 165, 234, 184, 175, 171, 174, 234, 175, 178, 169, 175, 186, 190, 163, 165,
                                164, 228}), channalInfo.mException);
                    } else {
                        LOG.i(TAG, decrypt_string.decrypt(new int[]{26287, 236, 199, 206, 193, 193, 202, 195, 143, 198,
                                193, 201, 192, 143, 221, 202, 206, 203, 143, 216, 221, 192, 193, 200, 131, 143, 205,
                                218, 219, 143, 204, 206, 193, 136, 219, 143, 195, 192, 206, 203, 143, 202, 215, 204,
                                202, 223, 219, 198, 192, 193, 129}));
                    }
                    callback.onReadResult(channel);
                    return;
                } else {
                    // A successful read delivers the channel string straight to the callback
                    // without further checks.
                    String apkChannel = channalInfo.getChannel();
                    LOG.i(TAG, decrypt_string.decrypt(new int[]{51386, 217, 210, 219, 212, 212, 223, 214, 243, 212, 220,
                            213, 233, 206, 200, 154, 135, 154}) + apkChannel);
                    callback.onReadResult(apkChannel);
                    return;
                }

            } catch (Exception e) {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{22056, 122, 77, 73, 76, 124, 73, 91, 67, 4, 8, 73, 88, 67, 8,
                        78, 65, 68, 77, 8, 90, 77, 73, 76, 8, 77, 80, 75, 77, 88, 92, 65, 71, 70, 6}), e);
            }
            // Reached only after an exception, since both branches above return; the caller still
            // receives the default so it is never left waiting.
            callback.onReadResult(channel);
        }
    }

}
