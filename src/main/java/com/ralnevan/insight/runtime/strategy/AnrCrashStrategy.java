package com.ralnevan.insight.runtime.strategy;

import android.content.Context;

import com.ralnevan.insight.CrashType;

/** Anr reports: the common header parts only. */
final class AnrCrashStrategy extends BaseCrashStrategy.CommonStrategy {
    AnrCrashStrategy(Context context, ConfigLoader loader, LocalStore store) {
        super(CrashType.ANR, context, loader, store);
    }
}
