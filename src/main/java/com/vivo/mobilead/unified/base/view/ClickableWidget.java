package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.DrawableUtils;

/**
 * The action button of an ad (install, open, view): it shows the text for the ad's app state,
 * keeps the raw press and release points and records that it was clicked, for the click report.
 */
public class ClickableWidget extends TextView implements View.OnClickListener {

    /** 1 once the widget has been clicked. */
    protected int clickState;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected AdWidgetClickListener widgetClickListener;
    protected AdWidgetClickListener clickListener;
    private AdData adData;
    private String installText;
    private boolean scrollClickEnabled = true;

    /** Keeps the click state the click report reads. */
    protected void recordClick(int state) {
        this.clickState = 1;
    }

    public ClickableWidget(Context context) {
        this(context, (AttributeSet) null);
    }

    public ClickableWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && !scrollClickEnabled) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
        this.clickListener = listener;
    }

    /** The same as setOnADWidgetClickListener. */
    public void setOnAWClickListener(AdWidgetClickListener listener) {
        setOnADWidgetClickListener(listener);
    }

    /** Whether a press that moves (a scroll) still counts as a click. */
    public void setScrollClcikEnable(boolean enabled) {
        this.scrollClickEnabled = enabled;
    }

    /** The text shown for an app that is not installed; null keeps the default. */
    public void setInstallText(String installText) {
        this.installText = installText;
    }

    /** Shows the button for this ad. */
    public void setText(AdData adData) {
        this.adData = adData;
        refreshState();
    }

    /** Shows the text for the ad's current app state (open, install, view). */
    public void refreshState() {
        if (adData == null) {
            return;
        }
        if (!TextUtils.isEmpty(installText) && AdDataUtil.getAppStatus(getContext(), adData) == 0
                && com.vivo.mobilead.util.AdStyleUtils.isAppAd(adData)) {
            setText(installText);
        } else {
            setText(AdDataUtil.getDownloadButtonText(getContext(), adData));
        }
    }

    /** Lets go of the ad and the listener. */
    public void release() {
        this.adData = null;
        this.widgetClickListener = null;
        this.clickListener = null;
    }

    /** White bold text on a blue pill, as in the ad dialogs. */
    public void initDialogStyle() {
        applyStyle(18, 22f);
    }

    /** White text on a blue pill. */
    public void applyDefaultStyle() {
        applyStyle(14, 16f);
    }

    public void useLandscapeStyle() {
        applyStyle(14, 16f);
    }

    public void usePortraitStyle() {
        applyStyle(16, 20f);
    }

    private void applyStyle(int textSizeDip, float radiusDp) {
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDip);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setBackground(DrawableUtils.getRoundDrawable(getContext(), radiusDp, "#FF456FFF"));
    }
}
