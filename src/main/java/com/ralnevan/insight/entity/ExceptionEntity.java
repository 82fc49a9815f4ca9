package com.ralnevan.insight.entity;

import android.os.Process;

/** A caught-exception ("ensure") report: where it was thrown, its stack, tag and texts. */
public class ExceptionEntity extends CrashEntity {
    public static ExceptionEntity create(StackTraceElement top, String stack, String tag, String threadName,
                                         boolean printTrace, String subject, String summary) {
        ExceptionEntity entity = new ExceptionEntity();
        entity.put("event_type", "ensure");
        entity.put("crash_time", System.currentTimeMillis());
        entity.put("class_ref", top.getClassName());
        entity.put("method", top.getMethodName());
        entity.put("line_num", top.getLineNumber());
        entity.put("stack", stack);
        entity.put("tag", tag);
        entity.put("thread_name", threadName);
        entity.put("print_trace", printTrace);
        entity.put("subject", subject);
        entity.put("summary", summary);
        entity.put("pid", Process.myPid());
        return entity;
    }
}
