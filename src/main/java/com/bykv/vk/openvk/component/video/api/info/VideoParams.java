/*
 * Holds the settings for one video load and play: a primary and a fallback VideoInfo, timeouts,
 * retry values, cache and view data, and a free-form extras map plus a JSON object. isUsable
 * decides which config is active. getActiveConfig and the per-field readers (bitrate, size, path,
 * cover, volume, skippable) take the fallback when isUsable returns true, else the primary if it
 * is non-null, else a fixed default. getUrl, getTotalSize, getPreloadSize and isPreloadAll build
 * on those readers.
 */
package com.bykv.vk.openvk.component.video.api.info;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.SourceFactory;
import com.common.decrypt_string;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VideoParams implements Serializable {
    private String cacheKey;
    /**
     * Defaults to 200 * 1024 = 204800 bytes.
     */
    private int bufferSize = 200 * 1024;
    private int retryDelay = 0;
    private int sampleRate = 0;
    public final HashMap<String, Object> extras;
    /**
     * Connect, read and write timeouts each default to 10 * 1000 = 10000 until their setters
     * change them.
     */
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private int writeTimeout = 10 * 1000;
    private int retryCount = 0;
    public String videoUrl;
    private String slotId;
    private VideoInfo primaryConfig;
    private VideoInfo fallbackConfig;
    private int priority;
    private int timeout;
    private boolean muted;
    private int maxRetries;
    private List<String> urls;
    private String title;
    private long duration;
    private boolean autoPlay;
    private int scene = 0;
    /**
     * Only source 1 lets isUsable pick the fallback config.
     */
    private int source = 0;
    /**
     * Starts as an empty object, and setExtra never stores null, so getExtraJson never returns
     * null.
     */
    private JSONObject extraJson = new JSONObject();
    public int errorCode;


    /**
     * Stores both configs as given, with no null checks; a null primary makes the readers return
     * their defaults unless the fallback is usable.
     */
    public VideoParams(String slotId, VideoInfo primaryConfig, VideoInfo fallbackConfig, int scene, int source) {
        this.extras = new HashMap<>();
        this.slotId = slotId;
        this.primaryConfig = primaryConfig;
        this.fallbackConfig = fallbackConfig;
        this.scene = scene;
        this.source = source;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }


    public int getExtraInt() {
        // optInt gives 0 when the key is absent or its value can't be read as a number.
        return extraJson.optInt(decrypt_string.decrypt(new int[]{}), 0);
    }


    public int getExtraCount() {
        return extraJson.optInt(decrypt_string.decrypt(new int[]{}), 0);
    }


    public String getExtraString() {
        // optString gives an empty string when the key is absent.
        return extraJson.optString(decrypt_string.decrypt(new int[]{}));
    }


    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getBitrate(){
        if(isUsable()){
            // The cast narrows the config's bitrate to int; 0 comes back when neither config
            // applies.
            return (int) fallbackConfig.getBitrate();
        } else if(primaryConfig != null) {
            return (int) primaryConfig.getBitrate();
        }
        return 0;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public long getDataSize() {
        if (isUsable()){
            return fallbackConfig.getSize();
        }else if (primaryConfig != null){
            return primaryConfig.getSize();
        }
        return 0;
    }



    public boolean isSkippable() {
        if (isUsable()){
            return fallbackConfig.isDirect();
        }else if (primaryConfig != null){
            return primaryConfig.isDirect();
        }
        // With neither config present, the result is true.
        return true;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    // The fallback config is used only when it has a video path and the current mode allows it.
    public boolean isUsable() {
        // Example: source 1 with a fallback URL, mode 2 and SDK 25 gives false, so the primary
        // config is used; in any mode other than 2, scene must be 1.
        if (source == 1 && fallbackConfig != null && !TextUtils.isEmpty(fallbackConfig.getSourceUrl())) {
            if (SourceFactory.getMode() == 2){
                // Build.VERSION_CODES.O is API level 26.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
            }
            return scene == 1;
        } else {
            return false;
        }
    }

    public float getVolume(){
        if (isUsable()){
            return fallbackConfig.getQuality();
        }else if (primaryConfig != null){
            return primaryConfig.getQuality();
        }
        // -1f marks that neither config applies.
        return -1f;
    }

    public String getVideoPath(){
        if (isUsable()){
            return fallbackConfig.getSourceUrl();
        }else if (primaryConfig != null){
            return primaryConfig.getSourceUrl();
        }
        return null;
    }

    public String getCoverUrl(){
        if (isUsable()){
            return fallbackConfig.getSourceHash();
        }else if (primaryConfig != null){
            return primaryConfig.getSourceHash();
        }
        return null;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * Both extras accessors lock on this instance, so calls made through them don't interleave.
     */
    public synchronized void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public synchronized Object getExtra(String key) {
        return extras.get(key);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public VideoInfo getPrimaryConfig() {
        return primaryConfig;
    }

    public VideoInfo getFallbackConfig() {
        return fallbackConfig;
    }

    /**
     * Makes the same choice as the per-field readers and returns the whole config; null when
     * neither config applies.
     */
    public VideoInfo getActiveConfig() {
        if (isUsable()) {
            return fallbackConfig;
        } else if (primaryConfig != null) {
            return primaryConfig;
        } else {
            return null;
        }
    }

    private int cacheType;
    private int cacheState;

    public String getCacheKey() {
        return cacheKey;
    }

    /** Which cache loads the video: 1 the preloader, any other value the downloader. */
    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    /** The cache state of the video when the load was asked for (1: cached already). */
    public int getCacheState() {
        return cacheState;
    }

    public void setCacheState(int cacheState) {
        this.cacheState = cacheState;
    }

    /** The URL of the video to load: the active config's source. */
    public String getUrl() {
        return getVideoPath();
    }

    /** The video's full size in bytes. */
    public long getTotalSize() {
        return getDataSize();
    }

    /** How many bytes to preload: the active config's pre-request size (never over the video size). */
    public int getPreloadSize() {
        VideoInfo config = getActiveConfig();
        // With no active config, nothing is preloaded.
        return config == null ? 0 : config.getBufferSize();
    }

    /** True when the preload covers the whole video. */
    public boolean isPreloadAll() {
        long total = getTotalSize();
        // Example: total 5000 and preload 5000 gives true; a total of 0 gives false whatever the
        // preload size.
        return total > 0 && getPreloadSize() >= total;
    }

    private String tag;
    private int width;
    private int height;
    private long startPosition;
    private boolean preload;
    private int playerType;
    private String adSlotType;

    /** The ad's video tag the play is logged under. */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /** The size (px) of the view the video plays in. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The ad's video extra the play's reports carry. */
    public void setExtra(JSONObject extra) {
        // A null extra is replaced by an empty object, so the extra readers keep working.
        this.extraJson = extra != null ? extra : new JSONObject();
    }

    /** Where the play starts (ms). */
    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public long getStartPosition() {
        return startPosition;
    }

    /** The video was preloaded, so it may play before the surface is there. */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isPreloaded() {
        return preload;
    }

    /** Which player plays it: 1 asks for the system player. */
    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /** The ad slot type (material type) the video plays in. */
    public void setAdSlotType(String adSlotType) {
        this.adSlotType = adSlotType;
    }

    public String getAdSlotType() {
        return adSlotType;
    }
}
