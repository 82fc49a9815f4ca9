/*
 * Loads one ad through a server-side selection: startLoading sends all items through BidReporter
 * with this object as listener and arms a timeout. onResponse marks the winning item, copies
 * per-item results from the response array, extracts the selected ad and finishes, which hands the
 * cached ad and selected item to the data source. The caller then invokes confirmSelected, which
 * reports the ad and waits, bounded by a second timeout, for onAdResult to say whether it loaded.
 * Both timeouts share the handler token; awaitingResult lets whichever of the result or the
 * confirm timeout comes first call onFinish exactly once.
 */
package com.qq.e.comm.plugin.loader;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.bidding.BidReporter;
import com.qq.e.comm.plugin.bidding.ResponseListener;
import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.AdLoadState;
import com.qq.comm.plugin.config.ExtraInfo;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SequentialLoader<T> extends AbstractLoader<T> implements ResponseListener {

    private final List<AdItem> items;           
    private final int timeoutMs;                     
    /**
     * Bounds the wait in confirmSelected, separately from the load timeout.
     */
    private final int confirmTimeoutMs;             
    private volatile boolean running;
    private volatile T cachedAd;                    // 预缓存广告
    private volatile AdItem selected;               // 选中广告
    private volatile boolean awaitingResult;        // 是否等待广告回调
    /**
     * Set in startLoading so onResponse can record elapsed milliseconds as the selected item's
     * cost time.
     */
    private long startTime;
    private ExtraInfo response;
    private String placementId;

    public SequentialLoader(
            List<AdItem> items,
            int timeoutMs,
            int confirmTimeoutMs,
            String placementId,
            AdDataSource<T> ds) {
        super(ds);
        this.items = items;
        this.timeoutMs = timeoutMs;
        this.confirmTimeoutMs = confirmTimeoutMs;
        this.placementId = placementId;
    }

    private void scheduleTimeout() {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Logger2.debugMessage(decrypt_string.decrypt(new int[]{54601, 4, 26, 13, 2, 105, 26, 123, 26, 11, 32,
                        45, 45, 32, 39, 46, 8, 45, 40, 57, 61, 44, 59, 58, 5, 38, 40, 45, 44, 59, 105}),
                        decrypt_string.decrypt(new int[]{21905, 229, 248, 252, 244, 254, 228, 229, 177, 252, 216, 226,
                                221, 254, 240, 245, 248, 255, 246, 171, 177}) + running);
                // If the response already finished the round, running is false and the timeout
                // does nothing.
                if (running) {//广告生命周期还未结束，直接结束
                    finish();
                }
            }
        }, callbackToken, SystemClock.uptimeMillis() + timeoutMs);
    }

    @Override
    protected void finish() {//广告生命周期结束，释放资源，执行数据源完成操作
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{37815, 250, 228, 243, 252, 151, 228, 133, 228, 245, 222,
                211, 211, 222, 217, 208, 246, 211, 214, 199, 195, 210, 197, 196, 251, 216, 214, 211, 210, 197, 151}),
                decrypt_string.decrypt(new int[]{9863, 225, 238, 233, 238, 244, 239, 203, 232, 230, 227, 189, 167})
                        + running);
        // Ensures onLoadResult is delivered once, whether via response, null response or timeout.
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacksAndMessages(callbackToken);
        dataSource.onLoadResult(this, cachedAd, selected);
    }

    /**
     * Ignores results unless confirmSelected is waiting and the ad is the one it reported; the
     * first matching result wins.
     */
    public void onAdResult(AdLoadState<T> adLoadState) {
        if (!awaitingResult) {
            return;
        }
        if (cachedAd != adLoadState.getAd()) {
            return;
        }
        awaitingResult = false;
        int validAdType = adLoadState.getValidAdType();
        selected.setCostTime(adLoadState.getCostTime());
        selected.setResultCode(adLoadState.getResultCode());
        selected.setResultMessage(adLoadState.getResultMessage());
        // Only valid type 3 counts as success; any other type also sends a failure report.
        boolean ok = validAdType == 3;
        if (!ok) {
            ReportManager.report(1145001, null);
        }
        dataSource.onFinish(ok);
    }

    // 返回结果
    @Override
    public void onResponse(ExtraInfo extraInfo, Map<Integer, AdItem> itemMap) {
        // A null response marks every item with state 1 and ends the round, but only if the
        // timeout has not already done so.
        if (extraInfo == null) {//返回为空，所有广告的状态置1，并finish生命周期
            if (running) {
                for (AdItem item : items) {
                    item.setState(1);
                }
                finish();
            }
            return;
        }
        response = extraInfo;
        // The response priority is the key of the chosen item; if none matches, selected is null
        // and no item is marked.
        selected = itemMap.get(extraInfo.getPriority());
        if (selected != null) {
            int interval = extraInfo.getInterval();
            if (running) {
                selected.setState(3);
            }
            // Example: an interval of 80 gives price 80, settle price 79 and highest price -1.
            selected.setPrice(interval);
            selected.setHighestPrice(-1);
            selected.setSettlePrice(interval - 1);
            selected.setCostTime(Integer.valueOf((int) (System.currentTimeMillis() - startTime)));
        }
        JSONArray adItemArray = extraInfo.getItems();
        // Each array entry is matched to an item by a key field; its result, state and min price
        // overwrite that item's values.
        if (adItemArray != null && adItemArray.length() > 0) {
            for (int i = 0; i < adItemArray.length(); i++) {
                JSONObject adItemObj = adItemArray.optJSONObject(i);
                int itemKey = adItemObj.optInt(decrypt_string.decrypt(new int[]{56954, 27, 30, 20, 31, 14, 37, 19,
                        30}));
                AdItem adItem = itemMap.get(itemKey);
                if (adItem == null) {
                    continue;
                }
                adItem.setResultCode(Integer.valueOf(adItemObj.optInt(decrypt_string.decrypt(new int[]{12079, 67, 64,
                        78, 75, 112, 74, 76}))));
                adItem.setResultMessage(adItemObj.optString(decrypt_string.decrypt(new int[]{30147, 175, 172, 162,
                        167, 156, 166, 174})));
                adItem.setState(adItemObj.optInt(decrypt_string.decrypt(new int[]{52404, 216, 219, 213, 208, 235, 199,
                        192, 213, 192, 209})));
                int minPrice = adItemObj.optInt(decrypt_string.decrypt(new int[]{37056, 165, 163, 176, 173}));
                adItem.setPrice(minPrice);
                adItem.setHighestPrice(-1);
                // Settle price is one below the min price, such as 49 for 50.
                adItem.setSettlePrice(minPrice - 1);
            }
        }
        // The ad is extracted even after a timeout; finish then returns early, but confirmSelected
        // can still use this cached ad.
        cachedAd = dataSource.extractData(selected);
        finish();
    }

    public List<AdItem> getItems() {
        return items;
    }

    public ExtraInfo getResponse() {
        return response;
    }

    /**
     * running is set before the request so a response arriving quickly is accepted.
     */
    public void startLoading() {
        running = true;
        if (items != null && items.size() > 0) {
            startTime = System.currentTimeMillis();
            // The bid request goes out with this loader as listener, so onResponse is its
            // completion path.
            BidReporter.sendBidReport(items, placementId, this);
            scheduleTimeout();
        } else {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{36091, 182, 168, 191, 176, 219, 168, 201, 168, 185,
                    146, 159, 159, 146, 149, 156, 186, 159, 154, 139, 143, 158, 137, 136, 183, 148, 154, 159, 158, 137,
                    219}), decrypt_string.decrypt(new int[]{22798, 98, 97, 111, 106, 76, 103, 106, 106, 103, 96, 105,
                    77, 97, 96, 104, 103, 105, 125, 52, 46, 96, 97, 46, 108, 103, 106, 106, 103, 96, 105, 46, 109, 97,
                    96, 104, 103, 105}));
            // With no items the round ends at once and onLoadResult receives a null ad and no
            // selected item.
            finish();
        }
    }

    public void confirmSelected() {
        // Without a cached ad there is nothing to confirm, so failure is signalled at once.
        if (cachedAd == null) {
            Logger2.warn(decrypt_string.decrypt(new int[]{11674, 215, 201, 222, 209, 186, 201, 168, 201, 216, 243, 254,
                    254, 243, 244, 253, 219, 254, 251, 234, 238, 255, 232, 233, 214, 245, 251, 254, 255, 232, 186}),
                    decrypt_string.decrypt(new int[]{51380, 231, 134, 231, 148, 195, 221, 218, 148, 214, 193, 192, 148,
                            231, 134, 231, 235, 245, 208, 213, 196, 192, 209, 198, 148, 221, 199, 148, 218, 193, 216,
                            216, 149}));
            dataSource.onFinish(false);
            return;
        }
        // Set before posting the timeout and reporting, so a fast onAdResult is still accepted.
        awaitingResult = true;
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag here makes a later onAdResult return early, so onFinish is not
                // called twice.
                if (awaitingResult) {
                    awaitingResult = false;
                    dataSource.onFinish(false);
                    ReportManager.report(1145002, null);
                }
            }
        }, callbackToken, SystemClock.uptimeMillis() + confirmTimeoutMs);
        // Uses the response name when one was received, otherwise a decoded fallback string.
        dataSource.reportStatusMessage(cachedAd, selected.getType(),
                response != null ? response.getName() : decrypt_string.decrypt(new int[]{9618}));
    }

}
