package com.bytedance.sdk.component.adexpress.theme;

/**
 * A render that follows the app's theme; it registers with the theme status receiver.
 */
public interface ThemeListener {
}
