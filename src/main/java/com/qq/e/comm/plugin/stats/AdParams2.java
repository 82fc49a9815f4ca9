package com.qq.e.comm.plugin.stats;

/**
 * How a placement loads its ads: the default way or one ad at a time.
 */
public enum AdParams2 {
    DEFAULT, SINGLE;

    /** The load mode as sent with requests (0 default, 1 single). */
    public int getCode() {
        return ordinal();
    }
}
