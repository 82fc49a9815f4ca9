/*
 * Turns a thread's stack trace into one string and reports it as event 9130010, with status 0, or
 * status 1 when the string is empty. When enabled, it keeps frames from the top of the stack down
 * to one frame past the outermost frame that matches any of three prefixes.
 */
package com.qq.e.comm.plugin.monitor;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;

class StackTraceReporter {

    private boolean enabled = true;

    private void report(String classes) {
        ReportParams2 params = new ReportParams2();
        boolean empty = TextUtils.isEmpty(classes);
        if (!empty) {
            // The frame string is attached only when it is non-empty; an empty one is signalled by
            // the status alone.
            params.put(decrypt_string.decrypt(new int[]{42948, 169, 183, 163}), classes);
        }
        ReportEvent event = new ReportEvent(9130010);
        event.setStatus(empty ? 1 : 0);
        event.setParams(params);
        ReportManager.reportEvent(event);
    }

    public void printStack(Thread thread) {
        StackTraceElement[] traceElements = thread.getStackTrace();
        // Starts at the bottom frame; when disabled this index stays put and the whole trace is
        // kept.
        int threshold = traceElements.length - 1;
        if (enabled) {
            // Cut the trace just past the outermost frame matching one of the prefixes;
            // with no match nothing is kept.
            for (; threshold >= 0; threshold--) {
                String entry = traceElements[threshold].toString();
                if (entry.startsWith(
                        decrypt_string.decrypt(
                                new int[]{15223, 20, 24, 26, 89, 6, 6, 89, 18}))
                        || entry.startsWith(
                        decrypt_string.decrypt(
                                new int[]{61522, 49, 61, 63, 124, 38, 55, 60, 49, 55, 60, 38, 124, 51, 63, 33}))
                        || entry.startsWith(
                        decrypt_string.decrypt(
                                new int[]{11057, 82, 94, 92, 31, 69, 84, 95, 82, 84, 95, 69, 31, 86, 80, 69, 89, 84, 67, 84, 67})
                )) {
                    // For example, with ten frames and a match at index 6 the threshold becomes 7
                    // and frames 0 to 7 are kept; a match at index 9 is clamped to 9, keeping all
                    // ten.
                    threshold = Math.min(threshold + 1, traceElements.length - 1);
                    break;
                }
            }
        }
        StringBuilder traceBuilder = new StringBuilder();
        // With no match, or with an empty trace, threshold is -1 and the loop appends nothing.
        for (int i = 0; i <= threshold; i++) {
            traceBuilder.append(traceElements[i].toString());
            // Each kept frame, the last one included, is followed by the same separator.
            traceBuilder.append(decrypt_string.decrypt(new int[]{43757, 224, 231}));
        }
        report(traceBuilder.toString());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
