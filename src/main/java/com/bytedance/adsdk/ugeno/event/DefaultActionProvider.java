/*
 * Supplies the three built-in touch and timer action factories. Each factory is keyed by a fixed
 * type string, and its create method builds a new handler bound to the given Context.
 */
package com.bytedance.adsdk.ugeno.event;

import android.content.Context;

import com.bytedance.adsdk.ugeno.event.touch.Action;
import com.bytedance.adsdk.ugeno.event.touch.SwipeTouchHandler;
import com.bytedance.adsdk.ugeno.event.touch.TimerHandler;
import com.bytedance.adsdk.ugeno.event.touch.TouchAction;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionProvider implements ActionProvider {
    @Override
    public List<ActionFactory> provideActions() {

        // The factories are added in order: swipe, touch, then timer. Each create call returns a
        // fresh instance, so no handler is shared between callers.
        List<ActionFactory> actions = new ArrayList<>();

        actions.add(new ActionFactory(decrypt_string.decrypt(new int[]{44128,19,12,9,4,5})) {
            @Override
            public Action create(Context context) {
                return new SwipeTouchHandler(context);
            }
        });

        actions.add(new ActionFactory(decrypt_string.decrypt(new int[]{48007,243,230,247})) {
            @Override
            public Action create(Context context) {
                return new TouchAction(context);
            }
        });

        actions.add(new ActionFactory(decrypt_string.decrypt(new int[]{55036,136,149,145,153,142})) {
            @Override
            public Action create(Context context) {
                return new TimerHandler(context);
            }
        });

        return actions;
    }
}
