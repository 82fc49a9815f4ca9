/*
 * Holds text and urls parsed from a JSON object: a title, content, an action url and a package
 * url, plus two string lists for click and impression urls. The constructor replaces both lists
 * with whatever the parser returns, and toString prints the four single fields but not the lists.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrackingInfo implements Serializable {

    private String title;
    private String content;
    private String actionUrl;
    private String packageUrl;
    /**
     * These empty lists are overwritten in the constructor, so after construction each list is
     * whatever getStringArray returned.
     */
    private List<String> clickUrls = new ArrayList<>();
    private List<String> impressionUrls = new ArrayList<>();

    public TrackingInfo(JSONObject jsonObject) {
        title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{35517, 200, 200, 212, 217}), jsonObject);
        content = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{48075, 191, 162, 191, 167, 174}), jsonObject);
        actionUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{57379, 80, 86, 78, 78, 66, 81, 90}), jsonObject);
        packageUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{33579, 79, 66, 70, 78, 69, 88, 66, 68, 69, 88}), jsonObject);
        clickUrls = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[]{44325, 76, 72, 68, 66, 64, 112, 87, 73, 86}), jsonObject);
        impressionUrls = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[]{58324, 178, 189, 184, 177, 129, 166, 184, 167}), jsonObject);
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Concatenates each labelled field wrapped in single quotes and closes with a brace; a null
     * field prints as the text null.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{11935, 222, 251, 210, 254, 235, 250, 237, 246, 254, 243, 228, 234, 234, 246, 251, 162, 184}) + title + '\'' +
                decrypt_string.decrypt(new int[]{30673, 253, 241, 165, 184, 165, 189, 180, 236, 246}) + content + '\'' +
                decrypt_string.decrypt(new int[]{43233, 205, 193, 146, 148, 140, 140, 128, 147, 152, 220, 198}) + actionUrl + '\'' +
                decrypt_string.decrypt(new int[]{22216, 228, 232, 172, 161, 165, 173, 166, 187, 161, 167, 166, 187, 245, 239}) + packageUrl + '\'' +
                '}';
    }

    /** The same list as getImpressionUrls: the ad's image addresses (the material to show). */
    public List<String> getImageUrls() {
        // Both getters hand out the same field, so changes made through one list are visible
        // through the other.
        return impressionUrls;
    }
}
