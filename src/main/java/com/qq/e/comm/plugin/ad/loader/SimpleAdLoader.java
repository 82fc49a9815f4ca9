/*
 * Starts the bidding and sequential loaders first and starts the chained loader only after both
 * have reported, configured with the higher of their min prices. onLoadResult routes each result
 * by loader reference: primary and tertiary results go through updatePositions, while the chained
 * loader's result triggers prepareLoad directly.
 */
package com.qq.e.comm.plugin.ad.loader;

import com.common.decrypt_string;
import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.AdSlotConfig;
import com.qq.e.comm.plugin.loader.AbstractLoader;
import com.qq.ads.comm.plugin.util.Logger2;

/**
 * 简单广告调度实现。
 * <p>启动时触发首投与支线加载，待两者返回后才计算尾投条件并触发尾投加载。
 * </p>
 *
 * @param <T> 广告数据类型
 */
public class SimpleAdLoader<T> extends AbstractAdLoader<T> {

    /**
     * 构造函数。
     *
     * @param config   广告配置
     * @param listener 回调监听器
     */
    public SimpleAdLoader(AdSlotConfig config, AdLoadListener<T> listener) {
        super(config, listener);
    }

    /**
     * 启动支线和首投加载，并调度超时任务。
     */
    @Override
    public void start() {
        super.start();
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{11376, 61, 35, 52, 59, 80, 35, 21, 2, 25, 17, 28, 60, 31,
                17, 20, 35, 4, 2, 17, 4, 21, 23, 9, 80, 21, 8, 21, 19, 5, 4, 21}), new Object[0]);
        // The chained loader is not started here; updatePositions starts it once both other
        // results are in.
        tertiaryLoader.startLoading();
        primaryLoader.startLoading();
    }

    /**
     * 接收各加载链路的返回结果：
     * <ul>
     *   <li>首投/支线返回时更新最新价格，并在两者均就绪时启动尾投；</li>
     *   <li>尾投返回时直接汇总候选并排比。</li>
     * </ul>
     *
     * @param loader 上游加载器
     * @param data   最终数据
     * @param adItem 广告项
     */
    @Override
    public void onLoadResult(AbstractLoader<T> loader, T data, AdItem adItem) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{44033, 76, 82, 69, 74, 33, 82, 100, 115, 104, 96, 109, 77,
                110, 96, 101, 82, 117, 115, 96, 117, 100, 102, 120, 33, 110, 111, 71, 104, 111, 104, 114, 105, 33,
                109, 110, 96, 101, 100, 115, 59, 33}) + loader
                + decrypt_string.decrypt(new int[]{9941, 249, 245, 180, 177, 180, 165, 161, 176, 167, 239, 245}) + data
                + decrypt_string.decrypt(new int[]{29760, 108, 96, 46, 37, 52, 55, 47, 50, 43, 3, 47, 46, 38, 41, 39,
                122, 96}) + adItem, new Object[0]);
        if (loader == primaryLoader) {
            primaryData = data;
            primaryAd = adItem;
            primaryReady = true;
        } else if (loader == tertiaryLoader) {
            tertiaryData = data;
            tertiaryAd = adItem;
            tertiaryReady = true;
        } else {
            // No ready-flag check is needed here, because the chained loader is started only after
            // the primary and tertiary results have both arrived. Any other loader returns without
            // effect.
            if (loader == secondaryLoader) {
                secondaryData = data;
                secondaryAd = adItem;
                prepareLoad();
            }
            return;
        }
        updatePositions();
    }

    /**
     * 调整尾投加载器的最小出价，只有当首投和支线均完成时才会更新参数并启动尾投。
     */
    protected void updatePositions() {
        // Both prices are recomputed on every call; an absent ad counts as -1.
        primaryPosition = primaryAd != null ? primaryAd.getMinPrice() : -1;
        tertiaryPosition = tertiaryAd != null ? tertiaryAd.getMinPrice() : -1;
        // 首投与支线均就绪后启动尾投
        if (primaryReady && tertiaryReady) {
            int minPrice = Math.max(tertiaryPosition, primaryPosition);
            secondaryLoader.configure(minPrice, true);
            secondaryLoader.start();
        }
    }
}
