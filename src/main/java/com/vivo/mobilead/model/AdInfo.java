package com.vivo.mobilead.model;

/**
 * The outcome of a shuffled multi-source request: which source won, the tokens and error codes of
 * every source, and the winner's payload.
 */
public class AdInfo {
    public String appId;
    public String codeId;
    public String sourceAppId;
    public String source;
    /** The source picked by priority and weight among all configured ones, or -1. */
    public int winnerId = -1;
    /** The source whose ad is used, or -1. */
    public int chosenId = -1;
    public String selectedId;
    public String reportTokens;
    public String errorCodes;
    public Object payload;
}
