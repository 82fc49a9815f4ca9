/*
 * Reads three video playback settings from JSON as ints: the mute and autoplay flags default to 0
 * and the mode defaults to 1. The flags are exposed as booleans that are true only for the exact
 * value 1, so 2 or -1 count as off.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class PlaybackConfig implements Serializable {
    private int muted;
    private int mode;
    private int autoPlay;

    public PlaybackConfig(JSONObject jsonObject) {
        muted = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{30237, 126, 114, 115, 105, 111, 114, 113, 95, 105, 115}), jsonObject, 0);
        mode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{16061, 223, 201, 211, 254, 210, 200, 211, 201}), jsonObject, 1);
        autoPlay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{60022, 21, 25, 24, 2, 4, 25, 26, 55, 18, 50, 19, 2, 23, 31, 26, 51, 26, 19, 27, 19, 24, 2, 5}), jsonObject, 0);
    }

    public int getMode() {
        return mode;
    }

    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    public boolean isMuted() {
        return muted == 1;
    }
}
