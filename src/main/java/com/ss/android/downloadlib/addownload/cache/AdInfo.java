package com.ss.android.downloadlib.addownload.cache;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The compliance information of one ad download (app name, version, developer, privacy page,
 * permissions, card texts) as the compliance request returns it. It is cached under
 * buildKey(adId, downloadId).
 */
public class AdInfo {
    public long adId;
    public long id;
    public long downloadId;
    public String appName;
    public String versionName;
    public String developerName;
    public String privacyUrl;
    public List<Pair<String, String>> permissions = new ArrayList<>();
    public String imageUrl;
    public String title;
    public String description;
    public String subtitle;
    public String buttonText;
    public String deepLinkUrl;
    public List<Pair<String, String>> extraParams = new ArrayList<>();

    /** The key this info is cached under. */
    public long getAdId() {
        return buildKey(adId, downloadId);
    }

    /** One key for an ad and a download of it: the ad id alone when there is no download id. */
    public static long buildKey(long adId, long downloadId) {
        return downloadId == 0 ? adId : adId * 31 + downloadId;
    }
}
