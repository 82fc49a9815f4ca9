package com.bytedance.sdk.openadsdk.core.interaction.model;

/**
 * One segment of an interactive video: its kind, where it starts and how long it runs (ms), and its
 * place in the segment list. AdSlotParams writes these four values out per segment.
 */
public class VideoSegment {
    public int type;
    public long start;
    public long duration;
    public int index;
}
