/*
 * Parses a JSON response body into zzahl account records and keeps them in a zzaho. zza(String)
 * hands the body to the private zzb(String), which reads one array from the top-level object and
 * builds one record per element, in array order. The finished zzaho is stored in the zzb field,
 * and the parser itself is returned. zza() reads the list back from that field, so it only works
 * after a successful parse. JSONException or NullPointerException during parsing is rethrown as
 * zzaco through zzajl.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.util.Strings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON response holding an array of account objects into zzahl records.
 */
public class zzahm implements zzafa {
    /**
     * The simple class name, passed to zzajl.zza as context when parsing fails.
     */
    private static final String zza = zzahm.class.getSimpleName();
    /**
     * Holds the result of the latest successful parse. It is written only after every element has
     * been built, so a failed parse leaves the earlier result in place.
     */
    private zzaho zzb;

    private final zzahm zzb(String value) throws zzaco {
        String string = decrypt_string.decrypt(new int[]{60684, 121, 127, 105, 126, 127});
        try {
            zzaho accountInfoList;
            JSONObject jsonObject = new JSONObject(value);
            // A missing key, a value that is not an array, or an empty array all give an empty
            // result. A missing key uses the no-arg zzaho; the other two cases use an unmodifiable
            // empty list.
            if (!jsonObject.has(string)) {
                accountInfoList = new zzaho();
            } else {
                JSONArray jsonArray = jsonObject.optJSONArray(string);
                // A present key whose value is not an array makes optJSONArray return null, so
                // that case also takes this empty branch.
                if (jsonArray == null || jsonArray.length() == 0) {
                    accountInfoList = new zzaho(new ArrayList<>());
                } else {
                    // Sized to the array length. For example, three elements give three records,
                    // added in index order.
                    ArrayList<zzahl> accountInfos = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        zzahl accountInfo;
                        // An element that is not an object makes getJSONObject throw
                        // JSONException. That is rethrown as zzaco, so one bad element fails the
                        // whole parse.
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        if (jsonObject2 == null) {
                            accountInfo = new zzahl();
                        } else {
                            // Empty strings become null. A missing boolean defaults to false and a
                            // missing long to 0. The eleventh and twelfth arguments are always
                            // false and null.
                            accountInfo = new zzahl(
                                    Strings.emptyToNull(jsonObject2.optString(decrypt_string.decrypt(new int[]{43604, 56, 59, 55, 53, 56, 29, 48}), null)),
                                    Strings.emptyToNull(jsonObject2.optString(decrypt_string.decrypt(new int[]{31050, 47, 39, 43, 35, 38}), null)),
                                    jsonObject2.optBoolean(decrypt_string.decrypt(new int[]{2779, 190, 182, 186, 178, 183, 141, 190, 169, 178, 189, 178, 190, 191}), false),
                                    Strings.emptyToNull(jsonObject2.optString(decrypt_string.decrypt(new int[]{13983, 251, 246, 236, 239, 243, 254, 230, 209, 254, 242, 250}), null)),
                                    Strings.emptyToNull(jsonObject2.optString(decrypt_string.decrypt(new int[]{18653, 173, 181, 178, 169, 178, 136, 175, 177}), null)),
                                    zzaib.zza(jsonObject2.optJSONArray(decrypt_string.decrypt(new int[]{14041, 169, 171, 182, 175, 176, 189, 188, 171, 140, 170, 188, 171, 144, 183, 191, 182}))),
                                    Strings.emptyToNull(jsonObject2.optString(decrypt_string.decrypt(new int[]{60845, 223, 204, 218, 253, 204, 222, 222, 218, 194, 223, 201}), null)),
                                    Strings.emptyToNull(jsonObject2.optString(decrypt_string.decrypt(new int[]{46090, 122, 98, 101, 100, 111, 68, 127, 103, 104, 111, 120}), null)),
                                    jsonObject2.optLong(decrypt_string.decrypt(new int[]{48052, 215, 198, 209, 213, 192, 209, 208, 245, 192}), 0L),
                                    jsonObject2.optLong(decrypt_string.decrypt(new int[]{28722, 94, 83, 65, 70, 126, 93, 85, 91, 92, 115, 70}), 0L),
                                    false,
                                    null,
                                    zzahz.zza(jsonObject2.optJSONArray(decrypt_string.decrypt(new int[]{54689, 204, 199, 192, 232, 207, 199, 206}))),
                                    com.google.firebase.auth.zzao.zza(jsonObject2.optJSONArray(decrypt_string.decrypt(new int[]{56720, 224, 241, 227, 227, 251, 245, 233, 217, 254, 246, 255}))));
                        }
                        accountInfos.add(accountInfo);
                    }

                    accountInfoList = new zzaho(accountInfos);
                }
            }

            // Assigned here, after the loop, so no partly built list is ever stored.
            this.zzb = accountInfoList;

            return this;
        } catch (JSONException | NullPointerException e) {
            // zzajl.zza gets the raw input along with the class name, and the zzaco it builds ends
            // the parse.
            throw zzajl.zza(e, zza, value);
        }
    }

    @Override
    public final zzafa zza(String value) throws zzaco {
        // Returns this same instance, so the caller reads the records through zza() on it.
        return zzb(value);
    }

    /**
     * Throws NullPointerException if called before a successful parse, because zzb is still null.
     */
    public final List<zzahl> zza() {
        // The list is read-only when the key was present. When the key is absent, it is the
        // modifiable ArrayList from the no-arg zzaho.
        return this.zzb.zza();
    }
}
