package com.bytedance.sdk.component.io;

/**
 * A source that reads ahead into its own buffer.
 */
public interface BufferedSource extends Source2 {
}
