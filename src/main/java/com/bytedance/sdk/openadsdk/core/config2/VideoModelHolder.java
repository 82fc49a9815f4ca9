package com.bytedance.sdk.openadsdk.core.config2;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video part of one ad: the main video info, an optional second one (a second cut) and the
 * raw extra block. The statics read through the ad's holder and give 0, null or the empty string
 * when the ad has no holder or no main video.
 */
public class VideoModelHolder {

    private static final String MAIN_KEY = "video";
    private static final String SECOND_KEY = "second_video";
    private static final String EXTRA_KEY = "video_extra";

    private VideoInfo mainInfo;
    private VideoInfo secondInfo;
    private JSONObject extra;
    /** Of the main video: its length in seconds and its cover image. */
    private double duration;
    private String coverUrl;

    public VideoModelHolder() {
    }

    public VideoModelHolder(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject main = json.optJSONObject(MAIN_KEY);
        mainInfo = readInfo(main);
        if (main != null) {
            duration = main.optDouble("duration", 0);
            coverUrl = main.optString("cover_url", null);
        }
        secondInfo = readInfo(json.optJSONObject(SECOND_KEY));
        extra = json.optJSONObject(EXTRA_KEY);
    }

    private static VideoInfo readInfo(JSONObject o) {
        if (o == null) {
            return null;
        }
        VideoInfo info = new VideoInfo();
        info.setWidth(o.optInt("width"));
        info.setHeight(o.optInt("height"));
        info.setSize(o.optLong("size"));
        info.setBitrate(o.optDouble("bitrate", 0));
        info.setResolution(o.optString("resolution", null));
        info.setCodec(o.optString("codec", null));
        info.setSourceUrl(o.optString("url", null));
        info.setTitle(o.optString("title", null));
        info.setSourceHash(o.optString("md5", null));
        info.setMode(o.optInt("mode"));
        info.setState(o.optInt("state"));
        info.setDuration(o.optDouble("duration", 0));
        info.setRewardTime(o.optDouble("reward_time", -1));
        return info;
    }

    private static JSONObject writeInfo(VideoInfo info) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("width", info.getWidth());
        o.put("height", info.getHeight());
        o.put("size", info.getSize());
        o.put("bitrate", info.getBitrate());
        o.put("resolution", info.getResolution());
        o.put("codec", info.getCodec());
        o.put("url", info.getSourceUrl());
        o.put("title", info.getTitle());
        o.put("md5", info.getSourceHash());
        o.put("mode", info.getMode());
        o.put("state", info.getState());
        o.put("duration", info.getDuration());
        o.put("reward_time", info.getRewardTime());
        return o;
    }

    /** Puts the blocks this holder has into json; a missing block leaves its key out. */
    public void writeTo(JSONObject json) {
        try {
            if (mainInfo != null) {
                JSONObject main = writeInfo(mainInfo);
                main.put("duration", duration);
                main.put("cover_url", coverUrl);
                json.put(MAIN_KEY, main);
            }
            if (secondInfo != null) {
                json.put(SECOND_KEY, writeInfo(secondInfo));
            }
            if (extra != null) {
                json.put(EXTRA_KEY, extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.mainInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return mainInfo;
    }

    public void setSecondVideoInfo(VideoInfo videoInfo) {
        this.secondInfo = videoInfo;
    }

    private static VideoModelHolder holder(AdModel adModel) {
        return adModel == null ? null : adModel.getVideoHolder();
    }

    public static VideoInfo getOrCreateMainVideoInfo(AdModel adModel) {
        VideoModelHolder h = holder(adModel);
        return h == null ? null : h.mainInfo;
    }

    public static VideoInfo getSecondVideoInfo(AdModel adModel) {
        VideoModelHolder h = holder(adModel);
        return h == null ? null : h.secondInfo;
    }

    public static String getVideoUrl(AdModel adModel) {
        VideoInfo info = getOrCreateMainVideoInfo(adModel);
        return info == null ? "" : info.getSourceUrl();
    }

    public static String getVideoCoverUrl(AdModel adModel) {
        VideoModelHolder h = holder(adModel);
        return h == null || h.coverUrl == null ? "" : h.coverUrl;
    }

    public static String getVideoTitle(AdModel adModel) {
        VideoInfo info = getOrCreateMainVideoInfo(adModel);
        return info == null ? "" : info.getTitle();
    }

    public static String getVideoMd5(AdModel adModel) {
        VideoInfo info = getOrCreateMainVideoInfo(adModel);
        return info == null ? "" : info.getSourceHash();
    }

    public static String getMd5(AdModel adModel) {
        return getVideoMd5(adModel);
    }

    public static String getCacheFileName(AdModel adModel) {
        return getVideoMd5(adModel);
    }

    public static double getVideoDurationSeconds(AdModel adModel) {
        VideoModelHolder h = holder(adModel);
        return h == null || h.mainInfo == null ? 0 : h.duration;
    }

    public static int getVideoDuration(AdModel adModel) {
        return (int) getVideoDurationSeconds(adModel);
    }

    public static int getVideoWidth(AdModel adModel) {
        VideoInfo info = getOrCreateMainVideoInfo(adModel);
        return info == null ? 0 : info.getWidth();
    }

    public static int getVideoCoverWidth(AdModel adModel) {
        return getVideoWidth(adModel);
    }

    public static int getVideoHeight(AdModel adModel) {
        VideoInfo info = getOrCreateMainVideoInfo(adModel);
        return info == null ? 0 : info.getHeight();
    }

    public static long getVideoFileSize(AdModel adModel) {
        VideoInfo info = getOrCreateMainVideoInfo(adModel);
        return info == null ? 0 : info.getSize();
    }

    /** {width, height} of the second video when the ad plays it, else of the main one. */
    public static int[] getVideoResolution(AdModel adModel) {
        VideoInfo info = getSecondVideoInfo(adModel);
        if (info == null) {
            info = getOrCreateMainVideoInfo(adModel);
        }
        return info == null ? null : info.parseResolution();
    }

    public static boolean isVideoReady(AdModel adModel) {
        return getVideoStatusCode(adModel) == 200;
    }

    /** 413 no holder, 414 no url, 415 no cover, else 200. */
    public static int getVideoStatusCode(AdModel adModel) {
        if (holder(adModel) == null) {
            return 413;
        }
        if (android.text.TextUtils.isEmpty(getVideoUrl(adModel))) {
            return 414;
        }
        if (android.text.TextUtils.isEmpty(getVideoCoverUrl(adModel))) {
            return 415;
        }
        return 200;
    }

    /** A copy of the main info, so changing it never touches the held one. */
    public static VideoInfo buildVideoInfo(AdModel adModel, int type) {
        VideoInfo main = getOrCreateMainVideoInfo(adModel);
        if (main == null) {
            return null;
        }
        return readInfo(safeWrite(main));
    }

    public static VideoInfo buildDefaultVideoInfo(AdModel adModel) {
        return buildVideoInfo(adModel, 0);
    }

    private static JSONObject safeWrite(VideoInfo info) {
        try {
            return writeInfo(info);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The play request for this ad's video in the given scene, cached in the SDK's main cache dir. */
    public static VideoParams buildVideoPlayRequest(int scene, AdModel adModel) {
        VideoParams params = new VideoParams(com.bytedance.sdk.openadsdk.helper.FileCacheManager.getMainCacheDir(), getOrCreateMainVideoInfo(adModel),
                getSecondVideoInfo(adModel), scene, 0);
        params.setVideoUrl(getVideoUrl(adModel));
        return params;
    }

    public static VideoParams createVideoParams(int scene, AdModel adModel) {
        return buildVideoPlayRequest(scene, adModel);
    }

    /** The main video's info as the play's source (an empty info without a main video). */
    public static VideoInfo getSourceVideoInfo(AdModel adModel) {
        VideoInfo info = getOrCreateMainVideoInfo(adModel);
        return info != null ? info : new VideoInfo();
    }

    /** How long (ms) a live-room ad waits for its stream: the extra block's "live_timeout", else 0. */
    public static double getLiveTimeout(AdModel adModel) {
        VideoModelHolder h = holder(adModel);
        return h == null || h.extra == null ? 0 : h.extra.optDouble("live_timeout", 0);
    }

    /** The ad's loop config: the extra block's "loop" object (no loops without it). */
    public static LoopConfig getLoopConfig(AdModel adModel) {
        VideoModelHolder h = holder(adModel);
        JSONObject loop = h == null || h.extra == null ? null : h.extra.optJSONObject("loop");
        return new LoopConfig(loop == null ? 0 : loop.optDouble("count", 0));
    }

    /** How many times a looping video plays. */
    public static class LoopConfig {
        private final double loopCount;

        public LoopConfig(double loopCount) {
            this.loopCount = loopCount;
        }

        public double getLoopCount() {
            return loopCount;
        }
    }
}
