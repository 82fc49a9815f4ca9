package com.qq.e.comm.plugin.cache5;

/**
 * A web view as the pool and the page code drive it: load a page, go back, and be destroyed once.
 */
interface Browser {
    void loadUrl(String url);

    boolean canGoBack();

    void goBack();

    void destroy();

    boolean isDestroyed();
}
