package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinAdLoadListener;

/**
 * Ends a VAST load: merges the collected response nodes, wrappers first, into one VAST creative
 * and hands the ad to the listener; a response without a playable media file fails.
 */
public class VastAdLoadTask extends BaseTask {

    private final WaterfallSpec collector;
    private final AppLovinAdLoadListener listener;

    public VastAdLoadTask(WaterfallSpec collector, AppLovinAdLoadListener listener, SdkCore sdk) {
        super("VastAdLoadTask", sdk);
        this.collector = collector;
        this.listener = listener;
    }

    @Override
    public void run() {
        VastAd creative = null;
        for (Object node : collector.getItems()) {
            creative = VastAd.parseVast((ResponseNode) node, creative, collector, sdk);
            if (creative == null) {
                PostbackUtils.notifyAdLoadFailed(collector, listener, AdZone.INVALID_RESPONSE, -6, sdk);
                return;
            }
        }
        if (creative == null || creative.getMediaUri() == null) {
            if (Logger2.isDebugEnabled()) {
                logger.logErrorMessage(tag, String.valueOf(creative));
            }
            PostbackUtils.notifyAdLoadFailed(collector, listener, AdZone.NO_SUPPORTED_MEDIA, -6, sdk);
            return;
        }
        VastVideoAd ad = new VastVideoAd(collector.getConfig(), collector.getExtras(), creative, sdk);
        if (listener != null) {
            listener.adReceived(ad);
        }
    }
}
