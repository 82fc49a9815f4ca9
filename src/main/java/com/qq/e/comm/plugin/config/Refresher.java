/*
 * A Runnable that passes its RemoteConfigManager to gdtadv entry 575 whenever it runs.
 */
package com.qq.e.comm.plugin.config;

import yaq.gdtadv;

class Refresher implements Runnable {

    final RemoteConfigManager manager;

    Refresher(RemoteConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        gdtadv.getVresult(575, 1, manager);
    }
}
