package com.bytedance.sdk.component.io;

/**
 * A sink that collects writes in its own buffer before passing them on.
 */
public interface BufferedSink2 extends Sink {
}
