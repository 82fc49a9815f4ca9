/*
 * Collects changes to an account and serializes them as JSON. The setters for photo URL, email,
 * display name and continue URL store a non-null value, but on null they append an encoded
 * attribute name to deleteAttributes. toJson turns those names into integer codes and writes them
 * as an array, alongside every non-null field. Target providers accumulate in a second list and
 * are written as a string array. Tenant id and out-of-band code must be non-empty when set, and
 * each setter returns this for chaining.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateAccountRequest implements JsonSerializable {

    private String oobCode;
    private String tenantId;
    private String displayName;
    private String photoUrl;
    private String email;
    private String continueUrl;
    private String captchaResponse;
    /**
     * Starts true and has no setter, so toJson always writes true under its encoded key.
     */
    private boolean returnSecureToken = true;

    /**
     * Names of attributes to clear, in the order the null setters were called; duplicates are
     * kept.
     */
    private ScopeList deleteAttributes = new ScopeList();

    private ScopeList targetProviders = new ScopeList();

    /**
     * Rejects a null or empty name; a repeated provider is appended again rather than merged.
     */
    public UpdateAccountRequest addTargetProvider(String provider) {
        Preconditions.checkNotEmpty(provider);
        this.targetProviders.getScopes().add(provider);
        return this;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{32045, 95, 72, 89, 88, 95, 67, 126, 72, 78, 88, 95, 72, 121, 66, 70, 72, 67}), this.returnSecureToken);
        // When no target provider was added, the key is omitted entirely rather than written as an
        // empty array.
        if (!this.targetProviders.getScopes().isEmpty()) {
            JSONArray targetProviders = new JSONArray();
            List<String> scopes = this.targetProviders.getScopes();
            for (int i = 0; i < scopes.size(); i++) {
                targetProviders.put(scopes.get(i));
            }
            json.put(decrypt_string.decrypt(new int[]{45738, 206, 207, 198, 207, 222, 207, 250, 216, 197, 220, 195, 206, 207, 216}), targetProviders);
        }
        List<String> scopes = this.deleteAttributes.getScopes();
        int[] deleteAttributes = new int[scopes.size()];
        for (int i = 0; i < scopes.size(); i++) {
            String attributeName = scopes.get(i);
            // 65535 is the largest char value and serves as a no-match marker, which falls through
            // to the default branch of the second switch.
            char c = 65535;
            // Switching on hashCode first and then confirming with equals matches only the exact
            // string; a different string with the same hash fails equals and keeps the marker.
            switch (attributeName.hashCode()) {
                case -333046776:
                    if (attributeName.equals(decrypt_string.decrypt(new int[]{29167, 171, 166, 188, 191, 163, 174, 182, 176, 161, 174, 162, 170}))) {
                        c = 0;
                        break;
                    }
                    break;
                case 66081660:
                    if (attributeName.equals(decrypt_string.decrypt(new int[]{3812, 161, 169, 165, 173, 168}))) {
                        c = 1;
                        break;
                    }
                    break;
                case 1939891618:
                    if (attributeName.equals(decrypt_string.decrypt(new int[]{44660, 36, 60, 59, 32, 59, 43, 33, 38, 56}))) {
                        c = 2;
                        break;
                    }
                    break;
                case 1999612571:
                    if (attributeName.equals(decrypt_string.decrypt(new int[]{14396, 108, 125, 111, 111, 107, 115, 110, 120}))) {
                        c = 3;
                        break;
                    }
                    break;
            }
            // Each recognized name gets the code 2, 1, 4 or 5 depending on its case, and any other
            // name gets 0. For example, a list whose first name matches the third case and whose
            // second matches none yields [4, 0].
            switch (c) {
                case 0:
                    deleteAttributes[i] = 2;
                    break;
                case 1:
                    deleteAttributes[i] = 1;
                    break;
                case 2:
                    deleteAttributes[i] = 4;
                    break;
                case 3:
                    deleteAttributes[i] = 5;
                    break;
                default:
                    deleteAttributes[i] = 0;
                    break;
            }
        }
        // This is equivalent to the name list being non-empty, since the array has one slot per
        // name.
        if (deleteAttributes.length > 0) {
            JSONArray array = new JSONArray();
            for (int deleteAttribute : deleteAttributes) {
                array.put(deleteAttribute);
            }
            json.put(decrypt_string.decrypt(new int[]{17876, 176, 177, 184, 177, 160, 177, 149, 160, 160, 166, 189, 182, 161, 160, 177}), array);
        }
        if (this.tenantId != null) {
            json.put(decrypt_string.decrypt(new int[]{5567, 214, 219, 235, 208, 212, 218, 209}), this.tenantId);
        }
        if (this.email != null) {
            json.put(decrypt_string.decrypt(new int[]{12357, 32, 40, 36, 44, 41}), this.email);
        }
        if (this.displayName != null) {
            json.put(decrypt_string.decrypt(new int[]{24214, 230, 247, 229, 229, 225, 249, 228, 242}), this.displayName);
        }
        if (this.photoUrl != null) {
            json.put(decrypt_string.decrypt(new int[]{62981, 97, 108, 118, 117, 105, 100, 124, 75, 100, 104, 96}), this.photoUrl);
        }
        if (this.continueUrl != null) {
            json.put(decrypt_string.decrypt(new int[]{55111, 55, 47, 40, 51, 40, 18, 53, 43}), this.continueUrl);
        }
        if (this.oobCode != null) {
            json.put(decrypt_string.decrypt(new int[]{47850, 133, 133, 136, 169, 133, 142, 143}), this.oobCode);
        }
        if (this.captchaResponse != null) {
            json.put(decrypt_string.decrypt(new int[]{24433, 5, 20, 31, 16, 31, 5, 56, 21}), this.captchaResponse);
        }
        return json.toString();
    }

    public UpdateAccountRequest setPhotoUrl(String photoUrl) {
        if (photoUrl == null) {
            // A null photo URL records a deletion but does not clear the field. If a value was set
            // earlier, both that value and the deletion code appear in the JSON.
            deleteAttributes.getScopes().add(decrypt_string.decrypt(new int[]{40808, 44, 33, 59, 56, 36, 41, 49, 55, 38, 41, 37, 45}));
        } else {
            this.photoUrl = photoUrl;
        }
        return this;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public UpdateAccountRequest setEmail(String email) {
        if (email == null) {
            // Follows the same pattern as setPhotoUrl. Calling setEmail(null) twice adds the name
            // twice, which yields two identical codes in the array.
            deleteAttributes.getScopes().add(decrypt_string.decrypt(new int[]{39446, 83, 91, 87, 95, 90}));
        } else {
            this.email = email;
        }
        return this;
    }

    public String getEmail() {
        return email;
    }

    public UpdateAccountRequest setTenantId(String tenantId) {
        // Unlike the clearing setters, this one rejects null or empty with an exception instead of
        // recording a deletion.
        this.tenantId = Preconditions.checkNotEmpty(tenantId);
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public UpdateAccountRequest setOobCode(String oobCode) {
        this.oobCode = Preconditions.checkNotEmpty(oobCode);
        return this;
    }

    public String getContinueUrl() {
        return continueUrl;
    }

    public UpdateAccountRequest setDisplayName(String displayName) {
        if (displayName == null) {
            deleteAttributes.getScopes().add(decrypt_string.decrypt(new int[]{40587, 219, 202, 216, 216, 220, 196, 217, 207}));
        } else {
            this.displayName = displayName;
        }
        return this;
    }

    public UpdateAccountRequest setContinueUrl(String continueUrl) {
        if (continueUrl == null) {
            deleteAttributes.getScopes().add(decrypt_string.decrypt(new int[]{12591, 127, 103, 96, 123, 96, 112, 122, 125, 99}));
        } else {
            this.continueUrl = continueUrl;
        }
        return this;
    }

    public UpdateAccountRequest setCaptchaResponse(String captchaResponse) {
        // Null is accepted and only leaves the field out of the JSON; it is never recorded as a
        // deletion.
        this.captchaResponse = captchaResponse;
        return this;
    }

    /**
     * Tests for the exact encoded name as added by the null setters, not for its numeric code; a
     * null or empty argument throws.
     */
    public boolean containsDeleteAttribute(String attribute) {
        Preconditions.checkNotEmpty(attribute);
        return this.deleteAttributes.getScopes().contains(attribute);
    }
}
