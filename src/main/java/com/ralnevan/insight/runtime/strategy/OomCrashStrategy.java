package com.ralnevan.insight.runtime.strategy;

import android.content.Context;

import com.ralnevan.insight.CrashType;

/** Oom reports: the common header parts only. */
final class OomCrashStrategy extends BaseCrashStrategy.CommonStrategy {
    OomCrashStrategy(Context context, ConfigLoader loader, LocalStore store) {
        super(CrashType.OOM, context, loader, store);
    }
}
