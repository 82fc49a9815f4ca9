/*
 * Acts as the Bridge handed to the live module. call() switches on an integer type. Type 0 routes
 * a named request through dispatchCall: an ad query, a playback result, a data update, or a fixed
 * integer reply. Type 1 reports a tracking event, and types 2 and 3 become
 * LiveManager.onStatusChanged calls. Arguments are read from the ValueSet by position. Boolean
 * flags come from a map under one fixed key through readBooleanFlag and default to false. values()
 * returns null, so the bridge exposes no values of its own.
 */
package com.bytedance.sdk.openadsdk.core.live.callback;

import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.device.EnterMethod;
import com.bytedance.sdk.openadsdk.core.SdkGlobal;
import com.bytedance.sdk.openadsdk.core.live.LivePluginHelper;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveManager;
import com.bytedance.sdk.openadsdk.core.event.builder.EventBuilder;
import com.bytedance.sdk.openadsdk.log.decorate.JsonDecorator;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveBridge implements Bridge {

    final LiveManager listener;


    public LiveBridge(LiveManager listener) {
        this.listener = listener;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> cls) {
        // A null ValueSet returns null for every type, before any listener call.
        if (valueSet == null) {
            return null;
        }
        switch (type) {
            case 0:
                // Only type 0 can return a value; the unchecked cast to T relies on the caller
                // asking for a compatible class.
                return (T) dispatchCall(valueSet);
            case 1:
                // Slot 0 holds the v3 flag, 1 the tag, 2 the label and 3 the data map.
                reportEvent(valueSet.booleanValue(0), valueSet.stringValue(1), valueSet.stringValue(2), valueSet.objectValue(3, Map.class));
                break;
            case 2:
                // Slot 0 is the status code, slot 1 the message, and slot 2 a map holding the
                // flag.
                listener.onStatusChanged(valueSet.intValue(0), valueSet.stringValue(1), readBooleanFlag(valueSet, 2));
                break;
            case 3:
                // Slot 0 is a result code and slot 4 holds the error flag. Code 1000 reports
                // status 1 and closes only when there is no error. Code 1001 reports -2 with the
                // message from slot 1. Any other code is ignored.
                int index = valueSet.intValue(0);
                boolean hasError = readBooleanFlag(valueSet, 4);
                if (1000 == index) {
                    listener.onStatusChanged(1, null, hasError);
                    if (!hasError)
                        listener.onClose();
                } else if (1001 == index) {
                    listener.onStatusChanged(-2, valueSet.stringValue(1), hasError);
                }
                break;
        }
        return null;
    }

    private Object dispatchCall(ValueSet valueSet) {
        String type = valueSet.stringValue(0);
        // A null or empty request name returns null without matching any branch.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        Object res;
        if (type.equals(decrypt_string.decrypt(new int[]{15017, 206, 204, 221, 235, 192, 205, 205, 192, 199, 206, 253, 198, 194, 204, 199}))) {
            res = queryAd(valueSet);
        } else if (type.equals(decrypt_string.decrypt(new int[]{65430, 249, 248, 215, 227, 226, 254, 213, 247, 250, 250, 244, 247, 245, 253}))) {
            setPlayback(valueSet);
            res = null;
        } else if (type.equals(decrypt_string.decrypt(new int[]{2845, 111, 120, 109, 114, 111, 105, 77, 124, 115, 122, 113, 120, 88, 107, 120, 115, 105}))) {
            updateData(valueSet);
            res = null;
        } else if (type.equals(decrypt_string.decrypt(new int[]{62508, 75, 73, 88, 124, 77, 66, 75, 64, 73, 124, 64, 89, 75, 69, 66, 122, 73, 94, 95, 69, 67, 66}))) {
            // Answers with the constant 6466, boxed as an Integer, without touching the listener.
            res = 6466;
        } else {
            res = null;
        }
        return res;
    }

    /**
     * The id is mapped through EnterMethod.fromCode before the ad manager is queried. A
     * ClassCastException or NumberFormatException from resolveAdId is caught here, logged, and
     * turned into a null result.
     */
    private Object queryAd(ValueSet valueSet) {
        Object res = null;
        try {
            Integer adIdType = resolveAdId(valueSet);
            if (adIdType == null) {
                return res;
            }
            res = SdkGlobal.getAdManager().queryAd(EnterMethod.fromCode(adIdType));
        } catch (Throwable throwable) {
            String msg = decrypt_string.decrypt(new int[]{11525, 108, 107, 115, 106, 110, 96, 66, 96, 113, 71, 108, 97, 97, 108, 107, 98, 81, 106, 110, 96, 107, 37, 99, 100, 108, 105, 96, 97, 63}) + throwable.getMessage();
            Logger2.print(decrypt_string.decrypt(new int[]{47838, 138, 138, 146, 183, 168, 187, 141, 154, 181, 156, 172, 183, 186, 185, 187}), msg);
        }
        return res;
    }

    // sdk更新广告数据
    private void updateData(ValueSet valueSet) {
        // The whole map from slot 1 goes to the listener; a missing map is ignored.
        Map res = valueSet.objectValue(1, Map.class);
        if (res == null) {
            return;
        }
        listener.handleRequest(res);
    }

    // 设置回放
    private void setPlayback(ValueSet valueSet) {
        // The result string must parse as an integer, and any non-zero value counts as success:
        // "1" gives true, "0" gives false. A null map, a missing key or a non-numeric value
        // throws; the exception is logged and reportResult is not called.
        try {
            Map res = valueSet.objectValue(1, Map.class);
            String resultS = (String) res.get(decrypt_string.decrypt(new int[]{46121, 64, 90, 118, 72, 92, 93, 65}));
            boolean result = Integer.valueOf(resultS) != 0;
            String errMsg = (String) res.get(decrypt_string.decrypt(new int[]{35972, 235, 244, 225, 234, 219, 241, 237, 224}));
            listener.reportResult(result, errMsg);
        } catch (Exception e) {
            Logger2.printObjects(decrypt_string.decrypt(new int[]{55581, 81, 116, 107, 120, 78, 120, 111, 107, 116, 126, 120, 95, 111, 116, 121, 122, 120}), e);
        }
    }

    // map是参数。解析adId
    private Integer resolveAdId(ValueSet valueSet) {
        // Without a plugin version there is no id. The version is rewritten with replaceAll, and
        // its prefix selects the argument layout: an Object[] in slot 1 whose first element is the
        // id, or a map in slot 1 whose string value is parsed.
        String liveVersion = LivePluginHelper.getInstance().getPluginVersion();
        if (liveVersion == null) {
            return null;
        }
        liveVersion = liveVersion.replaceAll(decrypt_string.decrypt(new int[]{29997, 3}), decrypt_string.decrypt(new int[]{11950}));
        String compareVer = decrypt_string.decrypt(new int[]{21369, 75, 72, 72, 75});
        boolean newVer = liveVersion.startsWith(compareVer);
        if (newVer) {
            Object[] array = valueSet.objectValue(1, Object[].class);
            if (array == null || array.length == 0) {
                return null;
            }
            // The first element must already be an Integer; any other type throws
            // ClassCastException, which queryAd catches.
            return (Integer) array[0];
        } else {
            Map res = valueSet.objectValue(1, Map.class);
            if (res == null || res.size() == 0) {
                return null;
            }
            String resultS = (String) res.get(decrypt_string.decrypt(new int[]{21530, 123, 126, 78, 99, 106, 127}));
            // A missing key passes null to Integer.valueOf, which throws NumberFormatException;
            // queryAd catches it.
            return Integer.valueOf(resultS);
        }
    }


    /**
     * sdk上报事件
     *
     * @param isV3Event 是否是v3事件
     * @param tag       事件标签
     * @param label     事件标签2
     * @param data      事件数据
     */
    public void reportEvent(boolean isV3Event, String tag, String label, Map<String, String> data) {
        // JSONObject.putOpt skips entries whose key or value is null, so such pairs never reach
        // the event fields read below.
        JSONObject jsonObject = new JSONObject();
        try {
            if (data != null && !data.isEmpty()) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    if (!jsonObject.has(entry.getKey())) {
                        jsonObject.putOpt(entry.getKey(), entry.getValue());
                    }
                }
            }

            // The tag and label become the event's tag and label. Two fields from the data become
            // its extra and log extra, and an absent key yields an empty string.
            new EventBuilder().setTag(tag).setLabel(label)
                    .setAdId(decrypt_string.decrypt(new int[]{62042, 47, 55, 63, 52, 61}))
                    .setExtra(jsonObject.optString(decrypt_string.decrypt(new int[]{27454, 72, 95, 82, 75, 91})))
                    .setLogExtra(jsonObject.optString(decrypt_string.decrypt(new int[]{56295, 139, 136, 128, 184, 130, 159, 147, 149, 134})))
                    .report(new JsonDecorator() {
                        @Override
                        public void decorate(JSONObject json) throws JSONException {
                            // Copies two optional fields into the outgoing JSON only when
                            // non-empty. A third key gets a default value only if the builder has
                            // not already set it.
                            if (!TextUtils.isEmpty(jsonObject.optString(decrypt_string.decrypt(new int[]{52696, 185, 188, 135, 189, 160, 172, 170, 185, 135, 188, 185, 172, 185})))) {
                                json.put(decrypt_string.decrypt(new int[]{52696, 185, 188, 135, 189, 160, 172, 170, 185, 135, 188, 185, 172, 185}), jsonObject.optString(decrypt_string.decrypt(new int[]{52696, 185, 188, 135, 189, 160, 172, 170, 185, 135, 188, 185, 172, 185})));
                            }

                            if (!TextUtils.isEmpty(jsonObject.optString(decrypt_string.decrypt(new int[]{5192, 33, 59, 23, 39, 60, 32, 45, 58, 23, 43, 32, 41, 38, 38, 45, 36})))) {
                                json.put(decrypt_string.decrypt(new int[]{5192, 33, 59, 23, 39, 60, 32, 45, 58, 23, 43, 32, 41, 38, 38, 45, 36}), jsonObject.optString(decrypt_string.decrypt(new int[]{5192, 33, 59, 23, 39, 60, 32, 45, 58, 23, 43, 32, 41, 38, 38, 45, 36})));
                            }

                            if (!json.has(decrypt_string.decrypt(new int[]{54276, 109, 119, 91, 101, 96, 91, 97, 114, 97, 106, 112}))) {
                                json.putOpt(decrypt_string.decrypt(new int[]{54276, 109, 119, 91, 101, 96, 91, 97, 114, 97, 106, 112}), decrypt_string.decrypt(new int[]{30038, 103}));
                            }
                        }
                    });
        } catch (Exception e) {
            // A JSON or reporting failure is only printed, so no event is sent.
            e.printStackTrace();
        }
    }

    private boolean readBooleanFlag(ValueSet valueSet, int index) {
        // String.valueOf lets both a Boolean true and the string "true", in any case, count as
        // true. A missing map, a missing key, any other value or a thrown error gives false.
        String key = decrypt_string.decrypt(new int[]{12508, 179, 178, 176, 165, 137, 172, 184, 189, 168, 185, 143, 168, 189, 168, 185});
        boolean flag = false;
        try {
            Map res = valueSet.objectValue(index, Map.class);
            if (res != null && res.containsKey(key)) {
                String parseValue = String.valueOf(res.get(key));
                flag = Boolean.parseBoolean(parseValue);
            }
        } catch (Throwable ignore) {

        }
        return flag;
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
