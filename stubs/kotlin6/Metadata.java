// Stand-in for Kotlin's kotlin.Metadata annotation, under the name kotlin6 the com.branolia SDK's
// shaded okio files use (outside code). It carries the compiler's data and does nothing.
package kotlin6;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Metadata {
    int k() default 1;

    int[] mv() default {};

    String[] d1() default {};

    String[] d2() default {};

    String xs() default "";

    String pn() default "";

    int xi() default 0;
}
