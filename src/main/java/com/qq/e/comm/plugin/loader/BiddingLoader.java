/*
 * Runs one bidding round over a list of ad items and hands the highest-priced valid ad back to the
 * data source. startLoading asks the data source for an ad per item, indexes each ad by hashCode,
 * counts the pending ones and arms a timeout on the shared handler. Each onAdResult copies the
 * load outcome onto its item, keeps the best valid price and decrements the counter. finish runs
 * once, either when the counter reaches zero or when the timeout fires: it writes settlement
 * prices and calls onLoadResult. Afterwards reportSelected, reportWin and reportFailure send win
 * or loss URLs for every competition ad that was loaded.
 */
package com.qq.e.comm.plugin.loader;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.mediation.CompetitionAd;
import com.qq.e.comm.plugin.mediation.MediationAd;
import com.qq.e.comm.plugin.adloader.EventTracker;
import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.AdLoadState;
import com.qq.ads.comm.plugin.util.BiddingReporter;
import com.qq.ads.comm.plugin.util.FeatureGate;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BiddingLoader<T> extends AbstractLoader<T> {

    private final List<AdItem> items;           // 广告项列表
    private final int timeoutMs;                  // 超时（Loader超时）
    /**
     * Set once in startLoading to the number of ads requested, then decremented per result; it can
     * go negative for results that arrive after a timeout.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);   // 未回调数量
    /**
     * Keyed by ad hashCode so onAdResult can find the item that produced an ad; results for
     * unregistered ads are ignored.
     */
    private final Map<Integer, AdItem> adsByHash = new HashMap<>();
    /**
     * Every loaded ad that is a CompetitionAd, in load order; both reportWin and reportFailure
     * walk all of them.
     */
    private final List<CompetitionAd> adList = new ArrayList<>();
    /**
     * True from startLoading until finish; it gates state changes, best-price updates and the
     * single call to onLoadResult.
     */
    private volatile boolean started;
    private volatile T bestAd;
    private volatile AdItem bestItem;
    /**
     * -1 means no valid ad yet.
     */
    private int bestPrice = -1;
    /**
     * Takes the displaced best price whenever a higher bid replaces it, so it stays -1 until a
     * second valid ad outbids the first.
     */
    private int runnerUpPrice = -1;
    /**
     * First ad whose item type is 100; its reported price becomes topPrice, which finish uses for
     * every item's settlement.
     */
    private T topAd;
    private int topPrice = -1;

    /**
     * Only stores the arguments; no loading happens until startLoading.
     */
    public BiddingLoader(List<AdItem> items, int timeoutMs, AdDataSource<T> dataSource) {
        super(dataSource);
        this.items = items;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Finishes the round once every requested ad has reported; a positive count means results are
     * still due.
     */
    private void checkPending() {
        int pending = pendingCount.get();
        if (pending > 0) {
            return;
        }
        // A negative count means finish already ran through the timeout, so the late result is
        // only logged.
        if (pending < 0) {
            Logger2.debug(decrypt_string.decrypt(new int[]{59495, 42, 52, 35, 44, 71, 36, 85, 52, 37, 14, 3, 3, 14, 9,
                    0, 38, 3, 6, 23, 19, 2, 21, 20, 43, 8, 6, 3, 2, 21, 71, 4, 15, 2, 4, 12, 37, 14, 3, 3, 14, 9, 0, 36,
                    8, 9, 1, 14, 0, 20, 53, 2, 20, 18, 11, 19, 71, 2, 21, 21, 8, 21, 75, 71, 9, 8, 19, 71, 2, 31, 23, 2,
                    4, 19, 6, 19, 14, 8, 9, 70, 70, 70, 70, 70, 71}) + pending);
            return;
        }
        finish();
    }

    // 设置超时
    private void scheduleTimeout() {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{42278, 107, 117, 98, 109, 6, 101, 20, 117, 100, 79,
                        66, 66, 79, 72, 65, 103, 66, 71, 86, 82, 67, 84, 85, 106, 73, 71, 66, 67, 84, 6, 82, 79, 75, 67,
                        73, 83, 82, 6, 75, 111, 85, 106, 73, 71, 66, 79, 72, 65, 28, 6}) + started, new Object[0]);
                // Zeroing the counter first makes any later result drop below zero and stop in
                // checkPending instead of finishing again.
                if (started) {
                    pendingCount.set(0);
                    finish();
                }
            }
        }, callbackToken, SystemClock.uptimeMillis() + timeoutMs);
    }

    @Override
    protected void finish() {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{65128, 37, 59, 44, 35, 72, 43, 90, 59, 42, 1, 12, 12, 1, 6,
                15, 41, 12, 9, 24, 28, 13, 26, 27, 36, 7, 9, 12, 13, 26, 72, 14, 1, 6, 1, 27, 0, 36, 7, 9, 12, 82, 72})
                + started, new Object[0]);
        // Guards against running twice when the timeout and the last result race.
        if (!started) {
            return;
        }
        // Cancels the pending timeout; the same token also clears anything else posted with it.
        handler.removeCallbacksAndMessages(callbackToken);
        started = false;
        if (items != null && items.size() > 0) {
            for (AdItem item : items) {
                // Every item gets the same topPrice, which is -1 if no type-100 ad reported.
                item.setHighestPrice(topPrice);
                // For example, a min price of 50 and a topPrice of 30 give 50 - 30 - 2 = 18; with
                // topPrice -1 it gives 49.
                int minPrice = item.getMinPrice() - topPrice - 2;
                item.setSettlePrice(minPrice);
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{46255, 226, 252, 235, 228, 143, 236, 157, 252, 237,
                        198, 203, 203, 198, 193, 200, 238, 203, 206, 223, 219, 202, 221, 220, 227, 192, 206, 203, 202,
                        221, 143, 201, 198, 193, 198, 220, 199, 227, 192, 206, 203, 143, 220, 202, 219, 143, 223, 206,
                        221, 206, 194, 149, 143}) + item + decrypt_string.decrypt(new int[]{15315, 255, 243, 190, 149,
                        186, 161, 160, 167, 138, 191, 187, 145, 186, 183, 186, 189, 180, 144, 188, 160, 167, 243, 238,
                        243}) + topPrice
                        + decrypt_string.decrypt(new int[]{47278, 130, 142, 204, 222, 201, 142, 147, 142}) + minPrice
                        + decrypt_string.decrypt(new int[]{4343, 219, 215, 146, 148, 135, 154, 215, 202, 215})
                        + item.getMinPrice(), new Object[0]);
            }
        }
        // bestAd and bestItem stay null if no valid ad arrived before finish.
        dataSource.onLoadResult(this, bestAd, bestItem);
    }

    /**
     * Sends every failure URL of every loaded competition ad with the winner type as text, the win
     * price and a fixed 1.
     */
    public void reportFailure(int winPrice, int winnerType) {
        for (CompetitionAd competitionAd : adList) {
            String[] competitionLossUrls = competitionAd.getCompetitionFailureUrls();
            if (competitionLossUrls == null) {
                continue;
            }

            for (String competitionLossUrl : competitionLossUrls) {
                BiddingReporter.sendUrlWithParam(competitionLossUrl, String.valueOf(winnerType), winPrice, 1);
            }
        }

    }

    /**
     * Called once per requested ad; it records the outcome on the matching item, updates the best
     * bid and advances the pending count.
     */
    public void onAdResult(final AdLoadState<T> adLoadState) {
        T ad = adLoadState.getAd();
        int price = adLoadState.getPrice();
        int validAdType = adLoadState.getValidAdType();
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{38164, 89, 71, 80, 95, 52, 87, 38, 71, 86, 125, 112, 112,
                125, 122, 115, 85, 112, 117, 100, 96, 113, 102, 103, 88, 123, 117, 112, 113, 102, 52, 102, 113, 119,
                123, 102, 112, 86, 125, 112, 112, 125, 122, 115, 70, 113, 103, 97, 120, 96, 52, 117, 112, 117, 100, 96,
                113, 102, 46, 52}) + ad
                + decrypt_string.decrypt(new int[]{61298, 94, 82, 30, 29, 19, 22, 33, 6, 19, 6, 23, 72, 82})
                + validAdType + decrypt_string.decrypt(new int[]{30712, 212, 216, 154, 145, 156, 156, 145, 150, 159,
                187, 151, 139, 140, 194, 216}) + price + decrypt_string.decrypt(new int[]{13073, 61, 49, 124, 88, 98,
                93, 126, 112, 117, 120, 127, 118, 43, 49}) + started, new Object[0]);
        AdItem item = adsByHash.get(ad.hashCode());
        if (item == null) {
            return;
        }
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{52772, 105, 119, 96, 111, 4, 103, 22, 119, 102, 77, 64, 64,
                77, 74, 67, 101, 64, 69, 84, 80, 65, 86, 87, 104, 75, 69, 64, 65, 86, 4, 86, 65, 71, 75, 86, 64, 102,
                77, 64, 64, 77, 74, 67, 118, 65, 87, 81, 72, 80, 4, 71, 75, 74, 66, 77, 67, 30, 4}) + item,
                new Object[0]);
        // After finish the state is frozen, but price, cost time, load info and result fields are
        // still overwritten.
        if (started) {
            item.setState(validAdType);        // 仅允许在loading期间被修改
        }
        item.setPrice(price);
        item.setCostTime(adLoadState.getCostTime());
        item.setLoadInfo(adLoadState.getLoadInfo());
        item.setResultCode(adLoadState.getResultCode());
        item.setResultMessage(adLoadState.getResultMessage());

        // Compared by reference, so only the exact ad chosen as topAd in startLoading sets
        // topPrice.
        if (topAd == ad) {
            topPrice = price;
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{23048, 69, 91, 76, 67, 40, 75, 58, 91, 74, 97, 108, 108,
                    97, 102, 111, 73, 108, 105, 120, 124, 109, 122, 123, 68, 103, 105, 108, 109, 122, 40, 122, 109, 107,
                    103, 122, 108, 74, 97, 108, 108, 97, 102, 111, 90, 109, 123, 125, 100, 124, 40, 101, 78, 97, 122,
                    123, 124, 81, 100, 96, 74, 97, 108, 97, 102, 111, 75, 103, 123, 124, 50, 40}) + topPrice
                    + decrypt_string.decrypt(new int[]{9169, 253, 241, 178, 190, 191, 183, 184, 182, 241, 236, 241})
                    + item, new Object[0]);
        }
        // 选择最高价的结算方式
        if (validAdType == 3 && started) {
            // Only results of valid type 3 that arrive before finish compete for best; on equal
            // prices the earlier ad is kept.
            if (bestAd == null) {
                bestAd = ad;
                bestPrice = price;
                bestItem = item;
            } else if (price > bestPrice) {
                bestAd = ad;
                // Example: prices 10, 30, 20 arrive; best becomes 10, then 30 with runner-up 10,
                // and 20 changes nothing.
                runnerUpPrice = bestPrice;
                bestPrice = price;
                bestItem = item;
            }
        }

        // The decrement happens even for invalid results, since each requested ad reports exactly
        // once toward completion.
        int pending = pendingCount.decrementAndGet();
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{48823, 250, 228, 243, 252, 151, 244, 133, 228, 245, 222,
                211, 211, 222, 217, 208, 246, 211, 214, 199, 195, 210, 197, 196, 251, 216, 214, 211, 210, 197, 151, 197,
                210, 212, 216, 197, 211, 245, 222, 211, 211, 222, 217, 208, 229, 210, 196, 194, 219, 195, 151, 212, 216,
                194, 217, 195, 141, 151}) + pending, new Object[0]);
        checkPending();
    }

    // 确认
    public void reportSelected(AdItem item) {
        String tag = decrypt_string.decrypt(new int[]{41327, 34, 60, 43, 36, 79, 44, 93, 60, 45, 6, 11, 11, 6, 1, 8,
                46, 11, 14, 31, 27, 10, 29, 28, 35, 0, 14, 11, 10, 29, 79});
        // A mismatch between the chosen item and the auction winner is only logged; reporting
        // continues with the passed item.
        if (item != bestItem) {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{52680, 186, 173, 184, 167, 186, 188, 139, 167, 165, 184,
                    173, 188, 161, 188, 161, 167, 166, 154, 173, 187, 189, 164, 188, 232, 173, 186, 186, 167, 186, 232,
                    171, 167, 166, 174, 161, 175}));
        }
        if (bestItem != null && bestItem.getScore() != bestPrice) {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{34117, 55, 32, 53, 42, 55, 49, 6, 42, 40, 53, 32, 49,
                    44, 49, 44, 42, 43, 23, 32, 54, 48, 41, 49, 101, 32, 55, 55, 42, 55, 101, 38, 42, 54, 49}));
        }

        // The status check decides between win and loss reporting; skippable items report their
        // min price, others their score.
        if (FeatureGate.isStatusOk(item)) {
            // runnerUpPrice is reported as the loser price and is -1 when there was no second bid.
            reportWin(item.isSkippable() ? item.getMinPrice() : item.getScore(), runnerUpPrice);
        } else {
            reportFailure(item.isSkippable() ? item.getMinPrice() : item.getScore(), item.getType());
        }
    }

    /**
     * Sends every win URL of every loaded competition ad with the same win and loser prices.
     */
    public void reportWin(int winPrice, int loserPrice) {//竞价胜利

        for (CompetitionAd competitionAd : adList) {

            String[] competitionWinUrls = competitionAd.getCompetitionWinUrls();
            if (competitionWinUrls == null) {
                continue;
            }

            for (String competitionWinUrl : competitionWinUrls) {
                BiddingReporter.sendUrl(competitionWinUrl, winPrice, loserPrice); //发送WIN的URL
            }
        }
    }

    public List<AdItem> getItems() {
        return items;
    }

    // 启动Loader
    public void startLoading() {
        // Set before any ad is requested so results delivered during this loop are accepted.
        started = true;
        if (items != null && items.size() > 0) {
            int pendingCount = 0;
            for (AdItem item : items) {
                // Clears previous round data on the item before it is reused.
                item.reset();
                T ad = dataSource.extractData(item); //加载并返回广告
                // Items without an ad are not counted, so they never hold up completion.
                if (ad == null) {//广告位没有数据，直接过
                    continue;
                }
                if (ad instanceof CompetitionAd) {
                    adList.add(((CompetitionAd) ad));
                    // Done only for competition ads, keyed by the item's product id.
                    EventTracker.putCachedValue(item.getProductId(), item.getLayoutType());
                }
                // State 2 marks the item as in flight until onAdResult overwrites it.
                item.setState(2);
                adsByHash.put(ad.hashCode(), item);
                if (ad instanceof MediationAd) {
                    MediationAd mediationAd = (MediationAd) ad;
                    mediationAd.setMediationId(item.getPosId());
                }
                // Only the first type-100 ad is taken; later ones of that type are ignored.
                if (item.getType() == 100 && topAd == null) {
                    topAd = ad;
                    Logger2.debugArgs(decrypt_string.decrypt(new int[]{3597, 64, 94, 73, 70, 45, 78, 63, 94, 79, 100,
                            105, 105, 100, 99, 106, 76, 105, 108, 125, 121, 104, 127, 126, 65, 98, 108, 105, 104, 127,
                            45, 97, 98, 108, 105, 79, 100, 105, 105, 100, 99, 106, 78, 98, 99, 107, 100, 106, 126, 45,
                            96, 75, 100, 127, 126, 121, 84, 97, 101, 76, 105, 108, 125, 121, 104, 127, 55, 45}) + topAd
                            + decrypt_string.decrypt(new int[]{60466, 30, 18, 81, 93, 92, 84, 91, 85, 18, 15, 18})
                            + item, new Object[0]);
                }
                // Issues the actual request for this ad, tagged with the item type.
                dataSource.reportStatus(ad, item.getType()); //传入
                pendingCount++;
            }
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{62879, 210, 204, 219, 212, 191, 220, 173, 204, 221, 246,
                    251, 251, 246, 241, 248, 222, 251, 254, 239, 235, 250, 237, 236, 211, 240, 254, 251, 250, 237, 191,
                    243, 240, 254, 251, 221, 246, 251, 251, 246, 241, 248, 220, 240, 241, 249, 246, 248, 236, 191, 253,
                    246, 251, 251, 246, 241, 248, 191, 252, 240, 234, 241, 235, 165, 191}) + pendingCount,
                    new Object[0]);
            // If no item produced an ad, nothing will call back, so the round ends at once with a
            // null best ad.
            if (pendingCount == 0) {
                finish();
            } else {
                // The atomic counter is set only after the loop, from the local tally.
                this.pendingCount.set(pendingCount);
                scheduleTimeout();
            }
        } else {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{27292, 209, 207, 216, 215, 188, 223, 174, 207, 222, 245,
                    248, 248, 245, 242, 251, 221, 248, 253, 236, 232, 249, 238, 239, 208, 243, 253, 248, 249, 238, 188,
                    240, 243, 253, 248, 222, 245, 248, 248, 245, 242, 251, 223, 243, 242, 250, 245, 251, 239, 166, 188,
                    242, 243, 188, 254, 245, 248, 248, 245, 242, 251, 188, 255, 243, 242, 250, 245, 251}),
                    new Object[0]);
            // With no items the round finishes immediately and onLoadResult receives nulls.
            finish();
        }
    }

}
