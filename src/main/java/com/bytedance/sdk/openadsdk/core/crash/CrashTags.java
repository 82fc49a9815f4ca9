package com.bytedance.sdk.openadsdk.core.crash;

/**
 * Tags recorded with the crash monitor: CRASH_FILTER marks a crash the SDK filtered out.
 */
public class CrashTags {
    public static final String CRASH_FILTER = CrashTags.class.getName() + ".CRASH_FILTER";
}
