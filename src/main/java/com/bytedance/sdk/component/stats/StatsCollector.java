/*
 * Accumulates network and caching counters in atomic longs and serializes them into a JSONObject
 * report. Callers update counters either through recordBytes, which adds a size and bumps the
 * matching count under the instance lock, or by changing the live AtomicLong returned from a
 * getter. toJson reads most counters once and turns four sum-over-count pairs into float averages.
 * It then appends settings from AppConfig, its BatchPolicy and that policy's RequestConfig. reset
 * zeroes every counter except requestTotal under the same lock as recordBytes.
 */
package com.bytedance.sdk.component.stats;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.stats.api.RequestConfig;
import com.bytedance.sdk.component.net.core.request.RequestController;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class StatsCollector {

    /**
     * totalBytes and count are the pair recordBytes updates together; toJson reports their
     * quotient as an average and also reports count itself.
     */
    private AtomicLong totalBytes = new AtomicLong(0);
    private AtomicLong count = new AtomicLong(0);
    /**
     * sampleSum over sampleCount gives a second average in toJson, and sampleCount is also
     * reported on its own.
     */
    private AtomicLong sampleSum = new AtomicLong(0);
    private AtomicLong sampleCount = new AtomicLong(0);
    private AtomicLong hitCount = new AtomicLong(0);
    private AtomicLong missCount = new AtomicLong(0);
    private AtomicLong errorCount = new AtomicLong(0);
    private AtomicLong bytesSent = new AtomicLong(0);
    private AtomicLong bytesReceived = new AtomicLong(0);
    private AtomicLong latencySum = new AtomicLong(0);
    private AtomicLong durationSum = new AtomicLong(0);
    /**
     * requestTotal is the one counter reset leaves alone, so its reported value carries over from
     * one report to the next.
     */
    private AtomicLong requestTotal = new AtomicLong(0);
    private AtomicLong connectCount = new AtomicLong(0);
    private AtomicLong retryCount = new AtomicLong(0);
    private AtomicLong timeoutCount = new AtomicLong(0);
    private AtomicLong cancelCount = new AtomicLong(0);
    /**
     * toJson divides waitCount by timeoutCount, not by a count of waits, when it builds this
     * average.
     */
    private AtomicLong waitCount = new AtomicLong(0);
    /**
     * toJson averages hitBytes over cancelCount.
     */
    private AtomicLong hitBytes = new AtomicLong(0);
    private AtomicLong missBytes = new AtomicLong(0);
    private AtomicLong reuseCount = new AtomicLong(0);
    private AtomicLong peakCount = new AtomicLong(0);
    private AtomicLong windowSum = new AtomicLong(0);
    private AtomicLong closeCount = new AtomicLong(0);
    private AtomicLong pendingCount = new AtomicLong(0);
    private AtomicLong sendCount = new AtomicLong(0);
    private AtomicLong successCount = new AtomicLong(0);
    private AtomicLong waitSum = new AtomicLong(0);
    /**
     * Each getter hands out the live AtomicLong. Changes callers make through it go straight into
     * the counter without taking the instance lock that recordBytes and reset use.
     */
    public AtomicLong getSendCount() {
        return sendCount;
    }

    public AtomicLong getSuccessCount() {
        return successCount;
    }



    public AtomicLong getPendingCount() {
        return pendingCount;
    }



    public AtomicLong getCloseCount() {
        return closeCount;
    }

    public AtomicLong getWindowSum() {
        return windowSum;
    }


    public AtomicLong getPeakCount() {
        return peakCount;
    }



    public AtomicLong getRequestTotal() {
        return requestTotal;
    }


    public AtomicLong getReuseCount() {
        return reuseCount;
    }

    public AtomicLong getWaitSum() {
        return waitSum;
    }

    /**
     * Synchronized with reset, so a reset cannot land between the byte add and the count
     * increment. A negative size is added as given.
     */
    public synchronized void recordBytes(long size) {
        this.totalBytes.getAndAdd(size);
        count.incrementAndGet();
    }

    // Averages use a divisor of 1 when the matching count is zero.
    public JSONObject toJson(long reportedValue, AppConfig config) {
        JSONObject jsonObject = new JSONObject();
        // Any exception is caught below, including a NullPointerException from a null config, so
        // the caller gets the keys put before the failure rather than an error.
        try {
            // The count is read once into cou, so the same value serves as the divisor and as the
            // count entry reported next.
            long cou = getCount().get();
            // Example: totalBytes 300 with count 0 reports 300.0 because the divisor falls back to
            // 1, while count 3 reports 100.0. Multiplying by 1.0F forces float division, so a sum
            // of 7 over 2 gives 3.5 rather than 3.
            jsonObject.put(decrypt_string.decrypt(new int[]{50700, 111, 126, 105, 109, 120, 105, 83, 127, 109, 122, 105, 83, 111, 99, 127, 120, 83, 120, 127, 83, 109, 122, 107}), getTotalBytes().get() * 1.0F / (cou == 0 ? 1 : cou));
            jsonObject.put(decrypt_string.decrypt(new int[]{47601, 130, 144, 135, 148, 174, 130, 132, 146, 146, 148, 130, 130, 174, 146, 158, 132, 159, 133}), cou);
            long counts = getSampleCount().get();
            jsonObject.put(decrypt_string.decrypt(new int[]{10343, 20, 6, 17, 2, 56, 18, 23, 11, 8, 6, 3, 56, 4, 8, 20, 19, 56, 19, 20, 56, 6, 17, 0}), getSampleSum().get() * 1.0F / (counts == 0 ? 1 : counts));
            jsonObject.put(decrypt_string.decrypt(new int[]{46832, 135, 153, 156, 156, 175, 131, 149, 158, 148, 175, 147, 159, 133, 158, 132}), counts);
            jsonObject.put(decrypt_string.decrypt(new int[]{22556, 111, 120, 119, 67, 121, 106, 121, 114, 104, 67, 117, 114, 120, 121, 100}), reportedValue);
            jsonObject.put(decrypt_string.decrypt(new int[]{64723, 160, 183, 184, 140, 160, 182, 189, 183, 140, 160, 166, 176, 176, 182, 160, 160, 140, 176, 188, 166, 189, 167}), requestTotal.get());
            jsonObject.put(decrypt_string.decrypt(new int[]{54876, 61, 48, 48, 3, 56, 57, 48, 57, 40, 57, 3, 63, 51, 41, 50, 40}), getHitCount().get());
            jsonObject.put(decrypt_string.decrypt(new int[]{41384, 219, 221, 203, 203, 205, 219, 219, 247, 204, 205, 196, 205, 220, 205, 247, 203, 199, 221, 198, 220}), getMissCount().get());
            jsonObject.put(decrypt_string.decrypt(new int[]{21601, 8, 15, 23, 0, 13, 8, 5, 62, 5, 4, 13, 4, 21, 4, 62, 2, 14, 20, 15, 21}), getErrorCount().get());
            jsonObject.put(decrypt_string.decrypt(new int[]{3744, 215, 201, 204, 204, 255, 211, 193, 214, 197, 255, 195, 207, 213, 206, 212}), getBytesReceived().get());
            jsonObject.put(decrypt_string.decrypt(new int[]{25113, 125, 112, 125, 70, 106, 124, 119, 125, 70, 122, 118, 108, 119, 109}), getLatencySum().get());
            // The duration sum goes out raw; no average is computed from it.
            long time = getDurationSum().get();
            jsonObject.put(decrypt_string.decrypt(new int[]{29575, 244, 226, 233, 227, 216, 244, 242, 228, 228, 226, 244, 244, 216, 241, 230, 235, 238, 227, 216, 228, 232, 242, 233, 243}), time);
            long sentBytes = getBytesSent().get();
            long connectionCount = getConnectCount().get();
            jsonObject.put(decrypt_string.decrypt(new int[]{10738, 129, 151, 156, 150, 173, 129, 135, 145, 145, 151, 129, 129, 173, 155, 156, 132, 147, 158, 155, 150, 173, 145, 157, 135, 156, 134}), connectionCount);
            jsonObject.put(decrypt_string.decrypt(new int[]{34036, 135, 145, 154, 144, 171, 146, 149, 157, 152, 171, 151, 155, 129, 154, 128}), sentBytes);
            jsonObject.put(decrypt_string.decrypt(new int[]{17904, 146, 149, 150, 159, 130, 149, 175, 131, 145, 134, 149, 175, 147, 159, 133, 158, 132}), getMissBytes().get());
            jsonObject.put(decrypt_string.decrypt(new int[]{21579, 63, 38, 20, 40, 36, 62, 37, 63}), getReuseCount().get());
            jsonObject.put(decrypt_string.decrypt(new int[]{23288, 139, 141, 155, 155, 157, 139, 139, 167, 140, 149}), getPeakCount().get());
            jsonObject.put(decrypt_string.decrypt(new int[]{7454, 111, 107, 123, 107, 123, 65, 106, 119, 115, 123, 113, 107, 106, 65, 106, 115}), getWindowSum().get());
            jsonObject.put(decrypt_string.decrypt(new int[]{55822, 111, 104, 122, 107, 124, 81, 123, 126, 98, 97, 111, 106, 81, 122, 99}), getCloseCount().get());
            jsonObject.put(decrypt_string.decrypt(new int[]{37373, 140, 136, 148, 137, 162, 137, 144}), getPendingCount().get());
            // The timeout and cancel counts are read once, so the divisors used for the wait and
            // hit-byte averages match the raw counts put later under their own keys.
            long td = getTimeoutCount().get();
            long cd = getCancelCount().get();
            // With waitCount 10 and timeoutCount 4 this reports 2.5; with timeoutCount 0 it
            // reports 10.0.
            jsonObject.put(decrypt_string.decrypt(new int[]{29116, 207, 201, 223, 223, 217, 207, 207, 227, 206, 217, 205, 201, 217, 207, 200, 227, 223, 211, 207, 200, 227, 200, 207, 227, 221, 202, 219}), getWaitCount().get() * 1.0F / (td == 0 ? 1 : td));
            jsonObject.put(decrypt_string.decrypt(new int[]{39056, 246, 241, 249, 252, 207, 226, 245, 225, 229, 245, 227, 228, 207, 243, 255, 227, 228, 207, 228, 227, 207, 241, 230, 247}), getHitBytes().get() * 1.0F / (cd == 0 ? 1 : cd));
            jsonObject.put(decrypt_string.decrypt(new int[]{62210, 112, 103, 115, 119, 103, 113, 118, 93, 97, 109, 119, 108, 118}), getRetryCount().get());
            jsonObject.put(decrypt_string.decrypt(new int[]{517, 119, 96, 116, 112, 96, 118, 113, 90, 118, 112, 102, 102, 96, 118, 118, 90, 102, 106, 112, 107, 113}), td);
            jsonObject.put(decrypt_string.decrypt(new int[]{24669, 47, 56, 44, 40, 56, 46, 41, 2, 59, 60, 52, 49, 2, 62, 50, 40, 51, 41}), cd);
            // config is dereferenced here without a null check, so a null config stops the report
            // at this point with only the counter entries filled.
            jsonObject.put(decrypt_string.decrypt(new int[]{4354, 107, 113, 93, 111, 119, 110, 118, 107, 93, 114, 112, 109, 97, 103, 113, 113}), config.getReportedSetting());
            // These static fields on RequestController are read when toJson runs, so the report
            // shows their state at report time, not at the time counters were recorded.
            jsonObject.put(decrypt_string.decrypt(new int[]{52576, 1, 16, 16, 63, 19, 20, 1, 18, 20, 63, 20, 9, 13, 5}), RequestController.globalStatus);
            jsonObject.put(decrypt_string.decrypt(new int[]{48121, 152, 137, 137, 166, 159, 144, 139, 138, 141, 166, 141, 144, 148, 156}), RequestController.globalDetail);
            jsonObject.put(decrypt_string.decrypt(new int[]{19360, 211, 212, 207, 208, 255, 195, 207, 213, 206, 212, 211}), getWaitSum().get());

            // A missing BatchPolicy ends the report here, without batch or request settings. A
            // missing RequestConfig below ends it after only the batch setting.
            BatchPolicy batchPolicy = config.getBatchPolicy();
            if (batchPolicy == null) {
                return jsonObject;
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{24439, 30, 4, 40, 19, 18, 21, 2, 16}), batchPolicy.getReportedSetting());
            RequestConfig requestConfig = batchPolicy.getRequestConfig();
            if (requestConfig == null) {
                return jsonObject;
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{3729, 248, 226, 206, 225, 253, 228, 246, 248, 255}), requestConfig.getReportedSetting());
        } catch (Exception e) {
            // The stack trace is only printed; the partly filled object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    // The request total is kept across resets.
    public synchronized void reset() {
        // Each counter is set on its own. The lock only excludes recordBytes, so an update made
        // through a getter can land between these writes and stay after the reset.
        getSampleSum().set(0L);
        getTimeoutCount().set(0L);
        getCancelCount().set(0L);
        getRetryCount().set(0L);
        getHitBytes().set(0L);
        getWaitCount().set(0L);
        getConnectCount().set(0L);
        getDurationSum().set( 0L);
        getErrorCount().set(0L);
        getTotalBytes().set(0L);
        getHitCount().set(0L);
        getBytesReceived().set(0L);
        getMissCount().set( 0L);
        getLatencySum().set(0L);
        getSampleCount().set(0L);
        getCount().set(0L);
        getBytesSent().set(0L);
        getMissBytes().set(0L);
        getReuseCount().set(0L);
        getPeakCount().set(0L);
        getWindowSum().set(0L);
        getCloseCount().set(0L);
        getPendingCount().set(0L);
        getSuccessCount().set(0L);
        getSendCount().set(0L);
        getWaitSum().set(0L);
    }

    public AtomicLong getBytesSent() {
        return bytesSent;
    }

    public AtomicLong getSampleCount() {
        return sampleCount;
    }
    /**
     * count is the divisor for the totalBytes average, and recordBytes raises it by one per call.
     */
    public AtomicLong getCount() {
        return count;
    }

    public AtomicLong getLatencySum() {
        return latencySum;
    }

    public AtomicLong getMissBytes() {
        return missBytes;
    }

    public AtomicLong getTotalBytes() {
        return totalBytes;
    }

    public AtomicLong getSampleSum() {
        return sampleSum;
    }

    public AtomicLong getHitCount() {
        return hitCount;
    }

    public AtomicLong getMissCount() {
        return missCount;
    }

    public AtomicLong getErrorCount() {
        return errorCount;
    }

    public AtomicLong getBytesReceived() {
        return bytesReceived;
    }

    public AtomicLong getDurationSum() {
        return durationSum;
    }

    public AtomicLong getConnectCount() {
        return connectCount;
    }

    public AtomicLong getRetryCount() {
        return retryCount;
    }

    public AtomicLong getTimeoutCount() {
        return timeoutCount;
    }

    public AtomicLong getCancelCount() {
        return cancelCount;
    }

    public AtomicLong getWaitCount() {
        return waitCount;
    }

    public AtomicLong getHitBytes() {
        return hitBytes;
    }
}
