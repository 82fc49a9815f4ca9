/*
 * Turns a CrashRecord into a JSON report with sdk, product, device, state and error sections,
 * encodes it with PayloadEncoder and writes it atomically into the crash directory under the
 * record's id. The encoded bytes and the target file are stored back on the record, so later
 * stages can reuse them. Build, encoding and write failures are not thrown; they are sent as
 * report events with code 0, 1 or 2.
 */
package com.qq.e.comm.plugin.crashreport;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.device.NetworkInfo2;
import com.qq.e.comm.plugin.crash.CrashConfig;
import com.qq.e.comm.plugin.crash.PayloadEncoder;
import com.qq.e.comm.plugin.encoding.Encodings;
import com.qq.ads.comm.plugin.util.ActivityTracker2;
import com.qq.ads.comm.plugin.util.CommonUtil;
import com.qq.ads.comm.plugin.util.CpuAbiUtil;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.NetworkUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CrashFileWriter implements CrashStage {

    /**
     * Reads a Settings.Secure value whose key is a fixed string passed through base64 decoding.
     * Any failure while decoding or reading returns a fixed fallback string instead of throwing,
     * so the device section is still built.
     */
    private String readAndroidId(Context context) {
        String pKey = decrypt_string.decrypt(new int[]{29739,114,70,83,26,113,115,121,93,73,24,121,68,115,25,30,67,73,124,126,22});
        try {
            String key = CommonUtil.decodeBase64(pKey);
            return Settings.Secure.getString(context.getContentResolver(), key);
        } catch (Throwable ignored) {
            return decrypt_string.decrypt(new int[]{54561});
        }
    }

    /**
     * Produces one JSON object per frame, in order. A null trace yields an empty array rather than
     * an error.
     */
    private JSONArray toJsonArray(StackTraceElement[] stackTrace) throws JSONException {
        JSONArray ret = new JSONArray();
        if (stackTrace == null) {
            return ret;
        }

        for (StackTraceElement se : stackTrace) {
            JSONObject frame = new JSONObject();
            String fileName;
            // Native frames carry no source file, so a fixed placeholder name is stored.
            // Non-native frames with an unknown file get a different fixed placeholder.
            if (se.isNativeMethod()) {
                fileName = decrypt_string.decrypt(new int[]{14044,146,189,168,181,170,185,252,145,185,168,180,179,184});
            } else {
                fileName = se.getFileName();
                if (fileName == null)
                    fileName = decrypt_string.decrypt(new int[]{65230,155,160,165,160,161,185,160,238,157,161,187,188,173,171});
            }
            frame.put(decrypt_string.decrypt(new int[]{40747,68,73,65,78,72,95,116,69,74,70,78}), fileName);
            String method = se.getClassName() + decrypt_string.decrypt(new int[]{42643,189}) + se.getMethodName();
            frame.put(decrypt_string.decrypt(new int[]{46121,90,80,68,75,70,69,118,71,72,68,76}), method);

            // StackTraceElement reports a negative line number when the line is unknown, so the
            // line key is left out in that case instead of storing a negative value.
            int line = se.getLineNumber();
            if (line >= 0) {
                frame.put(decrypt_string.decrypt(new int[]{63767,100,110,122,117,120,123,72,118,115,115,101,72,120,113,113,100,114,99}), line);
            }
            ret.put(frame);
        }
        return ret;
    }

    private JSONObject buildSdkInfo() throws JSONException {
        JSONObject sdk = new JSONObject();
        String name = CrashConfig.getName();
        sdk.put(decrypt_string.decrypt(new int[]{42435,162,179,179,138,167}), name);
        // The text version joins versionName and versionCode with a fixed separator, while the
        // next key stores the code alone as a number.
        String ver = CrashConfig.getVersionName() + decrypt_string.decrypt(new int[]{61700,42}) + CrashConfig.getVersionCode();
        sdk.put(decrypt_string.decrypt(new int[]{25599,137,154,141}), ver);
        int iver = CrashConfig.getVersionCode();
        sdk.put(decrypt_string.decrypt(new int[]{50814,14,8}), iver);
        // The debug key is present only in debug builds; its absence means a non-debug build.
        if (CrashConfig.isDebug()) {
            sdk.put(decrypt_string.decrypt(new int[]{32857,55,41}), 1);
        }
        return sdk;
    }

    private JSONObject buildProductInfo(NetworkInfo2 pluginLoader) throws JSONException {
        JSONObject product = new JSONObject();
        String name = pluginLoader.getName();
        product.put(decrypt_string.decrypt(new int[]{14104,104,115,127}), name);
        String ver = pluginLoader.getVersion();
        product.put(decrypt_string.decrypt(new int[]{9927,177,162,181}), ver);
        return product;
    }

    private JSONObject buildErrorInfo(NetworkInfo2 pluginLoader, CrashRecord cr) throws JSONException {
        JSONObject error = new JSONObject();
        // The error number is the uuid part of the record id, which ties the report to its crash
        // file.
        String errno = cr.uuid;
        error.put(decrypt_string.decrypt(new int[]{45591,116,101,118,100,127,94,83}), errno);
        String eid = pluginLoader.getId();
        error.put(decrypt_string.decrypt(new int[]{44813,125,127,98,110,104,126,126}), eid);
        String tname = cr.thread.getName();
        error.put(decrypt_string.decrypt(new int[]{42742,130,158,132,147,151,146}), tname);
        long tid = cr.thread.getId();
        error.put(decrypt_string.decrypt(new int[]{42847,54,49,59,58,39}), tid);
        long ts = cr.timestamp;
        error.put(decrypt_string.decrypt(new int[]{63047,51,46,42,34}), ts);
        error.put(decrypt_string.decrypt(new int[]{30775,67,78,71,82}), decrypt_string.decrypt(new int[]{10106,48,27,12,27}));
        Class<? extends Throwable> tcls;
        Throwable t = cr.throwable;
        tcls = t.getClass();
        String tcname = tcls.getName();
        // Unwraps one level only: when the throwable has a cause and its class name starts with
        // none of the three fixed prefixes, the cause's class name and message are reported
        // instead. The stack below still comes from the record, that is, the outer throwable's
        // frames.
        if (t.getCause() != null && !tcname.startsWith(decrypt_string.decrypt(new int[]{64797,119,124,107,124}))
                && !tcname.startsWith(decrypt_string.decrypt(new int[]{7432,105,102,108,122,103,97,108})) && !tcname.startsWith(decrypt_string.decrypt(new int[]{40446,149,145,138,146,151,144}))) {
            t = t.getCause();
            tcname = t.getClass().getName();
        }
        error.put(decrypt_string.decrypt(new int[]{9683,189,178,190,182}), tcname);
        String msg = t.getMessage();
        error.put(decrypt_string.decrypt(new int[]{61501,79,88,92,78,82,83}), msg);
        JSONArray stack = toJsonArray(cr.stackTrace);
        error.put(decrypt_string.decrypt(new int[]{39816,251,252,233,235,227,252,250,233,235,237}), stack);
        return error;
    }

    /**
     * Sends event 9801002 with the given code. The throwable's message is attached only when a
     * throwable is passed.
     */
    private void reportError(int code, Throwable t) {
        ReportEvent event = new ReportEvent(9801002);
        if (t != null) {
            ReportParams2 params = new ReportParams2();
            String desc = t.getMessage();
            params.put(decrypt_string.decrypt(new int[]{15320,183,172}), desc);
            event.setParams(params);
        }
        event.setCode(code);
        ReportManager.report(event);
    }

    private JSONObject buildDeviceInfo(Context context) throws JSONException {
        JSONObject device = new JSONObject();
        // A constant 2 is written under this key on every report.
        device.put(decrypt_string.decrypt(new int[]{50573,226,254}), 2);
        int sver = Build.VERSION.SDK_INT;
        device.put(decrypt_string.decrypt(new int[]{55388,51,47,10,57,46}), sver);
        int tver = context.getApplicationInfo().targetSdkVersion;
        device.put(decrypt_string.decrypt(new int[]{47788,216,203,216,250,201,222}), tver);
        String adid = readAndroidId(context);
        device.put(decrypt_string.decrypt(new int[]{18395,181,186,182,190}), adid);
        String brand = Build.BRAND;
        device.put(decrypt_string.decrypt(new int[]{36041,171,187,168,167,173}), brand);
        String model = Build.MODEL;
        device.put(decrypt_string.decrypt(new int[]{3582,147,145,154,155,146}), model);
        String arch = CpuAbiUtil.getCpuAbi();
        device.put(decrypt_string.decrypt(new int[]{39627,170,185,168,163}), arch);
        return device;
    }

    /**
     * Sections are built in a fixed order. Any exception from a builder or a getter propagates to
     * handle, which reports it as code 0.
     */
    private JSONObject buildReport(CrashRecord cr) throws Throwable {
        Context context = CrashConfig.getContext();
        NetworkInfo2 pluginLoader = PluginManager.getInstance().getPluginLoader();
        JSONObject report = new JSONObject();

        JSONObject sdk = buildSdkInfo();
        report.put(decrypt_string.decrypt(new int[]{16430,93,74,69}), sdk);

        JSONObject product = buildProductInfo(pluginLoader);
        report.put(decrypt_string.decrypt(new int[]{26877,156,141,141}), product);

        JSONObject device = buildDeviceInfo(context);
        report.put(decrypt_string.decrypt(new int[]{3741,249,248,235,244,254,248}), device);

        JSONObject state = buildStateInfo(cr);
        report.put(decrypt_string.decrypt(new int[]{61580,255,248,237,248,233}), state);

        JSONObject error = buildErrorInfo(pluginLoader, cr);
        report.put(decrypt_string.decrypt(new int[]{58196,55,38,53,39,60}), error);

        return report;
    }

    private JSONObject buildStateInfo(CrashRecord cr) throws JSONException {
        JSONObject state = new JSONObject();
        // The foreground flag is added only when ActivityTracker2 reports the app as in the
        // foreground.
        if (ActivityTracker2.getInstance().isForeground()) {
            state.put(decrypt_string.decrypt(new int[]{43745,135,142,147,132,134,147,142,148,143,133}), 1);
        }
        // Stores the start time from CrashConfig as given. The record's uptime below is the crash
        // time minus this start time, in milliseconds.
        long uptime = CrashConfig.getStartTime();
        state.put(decrypt_string.decrypt(new int[]{16968,33,60}), uptime);
        String network = NetworkUtils.getCurrentNetworkType().getName();
        state.put(decrypt_string.decrypt(new int[]{59298,204,199,214}), network);
        long crashUptime = cr.uptime;
        state.put(decrypt_string.decrypt(new int[]{41274,86,83,92,95}), crashUptime);
        return state;
    }

    @Override
    public boolean handle(CrashRecord cr) {
        try {
            JSONObject report = buildReport(cr);
            // An empty report is reported as code 1 and returns true without encoding or writing
            // anything.
            if (report.length() == 0) {
                reportError(1, null);
                return true;
            }
            byte[] payload = PayloadEncoder.encode(report.toString().getBytes(Encodings.CHARSET));
            // A null or empty encoder result is reported as code 2 and likewise returns true with
            // nothing written.
            if (payload == null || payload.length == 0) {
                reportError(2, null);
                return true;
            }
            cr.payload = payload;
            // cr.file is set before the write, so it already names the target even if
            // writeBytesAtomically throws. That exception is caught below and reported as code 0.
            File file = new File(CrashConfig.getCrashDir(), cr.recordId);
            cr.file = file;
            FileUtils2.writeBytesAtomically(file, payload);
        } catch (Throwable t) {
            reportError(0, t);
        }
        // False is returned both after a successful write and after a caught failure.
        return false;
    }
}
