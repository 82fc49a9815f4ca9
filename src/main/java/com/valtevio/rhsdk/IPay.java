package com.valtevio.rhsdk;

/**
 * The channel's payment plugin (plugin type 2).
 */
public interface IPay extends IPlugin {
    void pay(YDPayParams params);

    /** Channel data the order request carries, or null. */
    String prepareOrder(YDPayParams params);
}
