/*
 * Lays out a vertical feedback panel with a bold title, a grey description and a row of two
 * equal-width text buttons, all built in the constructor with fixed texts. Release coordinates
 * from touches are captured in dispatchTouchEvent and onTouchEvent and copied into a
 * ClickEventInfo when either button is clicked. Clicks go to an ActionClickListener as onLeftClick
 * or onRightClick with the default click type, and the panel itself neither hides nor changes
 * after a click.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.unified.base.bridge.ActionClickListener;
import com.vivo.mobilead.unified.base.countdown.dialog.event.ClickEventInfo;
import com.vivo.mobilead.util.DensityUtils;

public class FeedbackView extends LinearLayout {
    private TextView titleView;
    private TextView descView;
    private TextView leftButton;
    private TextView rightButton;
    private ActionClickListener actionListener;
    /**
     * Coordinates of the latest ACTION_UP, view-local and screen, read by both button handlers.
     */
    private int downX, downY, rawDownX, rawDownY;

    public FeedbackView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        // 20dp padding on every side, with children centred horizontally by the panel's gravity.
        int padding = DensityUtils.dip2px(context, 20);
        this.setPadding(padding, padding, padding, padding);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(decrypt_string.decrypt(new int[]{37510, 115701, 67435, 127318, 125884}));
        titleView.setGravity(Gravity.CENTER);
        // The title fills the width and centres its own text, so it stays centred whatever its
        // length.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(titleView, params);
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{34911, 124, 105, 105, 105, 105, 105, 105})));
        descView.setText(decrypt_string.decrypt(new int[]{2939, 96459, 89171, 88584, 106134, 99005, 103402, 87933, 93851, 92078, 100556, 87276, 86573, 88522, 128119, 94997, 86241, 88584, 106134, 128100}));
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, 13.33f);
        this.addView(descView, params);
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(HORIZONTAL);
        // These params belong to the button row, which is added last with a 34.67dp gap above it.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, 34.67f);
        leftButton = new TextView(context);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        // Both buttons share this one text colour.
        String buttoncolor = decrypt_string.decrypt(new int[]{57718, 85, 66, 71, 67, 48, 48, 48});
        leftButton.setTextColor(Color.parseColor(buttoncolor));
        leftButton.setText(decrypt_string.decrypt(new int[]{28683, 74104, 124390, 129485, 125082}));
        leftButton.setGravity(Gravity.CENTER);
        // Equal weights of 1 split the row width evenly between the two buttons.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;
        buttonLayout.addView(leftButton, itemParams);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap is ignored; otherwise the stored release coordinates go
                // along with the default click type.
                if (actionListener != null) {
                    ClickEventInfo eventInfo = new ClickEventInfo(rawDownX, rawDownY, downX, downY);
                    actionListener.onLeftClick(v, eventInfo, AdConfig.defaultClickType);
                }
            }
        });
        rightButton = new TextView(context);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        rightButton.setTextColor(Color.parseColor(buttoncolor));
        rightButton.setText(decrypt_string.decrypt(new int[]{30283, 67756, 67750, 130953, 65856}));
        rightButton.setGravity(Gravity.CENTER);
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;
        buttonLayout.addView(rightButton, itemParams);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handling as the left button, but routed to onRightClick.
                if (actionListener != null) {
                    ClickEventInfo eventInfo = new ClickEventInfo(rawDownX, rawDownY, downX, downY);
                    actionListener.onRightClick(v, eventInfo, AdConfig.defaultClickType);
                }
            }
        });
        this.addView(buttonLayout, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Store the release position before the children see it, so button clicks carry it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            rawDownX = (int) event.getRawX();
            rawDownY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            rawDownX = (int) event.getRawX();
            rawDownY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The listener is read at click time, so it can be set any time after construction.
     */
    public void setActionClickListener(ActionClickListener clickListener) {
        this.actionListener = clickListener;
    }



}
