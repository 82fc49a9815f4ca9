/*
 * Record of one named request and its parameters, stamped at construction with a random UUID and
 * the current time in milliseconds. Each instance gets its own UUID, so two separately created
 * requests with the same name and parameters are not equal. Equality and hashing cover name,
 * parameters, timestamp and identifier together.
 */
package com.branolia.impl;

import com.common.decrypt_string;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class TrackedRequest {

    private final long timestamp;
    private final String identifier;
    private final String name;
    /**
     * The map is kept as passed, so later changes to the caller's map show up here and in equals
     * and hashCode.
     */
    private final Map params;

    public TrackedRequest(String name, Map params) {
        // A new random UUID for each instance, which is what keeps separately created requests
        // distinct.
        identifier = UUID.randomUUID().toString();
        this.name = name;
        this.params = params;
        timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public Map getParams() {
        return params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrackedRequest other = (TrackedRequest) o;
        if (timestamp != other.timestamp) {
            return false;
        }
        if (!Objects.equals(name, other.name)) {
            return false;
        }
        if (!Objects.equals(params, other.params)) {
            return false;
        }
        return Objects.equals(identifier, other.identifier);
    }

    @Override
    public int hashCode() {
        int temp = (name != null) ? name.hashCode() : 0;
        temp = 31 * temp + ((params != null) ? params.hashCode() : 0);
        // Folds the 64-bit timestamp into an int by XORing its high and low halves, the same
        // result as Long.hashCode.
        temp = 31 * temp + (int) (timestamp ^ (timestamp >>> 32));
        return 31 * temp + ((identifier != null) ? identifier.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Writes name, identifier, timestamp and params, each after a fixed label, and closes with
        // a brace.
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{39706, 95, 108, 127, 116, 110, 97, 116, 123, 119, 127, 39, 61}));
        sb.append(name);
        sb.append(decrypt_string.decrypt(new int[]{54086, 97, 106, 102, 47, 34, 123, 97})).append(identifier);
        sb.append(decrypt_string.decrypt(new int[]{18137, 254, 245, 249, 186, 171, 188, 184, 173, 176, 182, 183, 141, 176, 180, 188, 170, 173, 184, 180, 169, 148, 176, 181, 181, 176, 170, 228})).append(timestamp);
        sb.append(decrypt_string.decrypt(new int[]{27874, 206, 194, 146, 131, 144, 131, 143, 135, 150, 135, 144, 145, 223})).append(params);
        sb.append('}');
        return sb.toString();
    }
}
