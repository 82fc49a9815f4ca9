package com.vivo.mobilead.unified.splash.pro;

import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * The pro splash's callbacks: the same events as the unified splash.
 */
public interface ProVivoSplashAdListener extends UnifiedVivoSplashAdListener {
}
