package com.branolia.impl;

/** Which part of a video ad is cached before the ad is handed on: the video (and HTML) or the companion. */
public enum CacheOrder {
    VIDEO_FIRST,
    COMPANION_FIRST
}
