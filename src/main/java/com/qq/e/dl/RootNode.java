package com.qq.e.dl;

/**
 * The root of one rendered template. DynamicContext only holds it; no member is called yet.
 */
public class RootNode {
}
