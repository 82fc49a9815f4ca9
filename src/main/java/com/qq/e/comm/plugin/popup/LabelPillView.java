/*
 * Draws a rounded, outlined pill holding an optional leading icon and a LabelRowView for its text.
 * A single GradientDrawable is the background, so the fill, stroke and corner setters all restyle
 * that one drawable in place, while the text setters pass straight to the row. The icon ImageView
 * is created only when the first non-null bitmap arrives, and is inserted before the row.
 */
package com.qq.e.comm.plugin.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil2;

public class LabelPillView extends LinearLayout {

    /**
     * Kept as a field so later setters can restyle it; setStroke needs width and color together,
     * which is why both are stored.
     */
    private final GradientDrawable background;
    private int strokeColor;
    private int stroke;
    private ImageView icon;
    private LabelRowView row;

    public LabelPillView(Context context) {
        super(context);
        // 2 units converted to pixels by DensityUtil2; these fields are set before init() reads
        // them.
        this.stroke = DensityUtil2.toPx(this.getContext(), 2);
        this.strokeColor = Color.parseColor(decrypt_string.decrypt(new int[]{34043, 216, 207, 195, 189, 189, 189, 189, 189, 189}));
        this.background = new GradientDrawable();
        this.init(context);
    }

    private void init(Context context) {
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setPadding(DensityUtil2.toPx(context, 10), 0, DensityUtil2.toPx(context, 10), 0);
        this.background.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{13836, 47, 52, 60, 60, 60, 60, 60, 60, 60})));
        // 54 is raw pixels, not density-converted like the padding and stroke.
        this.background.setCornerRadius(54.0F);
        this.background.setStroke(this.stroke, this.strokeColor);
        this.setBackgroundDrawable(this.background);
        this.row = new LabelRowView(context);
        this.addView(this.row);
    }

    public LabelRowView getRow() {
        return this.row;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        this.background.setStroke(this.stroke, this.strokeColor);
    }

    public void setTextSize(int unit, int size) {
        this.row.setTextSize(unit, size);
    }

    public void setIcon(Bitmap bitmap) {
        // A null bitmap leaves any existing icon unchanged.
        if (bitmap == null) {
            return;
        }

        if (this.icon == null) {
            this.icon = new ImageView(this.getContext());
            int size = DensityUtil2.toPx(this.getContext(), 16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DensityUtil2.toPx(this.getContext(), 4);
            this.icon.setLayoutParams(params);
            // Index 0 puts the icon left of the row in this horizontal layout; the 4-unit right
            // margin spaces it from the text.
            this.addView(this.icon, 0);
        }

        this.icon.setImageBitmap(bitmap);
    }

    public void setMiddleText(CharSequence text) {
        this.row.setMiddleText(text);
    }

    public void setTexts(CharSequence left, CharSequence middle, CharSequence right) {
        this.row.setTexts(left, middle, right);
    }

    public void showSingleText(String text) {
        this.row.showSingleText(text);
    }

    public ImageView getIcon() {
        return this.icon;
    }

    public void setCornerRadius(int radius) {
        this.background.setCornerRadius((float) radius);
    }

    public void setStrokeWidth(int width) {
        this.stroke = width;
        this.background.setStroke(this.stroke, this.strokeColor);
    }

    public void setTextColor(int color) {
        this.row.setTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden to recolor the pill's fill without replacing the drawable, which would drop
        // the stroke and corners.
        this.background.setColor(color);
    }

    public void setWidth(int width) {
        // Needs existing layout params, such as after the view is added to a parent;
        // getLayoutParams returns null before that.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = width;
        this.setLayoutParams(params);
    }

}
