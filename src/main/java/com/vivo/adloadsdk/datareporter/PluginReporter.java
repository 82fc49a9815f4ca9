package com.vivo.adloadsdk.datareporter;

import android.os.Bundle;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.AdDownloadInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * Static helpers that build a fresh string map for each plugin event and pass it to the report
 * object held by LightApp.
 */
public class PluginReporter {

    /**
     * 上报 Bundle 中携带的插件异常信息
     */
    public static void reportBundleError(Bundle bundle, Exception e, int code) {
        // A Bundle without this key gives 0, and that 0 is still looked up and reported as the
        // plugin id.
        int pluginId = bundle.getInt(decrypt_string.decrypt(new int[]{2846, 110, 114, 107, 121, 119, 112, 65, 119, 122}));
        String error = bundle.getString(decrypt_string.decrypt(new int[]{26828, 188, 160, 185, 171, 165, 162, 147, 188,
                173, 171, 169}));
        AdDownloadInfo property = LightApp.getInstance().findPluginById(pluginId);

        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{24458, 250, 230, 255, 237, 227, 228, 217, 252}), String.valueOf(pluginId));
        map.put(decrypt_string.decrypt(new int[]{51344, 224, 241, 247, 245}), error);
        // The position is added only when the id matches a known plugin. The event is still sent
        // without it.
        if (property != null) {
            map.put(decrypt_string.decrypt(new int[]{22894, 24, 11, 28, 29, 7, 1, 0}), String.valueOf(property.position));
        }
        // With no exception the stack key is left out entirely rather than filled with the
        // placeholder.
        if (e != null) {
            map.put(decrypt_string.decrypt(new int[]{31105, 236, 242, 230}), toStackTraceString(e));
        }
        map.put(decrypt_string.decrypt(new int[]{33453, 221, 193, 216, 202, 196, 195, 225, 194, 204, 201, 254, 217, 204,
                217, 216, 222}), String.valueOf(code));
        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{52549, 117, 117, 125, 119, 114, 57, 117, 117, 115}), map);
    }

    public static void reportPluginFailure(AdDownloadInfo info, String error, Exception e) {
        // A null info drops the event, so nothing is reported for it.
        if (info == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{8769, 55, 36, 51, 50, 40, 46, 47}), String.valueOf(info.position));
        map.put(decrypt_string.decrypt(new int[]{19524, 48, 61, 52, 33}), error);
        // e may be null here. toStackTraceString then returns its fixed placeholder, so this key
        // is always present.
        map.put(decrypt_string.decrypt(new int[]{61941, 152, 134, 146}), toStackTraceString(e));
        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{37323, 251, 251, 243, 249, 254, 183, 251, 251, 253}), map);
    }

    public static void reportPluginException(AdDownloadInfo info, Exception e) {
        if (info == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{62981, 117, 105, 112, 98, 108, 107, 86, 115}), String.valueOf(info.position));
        map.put(decrypt_string.decrypt(new int[]{10468, 137, 151, 131}), toStackTraceString(e));
        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{36790, 134, 134, 142, 132, 128, 202, 134, 134, 128}), map);
    }

    /**
     * 上报插件的状态
     *
     * @param info       插件信息
     * @param exist      状态标志
     * @param last_error 错误码，为 0 时不上报
     */
    public static void reportPluginState(AdDownloadInfo info, boolean exist, int last_error ) {
        // A null info sends nothing. title and version go through String.valueOf, so a null
        // reference is reported as the text "null".
        if (info == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{63803, 75, 87, 78, 92, 82, 85, 104, 77}), String.valueOf(info.position));
        map.put(decrypt_string.decrypt(new int[]{63541, 69, 89, 64, 82, 92, 91, 102, 67, 123}), String.valueOf(info.title));
        map.put(decrypt_string.decrypt(new int[]{38776, 8, 20, 13, 31, 17, 22, 57, 8, 17, 46, 29, 10, 11, 17, 23, 22}),
                String.valueOf(info.version));
        // The flag is sent as one of two fixed short strings, never as a boolean.
        map.put(decrypt_string.decrypt(new int[]{44792, 136, 148, 141, 159, 145, 150, 187, 144, 157, 155, 147, 170, 157,
                139, 141, 148, 140}), exist ? decrypt_string.decrypt(new int[]{13915, 106}) : decrypt_string.decrypt(new int[]{33746, 226}));
        // A code of 0 means no error, so the key is left out. Every other value, negatives
        // included, is sent.
        if (last_error != 0) {
            map.put(decrypt_string.decrypt(new int[]{20108, 254, 233, 237, 255, 227, 226}), String.valueOf(last_error));
        }
        // These three are put in as they are. HashMap accepts null values, so they may reach the
        // report as null.
        map.put(decrypt_string.decrypt(new int[]{51755, 94, 89, 71}), info.filePath);
        map.put(decrypt_string.decrypt(new int[]{58364, 145, 152, 201}), info.downloadUrl);
        map.put(decrypt_string.decrypt(new int[]{48042, 217, 222, 216, 203, 222, 207, 205, 211, 227, 206}), info.checksum);
        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{55841, 19, 21, 18}), map);
    }

    /**
     * 收集插件信息
     *
     * @param itemInfo   插件信息
     * @param errorMsg   错误详细信息
     * @param last_error 错误码
     */
    public static void collectPluginInfo(AdDownloadInfo itemInfo, String errorMsg, int last_error, long time, String filePath, Exception e) {
        if (itemInfo == null) return;
        HashMap map = new HashMap();
        map.put(decrypt_string.decrypt(new int[]{37386, 122, 102, 127, 109, 99, 100, 89, 124}), String.valueOf(itemInfo.position));
        map.put(decrypt_string.decrypt(new int[]{9975, 135, 155, 130, 144, 158, 153, 164, 129, 185}), String.valueOf(itemInfo.title));
        map.put(decrypt_string.decrypt(new int[]{60189, 109, 113, 104, 122, 116, 115, 92, 109, 116, 75, 120, 111, 110,
                116, 114, 115}), String.valueOf(itemInfo.version));
        map.put(decrypt_string.decrypt(new int[]{55147, 27, 10, 12, 14}), errorMsg);
        if (e != null) {
            map.put(decrypt_string.decrypt(new int[]{10509, 127, 104, 108, 126, 98, 99}), toStackTraceString(e));
        }
        // time and last_error are always stored, even when they are 0.
        map.put(decrypt_string.decrypt(new int[]{16360, 132, 135, 137, 140, 188, 129, 133, 141}), String.valueOf(time));
        map.put(decrypt_string.decrypt(new int[]{60410, 138, 150, 143, 157, 147, 148, 182, 149, 155, 158, 169, 142, 155,
                142, 143, 137}), String.valueOf(last_error));
        map.put(decrypt_string.decrypt(new int[]{59307, 216, 223, 217, 202, 223, 206, 204, 210, 226, 207}), String.valueOf(itemInfo.checksum));
    }

    /**
     * 功能描述：插件操作消耗的时间
     */
    public static void reportPluginCost(AdDownloadInfo itemInfo, int last_errorNo, long time, Exception e) {
        if (itemInfo == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{54885, 21, 9, 16, 2, 12, 11, 54, 19}), String.valueOf(itemInfo.position));
        map.put(decrypt_string.decrypt(new int[]{42286, 94, 66, 91, 73, 71, 64, 125, 88, 96}), String.valueOf(itemInfo.title));
        map.put(decrypt_string.decrypt(new int[]{12114, 34, 62, 39, 53, 59, 60, 19, 34, 59, 4, 55, 32, 33, 59, 61, 60}),
                String.valueOf(itemInfo.version));
        if (e != null) {
            map.put(decrypt_string.decrypt(new int[]{11019, 121, 110, 106, 120, 100, 101}), toStackTraceString(e));
        }
        // The elapsed time is stored exactly as the caller passes it. No unit conversion happens
        // here.
        map.put(decrypt_string.decrypt(new int[]{11635, 31, 28, 18, 23, 39, 26, 30, 22}), String.valueOf(time));
        // Unlike reportPluginState, the error number is sent even when it is 0.
        map.put(decrypt_string.decrypt(new int[]{22706, 194, 222, 199, 213, 219, 220, 254, 221, 211, 214, 225, 198, 211,
                198, 199, 193}), String.valueOf(last_errorNo));
        map.put(decrypt_string.decrypt(new int[]{46415, 60, 59, 61, 46, 59, 42, 40, 54, 6, 43}), String.valueOf(itemInfo.checksum));
        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{63219, 193, 199, 199}), map);
    }

    public static void reportPluginCode(AdDownloadInfo info, int errorNo, Exception e) {
        if (info == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{42947, 181, 166, 177, 176, 170, 172, 173}), String.valueOf(info.position));
        if (e != null) {
            map.put(decrypt_string.decrypt(new int[]{51874, 207, 209, 197}), toStackTraceString(e));
        }
        map.put(decrypt_string.decrypt(new int[]{24003, 179, 175, 182, 164, 170, 173, 143, 172, 162, 167, 144, 183, 162,
                183, 182, 176}), String.valueOf(errorNo));
        LightApp.getInstance().getReport().reportEvent(decrypt_string.decrypt(new int[]{19188, 196, 196, 204, 198, 198, 136, 196, 196, 194}), map);
    }

    /**
     * 功能描述：将异常转换为字符串
     *
     * @param e 输入异常
     * @return 异常堆栈字符串
     */
    public static String toStackTraceString(Exception e) {
        // A null exception gives a fixed non-null placeholder, so map values built from this
        // method are never null.
        if (e == null) return decrypt_string.decrypt(new int[]{34090});

        String result;
        StringWriter sw = new StringWriter();
        try {
            PrintWriter writer = new PrintWriter(sw);
            e.printStackTrace(writer);
            result = sw.toString();
        } catch (Exception e2) {
            e2.printStackTrace();
            result = sw.toString();
        }
        return result;
    }
}
