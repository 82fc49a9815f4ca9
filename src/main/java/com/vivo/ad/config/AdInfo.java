/*
 * Holds the common text fields of an ad reply: expiry time, title, source, action text, ad type
 * and an HTML description. Each is read once in the constructor under a decoded key.
 * getDescription turns the HTML into plain text on every call, and toString joins decoded text
 * pieces with the raw field values. AppAdInfo extends this class and overrides getTitle.
 */
package com.vivo.ad.config;

import android.text.Html;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdInfo implements Serializable {
    private String actionText;
    private int adType;
    private long expireTime;
    private String htmlDescription;
    private String source;
    private String title;

    /**
     * No default is passed to any of these reads, so a missing key gets whatever fallback
     * JsonParserUtil gives for that type.
     */
    public AdInfo(JSONObject json) {
        this.expireTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{21231, 134, 139}), json);
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{34562, 108, 99, 111, 103}), json);
        this.source = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{53660, 253, 236, 236, 204, 253, 255, 247, 253, 251, 249}), json);
        this.actionText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{84, 61, 55, 59, 58, 1, 38, 56}), json);
        this.adType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{44217, 207, 220, 203, 202, 208, 214, 215, 250, 214, 221, 220}), json);
        this.htmlDescription = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{61066, 238, 239, 249, 233, 248, 227, 250, 254, 227, 229, 228}), json);
    }

    public String getSource() {
        return this.source;
    }

    public String getDescription() {
        // Html.fromHtml strips the markup, so a stored "<b>Sale</b>" is returned as "Sale". Empty
        // or null text skips parsing and returns one fixed decoded string instead.
        if (!TextUtils.isEmpty(this.htmlDescription)) {
            return Html.fromHtml(this.htmlDescription).toString();
        }
        return decrypt_string.decrypt(new int[]{10565});
    }

    public String getActionText() {
        return this.actionText;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        // Decoded pieces alternate with the field values. Title, source and action text are
        // followed by a single quote, a closing brace ends the text, and htmlDescription appears
        // unconverted.
        return decrypt_string.decrypt(new int[]{15779, 226, 211, 211, 226, 199, 234, 205, 197, 204, 216, 202, 199, 158}) + this.expireTime + decrypt_string.decrypt(new int[]{54217, 229, 233, 167, 168, 164, 172, 244, 238}) + this.title + '\'' + decrypt_string.decrypt(new int[]{13529, 245, 249, 184, 169, 169, 137, 184, 186, 178, 184, 190, 188, 228, 254}) + this.source + '\'' + decrypt_string.decrypt(new int[]{39958, 58, 54, 127, 117, 121, 120, 67, 100, 122, 43, 49}) + this.actionText + '\'' + decrypt_string.decrypt(new int[]{17155, 47, 35, 117, 102, 113, 112, 106, 108, 109, 64, 108, 103, 102, 62}) + this.adType + decrypt_string.decrypt(new int[]{21461, 249, 245, 177, 176, 166, 182, 167, 188, 165, 161, 188, 186, 187, 232}) + this.htmlDescription + '}';
    }
}
