/*
 * Holds up to two video-info objects and one extra video-data object for an ad model, restoring
 * them from a JSON object and writing the present ones back. The static helpers get the holder
 * through c(r), which reads it from the ad model's gh(). They answer each query by checking the
 * model's type: video.z.u.u(r) routes to iu, ey.oe.u(r) routes to the extra data object, and other
 * models use the main info. Most queries return 0, false, null or a fixed default string when no
 * holder is attached. p(r) can create and store a main info that later calls then see. u(int, r,
 * int) combines these pieces into a playback parameter object.
 */
package com.bytedance.sdk.openadsdk.core.oz;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.sc_2;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频数据持有者类
 *
 * <p>持有两组视频信息和一组附加视频数据，
 * 支持从JSON恢复和写入JSON。
 */
public class w {

    /**
     * 主视频信息对象
     */
    private com.bykv.vk.openvk.component.video.api.z.z u_4;

    /**
     * 第二视频信息对象
     */
    private com.bykv.vk.openvk.component.video.api.z.z f_3;

    /**
     * Extra video data, set only when the JSON held its section. d(r) reports whether it is
     * present, and p(r) and u(r, int) read from it for ey.oe models.
     */
    private com.bykv.vk.openvk.component.video.api.z.u z;

    public w() {
    }

    /**
     * 从JSON对象反序列化数据
     *
     * @param jsvd 包含视频数据的JSON对象
     */
    public w(JSONObject jsvd) {
        // 解析主视频信息
        JSONObject main = jsvd.optJSONObject(decrypt_string.decrypt(new int[]{22932,226,253,240,241,251}));
        
                // The key strings are decoded once and shared by the main and second sections, so
                // both sections are read with the same keys and defaults. jsvd must be non-null,
                // because the lookup above calls optJSONObject on it directly.
                String sixthIntKey = decrypt_string.decrypt(new int[]{9692,185,164,185,191,169,168,185,131,191,189,191,180,185,184,131
                    ,168,165,172,185});
                String fifthIntKey = decrypt_string.decrypt(new int[]{32229,151,128,146,132,151,129,186,147,140,129,128,138,186,134,132,134,141,128
                    ,129,186,145,156,149,128});
                String fourthIntKey = decrypt_string.decrypt(new int[]{35067,141,146,159,158,148,164,139,137,158,151,148,154,159,164,136,146,129,158});
                String thirdIntKey = decrypt_string.decrypt(new int[]{59193,95,88,85,85,91,88,90,82,102,92,87,93,90,88,75,93,102,83,76,93
                    ,94,92});
                String floatKey = decrypt_string.decrypt(new int[]{45695,15,19,30,6,32,12,15,26,26,27,32,13,30,11,22,16});
                String fourthStringKey = decrypt_string.decrypt(new int[]{36000,197,206,196,195,193,210,196});
                String thirdStringKey = decrypt_string.decrypt(new int[]{30774,64,95,82,83,89,105,67,68,90});
                String secondStringKey = decrypt_string.decrypt(new int[]{12123,56,52,45,62,41,4,46,41,55});
                String firstDoubleKey = decrypt_string.decrypt(new int[]{31176,190,161,172,173,167,151,172,189,186,169,188,161,167,166});
                String firstStringKey = decrypt_string.decrypt(new int[]{27514,8,31,9,21,22,15,14,19,21,20});
                String secondIntKey = decrypt_string.decrypt(new int[]{37034,201,197,220,207,216,245,221,195,206,222,194});
                String firstIntKey = decrypt_string.decrypt(new int[]{31819,40,36,61,46,57,20,35,46,34,44,35,63});
                String secondDoubleKey = decrypt_string.decrypt(new int[]{34204,239,232,253,238,232});
                String fifthStringKey = decrypt_string.decrypt(new int[]{59072,166,169,172,165,159,168,161,179,168});
                String longKey = decrypt_string.decrypt(new int[]{23336,91,65,82,77});
        if (main != null) {
            com.bykv.vk.openvk.component.video.api.z.z mainVideoInfo = new com.bykv.vk.openvk.component.video.api.z.z();
            // Keys read without an explicit default fall back to the org.json opt defaults: 0 for
            // ints and longs, an empty string for strings and NaN for optDouble.
            mainVideoInfo.f(main.optInt(firstIntKey));
            mainVideoInfo.z(main.optInt(secondIntKey));
            mainVideoInfo.u(main.optString(firstStringKey));
            mainVideoInfo.u(main.optLong(longKey));
            mainVideoInfo.u(main.optDouble(firstDoubleKey));
            mainVideoInfo.f(main.optString(secondStringKey));
            mainVideoInfo.z(main.optString(thirdStringKey));
            mainVideoInfo.it(main.optString(fourthStringKey));
            mainVideoInfo.ci(main.optString(fifthStringKey));
            // Explicit defaults apply here: -1 for the float and for the value under
            // secondDoubleKey, 0 for three of the ints, and 300 * 1024 = 307200 for the value
            // under fourthIntKey.
            mainVideoInfo.u((float) main.optDouble(floatKey, -1));
            mainVideoInfo.u(main.optInt(thirdIntKey, 0));
            mainVideoInfo.it(main.optInt(fourthIntKey, 300 * 1024));
            mainVideoInfo.ci(main.optInt(fifthIntKey, 0));
            mainVideoInfo.ln(main.optInt(sixthIntKey, 0));
            mainVideoInfo.f(main.optDouble(secondDoubleKey, -1));
            this.u_4 = mainVideoInfo;
        }

        // 解析第二视频信息
        JSONObject second = jsvd.optJSONObject(decrypt_string.decrypt(new int[]{32610,10,80,84,87,61,20,11,6,7,13}));
        // The second section is parsed exactly like the main one. The two sections are
        // independent, so either can be present without the other.
        if (second != null) {
            com.bykv.vk.openvk.component.video.api.z.z secondVideoInfo = new com.bykv.vk.openvk.component.video.api.z.z();
            secondVideoInfo.f(second.optInt(firstIntKey));
            secondVideoInfo.z(second.optInt(secondIntKey));
            secondVideoInfo.u(second.optString(firstStringKey));
            secondVideoInfo.u(second.optLong(longKey));
            secondVideoInfo.u(second.optDouble(firstDoubleKey));
            secondVideoInfo.f(second.optString(secondStringKey));
            secondVideoInfo.z(second.optString(thirdStringKey));
            secondVideoInfo.it(second.optString(fourthStringKey));
            secondVideoInfo.ci(second.optString(fifthStringKey));
            secondVideoInfo.u((float) second.optDouble(floatKey, -1));
            secondVideoInfo.u(second.optInt(thirdIntKey, 0));
            secondVideoInfo.it(second.optInt(fourthIntKey, 300 * 1024));
            secondVideoInfo.ci(second.optInt(fifthIntKey, 0));
            secondVideoInfo.ln(second.optInt(sixthIntKey, 0));
            secondVideoInfo.f(second.optDouble(secondDoubleKey, -1));
            this.f_3 = secondVideoInfo;
        }

        // 解析附加视频数据
        JSONObject third = jsvd.optJSONObject(decrypt_string.decrypt(new int[]{51808,1,21,4,9,15}));
        if (third != null) {
            com.bykv.vk.openvk.component.video.api.z.u thirdInfo = new com.bykv.vk.openvk.component.video.api.z.u();
            // Absent numeric values in this section default to Integer.MIN_VALUE, except the value
            // under secondDoubleKey (-1) and the last int (0). The longs get Integer.MIN_VALUE
            // widened to -2147483648L.
            thirdInfo.f(third.optString(decrypt_string.decrypt(new int[]{28947,114,102,119,122,124,76,102,97,127})));
            thirdInfo.u(third.optInt(decrypt_string.decrypt(new int[]{20569,43,60,46,56,43,61,6,56,44,61,48,54,6,58,56,58,49,60
                ,61,6,45,32,41,60}), Integer.MIN_VALUE));
            thirdInfo.f(third.optLong(decrypt_string.decrypt(new int[]{28944,113,101,116,121,127,79,96,98,117,124,127,113,116,79,99,121,106,117
                }), Integer.MIN_VALUE));
            thirdInfo.u(third.optLong(longKey, Integer.MIN_VALUE));
            thirdInfo.u(third.optString(fifthStringKey));
            thirdInfo.f(third.optDouble(decrypt_string.decrypt(new int[]{59842,163,183,166,171,173,157,166,183,176,163,182,171,173,172}), Integer.MIN_VALUE));
            thirdInfo.u(third.optDouble(secondDoubleKey, -1));
            thirdInfo.f(third.optInt(decrypt_string.decrypt(new int[]{40163,145,134,147,134,130,151,188,128,140,150,141,151}), 0));
            this.z = thirdInfo;
        }
    }

    /**
     * 将视频数据序列化写入JSON对象
     * <p>
     * 只写入非null的数据，写入失败时打印异常
     *
     * @param jsvd 目标JSON对象
     */
    public void u(JSONObject jsvd) {
        // Each part is put inside its own try block, so a failure on one part does not stop the
        // others from being written. An absent part adds no key and leaves any existing entry in
        // jsvd untouched.
        if (u_4 != null) {
            try {
                jsvd.put(decrypt_string.decrypt(new int[]{2833,103,120,117,116,126}), u_4.t());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (f_3 != null) {
            try {
                jsvd.put(decrypt_string.decrypt(new int[]{26397,117,47,43,40,66,107,116,121,120,114}), f_3.t());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (z != null) {
            try {
                jsvd.put(decrypt_string.decrypt(new int[]{9996,109,121,104,101,99}), z.u());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置主视频信息对象
     *
     * @param mainVideoInfo 新的主视频信息对象
     */
    public void u(com.bykv.vk.openvk.component.video.api.z.z mainVideoInfo) {
        this.u_4 = mainVideoInfo;
    }

    /**
     * 按广告模型的类型从不同来源取值，无数据时返回默认字符串
     *
     * @param adModel 广告模型对象
     */
    public static String u(r adModel) {
        // The checks run in order. With no holder the default string is returned, even for
        // video.z.u models. Otherwise video.z.u.u models read iu.x, ey.oe.u models read the extra
        // data's ci(), and only the remaining models fall back to the main info's xz().
        w holder = c(adModel);
        if (holder == null) {
            return decrypt_string.decrypt(new int[]{52819});
        }
        if (com.bytedance.sdk.openadsdk.core.video.z.u.u(adModel)) {
            return iu.x(adModel);
        } else if (com.bytedance.sdk.openadsdk.ey.oe.u(adModel)) {
            return m(adModel).ci();
        }
        if (holder.u_4 == null) {
            return decrypt_string.decrypt(new int[]{52819});
        }
        return holder.u_4.xz();
    }

    /**
     * 按广告模型的类型从不同来源取值，无数据时返回默认字符串
     *
     * @param adModel 广告模型对象
     */
    public static String f(r adModel) {
        // Works like u(r) but has no ey.oe branch. ey.oe models therefore read the main info's
        // d(), or get the default string when the main info is absent.
        w mVideoModelHolder = c(adModel);
        if (mVideoModelHolder == null) {
            return decrypt_string.decrypt(new int[]{46831});
        } else if (com.bytedance.sdk.openadsdk.core.video.z.u.u(adModel)) {
            return iu.lb(adModel);
        } else {
            if (mVideoModelHolder.u_4 == null) {
                return decrypt_string.decrypt(new int[]{46831});
            }
            return mVideoModelHolder.u_4.d();
        }
    }

    public static int z(r adModel) {
        // Returns the main info's f(), or 0 when the holder or main info is absent. it(r) does the
        // same with z().
        w mVideoModelHolder = c(adModel);
        if (mVideoModelHolder == null) return 0;
        if (mVideoModelHolder.u_4 == null) return 0;
        return mVideoModelHolder.u_4.f();
    }

    public static int it(r adModel) {
        w mVideoModelHolder = c(adModel);
        if (mVideoModelHolder == null) return 0;
        if (mVideoModelHolder.u_4 == null) return 0;
        return mVideoModelHolder.u_4.z();
    }

    /**
     * 返回两个整数组成的数组，优先取iu中的值，其次第二视频信息，最后主视频信息
     *
     * @param adModel 广告模型对象
     * @return 数组，无数据时返回null
     */
    public static int[] ci(r adModel) {
        // Example of the priority order. A model whose ro() is 166 and which passes iu.u returns
        // [iu.xz, iu.ns] without touching the holder. Otherwise a model with dx() and bl() both 1
        // and a second info gets that info's oe(), and every other model gets the main info's
        // oe().
        if (adModel != null) {
            if (adModel.ro() == 166 && iu.u(adModel)) {
                int playDuration = iu.ns(adModel);
                return new int[]{iu.xz(adModel), playDuration};
            }
            if (adModel.dx() == 1 && adModel.bl() == 1) {
                com.bykv.vk.openvk.component.video.api.z.z secondVideoInfo = i(adModel);
                if (secondVideoInfo != null) {
                    return secondVideoInfo.oe();
                }
            }
            // p(r) can build and store a main info for ey.oe models, so this call can change the
            // holder.
            com.bykv.vk.openvk.component.video.api.z.z mainVideoInfo = p(adModel);
            if (mainVideoInfo != null) {
                return mainVideoInfo.oe();
            }
        }
        return null;
    }

    public static double ln(r adModel) {
        w mVideoModelHolder = c(adModel);
        if (mVideoModelHolder == null) return 0;
        // For video.z.u models the value comes from iu.f and is doubled when the ad slot's oz() is
        // 9, so an iu.f of 15 gives 30.
        if (com.bytedance.sdk.openadsdk.core.video.z.u.u(adModel)) {
            int playDuration = iu.f(adModel);
            com.bytedance.sdk.openadsdk.m.f.z.f adSlot = adModel.so();
            if (adSlot != null && adSlot.oz() == 9) {
                playDuration *= 2;
            }
            return playDuration;
        } else if (com.bytedance.sdk.openadsdk.ey.oe.u(adModel)) {
            // The cast binds to the result of ln() before the multiply. With ln() at 10 and x() at
            // 2 this gives 10 * (2 + 1) = 30, returned as a double.
            return (int) m(adModel).ln() * (m(adModel).x() + 1);
        }
        if (mVideoModelHolder.u_4 == null) return 0;
        return mVideoModelHolder.u_4.ln();
    }

    public static String x(r adModel) {
        w mVideoModelHolder = c(adModel);
        if (mVideoModelHolder == null) {
            return decrypt_string.decrypt(new int[]{45340});
        }
        if (com.bytedance.sdk.openadsdk.core.video.z.u.u(adModel)) {
            // Derives the value from the same iu.x string that u(r) returns, passed through
            // ln.f.u.
            return com.bykv.vk.openvk.component.video.api.ln.f.u(iu.x(adModel));
        } else if (com.bytedance.sdk.openadsdk.ey.oe.u(adModel)) {
            return m(adModel).f();
        }
        return mVideoModelHolder.u_4.i();
    }

    public static String lb(r adModel) {
        // Returns the main info's ns(), or the fixed default string when the holder or main info
        // is absent.
        w holder = c(adModel);
        if (holder == null) {
            return decrypt_string.decrypt(new int[]{42843});
        }
        if (holder.u_4 == null) {
            return decrypt_string.decrypt(new int[]{42843});
        }
        return holder.u_4.ns();
    }

    /**
     * 检查视频数据并返回状态码
     * <ul>
     *   <li>413: 无持有者对象</li>
     *   <li>414: u(r)返回空</li>
     *   <li>415: f(r)返回空</li>
     *   <li>200: 以上都不成立</li>
     * </ul>
     *
     * @param adModel 广告模型对象
     * @return 状态码
     */
    public static int dr(r adModel) {
        // The later checks call c(r) again through u(r) and f(r). TextUtils.isEmpty treats null
        // and an empty string alike, so the first empty result decides the code.
        if (c(adModel) == null) {
            return 413;
        }
        if (TextUtils.isEmpty(u(adModel))) {
            return 414;
        }
        if (TextUtils.isEmpty(f(adModel))) {
            return 415;
        }
        return 200;
    }

    public static boolean oe(r adModel) {
        w holder = c(adModel);
        if (holder == null) {
            return false;
        }
        if (holder.u_4 == null) {
            return false;
        }
        // True only when a main info exists and its u() is exactly 1.
        return holder.u_4.u() == 1;
    }

    public static boolean d(r adModel) {
        w holder = c(adModel);
        if (holder == null) {
            return false;
        }
        // True whenever the extra data section was parsed, whatever the state of the main info.
        return holder.z != null;
    }

    public static boolean xz(r adModel) {
        w holder = c(adModel);
        if (holder == null) {
            return false;
        }
        return holder.u_4.uy();
    }

    /**
     * 构建视频信息对象
     * <p>
     * 复制主视频信息，再按广告模型的类型覆盖部分字段。
     */
    public static com.bykv.vk.openvk.component.video.api.z.z u(r adModel, int type) {
        // Always builds a new object, so changes the caller makes never reach the stored main
        // info. With no holder it returns null.
        w mVideoModelHolder = c(adModel);
        if (mVideoModelHolder == null) {
            return null;
        }
        com.bykv.vk.openvk.component.video.api.z.z videoInfo = new com.bykv.vk.openvk.component.video.api.z.z();
        // Copies the main info's fields when one is present; otherwise the new object keeps its
        // own defaults.
        if (mVideoModelHolder.u_4 != null) {
            videoInfo.f(mVideoModelHolder.u_4.f());
            videoInfo.z(mVideoModelHolder.u_4.z());
            videoInfo.u(mVideoModelHolder.u_4.dr());
            videoInfo.u(mVideoModelHolder.u_4.ci());
            videoInfo.u(mVideoModelHolder.u_4.ln());
            videoInfo.f(mVideoModelHolder.u_4.d());
            videoInfo.z(mVideoModelHolder.u_4.xz());
            videoInfo.it(mVideoModelHolder.u_4.ns());
            videoInfo.ci(mVideoModelHolder.u_4.i());
            videoInfo.u(mVideoModelHolder.u_4.u());
            videoInfo.it(mVideoModelHolder.u_4.m());
            videoInfo.ci(mVideoModelHolder.u_4.c());
            videoInfo.ln(mVideoModelHolder.u_4.b());
            videoInfo.u(mVideoModelHolder.u_4.lb());
            videoInfo.f(mVideoModelHolder.u_4.x());
        }
        // The override blocks run in order, so a later block wins for any field that more than one
        // block sets. The oj.mk block runs last.
        if (com.bytedance.sdk.openadsdk.core.video.z.u.u(adModel)) {
            videoInfo.f(iu.lb(adModel));
            videoInfo.z(iu.x(adModel));
            videoInfo.ci(com.bykv.vk.openvk.component.video.api.ln.f.u(iu.x(adModel)));
            // video.z.u models get -1L for the long, iu.f as the double, 0 through it(int) and 1
            // through ci(int).
            videoInfo.u(-1L);
            videoInfo.u((double) iu.f(adModel));
            videoInfo.it(0);
            videoInfo.ci(1);
        }
        if (com.bytedance.sdk.openadsdk.ey.oe.u(adModel)) {
            videoInfo.z(mVideoModelHolder.z.ci());
            videoInfo.ci(0);
            videoInfo.it(0);
            videoInfo.ci(mVideoModelHolder.z.f());
            videoInfo.u(mVideoModelHolder.z.z());
            videoInfo.f(mVideoModelHolder.z.it());
            // Uses the same x() + 1 multiplier as ln(r), so ln() at 10 with x() at 2 stores 30.
            videoInfo.u(mVideoModelHolder.z.ln() * (mVideoModelHolder.z.x() + 1));
        }
        if (oj.mk(adModel)) {
            boolean showAppNameAndUrl;
            boolean isGoneTitle = TextUtils.isEmpty(videoInfo.xz());
            // With type 1 the two values are replaced only when xz() is empty, and with type 2
            // they are always replaced. Any other type, including the 0 that ns(r) passes, keeps
            // the copied values.
            showAppNameAndUrl = isGoneTitle && type == 1;
            if (type == 2) {
                showAppNameAndUrl = true;
            }
            if (showAppNameAndUrl) {
                videoInfo.z(oj.ey(adModel));
                videoInfo.u(oj.q(adModel));
            }
        }
        return videoInfo;
    }

    public static com.bykv.vk.openvk.component.video.api.z.z ns(r h) {
        // Passes type 0, so the oj.mk replacement in u(r, int) never applies.
        return u(h, 0);
    }

    /**
     * 获取或创建主视频信息对象
     * <p>
     * 主视频信息为null时，只有ey.oe.u(r)成立且fk()不为3才创建新对象并保存。
     *
     * @param adModel 广告模型对象
     * @return 主视频信息对象
     */
    public static com.bykv.vk.openvk.component.video.api.z.z p(r adModel) {
        w holder = c(adModel);
        com.bykv.vk.openvk.component.video.api.z.z mainVideoInfo;
        if (holder == null) {
            return null;
        }
        // A stored main info is returned as it is. Otherwise a new one is built only for ey.oe
        // models whose fk() is not 3, and every other case returns null.
        mainVideoInfo = holder.u_4;
        if (mainVideoInfo != null) {
            return mainVideoInfo;
        }
        if (com.bytedance.sdk.openadsdk.ey.oe.u(adModel) && adModel.fk() == 3) {
            return mainVideoInfo;
        }
        if (!com.bytedance.sdk.openadsdk.ey.oe.u(adModel)) {
            return holder.u_4;
        }
        com.bykv.vk.openvk.component.video.api.z.z videoInfo = new com.bykv.vk.openvk.component.video.api.z.z();
        if (com.bytedance.sdk.openadsdk.ey.oe.u(adModel)) {
            videoInfo.z(holder.z.ci());
            videoInfo.ci(0);
            videoInfo.it(0);
            videoInfo.ci(holder.z.f());
            videoInfo.u(holder.z.z());
            videoInfo.u(holder.z.ln() * (holder.z.x() + 1));
        }
        // Storing the built object in the holder means later calls to p(r), and to the other
        // queries that read the main info, see the same instance.
        holder.u_4 = videoInfo;
        return videoInfo;
    }

    /**
     * 获取第二视频信息对象
     *
     * @param adModel 广告模型对象
     * @return 第二视频信息对象
     */
    public static com.bykv.vk.openvk.component.video.api.z.z i(r adModel) {
        w holder = c(adModel);
        if (holder == null) {
            return null;
        }
        // Returns the second info as parsed; unlike p(r), it never creates one.
        return holder.f_3;
    }

    public static com.bykv.vk.openvk.component.video.api.z.u m(r adModel) {
        w holder = c(adModel);
        if (holder == null) {
            return null;
        }
        // Returns null when either the holder or the extra data section is absent.
        return holder.z;
    }

    public static com.bykv.vk.openvk.component.video.api.z.it u(int type, r adModel, int ctrlScenario) {
        // These calls change the ad model itself before the parameters are built. nj(0) is set
        // when dx() is 1 and sc_2.z() is false, and always for ey.oe models.
        if (adModel.dx() == 1 && !sc_2.z()) {
            adModel.nj(0);
        }
        if (com.bytedance.sdk.openadsdk.ey.oe.u(adModel)) {
            adModel.nj(0);
        }
        // type chooses which getter of ey.dr.u(dx()) supplies the first argument: 1 uses u(), 2
        // uses f(), 3 uses z(), 4 uses it(), and any other value uses a fixed string. ctrlScenario
        // is passed on as the type of u(r, int), so it decides the oj.mk replacement.
        com.bykv.vk.openvk.component.video.api.z.it videoParams = new com.bykv.vk.openvk.component.video.api.z.it(type != 1 ?
                (type != 2 ?
                        (type != 3 ?
                                (type != 4 ? decrypt_string.decrypt(new int[]{22785}) :
                                        com.bytedance.sdk.openadsdk.ey.dr.u(adModel.dx()).it()) :
                                com.bytedance.sdk.openadsdk.ey.dr.u(adModel.dx()).z()) :
                        com.bytedance.sdk.openadsdk.ey.dr.u(adModel.dx()).f()) :
                com.bytedance.sdk.openadsdk.ey.dr.u(adModel.dx()).u(), u(adModel, ctrlScenario),
                i(adModel), adModel.dx(), adModel.bl());
        // uc() is applied after construction, so every returned object carries it.
        videoParams.u(adModel.uc());
        return videoParams;
    }

    /**
     * 以0作为最后一个参数构建视频播放参数对象
     */
    public static com.bykv.vk.openvk.component.video.api.z.it u(int type, r adModel) {
        // With ctrlScenario 0, the built video info keeps the values copied before the oj.mk step.
        return u(type, adModel, 0);
    }

    /**
     * 从广告模型中获取持有者对象
     *
     * @param adModel 广告模型对象
     * @return 持有者对象，如果广告模型为null则返回null
     */
    private static w c(r adModel) {
        if (adModel == null) {
            return null;
        }
        // The holder lives on the ad model and is fetched again on each call, so every static
        // query reflects the model's current holder.
        return adModel.gh();
    }
}
