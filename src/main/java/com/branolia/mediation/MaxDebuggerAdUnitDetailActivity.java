package com.branolia.mediation;

import com.branolia.impl.AdUnitSpec;
import com.branolia.impl.Logger3;
import com.branolia.impl.MediationDebuggerListActivity2;
import com.branolia.impl.sdk.SdkCore;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation debugger's screen for one ad unit: its id, format and, when given, the networks
 * of the waterfall shown (else of its primary one).
 */
public class MaxDebuggerAdUnitDetailActivity extends MediationDebuggerListActivity2 {

    public void initialize(AdUnitSpec adUnit, Logger3 waterfall, List networks, SdkCore sdk) {
        List<String> lines = new ArrayList<>();
        lines.add(adUnit.getAdUnitId());
        lines.add(adUnit.getFormatLabel());
        if (networks != null) {
            for (Object network : networks) {
                lines.add(String.valueOf(network));
            }
        }
        initialize(adUnit.getName(), lines, sdk);
    }
}
