/*
 * When notified that loading has completed, clears the loader's flag for the category it was
 * created with.
 */
package com.qq.e.comm.plugin.config2;

class RetryListener implements ConfigLoader.Listener {
    final ConfigLoader loader;
    final int category;

    RetryListener(ConfigLoader loader, int category) {
        this.loader = loader;
        this.category = category;
    }

    @Override
    public void onComplete() {
        ConfigLoader.setFlag(loader, category, false);
    }
}
