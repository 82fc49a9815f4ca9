package com.branolia.mediation;

import com.branolia.impl.AdDetails;
import com.branolia.impl.MediationDebuggerListActivity2;
import com.branolia.impl.sdk.SdkCore;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation debugger's list of the networks test mode can serve.
 */
public class MaxDebuggerTestModeNetworkActivity extends MediationDebuggerListActivity2 {

    public void initialize(List networks, SdkCore sdk) {
        List<String> names = new ArrayList<>();
        for (Object network : networks) {
            names.add(((AdDetails) network).getDisplayName());
        }
        initialize("Test mode networks", names, sdk);
    }
}
