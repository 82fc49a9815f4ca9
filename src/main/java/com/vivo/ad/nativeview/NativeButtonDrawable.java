/*
 * Draws a button for a NativeAdButton view: a filled rounded background plus text centred in the
 * view, with the view's size derived from text metrics and dp limits. onSizeChanged builds
 * roundPath, which draw fills, so until a size change the path is empty. onMeasure stores
 * widthSpec and heightSpec for the getters. The colour setters raise alpha to at least 77 and
 * reject any colour within a CIEDE2000 difference of 30 from the opposing paint. Text size is
 * clamped to a dp range.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.mobilead.unified.base.view.ComplianceButtonInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.ColorUtils;

public class NativeButtonDrawable extends AdComponent implements ComplianceButtonInterface {
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private final NativeAdButton button;

    /**
     * 默认文字内容
     */
    private String text;

    /**
     * 文字画笔
     */
    private final TextPaint textPaint;

    /**
     * 背景填充画笔
     */
    private final Paint bgPaint;

    /**
     * 自定义文案
     */
    private String customText;

    /**
     * 宽度规范 -> 宽度默认值
     */
    float minWidthDp = 36.67f;
    /**
     * Used in onMeasure as the lower height bound in the exact branch.
     */
    float paddingDp = 10.00f;
    private int widthSpec;

    /**
     * 高度规范 -> 高度默认值
     */
    float minHeightDp = 66.67f;
    /**
     * maxWidthDp and maxHeightDp give the starting size when the parent does not fix one exactly.
     */
    float maxWidthDp = 103.33f;
    float maxHeightDp = 33.33f;
    private int heightSpec;
    float cornerRadiusDp = 16.67f;
    float maxTextSizeDp = 46.67f;
    float minTextSizeDp = 6.67f;

    public NativeButtonDrawable(NativeAdButton button, Context context) {
        super(button);
        this.button = button;
        // Measurement always uses this text, while onDraw prints customText instead when it is
        // set.
        text = decrypt_string.decrypt(new int[]{58122, 104897, 110713, 109825, 93303});
        textPaint = new TextPaint();
        // Centre alignment makes the x passed to drawText the middle of the label, which is why
        // onDraw passes half the button width.
        textPaint.setTextAlign(Paint.Align.CENTER);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * 计算文字高度（px）
     */
    private int measureTextHeight() {
        int targetHeight = 0;
        if (button != null) {
            targetHeight = button.getPaddingTop() + button.getPaddingBottom();
        }
        textPaint.getFontMetrics(fontMetrics);
        // Font top-to-bottom span plus the vertical padding; for example, top -30, bottom 10 and
        // paddings 5 + 5 give 50 px.
        int textHeight = Math.round(fontMetrics.bottom - fontMetrics.top);
        return targetHeight + textHeight;
    }

    /**
     * 计算文字宽度（px）
     */
    private int measureTextWidth() {
        if (text == null) {
            // A null label is replaced before measuring, so measureText always receives a string.
            text = decrypt_string.decrypt(new int[]{11431});
        }
        int targetWidth = 0;
        if (button != null) {
            targetWidth = button.getPaddingLeft() + button.getPaddingRight();
        }
        int textHeight = Math.round(textPaint.measureText(text, 0, text.length()));
        return targetWidth + textHeight;
    }

    public Context getContext() {
        return button.getContext();
    }

    /**
     * 设置绘制内容
     */
    @Override
    public void draw(Canvas canvas) {
        // A background set on the button from outside is cleared and this frame paints nothing;
        // later frames then paint the rounded shape.
        if (this.button != null && this.button.getBackground() != null) {
            // 不允许外层设置背景
            button.setBackground(null);
            return;
        }

        if (button != null) {
            final int scrollX = button.getScrollX();
            final int scrollY = button.getScrollY();

            // The OR is zero only when both scroll offsets are zero.
            if ((scrollX | scrollY) == 0) {
                canvas.drawPath(roundPath, bgPaint);
            } else {
                // Shifting by the scroll offset keeps the shape on the visible area while the view
                // content scrolls; translating back restores the canvas for later drawing.
                canvas.translate(scrollX, scrollY);
                canvas.drawPath(roundPath, bgPaint);
                canvas.translate(-scrollX, -scrollY);
            }
        }
    }


    @Override
    public int getBgColor() {
        return bgPaint.getColor();
    }

    @Override
    public int getHeightMeasureSpec() {
        return heightSpec;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getTextColor() {
        return textPaint.getColor();
    }

    @Override
    public float getTextSize() {
        return textPaint.getTextSize();
    }

    @Override
    public int getWidthMeasureSpec() {
        return widthSpec;
    }

    @Override
    public void onDraw(Canvas canvas, String text) {
        float centerX = 0;
        int measuredHeight = 0;

        if (!TextUtils.isEmpty(customText)) {
            text = customText;
        }

        if (button != null) {
            centerX = button.getWidth() / 2.0f;
            measuredHeight = button.getHeight();
        }
        // Baseline equals the ascent plus half the spare height; for a 100 px button, 40 px text
        // height and top -30, y = 30 + 30 = 60.
        float centerY = Math.abs(fontMetrics.top) + (measuredHeight - measureTextHeight()) / 2.0f;
        // 居中绘制，因此使用高度的一半
        canvas.drawText(text, centerX, centerY, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 转换为px形式
        int defaultMinWidth = DensityUtils.dip2px(getContext(), minWidthDp);
        int defaultMinHeight = DensityUtils.dip2px(getContext(), minHeightDp);
        int defaultVerticalPadding = DensityUtils.dip2px(getContext(), paddingDp);

        int defaultMaxWidth = DensityUtils.dip2px(getContext(), maxWidthDp);
        int defaultMaxHeight = DensityUtils.dip2px(getContext(), maxHeightDp);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int textWidth = measureTextWidth();
        // At density 3 the minimum width is about 110 px: an exact 300 px with a 200 px label
        // gives 300, and an exact 50 px gives 200. Otherwise the width starts at max(label, about
        // 310 px), and AT_MOST 250 cuts it to 250.
        if (widthMode == View.MeasureSpec.EXACTLY) { /*  精确值 */
            this.widthSpec = Math.max(defaultMinWidth, Math.max(textWidth, widthSize));
        } else {
            this.widthSpec = Math.max(textWidth, defaultMaxWidth);
            if (widthMode == View.MeasureSpec.AT_MOST) {/* 如果是计算模式，用默认值与size中的最小值作为size */
                this.widthSpec = Math.min(widthSize, widthSpec);
            }
        }

        int textHeight = measureTextHeight();
        if (heightMode == View.MeasureSpec.EXACTLY) { /*  精确值 */
            // The larger of text height, given size and padding height is capped by the min-height
            // value; at density 3, a given 150 px with 60 px text gives min(about 200, 150) = 150.
            this.heightSpec = Math.min(defaultMinHeight, Math.max(defaultVerticalPadding, Math.max(textHeight, heightSize)));
        } else {
            // Without an exact size the height is at least about 100 px at density 3 (33.33dp),
            // then limited by an AT_MOST size.
            this.heightSpec = Math.max(textHeight, defaultMaxHeight);
            if (heightMode == View.MeasureSpec.AT_MOST) { /* 如果是计算模式，用默认值与size中的最小值作为size */
                this.heightSpec = Math.min(heightSize, heightSpec);
            }
        }
    }

    private final Path roundPath = new Path();

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // All eight radii are equal, so every corner gets the same 16.67dp curve. Rebuilding the
        // path on each size change keeps it matched to the new bounds.
        final float cornerRadius = DensityUtils.dip2px(getContext(), cornerRadiusDp);
        roundPath.reset();
        roundPath.addRoundRect(0, 0, w, h, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(int color) {
        int alphaColor = Color.alpha(color);
        // 77 of 255 is about 30% opacity; for example, alpha 20 becomes 77 with the same RGB.
        if (alphaColor < 77) {
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }

        // A colour too close to the current text colour is dropped silently and the old background
        // stays. Unlike setTextColorRaw, no invalidate is requested here.
        double dValue = ColorUtils.colorDifferenceCIEDE2000(color, getTextColor());
        if (dValue < 30) {
            return;
        }
        bgPaint.setColor(color);
    }

    @Override
    public CharSequence ellipsize(CharSequence text, float availableWidth) {
        return decrypt_string.decrypt(new int[]{11242});
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        return false;
    }

    @Override
    public void setTextColorRaw(int color) {
        // 透明度低于30%时提升到30%
        int alphaColor = Color.alpha(color);
        if (alphaColor < 77) {
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }

        // Same contrast rule, checked against the background paint colour.
        double dValue = ColorUtils.colorDifferenceCIEDE2000(color, getBgColor());
        if (dValue < 30) {
            return;
        }
        textPaint.setColor(color);
        if (button != null) {
            button.invalidate();
        }
    }

    @Override
    public void setTextSize(float textSize) {
    }

    @Override
    public void setTextSizeRaw(float textSize) {
        // The size is clamped to 6.67–46.67 dp; at density 3 a request of 10 px becomes about 20
        // px, and 200 px becomes about 140 px.
        int minTextSize = DensityUtils.dip2px(getContext(), minTextSizeDp);
        int maxTextSize = DensityUtils.dip2px(getContext(), maxTextSizeDp);
        textPaint.setTextSize(Math.min(maxTextSize, Math.max(minTextSize, textSize)));
        // requestLayout is needed because the text size feeds onMeasure's width and height.
        if (button != null) {
            button.requestLayout();
            button.invalidate();
        }
    }

    /**
     * Affects only what onDraw prints; measurement still uses text.
     */
    public void setCustomText(String customText) {
        this.customText = customText;
    }
}
