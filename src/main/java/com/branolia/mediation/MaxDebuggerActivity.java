package com.branolia.mediation;

import com.branolia.impl.MediationDebuggerListActivity3;

/**
 * The mediation debugger's main screen.
 */
public class MaxDebuggerActivity extends MediationDebuggerListActivity3 {
}
