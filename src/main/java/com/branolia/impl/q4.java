package com.branolia.impl;

import com.branolia.mediation.MaxError;

/**
 * Told the outcome of one signal collection: b(signal) when the adapter gave one, a(error) when
 * it did not.
 */
public interface q4 {
    void a(MaxError error);

    void b(String signal);
}
