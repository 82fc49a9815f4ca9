package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.media.MediaDrm;

import java.util.UUID;

/**
 * Reads the device's DRM (Widevine) unique id, as hex byte pairs joined by ':'; null when the
 * device has no Widevine DRM.
 */
public final class DeviceIdUtils {

    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private DeviceIdUtils() {
    }

    public static String readDeviceId(Context context) {
        MediaDrm drm = null;
        try {
            drm = new MediaDrm(WIDEVINE);
            byte[] id = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (id == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            for (byte b : id) {
                if (text.length() > 0) {
                    text.append(':');
                }
                text.append(String.format("%02x", b & 0xff));
            }
            return text.toString();
        } catch (Throwable e) {
            return null;
        } finally {
            if (drm != null) {
                try {
                    drm.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
