package com.qq.e.comm.plugin.nativeadunified;

import com.qq.e.comm.plugin.nativeadunified.interaction.InteractionCallback;

/**
 * What a native ad view's touch listener reports to: the interaction callback the host set, if
 * any.
 */
public class ActivityTracker {
    public InteractionCallback interactionCallback;
}
