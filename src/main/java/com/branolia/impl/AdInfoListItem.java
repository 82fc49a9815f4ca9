/*
 * Builds a detail row describing one mediated network from an AdDetails object. The constructor
 * computes the title and subtitle once, so later changes to that AdDetails do not show until a new
 * item is created. The subtitle joins the SDK line from buildPrimaryText, a separator, the adapter
 * line from buildDetailsText and, for some states, a status line. Inactive entries get a gray
 * title, no subtitle and the base class icon in place of the disclosure arrow.
 */
package com.branolia.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;

import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.R;
import com.common.decrypt_string;

public class AdInfoListItem extends ListItem {
    private final Context context;
    private final AdDetails mediatedAd;

    public AdInfoListItem(AdDetails adInfo, Context context) {
        super(ListItem.ItemType.DETAIL);
        this.mediatedAd = adInfo;
        this.context = context;
        // mediatedAd is assigned before these calls because both builders read it, directly and
        // through isActive.
        title = buildTitle();
        subtitle = buildSubtitle();
    }

    /**
     * There are three outcomes. A missing adapter yields one colored message. A non-empty adapter
     * version yields a gray label and the black version plus the optional parts below. Otherwise a
     * single black fallback message is returned. Warning and compatibility are only checked when a
     * version is present.
     */
    private SpannedString buildDetailsText() {
        if (!mediatedAd.isAdapterAvailable()) {
            return StringUtils.createListItemDetailSpannedString(decrypt_string.decrypt(new int[]{65524, 181, 144, 149, 132, 128, 145, 134, 212, 185, 157, 135, 135, 157, 154, 147}), -65536);
        }

        if (!TextUtils.isEmpty(mediatedAd.getAdapterVersion())) {
            SpannableStringBuilder detailsBuilder = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(decrypt_string.decrypt(new int[]{4311, 150, 147, 150, 135, 131, 146, 133, 247, 247}), Color.GRAY));
            detailsBuilder.append(StringUtils.createListItemDetailSpannedString(mediatedAd.getAdapterVersion(), Color.BLACK));

            if (mediatedAd.hasWarning()) {
                // The warning label's color comes from a resource, so it is resolved through the
                // context given to the constructor.
                int orangeColor = ColorUtils2.getColorCompat(R.color.applovin_sdk_orangeColor, context);
                detailsBuilder.append(StringUtils.createListItemDetailSubSpannedString(decrypt_string.decrypt(new int[]{37514, 170, 170, 198, 203, 222, 207, 217, 222, 170, 170}), orangeColor));
                detailsBuilder.append(StringUtils.createListItemDetailSpannedString(mediatedAd.getWarningMessage(), Color.BLACK));
            }

            if (!mediatedAd.isCompatible()) {
                detailsBuilder.append(new SpannableString(decrypt_string.decrypt(new int[]{5361, 251})));
                detailsBuilder.append(StringUtils.createListItemDetailSubSpannedString(decrypt_string.decrypt(new int[]{64676, 237, 234, 231, 235, 233, 244, 229, 240, 237, 230, 232, 225, 132, 243, 237, 240, 236, 132, 233, 229, 252, 132, 247, 224, 239, 132, 242, 225, 246, 247, 237, 235, 234}), Color.RED));
            }

            return new SpannedString(detailsBuilder);
        }

        return StringUtils.createListItemDetailSpannedString(decrypt_string.decrypt(new int[]{2944, 193, 228, 225, 240, 244, 229, 242, 160, 198, 239, 245, 238, 228}), Color.BLACK);
    }

    private SpannedString buildSubtitle() {
        // Inactive entries get no subtitle at all, not an empty one.
        if (!isActive()) return null;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(buildPrimaryText());
        String separator = decrypt_string.decrypt(new int[]{62303, 85});
        builder.append(new SpannableString(separator));
        builder.append(buildDetailsText());

        // ERROR is tested first. A READY entry adds its red line only when needsAttention is true.
        // Every other state adds nothing after the details.
        if (mediatedAd.getState() == AdDetails.State.ERROR) {
            builder.append(new SpannableString(separator));
            builder.append(StringUtils.createListItemDetailSpannedString(decrypt_string.decrypt(new int[]{45739, 226, 197, 221, 202, 199, 194, 207, 139, 226, 197, 223, 206, 204, 217, 202, 223, 194, 196, 197}), Color.RED));
        } else if (mediatedAd.getState() == AdDetails.State.READY && mediatedAd.needsAttention()) {
            builder.append(new SpannableString(separator));
            builder.append(StringUtils.createListItemDetailSpannedString(decrypt_string.decrypt(new int[]{14918, 11, 47, 53, 43, 39, 50, 37, 46, 35, 34, 102, 21, 2, 13, 105, 7, 34, 39, 54, 50, 35, 52, 102, 16, 35, 52, 53, 47, 41, 40, 53}), Color.RED));
        }

        return new SpannedString(builder);
    }

    private SpannedString buildTitle() {
        // Active entries are black and inactive ones gray; the remaining arguments go straight to
        // the string helper.
        return StringUtils.createSpannedString(mediatedAd.getDisplayName(), isActive() ? Color.BLACK : Color.GRAY, 18, 1);
    }

    private SpannedString buildPrimaryText() {
        // A missing SDK gives one colored message. A version that passes isValidString gives a
        // gray label plus the black version. Otherwise the black text depends on whether the
        // adapter is available. This check uses isValidString, while the adapter check above uses
        // TextUtils.isEmpty.
        if (!mediatedAd.isSdkAvailable()) {
            return StringUtils.createListItemDetailSpannedString(decrypt_string.decrypt(new int[]{6763, 56, 47, 32, 75, 38, 2, 24, 24, 2, 5, 12}), -65536);
        }

        if (StringUtils.isValidString(mediatedAd.getSdkVersion())) {
            SpannableStringBuilder adUnitBuilder = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(decrypt_string.decrypt(new int[]{27036, 207, 216, 215, 149, 149, 149, 149, 149, 188, 188}), Color.GRAY));
            adUnitBuilder.append(StringUtils.createListItemDetailSpannedString(mediatedAd.getSdkVersion(), Color.BLACK));
            return new SpannedString(adUnitBuilder);
        }

        return StringUtils.createListItemDetailSpannedString(mediatedAd.isAdapterAvailable() ? decrypt_string.decrypt(new int[]{648, 218, 237, 252, 250, 225, 237, 254, 225, 230, 239, 168, 219, 204, 195, 168, 222, 237, 250, 251, 225, 231, 230, 166, 166, 166}) : decrypt_string.decrypt(new int[]{10420, 231, 240, 255, 148, 242, 219, 193, 218, 208}), Color.BLACK);
    }

    @Override
    public int getDisclosureIcon() {
        // Inactive rows return the base class icon id, not the network icon from the override
        // below.
        return isActive() ? R.drawable.applovin_ic_disclosure_arrow : super.getIconResourceId();
    }

    @Override
    public int getDisclosureColor() {
        return ColorUtils2.getColorCompat(R.color.applovin_sdk_disclosureButtonColor, context);
    }

    @Override
    public int getIconResourceId() {
        int drawableId = mediatedAd.getIconResourceId();
        // Ids of zero or below fall back to the placeholder drawable.
        return drawableId > 0 ? drawableId : R.drawable.applovin_ic_mediation_placeholder;
    }

    @Override
    public boolean isActive() {
        // Every state other than INACTIVE, including ERROR, counts as active.
        return mediatedAd.getState() != AdDetails.State.INACTIVE;
    }

    public AdDetails getAdInfo() {
        return mediatedAd;
    }

    @Override
    public String toString() {
        // Joins the cached title and subtitle, which is null for inactive entries, with the
        // AdDetails' own string form.
        return decrypt_string.decrypt(new int[]{51723, 70, 110, 111, 98, 106, 127, 110, 111, 69, 110, 127, 124, 100, 121, 96, 71, 98, 120, 127, 66, 127, 110, 102, 93, 98, 110, 124, 70, 100, 111, 110, 103, 112, 127, 110, 115, 127, 54}) + title + decrypt_string.decrypt(new int[]{20578, 78, 66, 6, 7, 22, 3, 11, 14, 54, 7, 26, 22, 95}) + subtitle + decrypt_string.decrypt(new int[]{42423, 155, 151, 217, 210, 195, 192, 216, 197, 220, 138}) + mediatedAd + decrypt_string.decrypt(new int[]{31564, 49});
    }
}
