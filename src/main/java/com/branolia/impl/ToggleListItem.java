/*
 * A toggle row bound to one privacy SettingEntry. The title is fixed from the entry's name at
 * construction. The subtitle and checked state are read from storage on each call, and the row is
 * never clickable.
 */
package com.branolia.impl;

import android.content.Context;
import android.text.SpannedString;

public class ToggleListItem extends ListItem
{
    private final PrivacySettings.SettingEntry setting;
    private final boolean initialValue;
    private final Context context;

    public ToggleListItem(final PrivacySettings.SettingEntry setting, final boolean initialValue, final Context context) {
        super(ListItem.ItemType.TOGGLE);
        this.setting = setting;
        this.context = context;
        this.title = new SpannedString((CharSequence)setting.getName());
        this.initialValue = initialValue;
    }

    @Override
    public SpannedString getSubtitle() {
        return new SpannedString((CharSequence)this.setting.getDisplayValue(this.context));
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isChecked() {
        final Boolean value = this.setting.getValue(this.context);
        // Checked only when the stored value equals initialValue. For example, initialValue false
        // with a stored FALSE is checked, while an unset value is unchecked.
        return value != null && value.equals(this.initialValue);
    }
}
