package com.ralnevan.insight;

/** Kinds of reports the insight SDK makes. */
public enum CrashType {
    JAVA, LAUNCH, NATIVE, FOREGROUND, ANR, OOM, NETWORK, CUSTOM, ENSURE, CUSTOM_JAVA, DART
}
