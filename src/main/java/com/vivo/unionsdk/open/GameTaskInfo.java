package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * A game task reported through VivoUnionSDK.
 */
public class GameTaskInfo {
    private String id;
    private String type;
    private String status;
    private int progress;
    private int currentPart;
    private int totalPart;
    private long leftTime;
    private long[] remindTimes;
    private Map<String, String> extraParams;

    public GameTaskInfo(String id, String type, String status) {
        this.id = id;
        this.type = type;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentPart() {
        return currentPart;
    }

    public void setCurrentPart(int currentPart) {
        this.currentPart = currentPart;
    }

    public int getTotalPart() {
        return totalPart;
    }

    public void setTotalPart(int totalPart) {
        this.totalPart = totalPart;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public long[] getRemindTimes() {
        return remindTimes;
    }

    public void setRemindTimes(long[] remindTimes) {
        this.remindTimes = remindTimes;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }
}
