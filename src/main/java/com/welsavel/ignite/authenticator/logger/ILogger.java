package com.welsavel.ignite.authenticator.logger;

/**
 * Sink for the Ignite client's log lines (a format and its arguments).
 */
public interface ILogger {

    void i(String format, Object[] args);
}
