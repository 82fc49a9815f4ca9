package com.qq.e.comm.plugin.adinfo;

import org.json.JSONObject;

/**
 * Fills a native ad's own fields. They come from the same item JSON the base fields were read
 * from, so they are taken over from those.
 */
final class NativeAdInfoParser {
    static void parse(NativeAdInfo ad, JSONObject item) {
        AdInfo2 base = ad;
        ad.title = base.titleText;
        ad.iconUrl = base.iconUrl;
        ad.imageUrl = base.imageUrl;
        ad.videoUrl = base.videoUrl;
        ad.duration = base.videoDuration;
        ad.rank = base.rankScore;
        ad.autoPlay = base.videoEnabled;
        ad.clickable = item != null;
        ad.index = -1;
    }
}
