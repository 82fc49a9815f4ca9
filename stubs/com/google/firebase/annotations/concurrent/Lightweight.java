// Stand-in for firebase-annotations' @Lightweight qualifier (outside code: com.google.firebase:firebase-annotations
// is not served here). firebase-common's executor registrar names its executors with it.
package com.google.firebase.annotations.concurrent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
public @interface Lightweight {
}
