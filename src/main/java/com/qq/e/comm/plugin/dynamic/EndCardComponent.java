/*
 * Runs an end card whose group view starts hidden and that becomes ready once playback passes a
 * configured number of seconds. Attributes applied through setProperty supply the ad object, the
 * threshold, progress values, a state code and the data choices. checkThreshold sets
 * thresholdReached once and sends an enabled result, and loadVideo does nothing until then. The
 * random per-instance swapped flag is read by selectItem, handleEvent and onBind, so the two data
 * slots, the two end events and the bound key always swap together. EndCardView sends a disabled
 * result from the activity tracker's background callback.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.video.AdResult;
import com.qq.ads.comm.plugin.util.ActivityTracker2;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.event.CompletionListener;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.layout.group.GroupNode;
import com.qq.e.dl.node.layout.group.GroupView;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.Value;
import com.qq.e.dl.value.ValueConverter;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group node built by Factory. Its state is filled in by attribute calls and then pushed to the
 * view in onBind.
 */
@Deprecated
public class EndCardComponent extends GroupNode {

    /**
     * Lets the dynamic layout engine build this component for a given context. Each call returns a
     * new instance.
     */
    public static class Factory implements Component.Factory {
        @Override
        public Component create(DynamicContext context) {
            return new EndCardComponent(context);
        }
    }

    /**
     * Shared by all instances. It draws the swapped flag, the item picked from an array and the
     * option picked from a secondary array.
     */
    private static final Random RANDOM = new Random();

    private AdInfo2 adData;

    private JSONObject data;

    /**
     * Threshold in whole seconds, compared against playedMillis / 1000. While it is null,
     * checkThreshold never fires.
     */
    private Integer threshold;
    /**
     * Goes from false to true at most once and is never reset, so the enabled result is sent at
     * most once per instance.
     */
    private boolean thresholdReached = false;

    /**
     * Fixed when the instance is constructed and true in roughly half of all instances. Everything
     * that swaps reads this same value.
     */
    private final boolean swapped = RANDOM.nextBoolean();

    public EndCardComponent(DynamicContext context) {
        super(context);
    }

    @Override
    protected GroupView createView(final DynamicContext context) {
        EndCardView view = new EndCardView(context.getContext());
        // The view is created hidden, and nothing in this class makes it visible.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected boolean applyAttribute(String property, ParamValue value) {
        return setProperty(property, value);
    }

    /**
     * Matches the property name by hashCode first and then by equals, so a different string with
     * the same hash still gets -1. The index numbers do not follow the order of the cases. Any
     * name not matched here goes to super.applyAttribute, and its result is returned.
     */
    protected boolean setProperty(String property, ParamValue value) {
        int index;
        switch (property.hashCode()) {
            case -1169023802:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{8606, 255, 250, 211, 241, 250, 251, 242})) ? 0 : -1;
                break;
            case -338830486:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{19280, 35, 56, 63, 39, 4, 57, 61, 53})) ? 1 : -1;
                break;
            case 1572:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{3004, 141, 137})) ? 3 : -1;
                break;
            case 3076010:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{50039, 19, 22, 3, 22})) ? 4 : -1;
                break;
            case 1611883964:
                index = property.equals(com.common.decrypt_string.decrypt(new int[]{3892, 66, 93, 80, 81, 91, 100, 88, 85, 77, 96, 93, 89, 81})) ? 2 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                // The cast throws ClassCastException if the value holds an object of another type.
                adData = (AdInfo2) value.getObject();
                break;
            case 1:
                threshold = value.getInt();
                break;
            case 2:
                // The value here is played time in milliseconds. It is converted to seconds in
                // checkThreshold.
                checkThreshold(value.getInt());
                break;
            case 3:
                // A state of 0 pauses, and 2 asks to load, which only takes effect after the
                // threshold is reached. Any other value is passed straight to setState.
                int state = value.getInt();
                if (state == 0) {
                    pauseVideo();
                } else if (2 == state) {
                    loadVideo();
                } else {
                    setState(state);
                }
                break;
            case 4:
                try {
                    // If selection throws, the exception is swallowed and data keeps its previous
                    // value. An empty array or an unsupported type sets data to null, and then
                    // onBind skips the update.
                    this.data = selectItem(value.getObject());
                } catch (Exception e) {

                }
                break;
            default:
                return super.applyAttribute(property, value);
        }
        return true;
    }

    private void loadVideo() {
        // While state is already 2, repeated load requests do nothing. In the foreground, state
        // becomes 2 only when the triggered action calls back. In the background, the event is
        // dispatched without a callback and state is set to 2 immediately.
        if (thresholdReached && getState() != 2) {
            boolean foreground = ActivityTracker2.getInstance().isForeground();
            String actionKey = com.common.decrypt_string.decrypt(new int[]{16990, 58, 55, 45, 51, 55, 45, 45, 14, 49, 46, 43, 46});
            if (foreground) {
                host.triggerWithCallback(actionKey, new CompletionListener() {
                    @Override
                    public void onComplete(String s) {
                        setState(2);
                        // The player is found by view tag under the host's root view. A missing
                        // view or a null play state skips the resume, but state stays 2.
                        PlayerContract.EventHandler ec = (PlayerContract.EventHandler) host.getRootView().findViewWithTag(com.common.decrypt_string.decrypt(new int[]{41419, 140, 143, 159, 143, 135, 157, 162, 175, 174, 164, 157, 162, 174, 188}));
                        if (null != ec) {
                            AdResult adResult = ec.getPlayState();
                            if (null != adResult) {
                                adResult.play();
                            }
                        }
                    }
                });
            } else {
                host.dispatchEvent(actionKey, null);
                setState(2);
            }
        }
    }

    private void pauseVideo() {
        // Sends report 1403020 with sub-code 0. The close, finish and click handlers use sub-codes
        // 3, 1 and 2 with the same report id.
        com.qq.e.comm.plugin.cache3.ReportManager.report(1403020, ReportParams.from(adData), Integer.valueOf(0));

        host.dispatchEvent(com.common.decrypt_string.decrypt(new int[]{52670, 205, 214, 209, 201, 238, 209, 206, 203, 206}), null);
        // The pause is applied only if a tagged player with a play state exists. setState(0) runs
        // either way.
        PlayerContract.EventHandler ec = (PlayerContract.EventHandler) host.getRootView().findViewWithTag(com.common.decrypt_string.decrypt(new int[]{13302, 177, 178, 162, 178, 186, 160, 159, 146, 147, 153, 160, 159, 147, 129}));
        if (null != ec) {
            AdResult adResult = ec.getPlayState();
            if (null != adResult) {
                adResult.pause();
            }
        }
        setState(0);
    }

    /**
     * Picks one JSON object and fills two pairs of slots in it. Given an array, it takes a random
     * element, so for 3 elements nextInt(3) gives index 0, 1 or 2. An empty array, null, or any
     * other type returns null. The chosen object is changed in place, not copied.
     */
    private JSONObject selectItem(Object choices) throws Exception {
        if (null == choices) return null;
        JSONObject item = null;

        if (choices instanceof JSONArray) {
            final JSONArray array = (JSONArray) choices;
            final int numChoices = array.length();
            if (numChoices <= 0) return null;
            // optJSONObject returns null for an element that is not an object. The opt call below
            // then throws, and setProperty swallows that.
            item = array.optJSONObject(RANDOM.nextInt(numChoices));
        } else if (choices instanceof JSONObject) {
            item = (JSONObject) choices;
        } else {
            return null;
        }

        final String primaryKey = com.common.decrypt_string.decrypt(new int[]{57405, 82, 79, 84, 90, 84, 83, 126, 82, 79, 79, 88, 94, 73});
        Object primary = item.opt(primaryKey);
        final String primaryFallbackKey = com.common.decrypt_string.decrypt(new int[]{9125, 198, 202, 215, 215, 192, 198, 209, 234, 213, 209, 204, 202, 203});
        // When the primary key is absent, the fallback key's value is used and copied under the
        // primary key. JSONObject.put with a null value removes the key instead.
        if (null == primary) {
            primary = item.opt(primaryFallbackKey);
            item.put(primaryKey, primary);
        }

        final String secondaryKey = com.common.decrypt_string.decrypt(new int[]{43841, 46, 51, 40, 38, 40, 47, 4, 51, 51, 46, 51});
        Object secondary = item.opt(secondaryKey);
        final String secondaryFallbackKey = com.common.decrypt_string.decrypt(new int[]{56139, 46, 57, 57, 36, 57, 4, 59, 63, 34, 36, 37, 56});
        if (null == secondary) {
            secondary = item.opt(secondaryFallbackKey);
            item.put(secondaryKey, secondary);
        }

        // An array of options is reduced to one random element, so 4 options give an index from 0
        // to 3. An empty array becomes a fixed one-character string.
        if ((secondary instanceof JSONArray)) {
            final JSONArray options = (JSONArray) secondary;
            final int numOptions = options.length();
            secondary = (numOptions == 0) ? com.common.decrypt_string.decrypt(new int[]{11719}) : options.opt(RANDOM.nextInt(numOptions));
        }

        // When swapped, the primary value goes under the secondary fallback key and the secondary
        // value under the primary fallback key. This matches the event swap in handleEvent and the
        // key choice in onBind.
        if (swapped) {
            item.put(primaryFallbackKey, secondary);
            item.put(secondaryFallbackKey, primary);
        } else {
            item.put(primaryFallbackKey, primary);
            item.put(secondaryFallbackKey, secondary);
        }

        return item;
    }

    /**
     * Builds an object holding one inner args object with a state entry: 0 when enabled, 2
     * otherwise. With an empty or null key, the object is applied to the component through update.
     * Otherwise args also gets key set to 0 for a true flag or 2 for false, and the object is
     * dispatched to the event target instead. For example, enabled=false with a key and flag=true
     * dispatches state 2 and key 0.
     */
    private static void sendResult(Component component, boolean enabled, String key, boolean flag) {
        final JSONObject json = new JSONObject();
        try {
            final JSONObject args = new JSONObject();
            json.put(com.common.decrypt_string.decrypt(new int[]{46365, 121, 113, 84, 115, 123, 114}), args);
            final int state = enabled ? 0 : 2;
            args.put(com.common.decrypt_string.decrypt(new int[]{43209, 185, 166, 185, 188, 185, 159, 160, 186}), state);
            if (TextUtils.isEmpty(key)) {
                component.update(json);
                return;
            }
            args.put(key, flag ? 0 : 2);
            component.getEventTarget().dispatch(json);
        } catch (JSONException e) {
            // never happen
        }
    }

    private void onClosed(JSONObject detail) {
        com.qq.e.comm.plugin.cache3.ReportManager.report(1403020, ReportParams.from(adData), Integer.valueOf(3));
        // A null key sends the disabled state through update rather than as an event.
        sendResult(this, false, null, false);
    }

    private void onAdClicked(JSONObject detail) {
        com.qq.e.comm.plugin.cache3.ReportManager.report(1403020, ReportParams.from(adData), Integer.valueOf(2));
        if (detail != null) {
            // Stores the played seconds from the detail. optInt gives 0 when the field is missing.
            com.qq.e.comm.plugin.fs.launch.PlayDurationCache.setPlayedSeconds(detail.optInt(com.common.decrypt_string.decrypt(new int[]{65493, 167, 176, 177, 160, 182, 176, 129, 188, 184, 176, 147, 186, 167, 147, 180, 188, 185})));
        }
        host.dispatchEvent(com.common.decrypt_string.decrypt(new int[]{6540, 255, 228, 227, 251, 201, 254, 254, 227, 254, 216, 229, 252}), null);
        // Dispatches state 2 together with a named flag set to 0.
        sendResult(this, false, com.common.decrypt_string.decrypt(new int[]{31771, 126, 105, 105, 116, 105, 79, 114, 107, 77, 114, 104}), true);
    }

    private void onFinished(JSONObject detail) {
        com.qq.e.comm.plugin.cache3.ReportManager.report(1403020, ReportParams.from(adData), Integer.valueOf(1));
        if (detail != null) {
            // Same pattern as onAdClicked, but it reads a different detail field and uses
            // different event and key names.
            com.qq.e.comm.plugin.fs.launch.PlayDurationCache.setPlayedSeconds(detail.optInt(com.common.decrypt_string.decrypt(new int[]{24859, 105, 126, 127, 110, 120, 126, 127, 79, 114, 118, 126})));
        }

        host.dispatchEvent(com.common.decrypt_string.decrypt(new int[]{36335, 156, 135, 128, 152, 172, 128, 157, 157, 138, 140, 155, 187, 134, 159}), null);
        sendResult(this, false, com.common.decrypt_string.decrypt(new int[]{33425, 242, 254, 227, 227, 244, 242, 229, 197, 248, 225, 199, 248, 226}), true);
    }

    private void checkThreshold(int playedMillis) {
        // Integer division truncates. With threshold 5, 4999 ms gives 4 and does not fire, while
        // 5000 ms gives 5 and fires, only the first time.
        if (!thresholdReached && null != threshold && playedMillis / 1000 >= threshold) {
            thresholdReached = true;
            sendResult(this, true, null, false);
        }
    }

    @Override
    public void handleEvent(String eventName, JSONObject detail) {
        int index;
        switch (eventName.hashCode()) {
            case -1936979796:
                index = eventName.equals(com.common.decrypt_string.decrypt(new int[]{20113, 225, 254, 225, 228, 225, 210, 253, 254, 226, 244})) ? 0 : -1;
                break;
            case -155481098:
                index = eventName.equals(com.common.decrypt_string.decrypt(new int[]{2944, 240, 239, 240, 245, 240, 211, 245, 227, 227, 229, 229, 228})) ? 1 : -1;
                break;
            case 158711817:
                index = eventName.equals(com.common.decrypt_string.decrypt(new int[]{34094, 94, 65, 94, 91, 94, 104, 79, 71, 66, 75, 74})) ? 2 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                onClosed(detail);
                break;
            case 1:
                if (swapped) {
                    onAdClicked(detail);
                    break;
                }
                onFinished(detail);
                break;
            case 2:
                if (!swapped) {
                    onAdClicked(detail);
                    break;
                }
                onFinished(detail);
                break;
            default:
                super.handleEvent(eventName, detail);
                break;
        }
    }

    @Override
    protected void onBind() {
        if (data != null) {
            String key = null;
            if (swapped) {
                key = com.common.decrypt_string.decrypt(new int[]{1991, 162, 181, 181, 168, 181, 136, 183, 179, 174, 168, 169, 180});
            } else {
                key = com.common.decrypt_string.decrypt(new int[]{41300, 55, 59, 38, 38, 49, 55, 32, 27, 36, 32, 61, 59, 58});
            }
            Object obj = data.opt(key);
            if (obj != null) {
                Value converter = ValueConverter.toValue(obj);
                // adData must be set by this point, because toJson is called on it directly.
                Object converted = converter.evaluate(adData.toJson());
                if (converted != null) {
                    try {
                        data.put(key, converted);
                    } catch (JSONException e) {
                    }
                }
            }
            update(new JsonWrapper().put(com.common.decrypt_string.decrypt(new int[]{10281, 77, 69, 96, 71, 79, 70}), data).getJson());
        }

        super.onBind();
    }

    /**
     * View for the end card. It listens to the activity tracker only while attached to a window.
     */
    static class EndCardView extends GroupView {

        private final ActivityTracker2.Listener screenListener = new ActivityTracker2.Listener() {
            @Override
            public boolean shouldRemoveOnForeground() {
                // Returning false keeps the listener registered after the app returns to the
                // foreground.
                return false;
            }

            @Override
            public boolean shouldRemoveOnBackground() {
                // Sends a disabled result each time the app goes to the background, and returns
                // false so the listener stays registered.
                sendResult(component, false, null, false);
                return false;
            }
        };

        public EndCardView(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Registers on attach and unregisters on detach, so the tracker holds the listener
            // only while the view is in a window.
            ActivityTracker2.getInstance().addListener(screenListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            ActivityTracker2.getInstance().removeListener(screenListener);
        }
    }
}
