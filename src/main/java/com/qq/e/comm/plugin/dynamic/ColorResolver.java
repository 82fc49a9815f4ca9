/*
 * Picks a color string for an ad. resolveColor returns a fixed fallback when the ad is null or its
 * placement's color setting is not 1. Otherwise it fetches the per-type color from
 * ColorConfigProvider, and normalizeColor maps one special value to another constant and replaces
 * any string that Color.parseColor rejects with a fixed default.
 */
package com.qq.e.comm.plugin.dynamic;

import android.graphics.Color;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.config2.ColorConfigProvider;
import com.qq.e.comm.plugin.encoding.SettingIds;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

public class ColorResolver {

    /**
     * Resolves the display color for the given ad based on its type and the
     * color configuration provider.
     */
    public static String resolveColor(AdData adInfo) {
        if (adInfo == null || !isColorEnabled(adInfo)) {
            return decrypt_string.decrypt(new int[] { 1847 });
        }
        return normalizeColor(ColorConfigProvider.getColorForType(adInfo.getAdType()));
    }

    private static String normalizeColor(String rawColor) {
        // A null rawColor fails this check and then makes parseColor throw, so it ends up as the
        // default below.
        if (TextUtils.equals(decrypt_string.decrypt(new int[] { 35068, 154, 157, 144, 143, 153 }), rawColor)) {
            return decrypt_string.decrypt(new int[] { 52702 });
        }
        String color = rawColor;
        try {
            // The parse only validates the string; its result is discarded and the original string
            // is returned on success.
            Color.parseColor(color);
        } catch (Exception e) {
            color = decrypt_string.decrypt(new int[] { 1644, 79, 90, 90, 93, 94, 93, 94, 93, 94 });
        }
        return color;
    }

    private static boolean isColorEnabled(AdData adInfo) {
        SettingsStore store = PluginManager.getInstance().getStore();
        String alias = adInfo.getPlacementId();
        final String settingName = decrypt_string.decrypt(new int[] { 50469, 68, 65, 72, 86 });
        // The setting is read per placement id with SettingIds.DEFAULT_COLOR_SWITCH as the default
        // argument, and only the exact value 1 enables the color.
        return store.getInt(settingName, alias, SettingIds.DEFAULT_COLOR_SWITCH) == 1;
    }

}
