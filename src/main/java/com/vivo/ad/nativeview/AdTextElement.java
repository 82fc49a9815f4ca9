/*
 * Draws a single run of ad text onto a canvas for a FixedText host view, using its own TextPaint
 * and a StaticLayout as wide as the unwrapped text. The constructor styles the paint and copies
 * size and colour from the host. setText and the size setters rebuild the layout through
 * updateLayout and ask the host to re-layout and redraw. onMeasure reports padded width and font
 * height, draw paints the layout, and onTouchEventFixedText maps a finger-up onto clickable spans
 * in the text. buildInfoText assembles a compact info line from four truncated fields.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.nativead.FixedText;
import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.BlankReplacementSpan;

public class AdTextElement extends  AdComponent implements ComplianceViewInterface {
    private  StaticLayout layout;
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    int defaultTextColor = 0xFF999999;
    /**
     * Size in dp, converted to pixels in the constructor; it is also the upper end of the 9 to 12
     * dp range the size setters allow.
     */
    float defaultTextSize = 12;
    private CharSequence text = decrypt_string.decrypt(new int[]{48360});
    protected TextPaint textPaint;
    private View view;
    /**
     * Pixel sizes from the last onMeasure, padding included; both stay zero until onMeasure runs.
     */
    private int measuredHeight;
    private int measuredWidth;
    private Context context;
    public AdTextElement(final FixedText root, Context context) {
        super(root);
        this.view = root;
        this.context = context;
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(DensityUtils.dip2px(context,defaultTextSize));
        textPaint.setColor(defaultTextColor);
        // Soft shadow drawn 1 dp below the text with a 1 dp blur radius.
        textPaint.setShadowLayer(DensityUtils.dp2px(getContext(),1),0,DensityUtils.dp2px(getContext(),1), Color.parseColor(decrypt_string.decrypt(new int[]{33387, 72, 41, 88, 82, 82, 82, 82, 82, 82})));
        textPaint.setUnderlineText(true);
        root.setClickable(true);
        root.setLongClickable(true);
        // A non-positive host size keeps the 12 dp default, and a zero host colour keeps the
        // default grey.
        float size = root.size;
        if (size > 0){
            setTextSize(size);
        }
        int color = root.color;
        if (color != 0){
            setTextColorRaw(color);
        }
    }

    /**
     * Only reached on API 23 and above. The width is the text's unwrapped width rounded up, so
     * text without line breaks stays on one line.
     */
    private void buildLayout() {
        CharSequence text = this.text;
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), this.textPaint,
                (int) Math.ceil(Layout.getDesiredWidth(this.text, this.textPaint)));
        this.layout = builder.build();
    }

    private Context getContext(){
        return context;
    }

    public void setText(CharSequence text) {
        // Null is replaced by a fixed fallback string, so measuring and layout never see null.
        this.text = (text == null) ? decrypt_string.decrypt(new int[]{17536}) : text;
        // The layout is rebuilt before the host is invalidated so the next draw uses the new text.
        updateLayout();
        if (view != null){
            view.requestLayout();
            view.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The layout stays null until setText or a real size change builds it, so nothing is drawn
        // before then.
        if (layout != null) layout.draw(canvas);
    }

    @Override
    public CharSequence ellipsize(CharSequence text, float availableWidth) {
        return TextUtils.ellipsize(text, textPaint, availableWidth, TextUtils.TruncateAt.END);
    }

    @Override
    public int getHeightMeasureSpec() {
        // Holds a plain pixel height from onMeasure, not an encoded View.MeasureSpec;
        // getWidthMeasureSpec works the same way for width.
        return measuredHeight;
    }

    @Override
    public String getText() {
        return (text != null) ? text.toString() : decrypt_string.decrypt(new int[]{20110});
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
        return measuredWidth;
    }

    @Override
    public void onDraw(Canvas canvas, String path) {
        
    }

    @Override
    public void onMeasure(int parentLeft, int parentTop) {
        int paddingHorizontal = 0, paddingVertical = 0;
        if (view != null){
            paddingHorizontal = view.getPaddingLeft() + view.getPaddingRight();
            paddingVertical = view.getPaddingTop() + view.getPaddingBottom();
        }
        // Worked example: with 4 px of padding on each side and text 80.4 px wide, the width is 8
        // + 80 = 88. The height follows the same pattern, e.g. font top -14.2 and bottom 3.8 give
        // 18 plus vertical padding.
        measuredWidth = paddingHorizontal + Math.round(Layout.getDesiredWidth(text, textPaint));
        textPaint.getFontMetrics(fontMetrics);
        measuredHeight = paddingVertical + Math.round(fontMetrics.bottom - fontMetrics.top);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        // Only finger-up on spanned text is handled. Other actions and plain strings return false
        // so the caller can handle them.
        if (event.getAction() == MotionEvent.ACTION_UP && layout != null && text instanceof Spannable) {
            FixedText.CustomClickableSpan[] spans = ((Spannable) text).getSpans(0, text.length(), FixedText.CustomClickableSpan.class);
            for (FixedText.CustomClickableSpan clickSpan : spans) {
                int spanStart = ((Spannable) text).getSpanStart(clickSpan);
                int spanEnd = ((Spannable) text).getSpanEnd(clickSpan);

                // The touch point is mapped to a character offset. The bounds check is inclusive,
                // so a touch on the character just past a span's end still triggers that span.
                int line = layout.getLineForVertical((int) event.getY());
                int offset = layout.getOffsetForHorizontal(line, event.getX());

                if (offset >= spanStart && offset <= spanEnd) {
                    clickSpan.onClick(view);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setTextColorRaw(int color) {
        // Alpha below 77 (about 30% opacity) is raised to 77 while RGB is kept, e.g. 0x10FF0000
        // becomes 0x4DFF0000.
        if (Color.alpha(color) < 77) color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        textPaint.setColor(color);
        if (view != null) view.invalidate();
    }


    @Override
    public void setTextSize(float size) {
        // The size is clamped to 9 to 12 dp before conversion, e.g. 16 becomes 12 and 5 becomes 9.
        // Without a Context, system display metrics are used.
        size = Math.min(12,Math.max(9,size));
        Context context = getContext();
        Resources resources = (context == null) ? Resources.getSystem() : context.getResources();
        setTextSizeRaw(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, resources.getDisplayMetrics()));
    }

    @Override
    public void setTextSizeRaw(float size) {
        // This returns early when the size is unchanged, including after clamping, and then the
        // layout is not rebuilt and may stay null.
        if (size == textPaint.getTextSize()) return;
        int maxDp = DensityUtils.dip2px(getContext(),12);
        int minDp = DensityUtils.dip2px(getContext(),9);
        // The size is clamped again in pixels, so direct callers also stay within 9 to 12 dp.
        textPaint.setTextSize(Math.min(maxDp,Math.max(minDp,size)));
        updateLayout();
        if (view != null){
            view.requestLayout();
            view.invalidate();
        }
    }

    private void updateLayout() {
        // StaticLayout.Builder exists only from API 23. Older devices use the deprecated
        // constructor with normal alignment, no extra line spacing and font padding included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            buildLayout();
        } else {
            CharSequence text = this.text;
            TextPaint paint = this.textPaint;
            int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
            this.layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, (float) 0, true);
        }
    }

    public CharSequence buildInfoText(String version, long downloadCount, String packageName, String permission) {
        // Pixel width that each separator string is drawn as, in place of its own glyphs.
        int spaceCharWidth = DensityUtils.dip2px(getContext(),6.67f);

        CharSequence versionText = ellipsize(version, DensityUtils.dip2px(getContext(),67));
        // The count is shifted by 20 bits above 1,048,576 and by 10 bits otherwise, e.g. 3,145,728
        // gives 3 and 2048 gives 2.
        CharSequence downloadText = ellipsize(String.valueOf(downloadCount >> (downloadCount > 0x100000L ? 20 : 10)), DensityUtils.dip2px(getContext(),45));
        CharSequence packageText = ellipsize(packageName, DensityUtils.dip2px(getContext(),60));
        CharSequence permissionText = ellipsize(permission, DensityUtils.dip2px(getContext(),125));

        // Each separator is shown as blank space of spaceCharWidth through BlankReplacementSpan.
        // The count's suffix is picked with the same threshold as the shift, and a fixed string
        // precedes the package name.
        return new SpannableStringBuilder(versionText)
                .append(decrypt_string.decrypt(new int[]{54564, 4}), new BlankReplacementSpan(spaceCharWidth), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(downloadText).append(downloadCount > 0x100000 ? decrypt_string.decrypt(new int[]{
                    40644, 131, 134
        }) : decrypt_string.decrypt(new int[]{9873, 220, 211}))
                .append(decrypt_string.decrypt(new int[]{54564, 4}), new BlankReplacementSpan(spaceCharWidth), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(decrypt_string.decrypt(new int[]{43600, 38})).append(packageText)
                .append(decrypt_string.decrypt(new int[]{54564, 4}), new BlankReplacementSpan(spaceCharWidth), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(permissionText);
    }

}
