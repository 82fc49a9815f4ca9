/*
 * Supplies the values a HostRule consumer asks for: context, app id, version code, instance key,
 * host list, channel and product. Key-value reads and writes go to a PreferenceStore obtained once
 * from StoreProvider under a fixed key. The host, channel and product strings are constants
 * decrypted anew on every call.
 */
package com.bytedance.sdk.openadsdk.core.request;

import android.content.Context;
import android.location.Address;

import com.bytedance.sdk.component.config.HostRule;
import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.device.StoreProvider;
import com.common.decrypt_string;

import java.util.Map;

public class DeviceInfoProvider implements HostRule {

    private Context appContext;
    /**
     * The store is chosen in the constructor. The context arguments of getString and putAll are
     * ignored in favour of it.
     */
    PreferenceStore cache;
    String cacheKey = decrypt_string.decrypt(new int[]{27073, 178, 177, 158,
            172, 180, 173, 181, 168, 158, 181, 181, 160, 165, 175, 164, 181, 158, 162, 174, 175, 167, 168, 166});

    public DeviceInfoProvider(Context appContext) {
        this.appContext = appContext;
        cache = StoreProvider.getStore(cacheKey);
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public int getAppId() {
        // The decrypted constant is parsed on every call. It must be decimal digits, or
        // Integer.parseInt throws NumberFormatException.
        return Integer.parseInt(decrypt_string.decrypt(new int[]{7700, 37, 39, 35, 37}));
    }

    @Override
    public int getVersionCode() {
        return SdkConfig.VERSION_CODE;
    }

    @Override
    public String getInstanceKey() {
        return AdInfoUtils.getInstanceKey();
    }

    @Override
    public String getString(Context context, String key, String defEmpty) {
        return cache.getString(key, defEmpty);
    }

    @Override
    public void putAll(Context context, Map<String, ?> extra) {
        // A null map is ignored. Only Integer, Long, Float, Boolean and String values are stored;
        // other types and null values are skipped silently. For example, {"a":1,"b":2.0} stores a
        // as an int and skips b, because 2.0 boxes to Double. Any Throwable ends the loop
        // silently, and entries written before it remain.
        if (extra == null) return;
        try {
            for (Map.Entry<String, ?> item : extra.entrySet()) {
                Object val = item.getValue();
                if (val instanceof Integer)
                    cache.putInt(item.getKey(), ((Integer) val).intValue());
                else if (val instanceof Long)
                    cache.putLong(item.getKey(), ((Long) val).longValue());
                else if (val instanceof Float)
                    cache.putFloat(item.getKey(), ((Float) val).floatValue());
                else if (val instanceof Boolean)
                    cache.putBoolean(item.getKey(), ((Boolean) val).booleanValue());
                else if (val instanceof String)
                    cache.putString(item.getKey(), (String) val);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public String[] getHostList() {
        // Builds a new three-element array on each call.
        return new String[]{decrypt_string.decrypt(new int[]{19634, 198, 220, 209, 129, 159, 208, 216, 222, 213, 203, 156, 200, 219, 216, 219, 215, 211, 194, 219, 156, 209, 221, 223}),
                decrypt_string.decrypt(new int[]{21690, 206, 212, 217, 137, 151, 219, 214, 211, 201, 217, 139, 148, 192, 211, 208, 211, 223, 219, 202, 211, 148, 217, 213, 215})
                , decrypt_string.decrypt(new int[]{55049, 125, 103, 106, 58, 36, 104, 101, 96, 108, 106, 59, 39, 115, 96, 99, 96, 108, 104, 121, 96, 39, 106, 102, 100})};
    }

    @Override
    public Address getLocation(Context ctx) {
        // Never supplies a location.
        return null;
    }

    @Override
    public String getChannel() {
        return decrypt_string.decrypt(new int[]{38312, 199, 216, 205, 198, 201, 204, 219, 204, 195});
    }

    @Override
    public String getProduct() {
        return decrypt_string.decrypt(new int[]{47261, 252, 243, 249, 239, 242, 244, 249});
    }
}
