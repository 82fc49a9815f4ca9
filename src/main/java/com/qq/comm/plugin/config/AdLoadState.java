package com.qq.comm.plugin.config;

import com.qq.e.mediation.interfaces.IBaseAd;

/**
 * How loading one ad went: the ad, its status (3 loaded, 1 failed), its price, its ad id, the
 * time it took and, on failure, the error.
 */
public class AdLoadState<T> {
    private T ad;
    private int status;
    private Integer price;
    private String adId;
    private Integer elapsed;
    private int errorCode;
    private String errorMessage;

    public void setAd(T ad) {
        this.ad = ad;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setElapsed(Integer elapsed) {
        this.elapsed = elapsed;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getAd() {
        return ad;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The price the ad bid.
     */
    public Integer getBidPrice() {
        return price;
    }

    /**
     * The ad id, which the candidate keeps as its token.
     */
    public String getToken() {
        return adId;
    }

    /**
     * The ad as the SDK's ad interface, null when it is not one.
     */
    public IBaseAd getAdData() {
        return ad instanceof IBaseAd ? (IBaseAd) ad : null;
    }

    /**
     * The error message of a failed load, null otherwise.
     */
    public String getInfo() {
        return errorMessage;
    }

    public boolean getLoaded() {
        return status == 3;
    }

    /** The price the network answered; 0 when none. */
    public int getPrice() {
        return price == null ? 0 : price;
    }

    /** The load status, which the item takes over as its state. */
    public int getValidAdType() {
        return status;
    }

    public Integer getCostTime() {
        return elapsed;
    }

    public String getLoadInfo() {
        return adId;
    }

    public Integer getResultCode() {
        return errorCode;
    }

    public String getResultMessage() {
        return errorMessage;
    }

    public String getSlotId() {
        return adId;
    }

    public Integer getCount() {
        return price;
    }

    public int getType() {
        return status;
    }
}
