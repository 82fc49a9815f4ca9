package com.qq.e.comm.plugin.stats;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

/**
 * The extra touch padding (px) around the close buttons of full screen ads, set per placement in
 * the settings (0 when none). The same padding applies to all four sides.
 */
public class PaddingConfig {

    public enum PaddingType {
        FULL_SCREEN("fs_close_padding"),
        END_CARD("end_card_padding"),
        END_CARD_CLOSE("end_card_close_padding");

        final String key;

        PaddingType(String key) {
            this.key = key;
        }
    }

    public static class PaddingInfo {
        public final int value;
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        PaddingInfo(int value) {
            this.value = value;
            this.left = value;
            this.top = value;
            this.right = value;
            this.bottom = value;
        }
    }

    public static PaddingInfo obtain(PaddingType type, AdInfo2 ad) {
        SettingsStore store = PluginManager.getInstance().getStore();
        int value = store == null ? 0 : store.getInt(type.key, ad == null ? null : ad.getPosId(), 0);
        return new PaddingInfo(Math.max(value, 0));
    }

    public static PaddingInfo getPadding(PaddingType type, AdInfo2 ad) {
        return obtain(type, ad);
    }
}
