/*
 * Base loader for one ad placement: it resolves the placement's slot config, runs a bidding load
 * through an inner loader and reports each stage. The constructor reads the allowed network types
 * and a per-mille price range from the plugin store. startLoad clears per-load state and builds a
 * SecondaryAdLoader or SimpleAdLoader, which calls back through AdLoadListener. bindAd creates
 * ads, reportLoadSuccess records per-ad timings, and reportCompletion or onLoadFailed push an
 * AdLoadState back to the inner loader. onBidResult stores the winner and runner-up, reports,
 * calls onPrepared, sends win/loss notifications and ends the load, after which getECPMLevel reads
 * the winner.
 */
package com.qq.e.comm.plugin.mediation.adloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.device.identity.EventReporter;
import com.qq.e.comm.plugin.mediation.MediationAd;
import com.qq.e.comm.plugin.ad.loader.AdLoadListener;
import com.qq.e.comm.plugin.adloader.ActionReporter;
import com.qq.e.comm.plugin.adloader.ConfigManager;
import com.qq.e.comm.plugin.adloader.EventTracker;
import com.qq.e.comm.plugin.ad.loader.SecondaryAdLoader;
import com.qq.e.comm.plugin.ad.loader.SimpleAdLoader;
import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.AdLoadState;
import com.qq.comm.plugin.config.AdSlotConfig;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.config2.ConfigLoader;
import com.qq.ads.comm.plugin.util.AdSourceUtil;
import com.qq.ads.comm.plugin.util.AdvBridge;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.e.mediation.interfaces.IBaseAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public abstract class AbstractAdLoader<T> implements AdLoadListener<T> {
    /**
     * Callback set for load start, success, failure, exposure and close, each with a variant that
     * carries an ADEvent; nothing in this class invokes it.
     */
    public interface AdEventListener {
        void onLoadStart();

        void onLoadStartEvent(ADEvent adEvent);

        void onLoadSuccess();

        void onLoadSuccessEvent(ADEvent adEvent);

        void onLoadFailure();

        void onLoadFailureEvent(ADEvent adEvent);

        void onExposure();

        void onExposureEvent(ADEvent adEvent);

        void onClose();
    }

    /**
     * Guards against overlapping loads: set true in startLoad and cleared only in onBidResult, so
     * a load that never reaches onBidResult blocks later startLoad calls on this instance.
     */
    private boolean loading;
    /**
     * Copied from the winning item's title in onBidResult; null before that and after reset.
     */
    private String requestId;
    /**
     * Winner of the last bid round; getECPMLevel and getSkippableEcpmLevel read it, so it stays
     * set after the load ends until the next startLoad.
     */
    private AdItem winnerItem;
    /**
     * Runner-up of the last round, used only to price a skippable winner whose network type is in
     * allowedTypes.
     */
    private AdItem secondItem;
    /**
     * Created fresh in each startLoad; reportCompletion, onLoadFailed and reportExposed
     * dereference it, so they must only run after startLoad has been called.
     */
    private com.qq.e.comm.plugin.ad.loader.AbstractAdLoader<T> adLoader;
    /**
     * Set when a load starts; reportExposed and reportLoadFailure measure durations from it.
     */
    private long loadStartTime;
    // network types whose skippable winner reports the runner-up's score
    private final List<Integer> allowedTypes = new ArrayList<>();
    // per-mille range used to randomize the reported bid price
    private int minRatio = 900;
    /**
     * Exclusive upper bound: randomizePrice draws a ratio in [minRatio, maxRatio - 1], so the
     * defaults give 900 to 989.
     */
    private int maxRatio = 990;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps an ad's hashCode to the elapsed time passed to reportLoadSuccess; reportCompletion and
     * onLoadFailed read the entry back, and onBidResult clears the map. Ads with equal hash codes
     * share one entry.
     */
    private Map<Integer, Long> loadTimes = new HashMap<>();
    private final ConfigManager configManager;
    /**
     * Null when the placement id has no matching entry; startLoad then refuses to load.
     */
    private final AdSlotConfig slotConfig;
    protected Context appContext;
    protected Context context;
    private final String posId;
    private final Random random;

    /**
     * Allowed types and the ratio range are read before the null check, so they are set even for
     * an unknown placement. A missing slot config only reports event 70002 and logs a warning; the
     * object is still built and startLoad later returns early.
     */
    public AbstractAdLoader(Context ctx, String placementId) {
        this.configManager = ConfigManager.getInstance(ctx);
        this.slotConfig = this.configManager.findEntry(placementId);
        this.appContext = ctx.getApplicationContext();
        this.context = ctx;
        this.posId = placementId;
        this.random = new Random();
        loadAllowedTypes();
        loadConfig();
        if (this.slotConfig == null) {
            ReportManager.report(70002, new ReportParams().setPosId(placementId));
            Logger2.warn(decrypt_string.decrypt(new int[]{39316, 217, 199, 208, 223, 180, 214, 245, 231, 241, 217, 241, 240, 253, 245, 224, 251, 230, 180}), decrypt_string.decrypt(new int[]{34438, 203, 227, 226, 239, 231, 242, 233, 244, 166, 226, 233, 166, 232, 233, 242, 166, 225, 227, 242, 166, 234, 231, 255, 227, 244, 166, 229, 233, 232, 224, 239, 225}));
        }
    }

    /**
     * Copies the items into a fresh list before handing it to EventTracker with the slot width.
     * The list must not be null, because addAll throws on null, and slotConfig must be set, which
     * holds when this is reached from onBidResult after startLoad.
     */
    private void reportBatch(String token, List<AdItem> adItems) {
        ArrayList<AdItem> arrayList = new ArrayList<>();
        arrayList.addAll(adItems);
        EventTracker.reportBatch(arrayList, token, this.slotConfig.getWidth());
    }

    /**
     * Runs only under the same version gate that lets bindAd attach ads to items. For each
     * skippable item with an attached ad, a loaded item gets a win notification at its minimum
     * price and its bid eCPM set to -1; any other item gets a loss notification with -1 codes.
     * Every skippable item then has its ad reference cleared, so a repeated call sends nothing
     * more. Non-skippable items are left untouched.
     */
    private void notifyBidResults(List<AdItem> list) {
        boolean supported = isAdBindingSupported();
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{38157, 64, 94, 73, 70, 45, 79, 108, 126, 104, 64, 104, 105, 100, 108, 121, 98, 127, 45, 110, 108, 97, 97, 111, 108, 110, 102, 62, 127, 105, 93, 108, 127, 121, 116, 76, 105, 99, 55, 45, 110, 108, 99, 94, 104, 99, 105, 45}) + supported, new Object[0]);
        if (!supported) {
            return;
        }
        if (list != null && list.size() != 0) {
            for (AdItem item : list) {
                if (!item.isSkippable()) {
                    continue;
                }
                IBaseAd ad = item.getAd();
                if (ad != null) {
                    if (item.isLoaded()) {
                        ad.sendWinNotification(item.getMinPrice());
                        ad.setBidECPM(-1);
                    } else {
                        ad.sendLossNotification(-1, -1, decrypt_string.decrypt(new int[]{17921}));
                    }
                }
                item.setAd(null);
            }
        }
    }

    /**
     * Scales the price by a random per-mille ratio with truncating integer division. For example,
     * cpm 1000 with ratio 950 gives 950, and cpm 7 with ratio 900 gives 6300 / 1000 = 6. nextInt
     * needs maxRatio greater than minRatio, which loadConfig keeps for valid stored pairs, and
     * ratio * cpm is computed in int.
     */
    private int randomizePrice(int cpm) {
        int ratio = this.random.nextInt(this.maxRatio - this.minRatio) + this.minRatio;
        int price = ratio * cpm / 1000;
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{48678, 107, 117, 98, 109, 6, 100, 71, 85, 67, 107, 67, 66, 79, 71, 82, 73, 84, 6, 65, 67, 82, 100, 79, 66, 66, 79, 72, 65, 118, 84, 79, 69, 67, 6, 64, 79, 72, 71, 74, 99, 69, 75, 86, 28, 6}) + price + decrypt_string.decrypt(new int[]{42144, 140, 128, 198, 193, 195, 212, 207, 210, 154, 128}) + ratio + decrypt_string.decrypt(new int[]{14954, 70, 74, 24, 11, 29, 47, 9, 26, 7, 80, 74}) + cpm, new Object[0]);
        return price;
    }

    /**
     * Wraps the optional map in JSON params, adds the slot type (0 without a config) and reports
     * under the slot id, or under a fixed fallback id when there is no config.
     */
    private void reportEvent(int eventId, Map<String, Object> map) {
        ReportParams2 reportParams2;
        if (map == null) {
            reportParams2 = new ReportParams2();
        } else {
            reportParams2 = new ReportParams2(new JSONObject(map));
        }
        AdSlotConfig config = this.slotConfig;
        Integer type = config == null ? 0 : config.getType();
        reportParams2.put(decrypt_string.decrypt(new int[]{25911, 91, 86, 78, 82, 69, 104, 67, 94, 90, 82, 88, 66, 67}), type);
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{37953, 12, 18, 5, 10, 97, 3, 32, 50, 36, 12, 36, 37, 40, 32, 53, 46, 51, 97, 115594, 124152, 124}) + reportParams2.toString(), new Object[0]);
        ReportParams reportParams = new ReportParams();
        AdSlotConfig adSlotConfig = this.slotConfig;
        ReportManager.report(eventId, reportParams.setPosId(adSlotConfig == null ? decrypt_string.decrypt(new int[]{55381}) : adSlotConfig.getSlotId()), null, null, reportParams2);
    }

    /**
     * Clears only the per-round results and the inner loader; loading and loadTimes are managed by
     * startLoad and onBidResult.
     */
    private void reset() {
        this.winnerItem = null;
        this.secondItem = null;
        this.requestId = null;
        this.adLoader = null;
    }

    /**
     * Above this host version the ad supplies its own extra info, and buildExtraInfo relies on
     * that.
     */
    private boolean isExtraInfoSupported() {
        return DeviceUtil.getVersion() >= 464;
    }

    /**
     * Picks a seed source in order: a random UUID in offline mode, else the first value of the
     * token pair when it is non-empty, else the device id. The current time in milliseconds is
     * appended before hashing, so two calls in different milliseconds give different ids even with
     * the same seed.
     */
    private String generateReportId() {
        String str;
        if (DeviceUtil.isOfflineMode()) {
            str = UUID.randomUUID().toString();
        } else {
            Pair tokenPair = AdvBridge.getTokenPair();
            if (tokenPair == null || TextUtils.isEmpty((CharSequence) tokenPair.first)) {
                str = EventReporter.getDeviceId(this.appContext);
            } else {
                str = (String) tokenPair.first;
            }
        }
        return Md5Util.stringMd5(str + System.currentTimeMillis());
    }

    /**
     * Version gate shared by bindAd, which attaches ads to items, and notifyBidResults, which
     * notifies and detaches them.
     */
    private boolean isAdBindingSupported() {
        return DeviceUtil.getVersion() >= 450;
    }

    /**
     * Requires winnerItem to be non-null, which getECPMLevel checks. If the winner's network type
     * is in allowedTypes, the level is the runner-up's score; without a runner-up it falls back to
     * the winner's estimated eCPM, rounded. For any other network type it is the winner's minimum
     * price.
     */
    private String getSkippableEcpmLevel() {
        int level;
        if (this.allowedTypes.contains(this.winnerItem.getNetworkType())) {
            AdItem second = this.secondItem;
            if (second != null) {
                level = second.getScore();
            } else {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{45217, 236, 242, 229, 234, 129, 227, 192, 210, 196, 236, 196, 197, 200, 192, 213, 206, 211, 129, 195, 200, 197, 197, 200, 207, 198, 129, 194, 206, 207, 199, 200, 198, 129, 200, 210, 129, 199, 200, 205, 205, 196, 197, 129, 192, 207, 197, 129, 214, 192, 213, 196, 211, 199, 192, 205, 205, 129, 200, 210, 207, 134, 213, 129, 199, 200, 207, 200, 210, 201, 196, 197}), new Object[0]);
                level = Math.round(this.winnerItem.getEstimatedEcpm());
            }
        } else {
            level = this.winnerItem.getMinPrice();
        }
        return String.valueOf(level);
    }

    /**
     * Reads a stored pair string and splits it into a new min and max ratio. Pairs that do not
     * split into exactly two parts leave the defaults in place. A parsed pair with min >= max or
     * either value above 1000 reverts to 900/990; for example 950 and 900 revert, while 850 and
     * 950 are kept. Parse errors are logged and not rethrown.
     */
    private void loadConfig() {
        String str = decrypt_string.decrypt(new int[]{11153, 220, 194, 213, 218, 177, 211, 240, 226, 244, 220, 244, 245, 248, 240, 229, 254, 227, 177});
        String ratioPair = PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{33638, 11, 3, 22, 20, 4, 10, 20, 7, 8, 1, 3}), decrypt_string.decrypt(new int[]{16596}));
        if (!TextUtils.isEmpty(ratioPair)) {
            String separator = decrypt_string.decrypt(new int[]{31055, 99});
            try {
                String[] split = ratioPair.split(separator);
                if (split.length == 2) {
                    this.minRatio = Integer.parseInt(split[0]);
                    this.maxRatio = Integer.parseInt(split[1]);
                    if (this.minRatio >= this.maxRatio || this.minRatio > 1000 || this.maxRatio > 1000) {
                        this.minRatio = 900;
                        this.maxRatio = 990;
                    }
                }
            } catch (Exception e) {
                Logger2.errorWithThrowable(str, decrypt_string.decrypt(new int[]{17399, 144, 146, 131, 215, 149, 155, 150, 148, 156, 215, 155, 158, 132, 131, 215, 135, 133, 158, 148, 146, 215, 133, 150, 153, 144, 146, 215, 146, 133, 133, 152, 133}), e);
            }
            Logger2.debugMessage(str, decrypt_string.decrypt(new int[]{62079, 18, 45, 30, 17, 27, 16, 18, 50, 22, 17, 41, 30, 19, 10, 26, 69, 95}) + this.minRatio + decrypt_string.decrypt(new int[]{45211, 183, 187, 246, 201, 250, 245, 255, 244, 246, 214, 250, 227, 205, 250, 247, 238, 254, 161}) + this.maxRatio);
        }
    }

    /**
     * Splits the stored list and adds each numeric entry. Empty entries are skipped, and a
     * non-numeric entry is logged without stopping the remaining entries. Duplicates are added
     * again, which does not affect the contains check in getSkippableEcpmLevel.
     */
    private void loadAllowedTypes() {
        String[] types = PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{59421, 111, 120, 105, 111, 120, 124, 113, 105, 109, 111}), decrypt_string.decrypt(new int[]{21399, 166, 167, 167})).split(decrypt_string.decrypt(new int[]{7003, 119}));
        if (types.length > 0) {
            for (String type : types) {
                try {
                    if (!TextUtils.isEmpty(type)) {
                        this.allowedTypes.add(Integer.valueOf(type));
                    }
                } catch (Exception e) {
                    String message = decrypt_string.decrypt(new int[]{54688, 199, 197, 212, 245, 211, 197, 237, 208, 226, 204, 193, 195, 203, 236, 201, 211, 212, 128, 197, 210, 210, 207, 210, 128}) + e.getMessage();
                    Logger2.warn(decrypt_string.decrypt(new int[]{25672, 5, 27, 12, 3, 104, 10, 41, 59, 45, 5, 45, 44, 33, 41, 60, 39, 58, 104}), message);
                }
            }
        }
    }

    /**
     * A MediationAd reports its own price, and a non-positive value is reported with the placement
     * id but still returned; other ads are priced by the subclass through getPrice.
     */
    private int resolvePrice(T ad) {
        if (ad instanceof MediationAd) {
            int mediationPrice = ((MediationAd) ad).getMediationPrice();
            if (mediationPrice <= 0) {
                ActionReporter.reportWithUrl(mediationPrice, this.posId);
            }
            return mediationPrice;
        }
        return getPrice(ad);
    }

    /**
     * On newer hosts this casts the ad to IBaseAd, which throws if T is not one. Older hosts get a
     * map with a single ad-id entry, or an empty map when getAdIdOf returns null.
     */
    protected final Map<String, Object> buildExtraInfo(T ad) {
        if (isExtraInfoSupported()) {
            return ((IBaseAd) ad).getExtraInfo();
        }
        String adIdOf = getAdIdOf(ad);
        HashMap<String, Object> hashMap = new HashMap<>();
        if (adIdOf != null) {
            hashMap.put(decrypt_string.decrypt(new int[]{58726, 20, 3, 23, 19, 3, 21, 18, 57, 15, 2}), adIdOf);
        }
        return hashMap;
    }

    /**
     * Attaches the new ad to its item so notifyBidResults can later send it win or loss
     * notifications. A failed cast is logged and swallowed, and the ad is returned either way.
     */
    @Override
    public T bindAd(AdItem adItem) {
        T createAd = createAd(adItem);
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{54513, 188, 162, 181, 186, 209, 179, 144, 130, 148, 188, 148, 149, 152, 144, 133, 158, 131, 209, 158, 159, 178, 131, 148, 144, 133, 148, 176, 149, 144, 129, 133, 148, 131, 209}), new Object[0]);
        if (isAdBindingSupported()) {
            try {
                adItem.setAd((IBaseAd) createAd);
            } catch (Exception e) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{52559, 2, 28, 11, 4, 111, 13, 46, 60, 42, 2, 42, 43, 38, 46, 59, 32, 61, 111, 32, 33, 12, 61, 42, 46, 59, 42, 14, 43, 46, 63, 59, 42, 61, 117, 111, 42, 61, 61, 32, 61, 111}) + e.toString(), new Object[0]);
            }
        }
        return createAd;
    }

    protected abstract T createAd(AdItem adItem);

    protected abstract String getAdIdOf(T ad);

    /**
     * Returns null before any winner is set; otherwise a skippable winner is priced by
     * getSkippableEcpmLevel and any other winner by its score.
     */
    public String getECPMLevel() {
        AdItem adItem = this.winnerItem;
        if (adItem == null) {
            return null;
        }
        if (adItem.isSkippable()) {
            return getSkippableEcpmLevel();
        }
        return String.valueOf(this.winnerItem.getScore());
    }

    protected abstract int getPrice(T ad);

    protected String getRequestId() {
        return this.requestId;
    }

    protected abstract void handleBidLost(T ad, int reason, String message);

    protected abstract void handleBidWon(T ad, int price);

    /**
     * Protected and non-final, so subclasses can change the gate.
     */
    protected boolean isBiddingSupported() {
        return DeviceUtil.getVersion() >= 441;
    }

    @Override
    public void onBidLost(T ad, int reason, String message) {
        handleBidLost(ad, reason, message);
    }

    /**
     * One report id is shared by saveReportInfo and reportBatch so the winner's record and the
     * batch report carry the same id. The winner is marked loaded before notifyBidResults runs, so
     * a skippable winner gets a win notification and the rest get losses. onPrepared runs before
     * those notifications, and only then does the load end. A null winner leaves winnerItem as
     * reset by startLoad, and the list must be non-null for reportBatch.
     */
    @Override
    public void onBidResult(T ad, AdItem adItem, List<AdItem> list, AdItem secondAdItem) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{3052, 161, 191, 168, 167, 204, 174, 141, 159, 137, 161, 137, 136, 133, 141, 152, 131, 158, 204, 138, 133, 130, 133, 159, 132, 160, 131, 141, 136, 204, 141, 136, 141, 156, 152, 137, 158, 214, 204}) + ad + decrypt_string.decrypt(new int[]{21143, 187, 183, 244, 248, 249, 241, 254, 240, 173, 183}) + adItem + decrypt_string.decrypt(new int[]{32046, 2, 14, 72, 71, 92, 93, 90, 98, 65, 93, 75, 109, 65, 64, 72, 71, 73, 20, 14}) + secondAdItem, new Object[0]);
        String reportId = generateReportId();
        if (adItem != null) {
            this.requestId = adItem.getTitle();
            adItem.setLoaded(true);
            adItem.setBidPrice(randomizePrice(adItem.getMinPrice()));
            this.winnerItem = adItem;
            EventTracker.saveReportInfo(ad, adItem, reportId, this.slotConfig.getWidth());
        }
        if (secondAdItem != null) {
            if (adItem != null) {
                EventTracker.putUrlInfo(adItem.getProductId(), secondAdItem.getPosId(), secondAdItem.getProductId());
            }
            this.secondItem = secondAdItem;
        }
        reportBatch(reportId, list);
        onPrepared(ad);
        notifyBidResults(list);
        this.loading = false;
        this.loadTimes.clear();
    }

    @Override
    public void onBidWon(T ad, int price) {
        handleBidWon(ad, price);
    }

    /**
     * Internal ads supply the error code in parameter 0 with a fixed message, while other ads
     * supply code and message in parameters 1 and 2. Status 1 with price -1 marks the failure.
     * reportLoadSuccess must already have stored a time for this ad, because a missing entry fails
     * when unboxed.
     */
    protected void onLoadFailed(T ad, ADEvent event) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{55400, 37, 59, 44, 35, 72, 42, 9, 27, 13, 37, 13, 12, 1, 9, 28, 7, 26, 72, 7, 6, 41, 12, 9, 24, 28, 13, 26, 36, 7, 9, 12, 46, 9, 1, 4, 13, 12, 82, 72}) + ad, new Object[0]);
        Integer errorCode;
        String errorMessage;
        if (AdSourceUtil.isInternalAd(ad.toString())) {
            errorCode = event.getParam(0, Integer.class);
            errorMessage = decrypt_string.decrypt(new int[]{35391, 81, 80, 96, 77, 90, 94, 76, 80, 81});
        } else {
            errorCode = event.getParam(1, Integer.class);
            errorMessage = event.getParam(2, String.class);
        }
        AdLoadState<T> adLoadState = new AdLoadState<>();
        adLoadState.setAd(ad);
        adLoadState.setStatus(1);
        adLoadState.setPrice(-1);
        adLoadState.setAdId(null);
        adLoadState.setElapsed(Integer.valueOf((int) (System.currentTimeMillis() - this.loadTimes.get(Integer.valueOf(ad.hashCode())).longValue())));
        adLoadState.setErrorCode(errorCode);
        adLoadState.setErrorMessage(errorMessage);
        this.adLoader.setLoadParams(adLoadState);
    }

    protected abstract void onPrepared(T ad);

    /**
     * This and the other single-ad reporters record the ad's hashCode with a different
     * EventTracker call and then report the event with the ad's class name; a null ad reports
     * nothing.
     */
    protected void reportAdError(T ad, int eventId) {
        if (ad != null) {
            EventTracker.reportEventThird(ad.hashCode());
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(decrypt_string.decrypt(new int[]{37990, 7, 2, 7, 22, 18, 3, 20}), ad.getClass().getSimpleName());
            reportEvent(eventId, hashMap);
        }
    }

    /**
     * With a null item the event is still sent, carrying only the slot type that reportEvent adds.
     */
    protected void reportAdEvent(int eventId, AdItem adItem) {
        Map<String, Object> hashMap = new HashMap<>();
        if (adItem != null) {
            hashMap.put(decrypt_string.decrypt(new int[]{16262, 229, 233, 232, 224, 239, 225, 217, 232, 231, 235, 227}), adItem.getTitle());
            hashMap.put(decrypt_string.decrypt(new int[]{20949, 182, 186, 187, 179, 188, 178, 138, 182, 185, 180, 166, 166, 138, 187, 180, 184, 176}), adItem.getDesc());
            hashMap.put(decrypt_string.decrypt(new int[]{17076, 221, 208, 209, 218, 192, 221, 192, 205}), adItem.getProductId());
        }
        reportEvent(eventId, hashMap);
    }

    protected void reportById(T ad, int eventId) {
        if (ad != null) {
            EventTracker.reportEventById(ad.hashCode());
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(decrypt_string.decrypt(new int[]{48032, 193, 196, 193, 208, 212, 197, 210}), ad.getClass().getSimpleName());
            reportEvent(eventId, hashMap);
        }
    }

    protected void reportByKey(T ad, int eventId) {
        if (ad != null) {
            EventTracker.reportEventByKey(ad.hashCode());
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(decrypt_string.decrypt(new int[]{7767, 54, 51, 54, 39, 35, 50, 37}), ad.getClass().getSimpleName());
            reportEvent(eventId, hashMap);
        }
    }

    /**
     * Status 3 marks success, with the price from resolvePrice and the subclass's ad id. Like
     * onLoadFailed, this needs a loadTimes entry for the ad and an inner loader.
     */
    protected void reportCompletion(T ad) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{44068, 105, 119, 96, 111, 4, 102, 69, 87, 65, 105, 65, 64, 77, 69, 80, 75, 86, 4, 75, 74, 101, 64, 69, 84, 80, 65, 86, 104, 75, 69, 64, 119, 81, 71, 71, 65, 87, 87, 30, 4}) + ad, new Object[0]);
        AdLoadState<T> adLoadState = new AdLoadState<>();
        adLoadState.setAd(ad);
        adLoadState.setStatus(3);
        adLoadState.setPrice(resolvePrice(ad));
        adLoadState.setAdId(getAdIdOf(ad));
        adLoadState.setElapsed(Integer.valueOf((int) (System.currentTimeMillis() - this.loadTimes.get(Integer.valueOf(ad.hashCode())).longValue())));
        this.adLoader.setLoadParams(adLoadState);
    }

    /**
     * Marks exposure on the inner loader, then tracks the ad with the time since the load started.
     */
    protected void reportExposed(T ad, int eventId) {
        if (ad != null) {
            this.adLoader.reportExposure(true);
            EventTracker.reportEventWithDuration(ad.hashCode(), System.currentTimeMillis() - this.loadStartTime);
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(decrypt_string.decrypt(new int[]{64174, 207, 202, 207, 222, 218, 203, 220}), ad.getClass().getSimpleName());
            reportEvent(eventId, hashMap);
        }
    }

    /**
     * Reports the time elapsed since loadStartTime, tagged with the ad type and placement id.
     */
    protected void reportLoadFailure(AdType adType) {
        ActionReporter.reportElapsedDefault(this.loadStartTime, new ReportParams().setAdType(adType).setPosId(this.posId));
    }

    /**
     * The elapsed value stored here is what reportCompletion and onLoadFailed later subtract from
     * the current time.
     */
    protected void reportLoadSuccess(AdType adType, int errorCode, long elapsed, T ad) {
        this.loadTimes.put(ad.hashCode(), elapsed);
        ActionReporter.reportWithElapsed(errorCode, elapsed, new ReportParams().setAdType(adType).setPosId(this.posId));
    }

    /**
     * These bidding hooks and setBidECPM do nothing at this level; subclasses override them as
     * needed.
     */
    public void sendLossNotification(int reason, int winPrice, String adnId) {
    }

    public void sendLossNotification(Map<String, Object> map) {
    }

    public void sendWinNotification(int price) {
    }

    public void sendWinNotification(Map<String, Object> map) {
    }

    public void setBidECPM(int price) {
    }

    /**
     * Refuses to load without a slot config and ignores a call while a load is running. loading is
     * set before the inner loader starts, so an onBidResult that runs during start() still clears
     * it. The secondary loader is chosen when the slot is enabled. In offline mode the start waits
     * for ConfigLoader to report completion; otherwise it starts at once.
     */
    protected void startLoad() {
        AdSlotConfig config = this.slotConfig;
        String tag = decrypt_string.decrypt(new int[]{18839, 218, 196, 211, 220, 183, 213, 246, 228, 242, 218, 242, 243, 254, 246, 227, 248, 229, 183});
        if (config == null) {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{62667, 167, 164, 170, 175, 138, 175, 130, 165, 191, 174, 185, 165, 170, 167, 235, 165, 164, 165, 174, 235, 167, 170, 178, 174, 185, 235, 168, 164, 165, 173, 162, 172}));
            return;
        }
        if (!this.loading) {
            this.loadStartTime = System.currentTimeMillis();
            ReportManager.report(1231006, null);
            reset();
            this.adLoader = this.slotConfig.isEnabled() ? new SecondaryAdLoader<>(this.slotConfig, this)
                    : new SimpleAdLoader<>(this.slotConfig, this);
            this.loading = true;
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{18644, 153, 135, 144, 159, 244, 150, 181, 167, 177, 153, 177, 176, 189, 181, 160, 187, 166, 244, 184, 187, 181, 176, 149, 176, 157, 186, 160, 177, 166, 186, 181, 184, 244, 185, 177, 176, 189, 181, 160, 189, 187, 186, 244, 189, 176, 238, 244}) + this.slotConfig.getSlotId(), new Object[0]);
            this.configManager.refresh(false);
            if (DeviceUtil.isOfflineMode()) {
                ConfigLoader.getInstance().addListener(new ConfigLoader.Listener() {
                    @Override
                    public void onComplete() {
                        AbstractAdLoader.this.adLoader.start();
                    }
                });
            } else {
                this.adLoader.start();
            }
        } else {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{20089, 21, 22, 24, 29, 56, 29, 48, 23, 13, 28, 11, 23, 24, 21, 89, 20, 28, 29, 16, 24, 13, 22, 11, 89, 21, 24, 10, 13, 89, 21, 22, 24, 29, 16, 23, 30, 89, 23, 22, 13, 89, 31, 16, 23, 16, 10, 17}));
        }
    }
}
