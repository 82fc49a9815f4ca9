package com.qq.e.comm.plugin.cache5;

import android.webkit.ValueCallback;

/**
 * Runs script in a page; the callback, when given, gets the script's result.
 */
interface ScriptEvaluator {
    void evaluate(String javascript);

    void evaluate(String javascript, ValueCallback<String> callback);
}
