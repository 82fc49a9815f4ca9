package com.qq.e.dl;

/**
 * Loads the images a template names (URL, file or inline data) for the engine's views.
 */
public interface ViewContext {

    interface Callback {
        void onLoaded(Object source, Object image);

        void onError(String url, int status, Exception e);
    }

    void load(Object from, Callback callback);

    void preload(String url, Callback callback);
}
