/*
 * Stands in for a real preloader, giving fixed answers so callers can run without tracking any
 * preload progress. Every method only writes a debug log line. The value-returning methods then
 * give constants: an inactive state, a full ratio of 1, a fixed status string, and newly built
 * placeholder ad data. No state is kept between calls, so the methods may be called in any order
 * and any number of times.
 */
package com.qq.e.comm.plugin.util.throttle;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.LogUtil;
import com.qq.e.comm.plugin.video.ADEventType;
import com.qq.e.comm.plugin.video.AdResult;

import org.json.JSONObject;

/**
 * 空实现，各方法仅打印日志
 */
public class NoopTracker implements Preloader {
    @Override
    public AdInfo2 getAdData() {
        // The log tag and message are fixed strings, so the log shows only that the stub was
        // reached.
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{16634, 180, 149, 142, 173, 149, 136, 145, 174, 136, 147,
                        157, 157, 159, 136}),
                decrypt_string.decrypt(new int[]{39851, 204, 206, 223, 234, 207, 226, 197, 205, 196}));
        // A new placeholder AdInfo2 is built on every call, with constant strings, the
        // unified-banner type, an empty JSON object and the default parameters. Callers therefore
        // never receive null, but they also never get the same instance twice.
        return new AdInfo2(decrypt_string.decrypt(new int[]{33800}), decrypt_string.decrypt(new int[]{57370}),
                decrypt_string.decrypt(new int[]{21146}), decrypt_string.decrypt(new int[]{2749}),
                AdType.UNIFIED_BANNER, new JSONObject(), AdParams2.DEFAULT);
    }

    /**
     * The play-progress, state-change and close callbacks ignore their arguments entirely and only
     * log.
     */
    @Override
    public void onPlayProgress(int total, int played, int current) {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{13580, 66, 99, 120, 91, 99, 126, 103, 88, 126, 101, 107,
                        107, 105, 126}),
                decrypt_string.decrypt(new int[]{40839, 232, 233, 215, 232, 244, 238, 243, 238, 232, 233, 210, 247,
                        227, 230, 243, 226}));
    }

    @Override
    public void onPlayStateChanged(int current, ADEventType adEventType) {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{38874, 148, 181, 174, 141, 181, 168, 177, 142, 168, 179,
                        189, 189, 191, 168}),
                decrypt_string.decrypt(new int[]{31254, 121, 120, 70, 121, 101, 127, 98, 127, 121, 120, 84, 122, 121,
                        117, 125}));
    }

    @Override
    public void onClose(AdResult adResult) {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{40777, 7, 38, 61, 30, 38, 59, 34, 29, 59, 32, 46, 46,
                        44, 59}),
                decrypt_string.decrypt(new int[]{6236, 56, 57, 47, 40, 46, 51, 37}));
    }

    @Override
    public double computeRatio() {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{35977, 199, 230, 253, 222, 230, 251, 226, 221, 251, 224,
                        238, 238, 236, 251}),
                decrypt_string.decrypt(new int[]{48670, 121, 123, 106, 88, 119, 108, 109, 106, 90, 113, 105, 112,
                        114, 113, 127, 122, 76, 127, 106, 119, 113}));
        // A full ratio of 1 reports the preload as already complete, so nothing is left to
        // throttle.
        return 1d;
    }

    @Override
    public void reportResultCode() {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{41178, 148, 181, 174, 141, 181, 168, 177, 142, 168, 179,
                        189, 189, 191, 168}),
                decrypt_string.decrypt(new int[]{15208, 28, 26, 9, 11, 13, 58, 13, 31, 9, 26, 12, 13, 12}));
    }

    @Override
    public String getStatusText() {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{25696, 46, 15, 20, 55, 15, 18, 11, 52, 18, 9, 7, 7, 5,
                        18}),
                decrypt_string.decrypt(new int[]{47472, 23, 21, 4, 52, 31, 7, 30, 28, 31, 17, 20, 37, 2, 28, 37,
                        17}));
        // The status is a constant string and does not reflect any configuration.
        return decrypt_string.decrypt(new int[]{63066, 52, 53, 46, 5, 62, 53, 45, 52, 54, 53, 59, 62});
    }

    @Override
    public boolean isActive() {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{52387, 237, 204, 215, 244, 204, 209, 200, 247, 209, 202,
                        196, 196, 198, 209}),
                decrypt_string.decrypt(new int[]{57138, 91, 65, 119, 92, 83, 80, 94, 87}));
        // Always reports inactive, which tells callers that no progress control is running.
        return false;
    }

    @Override
    public void reportFinal() {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{31456, 174, 143, 148, 183, 143, 146, 139, 180, 146, 137,
                        135, 135, 133, 146}),
                decrypt_string.decrypt(new int[]{65491, 167, 161, 178, 176, 182, 150, 161, 161, 188, 161}));
    }

    @Override
    public void reportExposure() {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{8784, 30, 63, 36, 7, 63, 34, 59, 4, 34, 57, 55, 55, 53,
                        34}),
                decrypt_string.decrypt(new int[]{56320, 116, 114, 97, 99, 101, 80, 108, 97, 121}));
    }
}
