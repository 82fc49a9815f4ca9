package com.qq.e.comm.plugin.fs.floating.resource;

/**
 * Images of the floating countdown, as base64 text.
 */
public final class FloatingImages {
    /** The countdown icon; its data is not in the tree (an empty text decodes to no bitmap). */
    public static final String ICON = "";

    private FloatingImages() {
    }
}
