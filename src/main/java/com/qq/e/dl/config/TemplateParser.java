/*
 * Turns a JSON template string into a tree of Layout2 nodes. parse reads the text into a
 * JSONObject and hands it to parseLayout, which checks each node's header values, consumes known
 * keys with remove and recurses into child arrays. Component, section and event arrays are built
 * by parseComponent, parseSection and parseEvent, and the first and last of these pass their
 * nested object to applyComponentFields or applyEventFields. Every node's text is gathered into
 * one StringBuilder passed down the recursion and stored on the root. The input JSON objects are
 * changed in place as keys are removed, and errorCode is overwritten throughout, so it is read
 * after parse returns.
 */
package com.qq.e.dl.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonArrayUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.config.Config.ConfigBuilder;
import com.qq.e.dl.config.EventInfo.EventInfoBuilder;
import com.qq.e.dl.config.Layout2.LayoutBuilder;
import com.qq.e.dl.config.Section.SectionBuilder;
import com.qq.e.dl.value.NodeValue;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.Value;
import com.qq.e.dl.value.ValueConverter;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TemplateParser {
    /**
     * Status of the last parse: 100 for text that fails to parse as JSON, 101 for an empty object,
     * 102 to 106 when the root node is rejected, and 107 when the root is built. It is left
     * untouched when parse rejects null or short input. Child failures do not show here, because
     * each parent sets 107 after its children.
     */
    public int errorCode;

    /**
     * Returns the first argument unless it is zero; for example (0, 3) gives 3 and (2, 3) gives 2.
     */
    private int pickNonZero(int i, int i2) {
        return i != 0 ? i : i2;
    }

    /**
     * Builds a Section from one JSON object, reading only the keys it recognises and ignoring the
     * rest. Fields whose key never appears keep the builder's defaults.
     */
    private Section parseSection(JSONObject jSONObject) {
        SectionBuilder sectionBuilder = new SectionBuilder();
        Iterator keys = jSONObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (!TextUtils.isEmpty(key)) {
                char c;
                // The hash only narrows the match and equals decides it. When equals fails,
                // control falls through the following cases to default, so an unrecognised key
                // gets 65535 and is skipped.
                switch (key.hashCode()) {
                    case 1606:
                        if (key.equals(decrypt_string.decrypt(new int[]{61646, 252, 246}))) {
                            c = 0;
                            break;
                        }
                    case 1607:
                        if (key.equals(decrypt_string.decrypt(new int[]{19659, 249, 242}))) {
                            c = 1;
                            break;
                        }
                    case 1629:
                        if (key.equals(decrypt_string.decrypt(new int[]{8865, 146, 145}))) {
                            c = 2;
                            break;
                        }
                    case 1630:
                        if (key.equals(decrypt_string.decrypt(new int[]{60642, 209, 211}))) {
                            c = 3;
                            break;
                        }
                    case 1631:
                        if (key.equals(decrypt_string.decrypt(new int[]{26283, 152, 153}))) {
                            c = 4;
                            break;
                        }
                    case 1632:
                        if (key.equals(decrypt_string.decrypt(new int[]{55814, 53, 53}))) {
                            c = 5;
                            break;
                        }
                    case 1633:
                        if (key.equals(decrypt_string.decrypt(new int[]{435, 128, 135}))) {
                            c = 6;
                            break;
                        }
                    case 1634:
                        if (key.equals(decrypt_string.decrypt(new int[]{54862, 125, 123}))) {
                            c = 7;
                            break;
                        }
                    case 1635:
                        if (key.equals(decrypt_string.decrypt(new int[]{4411, 8, 13}))) {
                            c = 8;
                            break;
                        }
                    case 1638:
                        if (key.equals(decrypt_string.decrypt(new int[]{5651, 32, 42}))) {
                            c = 9;
                            break;
                        }
                    default:
                        c = 65535;
                        break;
                }
                switch (c) {
                    case 0:
                        sectionBuilder.name = jSONObject.optString(key, Section.DEFAULT_STRING);
                        break;
                    case 1:
                        sectionBuilder.type = jSONObject.optInt(key);
                        break;
                    case 2:
                        // items and values are kept as raw JSON arrays and are not parsed further
                        // here.
                        sectionBuilder.items = jSONObject.optJSONArray(key);
                        break;
                    case 3:
                        sectionBuilder.start = jSONObject.optInt(key);
                        break;
                    case 4:
                        sectionBuilder.end = jSONObject.optInt(key);
                        break;
                    case 5:
                        sectionBuilder.count = jSONObject.optInt(key);
                        break;
                    case 6:
                        // repeat falls back to 1 when the value can't be read as an int, while the
                        // other integer fields fall back to 0.
                        sectionBuilder.repeat = jSONObject.optInt(key, 1);
                        break;
                    case 7:
                        sectionBuilder.interval = jSONObject.optInt(key);
                        break;
                    case 8:
                        sectionBuilder.values = jSONObject.optJSONArray(key);
                        break;
                    case 9:
                        sectionBuilder.offset = jSONObject.optInt(key);
                        break;
                    default:
                        break;
                }
            }
        }
        return sectionBuilder.build();
    }

    /**
     * Builds one layout node and, recursively, its children. parentMode is the mode inherited from the
     * parent. Each node with text appends it to the shared builder before its children do, so the
     * texts come out in depth-first pre-order.
     */
    private Layout2 parseLayout(JSONObject jSONObject, int parentMode, StringBuilder stringBuilder) {
        // The type key is removed rather than read so the generic key loop below does not see it
        // again, and the same holds for every key removed in this method. A missing key gives 102
        // and a key whose text is empty gives 103.
        Object remove = jSONObject.remove(decrypt_string.decrypt(new int[]{46408, 121}));
        String type = remove != null ? remove.toString() : null;
        if (TextUtils.isEmpty(type)) {
            this.errorCode = remove == null ? 102 : 103;
            return null;
        }
        int code;
        Object remove2 = jSONObject.remove(decrypt_string.decrypt(new int[]{13015, 228, 239}));
        // Three header values are checked in turn. Each may be absent, but if present it must be a
        // number: the first must equal 2 (else 104), the second must be at most 16 (else 105) and
        // the third at least 16 (else 106). For example, a second value of 17 stops with 105, and
        // a string value fails even if it looks numeric. These keys are removed before they are
        // checked, so a rejected node still loses them.
        if (remove2 == null || ((remove2 instanceof Number) && ((Number) remove2).intValue() == 2)) {
            Object remove3 = jSONObject.remove(decrypt_string.decrypt(new int[]{2017, 213, 210}));
            if (remove3 == null || ((remove3 instanceof Number) && ((Number) remove3).intValue() <= 16)) {
                Object remove4 = jSONObject.remove(decrypt_string.decrypt(new int[]{9532, 8, 8}));
                if (remove4 == null || ((remove4 instanceof Number) && ((Number) remove4).intValue() >= 16)) {
                    LayoutBuilder layoutBuilder = new LayoutBuilder();
                    layoutBuilder.type = type;
                    // Only a String value is taken as text; a value of any other type is removed
                    // and dropped.
                    Object remove5 = jSONObject.remove(decrypt_string.decrypt(new int[]{64078, 36, 47, 56, 47, 29, 45, 60, 39, 62, 58}));
                    // Collect each node's text, every piece terminated by the separator
                    if (remove5 instanceof String) {
                        String text = (String) remove5;
                        stringBuilder.append(text);
                        String separator = decrypt_string.decrypt(new int[]{34144, 91});
                        // Checking the ending stops a piece that already ends with the separator
                        // from getting it a second time.
                        if (!text.endsWith(separator)) {
                            stringBuilder.append(separator);
                        }
                    }
                    // mode is set only from a numeric value; otherwise the builder's default
                    // stays.
                    layoutBuilder.parentMode = parentMode;
                    Object remove6 = jSONObject.remove(decrypt_string.decrypt(new int[]{18960, 38, 40}));
                    if (remove6 instanceof Number) {
                        layoutBuilder.mode = ((Number) remove6).intValue();
                    }
                    // Only the keys not removed above are left for this loop, and null values are
                    // skipped.
                    Iterator keys = jSONObject.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        if (!TextUtils.isEmpty(key)) {
                            Object opt = jSONObject.opt(key);
                            if (opt != null) {
                                char c;
                                switch (key.hashCode()) {
                                    case -198570591:
                                        if (key.equals(decrypt_string.decrypt(new int[]{27259, 31, 30, 25, 14, 28, 50, 21, 29, 20}))) {
                                            c = 0;
                                            break;
                                        }
                                    case 50:
                                        if (key.equals(decrypt_string.decrypt(new int[]{35020, 254}))) {
                                            c = 1;
                                            break;
                                        }
                                    case 1599:
                                        if (key.equals(decrypt_string.decrypt(new int[]{50621, 143, 140}))) {
                                            c = 2;
                                            break;
                                        }
                                    case 1605:
                                        if (key.equals(decrypt_string.decrypt(new int[]{64092, 110, 107}))) {
                                            c = 3;
                                            break;
                                        }
                                    case 1723:
                                        if (key.equals(decrypt_string.decrypt(new int[]{39606, 128, 135}))) {
                                            c = 4;
                                            break;
                                        }
                                    default:
                                        c = 65535;
                                        break;
                                }
                                switch (c) {
                                    // This key is consumed without effect: it reaches neither
                                    // values nor params.
                                    case 0:
                                        break;
                                    case 1: {
                                        // The value is expected to be a JSON array; in this case
                                        // and the next three, any other type fails the cast.
                                        JSONArray jSONArray = (JSONArray) opt;
                                        int length = jSONArray.length();
                                        if (length > 0) {
                                            Layout2[] layout2Arr = new Layout2[length];
                                            // Children inherit the parent's mode unless this node sets its own
                                            int childMode = pickNonZero(layoutBuilder.mode, parentMode);
                                            // count tracks the accepted children. A child that
                                            // returns null is left out, and its error code is
                                            // later overwritten by this node's 107.
                                            int count = 0;
                                            for (int index = 0; index < length; index++) {
                                                Layout2 parseLayout = parseLayout(jSONArray.optJSONObject(index), childMode, stringBuilder);
                                                if (parseLayout != null) {
                                                    layout2Arr[count] = parseLayout;
                                                    count++;
                                                }
                                            }
                                            // With no rejected child the filled array is used as
                                            // is; otherwise it is trimmed. For example, 3 children
                                            // with the middle one rejected give count 2 and a new
                                            // 2-element array that keeps the original order.
                                            if (count == length) {
                                                layoutBuilder.children = layout2Arr;
                                                break;
                                            }
                                            layoutBuilder.children = new Layout2[count];
                                            System.arraycopy(layout2Arr, 0, layoutBuilder.children, 0, count);
                                        }
                                        break;
                                    }
                                    case 2: {
                                        JSONArray jSONArray2 = (JSONArray) opt;
                                        int length2 = jSONArray2.length();
                                        if (length2 > 0) {
                                            // Unlike children, components are not filtered: the
                                            // array has one slot per input entry, in input order.
                                            // Sections and events below follow the same rule.
                                            layoutBuilder.configs = new Config[length2];
                                            for (int index = 0; index < length2; index++) {
                                                layoutBuilder.configs[index] = parseComponent(jSONArray2.optJSONObject(index));
                                            }
                                        }
                                        break;
                                    }
                                    case 3: {
                                        JSONArray jSONArray2 = (JSONArray) opt;
                                        int length2 = jSONArray2.length();
                                        if (length2 > 0) {
                                            layoutBuilder.sections = new Section[length2];
                                            for (int index = 0; index < length2; index++) {
                                                layoutBuilder.sections[index] = parseSection(jSONArray2.optJSONObject(index));
                                            }
                                        }
                                        break;
                                    }
                                    case 4: {
                                        JSONArray jSONArray3 = (JSONArray) opt;
                                        int length3 = jSONArray3.length();
                                        if (length3 > 0) {
                                            layoutBuilder.events = new EventInfo[length3];
                                            for (int index = 0; index < length3; index++) {
                                                layoutBuilder.events[index] = parseEvent(jSONArray3.optJSONObject(index));
                                            }
                                        }
                                        break;
                                    }
                                    default: {
                                        // Any other key is passed to ValueConverter: a NodeValue
                                        // result goes into values, a ParamValue result goes into
                                        // params, and a result of any other kind is dropped.
                                        Value value = ValueConverter.toValue(opt);
                                        if (value instanceof NodeValue) {
                                            layoutBuilder.values.put(key, (NodeValue) value);
                                        } else if (value instanceof ParamValue) {
                                            layoutBuilder.params.put(key, (ParamValue) value);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // This is set only after all children are parsed, so a built node always
                    // leaves 107 behind, even when some child was rejected.
                    this.errorCode = 107;
                    return layoutBuilder.build();
                }
                code = 106;
            } else {
                code = 105;
            }
        } else {
            code = 104;
        }
        this.errorCode = code;
        return null;
    }

    /**
     * Copies the known keys of a component's nested object into the builder, each only if its
     * value has the expected type, then turns the remaining keys into extras and text. Because
     * each key is removed as it is handled, later steps see only what is left.
     */
    private void applyComponentFields(JSONObject jSONObject, ConfigBuilder configBuilder) {
        if (!JsonArrayUtil.isEmpty(jSONObject)) {
            Object remove = jSONObject.remove(decrypt_string.decrypt(new int[]{58484, 7, 21, 19}));
            if (remove instanceof String) {
                configBuilder.target = (String) remove;
            }
            remove = jSONObject.remove(decrypt_string.decrypt(new int[]{1961, 203, 219, 205}));
            if (remove instanceof JSONObject) {
                configBuilder.data = (JSONObject) remove;
            }
            remove = jSONObject.remove(decrypt_string.decrypt(new int[]{22996, 182, 167, 176}));
            if (remove instanceof JSONObject) {
                configBuilder.style = (JSONObject) remove;
            }
            remove = jSONObject.remove(decrypt_string.decrypt(new int[]{11559, 73, 75}));
            if (remove instanceof Integer) {
                // enabled is set only from an Integer value and is true only for 1; for example, 0
                // or 2 give false.
                configBuilder.enabled = ((Integer) remove).intValue() == 1;
            }
            remove = jSONObject.remove(decrypt_string.decrypt(new int[]{12145, 2, 16, 23}));
            if (remove instanceof String) {
                configBuilder.action = (String) remove;
            }
            remove = jSONObject.remove(decrypt_string.decrypt(new int[]{15580, 190, 172, 184}));
            if (remove instanceof String) {
                configBuilder.label = (String) remove;
            }
            // If any keys remain, extras is created even when none of them converts, so it can end
            // up as an empty map.
            if (!JsonArrayUtil.isEmpty(jSONObject)) {
                configBuilder.extras = new HashMap<>();
                Iterator keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        NodeValue nodeValue = ValueConverter.toNodeValue(jSONObject.opt(key));
                        if (nodeValue != null) {
                            configBuilder.extras.put(key, nodeValue);
                            // Removing through the iterator deletes the key from the object, so
                            // entries that converted are not repeated in text.
                            keys.remove();
                        }
                    }
                }
                // text becomes the JSON of the entries ValueConverter could not turn into a
                // NodeValue, and is set only if at least one is left.
                if (jSONObject.length() > 0) {
                    configBuilder.text = jSONObject.toString();
                }
            }
        }
    }

    /**
     * Follows the same steps as applyComponentFields for an event's nested object, with only
     * target, data and style as named fields. An extras map left empty here becomes null in the
     * EventInfo constructor.
     */
    private void applyEventFields(JSONObject jSONObject, EventInfoBuilder eventInfoBuilder) {
        if (!JsonArrayUtil.isEmpty(jSONObject)) {
            Object remove = jSONObject.remove(decrypt_string.decrypt(new int[]{60575, 236, 254, 248}));
            if (remove instanceof String) {
                eventInfoBuilder.target = (String) remove;
            }
            remove = jSONObject.remove(decrypt_string.decrypt(new int[]{4346, 152, 136, 158}));
            if (remove instanceof JSONObject) {
                eventInfoBuilder.data = (JSONObject) remove;
            }
            remove = jSONObject.remove(decrypt_string.decrypt(new int[]{43192, 218, 203, 220}));
            if (remove instanceof JSONObject) {
                eventInfoBuilder.style = (JSONObject) remove;
            }
            if (!JsonArrayUtil.isEmpty(jSONObject)) {
                eventInfoBuilder.extras = new HashMap<>();
                Iterator keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        NodeValue nodeValue = ValueConverter.toNodeValue(jSONObject.opt(key));
                        if (nodeValue != null) {
                            eventInfoBuilder.extras.put(key, nodeValue);
                            keys.remove();
                        }
                    }
                }
                if (jSONObject.length() > 0) {
                    eventInfoBuilder.text = jSONObject.toString();
                }
            }
        }
    }

    /**
     * Builds one Config from a component object. priority, name and value are read directly, one
     * nested object goes to applyComponentFields, and unrecognised keys are ignored through the
     * same hash-then-equals matching as parseSection.
     */
    private Config parseComponent(JSONObject jSONObject) {
        ConfigBuilder configBuilder = new ConfigBuilder();
        Iterator keys = jSONObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (!TextUtils.isEmpty(key)) {
                char c;
                switch (key.hashCode()) {
                    case 1600:
                        if (key.equals(decrypt_string.decrypt(new int[]{43665, 163, 163}))) {
                            c = 0;
                            break;
                        }
                    case 1601:
                        if (key.equals(decrypt_string.decrypt(new int[]{38960, 2, 3}))) {
                            c = 1;
                            break;
                        }
                    case 1602:
                        if (key.equals(decrypt_string.decrypt(new int[]{51244, 30, 24}))) {
                            c = 2;
                            break;
                        }
                    case 1603:
                        if (key.equals(decrypt_string.decrypt(new int[]{46019, 241, 246}))) {
                            c = 3;
                            break;
                        }
                    default:
                        c = 65535;
                        break;
                }
                switch (c) {
                    case 0:
                        // optInt yields 0 when the value is not numeric.
                        configBuilder.priority = jSONObject.optInt(key);
                        break;
                    case 1:
                        configBuilder.name = jSONObject.optString(key);
                        break;
                    case 2:
                        configBuilder.value = jSONObject.optString(key);
                        break;
                    case 3:
                        applyComponentFields(jSONObject.optJSONObject(key), configBuilder);
                        break;
                    default:
                        break;
                }
            }
        }
        return configBuilder.build();
    }

    /**
     * Builds one EventInfo: priority and name are read directly, and one nested object is passed
     * to applyEventFields. If no name key matches, the builder's default name stays.
     */
    private EventInfo parseEvent(JSONObject jSONObject) {
        EventInfoBuilder eventInfoBuilder = new EventInfoBuilder();
        Iterator keys = jSONObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (!TextUtils.isEmpty(key)) {
                char c;
                switch (key.hashCode()) {
                    case 1724:
                        if (key.equals(decrypt_string.decrypt(new int[]{50129, 231, 227}))) {
                            c = 0;
                            break;
                        }
                    case 1725:
                        if (key.equals(decrypt_string.decrypt(new int[]{55384, 110, 107}))) {
                            c = 1;
                            break;
                        }
                    case 1726:
                        if (key.equals(decrypt_string.decrypt(new int[]{34602, 28, 30}))) {
                            c = 2;
                            break;
                        }
                    default:
                        c = 65535;
                        break;
                }
                switch (c) {
                    case 0:
                        eventInfoBuilder.priority = jSONObject.optInt(key);
                        break;
                    case 1:
                        eventInfoBuilder.name = jSONObject.optString(key);
                        break;
                    case 2:
                        applyEventFields(jSONObject.optJSONObject(key), eventInfoBuilder);
                        break;
                    default:
                        break;
                }
            }
        }
        return eventInfoBuilder.build();
    }

    /**
     * Returns the root layout, or null on any failure. Null text or text shorter than 9 characters
     * is rejected at once, without changing errorCode.
     */
    public Layout2 parse(String json) {
        if (json == null || json.length() < 9) {
            return null;
        }
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(json);
        } catch (JSONException e) {
            // A JSON syntax error is logged and reported as 100.
            this.errorCode = 100;
            Logger2.error(decrypt_string.decrypt(new int[]{60485, 53, 36, 55, 54, 32, 101, 49, 32, 40, 53, 41, 36, 49, 32, 101, 32, 55, 55, 42, 55}), e);
            return null;
        }
        // 101 is set before the empty check so that an empty object reports it; for a non-empty
        // object, parseLayout overwrites it.
        this.errorCode = 101;
        if (jSONObject.length() == 0) {
            return null;
        }
        // One builder is shared through the whole recursion, so the texts of all nodes end up in a
        // single string.
        StringBuilder stringBuilder = new StringBuilder();
        Layout2 parseLayout = parseLayout(jSONObject, 0, stringBuilder);
        if (parseLayout != null) {
            // Only the root receives the joined text; child nodes get none here.
            parseLayout.joinedText = stringBuilder.toString();
        }
        return parseLayout;
    }
}
