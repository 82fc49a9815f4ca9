package com.qq.e.dl.value;

/**
 * Holds the resolver the engine asks for named template values (a value written as a name instead
 * of a literal); the host installs it once.
 */
public class ValueRegistry {

    public interface Resolver {
        /** The value for the name, or null when the name is unknown. */
        String resolve(String name);
    }

    private static volatile Resolver resolver;

    public static void setResolver(Resolver r) {
        resolver = r;
    }

    public static Resolver getResolver() {
        return resolver;
    }
}
