package com.branolia.impl;

import android.graphics.Color;
import android.text.SpannedString;

/**
 * One row of the debugger lists: its kind, title and subtitle, and the icons it shows. Subclasses
 * override the getters they compute.
 */
public class ListItem {

    /** The kinds of rows; each kind has its own row layout. */
    public enum ItemType {
        SECTION(android.R.layout.simple_list_item_1),
        SECTION_CENTERED(android.R.layout.simple_list_item_1),
        TEXT(android.R.layout.simple_list_item_1),
        DETAIL(android.R.layout.simple_list_item_2),
        ENTRY(android.R.layout.simple_list_item_1),
        TOGGLE(android.R.layout.simple_list_item_2);

        private final int layoutResId;

        ItemType(int layoutResId) {
            this.layoutResId = layoutResId;
        }
    }

    protected final ItemType type;
    protected SpannedString title;
    protected SpannedString subtitle;
    /** Set by the builder: whether a tap opens something, and the arrow shown when it does. */
    private Boolean clickable;
    private int disclosureIconId;
    private int disclosureTint;

    public ListItem(ItemType type) {
        this.type = type;
    }

    public static Builder builder(ItemType type) {
        return new Builder(type);
    }

    public ItemType getType() {
        return type;
    }

    public int getViewType() {
        return type.ordinal();
    }

    public static int getViewTypeCount() {
        return ItemType.values().length;
    }

    public int getLayoutResId() {
        return type.layoutResId;
    }

    public SpannedString getTitle() {
        return title;
    }

    /** The alert a tap on this row shows: the row's title over its full subtitle. */
    public String getAlertTitle() {
        return getTitle() != null ? getTitle().toString() : null;
    }

    public String getAlertMessage() {
        return getSubtitle() != null ? getSubtitle().toString() : null;
    }

    public SpannedString getSubtitle() {
        return subtitle;
    }

    public int getTitleColor() {
        return isActive() ? Color.BLACK : Color.GRAY;
    }

    public int getSubtitleColor() {
        return Color.BLACK;
    }

    public boolean isSubtitleBold() {
        return false;
    }

    /** Whether the row stands for something in use; inactive rows are greyed. */
    public boolean isActive() {
        return true;
    }

    /** Detail rows of active things open a screen when tapped; other rows do not. */
    public boolean isClickable() {
        if (clickable != null) return clickable;
        return type == ItemType.DETAIL && isActive();
    }

    /** The switch state of a toggle row. */
    public boolean isChecked() {
        return false;
    }

    public int getIconResId() {
        return getIconResourceId();
    }

    public int getIconResourceId() {
        return 0;
    }

    public int getIconColor() {
        return 0;
    }

    public int getAccessoryIconResId() {
        return getAccessoryImageResourceId();
    }

    public int getAccessoryImageResourceId() {
        return getDisclosureIcon();
    }

    public int getDisclosureIcon() {
        return getDefaultAccessoryImageResourceId();
    }

    public int getDefaultAccessoryImageResourceId() {
        return disclosureIconId;
    }

    public int getAccessoryIconColor() {
        return getAccessoryImageTintColor();
    }

    public int getAccessoryImageTintColor() {
        return getDisclosureColor();
    }

    public int getDisclosureColor() {
        return disclosureTint;
    }

    /** Builds a plain row of one kind. */
    public static class Builder {
        private final ItemType type;
        private SpannedString title;
        private SpannedString subtitle;

        public Builder(ItemType type) {
            this.type = type;
        }

        public Builder setTitle(String title) {
            this.title = title != null ? new SpannedString(title) : null;
            return this;
        }

        private android.content.Context context;
        private Boolean clickable;

        public Builder title(SpannedString title) {
            this.title = title;
            return this;
        }

        public Builder subtitle(SpannedString subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /** The screen the row is shown on; a clickable row takes its arrow colour from it. */
        public Builder context(android.content.Context context) {
            this.context = context;
            return this;
        }

        public Builder clickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle != null ? new SpannedString(subtitle) : null;
            return this;
        }

        public ListItem build() {
            ListItem item = new ListItem(type);
            item.title = title;
            item.subtitle = subtitle;
            item.clickable = clickable;
            if (Boolean.TRUE.equals(clickable) && context != null) {
                item.disclosureIconId = com.branolia.sdk.R.drawable.applovin_ic_disclosure_arrow;
                item.disclosureTint = ColorUtils2.getColorCompat(com.branolia.sdk.R.color.applovin_sdk_disclosureButtonColor, context);
            }
            return item;
        }
    }
}
