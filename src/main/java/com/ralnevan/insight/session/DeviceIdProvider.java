/*
 * Supplies an identifier as a UUID string, computing it once per process and saving it through
 * RuntimeStore so that later reads of the store return the same value. getDeviceId calls the
 * private constructor only to fill the static uuid, then caches its text in cachedId. A stored
 * value takes priority; otherwise a Settings.Secure value is hashed into a name-based UUID, or a
 * random UUID is used when that value is null.
 */
package com.ralnevan.insight.session;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.RuntimeStore;
import com.common.decrypt_string;

import java.util.UUID;

public class DeviceIdProvider {
    private static String cachedId = "";
    /**
     * Volatile so that the unlocked null check in the constructor sees a fully published UUID
     * written by another thread.
     */
    private static volatile UUID uuid;

    private DeviceIdProvider(Context context) {
        if (uuid == null) {
            synchronized (DeviceIdProvider.class) {
                if (uuid == null) {
                    String uuidStr = RuntimeStore.getInstance().getStoredUuid();
                    if (uuidStr != null) {
                        uuid = UUID.fromString(uuidStr);
                    } else {
                        String deviceId = null;

                        try {
                            ContentResolver contentResolver = context.getContentResolver();
                            deviceId = Settings.Secure.getString(contentResolver, decrypt_string.decrypt(new int[] { 22587, 90, 85, 95, 73, 84, 82, 95, 100, 82, 95 }));
                        } catch (Throwable throwable) {
                        }

                        // 取不到设备标识时使用随机 UUID
                        try {
                            if (deviceId != null) {
                                // nameUUIDFromBytes hashes the bytes with MD5 into a version 3
                                // UUID, so the same setting value always yields the same id. The
                                // charset name is decrypted at runtime.
                                uuid = UUID.nameUUIDFromBytes(deviceId.getBytes(decrypt_string.decrypt(new int[] { 11133, 8, 9, 27, 69 })));
                            } else {
                                uuid = UUID.randomUUID();
                            }
                        } catch (Throwable throwable) {
                        }

                        try {
                            // If uuid is still null here because getBytes threw, toString throws
                            // and the catch swallows it, so nothing is saved.
                            RuntimeStore.getInstance().saveUuid(uuid.toString());
                        } catch (Throwable throwable) {
                        }
                        return;
                    }
                }
            }
        }
    }

    public static String getDeviceId(Context context) {
        synchronized (DeviceIdProvider.class) {
            // isEmpty matches the initial empty string; if uuid stayed null, the cache stays empty
            // and the next call tries again.
            if (TextUtils.isEmpty(cachedId)) {
                new DeviceIdProvider(context);
                if (uuid != null) {
                    cachedId = uuid.toString();
                }
            }
            return cachedId;
        }
    }
}
