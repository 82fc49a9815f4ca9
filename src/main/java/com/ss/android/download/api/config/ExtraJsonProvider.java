package com.ss.android.download.api.config;

import org.json.JSONObject;

/** Extra settings JSON the host adds to every ad download. */
public interface ExtraJsonProvider {
    JSONObject getJson();
}
