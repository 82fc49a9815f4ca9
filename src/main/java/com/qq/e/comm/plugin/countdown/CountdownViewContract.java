package com.qq.e.comm.plugin.countdown;

/**
 * What the countdown presenter asks of its view.
 */
interface CountdownViewContract {
    void enableShow();

    void setCountdownText(String text);

    void destroy();
}
