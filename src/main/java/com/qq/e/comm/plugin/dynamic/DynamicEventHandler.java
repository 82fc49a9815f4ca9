package com.qq.e.comm.plugin.dynamic;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.dl.DeviceReporter;

import org.json.JSONObject;

/**
 * The event handler a presenter gives its template (DeviceReporter's handling of gestures,
 * clicks and special-ad events), under the name the presenters use.
 */
public class DynamicEventHandler extends DeviceReporter {

    public DynamicEventHandler(DynamicPresenter presenter, AdInfo2 adInfo) {
        super(presenter, adInfo);
    }

    /** The template's bound data changed; handlers that track it override this. */
    public void onDataUpdate(JSONObject data) {
    }
}
