/*
 * Provides a draggable 60dp square floating ad, with an image in the centre, an info bar along the
 * bottom edge and a close button in the top-right corner. Callers fill it with setAdContent,
 * attach click, close, drag and exposure listeners, and move the view themselves in response to
 * DragListener offsets. onInterceptTouchEvent takes the gesture from the children once the finger
 * passes the system touch slop. onTouchEvent then reports each step of movement, and both methods
 * share the downX and downY anchor. While attached to a window, a pre-draw listener reports
 * exposure on every pre-draw pass in which the view is shown.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.privacy.AdInfoBar;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.ExposureCallback;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

import java.io.File;

/**
 * 浮窗广告View
 */
public final class FloatingAdView extends FrameLayout {

    private AdImageView adView;
    private RelativeLayout closeLayout;
    private AdInfoBar infoBar;

    /**
     * dragging is true from the first move past the slop until ACTION_UP. While it is set,
     * onTouchEvent consumes events instead of passing them to super.
     */
    private boolean dragging = false;
    /**
     * Anchor of the last touch position in raw screen pixels, written by both
     * onInterceptTouchEvent and onTouchEvent.
     */
    private float downX, downY;
    private float touchSlop;

    private ExposureCallback exposureListener;
    private boolean exposureEnabled = true;
    private DragListener dragListener;

    public FloatingAdView(Context context) {
        this(context, null, 0, 0);
    }

    public FloatingAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Scaled touch slop in pixels; movement below it on both axes is not treated as a drag.
        touchSlop = configuration.getScaledTouchSlop();
        initViews();
    }

    private void initViews() {
        // padding (8dp) also serves as the corner radius of the whole view, of the info bar's
        // bottom corners and of the close button's top-right corner, so those curves line up.
        // radius (1dp) rounds the other corners of the close button.
        final int padding = DensityUtils.dp2px(getContext(), 8);
        final int radius = DensityUtils.dp2px(getContext(), 1);
        final int size = DensityUtils.dip2px(getContext(), 60);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(padding);
        setBackground(bgDrawable);
        setContentDescription(decrypt_string.decrypt(new int[]{23490, 171, 161, 173, 172, 129, 173, 172, 182, 163, 171, 172, 167, 176}));

        //广告内容
        adView = new AdImageView(getContext(), padding);
        adView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adView.setContentDescription(decrypt_string.decrypt(new int[]{13264, 185, 179, 191, 190, 153, 189, 177, 183, 181}));
        // The image fills the full 60dp square and is centred, so the info bar and close button
        // overlay it.
        LayoutParams adLayoutParam = new LayoutParams(size, size);
        adLayoutParam.gravity = Gravity.CENTER;
        addView(adView, adLayoutParam);

        //显示信息小条
        infoBar = new AdInfoBar(getContext());
        //[0, 0, 0, 0, padding, padding, padding, padding]
        infoBar.setBackgroundRadii(Color.parseColor(decrypt_string.decrypt(new int[]{13334, 53, 32, 32, 38, 38, 38, 38, 38, 38})),
                new float[]{0, 0, 0, 0, padding, padding, padding, padding});
        infoBar.setTextStyle(10, Color.WHITE);
        // The info bar spans the full width and is pinned to the bottom-left, over the lower part
        // of the image.
        LayoutParams markParams = new LayoutParams(size, LayoutParams.WRAP_CONTENT);
        markParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(infoBar, markParams);

        //关闭广告
        GradientDrawable drawable = new GradientDrawable();
        //[radius, radius, padding, padding, radius, radius, radius, radius]
        drawable.setCornerRadii(new float[]{radius, radius, padding, padding, radius, radius, radius, radius});
        drawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{13334, 53, 32, 32, 38, 38, 38, 38, 38, 38})));
        int closePaddingSize = DensityUtils.dp2px(getContext(), 4.33f);
        int closeIconSize = DensityUtils.dp2px(getContext(), 6.67f);

        // setCloseListener attaches to closeLayout. Its 4.33dp padding around the 6.67dp icon
        // makes the touch area larger than the icon.
        closeLayout = new RelativeLayout(getContext());
        closeLayout.setPadding(closePaddingSize, closePaddingSize, closePaddingSize, closePaddingSize);
        closeLayout.setBackground(drawable);
        closeLayout.setContentDescription(decrypt_string.decrypt(new int[]{37959, 36, 43, 40, 52, 34, 4, 40, 41, 51, 38, 46, 41, 34, 53}));


        ImageView close = new ImageView(getContext());
        close.setContentDescription(decrypt_string.decrypt(new int[]{26193, 50, 61, 62, 34, 52, 24, 60, 48, 54, 52}));
        close.setImageDrawable(DrawableUtils.loadDrawable(getContext(),
                decrypt_string.decrypt(new int[]{33234, 164, 187, 164, 189, 141, 191, 189, 182, 167, 190, 183, 141, 180,
                        190, 189, 179, 166, 187, 177, 189, 188, 141, 177, 190, 189, 161, 183, 252, 162, 188, 181})));
        RelativeLayout.LayoutParams closeImgParam = new RelativeLayout.LayoutParams(closeIconSize, closeIconSize);
        closeLayout.addView(close, closeImgParam);

        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(closeLayout, closeParams);

    }

    /**
     * 广告信息初始化
     */
    public void setAdContent(Bitmap appImg, byte[] imgBytes, File imgFile,
                             String url, String desc, String mark) {


        // A byte array or a file takes precedence and goes to adView.loadImage. Only when both are
        // null is the ready bitmap appImg shown.
        if (imgBytes == null && imgFile == null) {
            adView.setImageBitmap(appImg);
        } else {
            adView.loadImage(imgBytes, imgFile);
        }

        int markLength = mark != null ? mark.length() : 0;
        int descLength = desc != null ? desc.length() : 0;

        // The logo bitmap comes from FileCache, keyed by url. It is passed to the info bar even
        // when it is null.
        Bitmap logo = FileCache.getInstance().loadBitmap(url);
        infoBar.setData(logo, desc, mark);

        // The text shrinks from 10 to 7 when the mark alone exceeds 6 characters, or when no logo
        // was found and mark plus desc exceed 6. Example: with no logo, a 2-character mark and a
        // 5-character desc give 7 > 6, so the small size is used. With a logo, the same texts keep
        // size 10.
        if (markLength > 6 || (logo == null && markLength + descLength > 6)) {
            infoBar.setTextStyle(7, Color.WHITE);
        }

    }

    //设置广告点击事件
    public void setAdClickListener(AdWidgetClickListener listener, AdData data) {
        // Without a context or an app package name, the listener is attached directly, so the
        // package-length routing below never applies.
        if (getContext() == null || data == null
                || data.getAppInfo() == null
                || TextUtils.isEmpty(data.getAppInfo().getPackageName())) {
            adView.setOnADWidgetClickListener(listener);
            return;
        }
        //长度大于18时交由AdClickUtils处理点击
        if (data.getAppInfo().getPackageName().length() > 18) {
            //广告点击
            adView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onWidgetClick(View view, AdClickInfo clickArea) {
                    // The wrapper ignores the clicked view and clickArea. AdClickUtils receives
                    // only the context, the ad data and the original listener.
                    AdClickUtils.handleClick(getContext(), data, listener);
                }
            });
        } else {
            adView.setOnADWidgetClickListener(listener);
        }

    }

    /**
     * 关闭广告点击事件
     */
    public void setCloseListener(OnClickListener listener) {
        // The listener goes on closeLayout, so the padded area around the close icon also triggers
        // it.
        closeLayout.setOnClickListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered on attach and removed on detach, so exposure is reported only
        // while the view is in a window.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * This field is initialised with the other field declarations, before the constructor body
     * runs, so it exists before any attach. It calls onExposure on every pre-draw pass while the
     * view is shown and a listener is set, so the callback can run many times. Returning true lets
     * drawing proceed.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (exposureEnabled && isShown() && exposureListener != null) {
                exposureListener.onExposure();
            }
            return true;
        }
    };

    /**
     * 重写onInterceptTouchEvent方法，判断触摸方式
     * 是否为拖动touchmove
     *
     * @return true 拦截、false 继续传递事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN only records the anchor and lets the children receive the event. Returning
        // true on a move past the slop sends the rest of the gesture to onTouchEvent and cancels
        // it for the child under the finger. A drag started on the image or the close button
        // therefore moves the view instead of clicking it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                //获取手指开始位置
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float xDistance = ev.getRawX() - downX;
                float yDistance = ev.getRawY() - downY;
                //手指滑动距离大于最小滑动距离
                if (Math.abs(xDistance) >= touchSlop || Math.abs(yDistance) >= touchSlop) {
                    //拦截事件，手指滑动父控件
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure measures the children first. The view itself is then fixed at 60dp
        // square, whatever the parent allows.
        int size = DensityUtils.dip2px(getContext(), 60);
        setMeasuredDimension(size, size);
    }

    /**
     * 重写onTouchEvent方法，移动该控件位置
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each ACTION_MOVE past the slop reports the offset since the last anchor, then moves the
        // anchor to the current point, so offsets are incremental. Example with a slop of 8px: a
        // touch down at x=100 followed by a move to 105 is below the slop, so nothing happens. A
        // move to 110 then gives onDrag(10, 0) and a new anchor of 110.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //手指移动的距离
                float xDistance = event.getRawX() - downX;
                float yDistance = event.getRawY() - downY;
                //手指滑动距离大于最小滑动距离
                if (Math.abs(xDistance) >= touchSlop || Math.abs(yDistance) >= touchSlop) {
                    dragging = true;
                    //获取当前手指的坐标
                    downX = event.getRawX();
                    downY = event.getRawY();
                    //移动View
                    if (dragListener != null) {
                        dragListener.onDrag(xDistance, yDistance);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                //手指滑动finish
                dragging = false;
                break;
            }
        }
        // Until a drag starts, events get the default FrameLayout handling. Once dragging, the
        // event is consumed here.
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * The listener receives pixel offsets only; moving the view on screen is left to it.
     */
    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setExposureListener(ExposureCallback exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * offsetX and offsetY are raw-coordinate pixel differences since the previously reported step.
     */
    public interface DragListener {
        void onDrag(float offsetX, float offsetY);
    }
}
