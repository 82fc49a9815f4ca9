package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The exit float ad's callbacks.
 */
public interface ExitFloatAdListener {
    void onAdFailed(VivoAdError error);
}
