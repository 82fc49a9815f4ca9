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
        return 0;
    }

    public int getAccessoryIconColor() {
        return getAccessoryImageTintColor();
    }

    public int getAccessoryImageTintColor() {
        return getDisclosureColor();
    }

    public int getDisclosureColor() {
        return 0;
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

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle != null ? new SpannedString(subtitle) : null;
            return this;
        }

        public ListItem build() {
            ListItem item = new ListItem(type);
            item.title = title;
            item.subtitle = subtitle;
            return item;
        }
    }
}
