/*
 * Draws a horizontal bar whose length is a fraction of the view's width, and forwards clicks to a
 * virtual-view ViewBase as event data. The bar's length is scale times the width, recomputed both
 * in setScale and when the size changes, so scale may be set before or after layout. Touch
 * coordinates are recorded on ACTION_UP in dispatchTouchEvent and read by onClick later in the
 * same gesture.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.core.IViewExt;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;

class DividerView extends View implements IView, IViewExt, View.OnClickListener {
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Length in pixels of the drawn bar: viewWidth times scale, truncated to an int. Zero or less
     * means nothing is drawn.
     */
    private int scaledWidth;

    private IDynamicCondition dynamicCondition;
    private int clickArea = 0;

    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    private ViewBase viewBase;
    /**
     * Defaults to 0, so the bar has no length until setScale is called with a positive value.
     */
    private float scale;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        // The default bar color is parsed from the string returned by decrypt_string.decrypt;
        // setColor replaces it.
        paint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                12842,
                9,
                30,
                31,
                28,
                108,
                108,
                108
        })));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Registering a click listener also makes the view clickable, so onClick runs once a tap
        // completes.
        setOnClickListener(this);
    }

    public void setViewBase(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setScale(float scale) {
        this.scale = scale;
        // Example: a width of 300 and a scale of 0.25 give a 75-pixel bar. If this is called
        // before layout, viewWidth is still 0, and onSizeChanged recomputes the length later.
        this.scaledWidth = (int) (this.viewWidth * scale);
        invalidate();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are saved before super dispatches the event, because the click that reads
        // them is triggered during that dispatch of ACTION_UP.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) ev.getRawX();
            rawTouchY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getArea() {
        if (dynamicCondition != null) {
            // Without a dynamic condition the area is reported as 0, whatever clickArea holds.
            return dynamicCondition.getMappingArea(clickArea);
        }
        return 0;
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setViewBase has been called.
        if (viewBase == null) {
            return;
        }
        EventData eventData = EventData.obtainData(viewBase.getVafContext(), viewBase);
        eventData.rawX = rawTouchX;
        eventData.rawY = rawTouchY;
        eventData.x = touchX;
        eventData.y = touchY;
        viewBase.sendEventData(0, eventData);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(scaledWidth<=0){
            return;
        }
        // The line sits at half the height, and its stroke width equals the height, so it fills
        // the view vertically. For a height of 4 it is centred at y 2 and spans 0 to 4.
        canvas.drawLine(0, viewHeight / 2, scaledWidth, viewHeight / 2, paint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        paint.setStrokeWidth(h);
        this.scaledWidth = (int) (this.viewWidth * scale);
    }

    @Override
    public void setClickArea(int area) {
        this.clickArea = area;
    }

    @Override
    public void setDynamicCondition(IDynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }
}
