package com.qq.e.comm.plugin.stats;

/**
 * How a placement loads its ads: the default way or one ad at a time.
 */
public enum AdParams2 {
    DEFAULT, SINGLE
}
