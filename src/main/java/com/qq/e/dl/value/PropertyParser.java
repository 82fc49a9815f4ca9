/*
 * Turns template parameter values into Android drawing values: colors, per-edge arrays, Gravity
 * flags, float pairs and gradient descriptions. Colors parsed from strings are cached in one
 * static map shared by all callers and keyed by the raw string. resolveColor and resolveValues
 * report through callbacks because named colors go through ValueResolver. resolveValues starts one
 * resolveColor per gradient stop and, once every stop has answered, hands the colors and the rest
 * of the array to notifyArrays.
 */
package com.qq.e.dl.value;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.Gravity;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.ViewContext;
import com.qq.e.dl.resolve.ValueResolver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class PropertyParser {

    /**
     * In getFlags, bit i of a parameter's bits selects entry i, in this order.
     */
    private final static int[] FLAG_MASKS = new int[]{Gravity.TOP, Gravity.BOTTOM, Gravity.LEFT,
            Gravity.RIGHT, Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL};
    private static final String TAG = "n";
    /**
     * Maps each color string already parsed to its int; nothing removes entries.
     */
    private static final Map<String, Integer> colorCache = new HashMap<>();
    private static final int FLAG_COUNT = FLAG_MASKS.length;

    public static void resolveColor(ParamValue colorParam, ViewContext context,
            final IntCallback callback) {
        final String nameOrHex = colorParam.toString();
        if (TextUtils.isEmpty(nameOrHex)) {
            callback.onValue(Color.TRANSPARENT);
            return;
        }

        Integer colorInt = colorCache.get(nameOrHex);
        if (colorInt != null) {
            callback.onValue(colorInt);
            return;
        }
        // A '#' string is parsed locally. On failure, the finally block reports transparent and
        // nothing is cached; on success, the color is cached and reported. The callback therefore
        // runs once either way.
        if ('#' == nameOrHex.charAt(0)) { // #开头直接当成 color#argb 字符串
            try {
                colorInt = Color.parseColor(nameOrHex);
            } catch (Exception e) {
                Logger2.debugMessage(TAG, e.getMessage());
            } finally {
                if (colorInt == null) {
                    callback.onValue(Color.TRANSPARENT);
                }
            }
            if (colorInt != null) {
                colorCache.put(nameOrHex, colorInt);
                callback.onValue(colorInt);
            }
            return;
        } else if (context == null) {
            callback.onValue(Color.TRANSPARENT);
            return;
        }

        // Colors from ValueResolver are passed on but not put in the cache, and this callback may
        // run after the method returns.
        ValueResolver.resolve(context, nameOrHex, new ValueResolver.ResolveCallback() {
            @Override
            public void onResolved(int color) {
                callback.onValue(color);
            }
        });
    }

    /**
     * A synchronous variant in which an empty string gives transparent; exceptions from
     * Color.parseColor are not caught here and reach the caller.
     */
    public static int getColor(ParamValue paramValue) {
        String nameOrHex = paramValue.toString();
        Integer colorInt = null;
        if (!TextUtils.isEmpty(nameOrHex)) {
            if (colorCache.size() > 0) {
                colorInt = colorCache.get(nameOrHex);
                if (colorInt == null) {
                    colorInt = Color.parseColor(nameOrHex);
                    colorCache.put(nameOrHex, colorInt);
                }
            } else {
                colorInt = Color.parseColor(nameOrHex);
                colorCache.put(nameOrHex, colorInt);
            }
        }
        return colorInt != null ? colorInt : Color.TRANSPARENT;
    }


    /**
     * getColor under the name the components use.
     */
    public static int parseColor(ParamValue paramValue) {
        return getColor(paramValue);
    }

    /**
     * Fills up to four slots, either from array entries or from one value repeated. A slot stays
     * transparent unless its resolved value is above 0, and if no slot got such a value the result
     * is null. For example, if only the second array entry resolves above 0, only slot 1 is set.
     */
    public static int[] getColorArray(ParamValue paramValue, int basePercent, int baseDimension) {
        boolean success = false;
        int[] colorIndex = new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT,
                Color.TRANSPARENT};
        Object value = paramValue.getValue();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0, end = Math.min(colorIndex.length, array.length()); i < end; i++) {
                int color = ValueConverter.toParamValue(array.opt(i)).toPropertyValue()
                        .resolve(basePercent, baseDimension);
                if (color > 0) {
                    colorIndex[i] = color;
                    success = true;
                }
            }
        } else {
            int uniformColor = paramValue.toPropertyValue().resolve(basePercent, baseDimension);
            if (uniformColor > 0) {
                colorIndex = new int[]{uniformColor, uniformColor, uniformColor, uniformColor};
                success = true;
            }
        }

        if (!success) {
            colorIndex = null;
        }

        return colorIndex;
    }

    /**
     * Needs exactly four entries: the first three are resolved as property values against the
     * bases, and the fourth is parsed as a color. Any other shape gives null.
     */
    public static int[] getEdgeColors(ParamValue paramValue, int basePercent, int baseDimension) {
        Object value = paramValue.getValue();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            if (array.length() != 4) {
                return null;
            }
            int[] colors = new int[4];
            for (int i = 0; i < 3; i++) {
                ParamValue param = ValueConverter.toParamValue(array.opt(i));
                colors[i] = param.toPropertyValue().resolve(basePercent, baseDimension);
            }

            colors[3] = getColor(ValueConverter.toParamValue(array.opt(3)));

            return colors;
        }
        return null;
    }

    /**
     * Example: bits 5 (binary 101) set entries 0 and 2, giving TOP | LEFT. Bits past the sixth are
     * ignored, and a zero or negative input gives 0.
     */
    public static int getFlags(ParamValue paramValue) {
        int flagMasks = paramValue.getBits();
        int flags = 0;
        for (int i = 0; flagMasks > 0 && i < FLAG_COUNT; flagMasks >>= 1, i++) {
            if ((flagMasks & 1) > 0) {
                flags |= FLAG_MASKS[i];
            }
        }
        return flags;
    }

    public static Pair<Float, Float> getFloatPair(ParamValue paramValue) {
        Object value = paramValue.getValue();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            if (array.length() == 0) {
                return null;
            }
            // Missing or non-numeric entries default to 1, so [2] gives (2, 1).
            return new Pair<>((float) array.optDouble(0, 1), (float) array.optDouble(1, 1));
        } else {
            float v = paramValue.getFloat();
            return new Pair<>(v, v);
        }
    }

    /**
     * Like getFloatPair, but each entry goes through toPropertyValue first; an empty array still
     * gives null.
     */
    public static Pair<Float, Float> getFloatPairFromValues(ParamValue paramValue) {
        Object value = paramValue.getValue();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            if (array.length() == 0) {
                return null;
            }
            float value0 = (float) ValueConverter.toParamValue(array.opt(0)).toPropertyValue().getFloat();
            float value1 = (float) ValueConverter.toParamValue(array.opt(1)).toPropertyValue().getFloat();
            return new Pair<>(value0, value1);
        } else {
            Float v = (float) paramValue.toPropertyValue().getFloat();
            return new Pair<>(v, v);
        }
    }

    /**
     * Reads the gradient array as [colors, positionType, positions, scales], with positionType
     * defaulting to 0. Positions are kept only when their count matches the color count, so three
     * colors with two positions give null positions. Scales are copied whenever that entry is an
     * array.
     */
    private static void notifyArrays(JSONArray array, int[] colors, int colorLength,
            ValuesCallback callback) {
        int positionType = array.optInt(1, 0);

        JSONArray positionsValue = array.optJSONArray(2);

        int positionLength = positionsValue == null ? 0 : positionsValue.length();
        float[] positions = null;
        if (positionLength != 0 && positionLength == colorLength) {
            positions = new float[positionLength];
        }

        if (positions != null) {
            for (int i = 0; i < positionLength; i++) {
                positions[i] = (float) positionsValue.optDouble(i);
            }
        }

        JSONArray scalesValue = array.optJSONArray(3);

        float[] scales = null;
        if (scalesValue != null) {
            int scalesLength = scalesValue.length();
            if (scalesLength >= 0) {
                scales = new float[scalesLength];
                for (int i = 0; i < scalesLength; i++) {
                    scales[i] = (float) scalesValue.optDouble(i);
                }
            }
        }
        callback.onValues(new Object[]{colors, positionType, positions, scales});
        return;
    }

    public static void resolveValues(ParamValue color, ViewContext context, ValuesCallback callback) {
        Object value = color.getValue();

        // A string is tried as JSON array text; if parsing fails, the value stays a string and the
        // check below reports null.
        if (value instanceof String) {
            try {
                value = new JSONArray(value.toString());
            } catch (Throwable throwable) {
                Logger2.warn(TAG, decrypt_string.decrypt(new int[]{41493, 123, 122, 97, 53, 116, 53, 95, 70,
                        90, 91, 84, 103, 103, 116, 108}));
            }
        }

        if (!(value instanceof JSONArray)) {
            callback.onValues(null);
            return;
        }

        final JSONArray array = (JSONArray) value;
        // At least two entries and at least two colors are required; anything less reports null.
        if (array.length() < 2) {
            callback.onValues(null);
            return;
        }

        JSONArray gradientColorsValue = array.optJSONArray(0);

        if (gradientColorsValue == null || gradientColorsValue.length() < 2) {
            callback.onValues(null);
            return;
        }

        final int length = gradientColorsValue.length();
        // Keys are stop indexes, so valueAt(j) reads the colors back in index order whatever order
        // the callbacks arrive in. The result is delivered only when every index has answered,
        // which may be after this method returns.
        final SparseIntArray received = new SparseIntArray(length);
        for (int i = 0; i < length; i++) {
            Object colorValue = gradientColorsValue.opt(i);
            // A null entry reports null at once; the stops already requested can then never fill
            // every index, so no second callback with colors follows.
            if (colorValue == null) {
                callback.onValues(null);
                return;
            }

            final int index = i;
            resolveColor(ValueConverter.toParamValue(colorValue), context, new IntCallback() {
                @Override
                public void onValue(int color) {
                    received.put(index, color);
                    if (received.size() == length) {
                        int[] colors = new int[length];
                        for (int j = 0; j < length; j++) {
                            colors[j] = received.valueAt(j);
                        }
                        notifyArrays(array, colors, length, callback);
                    }
                }
            });
        }
    }

    /**
     * resolveValues for any template value; a data reference has no data to read here and gives
     * nothing.
     */
    public static void parse(Value value, ViewContext context, ValuesCallback callback) {
        resolveValues(value instanceof ParamValue ? (ParamValue) value : new ParamValue(value.evaluate()), context, callback);
    }

    public interface ValuesCallback {
        // colors, positionType, positions, scales
        void onValues(Object[] values);
    }

    public interface IntCallback {
        void onValue(int value);
    }
}
