package com.branolia.mediation;

import com.branolia.impl.MediationDebuggerListActivity4;

/**
 * The mediation debugger's list of ad units.
 */
public class MaxDebuggerAdUnitsListActivity extends MediationDebuggerListActivity4 {
}
