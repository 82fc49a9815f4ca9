package com.branolia.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the host app passes when it starts the SDK: the ad unit ids it will use.
 */
public class AppLovinSdkInitializationConfiguration {

    private final List<String> adUnitIds;

    public AppLovinSdkInitializationConfiguration(List<String> adUnitIds) {
        this.adUnitIds = adUnitIds != null ? new ArrayList<>(adUnitIds) : Collections.<String>emptyList();
    }

    public List<String> getAdUnitIds() {
        return adUnitIds;
    }
}
