/*
 * Gets the Android MeasurementManager and TopicsManager system services and wraps calls to them
 * for fetching topics and registering attribution triggers and sources. Each call is built as a
 * Runnable and passed to runSafely, which runs it on the calling thread and catches anything it
 * throws. Topic results come back through one shared TopicsCallback on the executor. They are
 * turned into a JSONArray held in an AtomicReference that getTopics returns. A successful fetch
 * and a retried error both call fetchTopics again, so fetching continues in a loop until retry is
 * turned off or the service is missing.
 */
package com.branolia.impl.sdk;

import android.adservices.measurement.MeasurementManager;
import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.text.TextUtils;
import android.view.InputEvent;


import com.branolia.impl.TaskDispatcher;
import com.branolia.impl.o4;
import com.branolia.impl.CallbackTask;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.SettingKeys;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivacySandboxManager {

    final SdkCore sdk;
    private final Executor executor;
    private final MeasurementManager measurementManager;
    private final TopicsManager topicsManager;
    /**
     * Labels that have already been reported through sdk.E().c. Entries are only ever added,
     * always under lock.
     */
    private final Set seenSources = new HashSet<>();
    private final Object lock = new Object();
    /**
     * Starts as an empty JSONArray and is only ever replaced by a new array, so getTopics never
     * returns null, even before the first fetch succeeds.
     */
    private final AtomicReference topics = new AtomicReference<>(new JSONArray());
    /**
     * One instance serves every topics request, including delayed ones and retries.
     */
    private final TopicsCallback topicsCallback = new TopicsCallback();

    protected PrivacySandboxManager(SdkCore sdk) {
        this.sdk = sdk;
        // The executor on which the Topics and Measurement APIs deliver their callbacks.
        this.executor = sdk.r0().b();

        Context ctx = SdkCore.o();
        // getSystemService returns null when the service is not available on the device. Each
        // operation checks for null before using it.
        this.measurementManager =
                ctx.getSystemService(MeasurementManager.class);
        this.topicsManager =
                ctx.getSystemService(TopicsManager.class);

        // The value for SettingKeys.U6 is unboxed, so a null value here would throw
        // NullPointerException from the constructor. A delay of 0 sends the first fetch straight
        // through on the constructing thread.
        boolean isTopicsFetchEnabled = (Boolean) sdk.a(SettingKeys.U6);
        if (isTopicsFetchEnabled) {
            boolean shouldRecordObservation = (Boolean) sdk.a(SettingKeys.X6);
            fetchTopics(shouldRecordObservation, 0L);
        }
    }

    // Runs the task; a failure is logged and reported only the first time for each label.
    private void runSafely(String label, Runnable task) {
        // Every log call and the error report in this method use this same tag.
        String tag = decrypt_string.decrypt(new int[]{39071, 207, 237, 246, 233, 254, 252, 230, 204, 254, 241, 251, 253, 240, 231, 204, 250, 237, 233, 246, 252, 250});

        try {
            sdk.O();
            if (Logger2.a()) {
                sdk.O()
                        .a(tag, decrypt_string.decrypt(new int[]{36717, 63, 24, 3, 3, 4, 3, 10, 77, 2, 29, 8, 31, 12, 25, 4, 2, 3, 87, 77}) + label);
            }

            // The task runs synchronously. Exceptions raised later inside API callbacks or
            // scheduled tasks do not pass through this try block.
            task.run();
        } catch (Throwable t) {
            sdk.O();
            if (Logger2.a()) {
                sdk.O()
                        .a(tag, decrypt_string.decrypt(new int[]{6906, 188, 155, 147, 150, 159, 158, 218, 142, 149, 218, 136, 143, 148, 218, 149, 138, 159, 136, 155, 142, 147, 149, 148, 192, 218}) + label, t);
            }

            // markSeen is true only the first time a label fails, so sdk.E().c is called once per
            // label for the life of this object. The log line above is written on every failure.
            if (markSeen(label)) {
                sdk.E().c(tag, label, t);
            }
        }
    }

    /**
     * Builds the request now, even for a delayed call. With timeMs above 0, the getTopics call is
     * wrapped in a CallbackTask and passed to sdk.r0().a with Level2.SCHEDULED and that delay. For
     * example, 60000 schedules it 60000 ms later, while 0 or a negative value calls getTopics at
     * once.
     */
    private void fetchTopics(boolean shouldRecordObservation, long timeMs) {
        Runnable block = () -> {
            // Without a TopicsManager, nothing is requested and no callback fires, so the fetch
            // loop ends here.
            if (topicsManager == null) {
                return;
            }
            GetTopicsRequest request =
                    new GetTopicsRequest.Builder()
                            .setShouldRecordObservation(shouldRecordObservation)
                            .setAdsSdkName(decrypt_string.decrypt(new int[]{7436, 77, 124, 124, 64, 99, 122, 101, 98}))
                            .build();

            if (timeMs > 0L) {
                SdkCore core = sdk;
                // Only the getTopics call is deferred. The request and the callback are the ones
                // captured when fetchTopics ran.
                Runnable runnable = () -> topicsManager.getTopics(request, executor, topicsCallback);
                String tag = decrypt_string.decrypt(new int[]{60407, 144, 146, 131, 163, 152, 135, 158, 148, 132});
                CallbackTask task = new CallbackTask(core, true, tag, runnable);
                sdk.r0().a(task, TaskDispatcher.Level2.SCHEDULED, timeMs);
            } else {
                topicsManager.getTopics(request, executor, topicsCallback);
            }
        };

        runSafely(decrypt_string.decrypt(new int[]{7259, 41, 62, 47, 41, 50, 62, 45, 62, 123, 47, 52, 43, 50, 56, 40}), block);
    }

    /**
     * Checks and adds under lock, so two threads failing with the same label at once still get a
     * single true.
     */
    private boolean markSeen(String label) {
        synchronized (lock) {
            if (seenSources.contains(label)) {
                return false;
            }

            seenSources.add(label);
            return true;
        }
    }

    /**
     * Returns the stored array itself, not a copy. Changing it changes what later callers see
     * until the next successful fetch replaces it.
     */
    public JSONArray getTopics() {
        return (JSONArray) topics.get();
    }

    public void registerTrigger(final String triggerUri) {
        Runnable runnable =
                () -> {
                    // Does nothing when triggerUri is null or empty, when there is no
                    // MeasurementManager, or when o4.e(SdkCore.E0) returns false.
                    if (!TextUtils.isEmpty(triggerUri) && measurementManager != null) {
                        if (!o4.e(SdkCore.E0)) {
                            return;
                        }

                        sdk.O();
                        if (Logger2.a()) {
                            sdk.O()
                                    .a(decrypt_string.decrypt(new int[]{4555, 155, 185, 162, 189, 170, 168, 178, 152, 170, 165, 175, 169, 164, 179, 152, 174, 185, 189, 162, 168, 174}), decrypt_string.decrypt(new int[]{17888, 178, 133, 135, 137, 147, 148, 133, 146, 137, 142, 135, 192, 131, 143, 142, 150, 133, 146, 147, 137, 143, 142, 218, 192}) + triggerUri);
                        }

                        // Each registration gets its own TriggerCallback, which only logs the
                        // outcome.
                        measurementManager.registerTrigger(
                                Uri.parse(triggerUri), executor, new TriggerCallback(this));
                    }
                };

        runSafely(
                decrypt_string.decrypt(new int[]{23431, 245, 226, 224, 238, 244, 243, 226, 245, 167, 228, 232, 233, 241, 226, 245, 244, 238, 232, 233, 167, 243, 245, 238, 224, 224, 226, 245, 167, 226, 241, 226, 233, 243}),
                runnable);
    }

    /**
     * Registers each source with no input event and a fresh SourceCallback. Does nothing when the
     * list is null or empty, when there is no MeasurementManager, or when o4.e(SdkCore.E0) returns
     * false.
     */
    public void registerSources(final List sources) {
        Runnable runnable =
                () -> {
                    if (sources != null && !sources.isEmpty() && measurementManager != null) {
                        if (!o4.e(SdkCore.E0)) {
                            return;
                        }

                        sdk.O();
                        if (Logger2.a()) {
                            sdk.O()
                                    .a(
                                            decrypt_string.decrypt(new int[]{9005, 125, 95, 68, 91, 76, 78, 84, 126, 76, 67, 73, 79, 66, 85, 126, 72, 95, 91, 68, 78, 72}),
                                            decrypt_string.decrypt(new int[]{63877, 215, 224, 226, 236, 246, 241, 224, 247, 236, 235, 226, 165, 236, 232, 245, 247, 224, 246, 246, 236, 234, 235, 171, 171, 171})
                                    );
                        }
                        // The raw list is read as Strings. A non-String element, or any other
                        // exception in the loop, stops the loop, skips the sources after it, and
                        // reaches runSafely.
                        for (final String source : (List<String>) sources) {
                            measurementManager.registerSource(
                                    Uri.parse(source), null, executor, new SourceCallback(this));
                        }
                    }
                };

        runSafely(decrypt_string.decrypt(new int[]{33877, 39, 48, 50, 60, 38, 33, 48, 39, 117, 60, 56, 37, 39, 48, 38, 38, 60, 58, 59}), runnable);
    }

    /**
     * Same guards and loop as the overload above, but the given inputEvent is passed with every
     * source and the outcomes go to SourceEventCallback.
     */
    public void registerSources(final List sources, final InputEvent inputEvent) {
        Runnable runnable =
                () -> {
                    if (sources != null && !sources.isEmpty() && measurementManager != null) {
                        if (!o4.e(SdkCore.E0)) {
                            return;
                        }

                        sdk.O();
                        if (Logger2.a()) {
                            sdk.O()
                                    .a(decrypt_string.decrypt(new int[]{36578, 178, 144, 139, 148, 131, 129, 155, 177, 131, 140, 134, 128, 141, 154, 177, 135, 144, 148, 139, 129, 135}), decrypt_string.decrypt(new int[]{11356, 14, 57, 59, 53, 47, 40, 57, 46, 53, 50, 59, 124, 63, 48, 53, 63, 55, 114, 114, 114}));
                        }

                        for (final String source : (List<String>) sources) {
                            measurementManager.registerSource(
                                    Uri.parse(source), inputEvent, executor, new SourceEventCallback(this));
                        }
                    }
                };

        runSafely(decrypt_string.decrypt(new int[]{47936, 50, 37, 39, 41, 51, 52, 37, 50, 96, 35, 44, 41, 35, 43}), runnable);
    }

    /**
     * An inner class so that results can reach the topics reference and the fetchTopics loop of
     * the enclosing instance.
     */
    private class TopicsCallback implements OutcomeReceiver {

        @Override
        public void onError(Throwable throwable) {
            onTopicsError((Exception) throwable);
        }

        @Override
        public void onResult(Object result) {
            onTopicsReceived((GetTopicsResponse) result);
        }

        public void onTopicsReceived(final GetTopicsResponse response) {
            // count is used only in the log message. An empty response still stores an empty array
            // below.
            List responseTopics = response.getTopics();
            int count = responseTopics.size();
            sdk.O();
            if (Logger2.a()) {
                String msg = count + decrypt_string.decrypt(new int[]{9600, 160, 244, 239, 240, 233, 227, 168, 243, 169, 160, 242, 229, 227, 229, 233, 246, 229, 228});
                sdk.O()
                        .d(decrypt_string.decrypt(new int[]{26579, 131, 161, 186, 165, 178, 176, 170, 128, 178, 189, 183, 177, 188, 171, 128, 182, 161, 165, 186, 176, 182}), msg);
            }

            JSONArray serialized = new JSONArray();
            // Each Topic becomes one JSON object with three fields: its int id, its long model
            // version and its long taxonomy version.
            for (final Object raw : responseTopics) {
                Topic topic = (Topic) raw;
                JSONObject obj = new JSONObject();
                int topicId = topic.getTopicId();
                JsonUtils.putInt(obj, decrypt_string.decrypt(new int[]{42145, 200, 197}), topicId);

                long modelVersion = topic.getModelVersion();
                JsonUtils.putLong(obj, decrypt_string.decrypt(new int[]{28875, 166, 164, 175, 174, 167}), modelVersion);

                long taxonomyVersion = topic.getTaxonomyVersion();
                JsonUtils.putLong(obj, decrypt_string.decrypt(new int[]{47961, 45, 56, 33, 54, 55, 54, 52, 32}), taxonomyVersion);

                serialized.put(obj);
            }

            // The whole array is swapped in one step, so readers of getTopics see either the old
            // result or the new one, never a half-built one.
            topics.set(serialized);

            // The next fetch uses SettingKeys.X6 for observation recording and SettingKeys.V6 as
            // its delay. For example, a V6 of 0 requests topics again at once.
            boolean shouldRecordObservation = (Boolean) sdk.a(SettingKeys.X6);
            long refreshIntervalMs = (Long) sdk.a(SettingKeys.V6);
            fetchTopics(shouldRecordObservation, refreshIntervalMs);
        }

        public void onTopicsError(Exception e) {
            // A value of -1 stops retrying. Any other value is the delay for the retry, and 0 or a
            // negative value other than -1 retries at once because of the timeMs check in
            // fetchTopics.
            long retryAfterMs = (Long) sdk.a(SettingKeys.W6);
            boolean retryDisabled = retryAfterMs == -1L;

            sdk.O();
            if (Logger2.a()) {
                // Only this label depends on whether retry is turned off. The rest of the message
                // stays the same.
                String delayLabel =
                        retryDisabled
                                ? decrypt_string.decrypt(new int[]{29612})
                                : decrypt_string.decrypt(new int[]{37878, 218, 214, 132, 147, 130, 132, 143, 159, 152, 145, 214, 159, 152, 214}) + retryAfterMs + decrypt_string.decrypt(new int[]{30055, 71, 10, 20});

                String details =
                        decrypt_string.decrypt(new int[]{43679, 217, 254, 246, 243, 250, 251, 191, 235, 240, 191, 237, 250, 235, 237, 246, 250, 233, 250, 191, 235, 240, 239, 246, 252, 236}) + delayLabel;

                sdk.O()
                        .a(decrypt_string.decrypt(new int[]{28935, 87, 117, 110, 113, 102, 100, 126, 84, 102, 105, 99, 101, 104, 127, 84, 98, 117, 113, 110, 100, 98}), details, e);
            }

            // Returning here ends the fetch loop until something calls fetchTopics again.
            if (retryDisabled) {
                return;
            }

            // A retry reads observation recording from SettingKeys.Y6, while the success path
            // reads SettingKeys.X6.
            boolean shouldRecordObservation = (Boolean) sdk.a(SettingKeys.Y6);
            fetchTopics(shouldRecordObservation, retryAfterMs);
        }
    }
}
