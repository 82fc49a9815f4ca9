/*
 * Holds a broadcast event's integer type and string key, built either directly or from an Intent's
 * extras.
 */
package com.vivo.mobilead.util.message;

import android.content.Intent;

import com.common.decrypt_string;

public class EventMessage {
    int type;
    String key;

    public EventMessage(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    /**
     * With a null intent both fields keep their defaults (0 and null); a missing type extra also
     * yields 0.
     */
    public EventMessage(Intent intent) {
        if (intent != null) {
            type = intent.getIntExtra(decrypt_string.decrypt(new int[]{10530, 81, 86, 67, 86, 87, 81}), 0);
            key = intent.getStringExtra(decrypt_string.decrypt(new int[]{26426, 73, 78, 91, 78, 79, 73, 121, 91, 86, 86, 88, 91, 89, 81, 115, 126}));
        }
    }

}
