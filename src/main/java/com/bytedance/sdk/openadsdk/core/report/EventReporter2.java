/*
 * Turns telemetry calls from across the SDK into ReportInfo records and hands each one to
 * EventService.getReporter().sendTask with a tag and a boolean flag. Nearly every public method
 * wraps its arguments in an anonymous ReportCallable whose call() builds the JSON carrier and sets
 * a type string, so most JSON work happens when the reporter invokes call(), not when the method
 * is called. Some paths decide whether to report from state kept in
 * ComponentManager.getPreferences(): shouldReportCount keeps a two-bit marker per ad sub type, and
 * recordIfChanged keeps a growing history string. reportAsync moves device-info reporting onto
 * TaskExecutor first. The static helpers reportTaskStateData and reportPlainPairLog feed the same
 * reporter without an instance.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ComponentManager;
import com.bytedance.sdk.openadsdk.core.CoreManager;
import com.bytedance.sdk.openadsdk.core.EventLogger;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.report2.ExtendedReport;
import com.bytedance.sdk.openadsdk.core.report2.JsonSerializable;
import com.bytedance.sdk.openadsdk.core.report2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.status.ReportExtra;
import com.bytedance.sdk.openadsdk.core.config2.StatusInfo;
import com.bytedance.sdk.openadsdk.config.privacy.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.event.task.ReportCallable;
import com.common.decrypt_string;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that holds no per-instance state, so getInstance only makes callers share one object;
 * the private constructor blocks outside construction.
 */
public class EventReporter2 {
    private EventReporter2() {
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * threads that read the field outside the synchronized block.
     */
    private static volatile EventReporter2 instance;

    public static EventReporter2 getInstance() {
        // The first unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (EventReporter2.class) {
                if (instance == null) {
                    instance = new EventReporter2();
                }
            }
        }
        return instance;
    }

    /**
     * A null object returns without queuing anything. Otherwise the object is only serialized with
     * toString inside call(), so if the reporter runs the task later, edits made to it after this
     * method returns still show up in the record.
     */
    public void reportTasteData(final JSONObject json) {
        if (json == null) {
            return;
        }
        // The sendTask tag is a separate string from decrypt_string, not the ReportInfo type; true
        // is the third argument that most methods here pass.
        EventService.getReporter().sendTask(new ReportCallable() {

            @Override
            public JsonSerializable call() throws Exception {
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{45570, 112, 103, 108, 102, 103, 112, 93, 96, 99, 97,
                                105, 119, 114})).setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{32691, 193, 214, 221, 215, 214, 193, 236, 209, 210, 208, 216, 198, 195}),
                true);
    }

    /** One network probe measurement (WifiSignalReporter); a null object is ignored. */
    public void reportMeasurement(JSONObject json) {
        // Goes through reportJson, so this type string is also the sendTask tag.
        reportJson("net_probe_measure", json);
    }

    /** A probe slot's result against its previous one (WifiSignalReporter); a null object is ignored. */
    public void reportResultChange(JSONObject json) {
        reportJson("net_probe_change", json);
    }

    /**
     * Shared by reportMeasurement and reportResultChange. The same type string serves as both the
     * record type and the sendTask tag, so the two cannot drift apart.
     */
    private void reportJson(final String type, final JSONObject json) {
        if (json == null) {
            return;
        }
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                return ReportInfo.create().setType(type).setCarrier(json.toString());
            }
        }, type, true);
    }

    /**
     * The only null check reportResponse makes before it mutates and queues the caller's record.
     */
    private boolean isNull(ReportInfo reportInfo) {
        return reportInfo == null;
    }

    /**
     * Passes a caller-built callable straight through with the true flag, so the caller's call()
     * alone decides the type and carrier; submitRequest does the same thing.
     */
    public void reportTaskData(ReportCallable reportCallable, String tag) {
        EventService.getReporter().sendTask(reportCallable, tag, true);
    }

    /**
     * Static bridge from a Result to reportLog. It returns on a null Result, copies success, code
     * and message into a JSON object, pulls a class name, a duration and two extra objects from
     * the ValueSet, and then queues through the singleton's reportLog.
     */
    public static void reportTaskStateData(Result result, JSONObject extra) {
        if (result == null) {
            return;
        }
        ValueSet vs = result.values();
        boolean isSuc = result.isSuccess();
        int code = result.code();
        String msg = result.message();
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{50077, 238, 232, 254, 254, 248, 238, 238}), isSuc);
            json.put(decrypt_string.decrypt(new int[]{41792, 35, 47, 36, 37}), code);
            json.put(decrypt_string.decrypt(new int[]{24646, 43, 35, 53, 53, 39, 33, 35}), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // -1 is kept as the duration when the ValueSet is null or its slot-10 object is missing,
        // so the log receives -1 rather than a computed time.
        long duration = -1;
        String clsName = null;
        JSONObject body = null;
        JSONObject eName = null;
        if (vs != null) {
            // Slot 10 is read as a JSONObject that holds the start time; slot 5 as a string that
            // becomes the log name; slots 3 and 4 as the two extra objects.
            JSONObject taskJson = vs.objectValue(10, JSONObject.class);
            clsName = vs.stringValue(5);
            if (taskJson != null) {
                // Elapsed milliseconds are now minus the stored start. If the key is absent,
                // optLong returns 0 and the duration becomes the whole current
                // System.currentTimeMillis value rather than -1.
                duration = System.currentTimeMillis() - taskJson.optLong(decrypt_string.decrypt(new int[]{57630, 108,
                        107, 112, 65, 110, 127, 125, 117, 127, 121, 123, 65, 109, 106, 127, 108, 106}), 0);
            }
            body = vs.objectValue(3, JSONObject.class);
            eName = vs.objectValue(4, JSONObject.class);
        }
        String moduleName;
        // With an extra object, optString gives the module name, or an empty string when the key
        // is missing. With a null extra, a fixed string from decrypt_string is used.
        if (extra != null) {
            moduleName = extra.optString(decrypt_string.decrypt(new int[]{14386, 80, 71, 65, 91, 92, 87, 65, 65, 109,
                    70, 75, 66, 87}));
        } else {
            moduleName = decrypt_string.decrypt(new int[]{57566});
        }
        // This static method sends nothing itself: the instance reportLog queues the task.
        EventReporter2.getInstance().reportLog(clsName, moduleName, isSuc, duration, body, eName, json);
    }

    /**
     * Queues the span only when end minus start lies strictly between 0 and 30000000. Example:
     * start 1000 and end 1500 give 500, which is reported. end equal to start gives 0, and end
     * before start gives a negative value; both are dropped without any call to sendTask.
     */
    public void reportDuration(final long start, final long end, final int status) {
        final long elapsed = end - start;
        boolean inRange = true;
        // Both bounds are exclusive: 29999999 passes, 30000000 does not.
        if (elapsed <= 0 || elapsed >= 30000000) {
            inRange = false;
        }
        if (inRange) {
            EventService.getReporter().sendTask(new ReportCallable() {

                @Override
                public JsonSerializable call() throws Exception {
                    JSONObject json = new JSONObject();
                    try {
                        // put failures are swallowed, so the record still goes out with whatever
                        // fields were written before the failure.
                        json.put(decrypt_string.decrypt(new int[]{32075, 56, 63, 42, 57, 63, 63, 34, 38, 46}), start);
                        json.put(decrypt_string.decrypt(new int[]{52516, 65, 74, 64, 80, 77, 73, 65}), end);
                        json.put(decrypt_string.decrypt(new int[]{991, 172, 171, 190, 173, 171, 128, 171, 166, 175,
                                186}), status);
                    } catch (Throwable e) {
                    }
                    // The elapsed value joined to a fixed suffix becomes the request id, so the
                    // span is readable from the id without parsing the carrier.
                    return ReportInfo.create()
                            .setType(decrypt_string.decrypt(new int[]{39153, 150, 148, 159, 148, 131, 144, 157, 174,
                                    157, 144, 147, 148, 157}))
                            .setRequestId(elapsed + decrypt_string.decrypt(new int[]{8282}))
                            .setCarrier(json.toString());
                }
            }, decrypt_string.decrypt(new int[]{46849, 102, 100, 111, 100, 115, 96, 109, 94, 109, 96, 99, 100, 109}),
                    true);

        }
    }

    /**
     * The caller's requestId becomes the record's request id, and value is the only carrier field.
     * A null value leaves an empty JSON object, because JSONObject.put with a null value removes
     * the key.
     */
    public void reportPair(final String requestId, final String value) {
        EventService.getReporter().sendTask(new ReportCallable() {

            @Override
            public JsonSerializable call() throws Exception {
                JSONObject json = new JSONObject();
                try {
                    json.put(decrypt_string.decrypt(new int[]{45438, 29, 18, 17, 13, 27, 33, 10, 23, 19, 27, 33, 79}),
                            value);
                } catch (Throwable e) {
                }
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{18044, 15, 24, 23, 35, 14, 25, 8, 25, 18, 8, 21, 19,
                                18})).setRequestId(requestId).setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{7120, 163, 180, 187, 143, 162, 181, 164, 181, 190, 164, 185, 191, 190}),
                true);

    }

    /**
     * Both flags are written only when they are Boolean instances, so null or any other type is
     * left out of the carrier. Null strings drop their keys too, because JSONObject.put removes a
     * key whose value is null.
     */
    public void reportValues(final Object firstFlag, final Object secondFlag, final String firstValue,
                             final String secondValue, final String thirdValue) {
        EventService.getReporter().sendTask(new ReportCallable() {

            @Override
            public JsonSerializable call() throws Exception {
                JSONObject json = new JSONObject();
                try {
                    if (firstFlag instanceof Boolean) {
                        json.put(decrypt_string.decrypt(new int[]{14078, 151, 141, 161, 156, 139, 138, 138, 145, 144}),
                                firstFlag);
                    }
                    if (secondFlag instanceof Boolean) {
                        json.put(decrypt_string.decrypt(new int[]{5537, 194, 206, 207, 215, 196, 211, 213, 254, 211,
                                196, 210, 212, 205, 213}), secondFlag);
                    }
                    json.put(decrypt_string.decrypt(new int[]{53318, 35, 52, 52, 41, 52, 25, 43, 53, 33}), firstValue);
                    json.put(decrypt_string.decrypt(new int[]{39358, 204, 219, 207, 225, 215, 218}), secondValue);
                    json.put(decrypt_string.decrypt(new int[]{18324, 245, 240, 203, 253, 240}), thirdValue);
                } catch (Throwable e) {
                }
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{22789, 106, 103, 104, 90, 119, 96, 118, 112, 105,
                                113})).setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{21402, 245, 248, 247, 197, 232, 255, 233, 239, 246, 238}), true);

    }

    /**
     * Unlike most methods, the carrier is built on the calling thread before queuing, and the task
     * only reads it. thirdValue appears twice, as a JSON field and as the record's network type.
     * timeValue also becomes the request id with a suffix added, and userId is copied onto the
     * record as well.
     */
    public void reportDetails(final String label, final int firstValue, final int secondValue, final String detail,
                              final int thirdValue, final String userId, final long timeValue) {
        final JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{44523, 136, 132, 143, 142}), thirdValue);
            json.put(decrypt_string.decrypt(new int[]{13090, 79, 71, 81, 81, 67, 69, 71}), userId);
            json.put(decrypt_string.decrypt(new int[]{28081, 199, 212, 195, 194, 216, 222, 223}), secondValue);
            json.put(decrypt_string.decrypt(new int[]{48734, 61, 43, 44, 44, 59, 48, 42, 1, 40, 59, 44, 45, 55, 49,
                    48}), firstValue);
            json.put(decrypt_string.decrypt(new int[]{33433, 233, 248, 250, 242, 248, 254, 252, 198, 247, 248, 244,
                    252}), label);
            json.put(decrypt_string.decrypt(new int[]{5423, 90, 93, 67}), detail);
            json.put(decrypt_string.decrypt(new int[]{42400, 196, 213, 210, 193, 212, 201, 207, 206}), timeValue);
        } catch (Throwable e) {
        }
        EventService.getReporter().sendTask(new ReportCallable() {

            @Override
            public JsonSerializable call() throws Exception {
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{26336, 144, 140, 149, 135, 137, 142, 191, 132, 143,
                                151, 142, 140, 143, 129, 132}))
                        .setNetworkType(thirdValue).setUserId(userId)
                        .setRequestId(timeValue + decrypt_string.decrypt(new int[]{54618}))
                        .setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{31715, 147, 143, 150, 132, 138, 141, 188, 135, 140, 148, 141, 143, 140,
                130, 135}), true);

    }

    /**
     * Runs reportDeviceInfo on TaskExecutor through an AsyncTask2 named by a decrypt_string value,
     * so URL rewriting, payload parsing and preference reads happen off the caller's thread.
     */
    public void reportAsync(final String url, final String payload) {
        TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{46207, 15, 19, 10, 24, 22, 17, 32, 13, 26,
                15, 16, 13, 11})) {
            @Override
            public void run() {
                reportDeviceInfo(url, payload);
            }
        });
    }

    /**
     * Builds a record whose type and tag are the url, possibly prefixed, and whose carrier is the
     * payload JSON with platform details added. Any exception, including a JSONException from a
     * malformed payload, is caught at the end, and then nothing is queued.
     */
    private static void reportDeviceInfo(String url, final String payload) {
        String modeKey = decrypt_string.decrypt(new int[]{17124, 151, 144, 133, 144, 145, 151, 187, 135, 139, 128,
                129});
        try {
            // A non-empty url gets a fixed prefix unless it already starts with one fixed string
            // or equals another. An empty or null url is left as it is and still used as the type
            // and tag.
            if (!TextUtils.isEmpty(url)
                    && !url.startsWith(decrypt_string.decrypt(new int[]{55619, 57, 38, 54, 48}))
                    && !TextUtils.equals(decrypt_string.decrypt(new int[]{49610, 186, 166, 191, 173, 163, 164, 149, 166,
                    165, 171, 174, 149, 172, 171, 163, 166, 175, 174}), url)) {
                url = decrypt_string.decrypt(new int[]{51887, 213, 202, 218, 220, 240}) + url;
            }
            JSONObject data = null;
            // An empty or null payload leaves data null, so the fields below (a fixed marker, the
            // SDK level and the ABI list) are added only for a non-empty payload. An empty object
            // is substituted afterwards.
            if (!TextUtils.isEmpty(payload)) {
                data = new JSONObject(payload);
            }
            if (data != null) {
                data.put(decrypt_string.decrypt(new int[]{47309, 174, 184, 191, 191, 168, 163, 185, 146, 187, 168, 191,
                        190, 164, 162, 163}), decrypt_string.decrypt(new int[]{28487, 113, 105, 115, 105, 113, 105,
                        113}));
                data.put(decrypt_string.decrypt(new int[]{2882, 45, 49, 29, 35, 50, 43}), Build.VERSION.SDK_INT);
                String abiKey = decrypt_string.decrypt(new int[]{2783, 172, 170, 175, 175, 176, 173, 171, 128, 190, 189,
                        182});
                // Build.SUPPORTED_ABIS exists from API 21 (LOLLIPOP). Older devices fall back to
                // CPU_ABI and CPU_ABI2, and both branches are formatted by Arrays.toString, e.g.
                // "[arm64-v8a, armeabi-v7a]".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    data.put(abiKey, Arrays.toString(Build.SUPPORTED_ABIS));
                } else {
                    data.put(abiKey, Arrays.toString(new String[]{Build.CPU_ABI, Build.CPU_ABI2}));
                }
            }
            if (data == null) {
                data = new JSONObject();
            }
            int mode;
            // The first key wins whenever it is present, even with a non-numeric value, for which
            // optInt gives 0. Otherwise the second key is read, and a missing key also gives 0.
            // The result becomes the record's network type.
            if (data.has(modeKey)) {
                mode = data.optInt(modeKey);
            } else {
                mode = data.optInt(decrypt_string.decrypt(new int[]{29172, 151, 155, 144, 145}));
            }
            // optString returns an empty string for an absent key, so userId and requestId are
            // never null when they reach the record.
            final String userId = data.optString(decrypt_string.decrypt(new int[]{27318, 219, 211, 197, 197, 215, 209,
                    211}));
            final String requestId = data.optString(decrypt_string.decrypt(new int[]{4318, 186, 171, 172, 191, 170,
                    183, 177, 176}));
            // Serialized now, after the fields were added, so the queued carrier is a fixed
            // string. The final locals exist because the anonymous class can only capture final
            // variables.
            final String content = data.toString();
            final String type = url;
            final int networkType = mode;
            EventService.getReporter().sendTask(new ReportCallable() {

                @Override
                public JsonSerializable call() throws Exception {
                    // For one specific type string, the record also gets an event count of 1 or 0
                    // from recordIfChanged. That preference check and write run when call() is
                    // invoked, not when reportDeviceInfo runs.
                    if (decrypt_string.decrypt(new int[]{65063, 93, 66, 82, 84, 120, 75, 72, 70, 67, 120, 65, 78, 73,
                            78, 84, 79}).equals(type)) {
                        return ReportInfo.create().setType(type).setCarrier(content).setNetworkType(networkType)
                                .setUserId(userId).setRequestId(requestId)
                                .setEventCount(recordIfChanged(decrypt_string.decrypt(new int[]{59875, 213, 205, 215,
                                        205, 213, 205, 213})) ? 1 : 0);
                    }
                    return ReportInfo.create().setType(type).setCarrier(content).setNetworkType(networkType)
                            .setRequestId(requestId).setUserId(userId);
                }
            }, type, true);

        } catch (Throwable e) {
            // Failures are silently ignored
        }
    }

    /**
     * Keeps a history string in preferences and returns whether value is new compared with the
     * history's tail. Example with separator S: when the stored string is empty, value "A" stores
     * "A" and returns true; "A" again returns false; "B" then stores "A" S "B" and returns true.
     * The test is a suffix match, so any value the stored string ends with returns false.
     */
    public static boolean recordIfChanged(String value) {
        PreferenceStore preferences = ComponentManager.getPreferences();
        String key = decrypt_string.decrypt(new int[]{60835, 211, 207, 214, 196, 202, 205, 252, 197, 202, 209, 208,
                215, 252, 207, 204, 194, 199});
        String previous = preferences.getString(key, decrypt_string.decrypt(new int[]{32222}));
        // An empty value matches the end of any non-empty history, so it returns false without
        // writing once something is stored.
        if (!TextUtils.isEmpty(previous) && previous.endsWith(value)) {
            return false;
        }
        if (!TextUtils.isEmpty(previous)) {
            // Appends instead of replacing, so the stored string grows by a separator and the
            // value on each change.
            value = previous + decrypt_string.decrypt(new int[]{52021, 24}) + value;
        }
        preferences.putString(key, value);
        return true;
    }

    /**
     * Four plain fields: the three counts and the name. A put failure only prints a stack trace,
     * and the record is still returned.
     */
    public void reportCounts(final String name, final int first, final int second, final int third) {
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                JSONObject json = new JSONObject();
                try {
                    json.put(decrypt_string.decrypt(new int[]{48892, 153, 146, 157, 158, 144, 153, 163, 140, 138}),
                            first);
                    json.put(decrypt_string.decrypt(new int[]{65170, 240, 253, 253, 225, 230, 205, 251, 252, 251,
                            230}), second);
                    json.put(decrypt_string.decrypt(new int[]{30450, 129, 134, 151, 130}), third);
                    json.put(decrypt_string.decrypt(new int[]{47975, 1, 21, 8, 10}), name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{60255, 47, 41, 0, 50, 48, 49, 54, 43, 48, 45}))
                        .setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{48022, 230, 224, 201, 251, 249, 248, 255, 226, 249, 228}), true);
    }

    /**
     * The five device checks are read from SdkManager's DeviceInfo inside call(), so they are
     * evaluated when the reporter runs the task. Each result is written as 1 or 0 rather than as a
     * JSON boolean.
     */
    public void reportSettings() {
        EventService.getReporter().sendTask(new ReportCallable() {

            @Override
            public JsonSerializable call() throws Exception {
                DeviceInfo deviceInfo = SdkManager.getInstance().getDeviceInfo();
                boolean isRooted = deviceInfo.isRooted();
                boolean isEmulator = deviceInfo.isEmulator();
                boolean isDebugBuild = deviceInfo.isDebugBuild();
                boolean isDeveloperMode = deviceInfo.isDeveloperMode();
                boolean isUsbDebugging = deviceInfo.isUsbDebugging();
                JSONObject json = new JSONObject();
                try {
                    json.put(decrypt_string.decrypt(new int[]{42214, 135, 133, 133, 131, 149, 149, 185, 128, 143, 136,
                            131, 185, 138, 137, 133, 135, 146, 143, 137, 136}), isEmulator ? 1 : 0);
                    json.put(decrypt_string.decrypt(new int[]{62517, 84, 69, 69, 89, 92, 70, 65}), isRooted ? 1 : 0);
                    json.put(decrypt_string.decrypt(new int[]{20417, 164, 185, 181, 164, 179, 175, 160, 173, 158, 178,
                            181, 174, 179, 160, 166, 164}), isDebugBuild ? 1 : 0);
                    json.put(decrypt_string.decrypt(new int[]{60908, 155, 133, 138, 133, 179, 159, 152, 141, 152,
                            137}), isDeveloperMode ? 1 : 0);
                    json.put(decrypt_string.decrypt(new int[]{31649, 209, 201, 206, 207, 196, 254, 210, 213, 192, 213,
                            196}), isUsbDebugging ? 1 : 0);
                } catch (Throwable e) {
                }

                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{29469, 110, 121, 118, 66, 109, 120, 111, 112, 116,
                                110, 110, 116, 114, 115})).setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{3912, 59, 44, 35, 23, 56, 45, 58, 37, 33, 59, 59, 33, 39, 38}), true);
    }

    /**
     * The class name is read on the calling thread, so activity must not be null here. The task
     * captures only that name string, not the Activity.
     */
    public void reportActivity(final Activity activity) {
        final String name = activity.getClass().getName();
        EventService.getReporter().sendTask(new ReportCallable() {

            @Override
            public JsonSerializable call() throws Exception {

                // There is no try block, so a JSONException from put propagates out of call().
                JSONObject json = new JSONObject();
                json.put(decrypt_string.decrypt(new int[]{11509, 133, 148, 146, 144, 170, 155, 148, 152, 144}), name);
                ViewUtils.appendDeviceInfo(json, decrypt_string.decrypt(new int[]{40142}));
                String logJson = json.toString();
                // The same JSON string is logged through Logger2 and then used as the carrier, so
                // the log line and the report carry identical content.
                Logger2.log(decrypt_string.decrypt(new int[]{56627, 96, 71, 82, 71, 64, 127, 92, 84, 126, 82, 93, 82,
                        84, 86, 65}), decrypt_string.decrypt(new int[]{58506, 238, 239, 230, 239, 237, 235, 254, 239,
                        213, 229, 228, 213, 233, 248, 239, 235, 254, 239, 176, 170}) + logJson);

                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{17489, 53, 52, 61, 52, 54, 48, 37, 52, 14, 62, 63, 14,
                                50, 35, 52, 48, 37, 52})).setCarrier(logJson);
            }
        }, decrypt_string.decrypt(new int[]{10075, 63, 62, 55, 62, 60, 58, 47, 62, 4, 52, 53, 4, 56, 41, 62, 58, 47,
                62}), true);
    }

    /**
     * Wraps another callable. The timestamp is taken in whole seconds when this method runs
     * (milliseconds / 1000, so 1234567 ms gives 1234), while the inner call() runs only when the
     * reporter invokes the wrapper. The inner result must be a ReportInfo, otherwise the cast
     * throws ClassCastException. Its own type is then overwritten with the given one, which is
     * also the tag, and sendTask receives true.
     */
    private void doReportTask(final ReportCallable in, final String type, final boolean sync) {
        final long timestampSeconds = System.currentTimeMillis() / 1000;
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                ReportInfo reportInfo = (ReportInfo) in.call();
                reportInfo.setType(type);
                reportInfo.setTimestamp(timestampSeconds);
                return reportInfo;
            }
        }, type, true);
    }

    /**
     * Funnels the reportTask, reportTaskFailure, reportTaskStart, reportTaskEnd and
     * reportTaskResult wrappers into doReportTask.
     */
    private void doReportTaskNow(ReportCallable in, String type) {
        doReportTask(in, type, true);
    }

    /**
     * Same wrapping as doReportTask: the seconds timestamp is captured when this method runs, the
     * inner result is cast to ReportInfo and retyped, and the type string doubles as the tag.
     */
    private void doReportTaskTime(final ReportCallable reportCallable, final String type) {
        final long timestampSeconds = System.currentTimeMillis() / 1000;
        EventService.getReporter().sendTask(new ReportCallable() {

            @Override
            public JsonSerializable call() throws Exception {
                ReportInfo reportInfo = (ReportInfo) reportCallable.call();
                reportInfo.setType(type);
                reportInfo.setTimestamp(timestampSeconds);
                return reportInfo;
            }
        }, type, true);
    }

    /**
     * Each of these wrappers differs only in the type string, which doReportTaskNow also uses as
     * the tag; the caller's callable supplies every other field.
     */
    public void reportTask(ReportCallable reportCallable) {
        doReportTaskNow(reportCallable, decrypt_string.decrypt(new int[]{3539, 188, 166, 167, 182, 161, 140, 176, 178,
                191, 191}));
    }

    public void reportTaskFailure(ReportCallable reportCallable) {
        doReportTaskNow(reportCallable, decrypt_string.decrypt(new int[]{33526, 153, 131, 130, 147, 132, 169, 149, 151,
                154, 154, 169, 133, 147, 152, 146}));
    }

    public void reportTaskStart(ReportCallable reportCallable) {
        doReportTaskNow(reportCallable, decrypt_string.decrypt(new int[]{59482, 53, 47, 46, 63, 40, 5, 57, 59, 54, 54,
                5, 52, 53, 5, 40, 41, 42}));
    }

    public void reportTaskEnd(ReportCallable reportCallable) {
        doReportTaskNow(reportCallable, decrypt_string.decrypt(new int[]{11193, 213, 214, 216, 221, 230, 205, 208, 212,
                220, 214, 204, 205}));
    }

    /**
     * Goes through doReportTaskTime rather than doReportTaskNow; reportTime does the same. Both
     * paths set the same enqueue-time timestamp and type override.
     */
    public void reportTaskCancel(ReportCallable reportCallable) {
        doReportTaskTime(reportCallable, decrypt_string.decrypt(new int[]{48556, 201, 212, 220, 222, 201, 223, 223, 243,
                205, 200, 243, 222, 201, 194, 200, 201, 222}));
    }

    /**
     * Returns true and stores 2 + state when nothing is stored yet or the stored state differs.
     * Example: stored 0 and state 1 means a change, so 3 is stored; state 1 again finds bit 2 set
     * and low bit 1, so it returns false; state 0 then differs, so 2 is stored and it returns
     * true. state must be 0 or 1, because it is compared with a single bit.
     */
    private boolean shouldReportCount(String key, int state) {
        boolean changed;
        PreferenceStore preferences = ComponentManager.getPreferences();
        int stored = preferences.getInt(key, 0);
        // bit 2 marks a stored value, bit 1 holds the last state
        if ((stored & 2) != 0 && (stored & 1) == state) {
            changed = false;
        } else {
            changed = true;
        }
        if (changed) {
            // The write happens before anything is queued, so a later failure of the task does not
            // undo it.
            preferences.putInt(key, 2 + state);
        }
        return changed;
    }

    /**
     * Reports only when the early flag changes for this ad sub type, tracked by shouldReportCount
     * under the sub type string as its preference key. Repeated calls with the same flag send
     * nothing, even when count differs.
     */
    public void reportEvent(final int count, AdModel adModel, final boolean early) {
        final String subType = String.valueOf(AppLaunchUtils.getSubType(adModel));
        if (!shouldReportCount(subType, early ? 1 : 0)) {
            return;
        }
        EventService.getReporter().sendTask(new ReportCallable() {

            @Override
            public JsonSerializable call() throws Exception {
                // The sub type string becomes the ad type. early picks both the record type below
                // and the sendTask tag.
                ReportInfo reportInfo = ReportInfo.create().setEventCount(count).setAdType(subType);
                if (early) {
                    reportInfo.setType(decrypt_string.decrypt(new int[]{33853, 79, 88, 90, 98, 94, 79, 88, 92, 73, 84,
                            75, 88}));
                } else {
                    reportInfo.setType(decrypt_string.decrypt(new int[]{36876, 98, 99, 83, 126, 105, 107, 83, 111, 126,
                            105, 109, 120, 101, 122, 105}));
                }
                return reportInfo;
            }
        }, early ? decrypt_string.decrypt(new int[]{49462, 68, 83, 81, 105, 85, 68, 83, 87, 66, 95, 64, 83})
                : decrypt_string.decrypt(new int[]{3538, 188, 189, 141, 160, 183, 181, 141, 177, 160, 183, 179, 166,
                187, 164, 183}), true);

    }

    /**
     * Mutates the caller's object: its type is set at once, before queuing, and call() returns
     * that same instance. If the task runs later, any edits the caller makes in between appear in
     * the record.
     */
    public void reportResponse(final ReportInfo reportInfo) {
        if (isNull(reportInfo)) {
            return;
        }
        final String type = decrypt_string.decrypt(new int[]{25132, 64, 67, 77, 72, 115, 69, 79, 67, 66, 115, 73, 94,
                94, 67, 94});
        reportInfo.setType(type);
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                return reportInfo;
            }
        }, type, true);
    }

    public void reportTime(ReportCallable reportCallable) {
        doReportTaskTime(reportCallable, decrypt_string.decrypt(new int[]{50011, 40, 51, 52, 44, 4, 57, 58, 56, 48, 46,
                43, 4, 62, 53, 63, 56, 58, 41, 63}));
    }

    public void reportTaskResult(ReportCallable reportCallable) {
        doReportTaskNow(reportCallable, decrypt_string.decrypt(new int[]{35539, 160, 163, 191, 178, 160, 187, 140, 176,
                161, 182, 178, 167, 186, 165, 182, 140, 176, 187, 182, 176, 184}));
    }

    /**
     * firstInstall is written as 1 or 0. Every non-empty name is followed by a separator, so ["a",
     * null, "b"] gives "a" S "b" S with a trailing separator. The names field is left out entirely
     * for a null or empty array. The timestamp is taken when call() runs.
     */
    public void reportSelection(final boolean firstInstall, final String[] names) {
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                JSONObject json = new JSONObject();
                try {
                    json.put(decrypt_string.decrypt(new int[]{57510, 207, 192, 249, 213, 194}), firstInstall ? 1 : 0);
                    if (names != null && names.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (String name : names) {
                            if (!TextUtils.isEmpty(name)) {
                                builder.append(name);
                                builder.append(decrypt_string.decrypt(new int[]{52060, 112}));
                            }
                        }
                        json.put(decrypt_string.decrypt(new int[]{37248, 240, 229, 242, 237, 233, 243, 243, 233, 239,
                                238}), builder.toString());
                    }
                } catch (Throwable e) {
                }
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{8103, 195, 200, 208, 201, 203, 200, 198, 195, 248,
                                215, 194, 213, 202, 206, 212, 212, 206, 200, 201}))
                        .setTimestamp(System.currentTimeMillis() / 1000).setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{50869, 209, 218, 194, 219, 217, 218, 212, 209, 234, 197, 208, 199, 216,
                220, 198, 198, 220, 218, 219}), true);
    }

    /**
     * A null callable returns early. The inner result is cast to ReportInfo, retyped, and stamped
     * with the time in seconds when call() runs, unlike doReportTask, which stamps at enqueue
     * time.
     */
    public void reportTaskStatus(final ReportCallable reportCallable) {
        if (reportCallable == null) {
            return;
        }
        EventService.getReporter().sendTask(new ReportCallable() {

            @Override
            public JsonSerializable call() throws Exception {
                final ReportInfo reportInfo = (ReportInfo) reportCallable.call();
                return reportInfo.setType(decrypt_string.decrypt(new int[]{36513, 192, 209, 209, 254, 196, 207, 215}))
                        .setTimestamp(System.currentTimeMillis() / 1000);
            }
        }, decrypt_string.decrypt(new int[]{39972, 69, 84, 84, 123, 65, 74, 82}), true);
    }

    /**
     * Builds the carrier when call() runs. The value and state fields are written only when
     * AppContextHolder reports key as registered. flag both adds a constant field of 1 and is
     * passed as the third argument of sendTask.
     */
    public void reportAppState(final String key, final String value, final String state, final boolean flag) {
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                ReportInfo reportInfo = ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{5921, 70, 68, 85, 126, 67, 72, 69, 69, 72, 79, 70,
                                126, 85, 78, 74, 68, 79}));
                // Registration is checked when call() runs, so a registration change between
                // queuing and execution affects the record.
                boolean registered = AppContextHolder.getInstance().isRegistered(key);
                JSONObject json = new JSONObject();
                // There is no try block here, so a JSONException from put escapes call().
                if (registered) {
                    if (!TextUtils.isEmpty(value)) {
                        json.put(decrypt_string.decrypt(new int[]{55383, 52, 54, 52, 63, 50, 8, 37, 50, 38, 8, 62, 51}),
                                value);
                    }
                    // state maps to 0 or 1 only when it equals one of two single-character
                    // strings. Any other value, including null, writes no state field.
                    boolean equals = TextUtils.equals(state, decrypt_string.decrypt(new int[]{29555, 67}));
                    String stateKey = decrypt_string.decrypt(new int[]{52181, 187, 186, 138, 182, 180, 182, 189, 176,
                            138, 167, 176, 180, 166, 186, 187});
                    if (equals) {
                        json.put(stateKey, 0);
                    } else if (TextUtils.equals(state, decrypt_string.decrypt(new int[]{58537, 152}))) {
                        json.put(stateKey, 1);
                    }
                }
                if (flag) {
                    json.put(decrypt_string.decrypt(new int[]{4074, 133, 154, 158, 181, 153, 139, 135, 154, 134, 143}),
                            1);
                }
                reportInfo.setCarrier(json.toString());
                return reportInfo;
            }
        }, decrypt_string.decrypt(new int[]{39488, 39, 37, 52, 31, 34, 41, 36, 36, 41, 46, 39, 31, 52, 47, 43, 37, 46}),
                flag);
    }

    /**
     * The duration and the core version are always written. With extra, its enabled state is
     * written as 1 or 0, and when extra has a StatusInfo, both its toString text and its code are
     * added.
     */
    public void reportInitResult(final long duration, final ReportExtra extra) {
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                JSONObject json = new JSONObject();
                // A JSONException from put is not caught here and leaves call() by exception.
                json.put(decrypt_string.decrypt(new int[]{46448, 20, 5, 2, 17, 4, 25, 31, 30}), duration);
                json.put(decrypt_string.decrypt(new int[]{4302, 171, 182, 186, 145, 190, 162, 187, 169, 167, 160, 145,
                        173, 161, 170, 171}), CoreManager.getVersion());
                if (extra != null) {
                    json.put(decrypt_string.decrypt(new int[]{61447, 116, 114, 100, 100, 98, 116, 116}),
                            extra.isEnabled() ? 1 : 0);
                    StatusInfo statusInfo = extra.getStatusInfo();
                    if (statusInfo != null) {
                        json.put(decrypt_string.decrypt(new int[]{35037, 176, 174, 186}), statusInfo.toString());
                        json.put(decrypt_string.decrypt(new int[]{44589, 78, 66, 73, 72}), statusInfo.getCode());
                    }
                }
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{15431, 55, 46, 51, 38, 62, 38, 24, 46, 41, 46, 51}))
                        .setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{26937, 73, 80, 77, 88, 64, 88, 102, 80, 87, 80, 77}), true);
    }

    /**
     * Queued by reportTaskStateData among others. The two extra objects and the result are stored
     * as their toString text, not as nested JSON objects, and null ones are skipped; the core
     * version is always appended.
     */
    public void reportLog(final String name, final String moduleName, final boolean success, final long duration,
                          final JSONObject firstExtra, final JSONObject secondExtra, final JSONObject result) {
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                JSONObject json = new JSONObject();
                json.put(decrypt_string.decrypt(new int[]{19922, 182, 167, 160, 179, 166, 187, 189, 188}), duration);
                json.put(decrypt_string.decrypt(new int[]{33074, 80, 71, 65, 91, 92, 87, 65, 65}), name);
                json.put(decrypt_string.decrypt(new int[]{65455, 205, 198, 213, 219, 214, 223, 202}), moduleName);
                json.put(decrypt_string.decrypt(new int[]{13709, 255, 232, 254, 248, 225, 249}), success);
                if (firstExtra != null) {
                    json.put(decrypt_string.decrypt(new int[]{41054, 46, 63, 61, 53, 63, 57, 59, 1, 55, 48, 56, 49}),
                            firstExtra.toString());
                }
                if (secondExtra != null) {
                    json.put(decrypt_string.decrypt(new int[]{36196, 1, 22, 22, 11, 22, 59, 13, 10, 2, 11}),
                            secondExtra.toString());
                }
                if (result != null) {
                    json.put(decrypt_string.decrypt(new int[]{12068, 71, 75, 73, 73, 75, 74, 123, 77, 74, 66, 75}),
                            result.toString());
                }
                json.put(decrypt_string.decrypt(new int[]{5498, 31, 2, 14, 37, 10, 22, 15, 29, 19, 20, 37, 25, 21, 30,
                        31}), CoreManager.getVersion());
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{5740, 28, 5, 24, 13, 21, 13, 51, 30, 25, 2, 51, 24,
                                13, 31, 7})).setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{14409, 57, 32, 61, 40, 48, 40, 22, 59, 60, 39, 22, 61, 40, 58, 34}), true);

    }

    /**
     * toJson(-1L) and getTime are read on the calling thread, but the extra fields are added to
     * that same object later, inside call(). If a put fails, the record still goes out with its
     * type but without a carrier.
     */
    public void reportStatus(final int status, final EventLogger eventLogger) {
        if (eventLogger == null) {
            return;
        }
        final JSONObject json = eventLogger.toJson(-1L);
        final long time = eventLogger.getTime();
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                ReportInfo info = ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{44101, 39, 44, 33, 26, 49, 42, 46, 32, 43, 26, 49, 44,
                                40, 32}));
                try {
                    json.put(decrypt_string.decrypt(new int[]{54478, 186, 161, 186, 175, 162}), time);
                    json.put(decrypt_string.decrypt(new int[]{45464, 247, 232, 236, 199, 235, 249, 245, 232, 244, 253}),
                            1);
                    json.put(decrypt_string.decrypt(new int[]{20045, 62, 33, 34, 57, 18, 57, 52, 61, 40}), status);
                    info.setCarrier(json.toString());
                } catch (Throwable e) {
                }
                return info;
            }
        }, decrypt_string.decrypt(new int[]{24543, 184, 186, 171, 128, 189, 182, 187, 187, 182, 177, 184, 128, 171, 176,
                180, 186, 177}), true);
    }

    /**
     * Shortcut with a null flag, which makes reportDetail leave the flag field out.
     */
    public void reportInfo(int step, long time, String message) {
        reportDetail(step, time, null, message);
    }

    /**
     * Every field but one is conditional: time only when it is zero or more; flag as 1 for true
     * and 2 for false, left out when null; step unless it is -1; message unless null or empty. One
     * constant field of 1 is always present, so reportInfo(-1, -5, "") yields only that field.
     */
    public void reportDetail(final int step, final long time, final Boolean flag, final String message) {
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                ReportInfo reportInfo = ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{5737, 12, 7, 10, 27, 16, 25, 29, 54, 29, 27, 8, 10,
                                2}));
                try {
                    JSONObject json = new JSONObject();
                    if (time >= 0) {
                        json.put(decrypt_string.decrypt(new int[]{36005, 198, 202, 214, 209, 250, 209, 204, 200, 192}),
                                time);
                    }
                    if (flag != null) {
                        json.put(decrypt_string.decrypt(new int[]{51327, 22, 17, 22, 11, 32, 12, 10, 28, 28}),
                                flag.booleanValue() ? 1 : 2);
                    }
                    json.put(decrypt_string.decrypt(new int[]{1855, 80, 79, 75, 96, 76, 94, 82, 79, 83, 90}), 1);
                    if (step != -1) {
                        json.put(decrypt_string.decrypt(new int[]{7432, 109, 126, 109, 102, 124, 87, 122, 109, 123}),
                                step);
                    }
                    if (!TextUtils.isEmpty(message)) {
                        json.put(decrypt_string.decrypt(new int[]{38752, 20, 25, 16, 5}), message);
                    }
                    // The carrier is set only after every put succeeds; an exception before this
                    // point sends the record with its type alone.
                    reportInfo.setCarrier(json.toString());
                } catch (Throwable e) {
                }
                return reportInfo;
            }
        }, decrypt_string.decrypt(new int[]{14187, 14, 5, 8, 25, 18, 27, 31, 52, 31, 25, 10, 8, 0}), true);
    }

    /**
     * The code travels in the record's network type field, and the carrier is never set.
     */
    public void reportCode(final int code) {
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{37792, 200, 193, 211, 255, 208, 210, 197, 255, 210,
                                197, 209})).setNetworkType(code);
            }
        }, decrypt_string.decrypt(new int[]{36776, 192, 201, 219, 247, 216, 218, 205, 247, 218, 205, 217}), true);
    }

    /**
     * value goes into the network type. The single carrier field is 1 when value is 0 and 0 for
     * any other value, e.g. 3 gives 0.
     */
    public void reportFlag(final int value) {
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                JSONObject json = new JSONObject();
                json.put(decrypt_string.decrypt(new int[]{8918, 176, 179, 162, 181, 190, 137, 183, 178, 187}),
                        value == 0 ? 1 : 0);
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{49252, 2, 1, 16, 7, 12, 59, 5, 0, 9, 59, 23, 16, 5,
                                16, 17, 23})).setNetworkType(value).setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{53805, 75, 72, 89, 78, 69, 114, 76, 73, 64, 114, 94, 89, 76, 89, 88, 94}),
                true);
    }

    /**
     * The count is carried as the network type, with no carrier.
     */
    public void reportCount(final int count) {
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{58587, 188, 190, 175, 132, 186, 191, 132, 184, 186,
                                184, 179, 190, 132, 189, 186, 178, 183, 190, 191})).setNetworkType(count);
            }
        }, decrypt_string.decrypt(new int[]{25424, 55, 53, 36, 15, 49, 52, 15, 51, 49, 51, 56, 53, 15, 54, 49, 57, 60,
                53, 52}), true);
    }

    /**
     * A null value returns early. The raw string itself is the carrier, and the timestamp is taken
     * in seconds when call() runs.
     */
    public void reportUrl(final String value) {
        if (value == null) {
            return;
        }
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{8418, 135, 144, 144, 141, 144, 189, 131, 134, 189,
                                139, 140, 132, 141})).setTimestamp(System.currentTimeMillis() / 1000)
                        .setCarrier(value);
            }
        }, decrypt_string.decrypt(new int[]{61216, 69, 82, 82, 79, 82, 127, 65, 68, 127, 73, 78, 70, 79}), true);
    }

    /**
     * Same as reportTaskData. It is the two-argument helper that the error, boolean, event-data,
     * object and dialog reports below go through.
     */
    public void submitRequest(ReportCallable reportCallable, String tag) {
        EventService.getReporter().sendTask(reportCallable, tag, true);
    }

    /**
     * Delegates with a null payload, which putOpt then leaves out of the carrier.
     */
    public void reportError(String network, Throwable error) {
        reportErrorDetail(network, null, error);
    }

    /**
     * putOpt writes nothing when its value is null, so the carrier holds only the network, payload
     * and error that were supplied. The error key string is reused as the record type, while a
     * different string is the tag.
     */
    public void reportErrorDetail(final String network, final JSONObject payload, final Throwable error) {
        submitRequest(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                JSONObject json = new JSONObject();
                json.putOpt(decrypt_string.decrypt(new int[]{23894, 37, 53, 51, 56, 51}), network);
                json.putOpt(decrypt_string.decrypt(new int[]{36974, 1, 12, 4, 11, 13, 26}), payload);
                String errorKey = decrypt_string.decrypt(new int[]{14420, 49, 44, 55, 49, 36, 32, 61, 59, 58});
                json.putOpt(errorKey, error);

                return ReportInfo.create().setType(errorKey).setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{13391, 42, 55, 44, 42, 63, 59, 38, 32, 33}));
    }

    /**
     * The boolean is written as a JSON boolean rather than as 1 or 0.
     */
    public void reportBoolean(final boolean valid) {
        submitRequest(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                JSONObject json = new JSONObject();
                json.put(decrypt_string.decrypt(new int[]{11690, 217, 223, 201, 201, 207, 217, 217}), valid);
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{53854, 50, 55, 40, 59, 1, 55, 48, 55, 42, 1, 45, 43,
                                61, 61, 59, 45, 45})).setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{14924, 32, 37, 58, 41, 19, 37, 34, 37, 56, 19, 63, 57, 47, 47, 41, 63, 63}));
    }

    /**
     * type is both the record type and the tag. A non-null adModel adds its slot id and package
     * name. The carrier is set only for a non-null extra, which is serialized when call() runs.
     */
    public void reportEventData(final AdModel adModel, final String type, final JSONObject extra) {
        submitRequest(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                ReportInfo reportInfo = ReportInfo.create().setType(type);
                AdModel model = adModel;
                if (model != null) {
                    reportInfo.setAdSlotId(model.getAdSlotId()).setPackageName(adModel.getPackageName());
                }
                JSONObject data = extra;
                if (data != null) {
                    reportInfo.setCarrier(data.toString());
                }
                return reportInfo;
            }
        }, type);
    }

    /**
     * Passes a null extra, so the record has no carrier.
     */
    public void reportEventName(AdModel adModel, String type) {
        reportEventData(adModel, type, null);
    }

    /**
     * A null object returns early; otherwise the object is serialized when call() runs, as in
     * reportObject.
     */
    public void reportObjectCallable(final JSONObject json) {
        if (json == null) {
            return;
        }
        submitRequest(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{45753, 251, 236, 247, 220, 205, 206, 214, 203, 210,
                                235, 216, 205, 208, 215, 222, 235, 220, 201, 214, 203, 205}))
                        .setCarrier(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{23393, 35, 52, 47, 4, 21, 22, 14, 19, 10, 51, 0, 21, 8, 15, 6, 51, 4, 17,
                14, 19, 21}));
    }

    /**
     * Static and independent of the singleton. It builds an ExtendedReport directly instead of
     * calling ReportInfo.create(), writes a fixed code of 4300, leaves out a null message or
     * payload through putOpt, and queues with false as the third argument.
     */
    public static void reportPlainPairLog(final String message, final String payload) {
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                ReportInfo<ExtendedReport> report = new ExtendedReport();
                JSONObject json = new JSONObject();
                // A JSONException from put is not caught and leaves call() by exception.
                json.putOpt(decrypt_string.decrypt(new int[]{44017, 156, 148, 130, 130, 144, 150, 148}), message);
                json.put(decrypt_string.decrypt(new int[]{7626, 169, 165, 174, 175}), 4300);
                json.putOpt(decrypt_string.decrypt(new int[]{12470, 198, 218, 195, 209, 223, 216, 233, 198, 215, 213,
                        221, 215, 209, 211, 233, 216, 215, 219, 211}), payload);
                report.setCarrier(json.toString());
                return report;
            }
        }, decrypt_string.decrypt(new int[]{27965, 77, 81, 72, 90, 84, 83, 98, 81, 82, 92, 89, 98, 91, 92, 84, 81, 88,
                89}), false);
    }

    /**
     * Same pattern as reportSummary, reportDetailObject and reportRecord: a null check, then
     * serialization only inside call(), with a type string and a matching tag string of its own.
     */
    public void reportObject(final JSONObject json) {
        if (json == null) {
            return;
        }
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                ReportInfo reportInfo = ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{60020, 26, 17, 0, 43, 5, 0, 13, 43, 23, 27, 25, 4, 21,
                                6, 17}));
                reportInfo.setCarrier(json.toString());
                return reportInfo;
            }
        }, decrypt_string.decrypt(new int[]{44620, 34, 41, 56, 19, 61, 56, 53, 19, 47, 35, 33, 60, 45, 62, 41}), true);
    }

    /**
     * A null object sends nothing; later edits to the object can still reach the record if the
     * task runs after this method returns.
     */
    public void reportSummary(final JSONObject json) {
        if (json == null) {
            return;
        }
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                ReportInfo reportInfo = ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{21378, 230, 231, 244, 235, 225, 231, 221, 243, 246,
                                251, 221, 225, 237, 239, 242, 227, 240, 231}));
                reportInfo.setCarrier(json.toString());
                return reportInfo;
            }
        }, decrypt_string.decrypt(new int[]{47653, 65, 64, 83, 76, 70, 64, 122, 84, 81, 92, 122, 70, 74, 72, 85, 68, 87,
                64}), true);
    }

    /**
     * As in reportSummary, the object is read only when call() runs.
     */
    public void reportDetailObject(final JSONObject json) {
        if (json == null) {
            return;
        }
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                ReportInfo reportInfo = ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{59716, 32, 33, 50, 45, 39, 33, 27, 38, 61, 48, 33, 38,
                                33, 42, 39, 44}));
                reportInfo.setCarrier(json.toString());
                return reportInfo;
            }
        }, decrypt_string.decrypt(new int[]{53332, 48, 49, 34, 61, 55, 49, 11, 54, 45, 32, 49, 54, 49, 58, 55, 60}),
                true);
    }

    /**
     * As in reportSummary, the object is read only when call() runs.
     */
    public void reportRecord(final JSONObject json) {
        if (json == null) {
            return;
        }
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                ReportInfo reportInfo = ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{56554, 152, 143, 132, 142, 143, 152, 181, 158, 131,
                                135, 143, 133, 159, 158, 181, 133, 154, 158}));
                reportInfo.setCarrier(json.toString());
                return reportInfo;
            }
        }, decrypt_string.decrypt(new int[]{29695, 141, 154, 145, 155, 154, 141, 160, 139, 150, 146, 154, 144, 138,
                139, 160, 144, 143, 139}), true);
    }

    /** Reports that the SDK showed its simple dialog for the ad. */
    public void report(final String adId) {
        // The ad id is passed straight through as the carrier, and the same literal serves as both
        // the record type and the tag.
        submitRequest(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                return ReportInfo.create().setType("simple_dialog").setCarrier(adId);
            }
        }, "simple_dialog");
    }
}
