package com.bytedance.sdk.component.bridge;

/**
 * The converter a host gives the bridge builder.
 */
public interface ConverterConfig extends Serializer {
}
