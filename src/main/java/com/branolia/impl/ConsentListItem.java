/*
 * Builds one selectable row for the consent dialog list, pairing an ad source with the dialog
 * adapter that owns the row. Whether the row looks selected comes from the flow service's current
 * option. Colour and check-mark icon both follow that one test, and the title greys out when the
 * row is inactive.
 */
package com.branolia.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannedString;

import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.R;

class ConsentListItem extends AdInfoListItem {
    final AdSource item;
    final ConsentDialogAdapter owner;

    ConsentListItem(ConsentDialogAdapter consentDialogAdapter, AdDetails adDetails, Context context, AdSource adSource) {
        super(adDetails, context);
        owner = consentDialogAdapter;
        item = adSource;
    }

    @Override
    public int getDisclosureColor() {
        // The null check runs first so equals is never called on null. A row counts as selected
        // only when the flow service's option equals this source's candidates; otherwise the
        // parent's colour is used and the icon below is 0.
        if (owner.sdk.getFlowService().getSelectedOption() != null && owner.sdk.getFlowService().getSelectedOption().equals(item.getCandidates())) {
            return Color.BLUE;
        }
        return super.getDisclosureColor();
    }

    @Override
    public int getDisclosureIcon() {
        return owner.sdk.getFlowService().getSelectedOption() != null && owner.sdk.getFlowService().getSelectedOption().equals(item.getCandidates()) ? R.drawable.applovin_ic_check_mark_borderless : 0;
    }

    @Override
    public SpannedString getTitle() {
        return StringUtils.createSpannedString(item.getDisplayName(),
                isActive() ? Color.BLACK : Color.GRAY, 18, Typeface.BOLD);
    }
}
