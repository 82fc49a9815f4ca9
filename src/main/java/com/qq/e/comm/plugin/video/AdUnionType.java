package com.qq.e.comm.plugin.video;

/**
 * The player an ad's video plays with: the system MediaPlayer on a TextureView (DEFAULT_TYPE), or
 * the template engine's player (SUPPORTED_TYPE), the one that supports the ad's video flags.
 */
public enum AdUnionType {
    DEFAULT_TYPE,
    SUPPORTED_TYPE
}
