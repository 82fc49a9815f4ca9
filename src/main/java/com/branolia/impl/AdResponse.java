/*
 * Holds one ad's id, format label, list of response URL entries and set of expiring tracking
 * events, built either from a parsed response tree or from JSON. fromNode takes the id from an
 * attribute of the node, the format from the first matching descendant, one entry per matching
 * direct child, and one tracker set collected by PostbackUtils. fromJson reads the four fields
 * from strings and arrays, toJson writes them out, and equals and hashCode cover all four.
 * fromNode turns any failure into null after logging and tracking it.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ad data parsed from a {@link ResponseNode} or restored from JSON.
 */
public class AdResponse implements JsonSerializable {

    private final String adId;
    /**
     * Holds ResponseUrls objects; the collection is raw, so the casts in toJson depend on that.
     */
    private final List entries;
    private final String adFormat;
    /**
     * Holds ExpiringTrackingEvent objects; when built by fromNode it is the set stored under one
     * key of the tracker map, or null if that key is absent.
     */
    private final Set events;

    /**
     * Private, so instances come only from fromNode and fromJson.
     */
    private AdResponse(String adId, List entries, String adFormat, Set events) {

        this.adId = adId;
        this.entries = entries;
        this.adFormat = adFormat;
        this.events = events;
    }

    /**
     * Any Throwable during parsing is caught, including a failed cast of the id attribute to
     * String, so callers must expect a null result.
     */
    public static AdResponse fromNode(ResponseNode requestDataNode, WaterfallSpec spec, SdkCore sdk) {

        try {
            Map attributes = requestDataNode.getAttributes();
            // The id is read from this node's own attributes and is null when that attribute is
            // absent.
            String adId = (String) attributes.get(decrypt_string.decrypt(new int[]{57017,207,220,215,221,214,203}));

            String adFormat = null;
            // findDescendant searches breadth-first starting at this node, so the shallowest match
            // wins; it returns null when this node has no children, which leaves adFormat null.
            ResponseNode formatNode = requestDataNode.findDescendant(decrypt_string.decrypt(new int[]{21216,182,133,146,137,134,137,131,129,148,137,143,142,176,129,146,129,141,133,148,133,146,147}));
            if (formatNode != null) {
                adFormat = formatNode.getValue();
            }

            // Only direct children are scanned; nodes for which ResponseUrls.fromResponse returns
            // null are dropped, so three matching children may give fewer than three entries.
            List urlNodes = requestDataNode.findChildrenByName(decrypt_string.decrypt(new int[]{4845,167,140,155,140,190,142,159,132,157,153,191,136,158,130,152,159,142,136}));
            List entries = new ArrayList<>(urlNodes.size());
            for (ResponseNode node : (List<ResponseNode>) urlNodes) {
                ResponseUrls entry = ResponseUrls.fromResponse(node, sdk);
                if (entry != null) {
                    entries.add(entry);
                }
            }

            Map events = new HashMap<>();
            // PostbackUtils fills the map, and only the set stored under one key is kept below.
            PostbackUtils.addTrackersToMap(requestDataNode, events, spec, sdk);

            return new AdResponse(adId, entries, adFormat, (Set) events.get(decrypt_string.decrypt(new int[]{34273,151,132,147,136,135,136,130,128,149,136,142,143,175,142,149,164,153,132,130,148,149,132,133})));
        } catch (Throwable th) {
            String tag = decrypt_string.decrypt(new int[]{10416,230,209,195,196,241,212,230,213,194,217,214,217,211,209,196,217,223,222});
            if (sdk.getLogger().isDebugEnabled()) {
                sdk.getLogger().logErrorWithThrowable(tag, decrypt_string.decrypt(new int[]{51795,22,33,33,60,33,115,60,48,48,38,33,33,54,55,115,36,59,58,63,54,115,58,61,58,39,58,50,63,58,41,58,61,52}), th);
            }
            // The error is tracked every time; only the log call depends on debug logging being
            // enabled.
            sdk.getEventTracker().trackError(tag, th);
            return null;
        }
    }

    /**
     * Null json gives null. A missing array falls back to an empty JSONArray, so entries and
     * events built here are never null, though they may be empty; elements that parse to null are
     * skipped.
     */
    public static AdResponse fromJson(JSONObject json, SdkCore sdk) {

        if (json == null) {
            return null;
        }
        String adId = JsonUtils.getString(json, decrypt_string.decrypt(new int[]{48857,175,188,183,189,182,171,134,176,189}), null);
        JSONArray urlsJson = JsonUtils.getJSONArray(json, decrypt_string.decrypt(new int[]{9245,119,124,107,124,110,126,111,116,109,105,66,111,120,110,114,104,111,126,120,110}), new JSONArray());
        List urls = new ArrayList<>();
        for (int i = 0; i < urlsJson.length(); i++) {
            ResponseUrls urlsEntry = ResponseUrls.fromJson(JsonUtils.getJSONObject(urlsJson, i, null), sdk);
            if (urlsEntry != null) {
                urls.add(urlsEntry);
            }
        }

        String adFormat = JsonUtils.getString(json, decrypt_string.decrypt(new int[]{14794,188,175,184,163,172,163,169,171,190,163,165,164,149,186,171,184,171,167,175,190,175,184,185}), null);
        JSONArray eventsJson = JsonUtils.getJSONArray(json, decrypt_string.decrypt(new int[]{19931,190,169,169,180,169,132,190,173,190,181,175,132,175,169,186,184,176,190,169,168}), new JSONArray());
        Set events = new HashSet<>();
        for (int i = 0; i < eventsJson.length(); i++) {
            ExpiringTrackingEvent event = ExpiringTrackingEvent.fromJson(JsonUtils.getJSONObject(eventsJson, i, null), sdk);
            if (event != null) {
                events.add(event);
            }
        }
        return new AdResponse(adId, urls, adFormat, events);
    }

    /**
     * Collections that are null are left out entirely rather than written as empty arrays.
     */
    @Override
    public JSONObject toJson() {

        JSONObject json = new JSONObject();
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{43680,214,197,206,196,207,210,255,201,196}), adId);
        if (entries != null) {
            JSONArray urlsJson = new JSONArray();
            for (ResponseUrls responseUrls : (List<ResponseUrls>) entries) {
                urlsJson.put(responseUrls.toJson());
            }
            JsonUtils.putJsonArray(json, decrypt_string.decrypt(new int[]{18437,111,100,115,100,118,102,119,108,117,113,90,119,96,118,106,112,119,102,96,118}), urlsJson);
        }
        JsonUtils.putString(json, decrypt_string.decrypt(new int[]{46379,93,78,89,66,77,66,72,74,95,66,68,69,116,91,74,89,74,70,78,95,78,89,88}), adFormat);
        if (events != null) {
            JSONArray eventsJson = new JSONArray();
            // For a HashSet the iteration order is unspecified, so the order of the array can
            // differ between runs.
            for (ExpiringTrackingEvent event : (Set<ExpiringTrackingEvent>) events) {
                eventsJson.put(event.toJson());
            }
            JsonUtils.putJsonArray(json, decrypt_string.decrypt(new int[]{6450,87,64,64,93,64,109,87,68,87,92,70,109,70,64,83,81,89,87,64,65}), eventsJson);
        }
        return json;
    }

    public Set getEvents() {

        return events;
    }

    public List getEntries() {

        return entries;
    }

    public String getAdId() {

        return adId;
    }

    public String getAdFormat() {

        return adFormat;
    }

    /**
     * All four fields are compared null-safely; the exact class check means a subclass instance
     * never equals a plain AdResponse, in either direction.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AdResponse that = (AdResponse) o;
        if (adId != null ? !adId.equals(that.adId) : that.adId != null) {
            return false;
        }
        if (entries != null ? !entries.equals(that.entries) : that.entries != null) {
            return false;
        }
        if (adFormat != null ? !adFormat.equals(that.adFormat) : that.adFormat != null) {
            return false;
        }
        return events != null ? events.equals(that.events) : that.events == null;

    }

    /**
     * Uses the same four fields as equals, counting null as 0 and applying the usual 31
     * multiplier, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {

        int result = adId != null ? adId.hashCode() : 0;
        result = 31 * result + (entries != null ? entries.hashCode() : 0);
        result = 31 * result + (adFormat != null ? adFormat.hashCode() : 0);
        result = 31 * result + (events != null ? events.hashCode() : 0);
        return result;
    }

    /**
     * Lists all four fields, for logging.
     */
    @Override
    public String toString() {

        return decrypt_string.decrypt(new int[]{22677,195,244,230,225,212,241,195,240,231,252,243,252,246,244,225,252,250,251,238,227,240,251,241,250,231,220,241,168,178}) + adId + decrypt_string.decrypt(new int[]{64431,136,197,206,217,206,220,204,221,198,223,219,253,202,220,192,218,221,204,202,220,146,136}) + entries + decrypt_string.decrypt(new int[]{58758,161,240,227,244,239,224,239,229,231,242,239,233,232,214,231,244,231,235,227,242,227,244,245,187,161}) + adFormat + decrypt_string.decrypt(new int[]{26750,89,27,12,12,17,12,59,8,27,16,10,42,12,31,29,21,27,12,13,67,89}) + events + decrypt_string.decrypt(new int[]{61506,101,63});
    }

}
