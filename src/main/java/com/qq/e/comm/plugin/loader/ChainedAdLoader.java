/*
 * Loads ads from a candidate list in fixed-size batches. start() calls loadNextBatch, which
 * extracts data for each candidate of the next batch through the data source and arms a timeout.
 * Each onResult maps its ad back to a candidate by hashCode, keeps the highest-scoring success and
 * counts the batch down. When a batch finishes or times out, checkBatch either delivers the best
 * success so far or moves to the next batch; running out of candidates, or meeting one scored at
 * or below the threshold, ends the chain. The running flag, lastIndex and pendingCount are shared
 * by the load path, the result callbacks and the timeout, and clearing running in deliverResult
 * makes the data source hear the outcome once.
 */
package com.qq.e.comm.plugin.loader;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.mediation.MediationAd;
import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.AdLoadState;
import com.qq.e.comm.plugin.adloader.CandidateLists;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 链式加载器
 *
 * 按批次依次拉取候选广告, 每批有超时控制;
 * 一批结束后若已有成功的广告则回调其中得分最高者, 否则继续拉取下一批
 */
public class ChainedAdLoader<T> extends AbstractLoader<T> {

    /**
     * Candidates in try order; a position k in this list belongs to batch k / batchSize, which is
     * how results and timeouts are matched to the current batch.
     */
    private final List<AdItem> candidates; // 候选广告列表
    /**
     * Delay from the start of a batch until its timeout fires, measured on the uptime clock.
     */
    private final int timeoutMillis; // 拉取超时时间
    /**
     * Upper bound on candidates started per batch, and also the divisor that turns an index into a
     * batch number in checkBatch and onResult.
     */
    private final int batchSize; // 每批的最大尝试数量
    /**
     * Starts at -1 so the first batch begins at index 0; after each batch it holds the last index
     * tried, which names the current batch.
     */
    private final AtomicInteger lastIndex = new AtomicInteger(-1); // 最后一次尝试 candidates 的位置
    /**
     * Set to the number of ads started in the current batch. A timeout resets it to 0, and results
     * from an earlier batch that arrive later do not count it down.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0); // 待结果数
    /**
     * Filled as each ad is started; onResult looks its result up here and ignores any ad whose
     * hash is absent.
     */
    private final Map<Integer, AdItem> candidatesByHash = new ConcurrentHashMap<>(); // 按广告 hashCode 检索候选
    /**
     * Every candidate whose data extraction returned non-null, in start order.
     */
    private final CopyOnWriteArrayList<AdItem> loadedCandidates = new CopyOnWriteArrayList<>(); // 已发起加载的候选列表

    /**
     * Replaced by configure; a candidate whose score is at most this value is taken as selected
     * instead of being loaded.
     */
    private volatile int threshold = -1; // 入选阈值, score 不大于该值的候选直接选中
    private boolean prefetched; // 为 true 时从上次尝试位置之后开始选择
    /**
     * Once non-null, loadNextBatch starts no further batches and delivers.
     */
    private volatile AdItem selected; // 因 score 不大于阈值而直接选中的候选
    private volatile AdItem bestCandidate; // 拉取成功的广告中最佳选择对应的候选
    /**
     * Null until a result with status 3 arrives; checkBatch uses that to choose between delivering
     * and trying the next batch.
     */
    private volatile T bestResult; // 拉取成功的广告中最佳选择, 得分相同时先到先得

    /**
     * True from start until deliverResult; the timeout, onResult and checkBatch return early once
     * it is false, so late callbacks cannot deliver a second time.
     */
    private boolean running; // 是否运行中状态

    /**
     * Only stores its arguments; nothing is loaded until start.
     */
    public ChainedAdLoader(List<AdItem> candidates, int timeoutMillis, int batchSize, AdDataSource<T> dataSource) {
        super(dataSource);
        this.candidates = CandidateLists.copyOf(candidates);
        this.timeoutMillis = timeoutMillis;
        this.batchSize = batchSize;
    }

    /**
     * Arms the timeout for the batch whose last tried index is index. Posting with token lets
     * cancelTimeout remove it when the next batch starts or the result is delivered.
     */
    private void scheduleTimeout(final int index) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{61020, 17, 15, 24, 23, 124, 11, 61, 40, 57, 46, 58, 61, 48, 48, 29, 56, 61, 44, 40, 57, 46, 47, 16, 51, 61, 56, 57, 46, 124, 47, 40, 61, 46, 40, 11, 61, 40, 57, 46, 58, 61, 48, 48, 31, 51, 50, 58, 53, 59, 47, 31, 51, 41, 50, 40, 57, 46, 124, 53, 50, 56, 57, 36, 102, 124}) + index, new Object[]{});
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{56008, 133, 155, 140, 131, 232, 159, 169, 188, 173, 186, 174, 169, 164, 164, 137, 172, 169, 184, 188, 173, 186, 187, 132, 167, 169, 172, 173, 186, 232, 159, 169, 188, 173, 186, 174, 169, 164, 164, 139, 167, 166, 174, 161, 175, 187, 156, 161, 165, 173, 167, 189, 188, 232, 161, 166, 172, 173, 176, 242, 232}) + index + decrypt_string.decrypt(new int[]{6989, 97, 109, 32, 4, 62, 1, 34, 44, 41, 36, 35, 42, 119, 109}) + ChainedAdLoader.this.running, new Object[]{});
                if (ChainedAdLoader.this.running) {
                    // Zeroing the count lets the batch be decided without its missing results.
                    // Those results are later dropped in onResult without counting down.
                    ChainedAdLoader.this.pendingCount.set(0);
                    // With the count at zero the batch is treated as finished, so checkBatch
                    // decides now on whatever results have arrived.
                    ChainedAdLoader.this.checkBatch(index);
                }
            }
        }, token, SystemClock.uptimeMillis() + timeoutMillis);
    }

    /**
     * remaining is pendingCount after onResult counted one result down. Above zero the batch is
     * still waiting; zero means every started ad has answered and checkBatch decides; below zero
     * is only logged.
     */
    private void handleResult(int remaining, int index) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{46067, 190, 160, 183, 184, 211, 164, 146, 135, 150, 129, 149, 146, 159, 159, 178, 151, 146, 131, 135, 150, 129, 128, 191, 156, 146, 151, 150, 129, 211, 144, 155, 150, 144, 152, 164, 146, 135, 150, 129, 149, 146, 159, 159, 191, 146, 138, 150, 129, 176, 156, 157, 149, 154, 148, 128, 161, 150, 128, 134, 159, 135, 211, 154, 157, 151, 150, 139, 201, 211}) + index + decrypt_string.decrypt(new int[]{27153, 61, 49, 124, 95, 100, 125, 125, 67, 116, 98, 100, 125, 101, 70, 112, 101, 116, 99, 119, 112, 125, 125, 82, 126, 127, 119, 120, 118, 82, 126, 100, 127, 101, 43, 49}) + pendingCount.get(), new Object[]{});
        if (remaining > 0) {
            return;
        }
        if (remaining < 0) {
            String errorMessage = decrypt_string.decrypt(new int[]{11138, 225, 234, 231, 225, 233, 213, 227, 246, 231, 240, 228, 227, 238, 238, 206, 227, 251, 231, 240, 193, 237, 236, 228, 235, 229, 241, 208, 231, 241, 247, 238, 246, 162, 231, 240, 240, 237, 240, 174, 162, 236, 237, 246, 162, 231, 250, 242, 231, 225, 246, 227, 246, 235, 237, 236, 163, 163, 163, 163, 163, 162}) + remaining;
            Logger2.warn(decrypt_string.decrypt(new int[]{43257, 180, 170, 189, 178, 217, 174, 152, 141, 156, 139, 159, 152, 149, 149, 184, 157, 152, 137, 141, 156, 139, 138, 181, 150, 152, 157, 156, 139, 217}), errorMessage);
            return;
        } else {
            checkBatch(index);
        }
    }

    /**
     * Decides a finished batch named by any index in it. E.g. with batchSize 3 and lastIndex 5
     * (batch 1), index 4 gives 4 / 3 = 1 and decides, while index 2 gives 0 and only logs a
     * warning, so a stale event cannot advance the chain twice.
     */
    private void checkBatch(int index) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{60478, 115, 109, 122, 117, 30, 105, 95, 74, 91, 76, 88, 95, 82, 82, 127, 90, 95, 78, 74, 91, 76, 77, 114, 81, 95, 90, 91, 76, 30, 73, 95, 74, 91, 76, 88, 95, 82, 82, 114, 95, 71, 91, 76, 114, 81, 95, 90, 120, 87, 80, 87, 77, 86, 30, 87, 80, 90, 91, 70, 4, 30}) + index + decrypt_string.decrypt(new int[]{41844, 88, 84, 25, 56, 27, 21, 16, 17, 16, 35, 21, 0, 17, 6, 18, 21, 24, 24, 61, 26, 16, 17, 12, 78, 84}) + lastIndex.get() + decrypt_string.decrypt(new int[]{21474, 206, 194, 143, 178, 131, 144, 131, 142, 142, 135, 142, 161, 141, 140, 132, 139, 133, 161, 141, 151, 140, 150, 216, 194}) + batchSize + decrypt_string.decrypt(new int[]{19943, 203, 199, 138, 176, 134, 147, 130, 149, 129, 134, 139, 139, 177, 142, 132, 147, 136, 149, 221, 199}) + bestResult + decrypt_string.decrypt(new int[]{25251, 143, 131, 206, 234, 208, 239, 204, 194, 199, 202, 205, 196, 153, 131}) + running, new Object[]{});
        if (!running) {
            return;
        }
        // 只有属于当前批次的结果才会触发决策
        if (index / batchSize == lastIndex.get() / batchSize) {
            // A success from this or an earlier batch ends the chain; otherwise the next batch
            // starts, and loadNextBatch delivers a null result once no candidate is left.
            if (bestResult != null) {
                deliverResult();
            } else {
                loadNextBatch();
            }
        } else {
            Logger2.warn(decrypt_string.decrypt(new int[]{44688, 221, 195, 212, 219, 176, 199, 241, 228, 245, 226, 246, 241, 252, 252, 209, 244, 241, 224, 228, 245, 226, 227, 220, 255, 241, 244, 245, 226, 176}), decrypt_string.decrypt(new int[]{60196, 83, 69, 80, 65, 86, 66, 69, 72, 72, 104, 69, 93, 65, 86, 104, 75, 69, 64, 98, 77, 74, 77, 87, 76, 4, 76, 69, 87, 4, 66, 77, 74, 77, 87, 76, 5}));
        }
    }

    /**
     * Stores in selected the first candidate from the start position whose score is at most
     * threshold; if none qualifies, selected keeps its previous value. With prefetched set, an
     * existing selection is kept and candidates up to lastIndex are skipped.
     */
    private void selectCandidate() {
        if (selected != null && prefetched) {
            return;
        }
        // E.g. prefetched with lastIndex 3 scans from index 4; without prefetched the scan starts
        // from 0.
        int index = prefetched ? lastIndex.get() + 1 : 0;
        int n = candidates.size();
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{64681, 228, 250, 237, 226, 137, 254, 200, 221, 204, 219, 207, 200, 197, 197, 232, 205, 200, 217, 221, 204, 219, 218, 229, 198, 200, 205, 204, 219, 137, 207, 192, 199, 205, 239, 192, 219, 218, 221, 229, 198, 218, 204, 234, 198, 199, 207, 192, 206, 137, 218, 221, 200, 219, 221, 147, 137}) + index + decrypt_string.decrypt(new int[]{44356, 104, 100, 33, 42, 32, 126, 100}) + n, new Object[]{});
        if (index >= n) {
            return;
        }
        for (int i = index; i < n; i++) {
            AdItem candidate = candidates.get(i);
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{38624, 173, 179, 164, 171, 192, 183, 129, 148, 133, 146, 134, 129, 140, 140, 161, 132, 129, 144, 148, 133, 146, 147, 172, 143, 129, 132, 133, 146, 192, 134, 137, 142, 132, 166, 137, 146, 147, 148, 172, 143, 147, 133, 163, 143, 142, 134, 137, 135, 192, 131, 143, 142, 134, 137, 135, 206, 135, 133, 148, 176, 146, 137, 131, 133, 200, 201, 192, 218, 192}) + candidate.getScore() + decrypt_string.decrypt(new int[]{52221, 209, 221, 144, 191, 148, 153, 153, 148, 147, 154, 171, 148, 158, 137, 146, 143, 190, 146, 142, 137, 199, 221}) + threshold, new Object[]{});
            // The first candidate at or below the threshold wins, so list order breaks ties.
            if (candidate.getScore() > threshold) {
                continue;
            }
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{15665, 124, 98, 117, 122, 17, 102, 80, 69, 84, 67, 87, 80, 93, 93, 112, 85, 80, 65, 69, 84, 67, 66, 125, 94, 80, 85, 84, 67, 17, 87, 88, 95, 85, 119, 88, 67, 66, 69, 125, 94, 66, 84, 114, 94, 95, 87, 88, 86, 17, 92, 119, 88, 67, 66, 69, 125, 94, 66, 84, 102, 80, 69, 84, 67, 87, 80, 93, 93, 114, 94, 95, 87, 88, 86, 17, 11, 17}) + candidate, new Object[]{});
            selected = candidate;
            break;
        }
    }

    /**
     * Starts the batch after lastIndex, or delivers when no candidate is left or one has been
     * selected. Cancelling first drops the previous batch's timeout so it cannot fire into this
     * batch.
     */
    private void loadNextBatch() {
        cancelTimeout();
        int size = candidates.size();
        int startIndex = lastIndex.get();
        // Untried candidates: e.g. size 5 with lastIndex 1 gives 5 - 1 - 1 = 3.
        int remaining = size - startIndex - 1;
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{5497, 52, 42, 61, 50, 89, 46, 24, 13, 28, 11, 31, 24, 21, 21, 56, 29, 24, 9, 13, 28, 11, 10, 53, 22, 24, 29, 28, 11, 89, 21, 22, 24, 29, 53, 24, 0, 28, 11, 10, 89, 13, 22, 13, 24, 21, 42, 16, 3, 28, 67, 89}) + size + decrypt_string.decrypt(new int[]{31219, 223, 211, 159, 146, 128, 135, 191, 156, 146, 151, 150, 151, 186, 157, 151, 150, 139, 201, 211}) + startIndex + decrypt_string.decrypt(new int[]{8085, 185, 181, 248, 211, 252, 231, 230, 225, 217, 250, 230, 240, 194, 244, 225, 240, 231, 243, 244, 249, 249, 214, 250, 251, 243, 252, 242, 175, 181}) + selected, new Object[]{});
        if (remaining > 0 && selected == null) {
            // Continuing that example with batchSize 2: n = 2 and first = 2, so indexes 2 and 3
            // are tried and lastIndex ends at 3; the next call finds 1 left and tries index 4
            // alone.
            int n = Math.min(batchSize, remaining);
            int first = startIndex + 1;
            int i = first;
            int count = 0;
            while (true) {
                if (i >= first + n) {
                    // 本批全部尝试完, 记录最后一个尝试的位置
                    i = startIndex;
                    break;
                }
                AdItem candidate = candidates.get(i);
                candidate.reset();
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{49113, 148, 138, 157, 146, 249, 142, 184, 173, 188, 171, 191, 184, 181, 181, 152, 189, 184, 169, 173, 188, 171, 170, 149, 182, 184, 189, 188, 171, 249, 181, 182, 184, 189, 142, 184, 173, 188, 171, 191, 184, 181, 181, 149, 184, 160, 188, 171, 249, 186, 182, 183, 191, 176, 190, 249, 176, 183, 189, 188, 161, 227, 249}) + i + decrypt_string.decrypt(new int[]{41943, 251, 247, 180, 184, 185, 177, 190, 176, 237, 247}) + candidate + decrypt_string.decrypt(new int[]{41992, 36, 40, 101, 74, 97, 108, 108, 97, 102, 111, 94, 97, 107, 124, 103, 122, 75, 103, 123, 124, 50, 40}) + threshold, new Object[]{});
                // A candidate within the threshold stops the batch at its own index without being
                // loaded. lastIndex becomes that index, and the chain delivers after any ads
                // already started in this batch have answered or timed out.
                if (candidate.getScore() <= threshold) {
                    Logger2.debugArgs(decrypt_string.decrypt(new int[]{49697, 108, 114, 101, 106, 1, 118, 64, 85, 68, 83, 71, 64, 77, 77, 96, 69, 64, 81, 85, 68, 83, 82, 109, 78, 64, 69, 68, 83, 1, 77, 78, 64, 69, 118, 64, 85, 68, 83, 71, 64, 77, 77, 109, 64, 88, 68, 83, 1, 76, 103, 72, 83, 82, 85, 109, 78, 82, 68, 118, 64, 85, 68, 83, 71, 64, 77, 77, 98, 78, 79, 71, 72, 70, 1, 27, 1}) + candidate, new Object[]{});
                    selected = candidate;
                    break;
                }
                // A null extraction is skipped: it is only logged and nothing waits on it.
                T ad = dataSource.extractData(candidate);
                if (ad != null) {
                    count += 1;
                    // Keyed by the ad's hashCode, the same key onResult uses to find this
                    // candidate.
                    candidatesByHash.put(ad.hashCode(), candidate);
                    loadedCandidates.add(candidate);
                    candidate.setRetryCount(2);
                    if (ad instanceof MediationAd) {
                        ((MediationAd) ad).setMediationId(candidate.getPosId());
                    }
                    dataSource.reportStatus(ad, candidate.getType());
                } else {
                    String errorMessage = decrypt_string.decrypt(new int[]{3438, 2, 1, 15, 10, 57, 15, 26, 11, 28, 8, 15, 2, 2, 34, 15, 23, 11, 28, 78, 15, 10, 15, 30, 26, 11, 28, 78, 7, 29, 78, 0, 27, 2, 2, 66, 78}) + candidate;
                    Logger2.warn(decrypt_string.decrypt(new int[]{31858, 63, 33, 54, 57, 82, 37, 19, 6, 23, 0, 20, 19, 30, 30, 51, 22, 19, 2, 6, 23, 0, 1, 62, 29, 19, 22, 23, 0, 82}), errorMessage);
                }
                // Tracks the last index tried, which becomes lastIndex when the batch runs to its
                // end.
                startIndex = i;
                i++;
            }
            // Counts only ads whose data was extracted; each result that matches this batch counts
            // it down.
            pendingCount.set(count);
            lastIndex.set(i);
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{50932, 185, 167, 176, 191, 212, 163, 149, 128, 145, 134, 146, 149, 152, 152, 181, 144, 149, 132, 128, 145, 134, 135, 184, 155, 149, 144, 145, 134, 212, 152, 155, 149, 144, 163, 149, 128, 145, 134, 146, 149, 152, 152, 184, 149, 141, 145, 134, 212, 151, 129, 134, 134, 145, 154, 128, 212, 152, 149, 141, 145, 134, 212, 149, 144, 149, 132, 128, 145, 134, 212, 151, 155, 129, 154, 128, 206, 212}) + count, new Object[]{});
            if (count > 0) { // 本批有发起加载的广告, 需要等待结果或超时
                scheduleTimeout(i);
            } else {
                // Nothing in this batch will answer, so waiting would never end; each consecutive
                // empty batch adds one level of recursion.
                loadNextBatch(); // 尝试开始下一批尝试拉取
            }
        } else {
            // Reached when no candidate is left or one was selected; bestResult may still be null.
            deliverResult(); // 广告数据加载结束
        }
    }

    /**
     * Removes callbacks posted with token, including the pending batch timeout.
     */
    private void cancelTimeout() {
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * Hands the best success to the data source, or null with a null candidate when nothing
     * succeeded. Clearing running turns later calls, results and timeouts into no-ops.
     */
    @Override
    protected void deliverResult() {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{25399, 122, 100, 115, 124, 23, 96, 86, 67, 82, 69, 81, 86, 91, 91, 118, 83, 86, 71, 67, 82, 69, 68, 123, 88, 86, 83, 82, 69, 23, 81, 94, 89, 94, 68, 95, 123, 88, 86, 83, 13, 23}) + running, new Object[]{});
        if (!running) {
            return;
        }
        cancelTimeout();
        running = false;
        dataSource.onLoadResult(this, bestResult, bestCandidate);
    }

    /**
     * curIndex becomes the selection threshold. Both values feed selectCandidate, and the
     * threshold also feeds loadNextBatch, so call this before start or getSelected.
     */
    public void configure(int curIndex, boolean prefetched) {
        this.threshold = curIndex;
        this.prefetched = prefetched;
    }

    /**
     * Matches a load result to its candidate by the ad's hashCode, copies the result data onto
     * that candidate, updates the best success and counts the current batch down.
     */
    public void onResult(AdLoadState<T> result) {
        T ad = result.getAd();
        int adLoadStatus = result.getStatus();
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{44577, 108, 114, 101, 106, 1, 118, 64, 85, 68, 83, 71, 64, 77, 77, 96, 69, 64, 81, 85, 68, 83, 82, 109, 78, 64, 69, 68, 83, 1, 83, 68, 66, 78, 83, 69, 118, 64, 85, 68, 83, 71, 64, 77, 77, 115, 68, 82, 84, 77, 85, 1, 64, 69, 64, 81, 85, 68, 83, 27}) + ad + decrypt_string.decrypt(new int[]{11667, 191, 179, 255, 252, 242, 247, 192, 231, 242, 231, 246, 169, 179}) + adLoadStatus + decrypt_string.decrypt(new int[]{41148, 144, 156, 222, 213, 216, 216, 213, 210, 219, 255, 211, 207, 200, 134, 156}) + result.getInfo() + decrypt_string.decrypt(new int[]{14502, 138, 134, 203, 239, 213, 234, 201, 199, 194, 207, 200, 193, 156, 134}) + running, new Object[]{});
        if (!running) {
            return;
        }
        AdItem candidate = candidatesByHash.get(ad.hashCode());
        if (candidate != null) {
            candidate.setBidPrice(result.getBidPrice());
            candidate.setAd(result.getAdData());
            candidate.setLoaded(result.getLoaded());
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{64268, 65, 95, 72, 71, 44, 91, 109, 120, 105, 126, 106, 109, 96, 96, 77, 104, 109, 124, 120, 105, 126, 127, 64, 99, 109, 104, 105, 126, 44, 126, 105, 111, 99, 126, 104, 91, 109, 120, 105, 126, 106, 109, 96, 96, 94, 105, 127, 121, 96, 120, 44, 111, 99, 98, 106, 101, 107, 54}) + candidate, new Object[]{});
            candidate.setRetryCount(adLoadStatus);
            candidate.setToken(result.getToken());
            // Status 3 is the only value treated as success; any other status only updates the
            // candidate.
            boolean success = adLoadStatus == 3;
            if (success) {
                if (bestResult != null) { // 这里最后更新下 bestResult 和 bestCandidate
                    AdItem bestItem = candidatesByHash.get(bestResult.hashCode());
                    // A later success replaces the best only with a strictly higher score, so an
                    // equal score keeps the earlier one; a best whose hash is not in the map is
                    // replaced.
                    if (bestItem == null || candidate.getScore() > bestItem.getScore()) {
                        bestResult = ad;
                        bestCandidate = candidate;
                    }
                } else {
                    bestResult = ad;
                    bestCandidate = candidate;
                }
            }
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{50787, 46, 48, 39, 40, 67, 52, 2, 23, 6, 17, 5, 2, 15, 15, 34, 7, 2, 19, 23, 6, 17, 16, 47, 12, 2, 7, 6, 17, 67, 17, 6, 0, 12, 17, 7, 52, 2, 23, 6, 17, 5, 2, 15, 15, 49, 6, 16, 22, 15, 23, 67, 14, 52, 2, 23, 6, 17, 5, 2, 15, 15, 53, 10, 0, 23, 12, 17, 89, 67}) + bestResult + decrypt_string.decrypt(new int[]{8839, 171, 167, 234, 208, 230, 243, 226, 245, 225, 230, 235, 235, 209, 238, 228, 243, 232, 245, 196, 232, 233, 225, 238, 224, 189, 167}) + bestCandidate, new Object[]{});
            // Results from an earlier batch still update the best above but stop here, so they
            // never count down the current batch.
            int index = candidates.indexOf(candidate);
            if (index / batchSize != lastIndex.get() / batchSize) {
                return;
            }
            // E.g. with three ads started, the third matching result takes the count from 1 to 0
            // and handleResult decides the batch.
            int remaining = pendingCount.decrementAndGet();
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{31308, 1, 31, 8, 7, 108, 27, 45, 56, 41, 62, 42, 45, 32, 32, 13, 40, 45, 60, 56, 41, 62, 63, 0, 35, 45, 40, 41, 62, 108, 62, 41, 47, 35, 62, 40, 27, 45, 56, 41, 62, 42, 45, 32, 32, 30, 41, 63, 57, 32, 56, 108, 34, 57, 32, 32, 30, 41, 63, 57, 32, 56, 15, 35, 57, 34, 56, 118, 108}) + remaining, new Object[]{});
            handleResult(remaining, index);
        }
    }

    /**
     * Runs a selection scan first, so the answer reflects the current threshold and lastIndex;
     * null when nothing qualifies and nothing was selected before.
     */
    public AdItem getSelected() {
        selectCandidate();
        return selected;
    }

    /**
     * Returns the live list; CopyOnWriteArrayList gives iterators a snapshot while loading
     * continues.
     */
    public List<AdItem> getLoadedCandidates() {
        return loadedCandidates;
    }

    /**
     * running must be set before the first batch, because deliverResult and checkBatch do nothing
     * while it is false. With an empty list, or when the first candidate is selected, delivery
     * happens inside this call.
     */
    public void start() {
        running = true;
        loadNextBatch();
    }

}
