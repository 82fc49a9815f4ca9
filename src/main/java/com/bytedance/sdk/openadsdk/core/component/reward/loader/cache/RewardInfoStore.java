/*
 * Stores slot descriptions as serialized JSON strings in a named preference store, keyed by slot
 * id, so they can be reloaded later. Loading turns any exception into null, and saving swallows
 * it.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.loader.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.openadsdk.core.device.AdSlotSerializer;
import com.bytedance.sdk.openadsdk.core.device.StoreProvider;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.common.decrypt_string;

public class RewardInfoStore {
    private static final PreferenceStore cache =
            StoreProvider.getStore(decrypt_string.decrypt(new int[]{41124, 194, 209, 200, 200, 251, 214, 193, 211, 197, 214, 192, 251, 197, 192, 215, 200, 203, 208}));

    public AdSlot loadRewardInfo(String adId) {
        try {
            // A missing key gives null from getString, which goes to the deserializer as is; any
            // throw there becomes null.
            String json = cache.getString(adId, (String) null);
            return AdSlotSerializer.deserialize(json);
        } catch (Throwable t) {
            return null;
        }
    }

    public void saveRewardInfo(String slotId, AdSlot slotInfo) {
        try {
            // A null slot or an empty id writes nothing.
            if (slotInfo == null || TextUtils.isEmpty(slotId)) {
                return;
            }
            String json = AdSlotSerializer.serialize(slotInfo, slotId).toString();
            cache.putString(slotId, json);
        } catch (Throwable t) {
        }
    }
}
