/*
 * Parses one placement JSON object into text, links, icons, counters and two groups of ads, and
 * keeps the raw JSON text as well. The first ads array is scanned for BaseAd entries, whose sort
 * order fills the primary and secondary ad. The second array becomes a map from an order number to
 * a list of AdSlot entries, plus a list of names taken from size-compatible slots. An optional
 * AdConfig passes its cache level into every parsed ad and slot. sourceType then chooses which
 * link and icon getLink and getIcon return.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPlacement implements Serializable {
    
    private int sourceType;
    private String title;
    private String description;
    private String primaryLink;
    private String secondaryLink;
    private String primaryIcon;
    private String secondaryIcon;
    /**
     * Starts true and changes only through setEnabled; the JSON never sets it.
     */
    private boolean enabled = true;
    private long timestamp;
    private String placementId = decrypt_string.decrypt(new int[]{33145});
    private int seen;
    private int maxRetry;
    private String extra;
    private ArrayList<String> names;
    /**
     * Set only by setLoaded; the constructor leaves it false.
     */
    private boolean loaded = false;
    private String rawJson;
    private List<Integer> weights;
    
    private BaseAd primaryAd;
    private BaseAd secondaryAd;
    /**
     * Stays null until the constructor finds a non-empty slot-group array, and names behaves the
     * same way, so callers must check both for null.
     */
    private LinkedHashMap<Integer, LinkedList<AdSlot>> adsByType;
    
    /**
     * data must not be null, because its toString is taken first. Absent keys fall back to the
     * defaults given in the reads: 0 for timestamp and seen, and 5 for maxRetry.
     */
    public AdPlacement(JSONObject data, AdConfig config) {
        rawJson = data.toString();
        // Starts at 1, so getLink and getIcon return the primary values until setSourceType picks
        // another source.
        sourceType = 1;
        title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{9924, 183, 176, 189, 168, 161, 141, 160}),
                data);
        description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{39434, 126, 111, 103, 122, 102, 107,
                126, 111, 67, 110}), data);
        primaryLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{40635, 203, 238, 201, 215}), data);
        secondaryLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{17405, 145, 168, 143, 145}), data);
        timestamp = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{33936, 231, 241, 249, 228, 195, 228, 233,
                252, 245, 196, 249, 253, 245}), data, 0);
        secondaryIcon = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{27667, 127, 69, 122, 118, 100, 71,
                106, 99, 118}), data);
        primaryIcon = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{34558, 142, 168, 151, 155, 137, 170,
                135, 142, 155}), data);
        placementId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{15699, 55, 42, 61, 50, 62, 58, 48, 16,
                60, 61, 53, 58, 52, 5, 50, 63, 38, 54}), data);
        seen = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{41241, 106, 113, 118, 110, 74, 109, 96, 117, 124,
                77, 96, 105, 124}), data, 0);
        extra = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{17519, 7, 90, 56, 6, 11, 8, 10, 27, 58, 29,
                3}), data);
        maxRetry = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{32850, 37, 59, 54, 53, 55, 38, 19, 34, 34, 55,
                51, 32, 6, 59, 63, 55}), data, 5);
    
        JSONArray weightsArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{4759, 246, 229, 242, 246,
                218, 246, 231, 231, 254, 249, 240}), data);
        // weights stays null when the array is absent.
        if (weightsArray != null) {
            weights = ListUtils.toIntList(weightsArray);
        }
        
        JSONArray ads = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{32404, 245, 247, 224, 253, 226,
                241, 214, 225, 224, 224, 251, 250, 221, 250, 242, 251, 231}), data);
        if (ads != null && ads.length() > 0) {
            for (int i = 0; i < ads.length(); ++i) {
                JSONObject adJson = ads.optJSONObject(i);
                if (adJson != null) {
                    BaseAd ad = new BaseAd(adJson);
                    // Sort orders 0 and 1 both count as primary, and 2 counts as secondary. A
                    // later entry with the same role replaces an earlier one, so with orders 1, 2,
                    // 1 the third ad becomes primaryAd. Ads with any other order are parsed but
                    // not stored.
                    if (ad.getSortOrder() == 0 || ad.getSortOrder() == 1) {
                        primaryAd = ad;
                    } else if (ad.getSortOrder() == 2) {
                        secondaryAd = ad;
                    } else {
                        ad.getSortOrder();
                    }
                    
                    // The cache level is applied to every parsed ad, including ones kept in
                    // neither field.
                    if (config != null) {
                        ad.setExtCode(config.getCacheLevel());
                    }
                }
            }
        }
        
        JSONArray adsArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{14338, 100, 110, 109, 99,
                118, 78, 99, 123, 103, 112, 75, 108, 100, 109, 113}), data);
        if (adsArray != null && adsArray.length() > 0) {
            adsByType = new LinkedHashMap<>();
            names = new ArrayList<>();
            for (int i = 0; i < adsArray.length(); ++i) {
                JSONObject adJson = adsArray.optJSONObject(i);
                // Each group's order becomes its map key. A repeated order replaces the earlier
                // list, but the key keeps its first position in the LinkedHashMap's insertion
                // order.
                int order = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{7086, 205, 193, 192, 200, 199, 201,
                        253, 205, 203, 192, 203}), adJson);
                JSONArray slotJson = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{55444, 242, 248, 251,
                        245, 224, 216, 245, 237, 241, 230, 215, 251, 250, 242, 253, 243, 221, 250, 242, 251, 231}), adJson);
                LinkedList<AdSlot> slots = new LinkedList<>();
                if (slotJson != null) {
                    for (int slotIndex = 0; slotIndex < slotJson.length(); ++slotIndex) {
                        final JSONObject slotEntry = slotJson.optJSONObject(slotIndex);
                        final AdSlot slot = new AdSlot(slotEntry);
                        final String name = slot.getName();
                        // Every slot goes into the list, but only size-compatible slots add their
                        // name. As a result, names can be shorter than the total slot count and
                        // can hold repeated names.
                        if (slot.isSizeCompatible()) {
                            names.add(name);
                        }
                        slots.add(slot);
                        
                        if (config != null) {
                            slot.setCacheLevel(config.getCacheLevel());
                        }
                    }
                    // A group without a slot array is skipped and gets no map entry, while a
                    // present but empty array maps to an empty list.
                    adsByType.put(order, slots);
                }
            }
        }
    }
    
    public void setSourceType(int type) {
        this.sourceType = type;
    }
    
    public String getPlacementId() {
        return placementId;
    }
    
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
    
    public ArrayList<String> getNames() {
        return names;
    }
    
    public String getExtra() {
        return extra;
    }
    
    public LinkedHashMap<Integer, LinkedList<AdSlot>> getAdsByType() {
        return adsByType;
    }
    
    public String getSecondaryLink() {
        return secondaryLink;
    }
    
    public String getPrimaryLink() {
        return primaryLink;
    }
    
    public BaseAd getSecondaryAd() {
        return secondaryAd;
    }
    
    /**
     * Always sets seen to 1 and returns 1, whatever value the JSON gave.
     */
    public int markSeen() {
        seen = 1;
        return seen;
    }
    
    public String getRawJson() {
        return rawJson;
    }
    
    public int getSourceType() {
        return sourceType;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getDescription() {
        return description;
    }
    
    /**
     * Source 1 gives the primary link and source 2 the secondary link; any other value gives a
     * fixed string from decrypt_string.
     */
    public String getLink() {
        if (sourceType == 1) {
            return primaryLink;
        } else if (sourceType == 2) {
            return secondaryLink;
        } else {
            return decrypt_string.decrypt(new int[]{44816});
        }
    }
    
    /**
     * Uses the same source rule as getLink, applied to the icons.
     */
    public String getIcon() {
        if (sourceType == 1) {
            return primaryIcon;
        } else if (sourceType == 2) {
            return secondaryIcon;
        } else {
            return decrypt_string.decrypt(new int[]{63569});
        }
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    public int getMaxRetry() {
        return maxRetry;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public boolean isLoaded() {
        return loaded;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public List<Integer> getWeights() {
        return weights;
    }
    
    public BaseAd getPrimaryAd() {
        return primaryAd;
    }
}
