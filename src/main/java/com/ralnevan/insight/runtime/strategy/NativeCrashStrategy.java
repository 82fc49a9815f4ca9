package com.ralnevan.insight.runtime.strategy;

import android.content.Context;

import com.ralnevan.insight.CrashType;

/** Native reports: the common header parts only. */
final class NativeCrashStrategy extends BaseCrashStrategy.CommonStrategy {
    NativeCrashStrategy(Context context, ConfigLoader loader, LocalStore store) {
        super(CrashType.NATIVE, context, loader, store);
    }
}
