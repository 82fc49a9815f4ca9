package com.branolia.mediation;

import com.branolia.impl.b7;

/**
 * The mediation debugger's list of the networks test mode can serve; tapping one limits test mode
 * to it (the screen is b7's).
 */
public class MaxDebuggerTestModeNetworkActivity extends b7 {
}
