/*
 * Holds the display and behaviour settings of one dynamic ad element and fills them from a JSON
 * object. The static fromJson reads every key with an org.json opt call and a fallback, builds a
 * string list and a list of AdSubItem entries, and keeps the nested JSON objects it finds. Two of
 * those objects, viewData and quickData, can later be laid over the parsed values by applyViewData
 * and applyQuickData, which both go through applyFields. Besides plain accessors, getRewardDelay,
 * getName, getPosX and getBorderColor derive or reuse stored values. A small group of link fields
 * is reset by applyLinkDefaults or applyLinkState.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plain mutable holder with no synchronisation. An instance made with new keeps Java defaults
 * (zero, false or null) in every field except timestamp, until fromJson, applyFields or the
 * setters fill it.
 */
public class DynamicAdSettings {

  private String title;
  private String actionUrl;
  private String icon;
  private int index;
  private String hint;
  private int sortOrder;
  private boolean clickable;
  private boolean closable;
  private int count;
  /**
   * Read with optDouble and no fallback, so a missing or non-numeric key leaves NaN here. When the
   * value is positive, fromJson adds it to each sub item's delay.
   */
  private double duration;
  private String description;
  private float maxWidth;
  private boolean visible;
  /**
   * Kept exactly as found, or null when the key is missing or its value is not an object. This
   * class only stores and returns it.
   */
  private JSONObject extra;
  private String event;
  private boolean expanded;
  /**
   * Nested object stored by fromJson and returned as is by getStyleObject. It is null when its key
   * is absent or not an object.
   */
  private JSONObject styleObject;
  private boolean enabled;
  /**
   * Falls back to 1.2 in fromJson when its key is missing. Most other numeric fields fall back to
   * 0 instead.
   */
  private double elapsed;
  private int priority;
  private float opacity;
  private boolean flagged;
  private int flags;
  private String groupId;
  private int height;
  private String imageUrl;
  private int groupIndex;
  private int holdTime;
  private boolean hidden;
  private boolean highlighted;
  private boolean hasCloseButton;
  private String style;
  private float uiScale;
  private boolean autoplay;
  private double threshold;
  private int delay;
  private String label;
  private String layout;
  private int timeout;
  private String jsonPayload;
  private int kind;
  private int bitrate;
  private String cacheKey;
  private int maxCount;
  private int retries;
  private int level;
  private float layoutWidth;
  private float ratio;
  private String message;
  private int maxHeight;
  private int minWidth;
  /**
   * Stored as parsed, but getName filters it through two fixed values instead of returning it
   * directly.
   */
  private String name;
  private String mapping;
  private String nonce;
  private String nativeData;
  private boolean needsLogin;
  private boolean notifyOnClick;
  private String uid;
  private boolean opened;
  private int order;
  private float layoutRatio;
  private int offset;
  private int openCount;
  /**
   * This field is read back only through getBorderColor, since there is no getter named after it.
   */
  private String outUrl;
  private String text;
  private int pageSize;
  private double quality;
  /**
   * Stays null unless fromJson finds its key holding an array. An empty array gives an empty list,
   * not null.
   */
  private List<String> tags;
  private boolean quiet;
  private int queueLength;
  private int quotaPercent;
  private String query;
  /**
   * Source object for applyQuickData. Storing it changes no other field until that method is
   * called.
   */
  private JSONObject quickData;
  private int rank;
  private int seconds;
  private String scheme;
  private int sortMode;
  private String subtitle;
  private int sensitivity;
  private String buttonText;
  private int tabIndex;
  private int trigger;
  private boolean touchEnabled;
  private boolean tracked;
  /**
   * Its fallback depends on AdContextHolder.isLiteMode at the moment of parsing. The same JSON
   * without this key therefore gives 0 in lite mode and 120 otherwise.
   */
  private int type;
  private float scale;
  private double uptime;
  private String uri;
  private String pageId;
  /**
   * Source object for applyViewData. Like quickData, it has no effect on the other fields until it
   * is applied.
   */
  private JSONObject viewData;
  private int version;
  private int width;
  private String wifiPolicy;
  private String workerId;
  private float lineHeight;
  /**
   * Built only inside the try block of fromJson. It stays null when the array key is missing or
   * when any element fails to parse.
   */
  private List<AdSubItem> items;
  private boolean silent;
  private boolean strict;
  /**
   * Falls back to -1 when its key is absent, so a missing key reads differently from an explicit 0
   * in the JSON.
   */
  private int maxRetry;
  private double rate;
  private int yieldCount;
  /**
   * Reached through getYield and setYield. It is separate from yieldCount, which has its own key
   * and accessors.
   */
  private int yieldAmount;
  private float zoom;
  private boolean zoomEnabled;
  /**
   * Stays -1 unless fromJson finds the timestamp key or applyFields sets it. A value of -1
   * therefore means no timestamp was ever read.
   */
  private long timestamp = -1;

  /**
   * Returns null for a null input; otherwise it always returns an object, even when part of the
   * parse fails. The scalar reads come first and use opt calls that never throw. Only the sub item
   * list and the closing timestamp block sit inside the try, so a failure there loses those parts
   * but keeps everything read before it.
   */
  public static DynamicAdSettings fromJson(JSONObject jsonObject) {
    if (jsonObject == null) {
      return null;
    }
    // Every field not set below keeps its Java default.
    DynamicAdSettings obj = new DynamicAdSettings();
    // Each optString call gets the key and a fallback that is used when the key is absent. A
    // present value that is not a string comes back in its string form.
    obj.setUid(jsonObject.optString(decrypt_string.decrypt(new int[]{2024, 137, 140, 188, 145, 152, 141}), decrypt_string.decrypt(new int[]{64386, 231, 239, 224, 231, 230, 231, 230})));
    obj.setScheme(jsonObject.optString(decrypt_string.decrypt(new int[]{35228, 255, 240, 245, 255, 247, 221, 238, 249, 253}), decrypt_string.decrypt(new int[]{10957, 174, 191, 168, 172, 185, 164, 187, 168})));
    obj.setTitle(jsonObject.optString(decrypt_string.decrypt(new int[]{18947, 96, 111, 106, 96, 104, 87, 106, 100, 100, 102, 113}), decrypt_string.decrypt(new int[]{59014, 229, 234, 239, 229, 237})));
    obj.setText(jsonObject.optString(decrypt_string.decrypt(new int[]{35669, 51, 58, 59, 33, 19, 52, 56, 60, 57, 44}), decrypt_string.decrypt(new int[]{61572, 212, 237, 234, 227, 194, 229, 234, 227, 215, 199})));
    obj.setStyle(jsonObject.optString(decrypt_string.decrypt(new int[]{113, 5, 20, 9, 5, 48, 29, 24, 22, 31}), decrypt_string.decrypt(new int[]{16441, 85, 92, 95, 77})));
    obj.setMessage(jsonObject.optString(decrypt_string.decrypt(new int[]{35708, 31, 19, 16, 19, 14}), decrypt_string.decrypt(new int[]{45799, 196, 222, 222, 222, 222, 222, 222})));
    obj.setHint(jsonObject.optString(decrypt_string.decrypt(new int[]{44083, 81, 84, 112, 92, 95, 92, 65}), decrypt_string.decrypt(new int[]{7762, 38, 32, 51, 60, 33, 34, 51, 32, 55, 60, 38})));
    obj.setIcon(jsonObject.optString(decrypt_string.decrypt(new int[]{853, 55, 50, 28, 56, 50, 0, 39, 57}), decrypt_string.decrypt(new int[]{20383})));
    obj.setDescription(jsonObject.optString(decrypt_string.decrypt(new int[]{14867, 113, 116, 90, 126, 116, 87, 114, 103, 114}), decrypt_string.decrypt(new int[]{20383})));
    obj.setButtonText(jsonObject.optString(decrypt_string.decrypt(new int[]{47503, 237, 224, 253, 235, 234, 253, 204, 224, 227, 224, 253}), decrypt_string.decrypt(new int[]{49478, 101, 118, 118, 118, 118, 118, 118})));
    obj.setOutUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{36027, 217, 212, 201, 223, 222, 201, 232, 207, 194, 215, 222}), decrypt_string.decrypt(new int[]{40274, 33, 61, 62, 59, 54})));
    obj.setUri(jsonObject.optString(decrypt_string.decrypt(new int[]{17902, 134, 139, 135, 137, 134, 154, 163, 129, 138, 139}), decrypt_string.decrypt(new int[]{31249, 112, 100, 101, 126})));
    obj.setPageId(jsonObject.optString(decrypt_string.decrypt(new int[]{61953, 118, 104, 101, 117, 105, 76, 110, 101, 100}), decrypt_string.decrypt(new int[]{17229, 43, 36, 53, 40, 41})));
    obj.setSubtitle(jsonObject.optString(decrypt_string.decrypt(new int[]{5907, 122, 125, 103, 118, 97, 114, 112, 103, 71, 118, 107, 103}), decrypt_string.decrypt(new int[]{20383})));
    // optBoolean with fallback false: a missing key and an unconvertible value both store false.
    obj.setNeedsLogin(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{40018, 59, 33, 1, 58, 61, 37, 16, 53, 17, 61, 60, 38, 32, 61, 62}), false));
    obj.setActionUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{31116, 229, 226, 248, 233, 254, 237, 239, 248, 206, 235, 207, 227, 224, 227, 254}), decrypt_string.decrypt(new int[]{20383})));
    // This nested object supplies four values. When it is missing or is not an object, all four
    // keep 0.
    JSONObject currentSize = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{27380, 157, 154, 128, 145, 134, 149, 151, 128, 164, 155, 135, 157, 128, 157, 155, 154}));
    if (currentSize != null) {
      obj.setMinWidth(currentSize.optInt(decrypt_string.decrypt(new int[]{4857, 141, 139, 152, 151, 138, 149, 152, 141, 156, 160}), 0));
      obj.setPriority(currentSize.optInt(decrypt_string.decrypt(new int[]{18955, 127, 121, 106, 101, 120, 103, 106, 127, 110, 83}), 0));
      // Passing fallback 0 to optDouble makes a missing inner key store 0 instead of NaN.
      obj.setQuality(currentSize.optDouble(decrypt_string.decrypt(new int[]{6871, 164, 180, 182, 187, 178, 143}), 0));
      obj.setUptime(currentSize.optDouble(decrypt_string.decrypt(new int[]{60717, 94, 78, 76, 65, 72, 116}), 0));
    }
    obj.setCacheKey(jsonObject.optString(decrypt_string.decrypt(new int[]{54915, 234, 237, 247, 230, 241, 226, 224, 247, 215, 250, 243, 230}), decrypt_string.decrypt(new int[]{20383})));
    // The -1 fallback here is the only negative default among the int reads.
    obj.setMaxRetry(jsonObject.optInt(decrypt_string.decrypt(new int[]{5574, 175, 168, 178, 163, 180, 167, 165, 178, 149, 170, 175, 162, 163, 130, 175, 180, 163, 165, 178, 175, 169, 168}), -1));
    obj.setImageUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{100, 14, 17, 23, 16, 13, 2, 29, 44, 11, 22, 13, 30, 11, 10, 16, 5, 8}), decrypt_string.decrypt(new int[]{23326, 109, 110, 127, 125, 123, 51, 127, 108, 113, 107, 112, 122})));
    obj.setLayout(jsonObject.optString(decrypt_string.decrypt(new int[]{23975, 205, 210, 212, 211, 206, 193, 222, 241, 194, 213, 211, 206, 196, 198, 203}), decrypt_string.decrypt(new int[]{32528, 118, 124, 117, 104, 61, 99, 100, 113, 98, 100})));
    // No fallback is given, so a missing key stores NaN. NaN fails the positive check in the item
    // loop, so no delay shift happens for that parse.
    obj.setDuration(jsonObject.optDouble(decrypt_string.decrypt(new int[]{47348, 128, 157, 153, 157, 154, 147, 167, 128, 149, 134, 128})));
    // Also read without a fallback, so a missing key leaves rate as NaN.
    obj.setRate(jsonObject.optDouble(decrypt_string.decrypt(new int[]{13482, 222, 195, 199, 195, 196, 205, 239, 196, 206})));
    // Float fields take optDouble with fallback 0 and narrow the result. For example, 1.5 becomes
    // 1.5f, and a missing key gives 0f.
    obj.setUiScale((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{42159, 216, 198, 203, 219, 199}), 0));
    obj.setZoom((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{10416, 216, 213, 217, 215, 216, 196}), 0));
    obj.setScale((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{14057, 139, 134, 155, 141, 140, 155, 187, 136, 141, 128, 156, 154}), 0));
    obj.setOpacity((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{12868, 38, 43, 54, 32, 33, 54, 23, 45, 62, 33}), 0));
    obj.setClickable(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{58150, 79, 72, 82, 67, 84, 71, 69, 82, 112, 71, 74, 79, 66, 71, 82, 67}), false));
    obj.setLayoutRatio((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{32232, 142, 135, 134, 156, 187, 129, 146, 141}), 0));
    obj.setRatio((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{18611, 195, 210, 215, 215, 218, 221, 212, 241, 220, 199, 199, 220, 222}), 0));
    obj.setLineHeight((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{52677, 181, 164, 161, 161, 172, 171, 162, 137, 160, 163, 177}), 0));
    obj.setLayoutWidth((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{22198, 198, 215, 210, 210, 223, 216, 209, 228, 223, 209, 222, 194}), 0));
    obj.setMaxWidth((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{23145, 25, 8, 13, 13, 0, 7, 14, 61, 6, 25}), 0));
    obj.setAutoplay(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{39483, 87, 82, 85, 94, 125, 94, 94, 95}), false));
    obj.setSortOrder(jsonObject.optInt(decrypt_string.decrypt(new int[]{61909, 185, 188, 187, 176, 150, 186, 160, 187, 161}), 0));
    // A fallback of 1.2 here, so a JSON that lacks the key still yields a non-zero elapsed value.
    obj.setElapsed(jsonObject.optDouble(decrypt_string.decrypt(new int[]{6222, 34, 39, 32, 43, 6, 43, 39, 41, 38, 58}), 1.2));
    obj.setOffset(jsonObject.optInt(decrypt_string.decrypt(new int[]{56754, 222, 215, 198, 198, 215, 192, 225, 194, 211, 209, 219, 220, 213}), 0));
    obj.setStrict(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{56701, 20, 14, 57, 28, 9, 28, 59, 20, 5, 24, 25}), false));
    // From here on, many reads pass no fallback. Missing int keys give 0, booleans give false,
    // strings give the empty string and objects give null.
    obj.setSortMode(jsonObject.optInt(decrypt_string.decrypt(new int[]{54146, 228, 237, 236, 246, 213, 231, 235, 229, 234, 246})));
    obj.setNotifyOnClick(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{56567, 155, 158, 153, 146, 187, 158, 154, 158, 131})));
    obj.setSeconds(jsonObject.optInt(decrypt_string.decrypt(new int[]{60659, 131, 156, 128, 154, 135, 154, 156, 157})));
    obj.setEvent(jsonObject.optString(decrypt_string.decrypt(new int[]{7542, 23, 26, 31, 17, 24})));
    obj.setHasCloseButton(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{11089, 36, 34, 52, 29, 52, 55, 37})));
    obj.setExpanded(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{32824, 77, 75, 93, 106, 81, 95, 80, 76})));
    obj.setOpened(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{49375, 170, 172, 186, 139, 176, 175})));
    obj.setHidden(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{49086, 203, 205, 219, 252, 209, 202, 202, 209, 211})));
    obj.setNonce(jsonObject.optString(decrypt_string.decrypt(new int[]{37994, 14, 11, 30, 11})));
    // Stored by reference. The caller's JSONObject and this field are the same object afterwards.
    obj.setExtra(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{1822, 119, 47, 38, 112})));
    obj.setYieldCount(jsonObject.optInt(decrypt_string.decrypt(new int[]{34384, 61, 49, 34, 55, 57, 62, 28, 53, 54, 36})));
    obj.setLevel(jsonObject.optInt(decrypt_string.decrypt(new int[]{12059, 118, 122, 105, 124, 114, 117, 73, 114, 124, 115, 111})));
    obj.setQuotaPercent(jsonObject.optInt(decrypt_string.decrypt(new int[]{30715, 150, 154, 137, 156, 146, 149, 175, 148, 139})));
    obj.setRank(jsonObject.optInt(decrypt_string.decrypt(new int[]{205, 160, 172, 191, 170, 164, 163, 143, 162, 185, 185, 162, 160})));
    obj.setGroupIndex(jsonObject.optInt(decrypt_string.decrypt(new int[]{57477, 241, 228, 226, 200, 228, 253, 198, 234, 240, 235, 241})));
    obj.setTouchEnabled(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{16894, 159, 146, 146, 145, 137, 170, 155, 134, 138, 184, 146, 145, 137})));
    obj.setMaxHeight(jsonObject.optInt(decrypt_string.decrypt(new int[]{8840, 252, 237, 240, 252, 206, 228, 231, 255, 220, 241, 248, 237})));
    obj.setVersion(jsonObject.optInt(decrypt_string.decrypt(new int[]{63550, 74, 91, 70, 74, 120, 82, 81, 73, 122, 75, 76, 95, 74, 87, 81, 80})));
    // optInt truncates a fractional number toward zero, so 2.9 in the JSON stores 2.
    obj.setHoldTime(jsonObject.optInt(decrypt_string.decrypt(new int[]{16441, 85, 92, 95, 77})));
    obj.setFlags(jsonObject.optInt(decrypt_string.decrypt(new int[]{50256, 34, 57, 55, 56, 36})));
    obj.setCount(jsonObject.optInt(decrypt_string.decrypt(new int[]{16781, 249, 226, 253})));
    obj.setWidth(jsonObject.optInt(decrypt_string.decrypt(new int[]{52910, 204, 193, 218, 218, 193, 195})));
    obj.setMapping(jsonObject.optString(decrypt_string.decrypt(new int[]{50618, 219, 214, 211, 221, 212, 243, 206, 223, 215, 201}), decrypt_string.decrypt(new int[]{32528, 118, 124, 117, 104, 61, 99, 100, 113, 98, 100})));
    obj.setWifiPolicy(jsonObject.optString(decrypt_string.decrypt(new int[]{47094, 146, 159, 132, 147, 149, 130, 159, 153, 152}), decrypt_string.decrypt(new int[]{20383})));
    obj.setEnabled(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{56522, 166, 165, 165, 186}), false));
    obj.setKind(jsonObject.optInt(decrypt_string.decrypt(new int[]{36301, 183, 132, 163, 169, 168, 181})));
    obj.setPageSize(jsonObject.optInt(decrypt_string.decrypt(new int[]{64533, 124, 123, 97, 112, 103, 116, 118, 97, 67, 124, 102, 124, 119, 121, 112, 65, 124, 120, 112})));
    obj.setMaxCount(jsonObject.optInt(decrypt_string.decrypt(new int[]{15802, 211, 212, 206, 223, 200, 219, 217, 206, 242, 211, 222, 222, 223, 212, 238, 211, 215, 223})));
    obj.setQuiet(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{58261, 252, 251, 225, 240, 231, 244, 246, 225, 208, 251, 244, 247, 249, 240, 216, 244, 230, 254})));
    obj.setTracked(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{16173, 68, 67, 89, 72, 95, 76, 78, 89, 122, 66, 67, 89, 101, 68, 73, 72})));
    obj.setLabel(jsonObject.optString(decrypt_string.decrypt(new int[]{37461, 55, 50, 18, 39, 52, 49, 60, 48, 59, 33})));
    obj.setOpenCount(jsonObject.optInt(decrypt_string.decrypt(new int[]{56113, 80, 67, 84, 80, 101, 72, 65, 84})));
    obj.setRetries(jsonObject.optInt(decrypt_string.decrypt(new int[]{8983, 126, 121, 99, 114, 101, 118, 116, 99, 68, 123, 126, 115, 114, 67, 127, 101, 114, 100, 127, 120, 123, 115}), 0));
    // The fallback is decided once, at parse time. A later change of lite mode does not update an
    // already parsed object.
    obj.setType(jsonObject.optInt(decrypt_string.decrypt(new int[]{38984, 33, 38, 60, 45, 58, 41, 43, 60, 10, 39, 60, 60, 39, 37, 12, 33, 59, 60, 41, 38, 43, 45}), AdContextHolder.isLiteMode() ? 0 : 120));
    obj.setClosable(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{31460, 139, 148, 129, 138, 180, 136, 133, 157, 133, 134, 136, 129, 168, 133, 138, 128, 141, 138, 131, 180, 133, 131, 129}), false));
    // Only stored here. None of its keys reach the fields until applyViewData runs.
    obj.setViewData(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{51525, 51, 44, 33, 32, 42})));
    // Only stored here. Its keys are applied by applyQuickData, and only if that method is called.
    obj.setQuickData(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{38689, 72, 76, 64, 70, 68})));
    obj.setTrigger(jsonObject.optInt(decrypt_string.decrypt(new int[]{30370, 192, 205, 208, 198, 199, 208, 241, 202, 195, 198, 205, 213, 231, 218, 214, 199, 204, 214})));
    obj.setVisible(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{60870, 164, 161, 129, 167, 179, 181, 163, 132, 170, 179, 180})));
    // Stored in yieldAmount through setYield, separate from the yieldCount read a few lines above.
    obj.setYield(jsonObject.optInt(decrypt_string.decrypt(new int[]{6406, 100, 97, 65, 103, 115, 117, 99, 68, 106, 115, 116, 84, 103, 98, 111, 115, 117})));
    obj.setHighlighted(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{12268, 159, 132, 131, 155, 184, 133, 129, 137, 188, 158, 131, 139, 158, 137, 159, 159}), false));
    obj.setFlagged(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{17207, 68, 95, 88, 64, 103, 91, 86, 78, 117, 66, 67, 67, 88, 89}), false));
    obj.setThreshold(jsonObject.optDouble(decrypt_string.decrypt(new int[]{14329, 155, 158, 186, 150, 149, 150, 139, 186, 158}), 0));
    obj.setHeight(jsonObject.optInt(decrypt_string.decrypt(new int[]{9932, 174, 171, 129, 173, 184, 169, 190, 165, 173, 160, 143, 169, 162, 184, 169, 190, 143, 173, 160, 175, 143, 163, 160, 163, 190}), 0));
    obj.setTimeout(jsonObject.optInt(decrypt_string.decrypt(new int[]{56709, 231, 234, 247, 225, 224, 247, 209, 234, 245, 201, 224, 227, 241, 215, 228, 225, 236, 240, 246}), 0));
    obj.setIndex(jsonObject.optInt(decrypt_string.decrypt(new int[]{42931, 209, 220, 193, 215, 214, 193, 231, 220, 195, 225, 218, 212, 219, 199, 225, 210, 215, 218, 198, 192}), 0));
    obj.setQueueLength(jsonObject.optInt(decrypt_string.decrypt(new int[]{25903, 77, 64, 93, 75, 74, 93, 109, 64, 91, 91, 64, 66, 99, 74, 73, 91, 125, 78, 75, 70, 90, 92}), 0));
    obj.setDelay(jsonObject.optInt(decrypt_string.decrypt(new int[]{34957, 239, 226, 255, 233, 232, 255, 207, 226, 249, 249, 226, 224, 223, 228, 234, 229, 249, 223, 236, 233, 228, 248, 254}), 0));
    obj.setStyleObject(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{10153, 192, 199, 221, 204, 219, 200, 202, 221, 224, 152, 145, 199})));
    obj.setQuery(jsonObject.optString(decrypt_string.decrypt(new int[]{26767, 230, 226, 238, 232, 234, 192, 237, 229, 234, 236, 251, 201, 230, 251})));
    obj.setNativeData(jsonObject.optString(decrypt_string.decrypt(new int[]{47289, 208, 215, 205, 220, 203, 216, 218, 205, 237, 208, 205, 213, 220})));
    obj.setSensitivity(jsonObject.optInt(decrypt_string.decrypt(new int[]{57558, 191, 184, 162, 179, 164, 183, 181, 162, 130, 179, 174, 162, 134, 185, 165, 191, 162, 191, 185, 184, 130, 185, 166})));
    obj.setGroupId(jsonObject.optString(decrypt_string.decrypt(new int[]{55460, 205, 201, 197, 195, 193, 232, 203, 208, 208, 205, 193, 240, 203, 215, 244, 197, 208, 204})));
    obj.setZoomEnabled(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{33057, 64, 79, 72, 76, 64, 85, 72, 78, 79, 82, 109, 78, 78, 81})));
    obj.setTabIndex(jsonObject.optInt(decrypt_string.decrypt(new int[]{8059, 23, 20, 15, 15, 18, 30, 58, 11, 11, 53, 26, 22, 30, 54, 26, 3, 55, 30, 21, 28, 15, 19})));
    obj.setBitrate(jsonObject.optInt(decrypt_string.decrypt(new int[]{50859, 199, 196, 223, 223, 194, 206, 234, 207, 239, 206, 216, 200, 230, 202, 211, 231, 206, 197, 204, 223, 195})));
    obj.setOrder(jsonObject.optInt(decrypt_string.decrypt(new int[]{22428, 240, 243, 232, 232, 245, 249, 221, 248, 200, 245, 232, 240, 249, 209, 253, 228, 208, 249, 242, 251, 232, 244})));
    obj.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{46138, 83, 87, 91, 93, 95, 124, 86, 83, 74, 105, 86, 83, 94, 95, 110, 67, 74, 95})));
    obj.setSilent(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{20106, 227, 249, 201, 230, 227, 233, 225, 207, 252, 239, 228, 254, 195, 228, 254, 239, 248, 233, 239, 250, 254})));
    // The key is computed once because both has and optJSONArray need it.
    String tagsKey = decrypt_string.decrypt(new int[]{5625, 159, 144, 149, 141, 156, 139, 186, 150, 149, 150, 139});
    // has() is true even for a non-array value. In that case optJSONArray returns null and tags
    // stays null.
    if (jsonObject.has(tagsKey)) {
      List<String> tags = new ArrayList<>();
      JSONArray array = jsonObject.optJSONArray(tagsKey);
      if (array != null) {
        for (int i = 0; i < array.length(); i++) {
          // Entries are converted with optString, so a numeric entry 3 is stored as the string
          // "3".
          tags.add(array.optString(i));
        }
        obj.setTags(tags);
      }
    }
    // Everything from here to the catch may end early, and the object is still returned in that
    // case.
    try {
      JSONArray itemsArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{44252, 189, 178, 181, 177, 189, 168, 181, 179, 178, 175}));
      if (itemsArray != null) {
        List<AdSubItem> items = new ArrayList<>();
        for (int i = 0; i < itemsArray.length(); i++) {
          // getJSONObject throws for an element that is not an object. The throw skips setItems
          // and the timestamp block, so both items and timestamp keep their previous values, which
          // are null and -1 after a fresh construction.
          JSONObject itemJson = itemsArray.getJSONObject(i);
          // One new AdSubItem per array element, in array order. The list order later decides
          // which item getRewardDelay finds first.
          AdSubItem item = new AdSubItem();
          item.setName(itemJson.optString(decrypt_string.decrypt(new int[]{45665, 0, 15, 8, 12, 0, 21, 8, 14, 15, 53, 24, 17, 4})));
          item.setDuration(itemJson.optDouble(decrypt_string.decrypt(new int[]{62111, 254, 241, 246, 242, 254, 235, 246, 240, 241, 219, 234, 237, 254, 235, 246, 240, 241})));
          item.setScaleX(itemJson.optDouble(decrypt_string.decrypt(new int[]{40045, 12, 3, 4, 0, 12, 25, 4, 2, 3, 62, 14, 12, 1, 8, 53})));
          item.setScaleY(itemJson.optDouble(decrypt_string.decrypt(new int[]{36650, 75, 68, 67, 71, 75, 94, 67, 69, 68, 121, 73, 75, 70, 79, 115})));
          item.setEasing(itemJson.optString(decrypt_string.decrypt(new int[]{43924, 245, 250, 253, 249, 245, 224, 253, 251, 250, 192, 253, 249, 241, 210, 225, 250, 247, 224, 253, 251, 250})));
          // The raw delay is stored first so that the parent duration can be added to it below.
          item.setDelay(itemJson.optDouble(decrypt_string.decrypt(new int[]{24120, 89, 86, 81, 85, 89, 76, 81, 87, 86, 124, 93, 84, 89, 65})));
          item.setIterationCount(itemJson.optInt(decrypt_string.decrypt(new int[]{42321, 48, 63, 56, 60, 48, 37, 56, 62, 63, 24, 37, 52, 35, 48, 37, 56, 62, 63, 18, 62, 36, 63, 37})));
          item.setDirection(itemJson.optString(decrypt_string.decrypt(new int[]{61238, 87, 88, 95, 91, 87, 66, 95, 89, 88, 114, 95, 68, 83, 85, 66, 95, 89, 88})));
          item.setInterval(itemJson.optDouble(decrypt_string.decrypt(new int[]{4378, 123, 116, 115, 119, 123, 110, 115, 117, 116, 83, 116, 110, 127, 104, 108, 123, 118})));
          item.setDistance(itemJson.optInt(decrypt_string.decrypt(new int[]{56795, 186, 181, 178, 182, 186, 175, 178, 180, 181, 153, 180, 169, 191, 190, 169, 140, 178, 191, 175, 179})));
          // optLong without a fallback gives 0 when the id is missing.
          item.setId(itemJson.optLong(decrypt_string.decrypt(new int[]{32833, 42, 36, 56})));
          item.setFill(itemJson.optInt(decrypt_string.decrypt(new int[]{44834, 67, 76, 75, 79, 67, 86, 75, 77, 76, 103, 68, 68, 71, 65, 86, 117, 75, 70, 86, 74})));
          // step falls back to 1, unlike the other int fields of the item, which fall back to 0.
          item.setStep(itemJson.optInt(decrypt_string.decrypt(new int[]{60203, 74, 69, 66, 70, 74, 95, 66, 68, 69, 120, 92, 66, 69, 76}), 1));
          item.setTranslateX(itemJson.optInt(decrypt_string.decrypt(new int[]{30987, 106, 101, 98, 102, 106, 127, 98, 100, 101, 95, 121, 106, 101, 120, 103, 106, 127, 110, 83})));
          item.setTranslateY(itemJson.optInt(decrypt_string.decrypt(new int[]{5568, 161, 174, 169, 173, 161, 180, 169, 175, 174, 148, 178, 161, 174, 179, 172, 161, 180, 165, 153})));
          item.setColor(itemJson.optString(decrypt_string.decrypt(new int[]{43531, 106, 101, 98, 102, 106, 127, 98, 100, 101, 89, 98, 123, 123, 103, 110, 73, 106, 104, 96, 108, 121, 100, 126, 101, 111, 72, 100, 103, 100, 121})));
          item.setAction(itemJson.optString(decrypt_string.decrypt(new int[]{41634, 195, 204, 203, 207, 195, 214, 203, 205, 204, 241, 193, 195, 206, 199, 230, 203, 208, 199, 193, 214, 203, 205, 204})));
          item.setStartOffset(itemJson.optInt(decrypt_string.decrypt(new int[]{7175, 102, 105, 110, 106, 102, 115, 110, 104, 105, 65, 102, 99, 98, 84, 115, 102, 117, 115})));
          item.setEndOffset(itemJson.optInt(decrypt_string.decrypt(new int[]{25601, 96, 111, 104, 108, 96, 117, 104, 110, 111, 71, 96, 101, 100, 68, 111, 101})));
          item.setTarget(itemJson.optString(decrypt_string.decrypt(new int[]{43518, 159, 144, 151, 147, 159, 138, 151, 145, 144, 184, 151, 146, 146, 179, 145, 154, 155})));
          item.setAngle(itemJson.optInt(decrypt_string.decrypt(new int[]{34262, 183, 184, 191, 187, 183, 162, 191, 185, 184, 148, 185, 163, 184, 181, 179, 158, 179, 191, 177, 190, 162})));
          // Shifts the item's delay by the parent duration when that duration is positive. With
          // duration 0.5 and an item delay of 1.0, the stored delay becomes 1.5. A NaN, zero or
          // negative duration leaves the delay unchanged.
          if (obj.getDuration() > 0) {
            // An item whose own delay was missing holds NaN here, and NaN plus the duration stays
            // NaN.
            item.setDelay(item.getDelay() + obj.getDuration());
          }
          items.add(item);
        }
        // The list is assigned only after the whole array has parsed, so a failure midway never
        // leaves a partial list. An empty array gives an empty list.
        obj.setItems(items);
      }

      // The key is held in a local because the presence check and the later read both need it.
      String timestampKey = decrypt_string.decrypt(new int[]{33628, 40, 46, 53, 59, 59, 57, 46, 15, 48, 53, 56, 57, 17, 53, 50, 24, 53, 47, 40, 61, 50, 63, 57});
      // Without this key the method returns early with workerId still null and timestamp still -1.
      if (!jsonObject.has(timestampKey)) {
        return obj;
      }
      // workerId is read only when the timestamp key exists, using its own fixed fallback.
      obj.setWorkerId(jsonObject.optString(decrypt_string.decrypt(new int[]{46372, 80, 86, 77, 67, 67, 65, 86, 119, 72, 77, 64, 65, 96, 77, 86, 65, 71, 80, 77, 75, 74}), decrypt_string.decrypt(new int[]{14534, 246})));
      // Presence was checked above, so the fallback 0 applies only when the value cannot be
      // converted to a long.
      obj.setTimestamp(jsonObject.optLong(timestampKey, 0));
    } catch (Exception e) {
      // Any failure is printed and swallowed. The caller gets the partly filled object and cannot
      // tell it apart from a complete one.
      e.printStackTrace();
    }

    return obj;
  }

  public boolean getEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getTimeout() {
    return timeout;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public int getDelay() {
    return delay;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }

  public int getQueueLength() {
    return queueLength;
  }

  public void setQueueLength(int queueLength) {
    this.queueLength = queueLength;
  }

  /**
   * Returns the stored reference itself, so changes made through the result show in this instance.
   */
  public JSONObject getStyleObject() {
    return styleObject;
  }

  /**
   * A value of -1 means the key was absent when fromJson ran.
   */
  public int getMaxRetry() {
    return maxRetry;
  }

  public void setMaxRetry(int maxRetry) {
    this.maxRetry = maxRetry;
  }

  public double getThreshold() {
    return threshold;
  }

  public void setThreshold(double threshold) {
    this.threshold = threshold;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public float getScale() {
    return scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public float getOpacity() {
    return opacity;
  }

  public void setOpacity(float opacity) {
    this.opacity = opacity;
  }

  /**
   * The value stored here is also what getPosX returns.
   */
  public void setZoom(float zoom) {
    this.zoom = zoom;
  }

  /**
   * getUiScale reads this back, and fromJson gives it fallback 0.
   */
  public void setUiScale(float uiScale) {
    this.uiScale = uiScale;
  }

  public boolean getClickable() {
    return clickable;
  }

  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  public float getRatio() {
    return ratio;
  }

  public void setRatio(float ratio) {
    this.ratio = ratio;
  }

  public float getLineHeight() {
    return lineHeight;
  }

  public void setLineHeight(float lineHeight) {
    this.lineHeight = lineHeight;
  }

  public float getLayoutWidth() {
    return layoutWidth;
  }

  public void setLayoutWidth(float layoutWidth) {
    this.layoutWidth = layoutWidth;
  }

  public float getMaxWidth() {
    return maxWidth;
  }

  public void setMaxWidth(float maxWidth) {
    this.maxWidth = maxWidth;
  }

  public float getLayoutRatio() {
    return layoutRatio;
  }

  public void setLayoutRatio(float layoutRatio) {
    this.layoutRatio = layoutRatio;
  }

  /**
   * May be NaN after fromJson when the key was missing. NaN fails every comparison, including the
   * > 0 test that gates the item delay shift.
   */
  public double getDuration() {
    return duration;
  }

  /**
   * Setting a new duration does not shift sub item delays again; that shift happens only inside
   * fromJson.
   */
  public void setDuration(double duration) {
    this.duration = duration;
  }

  /**
   * May be NaN after fromJson, for the same reason as duration.
   */
  public double getRate() {
    return rate;
  }

  public void setRate(double rate) {
    this.rate = rate;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getStyle() {
    return style;
  }

  public void setStyle(String style) {
    this.style = style;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getHint() {
    return hint;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getIcon() {
    return icon;
  }

  /**
   * Private, so within this class only fromJson sets description. applyFields has no branch for
   * it.
   */
  private void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public String getButtonText() {
    return buttonText;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  /**
   * getBorderColor returns whatever this setter stores.
   */
  public void setOutUrl(String outUrl) {
    this.outUrl = outUrl;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public String getPageId() {
    return pageId;
  }

  public void setPageId(String pageId) {
    this.pageId = pageId;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getActionUrl() {
    return actionUrl;
  }

  public void setActionUrl(String actionUrl) {
    this.actionUrl = actionUrl;
  }

  public boolean getNeedsLogin() {
    return needsLogin;
  }

  public void setNeedsLogin(boolean needsLogin) {
    this.needsLogin = needsLogin;
  }

  /**
   * Filled only from the nested size object, either in fromJson or in applyFields. It is 0 when
   * that object was missing.
   */
  public int getMinWidth() {
    return minWidth;
  }

  public void setMinWidth(int minWidth) {
    this.minWidth = minWidth;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public double getQuality() {
    return quality;
  }

  public void setQuality(double quality) {
    this.quality = quality;
  }

  public double getUptime() {
    return uptime;
  }

  public void setUptime(double uptime) {
    this.uptime = uptime;
  }

  public String getCacheKey() {
    return cacheKey;
  }

  public void setCacheKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  public String getScheme() {
    return scheme;
  }

  public void setScheme(String scheme) {
    this.scheme = scheme;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getLayout() {
    return layout;
  }

  public void setLayout(String layout) {
    this.layout = layout;
  }

  public boolean getAutoplay() {
    return autoplay;
  }

  public void setAutoplay(boolean autoplay) {
    this.autoplay = autoplay;
  }

  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public int getSortOrder() {
    return this.sortOrder;
  }

  public int getQuotaPercent() {
    return quotaPercent;
  }

  public void setQuotaPercent(int quotaPercent) {
    this.quotaPercent = quotaPercent;
  }

  public int getRank() {
    return rank;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public int getYieldCount() {
    return yieldCount;
  }

  public void setYieldCount(int yieldCount) {
    this.yieldCount = yieldCount;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * After fromJson this is 1.2 when the key was missing. After applyFields it can be NaN if the
   * key held a non-numeric value.
   */
  public double getElapsed() {
    return elapsed;
  }

  public void setElapsed(double elapsed) {
    this.elapsed = elapsed;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public boolean getStrict() {
    return strict;
  }

  public void setStrict(boolean strict) {
    this.strict = strict;
  }

  public int getSortMode() {
    return sortMode;
  }

  public void setSortMode(int sortMode) {
    this.sortMode = sortMode;
  }

  public boolean getNotifyOnClick() {
    return notifyOnClick;
  }

  public void setNotifyOnClick(boolean notifyOnClick) {
    this.notifyOnClick = notifyOnClick;
  }

  public int getSeconds() {
    return seconds;
  }

  public void setSeconds(int seconds) {
    this.seconds = seconds;
  }

  public String getEvent() {
    return event;
  }

  public void setEvent(String event) {
    this.event = event;
  }

  public boolean getHasCloseButton() {
    return hasCloseButton;
  }

  public void setHasCloseButton(boolean hasCloseButton) {
    this.hasCloseButton = hasCloseButton;
  }

  public boolean getExpanded() {
    return expanded;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean getOpened() {
    return opened;
  }

  public void setOpened(boolean opened) {
    this.opened = opened;
  }

  public boolean getHidden() {
    return hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public String getNonce() {
    return nonce;
  }

  public void setNonce(String nonce) {
    this.nonce = nonce;
  }

  /**
   * Stored by reference, without a copy.
   */
  public void setExtra(JSONObject extra) {
    this.extra = extra;
  }

  public JSONObject getExtra() {
    return extra;
  }

  public int getGroupIndex() {
    return groupIndex;
  }

  public void setGroupIndex(int groupIndex) {
    this.groupIndex = groupIndex;
  }

  public boolean getTouchEnabled() {
    return touchEnabled;
  }

  public void setTouchEnabled(boolean touchEnabled) {
    this.touchEnabled = touchEnabled;
  }

  public int getMaxHeight() {
    return maxHeight;
  }

  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
  }

  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public int getHoldTime() {
    return holdTime;
  }

  public void setHoldTime(int holdTime) {
    this.holdTime = holdTime;
  }

  public int getFlags() {
    return flags;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public String getMapping() {
    return mapping;
  }

  public void setMapping(String mapping) {
    this.mapping = mapping;
  }

  public String getWifiPolicy() {
    return wifiPolicy;
  }

  public void setWifiPolicy(String wifiPolicy) {
    this.wifiPolicy = wifiPolicy;
  }

  public int getKind() {
    return kind;
  }

  public void setKind(int kind) {
    this.kind = kind;
  }

  public int getMaxCount() {
    return maxCount;
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public boolean getZoomEnabled() {
    return zoomEnabled;
  }

  public void setZoomEnabled(boolean zoomEnabled) {
    this.zoomEnabled = zoomEnabled;
  }

  public int getTabIndex() {
    return tabIndex;
  }

  public void setTabIndex(int tabIndex) {
    this.tabIndex = tabIndex;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public int getBitrate() {
    return bitrate;
  }

  public void setBitrate(int bitrate) {
    this.bitrate = bitrate;
  }

  public boolean getQuiet() {
    return quiet;
  }

  public void setQuiet(boolean quiet) {
    this.quiet = quiet;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setTracked(boolean tracked) {
    this.tracked = tracked;
  }

  public boolean getTracked() {
    return this.tracked;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public String getQuery() {
    return this.query;
  }

  public void setSensitivity(int sensitivity) {
    this.sensitivity = sensitivity;
  }

  public int getSensitivity() {
    return this.sensitivity;
  }

  /**
   * Returns the live list, not a copy. It is null when fromJson saw no item array or failed while
   * reading it.
   */
  public List<AdSubItem> getItems() {
    return items;
  }

  /**
   * Scans the items in list order. It returns the negated start offset of the first item whose
   * type equals a fixed constant and whose start offset is negative; an offset of -5 gives 5.
   * Items of that type with an offset of 0 or more are skipped. A null list or no match gives 0.
   */
  public int getRewardDelay() {
    List<AdSubItem> items = this.items;
    if (items != null) {
      for (AdSubItem item : items) {
        // A null type never matches, because equals is called on the constant and not on the type.
        String itemType = item.getType();
        if (decrypt_string.decrypt(new int[]{44745, 189, 187, 168, 167, 186, 165, 168, 189, 172}).equals(itemType)
            && item.getStartOffset() < 0) {
          return -item.getStartOffset();
        }
      }
    }
    return 0;
  }

  public void setItems(List<AdSubItem> items) {
    this.items = items;
  }

  public int getOpenCount() {
    return openCount;
  }

  public void setOpenCount(int openCount) {
    this.openCount = openCount;
  }

  public int getRetries() {
    return retries;
  }

  public void setRetries(int retries) {
    this.retries = retries;
  }

  public int getTrigger() {
    return trigger;
  }

  public void setTrigger(int trigger) {
    this.trigger = trigger;
  }

  public boolean getVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /**
   * Returns yieldAmount, the value fromJson stores through setYield, not yieldCount.
   */
  public int getYield() {
    return yieldAmount;
  }

  public void setYield(int yieldAmount) {
    this.yieldAmount = yieldAmount;
  }

  public boolean getHighlighted() {
    return highlighted;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  public boolean getFlagged() {
    return flagged;
  }

  public void setFlagged(boolean flagged) {
    this.flagged = flagged;
  }

  /**
   * After fromJson this holds either the JSON value or the mode-dependent fallback chosen at parse
   * time.
   */
  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getJsonPayload() {
    return jsonPayload;
  }

  public boolean getClosable() {
    return this.closable;
  }

  /**
   * The parameter is named enabled but sets closable, not the enabled field.
   */
  public void setClosable(boolean enabled) {
    this.closable = enabled;
  }

  public void setViewData(JSONObject json) {
    this.viewData = json;
  }

  public JSONObject getQuickData() {
    return this.quickData;
  }

  public void setQuickData(JSONObject json) {
    this.quickData = json;
  }

  public void setStyleObject(JSONObject json) {
    this.styleObject = json;
  }

  public String getNativeData() {
    return this.nativeData;
  }

  /**
   * The parameter is named subType but is stored as nativeData.
   */
  public void setNativeData(String subType) {
    this.nativeData = subType;
  }

  /**
   * Lays the keys of the stored viewData over the current fields. It does nothing while viewData
   * is null, which is the case unless fromJson found that key or setViewData was called.
   */
  public void applyViewData() {
    applyFields(this , viewData);
  }

  /**
   * Each apply call simply overwrites fields. When both are called, the later one wins for any key
   * the two objects share.
   */
  public void applyQuickData() {
    applyFields(this , quickData);
  }

  public String getWorkerId() {
    return workerId;
  }

  public void setWorkerId(String workerId) {
    this.workerId = workerId;
  }

  /**
   * A value of -1 means neither fromJson nor applyFields set it.
   */
  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  // Any value other than the two known names falls back to the second one.
  public String getName() {
    // A null name also takes the fallback, because both checks call equals on the constant. A name
    // equal to the first constant fails this test and is returned unchanged.
    if (!decrypt_string.decrypt(new int[]{29811, 21, 31, 26, 3}).equals(name)) {
      // Reached only when the name differs from the first constant. The name is returned unchanged
      // only if it equals this fallback.
      String fallbackName = decrypt_string.decrypt(new int[]{14181, 22, 9, 12, 1, 0});
      if (!fallbackName.equals(name)) {
        return fallbackName;
      }
    }
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<String> getTags() {
    return tags;
  }

  /**
   * Stores the caller's list reference, so later changes to that list show here.
   */
  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  public void setSilent(boolean enabled) {
    this.silent = enabled;
  }

  public boolean getSilent() {
    return this.silent;
  }

  // Copies every recognised key of the given JSON onto the settings.
  private void applyFields(DynamicAdSettings config, JSONObject data) {

    // A null data object makes the call a no-op. From the two apply methods, config is always
    // this.
    if (config == null || data == null) {
      return;
    }

    // Keys are visited in the JSON object's own iteration order. Each key matches at most one
    // branch, and keys with no branch are ignored.
    Iterator<String> fieldNames = data.keys();
    while (fieldNames.hasNext()) {
      String fieldName = fieldNames.next();
      // The key is known to exist, so opt fallbacks matter only for values of the wrong type. For
      // example, a non-numeric string gives 0 for optInt and NaN for optDouble.
      if (fieldName.equals(decrypt_string.decrypt(new int[]{1746, 187, 161, 129, 186, 189, 165, 144, 181, 145, 189, 188, 166, 160, 189, 190}))) {
        config.setNeedsLogin(data.optBoolean(fieldName, false));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{46442, 9, 6, 3, 9, 1, 43, 24, 15, 11}))) {
        config.setScheme(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{51821, 25, 31, 4, 10, 10, 8, 31, 62, 1, 4, 9, 8, 41, 4, 31, 8, 14, 25, 4, 2, 3}))) {
        config.setWorkerId(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{42265, 123, 126, 80, 116, 126, 76, 107, 117}))) {
        config.setIcon(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{26889, 101, 96, 103, 108, 74, 102, 124, 103, 125}))) {
        // Unlike fromJson, no fallbacks are passed here, so an unconvertible int value becomes 0
        // even for fields whose parse default differs.
        config.setSortOrder(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{19514, 85, 74, 95, 84, 106, 86, 91, 67, 91, 88, 86, 95, 118, 91, 84, 94, 83, 84, 93, 106, 91, 93, 95}))) {
        config.setClosable(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{3659, 39, 34, 37, 46, 7, 34, 38, 34, 63}))) {
        config.setNotifyOnClick(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{18236, 85, 82, 72, 89, 78, 93, 95, 72, 126, 91, 127, 83, 80, 83, 78}))) {
        config.setActionUrl(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{60288, 240, 225, 228, 228, 233, 238, 231, 204, 229, 230, 244}))) {
        // Float targets are narrowed from optDouble, so a non-numeric value stores NaN instead of
        // the 0 that fromJson uses for a missing key.
        config.setLineHeight((float) data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{45557, 148, 145, 161, 140, 133, 144}))) {
        config.setUid(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{17132, 142, 131, 152, 152, 131, 129}))) {
        config.setWidth(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{22563, 69, 76, 77, 87, 101, 66, 78, 74, 79, 90}))) {
        config.setText(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{8236, 68, 73, 69, 75, 68, 88}))) {
        config.setZoom((float) data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{7739, 79, 94, 67, 79, 122, 87, 82, 92, 85}))) {
        config.setStyle(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{18666, 139, 134, 131, 141, 132, 163, 158, 143, 135, 153}))) {
        config.setMapping(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{35144, 33, 38, 60, 45, 58, 41, 43, 60, 30, 41, 36, 33, 44, 41, 60, 45}))) {
        config.setClickable(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{32941, 192, 204, 223, 202, 196, 195, 249, 194, 221}))) {
        config.setQuotaPercent(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{17798, 243, 245, 227, 196, 233, 242, 242, 233, 235}))) {
        config.setHidden(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{43496, 156, 154, 129, 143, 143, 141, 154, 187, 132, 129, 140, 141, 165, 129, 134, 172, 129, 155, 156, 137, 134, 139, 141}))) {
        // Overwrites timestamp, including the -1 marker, whether or not fromJson read a timestamp.
        config.setTimestamp(data.optLong(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{15057, 181, 184, 163, 180, 178, 165, 184, 190, 191}))) {
        config.setWifiPolicy(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{40053, 1, 20, 18, 56, 20, 13, 54, 26, 0, 27, 1}))) {
        config.setGroupIndex(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{30152, 161, 166, 188, 173, 186, 169, 171, 188, 128, 161, 172, 172, 173, 166, 156, 161, 165, 173}))) {
        config.setMaxCount(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{64623, 26, 28, 10, 59, 0, 31}))) {
        config.setOpened(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{4325, 131, 138, 139, 145, 178, 128, 140, 130, 141, 145}))) {
        config.setSortMode(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{42447, 181, 134, 161, 171, 170, 183}))) {
        config.setKind(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{25784, 204, 209, 213, 209, 214, 223, 235, 204, 217, 202, 204}))) {
        // A new duration here does not re-shift the sub item delays that fromJson already
        // computed.
        config.setDuration(data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{25234, 254, 251, 252, 247, 218, 247, 251, 245, 250, 230}))) {
        // Here an unconvertible value stores NaN, not the 1.2 fallback that fromJson uses.
        config.setElapsed(data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{54960, 196, 213, 200, 196, 246, 220, 223, 199, 244, 197, 194, 209, 196, 217, 223, 222}))) {
        config.setVersion(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{41229, 120, 126, 104, 95, 100, 106, 101, 121}))) {
        config.setExpanded(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{41647, 194, 206, 221, 200, 198, 193, 237, 192, 219, 219, 192, 194}))) {
        config.setRank(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{11272, 106, 111, 75, 103, 100, 103, 122}))) {
        config.setHint(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{1704, 193, 219, 235, 196, 193, 203, 195, 237, 222, 205, 198, 220, 225, 198, 220, 205, 218, 203, 205, 216, 220}))) {
        config.setTracked(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{12944, 229, 227, 245, 220, 245, 246, 228}))) {
        config.setHasCloseButton(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{5958, 49, 47, 34, 50, 46, 11, 41, 34, 35}))) {
        config.setPageId(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{57064, 156, 135, 152}))) {
        config.setCount(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{19098, 254, 251, 238, 251}))) {
        config.setNonce(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{57902, 66, 75, 72, 90}))) {
        config.setHoldTime(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{27277, 225, 226, 226, 253}))) {
        config.setEnabled(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{24898, 50, 35, 38, 38, 43, 44, 37, 22, 45, 50}))) {
        config.setMaxWidth((float) data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{21244, 157, 144, 149, 155, 146}))) {
        config.setEvent(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{35762, 209, 221, 222, 221, 192}))) {
        config.setMessage(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{19829, 7, 28, 18, 29, 1}))) {
        config.setFlags(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{34796, 155, 133, 136, 152, 132}))) {
        config.setUiScale((float) data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{1708, 216, 197, 193, 197, 194, 203, 233, 194, 200}))) {
        config.setRate(data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{45878, 70, 87, 82, 82, 95, 88, 81, 116, 89, 66, 66, 89, 91}))) {
        config.setRatio((float) data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{60834, 195, 206, 206, 205, 213, 246, 199, 218, 214, 228, 206, 205, 213}))) {
        config.setTouchEnabled(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{54817, 72, 79, 85, 68, 83, 64, 66, 85, 118, 78, 79, 85, 105, 72, 69, 68}))) {
        config.setTracked(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{53729, 135, 142, 143, 149, 178, 136, 155, 132}))) {
        config.setLayoutRatio((float) data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{31640, 242, 237, 235, 236, 241, 254, 225, 206, 253, 234, 236, 241, 251, 249, 244}))) {
        config.setLayout(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{20143, 198, 193, 219, 202, 221, 206, 204, 219, 249, 198, 220, 198, 205, 195, 202, 251, 198, 194, 202}))) {
        config.setPageSize(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{57339, 139, 154, 159, 159, 146, 149, 156, 169, 146, 156, 147, 143}))) {
        config.setLayoutWidth((float) data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{6916, 102, 107, 118, 96, 97, 118, 71, 107, 104, 107, 118}))) {
        config.setButtonText(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{22622, 60, 49, 44, 58, 59, 44, 13, 42, 39, 50, 59}))) {
        config.setOutUrl(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{36092, 140, 147, 143, 149, 136, 149, 147, 146}))) {
        config.setSeconds(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{55978, 195, 217, 238, 203, 222, 203, 236, 195, 210, 207, 206}))) {
        config.setStrict(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{6338, 175, 163, 176, 165, 171, 172, 144, 171, 165, 170, 182}))) {
        config.setLevel(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{50763, 33, 62, 56, 63, 34, 45, 50, 3, 36, 57, 34, 49, 36, 37, 63, 42, 39}))) {
        config.setImageUrl(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{18088, 193, 198, 220, 205, 218, 201, 203, 220, 248, 199, 219, 193, 220, 193, 199, 198}))) {
        // Only a nested object updates the four size values; any other value type leaves them as
        // they were. Inner keys missing from the object reset their field to 0, because each read
        // falls back to 0.
        JSONObject size = data.optJSONObject(fieldName);
        if (size != null) {
          config.setMinWidth(size.optInt(decrypt_string.decrypt(new int[]{48592, 164, 162, 177, 190, 163, 188, 177, 164, 181, 137}), 0));
          config.setPriority(size.optInt(decrypt_string.decrypt(new int[]{37016, 236, 234, 249, 246, 235, 244, 249, 236, 253, 192}), 0));
          config.setQuality(size.optDouble(decrypt_string.decrypt(new int[]{39660, 159, 143, 141, 128, 137, 180}), 0));
          config.setUptime(size.optDouble(decrypt_string.decrypt(new int[]{6590, 205, 221, 223, 210, 219, 231}), 0));
        }
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{19438, 130, 135, 128, 139, 168, 139, 139, 138}))) {
        config.setAutoplay(data.optBoolean(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{18536, 1, 6, 28, 13, 26, 9, 11, 28, 60, 13, 16, 28}))) {
        config.setSubtitle(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{60584, 193, 198, 220, 205, 218, 201, 203, 220, 252, 209, 216, 205}))) {
        config.setCacheKey(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{5023, 253, 240, 237, 251, 250, 237, 205, 254, 251, 246, 234, 236}))) {
        config.setScale((float) data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{53989, 134, 137, 140, 134, 142, 177, 140, 130, 130, 128, 151}))) {
        config.setTitle(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{32804, 76, 65, 77, 67, 76, 80, 105, 75, 64, 65}))) {
        config.setUri(data.optString(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{37345, 149, 132, 153, 149, 167, 141, 142, 150, 181, 152, 145, 132}))) {
        config.setMaxHeight(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{4750, 236, 225, 252, 234, 235, 252, 221, 231, 244, 235}))) {
        config.setOpacity((float) data.optDouble(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{23764, 185, 181, 166, 179, 189, 186, 152, 177, 178, 160}))) {
        config.setYieldCount(data.optInt(fieldName));
      } else if (fieldName.equals(decrypt_string.decrypt(new int[]{8414, 178, 187, 170, 170, 187, 172, 141, 174, 191, 189, 183, 176, 185}))) {
        // No branch exists for type, maxRetry, tags, items or the nested objects, so applying data
        // cannot change them.
        config.setOffset(data.optInt(fieldName));
      }
    }
  }

  // Members the layout group reads; each returns a value fromJson parses.
  public String getUid() {
    // Holds fromJson's value, or its fixed fallback when the key was absent, unless applyFields
    // later replaced it.
    return uid;
  }

  /**
   * After fromJson this is the JSON value or its fixed fallback string, never null, unless setText
   * was called with null.
   */
  public String getText() {
    return text;
  }

  /**
   * 0 when the key was missing at parse time, because fromJson passes that fallback.
   */
  public float getUiScale() {
    return uiScale;
  }

  // The left padding (layoutChildren offsets the content by it).
  public float getPosX() {
    // Reads the zoom field that setZoom stores. There is no separate field behind this name.
    return zoom;
  }

  /**
   * Reads the outUrl field, so setOutUrl is the way to change what this returns.
   */
  public String getBorderColor() {
    return outUrl;
  }

  // Link (quick app) state the tree builder sets on a download or link element.
  private String bindingKey;
  private String linkField;
  private String linkLabel;
  private boolean linkActive;
  /**
   * The three link values are plain ints. They stay 0 until a setter runs, and both reset methods
   * set them back to 0.
   */
  private int linkPrimaryValue;
  private int linkSecondaryValue;
  private int linkTertiaryValue;
  private String heightMode;

  public void setBindingKey(String bindingKey) {
    this.bindingKey = bindingKey;
  }

  public void setLinkField(String linkField) {
    this.linkField = linkField;
  }

  public void setLinkLabel(String linkLabel) {
    this.linkLabel = linkLabel;
  }

  /**
   * applyLinkState reads this flag, so it must be set before that call.
   */
  public void setLinkActive(boolean linkActive) {
    this.linkActive = linkActive;
  }

  public void setLinkPrimaryValue(int value) {
    this.linkPrimaryValue = value;
  }

  public void setLinkSecondaryValue(int value) {
    this.linkSecondaryValue = value;
  }

  public void setLinkTertiaryValue(int value) {
    this.linkTertiaryValue = value;
  }

  // Ad types without link data: no label, inactive, no values.
  public void applyLinkDefaults() {
    // linkLabel becomes null rather than empty. bindingKey, linkField and heightMode are left
    // untouched.
    linkLabel = null;
    linkActive = false;
    linkPrimaryValue = 0;
    linkSecondaryValue = 0;
    linkTertiaryValue = 0;
  }

  // An inactive link keeps none of the values read from the link JSON.
  public void applyLinkState() {
    // An active link keeps all its values. The link setters should run before this call, since
    // values set afterwards bypass the reset.
    if (!linkActive) {
      applyLinkDefaults();
    }
  }

  public void setHeightMode(String heightMode) {
    this.heightMode = heightMode;
  }
}
