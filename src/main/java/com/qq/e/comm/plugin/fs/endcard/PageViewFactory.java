/*
 * Chooses which end page to build for an ad. create asks useWebPage and returns a WebPageContainer
 * when the answer is yes, and otherwise an EndCardView. useWebPage requires an AdItem2, a store
 * switch that is not 0 and a non-empty page URL. A forced item then wins outright. Otherwise the
 * ad type must be 12, 1000 or 38, with no extra URL, and the item must not be flagged, special or
 * excluded.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.fs.behavior.AdBehavior;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.PluginUtils;

public class PageViewFactory {
    public static AdPageView create(Context context, AdInfo2 adInfo, String str, int i, AdBehavior adBehavior) {
        boolean webPage = useWebPage(adInfo);
        String tag = decrypt_string.decrypt(new int[]{58011, 222, 245, 255, 216, 250, 233, 255, 221, 250, 248, 239, 244, 233, 226});
        AdPageView webPageContainer;
        if (webPage) {
            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{603, 56, 41, 62, 58, 47, 62, 123, 23, 58, 53, 63, 50, 53, 60, 11, 58, 60, 62, 13, 50, 62, 44}));
            webPageContainer = new WebPageContainer(context, adInfo);
        } else {
            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{42877, 30, 15, 24, 28, 9, 24, 93, 56, 19, 25, 62, 28, 15, 25, 43, 20, 24, 10}));
            // Only this branch uses str, i and adBehavior; the web container ignores them.
            webPageContainer = new EndCardView(context, adInfo, str, i, adBehavior);
        }
        return webPageContainer;
    }

    private static boolean useWebPage(AdInfo2 adInfo) {
        // Any other AdInfo2 type, or null, always gets the end card view.
        if (!(adInfo instanceof AdItem2)) {
            return false;
        }
        AdItem2 adItem2 = (AdItem2) adInfo;
        // A missing entry defaults to 1, so the web page stays allowed unless the store holds
        // exactly 0.
        int enabled = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{17262, 28, 11, 25, 15, 28, 10, 43, 0, 10, 45, 15, 28, 10, 34, 15, 0, 10, 7, 0, 9, 62, 15, 9, 11}), 1);
        String tag = decrypt_string.decrypt(new int[]{14696, 45, 6, 12, 43, 9, 26, 12, 46, 9, 11, 28, 7, 26, 17});
        if (enabled == 0) {
            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{34432, 242, 229, 247, 225, 242, 228, 197, 238, 228, 195, 225, 242, 228, 204, 225, 238, 228, 233, 238, 231, 208, 225, 231, 229, 160, 230, 229, 225, 244, 245, 242, 229, 172, 160, 243, 247, 233, 244, 227, 232, 160, 239, 230, 230, 174}));
            return false;
        }
        String pageUrl = adItem2.getPageUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        // A forced item skips the type, extra URL, flag, special and excluded checks below.
        if (adItem2.isForced()) {
            return true;
        }
        // With no ad data the extra URL is null, which counts as empty, and excluded is false.
        String extraInfo = adItem2.getAdData() != null ? adItem2.getAdData().getExtraUrl() : null;
        int type = adItem2.getType();
        boolean flagged = adItem2.isFlagged();
        boolean specialAd = PluginUtils.isSpecialAd(adItem2.getAdData());
        boolean excluded = adItem2.getAdData() != null && adItem2.getAdData().isExcluded();
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{33784, 139, 144, 151, 143, 180, 153, 150, 156, 145, 150, 159, 168, 153, 159, 157, 216, 199, 216, 148, 153, 150, 156, 145, 150, 159, 168, 153, 159, 157, 216, 194, 216}));
        sb.append(pageUrl);
        sb.append(decrypt_string.decrypt(new int[]{43062, 22, 26, 70, 68, 89, 82, 67, 85, 66, 98, 79, 70, 83, 22, 12, 22}));
        sb.append(type);
        sb.append(decrypt_string.decrypt(new int[]{53317, 101, 105, 33, 41, 16, 55, 41, 101, 127, 101}));
        sb.append(extraInfo);
        sb.append(decrypt_string.decrypt(new int[]{34227, 147, 159, 215, 214, 222, 220, 244, 210, 222, 214, 147, 137, 147}));
        sb.append(flagged);
        sb.append(decrypt_string.decrypt(new int[]{16610, 194, 206, 181, 186, 175, 139, 140, 139, 178, 144, 141, 133, 144, 131, 143, 194, 216, 194}));
        sb.append(specialAd);
        // The summary is logged before the type check, so rejected items are logged too.
        Logger2.debugMessage(tag, sb.toString());
        // Only these ad types may show the web page
        if (type != 12 && type != 1000 && type != 38) {
            return false;
        }
        // Example: type 1000 with no extra URL that is unflagged, not special and not excluded
        // gives true, while any non-empty extra URL alone gives false.
        return TextUtils.isEmpty(extraInfo) && !flagged && !specialAd && !excluded;
    }
}
