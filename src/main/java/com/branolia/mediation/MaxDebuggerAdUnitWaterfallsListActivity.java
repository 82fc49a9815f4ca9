package com.branolia.mediation;

import com.branolia.impl.AdUnitSpec;
import com.branolia.impl.MediationDebuggerListActivity2;
import com.branolia.impl.sdk.SdkCore;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation debugger's list of an ad unit's waterfalls, one row each.
 */
public class MaxDebuggerAdUnitWaterfallsListActivity extends MediationDebuggerListActivity2 {

    public void initialize(AdUnitSpec adUnit, SdkCore sdk) {
        List<String> lines = new ArrayList<>();
        List configs = adUnit.getConfigs();
        for (int i = 0; i < configs.size(); i++) {
            lines.add(adUnit.getName() + " #" + (i + 1));
        }
        initialize(adUnit.getName(), lines, sdk);
    }
}
