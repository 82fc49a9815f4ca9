/*
 * Frame widget that works as a timer driven by playback progress. start and resume turn it on,
 * pause and stop turn it off, and updateProgress forwards positions only while it is on.
 * triggerTimedEvent reads the JSON of the event registered under 12 and walks its array of
 * entries. It turns each entry's time from seconds into milliseconds, capped at the total. When an
 * entry of one fixed type has a time exactly equal to the current position, it finds the widget
 * with the entry's target id under the root widget and makes it visible. getView builds a new
 * UGFrameLayout bound to this widget.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.timer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.frame.FrameWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimerComponent extends FrameWidget {


    public TimerComponent(Context context) {
        super(context);
    }

    @Override
    public UGFrameLayout getView() {
        // Every call builds a new layout rather than reusing one, so each caller gets a different
        // view instance.
        return dispatchDialogEvent();
    }

    public UGFrameLayout dispatchDialogEvent() {
        UGFrameLayout frameLayout = new UGFrameLayout(context);
        // Binding links the layout back to this widget so the two stay associated.
        frameLayout.bindWidget(this);
        return frameLayout;
    }

    public void updateCornerRadii() {

    }

    @Override
    public void render() {
        super.render();
    }

    public void updateContentDescription() {

    }

    public void releaseC() {

    }

    public void releaseA() {

    }

    /** Whether the timer runs: it follows the player's progress only between start/resume and pause/stop. */
    private boolean running;

    /**
     * start and resume set the same flag, as do pause and stop. The timer keeps no position of its
     * own, so the position comes entirely from updateProgress.
     */
    public void start() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    /** The player's progress (ms played, total ms); acted on only while the timer runs. */
    public void updateProgress(long current, long total) {
        if (running) {
            triggerTimedEvent(current, total);
        }
    }

    /**
     * Shows the target widget of each timed entry whose time (seconds, capped at the total) matches the current timer value.
     */
    public void triggerTimedEvent(long timer, long total) {
        // Event 12 must be registered, have a non-null node and carry JSON. If any of these is
        // missing, the method returns quietly.
        if (!hasEvent(12)) {
            return;
        }
        TreeNode treeNode = eventMap.get(12);
        if (treeNode == null) {
            return;
        }
        JSONObject jsonObject = treeNode.getJson();
        if (jsonObject == null) {
            return;
        }
        // typeKey is the field name also read from each entry below to get that entry's type.
        String typeKey = decrypt_string.decrypt(new int[]{
                65403,
                15,
                2,
                11,
                30
        });
        jsonObject.optString(typeKey);

        String child = decrypt_string.decrypt(new int[]{
                21404,
                253,
                255,
                232,
                245,
                243,
                242,
                239
        });

        JSONArray array = jsonObject.optJSONArray(child);
        // A missing or empty entry array ends the call before the loop.
        if (array == null || array.length() <= 0) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            // Entries that are not JSON objects are skipped, and the rest are still checked.
            JSONObject eventObj = array.optJSONObject(i);
            if (eventObj == null) {
                continue;
            }
            String eventType =eventObj.optString(typeKey);
            // Seconds become milliseconds, so 5 becomes 5000. A missing field gives 0 from optInt,
            // so such an entry matches position 0.
            int eventTime = eventObj.optInt(decrypt_string.decrypt(new int[]{
                    51161,
                    169,
                    171,
                    182,
                    190,
                    171,
                    188,
                    170,
                    170
            })) * 1000;
            // An entry later than the media fires at the end instead: with a total of 8000 and a
            // time of 10 s, eventTime becomes 8000.
            if (eventTime > total) {
                eventTime = (int) total;
            }
            // The match is exact, so the entry fires only if a progress update lands on exactly
            // that millisecond. Values such as 4999 or 5001 miss it.
            if (timer == eventTime && TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{
                    49135,
                    128,
                    129,
                    188,
                    135,
                    128,
                    152
            }))) {
                // The target is looked up from the root widget, so it can be anywhere in the tree,
                // not only under this timer.
                BaseWidget rootWidget = findRootView(this);
                String targetId = eventObj.optString(decrypt_string.decrypt(new int[]{
                        11301,
                        75,
                        74,
                        65,
                        64,
                        108,
                        65
                }));
                if (rootWidget != null) {
                    // This class only ever sets the target to VISIBLE and never hides it again.
                    rootWidget.findById(targetId).setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
