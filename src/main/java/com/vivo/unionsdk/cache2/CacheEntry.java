/*
 * Holds one cached item with a version, and converts it to and from a JSON string. toJson and
 * fromJson form the round trip: toJson writes seven fields, and fromJson reads seven back with
 * required getters, returning null if any read fails. compareTo orders entries by version alone.
 */
package com.vivo.unionsdk.cache2;

import com.common.decrypt_string;

import org.json.JSONObject;

public class CacheEntry implements Comparable<CacheEntry> {
    public int version;
    public String path;
    public String content;
    public boolean valid;
    public String name;
    public int state;
    public int size;
    
    /**
     * Any exception from JSONObject.put is swallowed, and a fixed fallback string is returned in
     * place of JSON.
     */
    public static String toJson(CacheEntry entry) {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{57550,184,171,188,189,167,161,160,128,175,163,171}), entry.name);
            json.put(decrypt_string.decrypt(new int[]{29116,202,217,206,207,213,211,210,255,211,216,217}), entry.version);
            json.put(decrypt_string.decrypt(new int[]{1635,2,19,10,53,6,17,16,10,12,13}), entry.state);
            json.put(decrypt_string.decrypt(new int[]{2331,122,107,112,75,122,111,115}), entry.path);
            json.put(decrypt_string.decrypt(new int[]{8443,159,146,156,158,136,143}), entry.content);
            json.put(decrypt_string.decrypt(new int[]{8584,238,250,231,229}), entry.size);
            json.put(decrypt_string.decrypt(new int[]{18929,153,144,130,184,159,130,133,144,157,157,148,149}), entry.valid);
            return json.toString();
        } catch (Exception e) {
        }
        return decrypt_string.decrypt(new int[]{33544});
    }
    
    @Override
    public int compareTo(CacheEntry cacheEntry) {
        // A null argument returns 1, so this entry counts as larger than null.
        if (cacheEntry == null) {
            return 1;
        }
        // The sign of the difference gives the order. Example: versions 7 and 3 give 4, so this
        // entry sorts after the other one. Differences beyond the int range wrap around and
        // reverse the order.
        return this.version - cacheEntry.version;
    }
    
    @Override
    public String toString() {
        // Wraps the JSON form between two fixed strings, so on failure the output carries toJson's
        // fallback.
        return decrypt_string.decrypt(new int[]{12222,232,219,204,205,215,209,208,247,208,216,209,197}) + toJson(this) + decrypt_string.decrypt(new int[]{28563,238});
    }
    
    /**
     * getString, getInt and getBoolean throw when a key is absent or has the wrong type. Any
     * missing field, or null or malformed text, therefore yields null and never a partly filled
     * entry.
     */
    public static CacheEntry fromJson(String jsonText) {
        try {
            CacheEntry cacheEntry = new CacheEntry();
            JSONObject json = new JSONObject(jsonText);
            cacheEntry.name = json.getString(decrypt_string.decrypt(new int[]{27082,188,175,184,185,163,165,164,132,171,167,175}));
            cacheEntry.version = json.getInt(decrypt_string.decrypt(new int[]{11047,81,66,85,84,78,72,73,100,72,67,66}));
            cacheEntry.state = json.getInt(decrypt_string.decrypt(new int[]{2321,112,97,120,71,116,99,98,120,126,127}));
            cacheEntry.path = json.getString(decrypt_string.decrypt(new int[]{55147,10,27,0,59,10,31,3}));
            cacheEntry.content = json.getString(decrypt_string.decrypt(new int[]{37086,186,183,185,187,173,170}));
            cacheEntry.size = json.getInt(decrypt_string.decrypt(new int[]{1732,162,182,171,169}));
            cacheEntry.valid = json.getBoolean(decrypt_string.decrypt(new int[]{2592,72,65,83,105,78,83,84,65,76,76,69,68}));
            return cacheEntry;
        } catch (Exception e) {
            return null;
        }
    }
}
