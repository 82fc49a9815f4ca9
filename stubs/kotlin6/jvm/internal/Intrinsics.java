// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics, under the name kotlin6 the com.branolia
// SDK's shaded okio files use (outside code): the null checks Kotlin puts on parameters.
package kotlin6.jvm.internal;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
