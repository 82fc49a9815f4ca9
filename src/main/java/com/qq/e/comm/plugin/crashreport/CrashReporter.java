package com.qq.e.comm.plugin.crashreport;

/**
 * Runs a crash through the report steps in order: the SDK frame filter, the file writer, then the
 * uploader. The first step that returns true ends the run.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    /**
     * Returns true when a step finished the record.
     */
    public static boolean report(Thread thread, Throwable throwable) {
        CrashRecord record = new CrashRecord(thread, throwable);
        CrashStage[] stages = {new SdkFrameFilter(), new CrashFileWriter(), new CrashUploader()};
        for (CrashStage stage : stages) {
            if (stage.handle(record)) {
                return true;
            }
        }
        return false;
    }
}
