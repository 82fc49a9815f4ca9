/*
 * Keeps a snapshot of eight lifecycle flags and timestamps that can be written to a JSONObject and
 * rebuilt from one. Keys are decoded constants. toJson writes the fields in a fixed order and
 * stops at the first put that throws. fromJson reads with opt getters, so a missing key becomes
 * false or 0. StateSource lets a holder report whether a snapshot is available and hand it out.
 */
package com.bytedance.sdk.openadsdk.core.multipro.state;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 跨进程状态快照。
 */
public class CrossProcessState {

    /**
     * Fields are public and may be set directly; the setters only assign and add no checks.
     */
    public boolean initialized;
    public boolean active;
    public boolean ready;
    public boolean paused;
    public boolean closed;
    /**
     * Plain longs with no unit or range enforced here; fromJson gives 0 for any missing time.
     */
    public long createTime;
    public long updateTime;
    public long expireTime;

    /**
     * Unlike the other setters this returns void, so it can only close a chain, which is where
     * fromJson puts it.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public CrossProcessState setReady(boolean ready) {
        this.ready = ready;
        return this;
    }

    public CrossProcessState setInitialized(boolean initialized) {
        this.initialized = initialized;
        return this;
    }

    public CrossProcessState setActive(boolean active) {
        this.active = active;
        return this;
    }

    public CrossProcessState setClosed(boolean closed) {
        this.closed = closed;
        return this;
    }

    public CrossProcessState setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public CrossProcessState setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public CrossProcessState setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        // 任一字段写入失败时，直接返回已写入的部分。
        try {
            o.put(decrypt_string.decrypt(new int[]{21689, 208, 202, 250, 214, 212, 201, 213, 220, 205, 220, 221}), initialized);
        } catch (Exception ignored) {
            return o;
        }
        try {
            o.put(decrypt_string.decrypt(new int[]{40279, 62, 36, 17, 37, 56, 58, 1, 62, 51, 50, 56, 19, 50, 35, 54, 62, 59, 7, 54, 48, 50}), active);
        } catch (Exception ignored) {
            return o;
        }
        try {
            o.put(decrypt_string.decrypt(new int[]{12558, 103, 125, 72, 124, 97, 99, 74, 107, 122, 111, 103, 98, 94, 111, 105, 107}), closed);
        } catch (Exception ignored) {
            return o;
        }
        try {
            o.put(decrypt_string.decrypt(new int[]{19704, 156, 141, 138, 153, 140, 145, 151, 150}), createTime);
        } catch (Exception ignored) {
            return o;
        }
        try {
            o.put(decrypt_string.decrypt(new int[]{47855, 155, 128, 155, 142, 131, 191, 131, 142, 150, 171, 154, 157, 142, 155, 134, 128, 129}), updateTime);
        } catch (Exception ignored) {
            return o;
        }
        try {
            o.put(decrypt_string.decrypt(new int[]{49745, 50, 36, 35, 35, 52, 63, 37, 1, 61, 48, 40, 1, 62, 34, 56, 37, 56, 62, 63}), expireTime);
        } catch (Exception ignored) {
            return o;
        }
        try {
            o.put(decrypt_string.decrypt(new int[]{51041, 8, 18, 32, 20, 21, 14, 49, 13, 0, 24}), ready);
        } catch (Exception ignored) {
            return o;
        }
        try {
            // A failure on this last field is ignored, and the same object comes back either way.
            o.put(decrypt_string.decrypt(new int[]{45743, 198, 220, 226, 218, 219, 202}), paused);
        } catch (Exception ignored) {}
        return o;
    }

    public static CrossProcessState fromJson(JSONObject o) {
        // A null input gives null rather than a default snapshot, so callers must check the
        // result.
        if(o == null) {
            return null;
        }
        CrossProcessState s = new CrossProcessState();
        // Each opt call falls back to false or 0 when its key is absent, so an empty object gives
        // an all-false, all-zero state.
        s.setInitialized(o.optBoolean(decrypt_string.decrypt(new int[]{17985, 40, 50, 2, 46, 44, 49, 45, 36, 53, 36, 37})))
                .setActive(o.optBoolean(decrypt_string.decrypt(new int[]{53892, 237, 247, 194, 246, 235, 233, 210, 237, 224, 225, 235, 192, 225, 240, 229, 237, 232, 212, 229, 227, 225})))
                .setClosed(o.optBoolean(decrypt_string.decrypt(new int[]{60316, 245, 239, 218, 238, 243, 241, 216, 249, 232, 253, 245, 240, 204, 253, 251, 249})))
                .setCreateTime(o.optLong(decrypt_string.decrypt(new int[]{34675, 23, 6, 1, 18, 7, 26, 28, 29})))
                .setUpdateTime(o.optLong(decrypt_string.decrypt(new int[]{53389, 249, 226, 249, 236, 225, 221, 225, 236, 244, 201, 248, 255, 236, 249, 228, 226, 227})))
                .setExpireTime(o.optLong(decrypt_string.decrypt(new int[]{35409, 50, 36, 35, 35, 52, 63, 37, 1, 61, 48, 40, 1, 62, 34, 56, 37, 56, 62, 63})))
                .setReady(o.optBoolean(decrypt_string.decrypt(new int[]{57048, 177, 171, 153, 173, 172, 183, 136, 180, 185, 161})))
                .setPaused(o.optBoolean(decrypt_string.decrypt(new int[]{14105, 112, 106, 84, 108, 109, 124})));
        return s;
    }

    /**
     * 状态的提供方。
     */
    public interface StateSource {
        /**
         * Lets callers test for a snapshot before calling getState.
         */
        boolean isAvailable();

        CrossProcessState getState();
    }
}
