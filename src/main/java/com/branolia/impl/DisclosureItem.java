/*
 * Builds a clickable detail row describing one ad from an AdDisplayInfo. The title joins the
 * info's format label and network label with a separator from decrypt_string.decrypt. The subtitle
 * is a fixed prefix followed by the info's timestamp, formatted by
 * AlertDialogHelper.formatTimestamp with its flag set to true. Both strings are computed once, in
 * the constructor. The accessory icon is the disclosure arrow, tinted with a color resource
 * resolved through the stored context.
 */
package com.branolia.impl;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;

import com.branolia.sdk.R;
import com.common.decrypt_string;

public class DisclosureItem extends ListItem {
    private final AdDisplayInfo info;

    private final Context context;

    public DisclosureItem(AdDisplayInfo info, Context context) {
        super(ItemType.DETAIL);
        this.info = info;
        this.context = context;
        // info and context must already be assigned here, because both builders read info. The
        // results are immutable SpannedString snapshots taken once.
        this.title = buildTitle();
        this.subtitle = buildSubtitle();
    }

    private SpannedString buildSubtitle() {
        StringBuilder
                builder = (new StringBuilder(decrypt_string.decrypt(new int[]{23967,219,246,236,239,243,254,230,250,251,191}))).append(AlertDialogHelper.formatTimestamp(this.info.getTimestamp(), true));
        return new SpannedString(builder.toString());
    }

    private SpannedString buildTitle() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(this.info.getFormatLabel());
        builder.append(decrypt_string.decrypt(new int[]{63482,218,215,218}));
        builder.append(this.info.getNetworkLabel());
        return new SpannedString((CharSequence)builder);
    }

    @Override
    public int getAccessoryImageResourceId() { return isClickable() ? R.drawable.applovin_ic_disclosure_arrow : super.getDefaultAccessoryImageResourceId(); }

    @Override
    public int getAccessoryImageTintColor() { return ColorUtils2.getColorCompat(R.color.applovin_sdk_disclosureButtonColor, this.context); }

    @Override
    public boolean isClickable() { return true; }
}
