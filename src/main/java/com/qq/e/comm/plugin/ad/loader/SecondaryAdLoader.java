/*
 * Starts all three loaders at once and merges only after each has reported. onLoadResult
 * identifies the caller by reference, stores its data and item in the shared fields, and runs
 * prepareLoad once the secondary, primary and tertiary results are all ready. Each primary or
 * tertiary result also reconfigures the chained loader with the higher of the two min prices.
 */
package com.qq.e.comm.plugin.ad.loader;

import com.common.decrypt_string;
import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.AdSlotConfig;
import com.qq.e.comm.plugin.loader.AbstractLoader;
import com.qq.ads.comm.plugin.util.Logger2;

/**
 * 次级广告调度实现。
 * <p>同时启动三条加载链路，三者结果均就绪后进行排比；
 * 首投或支线返回时按其价格调整尾投加载参数。
 * </p>
 *
 * @param <T> 广告数据类型
 */
public class SecondaryAdLoader<T> extends AbstractAdLoader<T> {

    /**
     * Ready flag for the chained loader, kept here because the base class only tracks the primary
     * and tertiary flags.
     */
    private boolean secondaryReady;

    /**
     * 构造函数。
     *
     * @param config   广告配置
     * @param listener 回调监听器
     */
    public SecondaryAdLoader(AdSlotConfig config, AdLoadListener<T> listener) {
        super(config, listener);
    }

    /**
     * 尝试进行排比，只有在首投、尾投、支线结果均就绪时才会触发。
     */
    private void tryStart() {
        // All three flags are required, so a loader that never calls back keeps the merge from
        // running.
        if (secondaryReady && primaryReady && tertiaryReady) {
            prepareLoad();
        }
    }

    /**
     * 启动三条加载链路：依次触发支线、首投和尾投加载。
     */
    @Override
    public void start() {
        super.start();
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{51248, 125, 99, 116, 123, 16, 96, 81, 66, 81, 92, 92, 85,
                92, 124, 95, 81, 84, 99, 68, 66, 81, 68, 85, 87, 73, 16, 85, 72, 85, 83, 69, 68, 85}), new Object[0]);
        // super.start runs first, so the timeout is already armed before any loader starts.
        tertiaryLoader.startLoading();
        primaryLoader.startLoading();
        secondaryLoader.start();
    }

    /**
     * 三条链路的候选就绪回调，根据来源更新对应状态后尝试排比。
     *
     * @param loader 回调来源
     * @param data   响应数据
     * @param adItem 选中的广告项
     */
    @Override
    public void onLoadResult(AbstractLoader<T> loader, T data,
                             AdItem adItem) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{14287, 130, 156, 139, 132, 239, 159, 174, 189, 174, 163,
                163, 170, 163, 131, 160, 174, 171, 156, 187, 189, 174, 187, 170, 168, 182, 239, 160, 161, 137, 166,
                161, 166, 188, 167, 239, 163, 160, 174, 171, 170, 189, 245, 239}) + loader
                + decrypt_string.decrypt(new int[]{19815, 75, 71, 6, 3, 6, 23, 19, 2, 21, 93, 71}) + data
                + decrypt_string.decrypt(new int[]{9611, 167, 171, 229, 238, 255, 252, 228, 249, 224, 200, 228, 229,
                237, 226, 236, 177, 171}) + adItem, new Object[0]);
        // The caller is matched by reference; any other loader updates nothing but still triggers
        // tryStart.
        if (loader == primaryLoader) {
            primaryData = data;
            primaryAd = adItem;
            primaryReady = true;
            updatePositions();
        } else if (loader == secondaryLoader) {
            secondaryData = data;
            secondaryAd = adItem;
            secondaryReady = true;
        } else if (loader == tertiaryLoader) {
            tertiaryData = data;
            tertiaryAd = adItem;
            tertiaryReady = true;
            updatePositions();
        }
        tryStart();
    }

    /**
     * 记录首投与支线的价格，一方高于另一方时以其价格更新尾投加载器参数。
     */
    protected void updatePositions() {
        // tertiaryPosition stays 0 until the tertiary result arrives, so a positive primary price
        // reconfigures at once. For example, primary 50 then tertiary 70 calls configure(50), then
        // configure(50) again and configure(70); a tertiary 30 keeps 50. Equal prices cause no
        // reconfiguration.
        if (primaryReady) {
            primaryPosition = primaryAd != null ? primaryAd.getMinPrice()
                    : -1;
            if (primaryPosition > tertiaryPosition) {
                secondaryLoader.configure(primaryPosition, false);
            }
        }
        if (tertiaryReady) {
            tertiaryPosition = tertiaryAd != null ? tertiaryAd.getMinPrice()
                    : -1;
            if (tertiaryPosition > primaryPosition) {
                secondaryLoader.configure(tertiaryPosition, false);
            }
        }
    }
}
