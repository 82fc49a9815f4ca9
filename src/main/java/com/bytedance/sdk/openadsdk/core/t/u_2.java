/*
 * Builds, compresses and encodes batched event-log uploads for the lb interface that this class
 * implements. The public u(List, boolean) turns a non-empty batch into a JSON envelope. It first
 * reads timeout and retry values from the first item into the shared fields f and z_3. It then
 * copies each item's JSON into an array and attaches a header made by the private u(List, boolean,
 * boolean). The byte[] overrides gzip that envelope through f(JSONObject) and then encode it along
 * one of two paths chosen by a numeric level. The remaining overrides return limits with fallback
 * defaults, endpoint strings and flags taken from other SDK classes.
 */
package com.bytedance.sdk.openadsdk.core.t;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.embedapplog.util.TTEncryptUtils;
import com.bytedance.sdk.component.utils.p;
import com.bytedance.sdk.component.utils.z;
import com.bytedance.sdk.component.x.u.f;
import com.bytedance.sdk.component.x.u.lb;
import com.bytedance.sdk.openadsdk.core.device.iu;
import com.bytedance.sdk.openadsdk.core.device.jq;
import com.bytedance.sdk.openadsdk.core.device.nf;
import com.bytedance.sdk.openadsdk.core.device.uy;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.d_2;
import com.bytedance.sdk.openadsdk.core.kd_2;
import com.bytedance.sdk.openadsdk.core.sc_2;
import com.bytedance.sdk.openadsdk.core.um_2;
import com.bytedance.sdk.openadsdk.core.appinfo.u;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the static instance below exists, because the constructor is private, so the cached fields
 * are shared by every caller of this provider.
 */
public class u_2 implements lb {

    public static final u_2 u_4 = new u_2();

    /**
     * Caches the label from u(Context); the header builder fills it when it is empty and reuses it
     * afterwards.
     */
    private String it;
    /**
     * Timeout taken from the first item of the most recent batch; it stays 0 until a non-zero
     * value is parsed, and it is copied into every header.
     */
    private long f;
    /**
     * Retry count, kept the same way as f: only a non-zero parsed value replaces it.
     */
    private int z_3;

    private u_2() {
    }

    /**
     * Checks the two oe conditions in order, so the first one wins when both hold. Any Throwable
     * from those checks returns the same label as the final default branch.
     */
    public String u(Context cxt) {
        try {
            if (com.bytedance.sdk.openadsdk.core.a.oe.z(cxt)) {
                return decrypt_string.decrypt(new int[]{12, 120, 122});
            }
            if (com.bytedance.sdk.openadsdk.core.a.oe.f(cxt)) {
                return decrypt_string.decrypt(new int[]{22005, 148, 155, 145, 135, 154, 156, 145, 170, 133, 148, 145});
            }
            return decrypt_string.decrypt(new int[]{472, 185, 182, 188, 170, 183, 177, 188});

        } catch (Throwable t) {
            return decrypt_string.decrypt(new int[]{472, 185, 182, 188, 170, 183, 177, 188});
        }
    }

    /**
     * Fills the batch header; the isTttUser block adds locale, timezone, carrier and app fields
     * only when the batch held the matching event type. A Throwable stops filling, and its message
     * is logged. The partly filled object is still returned, so this method never yields null.
     */
    private JSONObject u(List<f> items, boolean isTttUser, boolean needRealTimeReport) {
        JSONObject params = new JSONObject();
        Context cxt = ag_2.getContext();
        try {
            if (isTttUser) {
                params.put(decrypt_string.decrypt(new int[]{46073, 138, 157, 146, 166, 143, 156, 139, 138, 144, 150, 151}), sc_2.z);
                params.put(decrypt_string.decrypt(new int[]{28653, 137, 132, 158, 157, 129, 140, 148, 178, 131, 140, 128, 136}), u.ci());
                params.put(decrypt_string.decrypt(new int[]{37759, 30, 15, 15, 32, 9, 26, 13, 12, 22, 16, 17}), u.it());
                params.put(decrypt_string.decrypt(new int[]{26758, 246, 231, 229, 237, 231, 225, 227}), jq.oe());
                params.put(decrypt_string.decrypt(new int[]{28474, 72, 95, 93, 83, 85, 84}), Locale.getDefault().getCountry());
                params.put(decrypt_string.decrypt(new int[]{47972, 16, 30, 59, 10, 5, 9, 1}), Calendar.getInstance().getTimeZone().getID());
                // Offset in seconds, including daylight saving at the current instant; for
                // example, UTC+8 gives 28800000 / 1000 = 28800.
                params.put(decrypt_string.decrypt(new int[]{8001, 53, 59, 30, 46, 39, 39, 50, 36, 53}), Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()) / 1000);
                // Only the first entry of the returned list is sent; a null or empty list leaves
                // the field out.
                ArrayList<String> carrier = z.u(cxt, decrypt_string.decrypt(new int[]{4322, 175, 166, 215}));
                if (carrier != null && !carrier.isEmpty()) {
                    params.put(decrypt_string.decrypt(new int[]{58248, 251, 225, 239, 215, 224, 233, 251, 224}), carrier.get(0));
                }

                params.put(decrypt_string.decrypt(new int[]{38263, 1, 18, 5, 4, 30, 24, 25, 40, 20, 24, 19, 18}), jq.d());
            }
            params.put(decrypt_string.decrypt(new int[]{60199, 82, 70}), jq.x());
            // Lets i.u add its own fields into the same params object before the remaining keys
            // are written.
            com.bytedance.sdk.openadsdk.i.u.z(cxt, params);
            params.put(decrypt_string.decrypt(new int[]{50546, 29, 2, 23, 28, 7, 22, 27, 22}), um_2.ci());
            params.put(decrypt_string.decrypt(new int[]{57149, 82, 92, 84, 89}), uy.u());
            params.put(decrypt_string.decrypt(new int[]{27713, 32, 37, 30, 50, 37, 42, 30, 55, 36, 51, 50, 40, 46, 47}), sc_2.z);
            params.put(decrypt_string.decrypt(new int[]{33094, 54, 42, 51, 33, 47, 40, 25, 48, 35, 52, 53, 47, 41, 40}), decrypt_string.decrypt(new int[]{63108, 178, 170, 176, 170, 178, 170, 178}));
            params.put(decrypt_string.decrypt(new int[]{63823, 38, 60, 16, 63, 35, 58, 40, 38, 33}), sc_2.u());
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put(decrypt_string.decrypt(new int[]{25390, 77, 66, 71, 75, 64, 90, 113, 71, 94, 88, 26}), com.bytedance.sdk.openadsdk.core.a.oe.u((String) null));
            deviceInfo.put(decrypt_string.decrypt(new int[]{24005, 166, 169, 172, 160, 171, 177, 154, 172, 181, 179, 243}), com.bytedance.sdk.openadsdk.core.a.oe.dr());

            params.put(decrypt_string.decrypt(new int[]{27376, 147, 133, 131, 132, 159, 157}), deviceInfo);
            params.put(decrypt_string.decrypt(new int[]{6048, 211, 201, 205, 255, 207, 208}), um_2.p());
            params.put(decrypt_string.decrypt(new int[]{61245, 79, 82, 82, 73}), needRealTimeReport ? 1 : 0);

            // Whole-hour offset from xz(), which, unlike the seconds value above, ignores daylight
            // saving and is clamped to the range -12 to 12.
            params.put(decrypt_string.decrypt(new int[]{30530, 54, 43, 47, 39, 56, 45, 44, 39}), xz());
            params.put(decrypt_string.decrypt(new int[]{26775, 246, 244, 244, 242, 228, 228}), p.x(cxt));
            params.put(decrypt_string.decrypt(new int[]{22391, 24, 4}), decrypt_string.decrypt(new int[]{31149, 236, 195, 201, 223, 194, 196, 201}));
            params.put(decrypt_string.decrypt(new int[]{61935, 128, 156, 176, 153, 138, 157, 156, 134, 128, 129}), Build.VERSION.RELEASE);
            params.put(decrypt_string.decrypt(new int[]{38678, 121, 101, 73, 119, 102, 127}), Build.VERSION.SDK_INT);
            // Computes the label once and caches it in the field; later headers reuse it without
            // checking the context again.
            if (TextUtils.isEmpty(it)) {
                it = u(cxt);
            }
            params.put(decrypt_string.decrypt(new int[]{2341, 65, 64, 83, 76, 70, 64, 122, 81, 92, 85, 64}), it);
            params.put(decrypt_string.decrypt(new int[]{7342, 202, 203, 216, 199, 205, 203, 241, 195, 193, 202, 203, 194}), um_2.uy());
            params.put(decrypt_string.decrypt(new int[]{61717, 113, 112, 99, 124, 118, 112, 74, 119, 103, 116, 123, 113}), Build.BRAND);
            params.put(decrypt_string.decrypt(new int[]{26272, 196, 197, 214, 201, 195, 197, 255, 205, 193, 206, 213, 198, 193, 195, 212, 213, 210, 197, 210}), Build.MANUFACTURER);
            params.put(decrypt_string.decrypt(new int[]{23257, 181, 184, 183, 190, 172, 184, 190, 188}), Locale.getDefault().getLanguage());
            // Two iu values from the context joined by a fixed separator into one string.
            params.put(decrypt_string.decrypt(new int[]{63324, 46, 57, 47, 51, 48, 41, 40, 53, 51, 50}), iu.ci(cxt) + decrypt_string.decrypt(new int[]{51876, 220}) + iu.it(cxt));
            // The same density value is sent twice: here mapped to a bucket name by u(int), and on
            // the next line as the raw number.
            params.put(decrypt_string.decrypt(new int[]{9971, 151, 154, 128, 131, 159, 146, 138, 172, 151, 150, 157, 128, 154, 135, 138}), u(iu.lb(cxt)));
            params.put(decrypt_string.decrypt(new int[]{7172, 96, 97, 106, 119, 109, 112, 125, 91, 96, 116, 109}), iu.lb(cxt));
            params.put(decrypt_string.decrypt(new int[]{45848, 124, 125, 110, 113, 123, 125, 71, 113, 124}), um_2.z());

            // A non-zero status from the items is sent as a decimal string; zero is replaced by a
            // fixed string instead of "0".
            int status = com.bytedance.sdk.component.x.f.z.u.u(items, com.bytedance.sdk.component.x.f.u_2.ln(decrypt_string.decrypt(new int[]{3760, 211, 195, 218})));
            if (status != 0) {
                params.put(decrypt_string.decrypt(new int[]{36723, 18, 26, 23}), String.valueOf(status));
            } else {
                params.put(decrypt_string.decrypt(new int[]{36723, 18, 26, 23}), decrypt_string.decrypt(new int[]{3724, 189, 191, 187, 189}));
            }
            params.put(decrypt_string.decrypt(new int[]{58136, 106, 119, 117}), d());
            params.put(decrypt_string.decrypt(new int[]{31655, 196, 215, 210, 248, 198, 197, 206}), Build.CPU_ABI);
            params.put(decrypt_string.decrypt(new int[]{40852, 246, 225, 253, 248, 240, 203, 231, 241, 230, 253, 245, 248}), um_2.d());
            // z_3 and f hold what u(f) read from the first item of this batch, because the public
            // builder calls it before building the header.
            params.put(decrypt_string.decrypt(new int[]{55942, 243, 242}), z_3);
            params.put(decrypt_string.decrypt(new int[]{44047, 122, 102, 107}), f);

            params.put(decrypt_string.decrypt(new int[]{25570, 142, 141, 129, 131, 142, 135, 189, 142, 131, 140, 133, 151, 131, 133, 135}), com.bytedance.sdk.openadsdk.core.a.oe.oe());
            // Rounds up to one decimal place; for example, 0.42 becomes ceil(4.2) = 5, which gives
            // 0.5.
            params.put(decrypt_string.decrypt(new int[]{43544, 107, 123, 106, 125, 125, 118, 71, 122, 106, 113, 127, 112, 108}), Math.ceil(com.bytedance.sdk.openadsdk.core.a.oe.d() * 10.0F) / 10.0);
            // The boolean is inverted on the wire: true is sent as 0 and false as 1.
            params.put(decrypt_string.decrypt(new int[]{51362, 203, 209, 253, 209, 193, 208, 199, 199, 204, 253, 205, 196, 196}), com.bytedance.sdk.openadsdk.core.a.oe.u() ? 0 : 1);

            // Guards u.u against a null context, because ag_2.getContext() is not checked earlier.
            if (cxt != null) {
                params.put(decrypt_string.decrypt(new int[]{47439, 43, 32, 56, 33, 35, 32, 46, 43, 16, 44, 39, 46, 33, 33, 42, 35}), u.u(cxt));
            }

            // The value is sent as a string and only when it is positive, so 0 or a negative value
            // leaves the key out.
            if (kd_2.z() > 0L) {
                params.put(decrypt_string.decrypt(new int[]{16045, 222, 206, 223, 200, 200, 195, 222, 197, 194, 217, 242, 217, 196, 192, 200}), String.valueOf(kd_2.z()));
            }

            params.put(decrypt_string.decrypt(new int[]{59525, 232, 235, 230}), um_2.b());
            params.put(decrypt_string.decrypt(new int[]{61303, 26, 20, 20}), um_2.m());
            params.put(decrypt_string.decrypt(new int[]{50178, 114, 99, 108, 93, 97, 109, 102, 103, 93, 113, 103, 112, 107, 99, 110}), decrypt_string.decrypt(new int[]{2071, 38, 39, 39, 39}));
            return params;
        } catch (Throwable throwable) {
            String msg = throwable.getMessage();
            com.bytedance.sdk.component.utils.xz.ln(decrypt_string.decrypt(new int[]{29252, 40, 43, 35, 27, 42, 33, 48}), msg);
        }
        return params;
    }


    /**
     * Builds a string from the nf checks: the i() branch wins over t(), and each adds a fixed
     * prefix. Otherwise the oz() value is used, with a prefix when nf.u accepts it and a separator
     * after it when it is non-empty. The build incremental is appended last. A Throwable leaves
     * whatever was appended so far.
     */
    public static String d() {
        StringBuilder sb = new StringBuilder();
        try {
            if (nf.i()) {
                sb.append(decrypt_string.decrypt(new int[]{53896, 197, 193, 221, 193, 165}));
            } else {
                if (nf.t()) {
                    sb.append(decrypt_string.decrypt(new int[]{20683, 141, 135, 146, 134, 142, 230}));
                } else {
                    String tempS = nf.oz();
                    if (nf.u(tempS)) {
                        sb.append(decrypt_string.decrypt(new int[]{53225, 172, 164, 188, 160, 196}));
                    }
                    if (!TextUtils.isEmpty(tempS)) {
                        sb.append(tempS).append(decrypt_string.decrypt(new int[]{2559, 210}));
                    }
                }
            }

            sb.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable e) {
        }
        return sb.toString();
    }

    /**
     * Returns null for a null or empty batch, or when a JSONException escapes.
     */
    @Override
    public JSONObject u(List<f> items, boolean needRealTimeReport) {
        try {
            if ((items == null) || items.isEmpty()) {
                return null;
            }

            JSONObject params = new JSONObject();
            boolean hasTttUser = false;
            // Must run before the header is built, so that the timeout and retry fields reflect
            // this batch's first item.
            u(items.get(0));
            JSONArray eventArray = new JSONArray();
            // The loop variable it hides the cached label field of the same name inside the loop.
            for (f it : items) {
                JSONObject item = it.x();
                String type = item.optString(decrypt_string.decrypt(new int[]{29012, 49, 34, 49, 58, 32}));

                // Matching items get an extra field from p.z and mark the batch, so the header
                // includes the extended block.
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{1405, 13, 28, 19, 26, 17, 24, 34, 17, 20, 11, 24, 34, 14, 25, 22, 34, 16, 18, 19, 20, 9, 18, 15}), type)) {
                    if (!hasTttUser) {
                        hasTttUser = true;
                    }
                    item.putOpt(decrypt_string.decrypt(new int[]{30086, 232, 242}), p.z(ag_2.getContext()));
                }

                eventArray.put(item);
            }

            // The header is built after the loop because hasTttUser is only known once every item
            // has been checked.
            params.put(decrypt_string.decrypt(new int[]{5097, 129, 140, 136, 141, 140, 155}), u(items, hasTttUser, needRealTimeReport));
            params.put(decrypt_string.decrypt(new int[]{27894, 147, 128, 147, 152, 130, 169, 128, 197}), eventArray);
            params.put(decrypt_string.decrypt(new int[]{57808, 189, 177, 183, 185, 179, 143, 164, 177, 183}), decrypt_string.decrypt(new int[]{29130, 185, 185, 149, 171, 186, 186, 149, 166, 165, 173}));
            params.put(decrypt_string.decrypt(new int[]{59999, 0, 56, 58, 49, 0, 43, 54, 50, 58}), System.currentTimeMillis());
            return params;
        } catch (JSONException busErr) {
            com.bytedance.sdk.component.utils.xz.z(busErr.getMessage());
        }
        return null;
    }

    /**
     * Gzips the envelope first, and a null JSON gives null. A level above 3 uses the dr encoder;
     * for example, 4 takes that path and 3 falls through to TTEncryptUtils over the full length.
     * When dr returns null, xz.u().u is called with 3, -1L and a fixed string, and the null is
     * passed on.
     */
    @Override
    public byte[] u(JSONObject json, int firstStoreItemOf) {
        byte[] datas = f(json);
        if (datas == null) {
            return null;
        }

        if (firstStoreItemOf > 3) {
            byte[] front = com.bytedance.sdk.component.panglearmor.dr.u().u(datas);
            if (front == null) {
                xz.u().u(3, -1L, decrypt_string.decrypt(new int[]{13381, 36, 53, 53, 41, 42, 34}));
            }
            return front;
        }

        return TTEncryptUtils.a(datas, datas.length);
    }

    /**
     * Same gzip and dr path as above, but it returns null unless dr.f() is true and the level is
     * above 3. There is no TTEncryptUtils fallback here.
     */
    @Override
    public byte[] f(JSONObject json, int firstStoreItemOf) {
        byte[] datas = f(json);
        if (datas == null || !com.bytedance.sdk.component.panglearmor.dr.f()) {
            return null;
        }
        if (firstStoreItemOf > 3) {
            byte[] front = com.bytedance.sdk.component.panglearmor.dr.u().u(datas);
            if (front == null) {
                xz.u().u(3, -1L, decrypt_string.decrypt(new int[]{33994, 185, 190, 171, 190, 185}));
            }
            return front;
        }
        return null;
    }

    /**
     * Returns null only for null JSON; the string bytes use the platform default charset.
     */
    private byte[] f(JSONObject json) {
        GZIPOutputStream gzip = null;
        if (json == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
        try {
            gzip = new GZIPOutputStream(baos);
            gzip.write(json.toString().getBytes());
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Closing the gzip stream writes the gzip trailer into baos, so this must happen
            // before toByteArray is read.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return baos.toByteArray();
    }

    /**
     * Intentionally empty: this provider does nothing with the type and items passed here.
     */
    @Override
    public void u(int type, List<f> items) {
    }

    @Override
    public boolean u() {
        return d_2.it().sc();
    }

    @Override
    public String f() {
        return jq.uy();
    }

    @Override
    public long z() {
        // A negative value or Integer.MAX_VALUE falls back to 5000; 0 and other values pass
        // through unchanged.
        long maxSize = ag_2.f().m();
        if (maxSize < 0 || maxSize == Integer.MAX_VALUE) {
            maxSize = 5000;
        }
        return maxSize;
    }

    @Override
    public int it() {
        // The same fallback rule as z(), but the default is 10.
        int maxSize = ag_2.f().c();
        if (maxSize < 0 || maxSize == Integer.MAX_VALUE) {
            maxSize = 10;
        }
        return maxSize;
    }

    @Override
    public com.bytedance.sdk.component.x.u.u.ln ci() {
        // Creates a new oe around the configured value on every call; nothing is cached.
        return new oe(com.bytedance.sdk.openadsdk.core.uy.ci.u().f().f());
    }

    @Override
    public String ln() {
        return jq.um();
    }

    @Override
    public String x() {
        // Passes a fixed encoded path string to jq.dr and returns its result unchanged.
        return jq.dr(decrypt_string.decrypt(new int[]{48033, 142, 192, 209, 200, 142, 192, 197, 142, 212, 207, 200, 206, 207, 142, 210, 197, 202, 142, 210, 213, 192, 213, 210, 142, 195, 192, 213, 194, 201, 142}));
    }

    @Override
    public boolean lb() {
        return sc_2.u();
    }

    @Override
    public JSONObject u(JSONObject params) {
        // Delegates to utils.u and returns its result as is.
        return com.bytedance.sdk.component.utils.u.u(params);
    }

    @Override
    public JSONObject dr() {
        // Holds one field; if put throws, null is returned instead of an empty object.
        JSONObject datas = new JSONObject();
        try {
            datas.put(decrypt_string.decrypt(new int[]{23081, 77, 76, 95, 64, 74, 76, 118, 64, 77}), um_2.z());
        } catch (Exception ex) {
            datas = null;
        }
        return datas;
    }



    /**
     * Reads a string from the nested object when it exists, otherwise from the top level, with a
     * fixed default string when the key is absent. jq.z and jq.it then parse a timeout and a retry
     * count from that string.
     */
    private void u(f item) {
        if (item == null) {
            return;
        }
        JSONObject firstObj = item.x();
        JSONObject extObj = firstObj.optJSONObject(decrypt_string.decrypt(new int[]{45218, 210, 195, 208, 195, 207, 209}));
        String all = decrypt_string.decrypt(new int[]{59027});
        if (extObj != null) {
            all = extObj.optString(decrypt_string.decrypt(new int[]{33710, 194, 193, 201, 241, 203, 214, 218, 220, 207}), all);
        } else {
            all = firstObj.optString(decrypt_string.decrypt(new int[]{33710, 194, 193, 201, 241, 203, 214, 218, 220, 207}), all);
        }

        long tempTimeout = jq.z(all);
        int tempRetry = jq.it(all);
        // a zero value keeps the previous setting
        f = (tempTimeout == 0) ? f : tempTimeout;
        z_3 = (tempRetry == 0) ? z_3 : tempRetry;
    }

    /**
     * 获取当前时区相对UTC时区偏移量
     */
    public static int xz() {
        TimeZone tz = TimeZone.getDefault();
        // Uses the raw offset, which excludes daylight saving, and integer division truncates
        // toward zero: UTC+5:30 (19800000 ms) gives 5, and UTC-3:30 gives -3. The clamp below
        // turns UTC+13 and UTC+14 into 12.
        int offset = tz.getRawOffset() / (60 * 60 * 1000);
        if (offset < -12) {
            offset = -12;
        }
        if (offset > 12) {
            offset = 12;
        }
        return offset;
    }

    @Override
    public int oe() {
        // Returns 4 when kn() is set and 3 otherwise, which falls on either side of the level
        // threshold of 3 used by the byte[] methods.
        if (ag_2.f().kn()) {
            return 4;
        }
        return 3;
    }

    /**
     * Maps the five listed density constants to names. Any other dpi, such as 160 or 420, keeps
     * the default name set first.
     */
    public static String u(int dpi) {

        String dpiName = decrypt_string.decrypt(new int[]{65489, 188, 181, 161, 184});
        switch (dpi) {
            case DisplayMetrics.DENSITY_HIGH:
                dpiName = decrypt_string.decrypt(new int[]{54997, 189, 177, 165, 188});
                break;
            case DisplayMetrics.DENSITY_LOW:
                dpiName = decrypt_string.decrypt(new int[]{38777, 21, 29, 9, 16});
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                dpiName = decrypt_string.decrypt(new int[]{28701, 101, 117, 121, 109, 116});
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                dpiName = decrypt_string.decrypt(new int[]{32502, 142, 142, 158, 146, 134, 159});
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                dpiName = decrypt_string.decrypt(new int[]{10411, 211, 211, 211, 195, 207, 219, 194});
                break;
        }

        return dpiName;
    }
}
