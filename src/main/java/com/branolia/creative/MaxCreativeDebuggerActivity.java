package com.branolia.creative;

import com.branolia.impl.b1;

/**
 * The creative debugger's list of recently shown ads; the manager binds its adapter once the
 * screen exists (the screen is b1's).
 */
public class MaxCreativeDebuggerActivity extends b1 {
}
