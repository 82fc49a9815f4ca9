package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.mobilead.util.AppUtils;

/**
 * Tells whether an app ad is in its "activate" state: the app it promotes is already installed,
 * so the ad offers to open it (its action ad) instead of downloading it.
 */
public class ActiveManager {
    private static final ActiveManager INSTANCE = new ActiveManager();

    public static ActiveManager getInstance() {
        return INSTANCE;
    }

    public boolean isActive(AdData adData) {
        if (adData == null) {
            return false;
        }
        AppAdInfo app = adData.getAppDetail();
        Context context = VivoAdHelper.from().getContext();
        if (app == null || context == null || TextUtils.isEmpty(app.getPackageName())) {
            return false;
        }
        return AppUtils.isAppInstalled(context, app.getPackageName());
    }
}
