package com.bytedance.sdk.component.oe.inject;

/**
 * Holds the shared injector.
 */
public abstract class BaseInjector {

    protected static volatile AnnotationInjector instance;
}
