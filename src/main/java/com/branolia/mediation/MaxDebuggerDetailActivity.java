package com.branolia.mediation;

import com.branolia.impl.MediationDebuggerListActivity;

/**
 * The mediation debugger's screen for one network.
 */
public class MaxDebuggerDetailActivity extends MediationDebuggerListActivity {
}
