/*
 * Defines the per-ad policy contract used by the full-screen flow. Each subclass answers one
 * wrapped ad's questions about readiness, end card, reward, clicks, preload, show limits and
 * timeout, and receives exposure and close callbacks. The wrapped ad sits in a protected field
 * that subclasses read for its position id and response wrapper when they look up settings. A few
 * shared helpers are concrete here: the ad id comes straight from the wrapped ad, the setting flag
 * mirrors the plugin's landscape flag, and the download check reads a per-position native config.
 */
package com.qq.e.comm.plugin.fs.behavior;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.gdtnativead.NativeConfigHelper;
import com.qq.ads.comm.plugin.util.Logger2;

abstract public class AdBehavior {
    /**
     * Ad whose behavior is described; set once by the constructor and read by the subclasses'
     * lookups. It is not null-checked, so a null ad fails at the first method that dereferences
     * it.
     */
    protected AdInfo2 adItem;

    public AdBehavior(AdInfo2 adInfo) {
        this.adItem = adInfo;
    }

    public abstract void launch(Context context);

    public abstract boolean isReady();

    public abstract boolean isEndcardShown();

    public abstract boolean isFullScreenEnabled();

    public abstract boolean isRewardEligible();

    public abstract boolean isClickable();

    public abstract boolean isInstantOpen();

    public abstract int getOpenType();

    public abstract int getPriority();

    /**
     * 获取最大展示次数：优先取配置，未配置（-1）时取广告自带的设置，仍无则用默认值。
     *
     * @return 广告的最大展示次数。
     */
    public abstract int getMaxCount();

    public abstract long getTimeoutMillis();

    public abstract int getPlayMode();

    public abstract boolean isPreloadAllowed();

    public abstract String getActionLabel();

    /**
     * 获取广告ID。
     */
    public String getAdId() {
        return adItem.getAdId();
    }

    public boolean isSettingEnabled() {
        // Returns the plugin-wide landscape flag rather than a per-ad setting, so every behavior
        // instance reports the same value.
        return PluginManager.getInstance().getPluginInfo().isLandscape();
    }

    public boolean isDownloadBlocked() {
        // Reads a boolean from the native config of this ad's position, with true as the default
        // when the key is absent, and negates it. A missing key therefore yields false (not
        // blocked), and an explicit false yields true.
        try {
            return
                    !NativeConfigHelper.getConfig(
                            adItem.getPosId()).optBoolean(
                            decrypt_string.decrypt(new int[]{50140, 189, 169, 168, 179, 140, 176, 189, 165, 145, 169, 168, 185, 184}),
                            true);
        } catch (Exception e) {
            Logger2.debug(
                    decrypt_string.decrypt(
                            new int[]{
                                    31644,
                                    219,
                                    249,
                                    232,
                                    188,
                                    234,
                                    245,
                                    248,
                                    249,
                                    243,
                                    188,
                                    243,
                                    236,
                                    232,
                                    245,
                                    243,
                                    242,
                                    239,
                                    188,
                                    249,
                                    238,
                                    238,
                                    243,
                                    238,
                                    166,
                                    188
                            }) + e.getMessage());
        }
        // Reached only when reading the config throws; the failure is logged and treated as
        // blocked.
        return true;
    }

    /**
     * Lifecycle callbacks; each subclass decides whether anything is reported.
     */
    public abstract void onExposed();

    public abstract void onClosed();

    /**
     * 是否为视频广告。
     */
    public abstract boolean isVideoAd();
}
