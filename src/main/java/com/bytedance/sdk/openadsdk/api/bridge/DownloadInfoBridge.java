/*
 * Exposes a DownloadShortInfo through the Bridge interface: values() packs its fields under fixed
 * integer keys, and call() answers equality and hash requests by code. Every getter falls back to
 * a default when the wrapped info is null, so the bridge can be built around null without failing.
 */
package com.bytedance.sdk.openadsdk.api.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.api.bridge.value.builder.BridgeParams;
import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadInfoBridge implements Bridge {

    private DownloadShortInfo info;

    public DownloadInfoBridge(DownloadShortInfo info) {
        this.info = info;
    }

    @Override
    public ValueSet values() {
        // Keys 223702 to 223708 carry id, status, total bytes, current bytes, file name, fail
        // status and the only-Wi-Fi flag in that order; a null info yields the getters' defaults.
        return BridgeParams.create()
                .add(223702, getId())
                .add(223703, getStatus())
                .add(223704, getTotalBytes())
                .add(223705, getCurrentBytes())
                .add(223706, getFileName())
                .add(223707, getFailStatus())
                .add(223708, isOnlyWifi())
                .build();
    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
        switch (code) {
            case 223700:
                // Code 223700 passes the object stored under key 223709 to equals and returns the
                // result boxed.
                return (T) Boolean.valueOf(equals(valueSet.objectValue(223709, Object.class)));
            case 223701:
                return (T) Integer.valueOf(hashCode());
            // Every code except 223700 and 223701 returns null.
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates to the wrapped info, so DownloadShortInfo.equals decides the result; with a
        // null info nothing is equal, not even this bridge itself.
        if (this.info != null) {
            return this.info.equals(obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (this.info != null) {
            return this.info.hashCode();
        }
        return 0;
    }

    public long getId() {
        // The numeric getters return -1 for a null info, while getFailStatus returns 0 and
        // isOnlyWifi returns false.
        return this.info != null ? this.info.id : -1;
    }

    public int getStatus() {
        return this.info != null ? this.info.status : -1;
    }

    public long getTotalBytes() {
        return this.info != null ? this.info.totalBytes : -1;
    }

    public long getCurrentBytes() {
        return this.info != null ? this.info.currentBytes : -1;
    }

    public String getFileName() {
        return this.info != null ? this.info.fileName : decrypt_string.decrypt(new int[]{29662});
    }

    public int getFailStatus() {
        return this.info != null ? this.info.failStatus : 0;
    }

    public boolean isOnlyWifi() {
        return this.info != null ? this.info.onlyWifi : false;
    }
}
