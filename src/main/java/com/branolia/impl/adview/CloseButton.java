package com.branolia.impl.adview;

import android.content.Context;
import android.view.View;

import com.branolia.impl.adview.player.AdPlayerState;

/**
 * The close button drawn over an ad. Its style decides how it looks; its size is set in pixels
 * and drawn at a scale of a 30-pixel base.
 */
public abstract class CloseButton extends View {

    protected final float density;
    private float viewScale = 1f;

    protected CloseButton(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** A close button of the style. */
    public static CloseButton create(AdPlayerState style, Context context) {
        return style == AdPlayerState.STYLE_D ? new CloseButtonStyleD(context) : new CloseButtonStyleC(context);
    }

    public abstract AdPlayerState getStyle();

    public abstract void setSize(int size);

    /** Scales the drawing against the 30-pixel base. */
    protected void setViewScale(float scale) {
        viewScale = scale;
        invalidate();
    }

    public float getViewScale() {
        return viewScale;
    }

    /** The button's side in pixels. */
    public float getSize() {
        return 30f * viewScale;
    }
}
