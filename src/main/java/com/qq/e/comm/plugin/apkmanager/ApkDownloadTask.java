/*
 * Holds one APK download task: identity fields fixed at construction, mutable progress fields
 * (state, code, status flags, save path), and a Bundle of string-keyed extras. A task is built
 * from an ad object, from a bare extra string, or rebuilt from a Bundle or Parcel, and every path
 * goes through the 16-argument constructor. writeToParcel and the Parcel constructor must keep the
 * same field order, and toBundle and the Bundle constructor must use the same keys. getExtraJson
 * reads JSON text stored in extras, not the extraJson field, so the setters that write only one of
 * the two can leave them out of step.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.adinfo.EntryFactory;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载的任务
 */
public final class ApkDownloadTask implements Parcelable {

    /**
     * Delegates to the private Parcel constructor, so reading a task back depends on writeToParcel
     * writing fields in the same order.
     */
    public static final Parcelable.Creator<ApkDownloadTask> CREATOR = new Parcelable.Creator<ApkDownloadTask>() {

        @Override
        public ApkDownloadTask createFromParcel(Parcel parcel) {
            return new ApkDownloadTask(parcel);
        }

        @Override
        public ApkDownloadTask[] newArray(int size) {
            return new ApkDownloadTask[size];
        }
    };
    private final String apkName;
    private final String sourceUrl;
    private final String apkMd5;
    private final String iconUrl;
    private final String extra;
    private final int taskType; //task type
    private final long createTime;
    private final String extraData;
    private final Bundle extras;
    private String packageName;
    private int appVersion;
    private String downloadUrl;
    private String savePath;
    private int code;
    private int state;
    /**
     * Bit set: addStatusFlag ORs bits in, setStatusFlags replaces them all, and isFlagged tests
     * bit 1.
     */
    private int statusFlags = 0;
    private final String reportData;
    /**
     * Neither writeToParcel nor toBundle writes this, so a rebuilt task has no icon.
     */
    private transient Bitmap icon;
    private JSONObject extraJson; //扩展信息
    private String config;
    private final String appKey;
    /**
     * Not written to a Parcel or Bundle; a rebuilt task gets one from setConfig, which builds it
     * through EntryFactory.createEntry.
     */
    private AdData adObject; //关联广告
    /**
     * Not persisted by writeToParcel or toBundle, so a rebuilt copy starts as false; the same
     * holds for id and channel.
     */
    private boolean cancelled;
    /** Row id in the task store; 0 until stored. */
    private int id;
    private String channel;

    /**
     * Reads each value by key and passes it in the main constructor's order. Code and status flags
     * are set afterwards because that constructor takes neither. The keys must match those written
     * by toBundle. The restored extras Bundle is used as the task's own extras, so the main
     * constructor's three fixed entries overwrite any saved values under the same keys.
     */
    private ApkDownloadTask(Bundle bundle) {
        this(bundle.getString(decrypt_string.decrypt(new int[]{15646,127,122,87,122})), bundle.getInt(decrypt_string.decrypt(new int[]{3088,113,116,68,105,96,117})), bundle.getString(decrypt_string.decrypt(new int[]{14874,106,117,105,83,126})), bundle.getString(decrypt_string.decrypt(new int[]{46706,6,0,19,17,23,59,22})), bundle.getString(decrypt_string.decrypt(new int[]{48841,189,168,187,174,172,189,128,173})), bundle.getString(decrypt_string.decrypt(new int[]{29784,59,52,49,59,51,17,60})), bundle.getString(decrypt_string.decrypt(new int[]{38839,222,212,216,217,226,197,219})), bundle.getString(decrypt_string.decrypt(new int[]{9057,21,0,19,6,4,21,52,19,13})), bundle.getString(decrypt_string.decrypt(new int[]{26057,189,168,187,174,172,189,136,185,185,135,168,164,172})), bundle.getString(decrypt_string.decrypt(new int[]{3075,119,98,113,100,102,119,83,104,100,77,98,110,102})), bundle.getBundle(decrypt_string.decrypt(new int[]{46425,41,43,54,41,60,43,45,32})), bundle.getInt(decrypt_string.decrypt(new int[]{58609,146,131,148,144,133,148,191,148,133,165,136,129,148})), bundle.getLong(decrypt_string.decrypt(new int[]{63343,12,29,10,14,27,10,59,6,2,10})), bundle.getInt(decrypt_string.decrypt(new int[]{29645,190,185,172,185,184,190})), bundle.getString(decrypt_string.decrypt(new int[]{36528,196,217,196,220,213})), bundle.getString(decrypt_string.decrypt(new int[]{51675,191,190,168,184})));
        setCode(bundle.getInt(decrypt_string.decrypt(new int[]{27453,73,92,78,86,116,89})));
        setStatusFlags(bundle.getInt(decrypt_string.decrypt(new int[]{65283,101,111,98,100})));
    }

    /**
     * Reads in exactly the order writeToParcel writes: the 16 constructor values, then code, then
     * status flags.
     */
    private ApkDownloadTask(Parcel parcel) {
        this(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readBundle(), parcel.readInt(), parcel.readLong(), parcel.readInt(), parcel.readString(), parcel.readString());
        setCode(parcel.readInt());
        setStatusFlags(parcel.readInt());
    }

    /**
     * Dereferences adInfoObj and its app info before anything else, so adInfoObj must be non-null.
     * State starts at 0 and createTime is now. updateFromAd then runs after setConfig, so the ad
     * passed here replaces the adObject that setConfig built.
     */
    public ApkDownloadTask(AdData adInfoObj, String apkName, String srcUrl, String apkMd5, String iconUrl, String extData, int taskType) {
        this(adInfoObj.getPackageName(), adInfoObj.getAppInfo().getVersionCode(), adInfoObj.getDownloadUrl(), adInfoObj.getSavePath(), adInfoObj.getAppKey(), apkName, srcUrl, apkMd5, iconUrl, extData, new Bundle(), taskType, System.currentTimeMillis(), 0, adInfoObj.getExtraData(), adInfoObj.getReportData());
        updateFromAd(adInfoObj);
    }

    /**
     * Every other constructor ends here. A null extras becomes a new Bundle, so the put and get
     * helpers never see null. The three fixed entries are written on every construction. Because
     * of Java string concatenation, a null extra makes the second value end in "null", so it is
     * still stored. setConfig must run last because createEntry reads packageName, downloadUrl,
     * appVersion and savePath, which are assigned above it.
     */
    public ApkDownloadTask(String packageName, int appVersion, String downloadUrl, String savePath, String appKey, String apkName, String srcUrl, String apkMd5, String iconUrl, String extData, Bundle extras, int taskType, long createTime, int state, String nextJumpInfo, String reportData) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.appKey = appKey;
        this.apkName = apkName;
        this.sourceUrl = srcUrl;
        this.apkMd5 = apkMd5;
        this.iconUrl = iconUrl;
        this.extra = extData;
        this.taskType = taskType;
        this.state = state;
        this.createTime = createTime;
        this.extraData = nextJumpInfo;
        this.reportData = reportData;
        this.extras = extras == null ? new Bundle() : extras;
        putInt(decrypt_string.decrypt(new int[]{18018,12,13,22,11,4,27,43,6}), 0);
        putString(decrypt_string.decrypt(new int[]{63725,131,130,153,132,139,148,185,140,138}), decrypt_string.decrypt(new int[]{40795,28,31,15,4,31,20,12,21,23,20,26,31,4,21,20,15,18,29,2,4,15,26,28,4}) + getExtra());
        putBoolean(decrypt_string.decrypt(new int[]{9074,19,7,6,29,59,28,1,6,19,30,30}), true);
        setConfig(this.extras.getString(decrypt_string.decrypt(new int[]{20491,110,115,127,121,106})));
    }

    /**
     * Only extra is set; package name, URLs and ad fields stay null. DownloadScheduler passes a
     * package name here, so for those tasks the name is held in extra, not in packageName.
     */
    public ApkDownloadTask(String extData) {
        this(null, 0, null, null, null, null, null, null, null, extData, null, 0, System.currentTimeMillis(), 0, null, null);
    }

    public ApkDownloadTask(String extData, AdData adObject) {
        this(extData);
        updateFromAd(adObject);
    }

    /**
     * Returns null for a null Bundle instead of throwing.
     */
    static ApkDownloadTask fromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        return new ApkDownloadTask(extras);
    }

    private Bundle getExtras() {
        return this.extras;
    }

    /**
     * A null ad leaves the task unchanged. Otherwise it overwrites package, URL, save path and
     * version. The expire time is stored only when the ad has an AdInfo. The report JSON becomes
     * extraJson, config and a config string in extras all at once. Unlike setConfig, it keeps the
     * given ad object instead of rebuilding one.
     */
    public ApkDownloadTask updateFromAd(AdData adObject) {
        if (adObject == null) {
            return this;
        }
        this.packageName = adObject.getPackageName();
        this.downloadUrl = adObject.getDownloadUrl();
        this.savePath = adObject.getSavePath();
        this.appVersion = adObject.getAppInfo().getVersionCode();
        AdInfo adInfo = adObject.getAdInfo();
        if (adInfo != null) {
            putLong(decrypt_string.decrypt(new int[]{29777,33,58,54,14,34,56,43,52}), adInfo.getExpireTime());
        }
        this.adObject = adObject;
        this.extraJson = EntryFactory.buildReportJson(adObject);
        String string = extraJson.toString();
        this.config = string;
        putString(decrypt_string.decrypt(new int[]{36268,201,212,216,222,205}), string);
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** The task's result JSON, kept as its extra JSON. */
    public void setResult(JSONObject result) {
        // Changes only the field; getExtraJson still parses the string in extras, so it does not
        // see this value.
        this.extraJson = result;
    }

    public String getAdId() {
        return adObject == null ? null : adObject.getAdId();
    }

    public int getAdType() {
        // Returns 0 when there is no ad or the ad has no type.
        return adObject == null || adObject.getAdType() == null ? 0 : adObject.getAdType().getId();
    }

    public String getPlacementId() {
        return adObject == null ? null : adObject.getPlacementId();
    }

    public String getTraceId() {
        // Only an AdInfo2 ad carries a trace id; any other ad, or none, gives null.
        return adObject instanceof AdInfo2 ? ((AdInfo2) adObject).getTraceId() : null;
    }

    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Earlier bits are kept: with flags 2, adding 1 gives 3, and isFlagged becomes true.
     */
    public void addStatusFlag(int flag) {
        this.statusFlags |= flag;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void putInt(String key, int value) {
        this.extras.putInt(key, value);
    }

    public void putLong(String key, long value) {
        this.extras.putLong(key, value);
    }

    /**
     * A null or empty key or value is ignored, so an existing entry is kept rather than cleared;
     * putString(k, "") leaves the old value for k in place.
     */
    public void putString(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        this.extras.putString(key, value);
    }

    /**
     * Wraps the three arguments in one JSON object and stores its text in extras, replacing any
     * earlier record under that key. A JSONException is swallowed, so whatever part was built is
     * still stored.
     */
    public void reportEvent(String str, JSONObject jSONObject, boolean z) {
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put(decrypt_string.decrypt(new int[]{52322,1,23,17,22,13,15,11,24,7,6,61,11,12,20,13,9,7,61,23,16,14}), str);
            jSONObject2.put(decrypt_string.decrypt(new int[]{56587,121,110,123,100,121,127,94,121,103}), jSONObject);
            jSONObject2.put(decrypt_string.decrypt(new int[]{4055,182,162,163,184,158,185,164,163,182,187,187}), z);
        } catch (JSONException unused) {
        }
        putString(decrypt_string.decrypt(new int[]{61354,198,203,223,196,201,194,250,203,216,203,199}), jSONObject2.toString());
    }

    public void putBoolean(String key, boolean value) {
        this.extras.putBoolean(key, value);
    }

    /**
     * Writes only the JSON text into extras, which getExtraJson reads; the extraJson field is left
     * as it was. A null argument changes nothing.
     */
    public void setExtraJson(JSONObject extraJson) {
        if (extraJson != null) {
            String jSONObject = extraJson.toString();
            putString(decrypt_string.decrypt(new int[]{52196,136,133,145,138,135,140,180,133,150,133,137}), jSONObject);
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Like the other typed getters, a missing key returns the Bundle default (false, 0, 0L or
     * null).
     */
    public boolean getBoolean(String key) {
        return this.extras.getBoolean(key);
    }

    public int getAppVersion() {
        return this.appVersion;
    }

    public int getInt(String key) {
        return this.extras.getInt(key);
    }

    public void setStatusFlags(int statusFlags) {
        this.statusFlags = statusFlags;
    }

    public long getLong(String key) {
        return this.extras.getLong(key);
    }

    public String getApkName() {
        return this.apkName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTaskType() {
        return this.taskType;
    }

    public String getString(String key) {
        return this.extras.getString(key);
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * A non-empty config replaces the config field, its extras entry and extraJson (parsed through
     * JsonWrapper). An empty one keeps the current extraJson. In both cases adObject is rebuilt
     * from the current fields, which discards any ad set earlier by updateFromAd.
     */
    public void setConfig(String configJson) {
        if (!TextUtils.isEmpty(configJson)) {
            this.config = configJson;
            putString(decrypt_string.decrypt(new int[]{35530,175,178,190,184,171}), configJson);
            JsonWrapper jsonWrapper = new JsonWrapper(configJson);
            this.extraJson = jsonWrapper.getJson();
        }
        this.adObject = EntryFactory.createEntry(this.packageName, this.downloadUrl, this.appVersion, this.savePath, this.extraJson);
    }

    /**
     * Returns null when extras holds no JSON text or the text does not parse. If the JSON lacks
     * the key, org.json's optString returns an empty string.
     */
    public String getAppName() {
        String optString;
        JSONObject extraJson = getExtraJson();
        if (extraJson != null) {
            optString = extraJson.optString(decrypt_string.decrypt(new int[]{56271,172,186,188,187,160,162,166,181,170,171,144,166,161,185,160,164,170,144,186,189,163}));
        } else {
            optString = null;
        }
        return optString;
    }

    public void putTrackId(String trackId) {
        // Goes through putString, so a null or empty trackId leaves any earlier value in place.
        putString(decrypt_string.decrypt(new int[]{5319,161,166,174,171,149,162,166,180,168,169}), trackId);
    }

    public String getReportData() {
        return this.reportData;
    }

    public String getConfig() {
        return this.config;
    }

    public int getStatusFlags() {
        return this.statusFlags;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Parses the JSON anew on each call, so changes to the returned object are not stored.
     * Malformed text is logged and gives null.
     */
    public JSONObject getExtraJson() {
        String string = getString(decrypt_string.decrypt(new int[]{28130,142,131,151,140,129,138,178,131,144,131,143}));
        try {
            return !TextUtils.isEmpty(string) ? new JSONObject(string) : null;
        } catch (JSONException e) {
            Logger.error(decrypt_string.decrypt(new int[]{38663,77,84,72,73,39,87,102,117,116,98,39,107,102,114,105,100,111,87,102,117,102,106,39,66,117,117,104,117,43,107,102,114,105,100,111,87,102,117,102,106,39,61,39}) + string, e);
            return null;
        }
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getState() {
        return this.state;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getApkMd5() {
        return this.apkMd5;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        // Shows code, task type, state, icon URL, extra, create time and cancelled, but no URLs
        // other than the icon URL, and no package name.
        return decrypt_string.decrypt(new int[]{10890,203,250,225,206,229,253,228,230,229,235,238,222,235,249,225,241,254,235,249,225,195,238,183})+ this.code + decrypt_string.decrypt(new int[]{46305,205,193,130,147,132,128,149,132,175,132,149,181,152,145,132,220})+ this.taskType + decrypt_string.decrypt(new int[]{60950,58,54,101,98,119,98,99,101,43})+ this.state + decrypt_string.decrypt(new int[]{53562,22,26,78,91,72,93,95,78,123,74,74,116,91,87,95,7,29})+ this.iconUrl + "'" + decrypt_string.decrypt(new int[]{40531,127,115,39,50,33,52,54,39,3,56,52,29,50,62,54,110,116})+ this.extra + "'" + decrypt_string.decrypt(new int[]{52002,14,2,65,80,71,67,86,71,118,75,79,71,31})+ this.createTime + decrypt_string.decrypt(new int[]{26683,23,27,82,72,105,94,79,78,73,85,94,95,6})+ this.cancelled + "}";
    }

    public String getExtraData() {
        return this.extraData;
    }

    public AdData getAdObject() {
        return this.adObject;
    }

    public String getSavePath() {
        return this.savePath;
    }

    /**
     * Field order must match the Parcel constructor. Icon, adObject, extraJson, config, cancelled,
     * id and channel are not written. On reading, setConfig rebuilds adObject from the restored
     * fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getPackageName());
        parcel.writeInt(getAppVersion());
        parcel.writeString(getDownloadUrl());
        parcel.writeString(getSavePath());
        parcel.writeString(getAppKey());
        parcel.writeString(getApkName());
        parcel.writeString(getSourceUrl());
        parcel.writeString(getApkMd5());
        parcel.writeString(getIconUrl());
        parcel.writeString(getExtra());
        parcel.writeBundle(getExtras());
        parcel.writeInt(getTaskType());
        parcel.writeLong(getCreateTime());
        parcel.writeInt(getState());
        parcel.writeString(getExtraData());
        parcel.writeString(getReportData());
        parcel.writeInt(getCode());
        parcel.writeInt(getStatusFlags());
    }

    public boolean isFlagged() {
        // Tests only the lowest bit: flags 3 gives true and flags 2 gives false.
        return (this.statusFlags & 1) != 0;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Keys must match those read by the Bundle constructor. The extras Bundle is nested as a
     * single entry. The config field, icon, cancelled, id and channel are not stored directly.
     */
    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(decrypt_string.decrypt(new int[]{675,194,199,234,199}), this.packageName);
        bundle.putInt(decrypt_string.decrypt(new int[]{36592,145,148,164,137,128,149}), this.appVersion);
        bundle.putString(decrypt_string.decrypt(new int[]{46712,8,23,11,49,28}), this.downloadUrl);
        bundle.putString(decrypt_string.decrypt(new int[]{11037,105,111,124,126,120,84,121}), this.savePath);
        bundle.putInt(decrypt_string.decrypt(new int[]{52438,162,183,165,189,159,178}), this.code);
        bundle.putString(decrypt_string.decrypt(new int[]{53771,127,106,121,108,110,127,66,111}), this.appKey);
        bundle.putString(decrypt_string.decrypt(new int[]{55499,168,167,162,168,160,130,175}), this.apkName);
        bundle.putString(decrypt_string.decrypt(new int[]{58979,10,0,12,13,54,17,15}), this.sourceUrl);
        bundle.putString(decrypt_string.decrypt(new int[]{1433,237,248,235,254,252,237,204,235,245}), this.apkMd5);
        bundle.putString(decrypt_string.decrypt(new int[]{23034,142,155,136,157,159,142,187,138,138,180,155,151,159}), this.iconUrl);
        bundle.putString(decrypt_string.decrypt(new int[]{30112,212,193,210,199,197,212,240,203,199,238,193,205,197}), this.extra);
        bundle.putInt(decrypt_string.decrypt(new int[]{42164,215,198,209,213,192,209,250,209,192,224,205,196,209}), this.taskType);
        bundle.putLong(decrypt_string.decrypt(new int[]{21258,105,120,111,107,126,111,94,99,103,111}), this.createTime);
        bundle.putInt(decrypt_string.decrypt(new int[]{9744,99,100,113,100,101,99}), this.state);
        bundle.putInt(decrypt_string.decrypt(new int[]{39049,239,229,232,238}), this.statusFlags);
        bundle.putBundle(decrypt_string.decrypt(new int[]{15704,40,42,55,40,61,42,44,33}), this.extras);
        bundle.putString(decrypt_string.decrypt(new int[]{8560,4,25,4,28,21}), this.extraData);
        bundle.putString(decrypt_string.decrypt(new int[]{28802,230,231,241,225}), this.reportData);
        return bundle;
    }
}
