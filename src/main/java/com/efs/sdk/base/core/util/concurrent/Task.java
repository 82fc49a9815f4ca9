package com.efs.sdk.base.core.util.concurrent;

/** A unit of work whose result goes to the task's listeners. */
public interface Task {
    Object execute();
}
