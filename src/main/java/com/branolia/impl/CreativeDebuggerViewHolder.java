/*
 * Keeps references to a row's title, subtitle, icon and accessory icon views, along with the row
 * position and the bound item, and copies an item's text, colors and icons into them. Only the
 * title view is required; the other three are skipped when null, so one holder works for row
 * layouts that lack them.
 */
package com.branolia.impl;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a list row and binds a {@link ListItem} to them.
 */
public class CreativeDebuggerViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public ImageView accessoryIconView;
    /**
     * Stored only through setPosition; bind does not change it.
     */
    private int position;
    private ListItem item;

    public int getPosition() {

        return position;
    }

    public void setPosition(int position) {

        this.position = position;
    }

    public void bind(ListItem item) {

        this.item = item;

        titleView.setText(item.getTitle());
        titleView.setTextColor(item.getTitleColor());

        if (subtitleView != null) {
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                // The typeface is reset to normal first because a reused view may still be bold
                // from the previous item.
                subtitleView.setTypeface(null, Typeface.NORMAL);
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(item.getSubtitle());
                subtitleView.setTextColor(item.getSubtitleColor());

                if (item.isSubtitleBold()) {
                    subtitleView.setTypeface(null, Typeface.BOLD);
                }
            } else {
                // An empty or null subtitle hides the view with GONE, so it takes no space in the
                // row.
                subtitleView.setVisibility(View.GONE);
            }
        }

        if (iconView != null) {
            // A resource id above zero means an icon is present; zero or a negative id hides the
            // view, and the same rule applies to the accessory icon.
            if (item.getIconResId() > 0) {
                iconView.setImageResource(item.getIconResId());
                iconView.setColorFilter(item.getIconColor());
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        if (accessoryIconView != null) {

            if (item.getAccessoryIconResId() > 0) {
                accessoryIconView.setImageResource(item.getAccessoryIconResId());
                accessoryIconView.setColorFilter(item.getAccessoryIconColor());
                accessoryIconView.setVisibility(View.VISIBLE);
            } else {
                accessoryIconView.setVisibility(View.GONE);
            }
        }
    }

    public ListItem getItem() {

        return item;
    }
}
