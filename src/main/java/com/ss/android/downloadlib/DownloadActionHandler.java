/*
 * Runs the two entry points for an ad download, one when a download is handled and one when an
 * install is checked, each gated by flags from DownloadConfigUtils. Each entry point may hand a
 * pair of callbacks to scheduleCallback, which keeps them in a shared static list and relays the
 * controller's retry-timer results to all of them. A success callback marks the captured info, and
 * a failure callback unmarks it. The transient flag and the resumed flag on AdDownloadInfo then
 * make later calls return early. State persists through DownloadModelManager or AdInfoStore,
 * depending on the path.
 */
package com.ss.android.downloadlib;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadStarter;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.DownloadLogger;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.listener.RetryReceiverListener;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A single instance is reached through getInstance; all shared state sits in static fields, so
 * every caller sees the same listener list and registration flag.
 */
public class DownloadActionHandler {

    private static final String LOG_TAG = "lb";

    /**
     * Set once scheduleCallback has installed its relay listener on DownloadController2, and never
     * cleared in the shown code.
     */
    private static boolean initialized = false;

    /**
     * The listeners of every scheduleCallback whose window is open; each leaves at its onFailure.
     */
    private static final List<RetryReceiverListener> listeners = new CopyOnWriteArrayList<>();

    private DownloadActionHandler() {

    }

    public static DownloadActionHandler getInstance() {
        return DownloadActionHandlerHolder.INSTANCE;
    }

    /**
     * The checks run in order: the type flag, then null info, then an already-set transient flag.
     * Any of these returns at once without scheduling or saving.
     */
    public void handleDownload(final AdBindInfo bindInfo, final AdDownloadInfo adDownloadInfo) {
        boolean adTypeEnable = DownloadConfigUtils.hasFlag(adDownloadInfo);
        String methodName = decrypt_string.decrypt(new int[]{11707, 216, 211, 222, 216, 208, 246, 218, 201, 208, 222, 207, 242, 213, 200, 207, 218, 215, 215, 253, 210, 213, 210, 200, 211, 254, 205, 222, 213, 207});
        if (!adTypeEnable) {
            DownloadLogger.getInstance().logDebug(LOG_TAG, methodName, decrypt_string.decrypt(new int[]{62010, 109882, 107337, 103696, 109882, 108053, 22, 26, 113719, 113989, 100114, 106642, 102971, 109637, 104087, 99563, 108054, 94919, 106657}));
            return;
        }
        if (adDownloadInfo == null) {
            DownloadLogger.getInstance().logError(LOG_TAG, methodName, decrypt_string.decrypt(new int[]{36241, 255, 240, 229, 248, 231, 244, 213, 254, 230, 255, 253, 254, 240, 245, 220, 254, 245, 244, 253, 115627, 129003, 189, 115612, 128695, 121241, 70933, 125582}));
            return;
        }

        // The transient flag is set by a success callback below, so a download whose callback has
        // succeeded is skipped here until a failure callback clears it.
        if (adDownloadInfo.isTransientFlag()) {
            DownloadLogger.getInstance().logError(LOG_TAG, methodName, decrypt_string.decrypt(new int[]{21803, 81480, 66051, 74746, 65799, 72454, 7, 72486, 115942, 68646, 74746, 65799}));
            return;
        }
        try {
            DownloadLogger.getInstance().logDebug(LOG_TAG, methodName, decrypt_string.decrypt(new int[]{26125, 127621, 81396, 78667, 80026, 69881, 66712, 79986, 78407, 33, 80141, 81862, 69325, 68422, 81284, 126664, 81281, 66589, 75910, 76027}));
            if (DownloadConfigUtils.isEnabledForConfig(adDownloadInfo)) {
                DownloadLogger.getInstance().logDebug(LOG_TAG, methodName, decrypt_string.decrypt(new int[]{44644, 127332, 128943, 74175, 75304, 130252, 118373, 127003, 117449, 121013, 129608}));
                JSONObject extra = AdGlobals.getExtraJson();
                // optInt falls back to 600 when the key is missing, and the value is read as
                // seconds. It is multiplied by 1000 below and also passed as the scheduling delay.
                final int buttonReClickDelay = extra.optInt(decrypt_string.decrypt(new int[]{35251, 222, 210, 193, 216, 214, 199, 236, 218, 221, 192, 199, 210, 223, 223, 236, 213, 218, 221, 218, 192, 219, 236, 208, 219, 214, 208, 216, 236, 199, 218, 222, 214}), 600);
                // A completion time of 0 means none is recorded yet. Example: with 600 seconds and
                // a completion 700 s ago, 700000 > 600000, so the time is reset and a callback is
                // scheduled. At 500 s ago the else branch only logs.
                if (adDownloadInfo.getCompleteTime() == 0L || (System.currentTimeMillis() - adDownloadInfo.getCompleteTime()) > (buttonReClickDelay * 1000L)) {
                    // The completion time is stamped before scheduling, so passTime in onSuccess
                    // measures from this call, and a repeat call within the window takes the else
                    // branch.
                    adDownloadInfo.setCompleteTime(System.currentTimeMillis());
                    this.scheduleCallback(buttonReClickDelay, new RetryReceiverListener() {
                        @Override
                        public void onSuccess() {
                            long passTime = System.currentTimeMillis() - adDownloadInfo.getCompleteTime();
                            DownloadLogger.getInstance().logDebug(LOG_TAG, decrypt_string.decrypt(new int[]{571, 88, 83, 94, 88, 80, 118, 90, 73, 80, 94, 79, 114, 85, 72, 79, 90, 87, 87, 125, 82, 85, 82, 72, 83, 126, 77, 94, 85, 79}), decrypt_string.decrypt(new int[]{24508, 78676, 69168, 65987, 80657, 76141, 68496, 81324, 68899, 144, 78676, 69168, 122795, 80458}) + passTime);
                            // Setting the transient flag and re-adding the info is what makes
                            // later handleDownload calls stop at the check above.
                            adDownloadInfo.setTransientFlag(true);
                            DownloadModelManager.getInstance().addAdInfo(adDownloadInfo);
                        }

                        @Override
                        public void onFailure() {
                            String callbackName = decrypt_string.decrypt(new int[]{54632, 11, 0, 13, 11, 3, 37, 9, 26, 3, 13, 28, 33, 6, 27, 28, 9, 4, 4, 46, 1, 6, 1, 27, 0, 45, 30, 13, 6, 28});
                            DownloadLogger.getInstance().logDebug(LOG_TAG, callbackName, decrypt_string.decrypt(new int[]{45215, 126688, 119858, 116302, 124083, 120169, 75115, 118348, 120768, 179, 130724, 123447, 80252, 75515, 130585, 126688, 119858, 116302, 124083}));
                            if (!JsonUtils2.isReadyForInstall(adDownloadInfo)) {
                                DownloadLogger.getInstance().logDebug(LOG_TAG, callbackName, decrypt_string.decrypt(new int[]{46021, 115988, 124905, 118038, 119962, 130136, 115443, 122724, 120012, 125001, 119253, 125004, 80640}));
                            }
                            // Clearing the flag lets the next handleDownload call pass the
                            // transient check and schedule again.
                            adDownloadInfo.setTransientFlag(false);
                            DownloadModelManager.getInstance().addAdInfo(adDownloadInfo);
                        }

                    });
                } else {
                    DownloadLogger.getInstance().logDebug(LOG_TAG, methodName, decrypt_string.decrypt(new int[]{17190, 79304, 69995, 69099, 70670, 73049, 75659, 79351, 71434, 79266, 79417, 75374, 74809, 70307, 10, 68907, 118013, 117610, 119531, 72235, 77774, 70314}));
                }

            }
            // This check is independent of the enabled-for-config branch, so the download can
            // start directly whether or not a callback was scheduled.
            if (DownloadConfigUtils.hasAltOption(adDownloadInfo)) {
                DownloadLogger.getInstance().logDebug(LOG_TAG, methodName, decrypt_string.decrypt(new int[]{50531, 105059, 102732, 84493, 85633, 113628, 114536, 83358, 104440, 79, 100927, 101209, 106202, 111901, 108328, 110294}));
                DownloadStarter.getInstance().startDownload(adDownloadInfo);
            }
            // The info is saved whichever branches ran. Any exception in the try block is reported
            // with a fixed message and not rethrown, so the caller never sees it.
            AdInfoStore.getInstance().save(adDownloadInfo);
        } catch (Exception e) {
            ErrorReporter.getInstance().reportInfo(false, decrypt_string.decrypt(new int[]{59018, 102491, 111270, 111564, 112669, 111024, 98533, 113923, 93775, 113926, 99482, 108545, 108668, 111963, 103317, 113032, 112818}));
        }

    }

    /**
     * Uses the completion time stamped by handleDownload to schedule the rest of the same window.
     * Its callbacks persist through AdInfoStore rather than DownloadModelManager.
     */
    public void handleInstallCheck(final AdDownloadInfo adDownloadInfo) {
        boolean adTypeEnable = DownloadConfigUtils.hasFlag(adDownloadInfo);
        String methodName = decrypt_string.decrypt(new int[]{63977, 138, 129, 140, 138, 130, 164, 136, 155, 130, 140, 157, 160, 135, 154, 157, 136, 133, 133, 175, 128, 135, 128, 154, 129, 172, 159, 140, 135, 157, 175, 134, 155, 187, 140, 139, 134, 134, 157});
        if (!adTypeEnable) {
            DownloadLogger.getInstance().logDebug(LOG_TAG, methodName, decrypt_string.decrypt(new int[]{38424, 125095, 125971, 72054, 73210, 128547, 117016, 116587, 127282, 117016, 115255, 52, 114936, 130428, 120853, 128127, 73300, 116548, 116877, 67107, 72073}));
            return;
        }

        if (adDownloadInfo == null) {
            DownloadLogger.getInstance().logError(LOG_TAG, methodName, decrypt_string.decrypt(new int[]{6353, 191, 176, 165, 184, 167, 180, 149, 190, 166, 191, 189, 190, 176, 181, 156, 190, 181, 180, 189, 87787, 90795, 253, 87772, 91127, 85209, 98389, 98254}));
            return;
        }

        // 30 * 1000 is 30000 ms. The method returns when the info is already resumed and more than
        // 30 s have passed since the completion time.
        if (adDownloadInfo.resumed.get() && (System.currentTimeMillis() - adDownloadInfo.getCompleteTime() > 30 * 1000)) {
            DownloadLogger.getInstance().logDebug(LOG_TAG, methodName, decrypt_string.decrypt(new int[]{52983, 106411, 102498, 82224, 98551, 107990, 98417, 219, 98554, 82220, 83643, 89914, 104442, 106411, 102498}));
            return;
        }
        if (DownloadConfigUtils.isEnabledForConfig(adDownloadInfo)) {
            JSONObject extra = AdGlobals.getExtraJson();
            // The int from optInt, defaulting to 600 seconds, is multiplied by 1000L, so the
            // product is a long in milliseconds.
            long buttonReDownloadDelay = extra.optInt(decrypt_string.decrypt(new int[]{59825, 220, 208, 195, 218, 212, 197, 238, 216, 223, 194, 197, 208, 221, 221, 238, 215, 216, 223, 216, 194, 217, 238, 210, 217, 212, 210, 218, 238, 197, 216, 220, 212}), 600) * 1000L;
            // When the whole window has already elapsed, nothing is scheduled.
            if ((System.currentTimeMillis() - adDownloadInfo.getCompleteTime()) >= buttonReDownloadDelay) {
                DownloadLogger.getInstance().logDebug(LOG_TAG, methodName, decrypt_string.decrypt(new int[]{65415, 106708, 110026, 105073, 92787, 94810, 99900, 91665, 103590, 104263, 103116, 105073, 92787, 94722, 110205, 110849, 107000, 105258, 101016, 105167, 104600, 171, 110986, 110090, 105952, 96203, 110299, 106770, 99537, 101090}));
                return;
            }
            // This is the remaining part of the window in whole seconds, truncated by integer
            // division. Example: with a 600000 ms window and completion 100.5 s ago, (600000 −
            // 100500) / 1000 = 499.
            int delayTime = (int) ((adDownloadInfo.getCompleteTime() + buttonReDownloadDelay - System.currentTimeMillis()) / 1000);
            scheduleCallback(delayTime, new RetryReceiverListener() {
                @Override
                public void onSuccess() {
                    DownloadLogger.getInstance().logDebug(LOG_TAG, decrypt_string.decrypt(new int[]{34560, 99, 104, 101, 99, 107, 77, 97, 114, 107, 101, 116, 73, 110, 115, 116, 97, 108, 108, 70, 105, 110, 105, 115, 104, 69, 118, 101, 110, 116, 70, 111, 114, 82, 101, 98, 111, 111, 116}), decrypt_string.decrypt(new int[]{1776, 100651, 97531, 101979, 90544, 220, 104253, 90944, 92696, 87932, 88207, 90717, 94241, 86748, 91360, 87151, 220, 93587, 88575, 91287, 102076, 87879, 86751, 87980, 88165, 104139, 100705}));
                    // compareAndSet changes the flag only if it is still false, so a repeat
                    // success leaves it as is.
                    adDownloadInfo.resumed.compareAndSet(false, true);
                    AdInfoStore.getInstance().save(adDownloadInfo);
                }

                @Override
                public void onFailure() {
                    String callbackName = decrypt_string.decrypt(new int[]{25112, 123, 112, 125, 123, 115, 85, 121, 106, 115, 125, 108, 81, 118, 107, 108, 121, 116, 116, 94, 113, 118, 113, 107, 112, 93, 110, 125, 118, 108, 94, 119, 106, 74, 125, 122, 119, 119, 108});
                    DownloadLogger.getInstance().logDebug(LOG_TAG, callbackName, decrypt_string.decrypt(new int[]{2353, 88173, 87972, 98272, 89373, 93014, 98685, 86717, 90852, 29, 98514, 106325, 87886, 93596, 98272, 89373}));
                    if (!JsonUtils2.isReadyForInstall(adDownloadInfo)) {
                        DownloadLogger.getInstance().logDebug(LOG_TAG, callbackName, decrypt_string.decrypt(new int[]{63641, 101960, 109749, 99914, 106438, 112388, 100783, 103480, 106384, 107285, 105097, 107280, 94300}));
                    }
                    // The failure path reverses both the resumed flag and the transient flag, then
                    // saves, so the next check starts from an unmarked info.
                    adDownloadInfo.resumed.compareAndSet(true, false);
                    adDownloadInfo.setTransientFlag(false);
                    AdInfoStore.getInstance().save(adDownloadInfo);
                }
            });

        }

    }

    /**
     * Both callers pass delayTime in seconds. One listener is registered, on the very first call;
     * it passes each callback on to the listeners of every call so far, so each acts on the info
     * its own call captured.
     */
    public void scheduleCallback(int delayTime, RetryReceiverListener retryReceiverListener) {
        DownloadLogger.getInstance().logDebug(LOG_TAG, decrypt_string.decrypt(new int[]{45814, 132, 147, 145, 159, 133, 130, 147, 132, 187, 151, 132, 157, 147, 130, 191, 152, 133, 130, 151, 154, 154, 176, 159, 152, 159, 133, 158, 180, 132, 153, 151, 146, 149, 151, 133, 130}), decrypt_string.decrypt(new int[]{28334, 80902, 69295, 78033, 68099, 71807, 80514, 71722, 69039, 69699, 68440, 129882, 73876, 148}) + delayTime);
        // the listener is registered only once; later calls add theirs to it and restart the timer
        listeners.add(retryReceiverListener);
        if (!initialized) {
            DownloadController2.getInstance().setReceiverListener(new RetryReceiverListener() {
                @Override
                public void onSuccess() {
                    // Success calls every listener still in the list without removing any. A
                    // listener therefore stays and also gets later successes, until some failure
                    // removes it.
                    for (RetryReceiverListener listener : listeners) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    // Iteration over a CopyOnWriteArrayList walks a snapshot, so removing inside
                    // the loop throws no ConcurrentModificationException. Each listener present at
                    // the start is removed and then gets onFailure once.
                    for (RetryReceiverListener listener : listeners) {
                        listeners.remove(listener);
                        listener.onFailure();
                    }
                }
            });
            initialized = true;
        }
        // Every call passes its own delay on, including calls that only add a listener, so the
        // delay last handed to the controller is from the most recent call.
        DownloadController2.getInstance().restartRetryTimer(delayTime);
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, and class
     * initialization makes that creation happen once across threads.
     */
    private static class DownloadActionHandlerHolder {
        private static DownloadActionHandler INSTANCE = new DownloadActionHandler();
    }

}
