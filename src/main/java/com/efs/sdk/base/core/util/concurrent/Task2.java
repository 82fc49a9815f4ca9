package com.efs.sdk.base.core.util.concurrent;

/** A task a BaseTask wraps and runs. */
public interface Task2 extends Task {
}
