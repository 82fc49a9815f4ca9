package com.zk.adengine.lk_sdk.interfaces;

/** A one-argument function: parsers by tag name, property setters, animation factories. */
public interface Callback2<A, B> {
    B call(A a);
}
