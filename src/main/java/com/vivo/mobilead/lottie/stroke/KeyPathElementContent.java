package com.vivo.mobilead.lottie.stroke;

import com.vivo.mobilead.lottie.model.KeyPath;
import com.vivo.mobilead.lottie.value.ValueCallback;

import java.util.List;

/**
 * A content a key path can reach, whose properties value callbacks can take over.
 */
public interface KeyPathElementContent {
    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void addValueCallback(T property, ValueCallback<T> callback);
}
