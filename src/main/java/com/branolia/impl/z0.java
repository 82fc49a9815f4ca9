package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the consent flow's steps from the flow the server set (a JSON array of steps).
 */
public class z0 {

    public static List<u0> a(SdkCore sdk) {
        List<u0> steps = new ArrayList<>();
        JSONArray array = JsonUtils.toJsonArray((String) sdk.getSetting(SettingKeys.CONSENT_FLOW_STEPS), new JSONArray());
        for (int i = 0; i < array.length(); i++) {
            JSONObject step = JsonUtils.getJSONObject(array, i, null);
            if (step == null) continue;
            String type = JsonUtils.getString(step, "type", "d");
            if ("a".equals(type)) {
                steps.add(new v0(step));
            } else if ("c".equals(type)) {
                steps.add(new x0(step));
            } else {
                steps.add(new u0(step));
            }
        }
        return steps;
    }
}
