/*
 * Creates a new HardwareRenderer; the two preparation hooks do nothing.
 */
package com.branolia.impl;

import android.graphics.HardwareRenderer;

public final class RendererFactory {
    public static HardwareRenderer create() {
        return new HardwareRenderer();
    }

    public static void prepare() {}

    public static void prepareFallback() {}
}
