package com.welsavel.ignite.authenticator.entities;

/**
 * Result of FlagParser: whether the flag entry matched, and the value read.
 */
public final class ParseResult {
    public final boolean matched;
    public final String value;

    public ParseResult(boolean matched, String value) {
        this.matched = matched;
        this.value = value;
    }
}
