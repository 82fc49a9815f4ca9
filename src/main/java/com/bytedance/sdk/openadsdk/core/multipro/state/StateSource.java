package com.bytedance.sdk.openadsdk.core.multipro.state;

import com.bytedance.sdk.openadsdk.core.interaction.InteractionCallback;

/** The reward page's listener each new reward player is given (its InteractionCallback). */
public interface StateSource extends InteractionCallback {
}
