/*
 * Builds display settings from a BaseAd. The enabled flag comes from the ad's group flag, and
 * label, duration and type come from its ext AdConfig2. Width and height are not taken from the
 * ad; they are set afterwards through the setters. isShown reads those measured sizes, so the
 * setters must run before it is called.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;

public class AdLayoutInfo {
    
    private boolean enabled;
    private double width;
    private double height;
    private String label;
    private double duration;
    private int type;
    
    /**
     * A null baseAd or a null ext leaves every field at its Java default: false, 0 and a null
     * label.
     */
    public AdLayoutInfo(BaseAd baseAd) {
        if (baseAd != null) {
            this.enabled = baseAd.isGroupE();
            AdConfig2 adConfig2 = baseAd.getExt();
            if (adConfig2 != null) {
                this.label = String.valueOf(adConfig2.getTitleTextSize());
                // The label starts as the title text size as a string. It is replaced only when
                // both minimums differ from -1, becoming minWidth, then a separator, then
                // minHeight; for example 300 and 250 give 300, the separator, 250.
                if (adConfig2.getMinWidth() != -1 && adConfig2.getMinHeight() != -1) {
                    this.label = adConfig2.getMinWidth() + decrypt_string.decrypt(new int[]{22700, 208}) + adConfig2.getMinHeight();
                }
                
                this.duration = adConfig2.getBodyTextSize();
                this.type = adConfig2.getStyle();
            }
        }
    }
    
    public void setWidth(double width) {
        this.width = width;
    }
    
    public void setHeight(double height) {
        this.height = height;
    }
    
    /**
     * A negative width is clamped to 0 and written back to the field, so later reads also see 0.
     */
    public double getWidth() {
        if (width < 0) {
            this.width = 0;
        }
        return width;
    }
    
    public double getHeight() {
        if (height < 0) {
            this.height = 0;
        }
        return height;
    }
    
    /**
     * Both branches need enabled. Type 1 also needs both sides positive, while any other type
     * needs only one; width 320 with height 0 is shown for type 2 but not for type 1.
     */
    public boolean isShown() {
        if (type == 1) {
            return enabled && width > 0 && height > 0;
        } else {
            return enabled && (width > 0 || height > 0);
        }
    }
    
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{48528, 195, 248, 241, 251, 245, 194, 245, 224, 255, 226, 228, 212, 241,
                228, 241, 235, 249, 227, 195, 248, 241, 251, 245, 196, 233, 224, 245, 173}) + enabled +
                decrypt_string.decrypt(new int[]{21754, 214, 218, 137, 159, 148, 137, 149, 136, 187, 148, 157, 150,
                        159, 199}) + width +
                decrypt_string.decrypt(new int[]{49430, 58, 54, 101, 115, 120, 101, 121, 100, 69, 102, 115, 115, 114,
                        43}) + height +
                decrypt_string.decrypt(new int[]{24712, 164, 168, 235, 238, 239, 201, 230, 239, 228, 237, 181}) + label +
                decrypt_string.decrypt(new int[]{11393, 173, 161, 226, 231, 230, 210, 241, 228, 228, 229, 188}) + duration +
                decrypt_string.decrypt(new int[]{64843, 103, 107, 47, 50, 31, 57, 34, 44, 44, 46, 57, 31, 50, 59, 46,
                        118}) + type +
                "}";
    }
    
    public String getLabel() {
        return label;
    }
    
    public double getDuration() {
        return duration;
    }
}
