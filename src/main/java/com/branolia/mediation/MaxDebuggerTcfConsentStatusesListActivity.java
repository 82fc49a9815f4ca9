package com.branolia.mediation;

import com.branolia.impl.MediationDebuggerListActivity2;
import com.branolia.impl.sdk.SdkCore;

import java.util.List;

/**
 * The mediation debugger's list of the TCF values the consent platform stored.
 */
public class MaxDebuggerTcfConsentStatusesListActivity extends MediationDebuggerListActivity2 {

    public void initialize(List<String> tcfData, SdkCore sdk) {
        initialize("TCF", tcfData, sdk);
    }
}
