/*
 * Resets the ad download controller, disables the loader, then asks it to schedule the next
 * refresh, in that order.
 */
package com.qq.e.comm.plugin.config2;

class RefreshTask implements Runnable {
    final ConfigLoader loader;

    RefreshTask(ConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        AdDownloadController2.getInstance().reset();
        loader.setEnabled(false);
        ConfigLoader.scheduleRefresh(loader);
    }
}
