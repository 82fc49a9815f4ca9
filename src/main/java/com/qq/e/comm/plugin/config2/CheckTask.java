/*
 * When run, checks whether the loader has a config URL yet. Only if it is empty does it apply a
 * fixed value through fetchValue and then stop loading; otherwise it does nothing.
 */
package com.qq.e.comm.plugin.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

class CheckTask implements Runnable {
    final ConfigLoader loader;

    CheckTask(ConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(ConfigLoader.getConfigUrl(loader))) {
            ConfigLoader.fetchValue(loader, decrypt_string.decrypt(new int[]{50721, 73, 85, 85, 81, 82, 27, 14, 14, 82, 70,
                    15, 88, 77, 73, 70, 77, 78, 67, 64, 77, 15, 66, 78, 76}));
            ConfigLoader.stopLoading(loader);
        }
    }
}
