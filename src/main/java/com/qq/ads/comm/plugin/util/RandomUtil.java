/*
 * Makes yes/no decisions with a given probability from one shared Random, seeded with the time the
 * class loads; isSampled reads its rate from the settings store.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random(System.currentTimeMillis());

    public static void init() {
    }

    /**
     * 以 hits/total 的概率返回 true
     */
    public static boolean hitRatio(int hits, int total) {
        // Non-positive hits or total gives false, and hits at or above total gives true without a
        // draw. Otherwise nextInt(total) falls in [0, total) and is below hits with probability
        // hits/total.
        return hits > 0 && total > 0 && (hits >= total || random.nextInt(total) < hits);
    }

    public static boolean isSampled() {
        SettingsStore store = PluginManager.getInstance().getStore();
        if (store != null) {
            // The rate is out of 10000 and defaults to 10, so a missing setting samples 10 in
            // 10000 (0.1%); a null store gives false.
            return hitRatio(store.getInt(decrypt_string.decrypt(new int[]{53961,186,172,170,188,187,160,189,176,159,188,165,167,172,187,168,171,160,165,160,189,176,155,172,185,166,187,189}), 10), 10000);
        }
        return false;
    }
}
