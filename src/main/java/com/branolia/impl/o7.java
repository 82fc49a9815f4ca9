package com.branolia.impl;

import android.net.Uri;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built either by merging ResponseNode nodes into one instance over several calls, or from JSON. The trackers and eventTrackers
 * collections only grow during merges.
 */
public class o7
        implements JsonSerializable {
    private final Set trackers = new HashSet();
    private       Uri resourceUri;
    private       MediaFile mediaFile;
    private int       width;
    private int       height;
    private final Map eventTrackers = new HashMap();

    private o7() {}

    /**
     * Merges node into existing, creating one when existing is null. A null node or sdk throws
     * IllegalArgumentException. Any other Throwable is logged, reported to the event tracker and gives null,
     * even though existing may already be partly updated.
     */
    public static o7 a(ResponseNode node, o7 existing, WaterfallSpec context, SdkCore sdk) {
        if (node == null) {
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(new int[]{52590, 32, 1, 78, 0, 1, 10, 11, 78, 29, 30, 11, 13, 7, 8, 7, 11, 10, 64}));
        } else if (sdk == null) {
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(new int[]{12719, 225, 192, 143, 220, 203, 196, 143, 220, 223, 202, 204, 198, 201, 198, 202, 203, 129}));
        }
        try {
            if (existing == null) {
                existing = new o7();
            }

            // the size is only taken while none is set, and only if both values are positive
            if (existing.width == 0 && existing.height == 0) {
                int width = StringUtils.parseInt((String) node.getAttributes().get(decrypt_string.decrypt(new int[]{63032, 79, 81, 92, 76, 80})));
                int height = StringUtils.parseInt((String) node.getAttributes().get(decrypt_string.decrypt(new int[]{61513, 33, 44, 32, 46, 33, 61})));
                // A value of zero or less leaves both fields at 0, so a later node can still
                // supply them. For example, 640 and 0 stores neither.
                if (width > 0 && height > 0) {
                    existing.width = width;
                    existing.height = height;
                }
            }

            // The previous mediaFile is passed in and always replaced by the result.
            existing.mediaFile = MediaFile.fromResponse(node, existing.mediaFile, sdk);

            // The first valid value wins; later nodes never replace resourceUri.
            if (existing.resourceUri == null) {
                ResponseNode stripped = node.findChild(decrypt_string.decrypt(new int[]{11316, 119, 91, 89, 68, 85, 90, 93, 91, 90, 119, 88, 93, 87, 95, 96, 92, 70, 91, 65, 83, 92}));
                if (stripped != null) {
                    String externalResourcesFieldValue = stripped.getValue();

                    if (StringUtils.isValidString(externalResourcesFieldValue)) {
                        existing.resourceUri = Uri.parse(externalResourcesFieldValue);
                    }
                }
            }

            List trackerList = node.findChildrenByName(decrypt_string.decrypt(new int[]{25005, 238, 194, 192, 221, 204, 195, 196, 194, 195, 238, 193, 196, 206, 198, 249, 223, 204, 206, 198, 196, 195, 202}));

            Set subItems = existing.trackers;

            // Trackers and events are added into trackers and eventTrackers; nothing is ever removed.
            PostbackUtils.addTrackersFromList(trackerList, subItems, context, sdk);
            Map eventList = existing.eventTrackers;
            PostbackUtils.addTrackersToMap(node, eventList, context, sdk);
            return existing;
        } catch (Throwable pict) {
            sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdk.getLogger()
                        .logErrorWithThrowable(
                                decrypt_string.decrypt(new int[]{59412, 66, 117, 103, 96, 87, 123, 121, 100, 117, 122, 125, 123, 122, 85, 112}),
                                decrypt_string.decrypt(new int[]{22431, 218, 237, 237, 240, 237, 191, 240, 252, 252, 234, 237, 237, 250, 251, 191, 232, 247, 246, 243, 250, 191, 246, 241, 246, 235, 246, 254, 243, 246, 229, 246, 241, 248}), pict);
            }
            sdk.getEventTracker().trackError(
                    decrypt_string.decrypt(new int[]{59412, 66, 117, 103, 96, 87, 123, 121, 100, 117, 122, 125, 123, 122, 85, 112}), pict
            );
        }

        return null;
    }

    /**
     * Missing ints become 0, and a missing or invalid string gives a null resourceUri. Entries that are not
     * objects, or that ExpiringTrackingEvent.fromJson rejects, are dropped. eventTrackers is never read here and stays empty.
     */
    public static o7 a(JSONObject o, SdkCore sdk) {
        if (o == null) {
            return null;
        }

        int width = JsonUtils.getInt(o, decrypt_string.decrypt(new int[]{18339, 212, 202, 199, 215, 203}), 0);
        int height = JsonUtils.getInt(o, decrypt_string.decrypt(new int[]{24260, 172, 161, 173, 163, 172, 176}), 0);
        String resourceURI = JsonUtils.getString(o, decrypt_string.decrypt(new int[]{40757, 81, 80, 70, 65, 92, 91, 84, 65, 92, 90, 91, 106, 64, 71, 92}), null);
        Uri videoURI = StringUtils.isValidString(resourceURI) ? Uri.parse(resourceURI) : null;

        JSONObject nestedConfig = JsonUtils.getJSONObject(o, decrypt_string.decrypt(new int[]{39485, 83, 82, 83, 98, 75, 84, 89, 88, 82, 98, 79, 88, 78, 82, 72, 79, 94, 88}), null);
        MediaFile videoConfig = MediaFile.fromJson(nestedConfig);

        JSONArray emptyArray = new JSONArray();

        JSONArray trackersArray = JsonUtils.getJSONArray(o, decrypt_string.decrypt(new int[]{5171, 80, 95, 90, 80, 88, 108, 71, 65, 82, 80, 88, 86, 65, 64}), emptyArray);

        Set trackerSet = new HashSet();
        for (int i = 0; i < trackersArray.length(); i++) {
            JSONObject entry = JsonUtils.getJSONObject(trackersArray, i, null);
            ExpiringTrackingEvent tracker = ExpiringTrackingEvent.fromJson(entry, sdk);
            if (tracker != null) {
                trackerSet.add(tracker);
            }
        }

        o7 result = new o7();
        result.width = width;
        result.height = height;
        result.resourceUri = videoURI;
        result.mediaFile = videoConfig;
        result.trackers.addAll(trackerSet);

        return result;
    }

    /**
     * Returns the live internal set; caller changes alter this object.
     */
    public Set b() {
        return trackers;
    }

    public Uri c() {
        return resourceUri;
    }

    /**
     * Returns the live internal map; caller changes alter this object.
     */
    public Map d() {
        return eventTrackers;
    }

    public MediaFile e() {
        return mediaFile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof o7)) {
            return false;
        }

        o7 adConfig = (o7) o;
        if (width != adConfig.width) {
            return false;
        } else if (height != adConfig.height) {
            return false;
        } else if (resourceUri != null ? !resourceUri.equals(adConfig.resourceUri) : adConfig.resourceUri != null) {
            return false;
        } else if (mediaFile != null ? !mediaFile.equals(adConfig.mediaFile) : adConfig.mediaFile != null) {
            return false;
        } else if (trackers != null ? !trackers.equals(adConfig.trackers) : adConfig.trackers != null) {
            return false;
        }

        return eventTrackers != null ? eventTrackers.equals(adConfig.eventTrackers) : adConfig.eventTrackers == null;
    }

    /**
     * Uses the same fields as equals. Merging changes trackers and eventTrackers and therefore the hash, so an
     * instance must not sit in a hash-based collection while it is being merged.
     */
    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (resourceUri != null ? resourceUri.hashCode() : 0);
        result = 31 * result + (mediaFile != null ? mediaFile.hashCode() : 0);
        result = 31 * result + (trackers != null ? trackers.hashCode() : 0);
        result = 31 * result + (eventTrackers != null ? eventTrackers.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{20929, 151, 160, 178, 181, 130, 174, 172, 177, 160, 175, 168, 174, 175, 128, 165, 186, 182, 168, 165, 181, 169, 252}) + width +
                decrypt_string.decrypt(new int[]{40926, 242, 254, 182, 187, 183, 185, 182, 170, 227}) + height +
                decrypt_string.decrypt(new int[]{38714, 22, 26, 94, 95, 73, 78, 83, 84, 91, 78, 83, 85, 84, 111, 72, 83, 7}) + resourceUri +
                decrypt_string.decrypt(new int[]{23342, 2, 14, 64, 65, 64, 120, 71, 74, 75, 65, 124, 75, 93, 65, 91, 92, 77, 75, 19}) + mediaFile +
                decrypt_string.decrypt(new int[]{37049, 149, 153, 218, 213, 208, 218, 210, 237, 203, 216, 218, 210, 220, 203, 202, 132}) + trackers +
                decrypt_string.decrypt(new int[]{4886, 58, 54, 115, 96, 115, 120, 98, 66, 100, 119, 117, 125, 115, 100, 101, 43}) + eventTrackers +
                '}';
    }

    /**
     * eventTrackers is not written, so an object rebuilt from this output has an empty eventTrackers. Tracker order
     * follows HashSet iteration and is not stable.
     */
    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        JsonUtils.putInt(o, decrypt_string.decrypt(new int[]{10667, 220, 194, 207, 223, 195}), width);
        JsonUtils.putInt(o, decrypt_string.decrypt(new int[]{4205, 5, 8, 4, 10, 5, 25}), height);
        String resourceURI = resourceUri == null ? null : resourceUri.toString();
        JsonUtils.putString(o, decrypt_string.decrypt(new int[]{37663, 123, 122, 108, 107, 118, 113, 126, 107, 118, 112, 113, 64, 106, 109, 118}), resourceURI);
        JSONObject nestedConfig = mediaFile != null ? mediaFile.toJson() : null;
        JsonUtils.putJSONObject(o, decrypt_string.decrypt(new int[]{15571, 189, 188, 189, 140, 165, 186, 183, 182, 188, 140, 161, 182, 160, 188, 166, 161, 176, 182}), nestedConfig);
        JSONArray trackersArray = new JSONArray();
        Iterator trackerSetIter = trackers.iterator();

        while (trackerSetIter.hasNext()) {
            ExpiringTrackingEvent tracker = (ExpiringTrackingEvent) trackerSetIter.next();
            JSONObject entry = tracker.toJson();
            trackersArray.put(entry);
        }

        JsonUtils.putJsonArray(o, decrypt_string.decrypt(new int[]{27653, 102, 105, 108, 102, 110, 90, 113, 119, 100, 102, 110, 96, 119, 118}), trackersArray);
        return o;
    }
}
