/*
 * Holds one video ad's parsed data and builds it either from a response node tree or from JSON.
 * That data is media files, preferred media types, duration, a media URI, a companion image ad, a
 * flat set of trackers and per-event tracker sets. parseVast can be called again with the same
 * instance to fold more nodes into it: duration and URI keep their first value, files and trackers
 * accumulate, and the companion is replaced. selectMediaFile then picks one file by type
 * preference and bitrate. toJson writes the state in the shapes that fromJson reads back.
 */
package com.branolia.impl;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class VastAd
    implements JsonSerializable
{
    /**
     * Seconds. 0 means not yet known, which lets a later parseVast call fill it in.
     */
    private int duration;
    private Uri mediaUri;
    /**
     * Ordered media types used by selectMediaFile, where earlier entries take priority.
     */
    private List preferredTypes;
    private ImageAdInfo companionAd;
    /**
     * Starts as an immutable empty list. parseVast and fromJson replace it with a mutable list
     * instead of adding to it.
     */
    private List mediaFiles;
    /**
     * Created once in each constructor and filled in place by parseVast and fromJson. The getter
     * hands out this same set.
     */
    private final Set trackers;
    /**
     * Keyed by event name, and each value is a set of tracking events.
     */
    private final Map eventTrackers;

    /**
     * Used only by fromJson, which sets every field afterwards.
     */
    private VastAd()
    {
        mediaFiles = Collections.emptyList();
        preferredTypes = Collections.emptyList();
        trackers = new HashSet();
        eventTrackers = new HashMap();
    }

    /**
     * Used by parseVast for a fresh ad. The waterfall spec's list replaces the empty default for
     * preferredTypes.
     */
    private VastAd(WaterfallSpec waterFallSpec)
    {
        mediaFiles = Collections.emptyList();
        preferredTypes = Collections.emptyList();
        trackers = new HashSet();
        eventTrackers = new HashMap();
        preferredTypes = waterFallSpec.getNetworkNames();
    }

    // Converts a three-part (hours, minutes, seconds) duration string into seconds; 0 if it can't be parsed.
    private static int parseDuration(String vastDurationString, SdkCore sdkCore)
    {
        String timeDelimiter = decrypt_string.decrypt(new int[] {
            33226, 240
        });
        try
        {
            // Any part count other than three falls through to return 0, and so does any
            // exception, so callers treat 0 as unparsed.
            List<String> durationComponents = CollectionUtils.explode(vastDurationString, timeDelimiter);
            if(durationComponents.size() == 3)
            {
                int hours = StringUtils.parseInt(durationComponents.get(0));
                int minutes = StringUtils.parseInt(durationComponents.get(1));
                int seconds = StringUtils.parseInt(durationComponents.get(2));
                // Components 1, 2 and 3 give 3600 + 120 + 3 = 3723 seconds, and the long sum is
                // narrowed to int.
                return (int)(TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes) + seconds);
            }
        }
        catch(Throwable th)
        {
            sdkCore.getLogger();
            if(Logger2.isDebugEnabled())
            {
                Logger2 logger = sdkCore.getLogger();
                String message = new StringBuilder(decrypt_string.decrypt(new int[] {
                    9746, 71, 124, 115, 112, 126, 119, 50, 102, 125, 
                    50, 98, 115, 96, 97, 119, 50, 118, 103, 96, 
                    115, 102, 123, 125, 124, 50, 116, 96, 125, 127, 
                    50, 48
                })).append(vastDurationString).append(decrypt_string.decrypt(new int[] {
                    59707, 25
                })).toString();
                logger.logError(decrypt_string.decrypt(new int[] {
                    53231, 185, 142, 156, 155, 185, 134, 139, 138, 128, 
                    172, 157, 138, 142, 155, 134, 153, 138
                }), message);
            }
        }
        return 0;
    }

    /**
     * Merges one response node into vastAd, or into a new ad when vastAd is null, and returns the
     * merged ad. The other three arguments must be non-null and are checked before any parsing
     * starts.
     */
    public static VastAd parseVast(ResponseNode response, VastAd vastAd, WaterfallSpec waterFallSpec, SdkCore sdkCore)
    {
        if(response == null)
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[] {
                57898, 100, 69, 10, 68, 69, 78, 79, 10, 89, 
                90, 79, 73, 67, 76, 67, 79, 78, 4
            }));
        if(waterFallSpec == null)
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[] {
                29751, 121, 88, 23, 84, 88, 89, 67, 82, 79, 
                67, 23, 68, 71, 82, 84, 94, 81, 94, 82, 
                83, 25
            }));
        if(sdkCore == null)
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[] {
                47196, 18, 51, 124, 47, 56, 55, 124, 47, 44, 
                57, 63, 53, 58, 53, 57, 56, 114
            }));
        try
        {
            VastAd result = vastAd != null ? vastAd : new VastAd(waterFallSpec);
            // Only an ad without a duration takes one, so the first positive duration seen across
            // calls is kept. A parsed 0 leaves the field unset.
            if(result.duration == 0)
            {
                String durationString = decrypt_string.decrypt(new int[] {
                    4299, 143, 190, 185, 170, 191, 162, 164, 165
                });
                // A missing child leaves duration as it is.
                ResponseNode durationNode = response.findChild(durationString);
                if(durationNode != null)
                {
                    int newVastAdDuration = parseDuration(durationNode.getValue(), sdkCore);
                    if(newVastAdDuration > 0)
                        result.duration = newVastAdDuration;
                }
            }
            String mediaFilesNodeName = decrypt_string.decrypt(new int[] {
                36805, 136, 160, 161, 172, 164, 131, 172, 169, 160, 
                182
            });
            ResponseNode tagNode = response.findChild(mediaFilesNodeName);
            if(tagNode != null)
            {
                List parsedMediaFiles = parseMediaFiles(tagNode, sdkCore);
                // Newly parsed files go first and earlier ones are appended after them. An empty
                // or null parse leaves the existing list untouched.
                if(parsedMediaFiles != null && parsedMediaFiles.size() > 0)
                {
                    if(result.mediaFiles != null)
                        parsedMediaFiles.addAll(result.mediaFiles);
                    result.mediaFiles = parsedMediaFiles;
                }
            }
            String videoClicksNodeName = decrypt_string.decrypt(new int[] {
                15023, 249, 198, 203, 202, 192, 236, 195, 198, 204, 
                196, 220
            });
            // One child supplies both the media URI, taken from its own child, and a list of
            // tracker nodes.
            ResponseNode mediaUriNode = response.findChild(videoClicksNodeName);
            if(mediaUriNode != null)
            {
                // Like duration, the media URI keeps the first valid value found across calls.
                if(result.mediaUri == null)
                {
                    String mediaUriNodeName = decrypt_string.decrypt(new int[] {
                        39915, 168, 135, 130, 136, 128, 191, 131, 153, 132, 
                        158, 140, 131
                    });
                    ResponseNode mediaUriChildNode = mediaUriNode.findChild(mediaUriNodeName);
                    if(mediaUriChildNode != null)
                    {
                        String mediaUriString = mediaUriChildNode.getValue();
                        if(StringUtils.isValidString(mediaUriString))
                            result.mediaUri = Uri.parse(mediaUriString);
                    }
                }
                String clickTrackingNodeName = decrypt_string.decrypt(new int[] {
                    39751, 4, 43, 46, 36, 44, 19, 53, 38, 36, 
                    44, 46, 41, 32
                });
                List clickThroughTrackerNodes = mediaUriNode.findChildrenByName(clickTrackingNodeName);
                // Tracker nodes are added into the shared set, so repeated calls accumulate
                // trackers.
                PostbackUtils.addTrackersFromList(clickThroughTrackerNodes, result.trackers, waterFallSpec, sdkCore);
            }
            String companionsNodeName = decrypt_string.decrypt(new int[] {
                63714, 171, 129, 141, 140, 145
            });
            // An optional child may hold a companion. One nested node inside it is parsed into
            // ImageAdInfo, and its tracker lists fill that ad's primary and secondary tracker
            // sets.
            ResponseNode videoClicksNode = response.findChild(companionsNodeName);
            if(videoClicksNode != null)
            {
                String companionNodeName = decrypt_string.decrypt(new int[] {
                    45430, 63, 21, 25, 24
                });
                ResponseNode nonVideoResourcesNode = videoClicksNode.findChild(companionNodeName);
                // The nested node may be absent, and its result is used only when fromAd returns
                // an ad.
                ImageAdInfo companionAdInfo = ImageAdInfo.fromAd(nonVideoResourcesNode, sdkCore);
                if(companionAdInfo != null)
                {
                    String imageTrackingEventsNodeName = decrypt_string.decrypt(new int[] {
                        53099, 34, 8, 4, 5, 40, 7, 2, 8, 0, 
                        24
                    });
                    // Primary trackers come from a grandchild list, and secondary ones come
                    // directly from the companion node.
                    ResponseNode imageResourceNode = nonVideoResourcesNode.findChild(imageTrackingEventsNodeName);
                    if(imageResourceNode != null)
                    {
                        String impressionTrackingEventNodeName = decrypt_string.decrypt(new int[] {
                            63397, 236, 198, 202, 203, 230, 201, 204, 198, 206, 
                            241, 215, 196, 198, 206, 204, 203, 194
                        });
                        List impressionTrackingEventNodeList = imageResourceNode.findChildrenByName(impressionTrackingEventNodeName);
                        if(impressionTrackingEventNodeList != null)
                            PostbackUtils.addTrackersFromList(impressionTrackingEventNodeList, companionAdInfo.primaryTrackers, waterFallSpec, sdkCore);
                    }
                    String nonImpressionTrackingEventNodeName = decrypt_string.decrypt(new int[] {
                        44010, 163, 137, 133, 132, 188, 131, 143, 157, 190, 
                        152, 139, 137, 129, 131, 132, 141
                    });
                    List companionTrackingEventNodeList = nonVideoResourcesNode.findChildrenByName(nonImpressionTrackingEventNodeName);
                    if(companionTrackingEventNodeList != null)
                        PostbackUtils.addTrackersFromList(companionTrackingEventNodeList, companionAdInfo.secondaryTrackers, waterFallSpec, sdkCore);
                    // Unlike duration and URI, a later companion replaces an earlier one.
                    result.companionAd = companionAdInfo;
                }
            }
            // Top-level event trackers are merged into the per-event map on every call.
            PostbackUtils.addTrackersToMap(response, result.eventTrackers, waterFallSpec, sdkCore);
            return result;
        }
        catch(Throwable th)
        {
            // Any failure is logged when debug is on, reported to the event tracker and turned
            // into null. A passed-in vastAd may already hold changes made earlier in this call.
            sdkCore.getLogger();
            boolean debugEnabled = Logger2.isDebugEnabled();
            String tag = decrypt_string.decrypt(new int[] {
                23289, 175, 152, 138, 141, 175, 144, 157, 156, 150, 
                186, 139, 156, 152, 141, 144, 143, 156
            });
            if(debugEnabled)
                sdkCore.getLogger().logErrorWithThrowable(tag, decrypt_string.decrypt(new int[] {
                    2274, 167, 144, 144, 141, 144, 194, 141, 129, 129, 
                    151, 144, 144, 135, 134, 194, 149, 138, 139, 142, 
                    135, 194, 139, 140, 139, 150, 139, 131, 142, 139, 
                    152, 139, 140, 133
                }), th);
            sdkCore.getEventTracker().trackError(tag, th);
            return null;
        }
    }

    /**
     * Rebuilds an ad from JSON, and a null object gives null. Missing arrays and objects default
     * to empty ones, a missing duration to 0 and a blank URI to null.
     */
    public static VastAd fromJson(JSONObject jsonObject, SdkCore sdkCore)
    {
        if(jsonObject == null)
            return null;
        VastAd vastAd = new VastAd();
        JSONArray jsonArray = new JSONArray();
        JSONArray mediaFilesArray = JsonUtils.getJSONArray(jsonObject, decrypt_string.decrypt(new int[] {
            30283, 61, 34, 47, 46, 36, 20, 45, 34, 39, 
            46, 56
        }), jsonArray);
        // A fresh mutable list. Elements whose parse returns null are skipped, and the rest of the
        // array is still read.
        vastAd.mediaFiles = new ArrayList();
        for(int i = 0; i < mediaFilesArray.length(); i++)
        {
            MediaFile2 mediaFile = MediaFile2.fromJson(JsonUtils.getJSONObject(mediaFilesArray, i, null), sdkCore);
            if(mediaFile != null)
                vastAd.mediaFiles.add(mediaFile);
        }

        List<String> emptyList = Collections.emptyList();
        // Read back as a string list, defaulting to empty, which makes selectMediaFile fall back
        // to all files.
        vastAd.preferredTypes = JsonUtils.getStringList(jsonObject, decrypt_string.decrypt(new int[] {
            10548, 68, 70, 81, 82, 81, 70, 70, 81, 80, 
            107, 66, 93, 80, 81, 91, 107, 82, 93, 88, 
            81, 107, 64, 77, 68, 81, 71
        }), emptyList);
        vastAd.duration = JsonUtils.getInt(jsonObject, decrypt_string.decrypt(new int[] {
            16065, 165, 180, 179, 160, 181, 168, 174, 175, 158, 
            178, 164, 162, 174, 175, 165, 178
        }), 0);
        String mediaUriString = JsonUtils.getString(jsonObject, decrypt_string.decrypt(new int[] {
            32985, 189, 188, 170, 173, 176, 183, 184, 173, 176, 
            182, 183, 134, 172, 171, 176
        }), null);
        vastAd.mediaUri = StringUtils.isValidString(mediaUriString) ? Uri.parse(mediaUriString) : null;
        JSONArray jsonArray1 = new JSONArray();
        JSONArray tempTrackersArray = JsonUtils.getJSONArray(jsonObject, decrypt_string.decrypt(new int[] {
            63281, 82, 93, 88, 82, 90, 110, 69, 67, 80, 
            82, 90, 84, 67, 66
        }), jsonArray1);
        // The flat tracker set follows the same rule of skipping null results.
        for(int i = 0; i < tempTrackersArray.length(); i++)
        {
            ExpiringTrackingEvent tempTrackingEvent = ExpiringTrackingEvent.fromJson(JsonUtils.getJSONObject(tempTrackersArray, i, null), sdkCore);
            if(tempTrackingEvent != null)
                vastAd.trackers.add(tempTrackingEvent);
        }

        vastAd.companionAd = ImageAdInfo.fromJson(JsonUtils.getJSONObject(jsonObject, decrypt_string.decrypt(new int[] {
            49057, 200, 207, 197, 212, 210, 213, 211, 216, 254, 
            200, 194, 206, 207
        }), null), sdkCore);
        JSONObject companionEventTrackersJsonObject = new JSONObject();
        JSONObject eventTrackersJsonObject = JsonUtils.getJSONObject(jsonObject, decrypt_string.decrypt(new int[] {
            32059, 94, 77, 94, 85, 79, 100, 79, 73, 90, 
            88, 80, 94, 73, 72
        }), companionEventTrackersJsonObject);
        // Every key gets an entry, even when its value is not an array of parseable events. In
        // that case the set stays empty.
        Iterator<String> eventTrackersIterator = eventTrackersJsonObject.keys();
        while(eventTrackersIterator.hasNext())
        {
            Set trackers = new HashSet();
            String eventName = eventTrackersIterator.next();
            JSONArray eventTrackersArray = JsonUtils.getJSONArray(eventTrackersJsonObject, eventName, new JSONArray());
            for(int i = 0; i < eventTrackersArray.length(); i++)
            {
                ExpiringTrackingEvent event = ExpiringTrackingEvent.fromJson(JsonUtils.getJSONObject(eventTrackersArray, i, null), sdkCore);
                if(event != null)
                    trackers.add(event);
            }
            vastAd.eventTrackers.put(eventName, trackers);
        }

        return vastAd;
    }

    /**
     * Turns each media-file child into a MediaFile2 and keeps those that pass the exclusion
     * settings. The result is a mutable ArrayList, which parseVast relies on when it appends older
     * files to it.
     */
    private static List parseMediaFiles(ResponseNode responseTreeRootNode, SdkCore sdkCore)
    {
        String logTag = decrypt_string.decrypt(new int[] {
            4281, 239, 216, 202, 205, 239, 208, 221, 220, 214, 
            250, 203, 220, 216, 205, 208, 207, 220
        });
        List mediaFileNodes = responseTreeRootNode.findChildrenByName(decrypt_string.decrypt(new int[] {
            33774, 163, 139, 138, 135, 143, 168, 135, 130, 139
        }));
        List mediaFiles = new ArrayList(mediaFileNodes.size());
        // Both exclusion lists and settings are read once per call, before the loop.
        List<String> excludedMediaFileTypes = CollectionUtils.explode((String)sdkCore.getSetting(SettingKeys.EXCLUDED_MEDIA_FILE_TYPES));
        List<String> excludedMediaFileFormats = CollectionUtils.explode((String)sdkCore.getSetting(SettingKeys.EXCLUDED_MEDIA_FILE_EXTENSIONS));
        for(ResponseNode mediaFileNode : (List<ResponseNode>)mediaFileNodes)
        {
            MediaFile2 mediaFile = MediaFile2.fromNode(mediaFileNode, sdkCore);
            if(mediaFile == null)
                continue;
            try
            {
                // A file is kept at once when its type is non-blank and not excluded. Otherwise it
                // gets a second chance through its URL extension, but only when extension checking
                // is on. So a file with an excluded type but an allowed extension is still kept.
                String mediaFileType = mediaFile.getType();
                if(StringUtils.isValidString(mediaFileType) && !excludedMediaFileTypes.contains(mediaFileType))
                {
                    mediaFiles.add(mediaFile);
                    continue;
                }
                String mediaFileFormat;
                if((Boolean)sdkCore.getSetting(SettingKeys.CHECK_MEDIA_FILE_EXTENSION)
                        && StringUtils.isValidString(mediaFileFormat = MimeTypeMap.getFileExtensionFromUrl(mediaFile.getUri().toString()))
                        && !excludedMediaFileFormats.contains(mediaFileFormat))
                {
                    mediaFiles.add(mediaFile);
                    continue;
                }
                // A file that fails both tests is dropped, with a warning only in debug mode.
                sdkCore.getLogger();
                if(!Logger2.isDebugEnabled())
                    continue;
                Logger2 logger = sdkCore.getLogger();
                StringBuilder builder = new StringBuilder();
                String unsupportedMessage = decrypt_string.decrypt(new int[] {
                    54162, 196, 251, 246, 247, 253, 178, 244, 251, 254, 
                    247, 178, 252, 253, 230, 178, 225, 231, 226, 226, 
                    253, 224, 230, 247, 246, 168, 178
                });
                logger.logWarningMessage(logTag, builder.append(unsupportedMessage).append(mediaFile).toString());
            }
            catch(Throwable th)
            {
                // A failure on one file is logged and the loop moves on to the next, so one bad
                // entry does not lose the rest.
                sdkCore.getLogger();
                if(Logger2.isDebugEnabled())
                    sdkCore.getLogger().logErrorWithThrowable(logTag, new StringBuilder(decrypt_string.decrypt(new int[] {
                        62215, 65, 102, 110, 107, 98, 99, 39, 115, 104, 
                        39, 113, 102, 107, 110, 99, 102, 115, 98, 39, 
                        113, 110, 99, 98, 104, 39, 97, 110, 107, 98, 
                        61, 39
                    })).append(mediaFile).toString(), th);
            }
        }
        return mediaFiles;
    }

    // Picks, among the first preferred type that matches, the file with the highest bitrate not above the given one,
    // otherwise the lowest-bitrate file.
    public MediaFile2 selectMediaFile(long bitrate)
    {
        // A missing or empty file list gives null.
        List _mediaFiles = mediaFiles;
        MediaFile2 recommendedMediaFile = null;
        if(_mediaFiles == null || _mediaFiles.size() == 0)
            return recommendedMediaFile;
        List<MediaFile2> allowedMediaFilesList = new ArrayList<>(3);
        // Type matching ignores case. The loop stops at the first preferred type with any match,
        // so later types are ignored even if they hold better bitrates.
        for(String allowedMediaFileType : (List<String>)preferredTypes)
        {
            for(MediaFile2 nextMediaFile : (List<MediaFile2>)mediaFiles)
            {
                String mediaFileType = nextMediaFile.getType();
                if(StringUtils.isValidString(mediaFileType) && allowedMediaFileType.equalsIgnoreCase(mediaFileType))
                    allowedMediaFilesList.add(nextMediaFile);
            }
            if(!allowedMediaFilesList.isEmpty())
                break;
        }

        // When nothing matches, including when preferredTypes is empty, every file is a candidate.
        // In that case the sort below reorders the stored list itself by bitrate.
        if(allowedMediaFilesList.isEmpty())
            allowedMediaFilesList = mediaFiles;
        Collections.sort(allowedMediaFilesList, (mediaFile1, mediaFile2) -> Long.compare(mediaFile1.getBitrate(), mediaFile2.getBitrate()));
        // Sorted ascending, the last file not above the target wins. With 500, 1000 and 2000 and a
        // target of 1500, 500 and then 1000 are taken and 2000 stops the loop, giving 1000.
        for(MediaFile2 nextMediaFile : allowedMediaFilesList)
        {
            if(nextMediaFile.getBitrate() > bitrate)
                break;
            recommendedMediaFile = nextMediaFile;
        }

        if(recommendedMediaFile != null)
            return recommendedMediaFile;
        // No file is at or below the target, for example a target of 300 above, so the lowest
        // bitrate, 500, is returned.
        return allowedMediaFilesList.get(0);
    }

    @Override
    public JSONObject toJson()
    {
        // Writes each field under its own key, with files, trackers and events turned to JSON by
        // their own toJson.
        JSONObject jsonObject = new JSONObject();
        JSONArray mediaFilesArray = new JSONArray();
        List _mediaFiles = mediaFiles;
        if(_mediaFiles != null)
        {
            for(MediaFile2 mediaFile : (List<MediaFile2>)_mediaFiles)
                mediaFilesArray.put(mediaFile.toJson());
        }
        String mediaFilesKey = decrypt_string.decrypt(new int[] {
            24226, 212, 203, 198, 199, 205, 253, 196, 203, 206, 
            199, 209
        });
        JsonUtils.putJsonArray(jsonObject, mediaFilesKey, mediaFilesArray);
        // preferredTypes is written as a plain string array.
        JSONArray preferredTypesArray = new JSONArray(preferredTypes);
        String preferredTypesKey = decrypt_string.decrypt(new int[] {
            2350, 94, 92, 75, 72, 75, 92, 92, 75, 74, 
            113, 88, 71, 74, 75, 65, 113, 72, 71, 66, 
            75, 113, 90, 87, 94, 75, 93
        });
        JsonUtils.putJsonArray(jsonObject, preferredTypesKey, preferredTypesArray);
        int videoDuration = duration;
        String durationKey = decrypt_string.decrypt(new int[] {
            24294, 130, 147, 148, 135, 146, 143, 137, 136, 185, 
            149, 131, 133, 137, 136, 130, 149
        });
        JsonUtils.putInt(jsonObject, durationKey, videoDuration);
        // A missing URI is passed on as null.
        String uri = mediaUri != null ? mediaUri.toString() : null;
        String mediaUriKey = decrypt_string.decrypt(new int[] {
            4814, 170, 171, 189, 186, 167, 160, 175, 186, 167, 
            161, 160, 145, 187, 188, 167
        });
        JsonUtils.putString(jsonObject, mediaUriKey, uri);
        JSONArray jsonArray = new JSONArray();
        for(ExpiringTrackingEvent trackingEvent : (Set<ExpiringTrackingEvent>)trackers)
            jsonArray.put(trackingEvent.toJson());
        String trackersKey = decrypt_string.decrypt(new int[] {
            44280, 155, 148, 145, 155, 147, 167, 140, 138, 153, 
            155, 147, 157, 138, 139
        });
        JsonUtils.putJsonArray(jsonObject, trackersKey, jsonArray);
        // The companion key is written only when a companion exists. fromJson then receives null
        // for it.
        if(companionAd != null)
        {
            JSONObject companionAdJsonObject = companionAd.toJson();
            String companionAdKey = decrypt_string.decrypt(new int[] {
                48974, 39, 32, 42, 59, 61, 58, 60, 55, 17, 
                39, 45, 33, 32
            });
            JsonUtils.putJSONObject(jsonObject, companionAdKey, companionAdJsonObject);
        }
        JSONObject trackersJsonObject = new JSONObject();
        // An event whose set is null is left out, so it does not reappear after a JSON round trip.
        for(String eventName : (Set<String>)eventTrackers.keySet())
        {
            Set trackers = (Set)eventTrackers.get(eventName);
            if(trackers != null)
            {
                JSONArray trackersJsonArray = new JSONArray();
                for(ExpiringTrackingEvent trackingEvent : (Set<ExpiringTrackingEvent>)trackers)
                    trackersJsonArray.put(trackingEvent.toJson());
                JsonUtils.putJsonArray(trackersJsonObject, eventName, trackersJsonArray);
            }
        }

        String eventTrackersKey = decrypt_string.decrypt(new int[] {
            16467, 54, 37, 54, 61, 39, 12, 39, 33, 50, 
            48, 56, 54, 33, 32
        });
        JsonUtils.putJSONObject(jsonObject, eventTrackersKey, trackersJsonObject);
        return jsonObject;
    }

    public Set getTrackers()
    {
        return trackers;
    }

    public Uri getMediaUri()
    {
        return mediaUri;
    }

    public int getDuration()
    {
        return duration;
    }

    public Map getEventTrackers()
    {
        return eventTrackers;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Compares duration, media files, URI, trackers and event trackers. preferredTypes and
        // companionAd are not part of equality.
        if(this != obj)
        {
            if(!(obj instanceof VastAd))
                return false;
            VastAd vastAd = (VastAd)obj;
            if(duration != vastAd.duration)
                return false;
            if(mediaFiles != null ? !mediaFiles.equals(vastAd.mediaFiles) : vastAd.mediaFiles != null)
                return false;
            if(mediaUri != null ? !mediaUri.equals(vastAd.mediaUri) : vastAd.mediaUri != null)
                return false;
            if(trackers != null ? !trackers.equals(vastAd.trackers) : vastAd.trackers != null)
                return false;
            // The event-tracker comparison is the last check, so its result is returned directly.
            if(eventTrackers != null)
                return eventTrackers.equals(vastAd.eventTrackers);
            if(vastAd.eventTrackers != null)
                return false;
        }
        return true;
    }

    public ImageAdInfo getCompanionAd()
    {
        return companionAd;
    }

    public List getMediaFiles()
    {
        return mediaFiles;
    }

    @Override
    public int hashCode()
    {
        // Mixes the same five fields as equals with multiplier 31, using 0 for null, so equal ads
        // get equal hashes.
        int mediaFilesHash;
        int mediaUriHash;
        int trackersHash;
        int eventTrackersHash;
        if(mediaFiles != null)
            mediaFilesHash = mediaFiles.hashCode();
        else
            mediaFilesHash = 0;
        if(mediaUri != null)
            mediaUriHash = mediaUri.hashCode();
        else
            mediaUriHash = 0;
        if(trackers != null)
            trackersHash = trackers.hashCode();
        else
            trackersHash = 0;
        if(eventTrackers != null)
            eventTrackersHash = eventTrackers.hashCode();
        else
            eventTrackersHash = 0;
        return (((mediaFilesHash * 31 + duration) * 31 + mediaUriHash) * 31 + trackersHash) * 31 + eventTrackersHash;
    }

    @Override
    public String toString()
    {
        StringBuilder sb;
        // Appends labels and field values in a fixed order, ending with the companion ad and a
        // closing brace.
        String s = decrypt_string.decrypt(new int[] {
            20083, 37, 18, 0, 7, 37, 26, 23, 22, 28, 
            48, 1, 22, 18, 7, 26, 5, 22, 8, 5, 
            26, 23, 22, 28, 53, 26, 31, 22, 0, 78
        });
        sb = new StringBuilder(s);
        sb.append(mediaFiles);
        String s1 = decrypt_string.decrypt(new int[] {
            13669, 73, 69, 1, 16, 23, 4, 17, 12, 10, 
            11, 54, 0, 6, 10, 11, 1, 22, 88
        });
        sb.append(s1);
        sb.append(duration);
        String s2 = decrypt_string.decrypt(new int[] {
            22921, 165, 169, 237, 236, 250, 253, 224, 231, 232, 
            253, 224, 230, 231, 220, 251, 224, 180
        });
        sb.append(s2);
        sb.append(mediaUri);
        String s3 = decrypt_string.decrypt(new int[] {
            46974, 82, 94, 29, 18, 23, 29, 21, 42, 12, 
            31, 29, 21, 27, 12, 13, 67
        });
        sb.append(s3);
        sb.append(trackers);
        String s4 = decrypt_string.decrypt(new int[] {
            975, 227, 239, 170, 185, 170, 161, 187, 155, 189, 
            174, 172, 164, 170, 189, 188, 242
        });
        sb.append(s4);
        sb.append(eventTrackers);
        String s5 = decrypt_string.decrypt(new int[] {
            22309, 9, 5, 76, 75, 65, 80, 86, 81, 87, 
            92, 108, 70, 74, 75, 24
        });
        sb.append(s5);
        sb.append(companionAd);
        sb.append('}');
        return sb.toString();
    }
}
