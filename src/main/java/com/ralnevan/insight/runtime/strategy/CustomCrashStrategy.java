package com.ralnevan.insight.runtime.strategy;

import android.content.Context;

import com.ralnevan.insight.CrashType;

/** Custom reports: the common header parts only. */
final class CustomCrashStrategy extends BaseCrashStrategy.CommonStrategy {
    CustomCrashStrategy(Context context, ConfigLoader loader, LocalStore store) {
        super(CrashType.CUSTOM, context, loader, store);
    }
}
