package com.qq.e.comm.plugin.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adinfo.RewardVideoAd;
import com.qq.e.comm.plugin.error.AdError2;
import com.qq.e.comm.plugin.fs.launch.AdLauncher;
import com.qq.e.comm.plugin.report.ApiRequester;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The plugin side of a reward video ad: loadAD requests one ad for the placement and keeps it,
 * showAD opens the ad activity with it. The ad's life is told to the listener as ADEvents
 * (100 loaded data, 105 loaded, 107 error with its code, 102 shown).
 */
public class RewardVideoAdImpl {
    /** No ad was loaded, or the reply held none. */
    static final int ERROR_NO_AD = 5004;

    protected final Context context;
    protected final String appId;
    protected final String posId;
    protected final String source;
    private final ADListener listener;
    private RewardVideoAd ad;

    public RewardVideoAdImpl(Context context, String appId, String posId, String source, ADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.source = source;
        this.listener = listener;
    }

    /** The caller's load parameters sent with each request; none by default. */
    protected LoadAdParams buildRequest() {
        return new LoadAdParams();
    }

    /**
     * A failed load is first offered here: true when handled, so the listener is not told.
     */
    protected boolean handleError(int code) {
        return false;
    }

    public void loadAD() {
        LoadAdParams loadAdParams = buildRequest();
        AdRequestParams params = new AdRequestParams();
        params.setPosId(posId);
        params.setRequestId(loadAdParams.getRequestId());
        params.setAdType(AdType.REWARDVIDEOAD.getId());
        params.setAdParams(AdParams2.DEFAULT);
        params.setUin(loadAdParams.getUin());
        params.setLoginOpenId(loadAdParams.getLoginOpenid());
        params.setLoginAppId(loadAdParams.getLoginAppId());
        params.setDevExtra(loadAdParams.getDevExtra());
        ApiRequester.request(params, 0, new ApiRequester.ApiListener() {
            @Override
            public void onSuccess(JSONObject reply) {
                JSONObject data = reply == null ? null : reply.optJSONObject(decrypt_string.decrypt(new int[]{33925, 225, 228, 241, 228}));
                JSONObject slot = data == null ? null : data.optJSONObject(posId);
                JSONArray ads = slot == null ? null : slot.optJSONArray(decrypt_string.decrypt(new int[]{18693, 105, 108, 118, 113}));
                JSONObject first = ads == null ? null : ads.optJSONObject(0);
                if (first == null) {
                    onError(ERROR_NO_AD);
                    return;
                }
                ad = new RewardVideoAd(appId, posId, null, params.getRequestId(), first, AdParams2.DEFAULT);
                listener.onADEvent(new ADEvent(100));
                listener.onADEvent(new ADEvent(105));
            }

            @Override
            public void onFailure(AdError2 error) {
                onError(error.getErrorCode());
            }
        });
    }

    private void onError(int code) {
        if (!handleError(code)) {
            listener.onADEvent(new ADEvent(107, code));
        }
    }

    /**
     * When the loaded ad expires, on the SystemClock.elapsedRealtime clock (ms); 0 with no ad or
     * no expire time.
     */
    public long getExpireTimestamp() {
        if (ad == null || ad.getExpireTime() <= 0) {
            return 0;
        }
        return SystemClock.elapsedRealtime() + ad.getExpireTime() - System.currentTimeMillis();
    }

    /** Opens the ad activity with the loaded ad; an error when none is loaded. */
    public void showAD() {
        if (ad == null) {
            onError(ERROR_NO_AD);
            return;
        }
        AdLauncher.startAdActivity(context, ad, true);
        listener.onADEvent(new ADEvent(102));
    }
}
