/*
 * Turns a JSON layout description into a LayoutNode (type, weight, duration, start time, name) and
 * a list of ChildNode entries (id, width, height, x, delay, padding and text fields).
 * parse(String) builds a JSONObject and passes it to parseNode with no parent object. When a
 * parent object is given, JsonStrings.merge is called with it and each child object before that
 * child is parsed. Start time and child delay go through ExpressionResolver against the widget's
 * JSON data, so they can be expressions over bound data. For some child types, height and x are
 * read as colors or converted from dp to px using the context of the widget's view.
 */
package com.bytedance.adsdk.ugeno.animation2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.util.AttributeParser;
import com.bytedance.adsdk.ugeno.util.DimensionUtils;
import com.bytedance.adsdk.ugeno.util.DrawableParser;
import com.bytedance.adsdk.ugeno.util.JsonStrings;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutNode {
    private String type;
    /**
     * Holds -1 when the weight string equals a fixed keyword, the parsed float otherwise, and 0
     * when the string is missing or not a number.
     */
    private float weight;
    private List<ChildNode> children;
    private long duration;
    private long startTime;
    private String name;

    public String getType2() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWeight() {
        return weight;
    }

    /**
     * Stays null unless the source JSON has a child array, so callers must check for null before
     * iterating.
     */
    public List<ChildNode> getChildren() {
        return children;
    }

    public void setChildren(List<ChildNode> children) {
        this.children = children;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null for null or empty text and for text that is not a valid JSON object; the parse
     * error is printed, not thrown.
     */
    public static LayoutNode parse(String content, BaseWidget baseWidget) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject object;
        try {
            object = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return parse(object, baseWidget);
    }

    public static LayoutNode parse(JSONObject node, BaseWidget baseWidget) {
        return parseNode(node, null, baseWidget);
    }


    /**
     * Both parse overloads end here with parentNode null, so the merge step below only runs for
     * callers that pass a parent object directly; baseWidget must be non-null because its JSON
     * data is read for the start time.
     */
    public static LayoutNode parseNode(JSONObject node, JSONObject parentNode, BaseWidget baseWidget) {
        if (node == null) {
            return null;
        }
        LayoutNode layoutNode = new LayoutNode();
        layoutNode.setType(node.optString(decrypt_string.decrypt(new int[]{8258 ,45 ,48 ,38 ,39 ,48 ,43 ,44 ,37})));
        String weightStr = node.optString(decrypt_string.decrypt(new int[]{34312 ,100 ,103 ,103 ,120}));
        // The keyword check runs before parsing, so the marker value -1 never depends on
        // Float.parseFloat.
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{37924 ,77 ,74 ,66 ,77 ,74 ,77 ,80 ,65}), weightStr)) {
            layoutNode.setWeight(-1);
        } else {
            try {
                float weight = Float.parseFloat(weightStr);
                layoutNode.setWeight(weight);
            } catch (NumberFormatException e) {
                // optString gives "" for a missing key, and parseFloat throws on it, so an absent
                // weight ends up as 0, as does text such as "abc"; "1.5" gives 1.5.
                layoutNode.setWeight(0);
            }
        }

        // optLong falls back to 0 when the key is missing or not numeric.
        layoutNode.setDuration(node.optLong(decrypt_string.decrypt(new int[]{18310 ,226 ,243 ,244 ,231 ,242 ,239 ,233 ,232}), 0));
        String startTimeExp = node.optString(decrypt_string.decrypt(new int[]{61845 ,230 ,225 ,244 ,231 ,225 ,209 ,240 ,249 ,244 ,236}));
        // The raw string may be an expression; it is resolved against the widget's JSON data
        // before being turned into a long.
        String startTime = ExpressionResolver.resolve(startTimeExp, baseWidget.getJsonData());
        // The 0 passed here is the fallback for a start time that does not resolve to a number.
        layoutNode.setStartTime(AttributeParser.parseLong(startTime, 0));
        layoutNode.setName(node.optString(decrypt_string.decrypt(new int[]{1626 ,54 ,53 ,53 ,42 ,23 ,53 ,62 ,63})));


        // Without this array the node keeps null children rather than an empty list.
        JSONArray array = node.optJSONArray(decrypt_string.decrypt(new int[]{48190 ,95 ,80 ,87 ,83 ,95 ,74 ,81 ,76 ,77}));
        if (array != null) {
            List<ChildNode> children = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject yields null for entries that are not objects, and ChildNode.parse
                // returns null for them, so the list can hold null entries.
                JSONObject child = array.optJSONObject(i);
                if (parentNode != null) {
                    JsonStrings.merge(parentNode, child);
                }

                children.add(ChildNode.parse(child, baseWidget));
            }
            layoutNode.setChildren(children);
        }

        return layoutNode;
    }


    /**
     * Depending on type, height and x hold a parsed color stored as a float, pixel values
     * converted from dp, or the raw numbers from JSON.
     */
    public static class ChildNode {
        private long id;
        private String type;
        private float x;
        private float width;
        private float height;
        private long delay;
        /**
         * Left null unless the JSON padding array has at least one entry.
         */
        private float[] padding;
        private String value;
        private String content;
        private String hint;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getDelay() {
            return delay;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float[] getPadding() {
            return padding;
        }

        public void setPadding(float[] padding) {
            this.padding = padding;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        /**
         * Returns null for a null object. The branch taken for height and x depends on the type
         * string and on whether the widget has a view to supply a Context.
         */
        public static ChildNode parse(JSONObject child, BaseWidget baseWidget) {
            if (child == null) {
                return null;
            }
            ChildNode node = new ChildNode();
            node.setId(child.optLong(decrypt_string.decrypt(new int[]{26745 ,29 ,12 ,11 ,24 ,13 ,16 ,22 ,23})));
            String width = child.optString(decrypt_string.decrypt(new int[]{28569 ,245 ,246 ,246 ,233}));
            // Same marker rule as the layout weight: the keyword gives -1, a number is parsed,
            // anything else becomes 0.
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{24503 ,222 ,217 ,209 ,222 ,217 ,222 ,195 ,210}), width)) {
                node.setWidth(-1);
            } else {
                try {
                    node.setWidth(Float.parseFloat(width));
                } catch (NumberFormatException exception) {
                    node.setWidth(0);
                }
            }

            node.setValue(child.optString(decrypt_string.decrypt(new int[]{2231 ,219 ,216 ,216 ,199 ,250 ,216 ,211 ,210})));
            node.setType(child.optString(decrypt_string.decrypt(new int[]{54786 ,118 ,123 ,114 ,103})));
            // The hint is only read for this one type; for every other type it stays null.
            if (TextUtils.equals(node.getType(), decrypt_string.decrypt(new int[]{9250 ,80 ,75 ,82 ,82 ,78 ,71}))) {
                node.setHint(child.optString(decrypt_string.decrypt(new int[]{52868 ,246 ,237 ,244 ,244 ,232 ,225 ,199 ,235 ,232 ,235 ,246})));
            }
            float height, x;
            Context context = null;

            // The Context comes only from the widget's view. With no view it stays null, and the
            // two dp-converting types then fall through to the raw-value branch.
            View view = baseWidget.getView();
            if (view != null) {
                context = view.getContext();
            }
            // For this type, the x and height entries are color strings rather than numbers. x is
            // resolved as an expression first, and both colors are stored as floats.
            if (TextUtils.equals(node.getType(), decrypt_string.decrypt(new int[]{64295 ,69 ,70 ,68 ,76 ,64 ,85 ,72 ,82 ,73 ,67 ,100 ,72 ,75 ,72 ,85}))) {
                String xString = child.optString(decrypt_string.decrypt(new int[]{16234 ,28 ,11 ,6 ,31 ,15 ,62 ,5}));
                xString = ExpressionResolver.resolve(xString, baseWidget.getJsonData());
                String heightString = child.optString(decrypt_string.decrypt(new int[]{45211 ,237 ,250 ,247 ,238 ,254 ,221 ,233 ,244 ,246}));
                int heightColor = DrawableParser.parseColor(heightString);
                int xColor = DrawableParser.parseColor(xString);
                node.setHeight(heightColor);
                node.setX(xColor);
            } else if ((TextUtils.equals(node.getType(), decrypt_string.decrypt(new int[]{33434 ,238 ,232 ,251 ,244 ,233 ,246 ,251 ,238 ,255 ,194}))
                    || TextUtils.equals(node.getType(), decrypt_string.decrypt(new int[]{30067 ,7 ,1 ,18 ,29 ,0 ,31 ,18 ,7 ,22 ,42})))
                    && context != null) {
                // optDouble gives NaN for a missing or non-numeric key, and that value is passed
                // on to the dp conversion.
                try {
                    height = (float) child.optDouble(decrypt_string.decrypt(new int[]{45211 ,237 ,250 ,247 ,238 ,254 ,221 ,233 ,244 ,246}));
                    x = (float) child.optDouble(decrypt_string.decrypt(new int[]{16234 ,28 ,11 ,6 ,31 ,15 ,62 ,5}));
                    height = DimensionUtils.dpToPx(context, height);
                    x = DimensionUtils.dpToPx(context, x);
                    node.setHeight(height);
                    node.setX(x);
                } catch (Exception exception) {
                    // On any exception the error is only logged; height and x keep their default
                    // of 0.
                    Log.e(decrypt_string.decrypt(new int[]{23090 ,83 ,92 ,91 ,95 ,83 ,70 ,91 ,93 ,92}), decrypt_string.decrypt(new int[]{58811 ,218 ,213 ,210 ,214 ,218 ,207 ,210 ,212 ,213 ,155}));
                }
            } else {
                // Raw values are kept as they are, NaN when the key is missing.
                node.setHeight((float) child.optDouble(decrypt_string.decrypt(new int[]{45211 ,237 ,250 ,247 ,238 ,254 ,221 ,233 ,244 ,246})));
                node.setX((float) child.optDouble(decrypt_string.decrypt(new int[]{16234 ,28 ,11 ,6 ,31 ,15 ,62 ,5})));
            }

            node.setContent(child.optString(decrypt_string.decrypt(new int[]{44639 ,54 ,49 ,43 ,58 ,45 ,47 ,48 ,51 ,62 ,43 ,48 ,45})));
            String delayExp = child.optString(decrypt_string.decrypt(new int[]{11764 ,135 ,128 ,149 ,134 ,128 ,176 ,145 ,152 ,149 ,141}));
            // The delay, like the layout start time, may be an expression over the widget's data;
            // it is resolved before parsing, and 0 is the fallback.
            String delay = ExpressionResolver.resolve(delayExp, baseWidget.getJsonData());
            Log.d(decrypt_string.decrypt(new int[]{7378 ,134 ,147 ,149}), decrypt_string.decrypt(new int[]{25774 ,205 ,220 ,203 ,207 ,218 ,203 ,239 ,192 ,199 ,195 ,207 ,218 ,199 ,193 ,192 ,227 ,193 ,202 ,203 ,194 ,148 ,142}));
            node.setDelay(AttributeParser.parseLong(delay, 0));

            JSONArray paddingArray = child.optJSONArray(decrypt_string.decrypt(new int[]{56632 ,78 ,89 ,84 ,77 ,93 ,75}));
            // The padding array keeps the JSON length, so it may have any number of entries, not a
            // fixed four.
            if (paddingArray != null && paddingArray.length() > 0) {
                float[] padding = new float[paddingArray.length()];
                // Padding uses the same rule as height and x: dp to px for the two types that have
                // a context, raw values otherwise. Non-numeric entries become NaN.
                if ((TextUtils.equals(node.getType(), decrypt_string.decrypt(new int[]{33434 ,238 ,232 ,251 ,244 ,233 ,246 ,251 ,238 ,255 ,194}))
                        || TextUtils.equals(node.getType(), decrypt_string.decrypt(new int[]{30067 ,7 ,1 ,18 ,29 ,0 ,31 ,18 ,7 ,22 ,42})))
                        && context != null) {
                    for (int i = 0; i < paddingArray.length(); i++) {
                        float pp = (float) paddingArray.optDouble(i);
                        padding[i] = DimensionUtils.dpToPx(context, pp);
                    }
                } else {
                    for (int i = 0; i < paddingArray.length(); i++) {
                        float pp = (float) paddingArray.optDouble(i);
                        padding[i] = pp;
                    }
                }

                node.setPadding(padding);
            }
            return node;
        }
    }
}
