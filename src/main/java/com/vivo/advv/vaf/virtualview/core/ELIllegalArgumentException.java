package com.vivo.advv.vaf.virtualview.core;

/**
 * Thrown when a template or the data bound to it cannot be used.
 */
public class ELIllegalArgumentException extends IllegalArgumentException {
    public ELIllegalArgumentException(String message) {
        super(message);
    }
}
