/*
 * Starts a background readiness check for an ad download and reports the app as installed once
 * JsonUtils2.isReady holds. startDownload hands a CheckRunnable to the IO executor, because
 * polling blocks its thread with SystemClock.sleep. checkDownloadReady picks one of two
 * strategies. When both config options are on, waitAndPoll derives a check count from an event
 * interval and may follow with a second round. Otherwise it makes 15 checks 20000 ms apart. Every
 * round goes through pollDownloadState, which on success calls handleAppInstalled with the package
 * name.
 */
package com.ss.android.downloadlib.addownload;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.DownloadLogger;
import com.ss.android.downloadlib.install.JsonUtils2;

import org.json.JSONObject;

public class DownloadStarter {

    private static final String TAG = "xz";

    private DownloadStarter() {
    }

    /**
     * Holder idiom: INSTANCE is created lazily and thread-safely when the class initializer of
     * SingletonHolder first runs.
     */
    private static class SingletonHolder {
        private static DownloadStarter INSTANCE = new DownloadStarter();
    }

    public static DownloadStarter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sets the model's transient flag for the whole check and clears it in finally, so the flag is
     * reset even when the check throws. Exceptions are printed and not passed on.
     */
    private class CheckRunnable implements Runnable {
        private final AdDownloadInfo adModel;

        CheckRunnable(AdDownloadInfo adModel) {
            this.adModel = adModel;
        }

        @Override
        public void run() {
            try {
                adModel.setTransientFlag(true);
                checkDownloadReady(adModel);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                adModel.setTransientFlag(false);
            }
        }

    }

    public void startDownload(AdDownloadInfo adModel) {
        DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{53817, 77, 75, 64, 117, 80, 74, 77, 92, 87, 112, 87, 74, 77, 88, 85, 85, 127, 80, 87, 80, 74, 81}), decrypt_string.decrypt(new int[]{31156, 75444, 73855, 125358, 128627, 128730, 127574, 67339, 66495, 69477, 77208, 74301, 127345, 74296, 72612, 79679, 79682}));
        // Runs on the IO executor because the check sleeps for minutes and must not block the
        // caller's thread.
        DownloadExecutors.getInstance().executeIo(new CheckRunnable(adModel));
    }

    /**
     * The retry count and delay are read up front but only take effect on the waitAndPoll path.
     */
    private void checkDownloadReady(AdDownloadInfo adModel) {

        JSONObject checkExtra = new JSONObject();

        int retryCount = DownloadConfigUtils.getRetryCount(adModel);
        int retryInterval = DownloadConfigUtils.getRetryDelay(adModel);

        boolean hasCompliance = DownloadConfigUtils.hasAltOption(adModel);

        String className = decrypt_string.decrypt(new int[]{7879, 179, 181, 190, 139, 174, 180, 179, 162, 169, 142, 169, 180, 179, 166, 171, 171, 129, 174, 169, 174, 180, 175, 130, 177, 162, 169, 179});

        // Both options must be set; if either is off, the fixed 15-check schedule is used instead.
        if (hasCompliance && DownloadConfigUtils.hasOption(adModel)) {
            DownloadLogger.getInstance().logDebug(TAG, className, decrypt_string.decrypt(new int[]{7441, 86811, 82259, 82818, 82449, 84286, 86941, 91062, 91054, 91930, 103039, 104179, 95697, 94298, 91719, 92276}));
            waitAndPoll(adModel, retryCount, retryInterval, checkExtra);
        } else {
            DownloadLogger.getInstance().logDebug(TAG, className, decrypt_string.decrypt(new int[]{4304, 98583, 91640, 82767, 96217, 101896, 105332, 106430, 105266, 93062, 91573}));
            // Fixed schedule: 15 checks with 15 sleeps of 20000 ms in total, about 300 s before
            // giving up.
            pollDownloadState(adModel, 15, 20000, checkExtra);
        }

    }

    private void waitAndPoll(AdDownloadInfo adModel, int retryCount, int retryInterval, JSONObject checkExtra) {

        int eventSec;
        // subStatus 4 takes its interval in seconds from the global extra JSON, default 600; other
        // statuses take it from the per-model config.
        if (adModel.getSubStatus() == 4) {
            eventSec = AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{44465, 220, 208, 195, 218, 212, 197, 238, 216, 223, 194, 197, 208, 221, 221, 238, 215, 216, 223, 216, 194, 217, 238, 210, 217, 212, 210, 218, 238, 197, 216, 220, 212}), 600);
        } else {
            eventSec = DownloadConfigUtils.getIntervalSeconds(adModel);
        }

        // Integer division gives one check per 20 s of the interval plus one extra. Example: 600 s
        // gives 600000 / 20000 + 1 = 31 checks, roughly 620 s of sleeping. Any interval under 20 s
        // gives a single check.
        int pollRetry = (eventSec * 1000 / 20000) + 1;
        DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{46486, 228, 243, 247, 250, 218, 255, 229, 226, 243, 248, 223, 248, 229, 226, 247, 250, 250, 208, 255, 248, 255, 229, 254, 211, 224, 243, 248, 226, 217, 230, 226}), decrypt_string.decrypt(new int[]{35281, 116689, 128886, 67263, 66099, 123632, 126113, 95965, 121506, 120750, 126332, 130254, 126105, 126670, 120916, 130901, 67263, 66099, 123632, 126113, 116715, 235}) + pollRetry);
        boolean hasInstalled = pollDownloadState(adModel, pollRetry, 20000, checkExtra);

        if (!hasInstalled) {

            // The 1000L literal makes this multiplication use long arithmetic, unlike the int
            // product used for pollRetry.
            long waitTimeInMillis = eventSec * 1000L;
            long longInterval = DownloadConfigUtils.getLongInterval(adModel);

            String className = decrypt_string.decrypt(new int[]{9919, 203, 205, 198, 243, 214, 204, 203, 218, 209, 246, 209, 204, 203, 222, 211, 211, 249, 214, 209, 214, 204, 215, 250, 201, 218, 209, 203, 240, 207, 203});

            // A second polling round with the configured retry count and delay runs only when the
            // event interval is shorter than the long interval. Otherwise the method only logs and
            // stops.
            if (waitTimeInMillis < longInterval) {
                DownloadLogger.getInstance().logDebug(TAG, className, decrypt_string.decrypt(new int[]{52987, 102532, 109142, 113636, 109491, 109325, 88847, 104429, 78327, 98555, 110684, 82325, 83225, 103799, 109803, 98543, 107098, 109042, 108091, 107440, 105675, 103794, 83518, 103799, 109803, 98416, 98317, 78327, 102907, 104240, 98423, 110684, 108091, 107440}));
                boolean installed = pollDownloadState(adModel, retryCount, retryInterval, checkExtra);
                if (!installed) {
                    DownloadLogger.getInstance().logDebug(TAG, className, decrypt_string.decrypt(new int[]{58881, 102608, 111149, 99319, 95221, 104658, 98654, 45, 108956, 104247, 101024, 98568, 102608, 111149, 111665, 114056, 93892, 114061, 99345, 108682, 108791}));
                }
            } else {
                DownloadLogger.getInstance().logDebug(TAG, className, decrypt_string.decrypt(new int[]{12527, 98031, 85576, 114561, 113421, 87321, 107803, 93408, 97889, 93840, 87106, 83518, 91331, 87321, 107803, 195, 98043, 88005, 83518, 91331, 90847, 93030, 112682, 93027, 86783, 97892, 97817}));
            }
        }
    }

    // Sleeps one interval, then checks up to maxRetries times with the same interval between checks.
    private boolean pollDownloadState(AdDownloadInfo adModel, int maxRetries, int interval, JSONObject checkExtra) {
        String className = decrypt_string.decrypt(new int[]{43029, 103, 112, 116, 121, 89, 124, 102, 97, 112, 123, 92, 123, 102, 97, 116, 121, 121, 83, 124, 123, 124, 102, 125, 80, 99, 112, 123, 97});
        DownloadLogger.getInstance().logDebug(TAG, className, decrypt_string.decrypt(new int[]{54020, 101380, 101071, 89194, 88294, 113604, 114255, 40, 89194, 88294, 112370, 83696, 83696, 83344, 105790}) + interval + decrypt_string.decrypt(new int[]{52515, 15, 82509, 83649, 108034, 108627, 99097}) + maxRetries);
        // The first check comes only after one full interval, so even an already ready app is
        // reported after that delay.
        SystemClock.sleep(interval);
        // If maxRetries is zero or negative, nothing is checked and false is returned after the
        // initial sleep.
        while (maxRetries > 0) {
            if (JsonUtils2.isReady(adModel)) {

                // On success the manager is notified with the package name, and the early return
                // skips any remaining sleeps.
                AdDownloadManager2.getInstance().handleAppInstalled(adModel.getPackageName());
                DownloadLogger.getInstance().logDebug(TAG, className, decrypt_string.decrypt(new int[]{63617, 102465, 103882, 109233, 107272, 94276, 105105, 109086, 67469, 108498, 109260, 109288, 112600, 101893, 96239, 95075, 103328, 105969, 112315}) + maxRetries);

                return true;
            }

            maxRetries--;
            // Breaking here avoids a useless sleep after the last failed check. Example:
            // maxRetries 3 at 20000 ms means sleep, check, sleep, check, sleep, check, then false
            // after 60000 ms.
            if (maxRetries == 0) break;
            SystemClock.sleep(interval);
        }
        return false;
    }

}
