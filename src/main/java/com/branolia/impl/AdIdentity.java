/*
 * Holds an ad's identifier and type as two optional strings. They can be filled from a response
 * node, rebuilt from JSON, or written out to JSON. merge is the main entry point: it fills only
 * fields that are still empty, so a value already present is never overwritten. It also changes
 * and returns the identity object it is given instead of copying it.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class AdIdentity implements JsonSerializable {

    /**
     * Either field may stay null; equals, hashCode, toString and toJson all accept a null value.
     */
    private String adIdentifier;
    private String adType;

    /**
     * Private, so instances come only from merge or fromJson.
     */
    private AdIdentity() {
    }

    /**
     * Returns the given identity, or a new one when it is null, with each still-invalid field
     * taken from the node. Fields that already hold a valid string are kept. A null node or sdk
     * throws IllegalArgumentException before any object is created or changed.
     */
    public static AdIdentity merge(final ResponseNode adResponseValue, AdIdentity identity, final SdkCore sdk) {
        if (adResponseValue == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]
                    {52127, 209, 240, 191, 241, 240, 251, 250, 191, 236, 239, 250, 252, 246, 249, 246, 250, 251, 177}));
        }
        if (sdk == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]
                    {65407, 49, 16, 95, 12, 27, 20, 95, 12, 15, 26, 28, 22, 25, 22, 26, 27, 81}));
        }

        try {
            // If no existing identity, create a new one
            if (identity == null) {
                identity = new AdIdentity();
            }
            // Update the identifier
            if (!StringUtils.isValidString(identity.adIdentifier)) {
                String identifier = adResponseValue.getValue();
                if (StringUtils.isValidString(identifier)) {
                    identity.adIdentifier = identifier;
                }
            }
            // Update the ad-type
            if (!StringUtils.isValidString(identity.adType)) {
                // The type comes from the node's attributes rather than its value. A null map or a
                // non-String entry throws, and the catch below turns that into a null result.
                Map attributes = adResponseValue.getAttributes();
                String adType = (String) attributes.get(decrypt_string.decrypt(new int[]{9904, 198, 213, 194, 195, 217, 223, 222}));
                if (StringUtils.isValidString(adType)) {
                    identity.adType = adType;
                }
            }

        } catch (Throwable th) {
            sdk.getLogger();
            // Any failure inside the try is always sent to the event tracker and is logged only in
            // debug mode, then merge returns null. Because fields are set in place, the identity
            // passed in may already have been changed by then.
            final String message = decrypt_string.decrypt(new int[]{8366, 248, 207, 221, 218, 253, 215, 221, 218, 203, 195, 231, 192, 200, 193});
            if (Logger2.isDebugEnabled()) {
                sdk.getLogger().logErrorWithThrowable(message, decrypt_string.decrypt(new int[]
                        {15031, 242, 197, 197, 216, 197, 151, 216, 212, 212, 194, 197, 197, 210, 211, 151, 192, 223, 222, 219, 210, 151, 222, 217, 222, 195, 222, 214, 219, 222, 205, 222, 217, 208}), th);
            }
            sdk.getEventTracker().trackError(message, th);

            return null;
        }
        return identity;
    }

    /**
     * Builds a fresh identity in which any absent key leaves its field null. It returns null only
     * when the JSON object itself is null.
     */
    public static AdIdentity fromJson(final JSONObject json, final SdkCore sdk) {
        if (json == null) {
            return null;
        }

        AdIdentity identity = new AdIdentity();

        identity.adIdentifier = JsonUtils.getString(json, decrypt_string.decrypt(new int[]{56494, 192, 207, 195, 203}), null);
        identity.adType = JsonUtils.getString(json, decrypt_string.decrypt(new int[]{11132, 10, 25, 14, 15, 21, 19, 18}), null);

        return identity;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{15700, 58, 53, 57, 49}), adIdentifier);
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{43431, 209, 194, 213, 212, 206, 200, 201}), adType);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdIdentity)) return false;

        AdIdentity that = (AdIdentity) o;

        // Null-safe comparison, where two null fields count as equal.
        if (adIdentifier != null ? !adIdentifier.equals(that.adIdentifier) : that.adIdentifier != null)
            return false;
        return adType != null ? adType.equals(that.adType) : that.adType == null;
    }

    @Override
    public int hashCode() {
        int result = adIdentifier != null ? adIdentifier.hashCode() : 0;
        // Combines the two field hashes with the usual multiplier of 31, so objects that are equal
        // under equals get the same hash.
        result = 31 * result + (adType != null ? adType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder(decrypt_string.decrypt(new int[]{4180, 2, 53, 39, 32, 7, 45, 39, 32, 49, 57, 29, 58, 50, 59, 47, 58, 53, 57, 49, 105, 115}))
                .append(adIdentifier).append(decrypt_string.decrypt(new int[]{35673, 126, 117, 121, 47, 60, 43, 42, 48, 54, 55, 100, 126}))
                .append(adType).append(decrypt_string.decrypt(new int[]{41436, 251, 161}))
                .toString();
    }
}
