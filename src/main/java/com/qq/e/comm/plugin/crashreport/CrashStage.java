package com.qq.e.comm.plugin.crashreport;

/**
 * One step of the crash report. A step returns true when the record needs no further steps.
 */
interface CrashStage {

    boolean handle(CrashRecord record);
}
