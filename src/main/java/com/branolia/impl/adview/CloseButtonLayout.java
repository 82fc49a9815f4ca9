package com.branolia.impl.adview;

import com.branolia.impl.adview.player.AdPlayerState;
import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Special purpose layout to expand the touchable area on a custom displays/button combination.
 */
public class CloseButtonLayout extends FrameLayout {
    /**
     * This button is replaced in setStyle when the style changes. buttonSize is kept so the
     * replacement gets the same size.
     */
    private CloseButton button;
    private int         buttonSize;

    public CloseButtonLayout(AdPlayerState style, Activity activity) {
        super(activity);
        setBackgroundColor(Color.TRANSPARENT);
        button = CloseButton.create(style, activity);
        addView(button);
    }

    /**
     * Provides a box as set of the dimensions:
     * <p/>
     * <pre>
     * ----------------------
     * |  padding         |
     * |  -------------   |
     * |  |   margin  |   |
     * |  |  ------   |   |
     * |  |  |    |   |   |
     * |  |  ------   |   |
     * |  |           |   |
     * |  -------------   |
     * |                  |
     * --------------------
     * </pre>
     *
     * @param size    Dimensions of the internal button.
     * @param padding The increased size of the bounding box that is easier to touch.
     * @param margin  Space around the button so the button does not touch the edges.
     * @param gravity Where to place the button within the box.
     */
    public void layoutButton(int size, int padding, int margin, int gravity) {
        // Stored so setStyle can size a replacement button. It stays 0 until this method has been
        // called.
        buttonSize = size;

        // The box is square with side size + padding + margin. For example, 30 + 10 + 5 gives a 45
        // x 45 px box.
        int adjustedWidth = size + padding + margin;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Existing params are reused so the parent's params type is kept. A new
        // FrameLayout.LayoutParams is created only when there are none.
        if (lp != null) {
            lp.width = adjustedWidth;
            lp.height = adjustedWidth;
        } else {
            lp = new FrameLayout.LayoutParams(adjustedWidth, adjustedWidth);
            setLayoutParams(lp);
        }

        FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(buttonSize, buttonSize, gravity);
        // The margin applies to the top and both sides only. The bottom is 0.
        btnLp.setMargins(margin, margin, margin, 0);
        button.setLayoutParams(btnLp);
        button.setSize(buttonSize);
    }

    public void setStyle(final AdPlayerState style) {
        // A null style keeps the current button.
        if (style == null) return;

        // The same style is a no-op. Otherwise the button is rebuilt with the old layout params
        // and the stored size, so layoutButton does not need to run again.
        if (style != button.getStyle()) {
            ViewGroup.LayoutParams lp = button.getLayoutParams();

            removeView(button);
            button = CloseButton.create(style, this.getContext());
            addView(button);

            button.setLayoutParams(lp);
            button.setSize(buttonSize);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.viewOnTouch(decrypt_string.decrypt(new int[]{40124, 223, 211, 209, 146, 221, 204, 204, 140, 140, 208, 211, 202, 213, 210}), this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void onMeasure(int previousWidthMeasureSpec, int previousHeightMeasureSpec) {
        super.onMeasure(previousWidthMeasureSpec, previousHeightMeasureSpec);
    }
}
