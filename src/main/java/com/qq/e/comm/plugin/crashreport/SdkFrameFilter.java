/*
 * Returns false as soon as any frame's class name starts with a fixed prefix, and true when none
 * does.
 */
package com.qq.e.comm.plugin.crashreport;

import com.common.decrypt_string;

class SdkFrameFilter implements CrashStage {

    @Override
    public boolean handle(CrashRecord record) {
        for (StackTraceElement e : record.stackTrace) {
            if (e.getClassName().startsWith(decrypt_string.decrypt(new int[]{46287,172,160,162,225,190,190,225,170}))) {
                return false;
            }
        }
        return true;
    }
}
