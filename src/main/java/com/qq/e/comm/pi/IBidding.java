package com.qq.e.comm.pi;

/**
 * An ad taking part in server bidding; its bid results are reported for it.
 */
public interface IBidding {
}
