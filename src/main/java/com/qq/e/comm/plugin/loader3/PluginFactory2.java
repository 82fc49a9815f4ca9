package com.qq.e.comm.plugin.loader3;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem3;

/**
 * Names the template plugin an ad renders with: by the URL it is fetched from, or by its key.
 */
public class PluginFactory2 {
    public static String getPluginUrl(AdInfo2 ad) {
        AdItem3 item = ad == null ? null : ad.getTemplateItem();
        return item == null ? null : item.getUrl();
    }

    public static String getPluginKey(AdInfo2 ad) {
        AdItem3 item = ad == null ? null : ad.getTemplateItem();
        return item == null ? null : item.getKey();
    }
}
