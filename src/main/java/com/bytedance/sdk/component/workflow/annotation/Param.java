package com.bytedance.sdk.component.workflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field filled from the request parameter of this name (by default the field's name in
 * snake case).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Param {
    String value() default "";

    /** The same name as value, as the handler classes spell it */
    String key() default "";
}
