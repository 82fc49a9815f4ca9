package com.welsavel.ignite.authenticator.logger;

/**
 * The name some Ignite classes call the log front by; the same statics as Logger.
 */
public final class Logger2 extends Logger {
}
