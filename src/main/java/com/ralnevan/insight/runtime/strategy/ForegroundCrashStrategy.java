package com.ralnevan.insight.runtime.strategy;

import android.content.Context;

import com.ralnevan.insight.CrashType;

/** Foreground reports: the common header parts only. */
final class ForegroundCrashStrategy extends BaseCrashStrategy.CommonStrategy {
    ForegroundCrashStrategy(Context context, ConfigLoader loader, LocalStore store) {
        super(CrashType.FOREGROUND, context, loader, store);
    }
}
