package com.branolia.impl;

/**
 * Outcomes of the debugger's data fetches.
 */
public class DebuggerDataLoader {

    /** How a page fetch ended. */
    public enum LoadState {
        SUCCEEDED,
        FAILED
    }

    /** Why a URL lookup gave no URL. */
    public enum IssueType {
        FETCH_FAILED,
        INVALID_RESPONSE
    }
}
