package com.branolia.creative;

import com.branolia.impl.CreativeDebuggerDetailActivity;

/**
 * The creative debugger's screen for one displayed ad: its report and the share actions.
 */
public class MaxCreativeDebuggerDisplayedAdActivity extends CreativeDebuggerDetailActivity {
}
