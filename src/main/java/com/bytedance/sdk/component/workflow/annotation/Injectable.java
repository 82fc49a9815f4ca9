package com.bytedance.sdk.component.workflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request or model class whose @Param fields are filled from the request's parameters;
 * the value names how a model is handled.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Injectable {
    String value() default "";

    /** The same name as value, as the handler classes spell it */
    String key() default "";
}
