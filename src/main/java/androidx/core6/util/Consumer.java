package androidx.core6.util;

/**
 * Takes one value.
 */
public interface Consumer<T> {
    void accept(T t);
}
