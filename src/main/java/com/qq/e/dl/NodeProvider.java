package com.qq.e.dl;

/**
 * Supplies nodes to a rendered template. DynamicContext only holds it; no member is called yet.
 */
public interface NodeProvider {
}
