package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import java.util.Map;

/**
 * Supplied by the host app on IoT devices: feature id to value, encoded with the request.
 */
public interface ITuringIoTFeatureMap {

    Map<Integer, String> getFeatureMap(Context context);
}
