package com.qq.e.comm.plugin.adinfo;

/**
 * The ad's compliance text, as the server sent it (Base64 encoded).
 */
public class ComplianceInfo {
    private final String content;

    public ComplianceInfo(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
