/*
 * Matches a thread's stack against a table of text fragments, each with an integer id, and reports
 * hits. matchStack joins the frames into one string with buildStack, then uses findMatch to look
 * for the first table key contained in it. On a hit it sends a stats event carrying the key, the
 * stack text, and the caller's info and code. Subclasses supply the table and the report id, and
 * both are fetched once during construction.
 */
package com.qq.e.comm.plugin.util.classguard;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.Map;

abstract class StackTraceMatcher {
    protected String className = getClass().getSimpleName();
    private final int reportId = getReportId();
    private final boolean enabled;
    private final Map<String, Integer> idMap;

    public StackTraceMatcher(boolean enabled) {
        this.enabled = enabled;
        // getIdMap is called from the base constructor, before subclass constructor bodies run.
        // The table is therefore fixed for this object's life, and overrides must not use subclass
        // fields.
        this.idMap = getIdMap();
    }

    private void report(String key, String stack, String info, int code) {
        ReportParams params = new ReportParams();
        params.setInfo(info);
        AdStats.report(this.reportId, params, Integer.valueOf(code), new ReportParams2().put(decrypt_string.decrypt(new int[]{62791, 55, 38, 36, 44, 38, 32, 34}), key).put(decrypt_string.decrypt(new int[]{18694, 114, 116, 103, 101, 99}), stack));
    }

    protected abstract int getReportId();

    int matchStack(StackTraceElement[] stackArr, String info, int code) {
        String stackTrace;
        String debugInfoName;
        // Being disabled, a null array, or an empty joined stack each log a reason and return -1.
        // A checked stack with no match returns -1 without logging.
        if (!this.enabled) {
            stackTrace = this.className;
            debugInfoName = decrypt_string.decrypt(new int[]{31989, 150, 154, 155, 129, 135, 154, 153, 213, 134, 144, 135, 131, 144, 135, 213, 156, 134, 213, 154, 147, 147});
        } else if (stackArr == null) {
            stackTrace = this.className;
            debugInfoName = decrypt_string.decrypt(new int[]{42392, 253, 244, 253, 245, 253, 246, 236, 235, 184, 241, 235, 184, 246, 237, 244, 244});
        } else {
            String stackInfo = buildStack(stackArr);
            if (TextUtils.isEmpty(stackInfo)) {
                stackTrace = this.className;
                debugInfoName = decrypt_string.decrypt(new int[]{25915, 94, 87, 94, 86, 94, 85, 79, 72, 27, 72, 79, 73, 82, 85, 92, 27, 82, 72, 27, 85, 78, 87, 87});
            } else {
                Pair<String, Integer> match = findMatch(stackInfo);
                if (match != null) {
                    report(match.first, stackInfo, info, code);
                    return match.second;
                }
                return -1;
            }
        }
        Logger2.debugMessage(stackTrace, debugInfoName);
        return -1;
    }

    protected Pair<String, Integer> findMatch(String stack) {
        if (this.idMap.isEmpty()) {
            return null;
        }
        // Matching is plain substring containment. HashMap iteration order is unspecified, so when
        // several keys occur in the stack, which one is reported is not fixed.
        for (String key : this.idMap.keySet()) {
            if (stack.contains(key)) {
                return new Pair<>(key, this.idMap.get(key));
            }
        }
        return null;
    }

    String buildStack(StackTraceElement[] stackArr) {
        StringBuilder sb = new StringBuilder();
        int length = stackArr.length;
        for (int i = 0; i < length; i++) {
            // Null frames are dropped. An empty or all-null array gives an empty string, which
            // matchStack treats as nothing to match.
            if (stackArr[i] != null) {
                sb.append(decrypt_string.decrypt(new int[]{21107, 122}));
                sb.append(stackArr[i]);
            }
        }
        String stack = sb.toString();
        String tag = this.className;
        Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{63922, 193, 198, 211, 209, 217, 146, 219, 193, 136, 146}) + stack);
        return stack;
    }

    protected abstract Map<String, Integer> getIdMap();
}
