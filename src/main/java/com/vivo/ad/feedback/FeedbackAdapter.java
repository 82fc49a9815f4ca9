/*
 * Adapter that turns a flat list of NestedItem feedback options into list rows, picking one of
 * three row layouts per item. An item with children gets a layout with an arrow, an item with a
 * non-empty URL gets a title plus subtitle, and anything else gets a title only. The shared
 * expanded flag switches every row to the title layout. It is set by setExpandedItems (child
 * level) and cleared by setItems (top level). Both setters replace the whole list and notify the
 * ListView. Each layout is built in code on first use, and its child views are cached in a
 * ViewHolder stored as the root view's tag, so recycled rows only need rebinding.
 */
package com.vivo.ad.feedback;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.NestedItem;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {
    private Context context;

    /**
     * Backing list owned by the adapter; the setters copy the caller's elements into it instead of
     * keeping the caller's list.
     */
    private ArrayList<NestedItem> items = new ArrayList<>();

    /**
     * True while the child level of a parent item is shown; it overrides the per-item type choice
     * in getItemViewType and the title padding in createTitleItem.
     */
    private boolean expanded = false;

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return (0 to 3), because ListView keeps a
        // separate recycle pool for each type and requires types below this count.
        return 4;
    }

    // 1: 子级列表项, 3: 含子级, 2: 含副标题, 0: 仅标题
    @Override
    public int getItemViewType(int position) {
        NestedItem item = getItem(position);

        // The expanded check comes first, so at the child level even an item with children or a
        // URL is drawn as a plain title row, never with an arrow.
        if (expanded) {
            return 1;
        } else if (null != item.getChildren() && item.getChildren().size() > 0) {
            return 3;
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public NestedItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Because ListView only passes back a convertView of the same view type, each builder receives
     * a view it created itself, so the holder cast inside it matches. Types 0 and 1 both go to
     * createTitleItem, and type 2 goes to createSubtitleItem.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == 3) {
            view = createArrowItem(position, convertView);
        } else if (getItemViewType(position) == 2) {
            view = createSubtitleItem(position, convertView);
        } else {
            view = createTitleItem(position, convertView);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        // Only the last row hides its divider. INVISIBLE rather than GONE keeps the 0.5dp line's
        // space, so the last row is as tall as the others; recycled rows must be reset to VISIBLE
        // because a view may move away from the last position.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * A null or empty list is ignored, leaving the current rows and expanded state untouched;
     * otherwise the adapter returns to top-level mode with the new items.
     */
    public void setItems(ArrayList<NestedItem> items) {
        if (null != items && items.size() > 0) {
            this.expanded = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Vertical row of a single-line title over a 0.5dp divider, with 20.33dp side padding. Its
     * holder has no subtitleView, which is fine because only title-type rows reuse this view.
     */
    private View createTitleItem(int position, View convertView) {
        ViewHolder holder;
        View container;
        if (null == convertView) {
            LinearLayout col = new LinearLayout(context);
            col.setOrientation(LinearLayout.VERTICAL);
            col.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                    39820, 175, 191, 191, 191, 191, 191, 191
            })));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.LEFT);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            col.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                    24589, 46, 104, 104, 104, 104, 104, 104
            })));
            col.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));
            container = col;

            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.divider = line;
            container.setTag(holder);
        } else {
            container = convertView;
            holder = (ViewHolder) container.getTag();
        }
        NestedItem item = getItem(position);

        // Title rows show the item's summary. The vertical padding is applied on every bind rather
        // than at creation, so it follows the current mode. Expanded rows get 14.33dp top and
        // bottom, and top-level rows get 19.33dp top and 20.33dp bottom.
        holder.titleView.setText(item.getSummary());
        if (expanded) {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        } else {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        }

        return container;
    }

    /**
     * Two-line row: the summary as title, the URL as a smaller subtitle, and a divider under both.
     * It is used for items without children whose URL is non-empty.
     */
    private View createSubtitleItem(int position, View convertView) {
        ViewHolder holder;
        View container;
        if (null == convertView) {
            LinearLayout col = new LinearLayout(context);
            col.setOrientation(LinearLayout.VERTICAL);
            container = col;

            col.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                    22712, 155, 139, 139, 139, 139, 139, 139
            })));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            col.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                    61745, 18, 8, 8, 8, 8, 8, 8
            })));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            col.addView(subtitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                    40491, 8, 78, 78, 78, 78, 78, 78
            })));
            col.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subtitleView;
            holder.divider = line;
            container.setTag(holder);
        } else {
            container = convertView;
            holder = (ViewHolder) container.getTag();
        }
        NestedItem item = getItem(position);
        holder.titleView.setText(item.getSummary());
        holder.subtitleView.setText(item.getUrl());

        return container;
    }

    /**
     * Row for an item with children. A RelativeLayout places the arrow against the right edge, and
     * the title and subtitle stack to its left.
     */
    private View createArrowItem(int position, View convertView) {
        ViewHolder holder;
        View container;
        if (null == convertView) {
            RelativeLayout col = new RelativeLayout(context);
            container = col;

            col.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            RelativeLayout.LayoutParams lp;

            ImageView arrow = new ImageView(context);
            // The arrow needs a generated id so the text views can be laid out LEFT_OF it, which
            // makes long text ellipsize before reaching the arrow.
            arrow.setId(BackgroundUtils.generateViewId());
            arrow.setImageDrawable(DrawableUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{
                    63832, 46, 49, 46, 55, 7, 53, 55, 60, 45, 52, 61, 7, 62, 61, 61, 60, 58, 57, 59, 51, 7, 54, 61, 32, 44, 118, 40, 54, 63
            })));
            lp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The arrow's top and bottom margins plus its height (25.67 + 13.27 + 29.73 = 68.67dp)
            // fix where the divider sits, since the divider is placed BELOW the arrow rather than
            // below the text.
            lp.topMargin = DensityUtils.dp2px(context, 25.67f);
            lp.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            lp.leftMargin = DensityUtils.dp2px(context, 20.53f);
            col.addView(arrow, lp);

            TextView titleView = new TextView(context);
            titleView.setId(BackgroundUtils.generateViewId());
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                    2470, 133, 149, 149, 149, 149, 149, 149
            })));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dp2px(context, 14f), 0, 0);
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            col.addView(titleView, lp);

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                    42852, 71, 93, 93, 93, 93, 93, 93
            })));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            // The subtitle stacks BELOW the title, which is why the title also gets a generated
            // id.
            lp.addRule(RelativeLayout.BELOW, titleView.getId());
            col.addView(subtitleView, lp);

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                    18450, 49, 119, 119, 119, 119, 119, 119
            })));
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            lp.addRule(RelativeLayout.BELOW, arrow.getId());
            col.addView(line, lp);

            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subtitleView;
            holder.divider = line;
            container.setTag(holder);
        } else {
            container = convertView;
            holder = (ViewHolder) container.getTag();
        }

        NestedItem item = getItem(position);
        // As in the subtitle row, the summary is the title and the URL is the subtitle; the arrow
        // itself is static and needs no binding.
        holder.titleView.setText(item.getSummary());
        holder.subtitleView.setText(item.getUrl());

        return container;
    }

    /**
     * Same null/empty guard as setItems, but it switches into child mode so every row uses the
     * title layout with tighter padding.
     */
    public void setExpandedItems(ArrayList<NestedItem> items) {
        if (null != items && items.size() > 0) {
            expanded = true;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Cached child views of one row, stored as the row root's tag; subtitleView stays null for
     * title-only rows.
     */
    static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView divider;
    }
}
