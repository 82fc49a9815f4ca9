/*
 * Builds a Lottie animation view on top of the parent widget and connects it to the widget's data
 * and event handler. Text in the animation is resolved against `jsonData` through
 * `ExpressionResolver`. Clicks and two kinds of animation callbacks are each turned into a
 * `TreeNode` carrying a small `JSONObject` payload and passed to `eventHandler`.
 * `createContentView` returns this configured view, and `bindListeners` later calls `u()` on it
 * only while it is visible. `buildAnimParams` copies one value out of a nested map into the JSON
 * shape that the animation callbacks send.
 */
package com.bytedance.adsdk.lottieview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.adsdk.lottie.TextDelegate;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieWidget2 extends LottieWidget {
    public LottieWidget2(Context context) {
        super(context);
    }

    @Override
    public LottieAnimationView applyTransform() {
        // Starts from the view the parent builds, so its setup is kept, then adds the text
        // delegate and the two listeners on top.
        LottieAnimationView animationView = super.applyTransform();
        animationView.setTextDelegate(new TextDelegate(animationView) {
            @Override
            public String getText(String originText) {
                // `jsonData` is the outer widget's field read at each call rather than captured
                // here, so text resolves against whatever data is bound when a layer asks for it.
                return ExpressionResolver.resolve(originText, jsonData);
            }
        });
        // Each click is logged first; an event is produced only when `eventHandler` is set at the
        // moment of the click.
        animationView.setLottieClicklistener(new LottieAnimationView.f() {
            @Override
            public void u(final String s) {
                final String tag;
                StringBuilder messageBuilder;
                final String messagePrefix;
                // Kept in a local because it is used twice below: once to match `s` and once as
                // the payload value.
                String clickEvent = decrypt_string.decrypt(new int[]{24064, 99, 108, 105, 99, 107, 69, 118, 101, 110, 116});
                messageBuilder = new StringBuilder();
                messagePrefix = decrypt_string.decrypt(new int[]{56595, 127, 124, 103, 103, 122, 118, 51, 127, 114, 106, 118, 97, 51, 112, 127, 122, 112, 120, 118, 119, 63, 51, 118, 127, 93, 114, 126, 118, 41, 51});
                messageBuilder.append(messagePrefix);
                messageBuilder.append(s);
                tag = decrypt_string.decrypt(new int[]{50097, 229, 252, 212, 156, 156, 156, 156, 156, 156, 156});
                String message = messageBuilder.toString();
                Log.d(tag, message);
                // With no handler the click goes no further than the log.
                if (eventHandler != null) {
                    TreeNode node = new TreeNode();
                    // Click nodes use index 1, while the animation callbacks below use 19 and 20,
                    // so the handler can tell the sources apart.
                    node.setIndex(1);
                    node.setOwner(LottieWidget2.this);
                    try {
                        JSONObject json = new JSONObject();
                        // This flag is set to true on every click payload, whatever `s` is.
                        json.put(decrypt_string.decrypt(new int[]{27138, 110, 109, 118, 118, 107, 103, 71, 116, 103, 108, 118}), true);
                        // If `s` equals the first constant, the type field gets a different fixed
                        // string. If `s` equals `clickEvent`, the field echoes `clickEvent`. For
                        // any other `s` the type key is left out, but the node is still sent.
                        if (TextUtils.equals(decrypt_string.decrypt(new int[]{19933, 158, 142, 151, 158, 145, 146, 142, 152}), s)) {
                            json.put(decrypt_string.decrypt(new int[]{36126, 106, 103, 110, 123}), decrypt_string.decrypt(new int[]{21215, 188, 179, 176, 172, 186}));
                        } else if (TextUtils.equals(clickEvent, s)) {
                            json.put(decrypt_string.decrypt(new int[]{36126, 106, 103, 110, 123}), clickEvent);
                        }
                        node.setJson(json);
                        eventHandler.onEvent(node, LottieWidget2.this, LottieWidget2.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        // The two callbacks `u` and `f` have the same shape and differ only in the log text and
        // the node index, 19 or 20.
        animationView.setLottieAnimListener(new LottieAnimationView.u() {
            @Override
            public void u(Map<String, Object> map) {
                Log.d(decrypt_string.decrypt(new int[]{23174, 210, 203, 227, 171, 171, 171, 171, 171, 171, 171}), decrypt_string.decrypt(new int[]{30913, 173, 174, 181, 181, 168, 164, 225, 177, 173, 160, 184, 225, 178, 181, 160, 179, 181, 237, 225, 172, 160, 177, 251, 225}) + map);
                TreeNode node = new TreeNode();
                node.setIndex(19);
                node.setOwner(LottieWidget2.this);
                try {
                    // A null result means the map lacked the expected nested entry. In that case
                    // nothing is dispatched, even though the node was already built.
                    JSONObject data = buildAnimParams(map);
                    // The event is sent only when both a payload and a handler exist.
                    if (data == null || eventHandler == null) return;
                    JSONObject json = new JSONObject();
                    json.put(decrypt_string.decrypt(new int[]{38156, 96, 99, 120, 120, 101, 105, 73, 122, 105, 98, 120}), true);
                    // The payload from `buildAnimParams` is nested under its own key beside the
                    // flag.
                    json.put(decrypt_string.decrypt(new int[]{34483, 210, 221, 218, 222, 246, 197, 214, 221, 199}), data);
                    node.setJson(json);
                    eventHandler.onEvent(node, LottieWidget2.this, LottieWidget2.this);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void f(Map<String, Object> map) {
                Log.d(decrypt_string.decrypt(new int[]{8996, 112, 105, 65, 9, 9, 9, 9, 9, 9, 9}), decrypt_string.decrypt(new int[]{44152, 20, 23, 12, 12, 17, 29, 88, 8, 20, 25, 1, 88, 29, 22, 28, 84, 88, 21, 25, 8, 66, 88}) + map);
                TreeNode node = new TreeNode();
                // Same as `u` above except for index 20.
                node.setIndex(20);
                node.setOwner(LottieWidget2.this);
                try {
                    JSONObject data = buildAnimParams(map);
                    if (data == null || eventHandler == null) return;
                    JSONObject json = new JSONObject();
                    json.put(decrypt_string.decrypt(new int[]{27528, 228, 231, 252, 252, 225, 237, 205, 254, 237, 230, 252}), true);
                    json.put(decrypt_string.decrypt(new int[]{43757, 140, 131, 132, 128, 168, 155, 136, 131, 153}), data);
                    node.setJson(json);
                    eventHandler.onEvent(node, LottieWidget2.this, LottieWidget2.this);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

        });
        return animationView;
    }

    @Override
    public View createContentView() {
        // Because the content view is always this Lottie view, `bindListeners` can cast
        // `contentView` to `LottieAnimationView`.
        return applyTransform();
    }

    @Override
    protected void bindListeners() {
        // Before the content view exists there is nothing to start.
        if (contentView != null) {
            LottieAnimationView view1 = (LottieAnimationView) contentView;
            if (view1.getVisibility() == View.VISIBLE) {
                // Called only while the view is `VISIBLE`; a hidden or gone view is left
                // untouched.
                view1.u();
            }
        }
    }


    /**
     * 构建动画参数
     *
     * @return 参数
     */
    private JSONObject buildAnimParams(Map<String, Object> map) {
        // Reads `map[lottieData]` as a nested map and returns `{lottieData: {lottieValue:
        // nested[lottieValue]}}`, dropping every other nested key. For example, `{D: {V: 5, X:
        // 1}}` gives `{D: {V: 5}}`. If the nested map has no `lottieValue`, org.json's `put` with
        // null removes the key, giving `{D: {}}`.
        String lottieValue = decrypt_string.decrypt(new int[]{22637, 5, 9});
        String lottieData = decrypt_string.decrypt(new int[]{55818, 102, 101, 126, 126, 99, 111, 85, 104, 107, 105, 97});

        try {
            // A null map or a missing entry falls through to return null.
            if (map != null && map.get(lottieData) != null) {
                Map<String, Object> value = (Map<String, Object>) map.get(lottieData);
                if (value != null) {
                    JSONObject jsonObjectValue = new JSONObject();
                    jsonObjectValue.put(lottieValue, value.get(lottieValue));
                    JSONObject data = new JSONObject();
                    data.put(lottieData, jsonObjectValue);
                    return data;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }


}
