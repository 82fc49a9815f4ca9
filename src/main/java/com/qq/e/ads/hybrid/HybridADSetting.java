package com.qq.e.ads.hybrid;

import android.graphics.Color;

/**
 * Look of the title bar of the SDK's in-app browser page, set by the host app (builder style);
 * an unset value keeps the default: white bar, black title and dark grey separators.
 */
public class HybridADSetting {
    private int titleBarColor = Color.WHITE;
    private String title = "";
    private int titleColor = Color.BLACK;
    private int titleSize = 20;
    private String backButtonImage;
    private String closeButtonImage;
    private int separatorColor = Color.DKGRAY;
    private int backSeparatorLength = 24;

    public HybridADSetting titleBarColor(int color) {
        this.titleBarColor = color;
        return this;
    }

    public HybridADSetting title(String title) {
        this.title = title;
        return this;
    }

    public HybridADSetting titleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public HybridADSetting titleSize(int size) {
        this.titleSize = size;
        return this;
    }

    public HybridADSetting backButtonImage(String drawableName) {
        this.backButtonImage = drawableName;
        return this;
    }

    public HybridADSetting closeButtonImage(String drawableName) {
        this.closeButtonImage = drawableName;
        return this;
    }

    public HybridADSetting separatorColor(int color) {
        this.separatorColor = color;
        return this;
    }

    public HybridADSetting backSeparatorLength(int lengthDp) {
        this.backSeparatorLength = lengthDp;
        return this;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public String getBackButtonImage() {
        return backButtonImage;
    }

    public String getCloseButtonImage() {
        return closeButtonImage;
    }

    public int getSeparatorColor() {
        return separatorColor;
    }

    public int getBackSeparatorLength() {
        return backSeparatorLength;
    }
}
