package com.tencent.turingfd.sdk.ams.au;

import java.util.Map;

/**
 * Supplied by the host app: extra device fields (key to value) for the request.
 */
public interface ITuringDeviceInfoProvider {

    Map<String, String> getDeviceInfo();
}
