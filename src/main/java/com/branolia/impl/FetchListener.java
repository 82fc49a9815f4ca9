package com.branolia.impl;

/**
 * Receives the outcome of a UrlRedirectFetcher: the fetched text, or the failure, with the URL.
 */
public interface FetchListener {
    void onFetchSucceeded(String response, String url);

    void onFetchFailed(DebuggerDataLoader.LoadState state, String url);
}
