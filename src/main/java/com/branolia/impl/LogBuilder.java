package com.branolia.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.branolia.adview.AppLovinAdView;
import com.branolia.impl.adview.player.AdPlayerState;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

/**
 *
 * Works like {@link java.lang.StringBuilder}, but contains additional methods for easily formatting log messages.
 *
 */
public class LogBuilder {

    /**
     * Each append writes into this buffer and returns the same builder, so calls can be chained.
     */
    private final StringBuilder buffer = new StringBuilder();

    /**
     * Append divider to this builder.
     *
     * @return this builder
     */
    public LogBuilder appendDivider() {
        buffer.append(decrypt_string.decrypt(new int[]{6486, 92, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107, 107}));
        return this;
    }

    /**
     * Append a bundle to this builder.
     *
     * @return this builder
     */
    public LogBuilder appendBundle(Bundle bundle)
    {
        // A null bundle appends nothing. Keys come in keySet order, which is not guaranteed.
        if (bundle == null) return this;

        for (String key : bundle.keySet()) {
            appendKeyValue(key, bundle.get(key));
        }

        return this;
    }

    /**
     * Append ad view information to this builder.
     *
     * @param adView adView to extract information from
     * @return this builder
     */
    public LogBuilder appendAdViewInfo(AppLovinAdView adView)
    {
        // adView must be non-null, and it must be a RelativeLayout because it is cast to read
        // alpha.
        String adSize = adView.getSize().getWidth() + decrypt_string.decrypt(new int[]{21232, 136}) + adView.getSize().getHeight();

        return appendKeyValue(decrypt_string.decrypt(new int[]{65076, 103, 93, 78, 81}), adSize).appendKeyValue(decrypt_string.decrypt(new int[]{51913, 136, 165, 185, 161, 168}), Float.valueOf(((RelativeLayout) adView).getAlpha())).appendKeyValue(decrypt_string.decrypt(new int[]{59544, 206, 241, 235, 241, 250, 241, 244, 241, 236, 225}), ViewUtils.visibilityToString(((View) adView).getVisibility()));
    }

    /**
     * Append ad information to this builder.
     *
     * @param ad ad to extract information from
     * @return this builder
     */
    public LogBuilder appendAdInfo(Ad ad) {
        String adLabel;
        if (ad.getAdZone().getFormat() != null) {
            adLabel = ad.getAdZone().getFormat().getLabel();
        }
        else {
            adLabel = null;
        }

        String adServer = adLabel;

        // Each appendKeyValue returns this, so result is this builder. Returning this at the end
        // gives the same object.
        LogBuilder result = appendKeyValue(decrypt_string.decrypt(new int[]{16608, 166, 143, 146, 141, 129, 148}), adServer).appendKeyValue(decrypt_string.decrypt(new int[]{33831, 102, 67, 7, 110, 99}), Long.valueOf(ad.getAdIdNumber())).appendKeyValue(decrypt_string.decrypt(new int[]{15847, 189, 136, 137, 130, 199, 174, 163}), ad.getAdZone().getZoneId()).appendKeyValue(decrypt_string.decrypt(new int[]{31825, 16, 53, 113, 18, 61, 48, 34, 34}), ad instanceof AppLovinAd2 ? decrypt_string.decrypt(new int[]{28599, 225, 214, 196, 195, 246, 211}) : decrypt_string.decrypt(new int[]{15425, 0, 37, 18, 36, 51, 55, 36, 51, 0, 37}));

        String dspName = ad.getDspName();
        // The key is left out entirely when dspName is not a valid string.
        if (StringUtils.isValidString(dspName)) {
            result.appendKeyValue(decrypt_string.decrypt(new int[]{55457, 229, 242, 241, 129, 239, 192, 204, 196}), dspName);
        }

        // Only AppLovinAd2 ads have an identity to log.
        if ((ad instanceof AppLovinAd2)) {
            AdIdentity consumptionKey = ((AppLovinAd2) ad).getAdIdentity();
            result.appendKeyValue(decrypt_string.decrypt(new int[]{30253, 123, 108, 126, 121, 13, 105, 126, 125}), consumptionKey);
        }

        return this;
    }

    /**
     * Append SDK mute state to this builder.
     *
     * @param sdk SDK
     * @return this builder
     */
    public LogBuilder appendMuteState(SdkCore sdk) {
        // The boolean is boxed and printed as true or false.
        return appendKeyValue(decrypt_string.decrypt(new int[]{15633, 92, 100, 101, 116, 117}), sdk.getSettings().isMuted());
    }

    /**
     * Append ad specification to this builder.
     *
     * @param ad ad to extract specification from
     * @return this builder
     */
    public LogBuilder appendAdSpec(AdBase2 ad) {
        String adSource = ad.getAdSource();
        String adId = ad.getAdId();
        // Stands in for creative id, domain, DSP name and DSP id when they are not valid strings.
        // Other values are logged as they are, including null.
        String fallbackValue = decrypt_string.decrypt(new int[]{21596, 18, 51, 50, 57});

        return appendKeyValue(decrypt_string.decrypt(new int[]{40553, 39, 12, 29, 30, 6, 27, 2}), adSource)
                .appendKeyValue(decrypt_string.decrypt(new int[]{24338, 83, 118, 115, 98, 102, 119, 96, 50, 68, 119, 96, 97, 123, 125, 124}), adId)
                .appendKeyValue(decrypt_string.decrypt(new int[]{28496, 22, 63, 34, 61, 49, 36}), ad.getFormat().getLabel())
                .appendKeyValue(decrypt_string.decrypt(new int[]{21717, 148, 177, 245, 128, 187, 188, 161, 245, 156, 145}), ad.getAdUnitId())
                .appendKeyValue(decrypt_string.decrypt(new int[]{25713, 33, 29, 16, 18, 20, 28, 20, 31, 5}), ad.getPlacement())
                .appendKeyValue(decrypt_string.decrypt(new int[]{25355, 69, 110, 127, 124, 100, 121, 96, 43, 91, 103, 106, 104, 110, 102, 110, 101, 127}), ad.getNetworkPlacement())
                .appendKeyValue(decrypt_string.decrypt(new int[]{38072, 235, 221, 202, 206, 221, 152, 241, 252}), ad.getNetworkAdId())
                .appendKeyValue(decrypt_string.decrypt(new int[]{42133, 214, 231, 240, 244, 225, 252, 227, 240, 181, 220, 209}), StringUtils.isValidString(ad.getCreativeId()) ? ad.getCreativeId() : fallbackValue)
                .appendKeyValue(decrypt_string.decrypt(new int[]{26166, 119, 82, 22, 114, 89, 91, 87, 95, 88}), StringUtils.isValidString(ad.getAdDomain()) ? ad.getAdDomain() : fallbackValue)
                .appendKeyValue(decrypt_string.decrypt(new int[]{8943, 171, 188, 191, 207, 161, 142, 130, 138}), StringUtils.isValidString(ad.getDspName()) ? ad.getDspName() : fallbackValue)
                .appendKeyValue(decrypt_string.decrypt(new int[]{18308, 192, 215, 212, 164, 205, 192}), StringUtils.isValidString(ad.getDspId()) ? ad.getDspId() : fallbackValue)
                .appendKeyValue(decrypt_string.decrypt(new int[]{34711, 196, 242, 229, 225, 242, 229, 183, 199, 246, 229, 246, 250, 242, 227, 242, 229, 228}), ad.getExtras());
    }

    /**
     * Append text to this builder.
     *
     * @param value text to append
     * @return this builder
     */
    public LogBuilder appendText(String value) {
        // The prefix comes before the text, so it lines up with key-value entries.
        buffer.append(decrypt_string.decrypt(new int[]{13883, 49})).append(value);

        return this;
    }

    /**
     * Append a key-value to this builder.
     *
     * @param key   key to use
     * @param value value to assign
     * @return this builder
     */
    public LogBuilder appendKeyValue(String key, Object value) {
        return appendKeyValueWithSeparator(key, value, decrypt_string.decrypt(new int[]{54132}));
    }

    /**
     * Append a key-value pair with custom separator to this builder.
     *
     * @param key       key to use
     * @param value     value to assign
     * @param separator custom separator to use
     * @return this builder
     */
    public LogBuilder appendKeyValueWithSeparator(String key, Object value, String separator) {
        // Layout is prefix, key, middle text, value and separator. A null key or value is appended
        // as "null" by StringBuilder.
        buffer.append(decrypt_string.decrypt(new int[]{29687, 253})).append(key).append(decrypt_string.decrypt(new int[]{57569, 219, 193})).append(value).append(separator);

        return this;
    }

    /**
     * Append full ad information to this builder.
     *
     * @param ad ad to extract information from
     * @return this builder
     */
    public LogBuilder appendFullAdInfo(Ad ad) {
        Ad.AdLoadState loadState = ad.getLoadState();
        AdPlayerState adPlayerState = ad.getAdPlayerState();
        Long adLoadDelayMillis = ad.getAdLoadDelayMillis();

        LogBuilder builder = appendKeyValue(decrypt_string.decrypt(new int[]{9719, 163, 150, 133, 144, 146, 131}), loadState)
                .appendKeyValue(decrypt_string.decrypt(new int[]{253, 158, 145, 146, 142, 152, 162, 142, 137, 132, 145, 152}), adPlayerState)
                .appendKeyValueWithSeparator(decrypt_string.decrypt(new int[]{43099, 56, 55, 52, 40, 62, 4, 63, 62, 55, 58, 34, 4, 60, 41, 58, 43, 51, 50, 56}), adLoadDelayMillis, decrypt_string.decrypt(new int[]{47689, 58}));

        if ((ad instanceof AdInfo)) {
            AdInfo adInfo = (AdInfo) ad;
            // Content is cut to at most 64 characters. Math.min keeps substring in range for
            // shorter content.
            builder.appendKeyValue(decrypt_string.decrypt(new int[]{29675, 163, 191, 166, 167}), adInfo.getContent().substring(0, Math.min(adInfo.getContent().length(), 64)));
        }

        // Video fields are logged only when the ad has a video URL.
        if (ad.hasVideoUrl()) {
            Long videoStartTimeMillis = ad.getVideoStartTimeMillis();
            AdPlayerState videoPlayerState = ad.getVideoPlayerState();
            Boolean fullyWatched = ad.isFullyWatched();
            String stateDescription = ad.getStateDescription();
            AdLoadConfig loadConfig = ad.getLoadConfig();

            builder
                    .appendKeyValueWithSeparator(decrypt_string.decrypt(new int[]{61344, 195, 204, 207, 211, 197, 255, 196, 197, 204, 193, 217}), videoStartTimeMillis, decrypt_string.decrypt(new int[]{47689, 58}))
                    .appendKeyValue(decrypt_string.decrypt(new int[]{50919, 148, 140, 142, 151, 184, 148, 147, 158, 139, 130}), videoPlayerState)
                    .appendKeyValue(decrypt_string.decrypt(new int[]{46402, 17, 54, 48, 39, 35, 47, 43, 44, 37}), fullyWatched)
                    .appendKeyValue(decrypt_string.decrypt(new int[]{43906, 212, 235, 230, 231, 237, 162, 206, 237, 225, 227, 246, 235, 237, 236}), stateDescription)
                    .appendKeyValue(decrypt_string.decrypt(new int[]{22721, 183, 168, 165, 164, 174, 158, 163, 180, 181, 181, 174, 175, 158, 177, 179, 174, 177, 164, 179, 181, 168, 164, 178}), loadConfig);
        }

        return builder;
    }

    /**
     * Append a text line to this builder without additional processing.
     *
     * @param value text to append
     * @return this builder
     */
    public LogBuilder appendRaw(String value) {
        // Unlike appendText, no prefix is added.
        buffer.append(value);

        return this;
    }

    @Override
    public String toString()
    {
        return buffer.toString();
    }
}
