/*
 * Holds the fields sent with a player-behaviour report. The constructor fills every string field
 * except extra with one shared decoded default and sets behaviorType to 1, leaving extra null and
 * reported false.
 */
package com.vivo.mobilead.player;

import com.common.decrypt_string;

public class ReportInfo {

    /**
     * 广告appid
     */
    public String appId;
    /**
     * 广告位id
     */
    public String positionId;
    /**
     * 广告源id
     */
    public String sourceId;
    /**
     * 请求id
     */
    public String requestId;
    /**
     * 行为类型，播放完成时为 1
     */
    public int behaviorType;
    /**
     * 上报页面id
     */
    public String pageId;
    /**
     * 上报播放地址信息
     */
    public String videoUrl;
    /**
     * 上报透传信息
     */
    public String extra;
    /**
     * 标识
     */
    public String adToken;
    public boolean reported;

    public ReportInfo() {
        String defaultValue = decrypt_string.decrypt(new int[]{62976});
        appId = defaultValue;
        positionId = defaultValue;
        sourceId = defaultValue;
        requestId = defaultValue;
        behaviorType = 1;
        pageId = defaultValue;
        videoUrl = defaultValue;
        adToken = defaultValue;
    }
}
