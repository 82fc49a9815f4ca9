/*
 * Gives a RemoteStore its fixed settings: a constant URL string, the type number 1, and a key read
 * from the plugin's store. The key lookup falls back to a one-character default when nothing is
 * stored. Each getter computes its value on every call; none of them keep state.
 */
package com.qq.e.comm.plugin.config;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

class SecondaryConfigLoader extends RemoteStore {

    @Override
    protected String getUrl() {
        // The decrypt runs on every call; the result is not kept in a field.
        return decrypt_string.decrypt(new int[]{15308, 155, 244, 133, 142, 141, 160, 160, 150, 175, 187, 147, 181, 255, 170, 157, 133, 173, 148, 157, 254, 142, 190, 133, 158, 249, 167, 189, 169, 156, 255, 245, 155, 166, 134, 147, 150, 129, 141, 164, 164, 254, 136, 162, 190, 182, 168, 253, 165, 225, 161, 170, 135, 132, 148, 163, 165, 225, 187, 245, 135, 150, 255, 135, 154, 154, 164, 168, 182, 162, 249, 254, 190, 142, 170, 244, 163, 175, 174, 190, 133, 157, 148, 184, 169, 180, 185, 166, 188, 189, 143, 248, 169, 163, 153, 185, 191, 154, 156, 150, 163, 137, 149, 128, 182, 142, 169, 139, 166, 156, 190, 187, 136, 175, 163, 141, 244, 171, 128, 248, 184, 129, 128, 168, 158, 152, 171, 136, 147, 142, 249, 249, 180, 160, 252, 189, 252, 132, 249, 149, 253, 133, 191, 147, 137, 187, 180, 129, 244, 160, 155, 141, 166, 160, 153, 166, 166, 168, 155, 175, 248, 142, 160, 252, 171, 171, 191, 147, 225, 159, 251, 159, 175, 244, 155, 150, 162});
    }

    @Override
    protected int getType() {
        // The same value for every instance of this loader.
        return 1;
    }

    @Override
    protected String getKey() {
        // Read afresh on each call, so a newly stored value is picked up the next time the key is
        // asked for. PluginManager must already have its store set up.
        return PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{20687, 174, 166, 188, 184, 163, 186}), decrypt_string.decrypt(new int[]{21601}));
    }
}
