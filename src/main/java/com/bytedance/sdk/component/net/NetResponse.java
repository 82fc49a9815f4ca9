package com.bytedance.sdk.component.net;

/**
 * The answer to a simple GET, as its callback receives it (its callers read nothing of it yet).
 */
public interface NetResponse {
}
