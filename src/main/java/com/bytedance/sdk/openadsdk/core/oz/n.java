/*
 * Turns a server JSON config into per-ad display settings and answers questions about them for a
 * given ad model, using those settings, a per-day show counter and checks on the ad's own
 * material. The constructor fills two groups of fields: the flat ad-setting fields, which also set
 * ln, and an optional e object x built from a detail sub-object. u(JSONObject) writes both groups
 * back out as JSON. Each static query first resolves the instance through oz(r), so every one of
 * them falls back to a fixed default when the model or its settings are absent. u() records a show
 * and f() reads today's count, which u(r) and f(r) compare against ag_2.f().dm().
 */
package com.bytedance.sdk.openadsdk.core.oz;

import android.text.TextUtils;

import com.bytedance.sdk.component.ln.u_2;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.common.decrypt_string;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance with no usable JSON keeps ln false and x null, so the gates treat the feature as
 * switched off.
 */
public class n {

    /**
     * Set to true only when the ad-setting sub-object is present, and it then acts as the on
     * switch for u(r) and f(r).
     */
    private boolean ln;

    /**
     * Raw limit read from JSON with a default of 5. lb(r) clamps it before use.
     */
    private int f;
    private int z_3;
    private String ci;
    private String it;
    private int lb;
    private boolean u;

    /**
     * Stays null unless the detail sub-object exists. t, d, xz, ns, p, i, c and b all check it.
     */
    private e x;


    public n(JSONObject jsonObject) {
        // With null input every field keeps its Java default, so z_3 is 0 rather than the JSON
        // default of 2.
        if (jsonObject == null) {
            return;
        }
        JSONObject adSetting = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{21479, 148, 151, 139, 134, 148, 143, 184, 132, 134, 149, 131}));
        if (adSetting != null) {
            ln = true;
            u = adSetting.optBoolean(decrypt_string.decrypt(new int[]{32213, 182, 185, 188, 182, 190, 138, 186, 187, 138, 182, 185, 186, 166, 176}), false);
            f = adSetting.optInt(decrypt_string.decrypt(new int[]{62697, 138, 136, 155, 141, 182, 154, 157, 136, 144, 182, 138, 134, 156, 135, 157, 182, 141, 134, 158, 135}), 5);
            z_3 = adSetting.optInt(decrypt_string.decrypt(new int[]{49643, 136, 138, 153, 143, 180, 136, 135, 130, 136, 128, 180, 138, 153, 142, 138}), 2);
            ci = adSetting.optString(decrypt_string.decrypt(new int[]{10138, 249, 251, 232, 254, 197, 238, 255, 226, 238}), decrypt_string.decrypt(new int[]{27233, 123271, 68260, 127508, 67703, 69965, 74856, 69592, 79093, 73545}));
            lb = adSetting.optInt(decrypt_string.decrypt(new int[]{6896, 131, 128, 156, 145, 131, 152, 175, 147, 145, 130, 148, 175, 131, 132, 137, 156, 149, 175, 153, 148}), 0);
            String textKey = decrypt_string.decrypt(new int[]{55592, 75, 73, 90, 76, 119, 92, 71, 88, 119, 92, 77, 80, 92});
            // The default text depends on the lb value read just above, so lb must be parsed
            // before it.
            if (lb == 1) {
                it = adSetting.optString(textKey, decrypt_string.decrypt(new int[]{20816, 79127, 73552, 79127, 78662, 74217, 65707, 73686, 121011, 79780, 67658}));
            } else {
                it = adSetting.optString(textKey, decrypt_string.decrypt(new int[]{10788, 88733, 97247, 108503, 107848}));
            }
        }
        JSONObject detailSetObj = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{60834, 209, 210, 206, 195, 209, 202, 253, 203, 193, 205, 204}));
        if (detailSetObj != null) {
            // Each setter receives one JSON value with its own default. ci(int) and f(String) are
            // read without one, so a missing key yields 0 or an empty string.
            e adDetailConfig = new e();
            adDetailConfig.f(detailSetObj.optInt(decrypt_string.decrypt(new int[]{65274, 137, 138, 150, 155, 137, 146, 165, 147, 153, 149, 148, 165, 146, 159, 147, 157, 146, 142}), 72));
            adDetailConfig.u(detailSetObj.optInt(decrypt_string.decrypt(new int[]{59589, 182, 181, 169, 164, 182, 173, 154, 172, 166, 170, 171, 154, 178, 172, 161, 177, 173}), 54));
            adDetailConfig.u(detailSetObj.optString(decrypt_string.decrypt(new int[]{34699, 248, 251, 231, 234, 248, 227, 212, 226, 232, 228, 229, 212, 254, 249, 231}), decrypt_string.decrypt(new int[]{11370})));
            adDetailConfig.it(detailSetObj.optInt(decrypt_string.decrypt(new int[]{27017, 250, 249, 229, 232, 250, 225, 214, 224, 234, 230, 231, 214, 255, 224, 237, 236, 230, 214, 225, 236, 224, 238, 225, 253}), 126));
            adDetailConfig.z(detailSetObj.optInt(decrypt_string.decrypt(new int[]{24408, 43, 40, 52, 57, 43, 48, 7, 49, 59, 55, 54, 7, 46, 49, 60, 61, 55, 7, 47, 49, 60, 44, 48}), 71));
            adDetailConfig.ci(detailSetObj.optInt(decrypt_string.decrypt(new int[]{48838, 176, 175, 162, 163, 169, 153, 163, 168, 162, 165, 167, 180, 162, 153, 181, 174, 169, 177, 153, 178, 175, 171, 163})));
            adDetailConfig.f(detailSetObj.optString(decrypt_string.decrypt(new int[]{4505, 239, 240, 253, 252, 246, 198, 252, 247, 253, 250, 248, 235, 253, 198, 237, 252, 225, 237})));
            adDetailConfig.ln(detailSetObj.optInt(decrypt_string.decrypt(new int[]{2927, 6, 12, 0, 1, 48, 28, 7, 0, 24, 48, 27, 6, 2, 10}), 5));
            adDetailConfig.u(detailSetObj.optBoolean(decrypt_string.decrypt(new int[]{50848, 201, 211, 255, 211, 203, 201, 208, 255, 195, 204, 207, 211, 197}), false));
            x = adDetailConfig;
        }
    }

    /**
     * Both groups are written under keys that parallel those the constructor reads, so a round
     * trip keeps the values.
     */
    public void u(JSONObject jsonObject) {

        // The second try block runs even when this one throws, so a failure writing detail
        // settings does not stop the ad settings from being written.
        try {
            if (x != null) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put(decrypt_string.decrypt(new int[]{9711, 156, 159, 131, 142, 156, 135, 176, 134, 140, 128, 129, 176, 135, 138, 134, 136, 135, 155}), x.f());
                jsonObject1.put(decrypt_string.decrypt(new int[]{7282, 1, 2, 30, 19, 1, 26, 45, 27, 17, 29, 28, 45, 7, 0, 30}), x.z());
                jsonObject1.put(decrypt_string.decrypt(new int[]{60311, 228, 231, 251, 246, 228, 255, 200, 254, 244, 248, 249, 200, 225, 254, 243, 242, 248, 200, 255, 242, 254, 240, 255, 227}), x.ci());
                jsonObject1.put(decrypt_string.decrypt(new int[]{60217, 74, 73, 85, 88, 74, 81, 102, 80, 90, 86, 87, 102, 79, 80, 93, 92, 86, 102, 78, 80, 93, 77, 81}), x.it());
                jsonObject1.put(decrypt_string.decrypt(new int[]{30349, 254, 253, 225, 236, 254, 229, 210, 228, 238, 226, 227, 210, 250, 228, 233, 249, 229}), x.u());
                jsonObject1.put(decrypt_string.decrypt(new int[]{7835, 237, 242, 255, 254, 244, 196, 254, 245, 255, 248, 250, 233, 255, 196, 232, 243, 244, 236, 196, 239, 242, 246, 254}), x.ln());
                jsonObject1.put(decrypt_string.decrypt(new int[]{10021, 83, 76, 65, 64, 74, 122, 64, 75, 65, 70, 68, 87, 65, 122, 81, 64, 93, 81}), x.x());
                jsonObject1.put(decrypt_string.decrypt(new int[]{50770, 59, 49, 61, 60, 13, 33, 58, 61, 37, 13, 38, 59, 63, 55}), x.lb());
                jsonObject1.put(decrypt_string.decrypt(new int[]{40883, 218, 192, 236, 192, 216, 218, 195, 236, 208, 223, 220, 192, 214}), x.dr());
                jsonObject.put(decrypt_string.decrypt(new int[]{27669, 102, 101, 121, 116, 102, 125, 74, 124, 118, 122, 123}), jsonObject1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The ad-setting group is written only when it was present on input. This keeps absent
            // settings absent.
            if (!ln) {
                return;
            }
            JSONObject obj = new JSONObject();
            obj.put(decrypt_string.decrypt(new int[]{1847, 84, 91, 94, 84, 92, 104, 88, 89, 104, 84, 91, 88, 68, 82}), u);
            obj.put(decrypt_string.decrypt(new int[]{39799, 20, 22, 5, 19, 40, 4, 3, 22, 14, 40, 20, 24, 2, 25, 3, 40, 19, 24, 0, 25}), f);
            obj.put(decrypt_string.decrypt(new int[]{22105, 58, 56, 43, 61, 6, 58, 53, 48, 58, 50, 6, 56, 43, 60, 56}), z_3);
            obj.put(decrypt_string.decrypt(new int[]{40833, 226, 224, 243, 229, 222, 245, 228, 249, 245}), ci);
            obj.put(decrypt_string.decrypt(new int[]{7566, 237, 239, 252, 234, 209, 250, 225, 254, 209, 250, 235, 246, 250}), it);
            obj.put(decrypt_string.decrypt(new int[]{3404, 63, 60, 32, 45, 63, 36, 19, 47, 45, 62, 40, 19, 63, 56, 53, 32, 41, 19, 37, 40}), lb);
            jsonObject.put(decrypt_string.decrypt(new int[]{52722, 129, 130, 158, 147, 129, 154, 173, 145, 147, 128, 150}), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gates showing: it needs settings, lu() false, jf() not 2, ln true, today's count below
     * ag_2.f().dm(), and a passing material check m. Reaching the last line means ln is already
     * true, so it returns true.
     */
    public static boolean u(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return false;
        }
        if (adModel.lu()) {
            return false;
        }
        if (adModel.jf() == 2) {
            return false;
        }
        // 投放开关
        if (!adSettings.ln) {
            return false;
        }
        // 判断投放次数
        if (f() >= ag_2.f().dm()){
            return false;
        }
        // 检查广告物料
        if (!m(adModel)) {
            return false;
        }
        return adSettings.ln;
    }

    /**
     * Runs the same gate as u(r) without the material check and then logs through xz.z.f. The
     * first event is logged once the gate passes, and a second event is added only when m(adModel)
     * fails.
     */
    public static void f(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return;
        }
        if (adModel.lu()) {
            return;
        }
        if (adModel.jf() == 2) {
            return;
        }
        // 投放开关
        if (!adSettings.ln) {
            return;
        }
        // 判断投放次数
        if (f() >= ag_2.f().dm()){
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{10113, 242, 241, 237, 224, 242, 233, 222, 224, 229});

        com.bytedance.sdk.openadsdk.core.xz.z.f(adModel, tag, decrypt_string.decrypt(new int[]{2157, 4, 11, 50, 30, 29, 1, 12, 30, 5, 50, 14, 12, 31, 9}));
        // 检查广告物料
        if (!m(adModel)) {
            com.bytedance.sdk.openadsdk.core.xz.z.f(adModel, tag, decrypt_string.decrypt(new int[]{50633, 170, 168, 187, 173, 150, 186, 161, 166, 190, 150, 175, 168, 160, 165}));
        }
    }

    /**
     * The detail feature needs a detail config and an ub() value other than 2.
     */
    private static boolean t(r adModel){
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return false;
        }
        // 详情开关
        if (adSettings.x == null || adModel.ub() == 2) {
            return false;
        }
        return true;
    }

    /**
     * Takes the lu() case of the detail check, while it(r) takes the other case. For any model at
     * most one of the two is true.
     */
    public static boolean z(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return false;
        }
        return t(adModel) && adModel.lu();
    }

    public static boolean it(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return false;
        }
        return t(adModel) && !adModel.lu();
    }

    public static String ci(r adModel) {
        n adSettings = oz(adModel);
        String defTitle = decrypt_string.decrypt(new int[]{16293, 111683, 89952, 108496, 89523, 83081, 94636, 88604, 90417, 84621});
        if (adSettings == null) {
            return defTitle;
        }
        // An empty configured title, whether from JSON or the constructor default, falls back to
        // defTitle.
        return !TextUtils.isEmpty(adSettings.ci) ? adSettings.ci : defTitle;
    }

    public static String ln(r adModel) {
        n adSettings = oz(adModel);
        String defText = decrypt_string.decrypt(new int[]{7248, 93417, 85419, 102819, 103228});
        if (adSettings == null) {
            return defText;
        }
        // When lb is 1 the fallback text differs. For example, lb=1 with an empty configured text
        // gives the first default, and lb=0 gives defText.
        if (x(adModel) == 1) {
            return TextUtils.isEmpty(adSettings.it) ? decrypt_string.decrypt(new int[]{63281, 103286, 112945, 103286, 103719, 100232, 108234, 113079, 98002, 102853, 110123}) : adSettings.it;
        }
        return !TextUtils.isEmpty(adSettings.it) ? adSettings.it : defText;
    }

    public static int x(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return 0;
        }
        return adSettings.lb;
    }

    /**
     * Keeps the limit in the range 1..5. For example, 3 returns 3, while 0, a negative value or 8
     * returns 5.
     */
    public static int lb(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return 5;
        }
        int limit = adSettings.f;
        if (limit > 0 && limit <= 5) {
            return limit;
        }
        return 5;
    }

    /**
     * True only when z_3 equals 1, so the JSON default of 2 gives false. A missing settings object
     * gives true.
     */
    public static boolean dr(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return true;
        }
        return adSettings.z_3 == 1;
    }

    public static boolean oe(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return true;
        }
        return adSettings.u;
    }

    /**
     * True when the detail config's z() string is non-empty. This is the same value xz(r) returns.
     */
    public static boolean d(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return false;
        }
        e adDetailConfig = adSettings.x;
        if (adDetailConfig == null) {
            return false;
        }
        return !TextUtils.isEmpty(adDetailConfig.z());
    }

    public static String xz(r adModel) {
        n adSettings = oz(adModel);
        String defDetailTitle = decrypt_string.decrypt(new int[]{24044});
        if (adSettings == null) {
            return defDetailTitle;
        }
        e adDetailConfig = adSettings.x;
        if (adDetailConfig == null) {
            return defDetailTitle;
        }
        // When a detail config exists, its value is returned as is, with no empty-string fallback.
        return adDetailConfig.z();
    }

    public static String ns(r adModel) {
        n adSettings = oz(adModel);
        String defDetailText = decrypt_string.decrypt(new int[]{35712});
        if (adSettings == null) {
            return defDetailText;
        }
        e adDetailConfig = adSettings.x;
        if (adDetailConfig == null) {
            return defDetailText;
        }
        return adDetailConfig.x();
    }

    public static int p(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return 0;
        }
        e adDetailConfig = adSettings.x;
        if (adDetailConfig == null) {
            return 0;
        }
        return adDetailConfig.ln();
    }

    /**
     * Returns null instead of an empty array when there is no detail config, so callers must check
     * for null. The lu() flag chooses which pair of detail values goes into the two slots.
     */
    public static int[] i(r adModel) {
        int[] wh = new int[2];
        n adSettings = oz(adModel);
        if (adSettings == null || adSettings.x == null) {
            return null;
        }

        if (adModel.lu()) {
            wh[0] = adSettings.x.it();
            wh[1] =  adSettings.x.ci();
        } else {
            wh[0] =  adSettings.x.u();
            wh[1] =  adSettings.x.f();
        }

        return wh;
    }

    /**
     * A null model yields null, which makes every public query take its default branch.
     */
    private static n oz(r adModel){
        if (adModel == null) return null;
        return adModel.qp();
    }

    // 按星期几记录当天的次数，日期变化后重新计数
    public static void u() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        u_2 store = com.bytedance.sdk.openadsdk.core.a.kd.u(null);
        String DAILY_DAY = decrypt_string.decrypt(new int[]{29059, 240, 243, 239, 226, 240, 235, 220, 224, 226, 241, 231, 220, 240, 235, 236, 244, 220, 231, 226, 250});
        int lastDay = store.f(DAILY_DAY, -1);
        String DAILY_COUNT = decrypt_string.decrypt(new int[]{49964, 95, 92, 64, 77, 95, 68, 115, 79, 77, 94, 72, 115, 95, 68, 67, 91, 115, 79, 67, 89, 66, 88});
        int count = store.f(DAILY_COUNT, 0);
        if (lastDay != today) {
            count = 0;
        }
        count++;
        // The day is written back on each call so that the next read can tell whether the day
        // changed.
        store.u(DAILY_DAY, today);
        store.u(DAILY_COUNT, count);
    }

    /**
     * Reads without writing. A stored day other than today counts as 0 shows, and so does a
     * missing day stored as -1.
     */
    public static int f() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        u_2 store = com.bytedance.sdk.openadsdk.core.a.kd.u(null);
        String DAILY_DAY = decrypt_string.decrypt(new int[]{49513, 26, 25, 5, 8, 26, 1, 54, 10, 8, 27, 13, 54, 26, 1, 6, 30, 54, 13, 8, 16});
        int lastDay = store.f(DAILY_DAY, -1);
        String DAILY_COUNT = decrypt_string.decrypt(new int[]{33086, 77, 78, 82, 95, 77, 86, 97, 93, 95, 76, 90, 97, 77, 86, 81, 73, 97, 93, 81, 75, 80, 74});
        int count = store.f(DAILY_COUNT, 0);
        // This repeats the day-change reset done in u(), so a stale count is not reported before
        // u() runs again today.
        if (lastDay != today) {
            count = 0;
        }
        return count;
    }

    /**
     * The material check needs ql() non-null with ci() true, a non-empty tb() whose first element
     * passes ci(), and a non-empty wj(). It also needs either a non-empty jt() or a non-null xk()
     * with a non-empty z(). Any other case returns false.
     */
    public static boolean m(r adModel) {
        if (adModel == null) {
            return false;
        }
        if (adModel.ql() != null && adModel.ql().ci() && adModel.tb() != null && !adModel.tb().isEmpty() && adModel.tb().get(0).ci()){
            String appName = adModel.wj();
            if (TextUtils.isEmpty(appName)) {
                return false;
            }
            if (!TextUtils.isEmpty(adModel.jt()) || (adModel.xk() != null && !TextUtils.isEmpty(adModel.xk().z()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false whenever settings or the detail config are absent, and otherwise returns the
     * detail config's dr() flag.
     */
    public static boolean c(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return false;
        }
        e adDetailConfig = adSettings.x;
        if (adDetailConfig == null) {
            return false;
        }
        return adDetailConfig.dr();
    }

    /**
     * Returns 5 when settings or the detail config are missing, and otherwise returns the detail
     * config's lb() value unchanged.
     */
    public static int b(r adModel) {
        n adSettings = oz(adModel);
        if (adSettings == null) {
            return 5;
        }
        e adDetailConfig = adSettings.x;
        if (adDetailConfig == null) {
            return 5;
        }
        return adDetailConfig.lb();
    }
}
