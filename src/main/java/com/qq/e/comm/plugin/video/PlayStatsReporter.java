/*
 * Collects playback statistics for one ad through PlaybackListener callbacks and reports them when
 * playback ends. onStateChanged records the current player state and re-arms counting, so onFrame
 * counts delay and rate for only the first frame after each state change. Each frame is also
 * checked against a per-state delay limit in seconds read from config, and onFrame returns false
 * once the limit is reached. onPlaybackEnd sends the accumulated values together with a code
 * derived from the end reason and the number of counted frames.
 */
package com.qq.e.comm.plugin.video;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.ads.comm.plugin.util.ReportHelper;
import com.qq.ads.comm.plugin.util.StringUtil;

public class PlayStatsReporter implements PlaybackListener {

    private final AdInfo2 adInfo;
    /**
     * Delay limits in seconds from config, or -1 when unset; firstThreshold applies while the
     * state is 0, secondThreshold otherwise.
     */
    private final int firstThreshold;
    private final int secondThreshold;

    private int currentState;       // 当前上报的Player状态
    private boolean frameCounted;   // 当前是否有计数帧
    private int lastState;          // 当前计数帧对应的Player状态
    private int validFrames;        // 有效帧数量
    private int fastFrames;         // rate大于1的帧数
    private int maxDelay;           // 有效帧最大延迟
    private int totalDelay;         // 有效帧的总延迟

    private final StringBuilder sessionInfo = new StringBuilder();
    private final StringBuilder rateLog = new StringBuilder();

    private final boolean shouldReport;

    public PlayStatsReporter(AdInfo2 adInfo, boolean shouldReport) {
        this.adInfo = adInfo;
        firstThreshold = readConfigValue(false);
        secondThreshold = readConfigValue(true);
        this.shouldReport = shouldReport;
    }

    private int readConfigValue(boolean isSecondState) {
        String first = decrypt_string.decrypt(new int[]{60551, 226, 241, 247, 229, 227, 240});
        String second = decrypt_string.decrypt(new int[]{63574, 51, 32, 38, 52, 50});
        // Picks one of two config names by the flag and first looks for a value specific to this
        // ad type, using -1 to mean not set.
        int val = ConfigCache.getInt2(SettingsStore.buildKey(isSecondState ? first : second, adInfo.getAdType()),adInfo.getSessionKey(), -1, adInfo.getConfigDefault());
        if (val == -1) {
            // Falls back to the same name without the ad type; if that is also unset, -1 is
            // returned and onFrame applies no limit.
            val = ConfigCache.getInt2(isSecondState ? first : second, adInfo.getSessionKey(), -1, adInfo.getConfigDefault());
        }
        return val;
    }

    public void reset() {
    }

    private int calcThreshold(int threshold) {
        // Packs the argument and the counted frames into one number: with 0 or less the result is
        // the frame count, or 100 above 8 frames; otherwise it is the argument times 10 plus the
        // frame count capped at 5, e.g. 3 with 2 frames gives 32 and 3 with 7 frames gives 35.
        if (threshold <= 0) {
            return validFrames > 8 ? 100 : validFrames;
        } else {
            return threshold * 10 + (validFrames > 4 ? 5 : validFrames);
        }
    }

    @Override
    public void onPlaybackEnd(int postedFrames, int reason) {
        // 播放结束，发送统计
        ReportParams2 params = new ReportParams2();
        // The detailed fields are sent only if at least one frame was counted; the state and ad
        // position are always sent.
        if (validFrames > 0) {
            params.put(decrypt_string.decrypt(new int[]{34274, 128, 150, 145}), validFrames);
            params.put(decrypt_string.decrypt(new int[]{49102, 189, 190, 172, 186}), fastFrames);
            params.put(decrypt_string.decrypt(new int[]{4624, 114, 125, 116}), maxDelay);
            params.put(decrypt_string.decrypt(new int[]{18305, 227, 245, 229}), totalDelay);
            params.put(decrypt_string.decrypt(new int[]{48169, 69, 75, 93}), lastState);
            params.put(decrypt_string.decrypt(new int[]{21830, 47, 42, 48}), postedFrames);
            params.put(decrypt_string.decrypt(new int[]{18863, 218, 221, 195}), StringUtil.encodeUrl(adInfo.getAdUrl()));
            params.put(decrypt_string.decrypt(new int[]{61560, 22, 29, 12, 11}), sessionInfo);
            params.put(decrypt_string.decrypt(new int[]{54062, 92, 79, 90, 75}), rateLog);
            params.put(decrypt_string.decrypt(new int[]{58814, 211, 218, 218}), shouldReport ? 1 : 0);
        }
        params.put(decrypt_string.decrypt(new int[]{30569, 25, 13, 7}), currentState);
        params.put(decrypt_string.decrypt(new int[]{32931, 213, 199, 205}), adInfo.getAdPosition());
        // onPlaybackEnd passes the end reason to calcThreshold, so the reported code combines the
        // reason with the number of counted frames.
        AdStats.report(1430000, ReportParams.fromAdInfo(adInfo), calcThreshold(reason), postedFrames, params);
    }

    @Override
    public void onStateChanged(int state, int extra, int callback) {
        // Player状态改变，上报第一个延迟
        if (currentState == 0) {
            ReportHelper.reportStatusWithCode(maxDelay, adInfo.getAdUrl(), ReportParams.fromAdInfo(adInfo), callback);
        }
        currentState = state;
        // Clearing the flag lets the next frame after this change be counted.
        frameCounted = false;
    }

    @Override
    public boolean onFrame(int ms, ADEventType event, float rate) {
        lastState = currentState;
        // Only the first frame after each state change updates the counters; later frames still go
        // through the limit check below.
        if (!frameCounted) {
            validFrames++;
            // The plugin version and the first counted rate are written once per reporter, because
            // both builders are never cleared.
            if (sessionInfo.length() < 1) {
                sessionInfo.append(PluginManager.getInstance().getPluginInfo().getVersion());
            }
            if (rateLog.length() < 1) {
                rateLog.append(rate).append(decrypt_string.decrypt(new int[]{37185, 108}));
            }
            if (rate > 1) {
                fastFrames++;
            }
            maxDelay = Math.max(maxDelay, ms);
            totalDelay += ms;
        }
        frameCounted = true;
        // 超出阈值返回false：状态为0时使用第一个阈值，否则使用第二个阈值
        int timeout = currentState == 0 ? firstThreshold : secondThreshold;
        // The limit is in seconds and ms in milliseconds; e.g. a limit of 3 is exceeded at ms 3000
        // or more, and -1 never is.
        boolean exceed = timeout != -1 && ms >= timeout * 1000;
        if (exceed) {
            reset();
            return false;
        }
        return true;
    }
}
