package com.branolia.mediation.adapter;

import com.branolia.impl.mediation.MaxErrorImpl;

/**
 * An error an adapter reports: the SDK code plus the network's own code and message.
 */
public class MaxAdapterError extends MaxErrorImpl {

    public static final MaxAdapterError NO_FILL = new MaxAdapterError(204, "No Fill");
    public static final MaxAdapterError INVALID_CONFIGURATION = new MaxAdapterError(-5202, "Invalid Configuration");
    public static final MaxAdapterError UNSPECIFIED = new MaxAdapterError(-5200, "Unspecified Error");

    public MaxAdapterError(int code, String message) {
        super(code, message);
    }

    public MaxAdapterError(MaxAdapterError base, int networkCode, String networkMessage) {
        super(base.getCode(), base.getMessage(), networkCode, networkMessage);
    }
}
