/*
 * Loads, validates and caches full-screen ads of one kind, where the subclass's f() picks the
 * kind, the request type code (7 or 8) and the cache store. Requests go through ag_2.u(), and
 * every result reaches one handler that checks the first ad against the cache and any server
 * extension data. The handler then either stores the ad or builds a subclass callback to show it.
 * When the parallel path is taken, a u_2 task is shared by a cache attempt and a network request
 * running on two worker threads. The constructor registers a network listener through z(), and
 * it() or finalize removes it again.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.f;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.dr.lb;
import com.bytedance.sdk.component.dr.oe;
import com.bytedance.sdk.component.utils.st;
import com.bytedance.sdk.component.utils.xz;
import com.bytedance.sdk.openadsdk.core.device.jq;
import com.bytedance.sdk.openadsdk.core.device.um;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.d_2;
import com.bytedance.sdk.openadsdk.core.ey_2;
import com.bytedance.sdk.openadsdk.core.nativeexpress.p;
import com.bytedance.sdk.openadsdk.core.oe_2;
import com.bytedance.sdk.openadsdk.core.config2.ey;
import com.bytedance.sdk.openadsdk.core.config2.q;
import com.bytedance.sdk.openadsdk.core.config2.r;
import com.bytedance.sdk.openadsdk.core.config2.t;
import com.bytedance.sdk.openadsdk.core.config2.w;
import com.bytedance.sdk.openadsdk.core.config2.yj;
import com.bytedance.sdk.openadsdk.core.q_2;
import com.bytedance.sdk.openadsdk.core.ugeno.dr_2;
import com.bytedance.sdk.openadsdk.core.settings.ln;
import com.bytedance.sdk.openadsdk.helper.x;
import com.bytedance.sdk.openadsdk.m.f.z.f;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励广告组件层，负责广告获取，填充流程
 */
public abstract class z {
    /**
     * Always holds an application context, or ag_2.getContext() when the constructor gets null.
     */
    protected Context u_4;

    /**
     * Flag that z() and it() read before registering or removing it_3, so that repeated calls do
     * nothing.
     */
    protected AtomicBoolean f_3 = new AtomicBoolean(false);
    /**
     * Queue emptied by it_3. Every element must be an oe, because the listener casts each one.
     */
    protected List<Object> z_3 = Collections.synchronizedList(new ArrayList<>());

    /**
     * Callback that the subclass builds in the abstract u(...). In this class, f() is called when
     * media preloading ends and u() is called to deliver the ad.
     */
    protected interface u {
        void f();

        void u();

        void z();
    }

    protected z(Context context) {
        // z() runs at once, so each instance is listening for network changes from construction.
        this.u_4 = context == null ? ag_2.getContext() : context.getApplicationContext();
        z();
    }

    /**
     * Preloads the ad's video and reports completion through callback2.f(). It does nothing when
     * w.p(model) is null.
     */
    public void u(final f slot, final r model, final u callback2) {
        if (w.p(model) == null) {
            return;
        }
        // On API 23 and above, a play request built from w.u(1, model) goes to the video
        // preloader, with the model and slot attached under two keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            com.bykv.vk.openvk.component.video.api.z.it videoPlayRequest = w.u(1, model);
            videoPlayRequest.u(decrypt_string.decrypt(new int[]{54710, 219, 215, 194, 211, 196, 223, 215, 218, 233, 219, 211, 194, 215}), model);
            videoPlayRequest.u(decrypt_string.decrypt(new int[]{26151, 70, 67, 120, 84, 75, 72, 83}), slot);
            com.bytedance.sdk.openadsdk.core.video.it.f.u(videoPlayRequest, new com.bykv.vk.openvk.component.video.api.ci.f() {
                @Override
                public void u(com.bykv.vk.openvk.component.video.api.z.it request, int code) {
                    xz.z(decrypt_string.decrypt(new int[]{54590, 108, 91, 73, 95, 76, 90, 120, 75, 82, 82, 114, 81, 95, 90, 115, 95, 80, 95, 89, 91, 76}), decrypt_string.decrypt(new int[]{9247, 77, 122, 104, 126, 109, 123, 89, 106, 115, 115, 83, 112, 120, 37, 63, 92, 126, 124, 119, 122, 123, 63, 126, 123, 63, 112, 113, 73, 118, 123, 122, 112, 79, 109, 122, 115, 112, 126, 123, 76, 106, 124, 124, 122, 108, 108}));

                    if (callback2 != null) {
                        callback2.f();
                    }
                }

                @Override
                public void u(com.bykv.vk.openvk.component.video.api.z.it request, int errorCode, String errorMsg) {
                    String tag = decrypt_string.decrypt(new int[]{8554, 56, 15, 29, 11, 24, 14, 44, 31, 6, 6, 38, 5, 11, 14, 39, 11, 4, 11, 13, 15, 24});
                    xz.z(tag, decrypt_string.decrypt(new int[]{42452, 134, 177, 163, 181, 166, 176, 146, 161, 184, 184, 152, 187, 179, 238, 244, 151, 181, 183, 188, 177, 176, 244, 181, 176, 244, 187, 186, 130, 189, 176, 177, 187, 132, 166, 177, 184, 187, 181, 176, 146, 181, 189, 184}));

                    // On a failed preload, callback2.f() is called only when w.xz(model) is true.
                    // Otherwise the failure is only logged and the callback never fires.
                    if (!w.xz(model)) {
                        xz.z(tag, decrypt_string.decrypt(new int[]{5661, 79, 120, 106, 124, 111, 121, 91, 104, 113, 113, 81, 114, 122, 39, 61, 94, 124, 126, 117, 120, 121, 61, 124, 121, 61, 114, 115, 75, 116, 121, 120, 114, 77, 111, 120, 113, 114, 124, 121, 91, 124, 116, 113, 61, 124, 115, 121, 61, 127, 113, 114, 126, 118, 61, 114, 115, 94, 124, 126, 117, 120, 121}));
                        return;
                    }

                    if (callback2 != null) {
                        callback2.f();
                    }
                }
            });
        } else {
            // Below API 23 a different loader is used, and callback2.f() is called whether or not
            // it succeeded.
            com.bytedance.sdk.openadsdk.core.component.reward.f.u.u.u(f(), model, new com.bytedance.sdk.openadsdk.core.component.reward.f.u.u.u_2<Object>() {
                @Override
                public void u(boolean success, Object data) {
                    String tag = decrypt_string.decrypt(new int[]{26095, 139, 128, 152, 129, 131, 128, 142, 139, 207, 153, 134, 139, 138, 128, 207, 137, 134, 131, 138, 213, 207}) + success;
                    xz.f(decrypt_string.decrypt(new int[]{48811, 249, 206, 220, 202, 217, 207, 237, 222, 199, 199, 231, 196, 202, 207, 230, 202, 197, 202, 204, 206, 217}), tag);

                    if (callback2 != null) {
                        callback2.f();
                    }
                }
            });
        }
    }

    // 由子类区分广告类型
    protected abstract boolean f();

    /**
     * Registers it_3 with st and sets f_3 first, so a second call returns early.
     */
    protected void z() {
        if (f_3.get()) {
            return;
        }

        f_3.set(true);

        st.u(it_3, u_4);
    }

    /**
     * Removes it_3 only when z() registered it, and clears f_3 so that z() can register it again.
     */
    protected void it() {
        if (!f_3.get()) {
            return;
        }

        f_3.set(false);

        st.u(it_3);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Removes the listener when the instance is collected, in case it() was never called.
        it();
    }

    protected final st.u it_3 = new st.u() {
        @Override
        public void u(Context context, Intent intent, boolean isConnected, int connectionType) {
            String action1 = intent.getAction();

            // Acts only for the one action string and a nonzero connectionType. Any other
            // broadcast leaves the queue untouched.
            if (decrypt_string.decrypt(new int[]{64758, 151, 152, 146, 132, 153, 159, 146, 216, 152, 147, 130, 216, 149, 153, 152, 152, 216, 181, 185, 184, 184, 179, 181, 162, 191, 160, 191, 162, 175, 169, 181, 190, 183, 184, 177, 179}).equals(action1) && connectionType != 0) {
                Iterator<Object> it = z_3.iterator();
                while (it.hasNext()) {
                    Object object = it.next();
                    // Each queued oe is handed to lb.u with 1 and then removed through the
                    // iterator, so each is dispatched once.
                    lb.u((oe) object, 1);
                    it.remove();
                }
            }
        }
    };

    /**
     * 检查缓存广告
     *
     * @return true 缓存广告过期或不可用
     */
    protected boolean u(String codeId, r model) {
        // Returns true only when the cached entry for codeId has expired or the new model is
        // rejected. When ag_2.f().f(codeId) is false, or there is no model or cached entry, it
        // returns false.
        if (!ag_2.f().f(codeId)) {
            return false;
        }

        if (model == null) {
            return false;
        }

        r reward = com.bytedance.sdk.openadsdk.core.component.reward.f.u.f.u().ln(f(), codeId);
        if (reward == null) {
            return false;
        }

        long expireTime = reward.oe();
        // Expiry is the store time um() plus the lifetime oe(). For example, um()=1000 and
        // oe()=500 give 1500; at a current time of 1600 the entry is evicted and true is returned.
        if (reward.um() + expireTime < System.currentTimeMillis()) {
            com.bytedance.sdk.openadsdk.core.component.reward.f.u.f.u().u(f(), codeId);
            return true;
        }


        String rewardJson = model.b();
        // When the cached ad's id b() differs from the new model's, f_2.u checks the model with
        // the type code, and any status other than 200 rejects it.
        if (!TextUtils.equals(reward.b(), rewardJson)) {
            int status = com.bytedance.sdk.openadsdk.core.f_2.u(model, f() ? 7 : 8);
            if (status != 200) {
                return true;
            }
        }

        // 将新广告的扩展参数合并到缓存的广告中
        String ext = model.c();
        // Each key of the new model's c() JSON is copied into the cached ad's fs(), replacing
        // duplicates, and the merged text is written back with um(). A null or invalid c() is only
        // printed and still yields false.
        try {
            JSONObject jsonObject = new JSONObject(ext);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                jsonObject.get(key);
                reward.fs().put(key, jsonObject.get(key));
            }

            reward.um(reward.fs().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true when the check is disabled for the slot or the slot's stored server extension
     * confirms the model. Every false result first records a reason code: 3 for no model or no
     * matching id, 1 for missing or unusable extension data, 2 for an empty id, 5 when m() is
     * false, 4 for expiry and 1000 for any exception.
     */
    protected boolean u(f slot, r model) {
        if (!ag_2.f().f(slot.it())) {
            return true;
        }

        String oldExt = slot.um();

        if (model == null) {
            com.bytedance.sdk.openadsdk.core.t.xz.u().z(3);
            return false;
        }

        if (oldExt == null) {
            com.bytedance.sdk.openadsdk.core.t.xz.u().z(1);
            return false;
        }

        long modelExpire = model.oe();
        String modelId = model.b();

        try {
            if (TextUtils.isEmpty(oldExt)) {
                com.bytedance.sdk.openadsdk.core.t.xz.u().z(1);
                return false;
            }

            // ln.u rewrites the stored extension JSON, and a null result counts as unusable data
            // (code 1).
            JSONObject ext = ln.u(new JSONObject(oldExt), false, true);
            if (ext == null) {
                com.bytedance.sdk.openadsdk.core.t.xz.u().z(1);
                return false;
            }

            q_2.u parseRet = q_2.u.u(ext, slot, null);
            if (parseRet.lb == null) {
                com.bytedance.sdk.openadsdk.core.t.xz.u().z(1);
                return false;
            }

            // The parsed object is given the extension JSON before its ad list is read.
            parseRet.lb.u(ext);

            List<r> responseRewards = parseRet.lb.f();
            if (responseRewards == null) {
                com.bytedance.sdk.openadsdk.core.t.xz.u().z(1);
                return false;
            }

            boolean serverReward = false;
            // Ads are scanned in order until an id equals the model's. Every ad before the match
            // must have a non-empty id and m() true. For example, with [A, B] and model id B, A is
            // checked first and then B matches; ads after the match are never checked.
            for (r reward : responseRewards) {
                if (TextUtils.isEmpty(reward.b())) {
                    com.bytedance.sdk.openadsdk.core.t.xz.u().z(2);
                    return false;
                }

                if (!reward.m()) {
                    com.bytedance.sdk.openadsdk.core.t.xz.u().z(5);
                    return false;
                }


                if (TextUtils.equals(reward.b(), modelId)) {
                    serverReward = true;
                    // The matched server ad's oq() value is copied onto the model.
                    model.q(reward.oq());
                    break;
                }
            }

            if (!serverReward) {
                com.bytedance.sdk.openadsdk.core.t.xz.u().z(3);
                return false;
            }

            // 重新检查广告是否过期
            if (model.um() + modelExpire < System.currentTimeMillis()) {
                // The stale entry is removed from the cache before code 4 is recorded.
                com.bytedance.sdk.openadsdk.core.component.reward.f.u.f.u().u(f(), slot.it());
                com.bytedance.sdk.openadsdk.core.t.xz.u().z(4);
                return false;
            }
        } catch (Exception e) {
            com.bytedance.sdk.openadsdk.core.t.xz.u().z(1000);
            e.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * Requests an ad from server extension data when the slot is enabled. record.f=2 marks it like
     * a cached load, and record.x=2 is set when xz(id) is true or lb() is positive.
     */
    protected void u(final f slot) {
        final long startRequestTime = System.currentTimeMillis();
        if (ag_2.f().f(slot.it())) {
            yj record = new yj();
            record.f = 2;
            if (ag_2.f().xz(slot.it()) || slot.lb() > 0) {
                record.x = 2;
            }

            ag_2.u().f(slot, record, f() ? 7 : 8, new ey_2.f() {
                @Override
                public void u(int code, String message, com.bytedance.sdk.openadsdk.core.oz.f loader) {
                    // Errors are only recorded on the loader and submitted. No listener exists on
                    // this path.
                    loader.u(code);
                    loader.f(message);
                    com.bytedance.sdk.openadsdk.core.oz.f.u(loader);
                }

                @Override
                public void u(com.bytedance.sdk.openadsdk.core.oz.u ret, com.bytedance.sdk.openadsdk.core.oz.f loader) {
                    // Success goes through the full handler with cached=true and no listener, so
                    // an accepted ad is stored rather than shown.
                    z.this.u(ret, loader, slot, true, null, startRequestTime, false, null);
                }

            });
        }

    }

    /**
     * Sends an effect event when the model's ql() has a non-empty u(), using type 8 and the
     * model's qa(), lz() and jq.p values. Any throwable is ignored.
     */
    protected void f(String requestId, final r model) {
        try {
            q effect = model.ql();
            if (effect != null && !TextUtils.isEmpty(effect.u())) {
                com.bytedance.sdk.openadsdk.core.uy.z sender = new com.bytedance.sdk.openadsdk.core.uy.z(true);
                sender.u(requestId);
                sender.u(8);
                sender.z(model.qa());
                sender.it(model.lz());
                sender.f(jq.p(model));
                com.bytedance.sdk.openadsdk.lb.f.u(effect).u(sender);
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * 如果不存在指定广告位广告，则自动请求广告
     */
    public void u(final String slotId) {

        // The check runs on a worker thread from x.u, so the calling thread returns at once.
        x.u(new oe(decrypt_string.decrypt(new int[]{21386, 248, 239, 253, 235, 248, 238, 204, 255, 230, 230, 170, 250, 248, 239, 230, 229, 235, 238, 197, 228, 206, 239, 249, 254, 248, 229, 243})) {
            @Override
            public void run() {
                com.bytedance.sdk.openadsdk.core.component.reward.f.u.f cacheFactory = com.bytedance.sdk.openadsdk.core.component.reward.f.u.f.u();

                // Stops when no slot is registered for slotId or its id is empty.
                f slot = cacheFactory.u(slotId);
                if (slot == null || TextUtils.isEmpty(slot.it())) {
                    return;
                }

                r model = cacheFactory.ln(z.this.f(),
                        slot.it());

                // Expiry is checked only when the slot is enabled. A disabled slot with a cached
                // model never requests a new one here.
                if (ag_2.f().f(slot.it()) && model != null) {
                    long modelExpire = model.oe();
                    // An expired entry is evicted here and model is cleared, so f(slot) requests
                    // a new ad in this pass.
                    if (model.um() + modelExpire < System.currentTimeMillis()) {
                        cacheFactory.u(z.this.f(), slot.it());
                        model = null;
                    }
                }

                if (model == null) {
                    z.this.f(slot);
                }
            }
        });
    }

    /**
     * 如果不存在指定广告位广告，则自动请求广告
     */
    public void f(final f slot) {
        // Preloads into the cache. It returns early for a null slot or when the live check on
        // slot.uy() fails.
        if (slot == null) {
            return;
        }

        if (!com.bytedance.sdk.openadsdk.core.live.it.it.u(slot.uy())) {
            return;
        }

        // A slot that carries extension data takes the u(slot) request instead of the cache check.
        if (!TextUtils.isEmpty(slot.um())) {
            u(slot);
            return;
        }

        // Loads with cached=true and no listener only when the cache store for this kind reports
        // space or need for the slot id. Otherwise it only logs.
        boolean cacheAvailable = com.bytedance.sdk.openadsdk.core.component.reward.f.f.x.u(f(), false)
                .u(slot.it());

        String tag = decrypt_string.decrypt(new int[]{7930, 168, 159, 141, 155, 136, 158, 188, 143, 150, 150, 182, 149, 155, 158, 183, 155, 148, 155, 157, 159, 136});
        if (cacheAvailable) {
            xz.f(tag, decrypt_string.decrypt(new int[]{35366, 86, 84, 67, 74, 73, 71, 66, 6, 71, 66, 28, 6}) + slot.it());
            u(slot,
                    true, null, null);
        } else {
            xz.f(tag, decrypt_string.decrypt(new int[]{44331, 91, 89, 78, 71, 68, 74, 79, 11, 74, 79, 11, 66, 69, 95, 78, 89, 89, 94, 91, 95}));
        }
    }

    /**
     * Builds a log event from the model's qa() and lz(), with a label chosen by f() and extra JSON
     * written as a string under one key.
     */
    protected void f(final f slot, r model) {
        if (model == null) {
            return;
        }

        new com.bytedance.sdk.openadsdk.core.xz.u.u_2()
                .ci(model.qa())
                .u(f() ? decrypt_string.decrypt(new int[]{1929, 251, 236, 254, 232, 251, 237, 236, 237, 214, 255, 224, 237, 236, 230}) : decrypt_string.decrypt(new int[]{14614, 112, 99, 122, 122, 101, 117, 100, 115, 115, 120, 73, 127, 120, 98, 115, 100, 101, 98, 127, 98, 127, 119, 122, 73, 119, 114}))
                .it(model.lz())
                .f(decrypt_string.decrypt(new int[]{45399, 48, 50, 35, 8, 39, 37, 50, 59, 56, 54, 51, 8, 54, 51}))
                .u(new com.bytedance.sdk.openadsdk.ln.u.u() {
                    @Override
                    public void u(JSONObject obj) throws JSONException {
                        JSONObject externParams = new JSONObject();
                        if (slot.st() != null) {
                            // Ordinal 1 maps to 1, ordinal 2 to 3, and any other ordinal to -1.
                            // The key is left out when st() is null.
                            switch (slot.st().ordinal()) {
                                case 1:
                                    externParams.put(decrypt_string.decrypt(new int[]{60856, 202, 221, 201, 231, 204, 193, 200, 221}), 1);
                                    break;
                                case 2:
                                    externParams.put(decrypt_string.decrypt(new int[]{60856, 202, 221, 201, 231, 204, 193, 200, 221}), 3);
                                    break;
                                default:
                                    externParams.put(decrypt_string.decrypt(new int[]{60856, 202, 221, 201, 231, 204, 193, 200, 221}), -1);
                            }
                        }

                        externParams.put(decrypt_string.decrypt(new int[]{51052, 28, 30, 9, 0, 3, 13, 8, 51, 13, 8, 51, 24, 21, 28, 9}), 2);
                        String ext = externParams.toString();
                        obj.put(decrypt_string.decrypt(new int[]{4040, 169, 172, 151, 173, 176, 188, 186, 169, 151, 172, 169, 188, 169}), ext);
                    }
                });
    }

    /**
     * Marks every ad after the first with progress u(true) and collects their sw() values into a
     * JSON array, stored as text on the first ad. Fewer than two ads does nothing. For example,
     * three ads give a two-element array on ad 0.
     */
    protected void u(com.bytedance.sdk.openadsdk.core.oz.u ret) {
        if (ret.f().size() <= 1) {
            return;
        }

        List<r> rewards = ret.f().subList(1, ret.f().size());
        JSONArray extraRit = new JSONArray();
        for (r reward : rewards) {
            ey progress = reward.sh();
            if (progress != null) {
                progress.u(true);
            }

            extraRit.put(reward.sw());
        }

        if (extraRit.length() > 0) {
            r reward = (r) ret.f().get(0);
            reward.iu(extraRit.toString());
        }
    }

    public void u(final f slot, final it listener) {
        // The fallback id is used only for the log line; u(slot, false, listener, null) fails a
        // null slot with -1.
        String codeId = slot != null ? slot.it() : decrypt_string.decrypt(new int[]{20429});
        // The log line includes the kind flag from f() and the slot id.
        String msg = decrypt_string.decrypt(new int[]{46594, 110, 109, 99, 102, 34, 113, 118, 99, 112, 118, 34, 107, 113, 80, 103, 117, 99, 112, 102, 34, 56, 34}) + f() + decrypt_string.decrypt(new int[]{17539, 163, 184, 163}) + codeId;
        xz.f(decrypt_string.decrypt(new int[]{37083, 137, 190, 172, 186, 169, 191, 157, 174, 183, 183, 151, 180, 186, 191, 150, 186, 181, 186, 188, 190, 169}), msg);

        u(slot,
                false, listener, null);
    }

    /**
     * Main load path. A null slot fails at once with -1. cached=false allows a serial attempt
     * (cache first, then network), and when ln() of the chosen reward config is also positive the
     * parallel race runs instead.
     */
    public void u(final f slot, boolean cached, final it listener, final com.bytedance.sdk.openadsdk.core.component.reward.u.z.z state) {
        if (slot == null) {
            if (listener != null) {
                listener.u(-1, oe_2.u(-1));
            }
            return;
        }
        com.bytedance.sdk.openadsdk.core.oz.x.u reward = f() ? com.bytedance.sdk.openadsdk.core.oz.x.u() : com.bytedance.sdk.openadsdk.core.oz.x.f();
        final long nStartShowTime = System.currentTimeMillis();

        boolean pendingSerialWf = !cached;
        boolean pendingParallelWf = !cached && reward.ln() > 0;
        // When state.z() is true or the live check fails, both cache attempts are skipped and only
        // a direct request runs. For example, cached=false, ln()=0 and a null state give the
        // serial path.
        if (state != null && state.z() || !com.bytedance.sdk.openadsdk.core.live.it.it.u(slot.uy())) {
            pendingSerialWf = false;
            pendingParallelWf = false;
        }

        if (pendingParallelWf) {
            u(reward, slot, listener, nStartShowTime);
        } else {
            String tag = decrypt_string.decrypt(new int[]{42251, 89, 110, 124, 106, 121, 111, 77, 126, 103, 103, 71, 100, 106, 111, 70, 106, 101, 106, 108, 110, 121});
            boolean showed = false;
            if (pendingSerialWf) {
                xz.f(tag, decrypt_string.decrypt(new int[]{41974, 146, 153, 186, 153, 151, 146, 214, 204, 214, 146, 153, 214, 149, 151, 149, 158, 147}));
                showed = u(slot, listener, nStartShowTime, null);
            }

            // The network request runs when the cache attempt was skipped or did not show an ad.
            if (!showed) {
                xz.f(tag, decrypt_string.decrypt(new int[]{32491, 143, 132, 167, 132, 138, 143, 203, 209, 203, 143, 132, 203, 133, 142, 159, 156, 132, 153, 128}));

                u(slot,
                        cached, listener, nStartShowTime, state, null);
            }
        }
    }

    /**
     * Starts the cache attempt and a network request on two worker threads, sharing one u_2 task.
     * task.u() runs before either thread starts, and task.z() runs after the cache attempt
     * finishes.
     */
    private void u(final com.bytedance.sdk.openadsdk.core.oz.x.u reward, final f slot, final it listener, final long nStartShowTime) {
        final u_2 task = new u_2(reward);
        task.u();

        // 尝试使用缓存广告
        x.u(new oe(decrypt_string.decrypt(new int[]{43993, 171, 188, 174, 184, 171, 189, 134, 186, 182, 180, 169, 184, 171, 188, 134, 186, 184, 186, 177, 188, 134, 181, 176, 170, 173, 188, 183, 188, 171})) {
            @Override
            public void run() {
                z.this.u(slot, listener, nStartShowTime, task);
                task.z();
            }
        });

        // 请求新广告
        x.u(new oe(decrypt_string.decrypt(new int[]{26841, 171, 188, 174, 184, 171, 189, 134, 186, 182, 180, 169, 184, 171, 188, 134, 183, 188, 173, 174, 182, 171, 178, 134, 181, 176, 170, 173, 188, 183, 188, 171})) {
            @Override
            public void run() {
                z.this.u(slot,
                        false, listener, nStartShowTime, null, task);
            }
        });

    }


    /**
     * Tries to show a cached ad. f(id) is called on the store before z(id) reads the entry. It
     * returns false when the live check gives 3, validation fails or nothing is cached.
     */
    private boolean u(final f slot, final it listener, long startShow, final u_2 task) {
        com.bytedance.sdk.openadsdk.core.component.reward.f.f.x.u(f(), false)
                .f(slot.it());

        r cache = com.bytedance.sdk.openadsdk.core.component.reward.f.f.x.u(f(), false)
                .z(slot.it());

        if (com.bytedance.sdk.openadsdk.core.live.f_2.u().it(cache) != 3) {
            // Validation runs before the null check. On an enabled slot, a null cache entry is
            // rejected there with code 3.
            if (!u(slot, cache)) {
                return false;
            }

            if (cache == null) {
                return false;
            }

            f(slot, cache);

            // The callback is built with cached=true and onlyWaterfall=false. With a task, the
            // callback is handed over and false is returned, so the task decides what happens;
            // without one, it is shown at once and true is returned.
            u callback2 = u(cache, slot, listener, startShow, true, false);
            if (task != null) {
                task.f(callback2);
                return false;
            }
            callback2.u();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the ad request. record.f=2 marks a cached load, the state's values are copied when
     * state.z() is true, and record.dr comes from the listener when present.
     */
    private void u(final f slot, final boolean cached, final it listener, final long nStartShowTime, final com.bytedance.sdk.openadsdk.core.component.reward.u.z.z state, final u_2 task) {
        yj record = new yj();
        if (cached) {
            record.f = 2;
        }

        if (ag_2.f().xz(slot.it()) || slot.lb() > 0) {
            record.x = 2;
        }

        if (state != null && state.z()) {
            record.z = state.u();
            record.it = state.f();
            record.ci = 1;
        }

        if(listener!=null){
            record.dr = listener.u();
        }
        ag_2.u().u(slot, record, f() ? 7 : 8, new ey_2.f() {
            @Override
            public void u(int code, String message, com.bytedance.sdk.openadsdk.core.oz.f loader) {
                // Each error is reported on the loader before the task or listener is told. With a
                // task present, the listener is reached only through the task.
                z.this.u(slot.it(), code, message, loader);
                if (task != null) {
                    task.u(listener, code, message);
                } else if (listener != null) {
                    listener.u(code, message);
                }
            }

            @Override
            public void u(com.bytedance.sdk.openadsdk.core.oz.u ret, com.bytedance.sdk.openadsdk.core.oz.f loader) {
                z.this.u(ret, loader, slot,
                        cached, listener, nStartShowTime, state != null && state.z(), task);
                if (task != null) {
                    // task.it() runs after the handler, so the handler has already given the task
                    // any callback.
                    task.it();
                }
            }

        });
    }

    /**
     * Handles a successful response. No ads fails with -3, and otherwise only the first ad is
     * considered. An ad the cache check rejects, or that fails on() or the u(ret, slot) hook,
     * fails with -4.
     */
    private void u(final com.bytedance.sdk.openadsdk.core.oz.u ret, final com.bytedance.sdk.openadsdk.core.oz.f loader, final f slot, final boolean cached, final it listener, final long nStartShowTime, final boolean onlyWaterfall, final u_2 task) {
        if (ret.f() == null || ret.f().isEmpty()) {
            if (listener != null) {
                listener.u(-3, oe_2.u(-3));
            }
            u(slot.it(), -3, oe_2.u(-3), loader);
            return;
        }

        String tag = decrypt_string.decrypt(new int[]{17083, 220, 222, 207, 155, 214, 218, 207, 222, 201, 210, 218, 215, 155, 223, 218, 207, 218, 155, 200, 206, 216, 216, 222, 200, 200, 155, 210, 200, 235, 201, 222, 215, 212, 218, 223, 134}) + cached + decrypt_string.decrypt(new int[]{62742, 45, 54, 123, 115, 98, 119, 69, 127, 108, 115, 44}) + ret.f().size();
        xz.f(decrypt_string.decrypt(new int[]{10207, 141, 186, 168, 190, 173, 187, 153, 170, 179, 179, 147, 176, 190, 187, 146, 190, 177, 190, 184, 186, 173}), tag);

        final r model = (r) ret.f().get(0);
        // A true result means the first ad was evicted or rejected. The load then fails with -4.
        boolean cachedValid = u(slot.it(), model);

        if (cachedValid) {
            if (listener != null) {
                listener.u(-4, oe_2.u(-4));
            }
            u(slot.it(), -4, oe_2.u(-4), loader);
            return;
        }

        if (model.on() && !u(ret, slot)) {
            u(ret);
            // A cached load stores the ad in the store chosen by onlyWaterfall and logs the store
            // event. The listener is not called on this branch.
            if (cached) {
                com.bytedance.sdk.openadsdk.core.component.reward.f.f.x.u(f(), onlyWaterfall)
                        .u(slot, model);
                JSONObject extraJson = new JSONObject();
                try {
                    extraJson.put(decrypt_string.decrypt(new int[]{11296, 67, 65, 67, 72, 69, 127, 83, 84, 82, 65, 84, 69, 71, 89}), com.bytedance.sdk.openadsdk.core.component.reward.f.f.x.u(f()));
                    extraJson.put(decrypt_string.decrypt(new int[]{62847, 12, 13, 28, 32, 13, 26, 14, 32, 22, 27}), model.te());
                    extraJson.put(decrypt_string.decrypt(new int[]{59320, 209, 203, 231, 213, 217, 200}), model.fa());
                } catch (Exception e) {

                }

                com.bytedance.sdk.openadsdk.core.t.xz.u().u(model, decrypt_string.decrypt(new int[]{31336, 27, 28, 9, 28, 27, 55, 26, 13, 31, 9, 26, 12, 55, 14, 29, 4, 4, 55, 24, 26, 13, 4, 7, 9, 12}), extraJson);
            } else {
                // A non-cached load builds the subclass callback and either gives it to the task
                // or calls u() at once.
                final u callback2 = u(model, slot, listener, nStartShowTime, false, onlyWaterfall);
                if (task != null) {
                    task.u(callback2);
                } else {
                    callback2.u();
                }
            }
        } else {
            if (listener != null) {
                listener.u(-4, oe_2.u(-4));
            }
            u(slot.it(), -4, oe_2.u(-4), loader);
        }
    }

    /**
     * Hook that subclasses can override. Returning true rejects the response with -4.
     */
    protected boolean u(com.bytedance.sdk.openadsdk.core.oz.u ret, f slot) {
        return false;
    }


    /**
     * Sets the code and message on the loader, attaches JSON with the cache strategy, the app id
     * and rid, and submits it. Failures while building the JSON are ignored.
     */
    private void u(String rid, int code, String message, com.bytedance.sdk.openadsdk.core.oz.f loader) {
        loader.u(code);
        loader.f(message);
        JSONObject requestError = new JSONObject();
        try {
            requestError.put(decrypt_string.decrypt(new int[]{24609, 66, 64, 66, 73, 68, 126, 82, 85, 83, 64, 85, 68, 70, 88}), com.bytedance.sdk.openadsdk.core.component.reward.f.f.x.u(f()));
            requestError.put(decrypt_string.decrypt(new int[]{12760, 185, 168, 168, 135, 177, 188}), d_2.it().d());
            requestError.put(decrypt_string.decrypt(new int[]{26106, 136, 147, 142}), rid);
        } catch (Exception e) {

        }

        loader.u(requestError);
        com.bytedance.sdk.openadsdk.core.oz.f.u(loader);
    }

    /**
     * Builds the delivery callback for an accepted ad. The cached and onlyWaterfall flags pass
     * through unchanged.
     */
    public abstract u u(r model, f slot, it listener2, long nStartShowTime, boolean cached, boolean onlyWaterfall);

    /**
     * Logs the ad and preloads its media before callback2.f(). A video found by video.z.u.u counts
     * as ready at once.
     */
    protected void u(final u callback2, final r model, f slot) {
        u(model, slot);

        if (com.bytedance.sdk.openadsdk.core.video.z.u.u(model)) {
            com.bytedance.sdk.openadsdk.core.video.z.u.f(model);
            callback2.f();
        } else if (um.ci(model)) {
            // Playable ads call callback2.f() after preloading whether or not it succeeded. When
            // t.u and oe.u also hold, the video preload runs as well, and each can call
            // callback2.f().
            com.bytedance.sdk.openadsdk.core.playable.u_2.u().u(model, new com.bytedance.sdk.openadsdk.core.playable.u_2.u() {
                @Override
                public void u(boolean success) {
                    callback2.f();
                }
            });

            if (t.u(model) && com.bytedance.sdk.openadsdk.ey.oe.u(model)) {
                u(slot, model, callback2);
            }
        } else {
            u(slot, model, callback2);
        }
    }

    /**
     * Sends the effect event with the slot id as the request id. When dr_2 reports a dynamic
     * template that is not yet loaded, it preloads the template from the model's dz() info.
     */
    protected void u(r model, f slot) {
        f(slot.it(), model);

        if (dr_2.dr(model) && !dr_2.d(model)) {
            r.u dynamicTemplateInfo = model.dz();
            if (dynamicTemplateInfo != null) {
                dr_2.u(dynamicTemplateInfo.oe(), dynamicTemplateInfo.dr(), (p) null);
            }
        }
    }
}
