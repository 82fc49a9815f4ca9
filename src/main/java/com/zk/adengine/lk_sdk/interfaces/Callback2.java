package com.zk.adengine.lk_sdk.interfaces;

/**
 * A one-argument function: parsers by tag name, property setters, animation factories. Each
 * writer names it call, invoke or apply and is called under that name; call passes on to invoke
 * and invoke to apply.
 */
public interface Callback2<A, B> {
    default B call(A a) { return invoke(a); }

    default B invoke(A a) { return apply(a); }

    default B apply(A a) { return null; }
}
