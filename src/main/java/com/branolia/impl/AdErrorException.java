package com.branolia.impl;

/**
 * An {@link AdRequest} entry for an {@link AdSlot}, using the slot's string form as its text.
 */
public class AdErrorException extends AdRequest {

    private final AdSlot cause;

    /**
     * cause must not be null. Its text is taken once here, so later changes to it are not
     * reflected.
     */
    public AdErrorException(AdSlot cause) {

        super(AdType.AD_SLOT, cause.toString());
        this.cause = cause;
    }

    public AdSlot getCause() {

        return cause;
    }

}
