package com.ralnevan.insight.runtime.strategy;

import android.content.Context;

import com.ralnevan.insight.CrashType;

/** Network reports: the common header parts only. */
final class NetworkCrashStrategy extends BaseCrashStrategy.CommonStrategy {
    NetworkCrashStrategy(Context context, ConfigLoader loader, LocalStore store) {
        super(CrashType.NETWORK, context, loader, store);
    }
}
