package com.ralnevan.insight.handler;

/** Lets a part of the app mark a crash; flag 1 means the crash is ignored. */
public interface CrashInterceptor {
    int getFlags();
}
