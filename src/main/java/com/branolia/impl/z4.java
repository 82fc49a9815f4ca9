package com.branolia.impl;

/**
 * Holds b, the ways a network's signal may be collected; b5.t() picks one by its index.
 */
public class z4 {
    public enum b {
        DEFAULT, ON_LOAD, DISABLED
    }
}
