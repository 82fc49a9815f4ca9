/*
 * Holds one image ad's image URI, optional fallback URI, display size and two sets of expiring
 * tracking events. fromAd builds an instance from a parsed response node, requiring a valid image
 * URL and capping the size by an SDK setting, but adds no trackers. fromJson builds one from JSON,
 * filling both tracker sets and taking the size as stored; toJson writes trackers, URIs and size
 * back out. The getters hand out the live tracker sets, so callers can change them.
 * createImageView is a separate helper for showing a URI.
 */
package com.branolia.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.ImageViewUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * Holds the image URI, fallback URI, size and trackers of an image ad.
 *
 */
public class ImageAdInfo
        implements JsonSerializable {

    /**
     * The set objects never change, but their contents can; toJson expects every element to be an
     * ExpiringTrackingEvent.
     */
    public final Set primaryTrackers;
    public final Set secondaryTrackers;

    private Uri imageUri;
    private Uri fallbackUri;
    /**
     * fromJson leaves each side at 0 when its key is missing; fromAd always sets both.
     */
    private int width;
    private int height;

    public ImageAdInfo()
    {
        this.primaryTrackers = new HashSet();
        this.secondaryTrackers = new HashSet();
    }

    /**
     * Null arguments throw; a missing image child or a value that fails URLUtil.isValidUrl gives
     * null, with an error logged only in debug mode.
     */
    public static ImageAdInfo fromAd(ResponseNode imageAdSectionNode, SdkCore sdkCore)
    {
        if (imageAdSectionNode == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{4671, 113, 80, 31, 81, 80, 91, 90, 31, 76, 79, 90, 92, 86, 89, 86, 90, 91, 17}));
        }

        if (sdkCore == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{65436, 210, 243, 188, 239, 248, 247, 188, 239, 236, 249, 255, 245, 250, 245, 249, 248, 178}));
        }

        ResponseNode imageNode = imageAdSectionNode.findChild(decrypt_string.decrypt(new int[]{38714, 105, 78, 91, 78, 83, 89, 104, 95, 73, 85, 79, 72, 89, 95}));

        // Unlike the image, a missing or invalid fallback URL does not reject the ad; the fallback
        // is simply left null.
        if ((imageNode != null) && (URLUtil.isValidUrl(imageNode.getValue()))) {
            ImageAdInfo adInfo = new ImageAdInfo();
            adInfo.imageUri = Uri.parse(imageNode.getValue());

            ResponseNode fallbackNode = imageAdSectionNode.findDescendant(decrypt_string.decrypt(new int[]{2138, 19, 57, 53, 52, 25, 54, 51, 57, 49, 14, 50, 40, 53, 47, 61, 50}));

            if ((fallbackNode != null) && (URLUtil.isValidUrl(fallbackNode.getValue())))
                adInfo.fallbackUri = Uri.parse(fallbackNode.getValue());

            String widthValue = (String) imageAdSectionNode.getAttributes().get(decrypt_string.decrypt(new int[]{57564, 171, 181, 184, 168, 180}));
            int explicitWidth;
            // A missing attribute or a parsed value that is not positive gives 0, which sends the
            // size to the square default below.
            if ((widthValue != null) && (StringUtils.parseInt(widthValue) > 0))
            {
                explicitWidth = StringUtils.parseInt(widthValue);
            }
            else
                explicitWidth = 0;

            String heightValue = (String) imageAdSectionNode.getAttributes().get(decrypt_string.decrypt(new int[]{54194, 218, 215, 219, 213, 218, 198}));
            int explicitHeight;
            if ((heightValue != null) && (StringUtils.parseInt(heightValue) > 0))
            {
                explicitHeight = StringUtils.parseInt(heightValue);
            }
            else
            {
                explicitHeight = 0;
            }

            // This setting is both the cap on the larger side and the square size used when either
            // side is unknown.
            int defaultWidthAndHeight = ((Integer) sdkCore.getSetting(SettingKeys.MAX_IMAGE_AD_SIZE)).intValue();

            // Scale the larger side down to the limit and keep the aspect ratio
            if ((explicitWidth > 0) && (explicitHeight > 0)) {
                // The ratio is width over height in float; e.g. 1200x600 with a cap of 480 gives
                // ratio 2.0 and newDimension 480, so 480x240.
                double ratio = (float) explicitWidth / explicitHeight;
                int maxDimension = Math.max(explicitWidth, explicitHeight);
                // Images already under the cap keep their size; e.g. 200x100 with a cap of 480
                // gives newDimension 200 and height 100.
                int newDimension = Math.min(maxDimension, defaultWidthAndHeight);
                if (explicitWidth >= explicitHeight) {
                    adInfo.width = newDimension;
                    adInfo.height = ((int) (newDimension / ratio));
                } else {
                    adInfo.height = newDimension;
                    // The int cast truncates; e.g. 300x900 with a cap of 480 gives ratio about
                    // 0.333, height 480 and width 160.
                    adInfo.width = ((int) (newDimension * ratio));
                }
            }
            else {
                // Both sides take the setting's value whenever either explicit side is 0.
                adInfo.width = (adInfo.height = defaultWidthAndHeight);
            }

            return adInfo;
        }

        sdkCore.getLogger();
        // The method returns null either way; only the log line depends on debug mode.
        if (Logger2.isDebugEnabled()) {
            sdkCore.getLogger().logErrorMessage(decrypt_string.decrypt(new int[]{23316, 66, 117, 103, 96, 93, 122, 112, 97, 103, 96, 102, 109, 93, 119, 123, 122}), decrypt_string.decrypt(new int[]{16610, 183, 140, 131, 128, 142, 135, 194, 150, 141, 194, 129, 144, 135, 131, 150, 135, 194, 139, 140, 134, 151, 145, 150, 144, 155, 194, 139, 129, 141, 140, 204, 194, 194, 172, 141, 194, 148, 131, 142, 139, 134, 194, 139, 143, 131, 133, 135, 194, 183, 176, 174, 194, 132, 141, 151, 140, 134, 204}));
        }

        return null;
    }

    /**
     * Returns null for null JSON or an empty or missing image URL; unlike fromAd, the URL is not
     * checked for validity.
     */
    public static ImageAdInfo fromJson(JSONObject json, SdkCore sdkCore)
    {
        if (json == null) {
            return null;
        }

        ImageAdInfo adInfo = new ImageAdInfo();

        String imageUrl = JsonUtils.getString(json, decrypt_string.decrypt(new int[]{1880, 49, 53, 57, 63, 61, 7, 45, 42, 49}), null);

        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        adInfo.imageUri = Uri.parse(imageUrl);

        JSONArray primaryTrackers = JsonUtils.getJSONArray(json, decrypt_string.decrypt(new int[]{38377, 138, 133, 128, 138, 130, 182, 157, 155, 136, 138, 130, 140, 155, 154}), new JSONArray());

        // Entries that are not objects, or that ExpiringTrackingEvent.fromJson turns into null,
        // are skipped rather than failing the whole ad; equal trackers collapse in the HashSet.
        for (int i = 0; i < primaryTrackers.length(); i++) {
            JSONObject tracker = JsonUtils.getJSONObject(primaryTrackers, i, null);

            if (tracker != null) {
                ExpiringTrackingEvent primaryTracker = ExpiringTrackingEvent.fromJson(tracker, sdkCore);

                if (primaryTracker != null) {
                    adInfo.primaryTrackers.add(primaryTracker);
                }
            }
        }

        JSONArray secondaryImpressionTrackers = JsonUtils.getJSONArray(json, decrypt_string.decrypt(new int[]{49907, 133, 154, 150, 132, 172, 135, 129, 146, 144, 152, 150, 129, 128}), new JSONArray());

        for (int i = 0; i < secondaryImpressionTrackers.length(); i++)
        {
            JSONObject tracker = JsonUtils.getJSONObject(secondaryImpressionTrackers, i, null);

            if (tracker != null) {
                ExpiringTrackingEvent secondaryTracker = ExpiringTrackingEvent.fromJson(tracker, sdkCore);

                if (secondaryTracker != null) {
                    adInfo.secondaryTrackers.add(secondaryTracker);
                }
            }
        }

        String fallbackUrl = JsonUtils.getString(json, decrypt_string.decrypt(new int[]{10786, 65, 78, 75, 65, 73, 125, 87, 80, 75}), null);

        // A fallback string that fails StringUtils.isValidString leaves the fallback URI null.
        adInfo.fallbackUri = (StringUtils.isValidString(fallbackUrl) ? Uri.parse(fallbackUrl) : null);

        // Sizes are taken as stored, defaulting to 0; no cap or square default is applied here.
        adInfo.width = JsonUtils.getInt(json, decrypt_string.decrypt(new int[]{31655, 208, 206, 195, 211, 207}), 0);

        adInfo.height = JsonUtils.getInt(json, decrypt_string.decrypt(new int[]{64547, 75, 70, 74, 68, 75, 87}), 0);

        return adInfo;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        JSONArray primaryTrackers = new JSONArray();
        // The raw sets are cast per element, so anything other than ExpiringTrackingEvent added
        // through the public fields makes this loop throw ClassCastException.
        for (ExpiringTrackingEvent primaryTracker : (Set<ExpiringTrackingEvent>) this.primaryTrackers) {
            primaryTrackers.put(primaryTracker.toJson());
        }
        JsonUtils.putJsonArray(json, decrypt_string.decrypt(new int[]{10663, 196, 203, 206, 196, 204, 248, 211, 213, 198, 196, 204, 194, 213, 212}), primaryTrackers);

        JSONArray secondaryTrackers = new JSONArray();
        for (ExpiringTrackingEvent secondaryTracker : (Set<ExpiringTrackingEvent>) this.secondaryTrackers) {
            secondaryTrackers.put(secondaryTracker.toJson());
        }
        JsonUtils.putJsonArray(json, decrypt_string.decrypt(new int[]{22028, 122, 101, 105, 123, 83, 120, 126, 109, 111, 103, 105, 126, 127}), secondaryTrackers);

        // A null URI is written as a null string, so fromJson later sees no image URL and returns
        // null.
        String imageUri = this.imageUri != null ? this.imageUri.toString() : null;
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{30738, 123, 127, 115, 117, 119, 77, 103, 96, 123}), imageUri);

        String fallbackUri = this.fallbackUri != null ? this.fallbackUri.toString() : null;
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{7775, 60, 51, 54, 60, 52, 0, 42, 45, 54}), fallbackUri);

        JsonUtils.putInt(json, decrypt_string.decrypt(new int[]{18472, 95, 65, 76, 92, 64}), this.width);
        JsonUtils.putInt(json, decrypt_string.decrypt(new int[]{65319, 79, 66, 78, 64, 79, 83}), this.height);

        return json;
    }

    public Set getPrimaryTrackers()
    {
        // Returns the live set, not a copy; changes show up in toJson.
        return this.primaryTrackers;
    }

    public Uri getFallbackUri()
    {
        return this.fallbackUri;
    }

    public int getHeight()
    {
        return this.height;
    }

    public Uri getImageUri()
    {
        return this.imageUri;
    }

    public Set getSecondaryTrackers()
    {
        return this.secondaryTrackers;
    }

    public int getWidth()
    {
        return this.width;
    }

    @Override
    public String toString()
    {
        // Joins fixed decrypted labels with the getters' values; null URIs print as null.
        return decrypt_string.decrypt(new int[]{61423, 185, 142, 156, 155, 166, 129, 139, 154, 156, 155, 157, 150, 166, 140, 128, 129, 148, 134, 130, 142, 136, 138, 186, 157, 134, 210, 200}) + getImageUri() + decrypt_string.decrypt(new int[]{52726, 209, 218, 214, 149, 154, 159, 149, 157, 163, 132, 159, 203, 209}) + getFallbackUri() + decrypt_string.decrypt(new int[]{55553, 38, 45, 33, 118, 104, 101, 117, 105, 60}) + getWidth() + decrypt_string.decrypt(new int[]{25808, 252, 240, 184, 181, 185, 183, 184, 164, 237}) + getHeight() + decrypt_string.decrypt(new int[]{38086, 187});
    }

    public static ImageView createImageView(Uri imageUri, Context context, SdkCore sdkCore)
    {
        ImageView imageView = new ImageView(context);

        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setClickable(true);

        // The view starts GONE, so the caller must make it visible once it is placed.
        imageView.setVisibility(View.GONE);

        // Loading of the URI is left to ImageViewUtils; this method returns at once with the view.
        ImageViewUtils.setImageUri(imageView, imageUri, sdkCore);

        return imageView;
    }
}
