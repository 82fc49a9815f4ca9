package com.tencent.turingfd.sdk.ams.au;

/**
 * A tools-check result: code 0 with the hash of what was found and how many entries it covered.
 */
public class Cantaloupe {
    public final int code;
    public final String hash;
    public final int count;

    public Cantaloupe(int code, String hash, int count) {
        this.code = code;
        this.hash = hash;
        this.count = count;
    }

    @Override
    public String toString() {
        return code + "," + count + "," + hash;
    }
}
