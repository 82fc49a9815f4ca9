/*
 * Adapts subclass-supplied sections to a ListView. notifyDataSetChanged rebuilds the flat row list
 * and records where each section starts. getView inflates rows, binds them through a view holder
 * kept in the view's tag, and makes the adapter each row's click listener. onClick maps the
 * clicked row back to a section and index before calling the listener. Row positions match only
 * while getSectionItems returns exactly getSectionItemCount items for each section.
 */
package com.branolia.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolia.sdk.AppLovinSdkUtils;
import com.branolia.sdk.R;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flattens an optional header item and the sections into one list. Each non-empty section adds its
 * header row followed by its items, and one FooterItem row is always appended last. The list is empty
 * until notifyDataSetChanged is first called.
 */
public abstract class SectionedAdapter extends BaseAdapter implements View.OnClickListener
{
    protected Context appContext;
    private List items;
    /**
     * Maps a section index to the flat position of its header row, counting the optional header
     * item. Empty sections get no entry.
     */
    private Map sectionPositions;
    private ItemClickListener itemClickListener;

    protected SectionedAdapter(final Context context) {
        this.items = new ArrayList();
        this.sectionPositions = new HashMap();
        // Only the application context is kept, not the passed one.
        this.appContext = context.getApplicationContext();
    }

    private Drawable createItemBackground(final View view) {
        final Drawable background = view.getBackground();
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtils2.getColorCompat(R.color.applovin_sdk_highlightListItemColor, this.appContext));
        final StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching state set, so the empty set must come last as
        // the catch-all that keeps the original background.
        stateListDrawable.addState(new int[] { 16842919 }, drawable);
        stateListDrawable.addState(new int[0], background);
        return stateListDrawable;
    }

    protected abstract int getSectionCount();

    protected ListItem createHeaderItem() {
        return null;
    }

    protected abstract ListItem getSectionHeader(final int section);

    protected abstract List getSectionItems(final int section);

    protected abstract int getSectionItemCount(final int section);

    /**
     * Checks sections in order, and the first whose last row (start plus item count) is at or
     * after the position wins. Example: with a header item and section 0 holding 2 items, the
     * start is 1, so position 3 gives (0, 1). Position 1, the section header, gives (0, -1).
     * Position 4, the footer, gives null when there is no later section.
     */
    private DebuggerListItem findItemPosition(final int position) {
        for (int n = 0; n < this.getSectionCount(); ++n) {
            final Integer sectionStart = (Integer)this.sectionPositions.get(n);
            if (sectionStart != null) {
                if (position <= sectionStart + this.getSectionItemCount(n)) {
                    return new DebuggerListItem(n, position - (sectionStart + 1));
                }
            }
        }
        return null;
    }

    public void setItemClickListener(final ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row.
        return false;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public ListItem getItem(final int position) {
        return (ListItem)this.items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        return this.getItem(position).getViewType();
    }

    @Override
    public View getView(final int position, View v, final ViewGroup viewGroup) {
        final ListItem item = this.getItem(position);
        CreativeDebuggerViewHolder viewHolder;
        if (v == null) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(item.getLayoutResId(), viewGroup, false);
            viewHolder = new CreativeDebuggerViewHolder();
            // The two fixed framework ids locate the title and subtitle views inside the inflated
            // layout.
            viewHolder.titleView = (TextView)v.findViewById(16908308);
            viewHolder.subtitleView = (TextView)v.findViewById(16908309);
            viewHolder.iconView = (ImageView)v.findViewById(R.id.imageView);
            viewHolder.accessoryIconView = (ImageView)v.findViewById(R.id.detailImageView);
            v.setTag(viewHolder);
            // Only new views are set up here. A recycled view keeps its holder, listener and
            // background.
            v.setOnClickListener(this);
            v.setBackground(this.createItemBackground(v));
        }
        else {
            viewHolder = (CreativeDebuggerViewHolder)v.getTag();
        }
        // The position is refreshed on every bind because a recycled view may now show a different
        // row.
        viewHolder.setPosition(position);
        viewHolder.bind(item);
        // Non-clickable rows are disabled, which keeps their clicks and pressed highlight off.
        v.setEnabled(item.isClickable());
        return v;
    }

    @Override
    public int getViewTypeCount() {
        return ListItem.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(final int position) {
        return this.getItem(position).isClickable();
    }

    @Override
    public void notifyDataSetChanged() {
        // New collections replace the old ones rather than clearing them.
        this.items = new ArrayList();
        final int sectionCount = this.getSectionCount();
        this.sectionPositions = new HashMap(sectionCount);
        final ListItem headerItem = this.createHeaderItem();
        int n = 0;
        if (headerItem != null) {
            this.items.add(headerItem);
            n = 1;
        }
        for (int i = 0; i < sectionCount; ++i) {
            final int sectionItemCount = this.getSectionItemCount(i);
            // A section with zero items gets no header row and no map entry.
            if (sectionItemCount != 0) {
                this.items.add(this.getSectionHeader(i));
                this.items.addAll(this.getSectionItems(i));
                this.sectionPositions.put(i, n);
                // Skips past the section header and its items. Example: with a header item, a
                // 2-item section starting at 1 moves n to 4, the start of the next section.
                n += sectionItemCount + 1;
            }
        }
        this.items.add(new FooterItem(decrypt_string.decrypt(new int[]{63827})));
        // The base class notifies observers only after the rebuilt list is in place.
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChangedOnUiThread() {
        // Posts the rebuild to the UI thread, so the list changes on that thread.
        AppLovinSdkUtils.runOnUiThread((Runnable)new Runnable() {
            @Override
            public void run() {
                SectionedAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(final View view) {
        final CreativeDebuggerViewHolder viewHolder = (CreativeDebuggerViewHolder)view.getTag();
        final ListItem item = viewHolder.getItem();
        final DebuggerListItem itemPosition = this.findItemPosition(viewHolder.getPosition());
        final ItemClickListener listener = this.itemClickListener;
        // The listener is skipped for rows that map to no section, such as the footer after the
        // last section.
        if (listener != null && itemPosition != null) {
            listener.onItemClick(itemPosition, item);
        }
    }

    public interface ItemClickListener
    {
        void onItemClick(final DebuggerListItem itemPosition, final ListItem item);
    }
}
