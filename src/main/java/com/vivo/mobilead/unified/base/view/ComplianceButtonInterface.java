package com.vivo.mobilead.unified.base.view;

/**
 * The drawing part of a compliance button: a compliance text with its own background, which
 * follows the button's size.
 */
public interface ComplianceButtonInterface extends ComplianceViewInterface {
    int getBgColor();

    void setBackgroundColor(int color);

    void onSizeChanged(int w, int h, int oldw, int oldh);
}
