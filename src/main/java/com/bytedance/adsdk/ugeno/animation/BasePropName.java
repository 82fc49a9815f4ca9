package com.bytedance.adsdk.ugeno.animation;

import com.common.decrypt_string;

/**
 * Tells which kind of keyframe builder an animated property needs: the two-axis ones (translate,
 * scale) take two numbers a keyframe, the single-value ones one number.
 */
public class BasePropName {
    private final String type;

    private BasePropName(String type) {
        this.type = type;
    }

    public static BasePropName parse(String name) {
        switch (AnimationType.fromName(name)) {
            case TRANSLATE:
            case SCALE:
                return new BasePropName(decrypt_string.decrypt(new int[]{62723, 115, 108, 106, 109, 119}));
            case ALPHA:
            case ROTATION:
                return new BasePropName(decrypt_string.decrypt(new int[]{31177, 175, 165, 166, 168, 189}));
            default:
                return new BasePropName("");
        }
    }

    public String getType() {
        return type;
    }
}
