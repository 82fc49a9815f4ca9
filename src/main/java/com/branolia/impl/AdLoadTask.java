/*
 * Loads ads into a shared AdCollector from one of three sources: an already parsed ResponseNode, a
 * URL or markup string, or a JSON response that carries inline markup. Each source has its own
 * private subclass, picked by a static factory. Each subclass's run gets a ResponseNode, through
 * fetchAd unless it already holds one, and passes it to loadAd. loadAd adds the node to the
 * collector and then either schedules a VAST or wrapper follow-up task on the same collector and
 * listener, or reports a failure. All failure reporting goes through dispatchState, which latches
 * so the listener is told at most once per task instance.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinAdLoadListener;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

/**
 * Subclasses supply run(); the constructor and helpers here hold the collector, listener and
 * failure latch they share.
 */
public abstract class AdLoadTask extends BaseTask
{
    private final AppLovinAdLoadListener adLoadListener;
    private final AdCollector            collector;
    /**
     * Latch for dispatchState: false until the first failure is reported, then true for the life
     * of the task, so later failure states are dropped.
     */
    private boolean                      failureDispatched;

    /**
     * A null collector is rejected before the cast, so it fails with IllegalArgumentException
     * rather than a later NullPointerException. A non-null WaterfallSpec that is not an
     * AdCollector fails the cast with ClassCastException. The listener may be null here; only
     * CachedAdLoadTask checks it.
     */
    AdLoadTask(final WaterfallSpec collector, final AppLovinAdLoadListener adLoadListener, final SdkCore sdk)
    {
        // Passes a fixed tag to BaseTask, used as the tag in this task's log calls.
        super(decrypt_string.decrypt(new int[]{46961, 37, 16, 2, 26, 33, 3, 30, 18, 20, 2, 2, 39, 16, 2, 5, 35, 20, 2, 1, 30, 31, 2, 20}), sdk);
        if (collector == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{52368, 222, 255, 176, 243, 255, 254, 228, 245, 232, 228, 176, 227, 224, 245, 243, 249, 246, 249, 245, 244, 190}));
        }
        this.adLoadListener = adLoadListener;
        this.collector = (AdCollector) collector;
    }

    /**
     * The passed collector must be an AdCollector instance, because the base constructor casts it.
     */
    public static AdLoadTask createForAd(final ResponseNode item, final WaterfallSpec collector, final AppLovinAdLoadListener listener, final SdkCore sdk)
    {
        return new CachedAdLoadTask(item, collector, listener, sdk);
    }

    /**
     * Builds a new AdCollector from the settings and user data, so the URL load and any follow-up
     * tasks it schedules share that one collector.
     */
    public static AdLoadTask createForUrl(final String url, final JSONObject settings, final JSONObject userData, final AppLovinAdLoadListener listener, final SdkCore sdk)
    {
        return new UrlAdLoadTask(url, new AdCollector(settings, userData, sdk), listener, sdk);
    }

    /**
     * The response becomes the collector's config; AdResponseLoadTask later reads its inline
     * markup back through collector.getConfig().
     */
    public static AdLoadTask createForResponse(final JSONObject response, final JSONObject userData, final AppLovinAdLoadListener listener, final SdkCore sdk)
    {
        return new AdResponseLoadTask(new AdCollector(response, userData, sdk), listener, sdk);
    }


    /**
     * itemCount is read before addAd, so it counts only the nodes collected before this one. For
     * example, with a depth setting of 3, a VAST node that arrives while 2 items are held
     * schedules a follow-up, but one that arrives while 3 are held reports WRAPPER_LIMIT_REACHED.
     * The node is added to the collector on every path, failures included.
     */
    void loadAd(final ResponseNode adNode)
    {
        final int itemCount = collector.getItemCount();
        if (Logger2.isDebugEnabled()) {
            logger.logDebug(tag, decrypt_string.decrypt(new int[]{20951, 145, 190, 185, 190, 164, 191, 178, 179, 247, 167, 182, 165, 164, 190, 185, 176, 247, 143, 154, 155, 247, 182, 163, 247, 179, 178, 167, 163, 191, 247}) + itemCount);
        }
        collector.addAd(adNode);
        if (PostbackUtils.hasVastAdNode(adNode))
        {
            // Assumes the setting is stored as an Integer; any other type fails the cast, and a
            // missing value fails when it is unboxed.
            final int maxVastWrapperDepth = ((Integer) sdk.get(SettingKeys.VAST_MAX_WRAPPER_DEPTH)).intValue();
            if (itemCount < maxVastWrapperDepth)
            {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebug(tag, decrypt_string.decrypt(new int[]{28913, 167, 176, 162, 165, 209, 131, 148, 130, 129, 158, 159, 130, 148, 209, 152, 130, 209, 134, 131, 144, 129, 129, 148, 131, 223, 209, 163, 148, 130, 158, 157, 135, 152, 159, 150, 223, 223, 223}));
                }
                final BaseTask postbackTask = new VastAdLoadTask(collector, adLoadListener, sdk);
                // The follow-up gets the same collector and listener, so what it loads goes into
                // the same collection and its failures reach the same listener.
                sdk.getTaskManager().execute(postbackTask);
            }
            else
            {
                if (Logger2.isDebugEnabled()) {
                    logger.logError(tag, decrypt_string.decrypt(new int[]{31975, 181, 130, 134, 132, 143, 130, 131, 199, 133, 130, 158, 136, 137, 131, 199, 138, 134, 159, 199, 144, 149, 134, 151, 151, 130, 149, 199, 131, 130, 151, 147, 143, 199, 136, 129, 199}) + maxVastWrapperDepth);
                }
                dispatchState(AdZone.WRAPPER_LIMIT_REACHED);
            }
            // Returning here means a VAST node is never also checked as a wrapper node.
            return;
        }

        if (PostbackUtils.hasWrapperNode(adNode))
        {
            if (Logger2.isDebugEnabled()) {
                logger.logDebug(tag, decrypt_string.decrypt(new int[]{64934, 240, 231, 245, 242, 134, 212, 195, 213, 214, 201, 200, 213, 195, 134, 207, 213, 134, 207, 200, 202, 207, 200, 195, 136, 134, 244, 195, 200, 194, 195, 212, 207, 200, 193, 134, 199, 194, 136, 136, 136}));
            }
            final BaseTask postbackTask = new WrapperAdLoadTask(collector, adLoadListener, sdk);
            sdk.getTaskManager().execute(postbackTask);
        }
        else
        {
            if (Logger2.isDebugEnabled()) {
                logger.logError(tag, decrypt_string.decrypt(new int[]{38316, 250, 237, 255, 248, 140, 222, 201, 223, 220, 195, 194, 223, 201, 140, 197, 223, 140, 205, 194, 140, 201, 222, 222, 195, 222}));
            }
            // Reached only when the node is neither a VAST node nor a wrapper node.
            dispatchState(AdZone.INVALID_RESPONSE);
        }
    }

    /**
     * The first call sets the latch and notifies the listener; every later call on the same task
     * returns at once, whatever state it carries. The listener therefore sees the state of the
     * first failure, not the last.
     */
    void dispatchState(final AdZone state)
    {
        if (failureDispatched) {
            return;
        }
        failureDispatched = true;
        if (Logger2.isDebugEnabled()) {
            logger.logError(tag, decrypt_string.decrypt(new int[]{25290, 140, 171, 163, 166, 175, 174, 234, 190, 165, 234, 186, 184, 165, 169, 175, 185, 185, 234, 156, 139, 153, 158, 234, 184, 175, 185, 186, 165, 164, 185, 175, 234, 174, 191, 175, 234, 190, 165, 234, 156, 139, 153, 158, 234, 175, 184, 184, 165, 184, 234, 169, 165, 174, 175, 234}) + state);
        }
        // Passes the fixed code -6 together with the state, the collector and the listener.
        PostbackUtils.notifyAdLoadFailed(collector, adLoadListener, state, -6, sdk);
    }

    /**
     * Any Throwable from XmlParser.parse, Errors included, is caught and turned into a null
     * result. Before returning null it reports LOAD_FAILED through the latch, so a later
     * dispatchState with another state on this task has no effect. Callers must treat null as
     * "failure already reported".
     */
    protected ResponseNode fetchAd(final String urlString)
    {
        try
        {
            return XmlParser.parse(urlString, sdk);
        }
        catch (final Throwable th)
        {
            if (Logger2.isDebugEnabled()) {
                logger.logDebug(tag, decrypt_string.decrypt(new int[]{34416, 54, 17, 25, 28, 21, 20, 80, 4, 31, 80, 0, 2, 31, 19, 21, 3, 3, 80, 38, 49, 35, 36, 80, 2, 21, 3, 0, 31, 30, 3, 21}), th);
            }
            dispatchState(AdZone.LOAD_FAILED);
            sdk.getEventTracker().logError(tag, th);
            return null;
        }
    }

    /**
     * Null input does nothing. Group 1 of each pattern match is wrapped in fixed text and parsed.
     * Items that fail to parse are not added; each failure goes through fetchAd, and LOAD_FAILED
     * reaches the listener at most once per task.
     */
    protected void loadAdsFromResponse(final String xml)
    {
        if (xml == null) {
            return;
        }

        /* Parse each matched item and keep the ones that succeed. */
        final String pattern = (String) sdk.get(SettingKeys.AD_ITEM_PATTERN);
        // The match pattern comes from settings, and only capture group 1 of each match is kept.
        // If nothing matches, the loop below does not run and the collector is unchanged.
        final java.util.regex.Matcher innerXML = StringUtils.match(xml, pattern);
        final List<String> assetsStrings = StringUtils.getRegexMatches(innerXML, 1);

        for (final String assetString : assetsStrings)
        {
            final String itemXml = decrypt_string.decrypt(new int[]{7159, 203, 161, 182, 164, 163, 201}) + assetString + decrypt_string.decrypt(new int[]{52362, 182, 165, 220, 203, 217, 222, 180});
            // A failed parse here also goes through the latch. Only the first failure across all
            // items, or across the whole task, reaches the listener.
            final ResponseNode item = fetchAd(itemXml);

            if (item != null) {
                // Items are added straight to the collector, bypassing loadAd, so no VAST or
                // wrapper follow-up is scheduled for them.
                collector.addAd(item);
            }
        }
    }

    /**
     * Gives AdLoadTask write access to the item list it inherits from WaterfallSpec.
     */
    private static final class AdCollector extends WaterfallSpec
    {
        AdCollector(final JSONObject response, final JSONObject userData, final SdkCore sdk)
        {
            super(response, userData, sdk);
        }

        /**
         * Adds an ad to the collection.
         */
        void addAd(final ResponseNode item)
        {
            if (item == null) {
                // Null items are refused, so every entry in the list is non-null.
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{49396, 186, 155, 212, 149, 147, 147, 134, 145, 147, 149, 128, 145, 144, 212, 130, 149, 135, 128, 212, 134, 145, 135, 132, 155, 154, 135, 145, 212, 135, 132, 145, 151, 157, 146, 157, 145, 144}));
            }
            items.add(item);
        }
    }

    private static final class UrlAdLoadTask extends AdLoadTask
    {
        private final String adUrl;

        UrlAdLoadTask(final String adUrl, final WaterfallSpec settings, final AppLovinAdLoadListener adLoadListener, final SdkCore sdk)
        {
            super(settings, adLoadListener, sdk);

            // Kept as given; run passes it both to fetchAd and, on failure, to
            // loadAdsFromResponse.
            this.adUrl = adUrl;
        }

        /**
         * On a failed fetch, the URL string itself is still scanned for items; the failure is
         * reported to the listener only once.
         */
        @Override
        public void run()
        {
            final ResponseNode adNode = fetchAd(adUrl);

            if (adNode != null) {
                loadAd(adNode);
            } else {
                if (Logger2.isDebugEnabled()) {
                    logger.logError(tag, decrypt_string.decrypt(new int[]{56399, 26, 33, 46, 45, 35, 42, 111, 59, 32, 111, 63, 61, 32, 44, 42, 60, 60, 111, 23, 2, 3, 117, 111}) + adUrl);
                }

                loadAdsFromResponse(adUrl);

                // If parse returned null without throwing, this is the first report. If fetchAd
                // caught an exception, the latch is already set and this call returns at once.
                dispatchState(AdZone.LOAD_FAILED);
            }
        }
    }

    private static final class AdResponseLoadTask extends AdLoadTask
    {
        private final JSONObject adResponse;

        AdResponseLoadTask(final WaterfallSpec collector, final AppLovinAdLoadListener adLoadListener, final SdkCore sdk)
        {
            super(collector, adLoadListener, sdk);

            // The config is read once, at construction; run works only from this captured object.
            adResponse = collector.getConfig();
        }

        @Override
        public void run()
        {
            if (Logger2.isDebugEnabled()) {
                logger.logDebug(tag, decrypt_string.decrypt(new int[]{26424, 104, 74, 87, 91, 93, 75, 75, 81, 86, 95, 24, 107, 124, 115, 24, 114, 107, 119, 118, 24, 74, 93, 75, 72, 87, 86, 75, 93, 22, 22, 22}));
            }
            // A missing field yields null, which then takes the INVALID_RESPONSE branch.
            String xmlBackup = JsonUtils.getString(adResponse, decrypt_string.decrypt(new int[]{22081, 57, 44, 45}), null);

            if (StringUtils.isValidString(xmlBackup))
            {
                final int maxUriLength = ((Integer) sdk.get(SettingKeys.MAX_INLINE_RESPONSE_LENGTH)).intValue();
                // The comparison is strict. For example, with a limit of 1000, 999 characters are
                // parsed, while a string of exactly 1000 characters is logged as too long and then
                // reported as LOAD_FAILED below.
                if (xmlBackup.length() < maxUriLength)
                {
                    final ResponseNode adNode = fetchAd(xmlBackup);

                    if (adNode != null) {
                        loadAd(adNode);
                        // Only a successful parse returns early; every other path with valid
                        // markup reaches the LOAD_FAILED report below.
                        return;
                    } else {
                        if (Logger2.isDebugEnabled()) {
                            logger.logError(tag, decrypt_string.decrypt(new int[]{44275, 166, 157, 146, 145, 159, 150, 211, 135, 156, 211, 131, 129, 156, 144, 150, 128, 128, 211, 171, 190, 191, 201, 211}) + xmlBackup);
                        }

                        // Items recovered here stay in the collector, but control still falls
                        // through to the LOAD_FAILED report.
                        loadAdsFromResponse(xmlBackup);
                    }
                }
                else if (Logger2.isDebugEnabled()) {
                    logger.logError(tag, decrypt_string.decrypt(new int[]{31310, 24, 15, 29, 26, 110, 60, 43, 61, 62, 33, 32, 61, 43, 110, 39, 61, 110, 33, 56, 43, 60, 110, 35, 47, 54, 110, 34, 43, 32, 41, 58, 38}));
                }

                // Reached after a failed parse, possibly already latched by fetchAd, or after
                // markup over the length limit.
                dispatchState(AdZone.LOAD_FAILED);
            }
            else
            {
                if (Logger2.isDebugEnabled()) {
                    logger.logError(tag, decrypt_string.decrypt(new int[]{2824, 70, 103, 40, 94, 73, 91, 92, 40, 122, 109, 123, 120, 103, 102, 123, 109, 40, 122, 109, 107, 109, 97, 126, 109, 108, 38}));
                }

                // Reached when the config has no usable markup at all.
                dispatchState(AdZone.INVALID_RESPONSE);
            }
        }
    }

    private static final class CachedAdLoadTask extends AdLoadTask
    {
        private final ResponseNode cachedAd;

        CachedAdLoadTask(final ResponseNode fullItem, final WaterfallSpec collector, final AppLovinAdLoadListener adLoadListener, final SdkCore sdk)
        {
            super(collector, adLoadListener, sdk);
            // Unlike the other subclasses, this one also requires a non-null node and listener.
            if (fullItem == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{25791, 241, 208, 159, 205, 218, 204, 207, 208, 209, 204, 218, 159, 204, 207, 218, 220, 214, 217, 214, 218, 219, 145}));
            }
            if (collector == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{17463, 121, 88, 23, 84, 88, 89, 67, 82, 79, 67, 23, 68, 71, 82, 84, 94, 81, 94, 82, 83, 25}));
            }
            if (adLoadListener == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{1067, 101, 68, 11, 72, 74, 71, 71, 73, 74, 72, 64, 11, 88, 91, 78, 72, 66, 77, 66, 78, 79, 5}));
            }
            this.cachedAd = fullItem;
        }

        @Override
        public void run()
        {
            if (Logger2.isDebugEnabled()) {
                logger.logDebug(tag, decrypt_string.decrypt(new int[]{4379, 75, 105, 116, 120, 126, 104, 104, 114, 117, 124, 59, 77, 90, 72, 79, 59, 76, 105, 122, 107, 107, 126, 105, 59, 105, 126, 104, 107, 116, 117, 104, 126, 53, 53, 53}));
            }

            // The node is already parsed, so fetchAd is skipped and loadAd decides directly
            // between follow-up and failure.
            loadAd(cachedAd);
        }
    }
}
