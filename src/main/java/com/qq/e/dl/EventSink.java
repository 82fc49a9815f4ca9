package com.qq.e.dl;

/**
 * Where a rendered template's events go. DynamicContext only holds it; no member is called yet.
 */
public interface EventSink {
}
