package com.branolia.impl;

/**
 * Gives a kept value's next value from its current one (null when there is none yet).
 */
public interface ValueMerger {
    Object merge(Object current);
}
