package com.qq.e.comm.plugin.apkinstall;

/**
 * A step whose failure changes how the later steps of the chain run: canSkip lets the following
 * handlers skip the fallback, allowsAll lifts the restriction on them.
 */
interface ConditionalHandler extends Handler2 {
    boolean canSkip();

    boolean allowsAll();
}
