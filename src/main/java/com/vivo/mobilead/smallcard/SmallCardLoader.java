/*
 * Wraps SmallCardAd behind a one-shot load. The constructor checks its inputs and SDK
 * initialisation and creates the ad only if both pass. Otherwise it reports errors under the
 * position id and a newly generated trace id. loadAd starts the load at most once per loader, a
 * repeated call only sends an error report, and destroy forwards to the ad when one exists.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.ErrorReportHelper;
import com.vivo.mobilead.util.VOpenLog;

/**
 * 小卡加载类，内部持有SmallCardAd，对外提供负责loadAd以及destroy两个功能
 */

public class SmallCardLoader {

    private SmallCardAd smallCardAd;
    private String positionId;// 上报用的广告位id，adParams为null时使用默认值
    private String traceId;
	
	/**
	 * Set by the first loadAd call and never cleared.
	 */
	private volatile boolean loadStarted = false;

    public SmallCardLoader(Activity activity, AdParams adParams, VivoNativeSmallCardListener listener, SmallCardLoadCallback loaderCallback) {
        this.positionId = adParams == null ? decrypt_string.decrypt(new int[]{18955}) : adParams.getPositionId();
        this.traceId = DeviceUtil.generateTraceId();

        // Any failed check logs an error. A null activity and null params each send their own
        // report, and both can be sent together.
        if (activity == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{37063, 148, 170, 166, 171, 171, 132, 166, 181, 163, 134, 163}), decrypt_string.decrypt(new int[]{56163, 0, 12, 13, 23, 6, 27, 23, 67, 12, 17, 67, 2, 7, 51, 2, 17, 2, 14, 16, 67, 0, 2, 13, 13, 12, 23, 67, 13, 22, 15, 15}));
            if (activity == null){
                ErrorReportHelper.reportError(positionId, traceId, decrypt_string.decrypt(new int[]{46929, 96, 97, 97, 97, 97, 97, 97}), String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }
            if (adParams == null){
                ErrorReportHelper.reportError(positionId, traceId, decrypt_string.decrypt(new int[]{614, 87, 86, 86, 86, 86, 86, 84}), String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }
            return;
        }
        // Without SDK initialisation, smallCardAd stays null, so loadAd and destroy do nothing
        // beyond the repeat check.
        if (!VivoAdHelper.from().isInit()) {
            ErrorReportHelper.reportError(positionId, traceId, decrypt_string.decrypt(new int[]{31449, 232, 233, 233, 233, 233, 233, 237}), String.valueOf(1), String.valueOf(1), String.valueOf(5));
            return;
        }
        smallCardAd = new SmallCardAd(activity, adParams, listener, loaderCallback);
    }



    public void destroy() {
        if (smallCardAd != null) {
            smallCardAd.destroy();
        }
    }

    public void loadAd() {
        if (loadStarted) {
            ErrorReportHelper.reportError(positionId, traceId, decrypt_string.decrypt(new int[]{11937, 144, 145, 145, 145, 145, 145, 146}), String.valueOf(1), String.valueOf(1), String.valueOf(5));
        }
        if (!loadStarted) {
            loadStarted = true;
            // If the constructor did not create the ad, the flag is still set, so no later call
            // can load.
            if(smallCardAd!= null) {
                VivoAdHelper.from().setAdTiming(2);
                smallCardAd.loadAd();
            }
        }
    }

}
