/*
 * Probes whether each class name in a list can be loaded in the current process, and reports every
 * one that can. Subclasses supply the names and the report id, and both are read once while the
 * base object is built. check() then walks the names, logs each outcome, and sends a stats event
 * only for the classes it finds.
 */
package com.qq.e.comm.plugin.util.classguard;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.ads.comm.plugin.util.Logger2;

abstract class ClassExistenceChecker {
    /**
     * These initializers call the subclass overrides before any subclass constructor body runs, so
     * getClassNames and getReportId must not rely on subclass instance fields.
     */
    protected final String className = getClass().getSimpleName();
    private final String[] classNames = getClassNames();
    private final int reportId = getReportId();
    private final boolean enabled;

    ClassExistenceChecker(boolean enabled) {
        this.enabled = enabled;
    }

    private void reportClass(String className) {
        AdStats.reportWithDetails(this.reportId, null, null, null, new ReportParams2().put(decrypt_string.decrypt(new int[]{10173, 220, 217, 220, 205, 201, 216, 207}), className));
    }

    void check() {
        if (this.enabled) {
            String[] names = this.classNames;
            if (names != null && names.length > 0) {
                for (String name : names) {
                    try {
                        // Class.forName also initializes a class it finds. Only
                        // ClassNotFoundException is caught here, so any other loading error leaves
                        // the loop.
                        Class.forName(name);
                        StringBuilder sb = new StringBuilder();
                        sb.append(this.className);
                        sb.append(decrypt_string.decrypt(new int[]{12646, 18, 14, 3, 20, 3, 70, 15, 21, 70, 7, 70, 5, 10, 7, 21, 21, 118396}));
                        sb.append(name);
                        Logger2.debugArgs(sb.toString(), new Object[0]);
                        reportClass(name);
                    } catch (ClassNotFoundException e) {
                        String tag = this.className;
                        Logger2.debugArgs(tag + decrypt_string.decrypt(new int[]{59803, 239, 243, 254, 233, 254, 187, 242, 232, 187, 245, 244, 239, 71297}) + name, new Object[0]);
                    }
                }
            }
        }
    }

    protected abstract int getReportId();

    protected abstract String[] getClassNames();
}
