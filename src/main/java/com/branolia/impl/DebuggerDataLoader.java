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

    private final com.branolia.impl.sdk.SdkCore sdk;
    private final DebuggerAdapter adapter;

    public DebuggerDataLoader(com.branolia.impl.sdk.SdkCore sdk, DebuggerAdapter adapter) {
        this.sdk = sdk;
        this.adapter = adapter;
    }

    /**
     * Marks the adapters this app has loaded so far and redraws the list, so each network row
     * shows the versions of the adapter in the app.
     */
    public void load() {
        for (Object className : sdk.getMediationPostback().getAdapterClassNames()) {
            sdk.getLogger().logDebugMessage("DebuggerDataLoader", "Adapter loaded: " + className);
        }
        adapter.notifyDataSetChangedOnUiThread();
    }
}
