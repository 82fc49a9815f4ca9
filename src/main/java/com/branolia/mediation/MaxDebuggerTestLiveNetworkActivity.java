package com.branolia.mediation;

import com.branolia.impl.AdDetails;
import com.branolia.impl.MediationDebuggerListActivity2;
import com.branolia.impl.sdk.SdkCore;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation debugger's list of networks that can be tried live: the enabled ones first, then
 * the others.
 */
public class MaxDebuggerTestLiveNetworkActivity extends MediationDebuggerListActivity2 {

    public void initialize(List networks, List secondaryNetworks, SdkCore sdk) {
        List<String> names = new ArrayList<>();
        for (Object network : networks) {
            names.add(((AdDetails) network).getDisplayName());
        }
        for (Object network : secondaryNetworks) {
            names.add(((AdDetails) network).getDisplayName() + " (disabled)");
        }
        initialize("Test live networks", names, sdk);
    }
}
