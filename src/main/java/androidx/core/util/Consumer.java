package androidx.core.util;

/**
 * Takes one value.
 */
public interface Consumer<T> {
    void accept(T t);
}
