package com.belvomex.sdk;

/**
 * A named piece of data, such as a certificate's subject and its encoded bytes.
 */
public class NamedData {
    public final String name;
    public final byte[] data;

    public NamedData(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
