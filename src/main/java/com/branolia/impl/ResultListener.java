package com.branolia.impl;


/**
 * Receives the outcome of a UrlFetchTask: the URL found, or why none was.
 */
public interface ResultListener {
    void onSuccess(String uri);

    void onFailure(DebuggerDataLoader.IssueType issue);
}
