/*
 * Fills macro placeholders in tracking postback URLs, fires those URLs, and gathers tracking
 * events from parsed ad response trees. Tracker nodes are found either in a WaterfallSpec's nodes
 * or under a given ResponseNode. Each one is turned into an ExpiringTrackingEvent and stored in a
 * hash set, or in a map of sets keyed by an attribute. To fire a set, each event's URL goes
 * through expandPostbackUrl and the result is handed to the SDK's postback service; URLs that fail
 * expansion are skipped. One static Random and one SimpleDateFormat are shared by all calls, and
 * the date format is used only while holding its own lock.
 */
package com.branolia.impl;

import android.net.Uri;
import android.webkit.URLUtil;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.NetworkRequest2;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinAdLoadListener;
import com.common.decrypt_string;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public abstract class PostbackUtils
{

    /**
     * Shared by every generateCacheBuster call for the life of the class.
     */
    private static final Random random;

    /**
     * Shared by every getCurrentTimestamp call; SimpleDateFormat keeps mutable state, so it is
     * only touched inside a synchronized block on itself.
     */
    private static final DateFormat dateFormat;

    static
    {
        // Both fields are built once, when the class loads; the format is pinned to Locale.US so
        // the output does not change with the device language.
        dateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[] {
            0xf60a, 0x73, 0x73, 0x73, 0x73, 0x27, 0x47, 0x47, 0x27, 0x6e, 0x6e, 0x2d, 0x5e, 0x2d, 0x42, 0x42, 
            0x30, 0x67, 0x67, 0x30, 0x79, 0x79, 0x24, 0x59, 0x59, 0x59, 0x50
        }), Locale.US);
        // Seeded with the clock at class load, so cache-buster values differ from one process
        // start to the next.
        random = new Random(System.currentTimeMillis());
    }

    /**
     * Returns a Uri with every placeholder filled, or null if the input is not a valid URL or any
     * step throws. A null result is the only failure signal callers get; fireTrackersWithMacros
     * checks it and skips the tracker.
     */
    public static Uri expandPostbackUrl(String url, long durationSeconds, Uri uri, AdZone adZone, SdkCore sdk)
    {
        String tag = decrypt_string.decrypt(new int[] {
            0xb4ec, 0xba, 0x8d, 0x9f, 0x98, 0xb9, 0x98, 0x85, 0x80, 0x9f
        });
        // An invalid URL goes to the else branch, which only logs when debug is enabled and is
        // never sent to the error reporter.
        if (URLUtil.isValidUrl(url))
        {
            Throwable throwable;
            try
            {
                // A null adZone throws here; the catch below turns that into a reported error and
                // a null return.
                String zoneCode = Integer.toString(adZone.getCode());
                // Two different placeholder tokens both receive the same zone code.
                String expandedUrl = url.replace(decrypt_string.decrypt(new int[] {
                    0x95b6, 0xed, 0xf3, 0xe4, 0xe4, 0xf9, 0xe4, 0xf5, 0xf9, 0xf2, 0xf3, 0xeb
                }), zoneCode).replace(decrypt_string.decrypt(new int[] {
                    0x3924, 0x7f, 0x76, 0x61, 0x65, 0x77, 0x6b, 0x6a, 0x79
                }), zoneCode);
                // The check is >= 0, so zero still replaces the token, with formatDuration's fixed
                // text. Callers that pass -1, such as fireTrackers, leave this token in the URL
                // unchanged.
                if (durationSeconds >= 0L)
                {
                    expandedUrl = expandedUrl.replace(decrypt_string.decrypt(new int[] {
                        0xf8e, 0xd5, 0xcd, 0xc1, 0xc0, 0xda, 0xcb, 0xc0, 0xda, 0xde, 0xc2, 0xcf, 0xd7, 0xc6, 0xcb, 0xcf, 
                        0xca, 0xd3
                    }), formatDuration(durationSeconds));
                }
                // A null uri leaves its token in the URL as written.
                if (uri != null)
                {
                    expandedUrl = expandedUrl.replace(decrypt_string.decrypt(new int[] {
                        0x4d56, 0xd, 0x17, 0x5, 0x5, 0x13, 0x2, 0x3, 0x4, 0x1f, 0xb
                    }), uri.toString());
                }
                // The cache-buster and timestamp tokens are always replaced, whatever
                // durationSeconds and uri are. The cache buster is drawn fresh on each call, so
                // two expansions of the same URL differ.
                return Uri.parse(expandedUrl.replace(decrypt_string.decrypt(new int[] {
                    0xfc5a, 0x1, 0x19, 0x1b, 0x19, 0x12, 0x1f, 0x18, 0xf, 0x9, 0xe, 0x13, 0x14, 0x1d, 0x7
                }), generateCacheBuster()).replace(decrypt_string.decrypt(new int[] {
                    0x7e7e, 0x25, 0x2a, 0x37, 0x33, 0x3b, 0x2d, 0x2a, 0x3f, 0x33, 0x2e, 0x23
                }), getCurrentTimestamp()));
            }
            catch (Throwable throwable1)
            {
                // Catching Throwable rather than Exception means errors thrown by parsing or
                // replacement also end in a logged report and a null return.
                throwable = throwable1;
            }
            sdk.getLogger();
            if (Logger2.isDebugEnabled())
            {
                sdk.getLogger().debug(tag, (new StringBuilder(decrypt_string.decrypt(new int[] {
                    0xa54e, 0x1b, 0x20, 0x2f, 0x2c, 0x22, 0x2b, 0x6e, 0x3a, 0x21, 0x6e, 0x3c, 0x2b, 0x3e, 0x22, 0x2f, 
                    0x2d, 0x2b, 0x6e, 0x23, 0x2f, 0x2d, 0x3c, 0x21, 0x3d, 0x6e, 0x27, 0x20, 0x6e, 0x1b, 0x1c, 0x2, 
                    0x6e, 0x3d, 0x3a, 0x3c, 0x27, 0x20, 0x29, 0x6e
                }))).append(url).toString(), throwable);
            }
            sdk.getErrorReporter().report(tag, throwable);
            return null;
        } else
        {
            sdk.getLogger();
            if (Logger2.isDebugEnabled())
            {
                sdk.getLogger().error(tag, decrypt_string.decrypt(new int[] {
                    0x88c8, 0x9d, 0xa6, 0xa9, 0xaa, 0xa4, 0xad, 0xe8, 0xbc, 0xa7, 0xe8, 0xba, 0xad, 0xb8, 0xa4, 0xa9, 
                    0xab, 0xad, 0xe8, 0xa5, 0xa9, 0xab, 0xba, 0xa7, 0xbb, 0xe8, 0xa1, 0xa6, 0xe8, 0xa1, 0xa6, 0xbe, 
                    0xa9, 0xa4, 0xa1, 0xac, 0xe8, 0x9d, 0x9a, 0x84, 0xe8, 0xbb, 0xbc, 0xba, 0xa1, 0xa6, 0xaf, 0xe6
                }));
            }
            return null;
        }
    }

    /**
     * For a positive count, passes three numbers to the format string: whole hours, leftover
     * minutes and leftover seconds. For example, 3725 gives hours 1; totalMinutes 62, which
     * becomes 62 % 60 = 2; and seconds 3725 % 60 = 5.
     */
    private static String formatDuration(long seconds)
    {
        // Zero, and any negative value, fall to the fixed string in the else branch instead of
        // being formatted.
        if (seconds > 0L)
        {
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // Hours are not reduced by any modulus, so durations over a day keep counting upward,
            // e.g. 90000 seconds gives 25 hours.
            long hours = timeUnit.toHours(seconds);
            timeUnit = TimeUnit.SECONDS;
            long totalMinutes = timeUnit.toMinutes(seconds);
            timeUnit = TimeUnit.MINUTES;
            // secondsPerMinute is 60, so totalMinutes % secondsPerMinute drops the whole hours already counted in hours.
            long secondsPerMinute = timeUnit.toSeconds(1L);
            // timeUnit is MINUTES here, so toSeconds(1L) is 60 and the last argument becomes
            // seconds % 60.
            timeUnit = TimeUnit.MINUTES;
            return String.format(Locale.US, decrypt_string.decrypt(new int[] {
                0x21d0, 0xf5, 0xe0, 0xe2, 0xb4, 0xea, 0xf5, 0xe0, 0xe2, 0xb4, 0xea, 0xf5, 0xe0, 0xe2, 0xb4, 0xfe, 
                0xe0, 0xe0, 0xe0
            }), new Object[] {
                Long.valueOf(hours), Long.valueOf(totalMinutes % secondsPerMinute), Long.valueOf(seconds % timeUnit.toSeconds(1L))
            });
        } else
        {
            return decrypt_string.decrypt(new int[] {
                0xedfe, 0xce, 0xce, 0xc4, 0xce, 0xce, 0xc4, 0xce, 0xce, 0xd0, 0xce, 0xce, 0xce
            });
        }
    }

    /**
     * nextInt(89999999) returns 0 to 89999998, so the result runs from 10000000 to 99999998.
     */
    private static String generateCacheBuster()
    {
        // Eight-digit random number
        return Integer.toString(random.nextInt(89999999) + 10000000);
    }

    /**
     * Searches only the last node in the waterfall, through all of its descendants, for a fixed
     * element name and returns that element's text. It returns null when the waterfall has no
     * nodes or the element is missing; a null spec throws instead.
     */
    public static String getLastNodeText(WaterfallSpec waterfallSpec)
    {
        if (waterfallSpec == null)
        {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[] {
                0x5016, 0x43, 0x78, 0x77, 0x74, 0x7a, 0x73, 0x36, 0x62, 0x79, 0x36, 0x71, 0x73, 0x62, 0x36, 0x64, 
                0x73, 0x65, 0x79, 0x7a, 0x63, 0x62, 0x7f, 0x79, 0x78, 0x36, 0x63, 0x64, 0x7f, 0x36, 0x65, 0x62, 
                0x64, 0x7f, 0x78, 0x71, 0x36, 0x70, 0x79, 0x64, 0x36, 0x70, 0x73, 0x62, 0x75, 0x7e, 0x7f, 0x78, 
                0x71, 0x36, 0x62, 0x7e, 0x73, 0x36, 0x78, 0x73, 0x6e, 0x62, 0x36, 0x61, 0x64, 0x77, 0x66, 0x66, 
                0x73, 0x64, 0x36, 0x79, 0x64, 0x36, 0x7f, 0x78, 0x7a, 0x7f, 0x78, 0x73, 0x36, 0x64, 0x73, 0x65, 
                0x66, 0x79, 0x78, 0x65, 0x73, 0x36, 0x7f, 0x78, 0x36, 0x62, 0x7e, 0x73, 0x36, 0x75, 0x7e, 0x77, 
                0x7f, 0x78
            }));
        }
        List list = waterfallSpec.getNodes();
        int i = waterfallSpec.getNodes().size();
        if (i > 0)
        {
            // i - 1 is safe because of the i > 0 check above; an empty node list skips straight to
            // the null return.
            ResponseNode responseNode = ((ResponseNode)list.get(i - 1)).findDescendant(decrypt_string.decrypt(new int[] {
                0x4b0e, 0x58, 0x4f, 0x5d, 0x5a, 0x4f, 0x6a, 0x5a, 0x6f, 0x69, 0x5b, 0x5c, 0x47
            }));
            if (responseNode != null)
            {
                return responseNode.getText();
            }
        }
        return null;
    }

    /**
     * Mutates and returns the same set it was given, so callers can reassign the result without
     * copying. A null list adds nothing, and nodes that fromResponse turns into null are skipped.
     * Equal events are stored once, as HashSet decides using ExpiringTrackingEvent's equals and
     * hashCode.
     */
    private static HashSet addTrackers(HashSet trackers, List list, WaterfallSpec waterfallSpec, SdkCore sdk)
    {
        if (list != null)
        {
            for (Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                ExpiringTrackingEvent trackingEvent = ExpiringTrackingEvent.fromResponse((ResponseNode)iterator.next(), waterfallSpec, sdk);
                if (trackingEvent != null)
                {
                    trackers.add(trackingEvent);
                }
            }

        }
        return trackers;
    }

    /**
     * Walks every node of the waterfall and gathers tracker children from each into one set. It
     * returns null, not an empty set, when the spec is null. The set is sized to the node count
     * only as an initial capacity; a node can contribute any number of trackers.
     */
    private static Set collectTrackers(WaterfallSpec waterfallSpec, SdkCore sdk)
    {
        String primaryName = decrypt_string.decrypt(new int[] {
            0x835e, 0x9, 0x2c, 0x3f, 0x2e, 0x2e, 0x3b, 0x2c
        });
        String fallbackName = decrypt_string.decrypt(new int[] {
            0x5270, 0x39, 0x1e, 0x3c, 0x19, 0x1e, 0x15
        });
        if (waterfallSpec == null)
        {
            return null;
        }
        List list = waterfallSpec.getNodes();
        HashSet trackers = new HashSet(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) 
        {
            ResponseNode responseNode = (ResponseNode)iterator.next();
            // For each node, the first descendant named primaryName is used. If there is none, the one named
            // fallbackName is tried, and only after that are the node's own children used.
            ResponseNode descendant = responseNode.findDescendant(primaryName);
            ResponseNode trackingParent = descendant;
            // The fallback search runs only when the primary name is missing, so a node that has
            // both uses only the primary one.
            if (descendant == null)
            {
                trackingParent = responseNode.findDescendant(fallbackName);
            }
            // The same child element name is read whether the children come from the found
            // descendant or from the node itself.
            String childName = decrypt_string.decrypt(new int[] {
                0xb59c, 0xd9, 0xee, 0xee, 0xf3, 0xee
            });
            List trackerNodes;
            if (trackingParent != null)
            {
                trackerNodes = trackingParent.getChildren(childName);
            } else
            {
                trackerNodes = responseNode.getChildren(childName);
            }
            // Reassigning is harmless because addTrackers returns the same set it was passed;
            // trackers from every node end up in the one set.
            trackers = addTrackers(trackers, trackerNodes, waterfallSpec, sdk);
        }
        sdk.getLogger();
        if (Logger2.isDebugEnabled())
        {
            // Logs the final count followed by the whole set, which prints each event through its
            // toString.
            sdk.getLogger().debug(decrypt_string.decrypt(new int[] {
                0x7f99, 0xcf, 0xf8, 0xea, 0xed, 0xcc, 0xed, 0xf0, 0xf5, 0xea
            }), (new StringBuilder(decrypt_string.decrypt(new int[] {
                0x5174, 0x26, 0x11, 0x0, 0x6, 0x1d, 0x11, 0x2, 0x11, 0x10, 0x54
            }))).append(trackers.size()).append(decrypt_string.decrypt(new int[] {
                0x6e39, 0x19, 0x4d, 0x56, 0x49, 0x19, 0x55, 0x5c, 0x4f, 0x5c, 0x55, 0x19, 0x5c, 0x4b, 0x4b, 0x56, 
                0x4b, 0x19, 0x4d, 0x4b, 0x58, 0x5a, 0x52, 0x5c, 0x4b, 0x4a, 0x3, 0x19
            })).append(trackers).toString());
        }
        return trackers;
    }

    /**
     * Groups tracker children under the given node by one attribute's value, into map entries that
     * each hold a Set of events. It adds to entries already in the map and creates a new HashSet
     * the first time a key appears. A null sdk throws, while a null node or null map only logs and
     * returns. Nothing happens when the container child or its tracker list is absent.
     */
    public static void addTrackersToMap(ResponseNode responseNode, Map map, WaterfallSpec waterfallSpec, SdkCore sdk)
    {
        if (sdk == null)
        {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[] {
                0xa567, 0x32, 0x9, 0x6, 0x5, 0xb, 0x2, 0x47, 0x13, 0x8, 0x47, 0x15, 0x2, 0x9, 0x3, 0x2, 
                0x15, 0x47, 0x2, 0x11, 0x2, 0x9, 0x13, 0x47, 0x13, 0x15, 0x6, 0x4, 0xc, 0x2, 0x15, 0x14, 
                0x49, 0x47, 0x29, 0x8, 0x47, 0x14, 0x3, 0xc, 0x47, 0x14, 0x17, 0x2, 0x4, 0xe, 0x1, 0xe, 
                0x2, 0x3, 0x49
            }));
        }
        String s = decrypt_string.decrypt(new int[] {
            0x4b5a, 0xc, 0x3b, 0x29, 0x2e, 0xf, 0x2e, 0x33, 0x36, 0x29
        });
        if (responseNode == null)
        {
            sdk.getLogger();
            if (Logger2.isDebugEnabled())
            {
                sdk.getLogger().error(s, decrypt_string.decrypt(new int[] {
                    0x398c, 0xd9, 0xe2, 0xed, 0xee, 0xe0, 0xe9, 0xac, 0xf8, 0xe3, 0xac, 0xfe, 0xe9, 0xe2, 0xe8, 0xe9, 
                    0xfe, 0xac, 0xe9, 0xfa, 0xe9, 0xe2, 0xf8, 0xac, 0xf8, 0xfe, 0xed, 0xef, 0xe7, 0xe9, 0xfe, 0xff, 
                    0xb7, 0xac, 0xe2, 0xf9, 0xe0, 0xe0, 0xac, 0xe2, 0xe3, 0xe8, 0xe9, 0xac, 0xfc, 0xfe, 0xe3, 0xfa, 
                    0xe5, 0xe8, 0xe9, 0xe8
                }));
            }
            return;
        }
        if (map == null)
        {
            sdk.getLogger();
            if (Logger2.isDebugEnabled())
            {
                sdk.getLogger().error(s, decrypt_string.decrypt(new int[] {
                    0x8009, 0x5c, 0x67, 0x68, 0x6b, 0x65, 0x6c, 0x29, 0x7d, 0x66, 0x29, 0x7b, 0x6c, 0x67, 0x6d, 0x6c, 
                    0x7b, 0x29, 0x6c, 0x7f, 0x6c, 0x67, 0x7d, 0x29, 0x7d, 0x7b, 0x68, 0x6a, 0x62, 0x6c, 0x7b, 0x7a, 
                    0x32, 0x29, 0x67, 0x7c, 0x65, 0x65, 0x29, 0x6c, 0x7f, 0x6c, 0x67, 0x7d, 0x29, 0x7d, 0x7b, 0x68, 
                    0x6a, 0x62, 0x6c, 0x7b, 0x7a, 0x29, 0x79, 0x7b, 0x66, 0x7f, 0x60, 0x6d, 0x6c, 0x6d
                }));
            }
            return;
        }
        // Only the first child with this name is used; further containers with the same name are
        // ignored.
        ResponseNode container = responseNode.getFirstChild(decrypt_string.decrypt(new int[] {
            0x54cf, 0x9b, 0xbd, 0xae, 0xac, 0xa4, 0xa6, 0xa1, 0xa8, 0x8a, 0xb9, 0xaa, 0xa1, 0xbb, 0xbc
        }));
        if (container != null)
        {
            List list = container.getChildren(decrypt_string.decrypt(new int[] {
                0xffa0, 0xf4, 0xd2, 0xc1, 0xc3, 0xcb, 0xc9, 0xce, 0xc7
            }));
            if (list != null)
            {
                for (Iterator iterator = list.iterator(); iterator.hasNext();)
                {
                    ResponseNode trackingNode = (ResponseNode)iterator.next();
                    // The attribute value becomes the map key. Children without a valid value are
                    // logged and skipped rather than stored under an empty key.
                    String attributeValue = (String)trackingNode.getAttributes().get(decrypt_string.decrypt(new int[] {
                        0xfd1e, 0x7b, 0x68, 0x7b, 0x70, 0x6a
                    }));
                    if (StringUtils.isValidString(attributeValue))
                    {
                        // Events that fromResponse turns into null are dropped without a log
                        // entry, unlike children with a bad attribute.
                        ExpiringTrackingEvent trackingEvent = ExpiringTrackingEvent.fromResponse(trackingNode, waterfallSpec, sdk);
                        if (trackingEvent != null)
                        {
                            // Example: two children both keyed "a" produce one entry whose set
                            // holds both events; a third keyed "b" creates a second entry with its
                            // own set.
                            Set set = (Set)map.get(attributeValue);
                            if (set != null)
                            {
                                set.add(trackingEvent);
                            } else
                            {
                                set = new HashSet();
                                set.add(trackingEvent);
                                map.put(attributeValue, set);
                            }
                        }
                    } else
                    {
                        sdk.getLogger();
                        if (Logger2.isDebugEnabled())
                        {
                            sdk.getLogger().error(s, (new StringBuilder(decrypt_string.decrypt(new int[] {
                                0xcbb9, 0xfa, 0xd6, 0xcc, 0xd5, 0xdd, 0x99, 0xd7, 0xd6, 0xcd, 0x99, 0xdf, 0xd0, 0xd7, 0xdd, 0x99, 
                                0xdc, 0xcf, 0xdc, 0xd7, 0xcd, 0x99, 0xdf, 0xd6, 0xcb, 0x99, 0xcd, 0xcb, 0xd8, 0xda, 0xd2, 0xd0, 
                                0xd7, 0xde, 0x99, 0xd7, 0xd6, 0xdd, 0xdc, 0x99, 0x84, 0x99
                            }))).append(trackingNode).toString());
                        }
                    }
                }

            }
        }
    }

    /**
     * The listener is told about the failure before any tracker is fired, so its callback runs
     * even if tracker collection or firing throws afterwards. The int parameter is passed to
     * failedToReceiveAd unchanged. A null listener skips only the callback.
     */
    public static void notifyAdLoadFailed(WaterfallSpec waterfallSpec, AppLovinAdLoadListener listener, AdZone adZone, int i, 
            SdkCore sdk)
    {
        if (sdk == null)
        {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[] {
                0x1d84, 0xd1, 0xea, 0xe5, 0xe6, 0xe8, 0xe1, 0xa4, 0xf0, 0xeb, 0xa4, 0xec, 0xe5, 0xea, 0xe0, 0xe8, 
                0xe1, 0xa4, 0xe2, 0xe5, 0xed, 0xe8, 0xf1, 0xf6, 0xe1, 0xaa, 0xa4, 0xca, 0xeb, 0xa4, 0xf7, 0xe0, 
                0xef, 0xa4, 0xf7, 0xf4, 0xe1, 0xe7, 0xed, 0xe2, 0xed, 0xe1, 0xe0, 0xaa
            }));
        }
        if (listener != null)
        {
            listener.failedToReceiveAd(i);
        }
        Set set;
        // Trackers are gathered from every node in the waterfall and fired with adZone. Duration
        // and uri placeholders stay unfilled, because fireTrackers passes -1 and null.
        if (!CollectionUtils.isEmpty(set = collectTrackers(waterfallSpec, sdk)))
        {
            fireTrackers(set, adZone, sdk);
        }
    }

    /**
     * Adds an event for each node of the list to the caller's set. Unlike addTrackers, it checks
     * for a null sdk, a null list and a null set, throwing on the first and logging on the other
     * two.
     */
    public static void addTrackersFromList(List list, Set set, WaterfallSpec waterfallSpec, SdkCore sdk)
    {
        if (sdk == null)
        {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[] {
                0xee0, 0xb5, 0x8e, 0x81, 0x82, 0x8c, 0x85, 0xc0, 0x94, 0x8f, 0xc0, 0x92, 0x85, 0x8e, 0x84, 0x85, 
                0x92, 0xc0, 0x94, 0x92, 0x81, 0x83, 0x8b, 0x85, 0x92, 0x93, 0xce, 0xc0, 0xae, 0x8f, 0xc0, 0x93, 
                0x84, 0x8b, 0xc0, 0x93, 0x90, 0x85, 0x83, 0x89, 0x86, 0x89, 0x85, 0x84, 0xce
            }));
        }
        String s = decrypt_string.decrypt(new int[] {
            0xe273, 0x25, 0x12, 0x0, 0x7, 0x26, 0x7, 0x1a, 0x1f, 0x0
        });
        if (list == null)
        {
            sdk.getLogger();
            if (Logger2.isDebugEnabled())
            {
                sdk.getLogger().error(s, decrypt_string.decrypt(new int[] {
                    0xdb78, 0x2d, 0x16, 0x19, 0x1a, 0x14, 0x1d, 0x58, 0xc, 0x17, 0x58, 0xa, 0x1d, 0x16, 0x1c, 0x1d, 
                    0xa, 0x58, 0xc, 0xa, 0x19, 0x1b, 0x13, 0x1d, 0xa, 0xb, 0x43, 0x58, 0x16, 0xd, 0x14, 0x14, 
                    0x58, 0x16, 0x17, 0x1c, 0x1d, 0xb, 0x58, 0x8, 0xa, 0x17, 0xe, 0x11, 0x1c, 0x1d, 0x1c
                }));
            }
            return;
        }
        if (set == null)
        {
            sdk.getLogger();
            if (Logger2.isDebugEnabled())
            {
                sdk.getLogger().error(s, decrypt_string.decrypt(new int[] {
                    0x3b11, 0x44, 0x7f, 0x70, 0x73, 0x7d, 0x74, 0x31, 0x65, 0x7e, 0x31, 0x63, 0x74, 0x7f, 0x75, 0x74, 
                    0x63, 0x31, 0x65, 0x63, 0x70, 0x72, 0x7a, 0x74, 0x63, 0x62, 0x2a, 0x31, 0x7f, 0x64, 0x7d, 0x7d, 
                    0x31, 0x65, 0x63, 0x70, 0x72, 0x7a, 0x74, 0x63, 0x62, 0x31, 0x61, 0x63, 0x7e, 0x67, 0x78, 0x75, 
                    0x74, 0x75
                }));
            }
            return;
        }
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            // Nodes that fromResponse turns into null are skipped with no log entry.
            ExpiringTrackingEvent trackingEvent = ExpiringTrackingEvent.fromResponse((ResponseNode)iterator.next(), waterfallSpec, sdk);
            if (trackingEvent != null)
            {
                set.add(trackingEvent);
            }
        }
    }

    /**
     * Expands and sends every event in the set independently; one URL that fails to expand is
     * skipped and the rest still go out. A null sdk throws even when the set is empty, because
     * that check runs first.
     */
    public static void fireTrackersWithMacros(Set set, long durationSeconds, Uri uri, AdZone adZone, SdkCore sdk)
    {
        if (sdk == null)
        {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[] {
                0xe7a4, 0xf1, 0xca, 0xc5, 0xc6, 0xc8, 0xc1, 0x84, 0xd0, 0xcb, 0x84, 0xc2, 0xcd, 0xd6, 0xc1, 0x84, 
                0xd0, 0xd6, 0xc5, 0xc7, 0xcf, 0xc1, 0xd6, 0xd7, 0x8a, 0x84, 0xea, 0xcb, 0x84, 0xd7, 0xc0, 0xcf, 
                0x84, 0xd7, 0xd4, 0xc1, 0xc7, 0xcd, 0xc2, 0xcd, 0xc1, 0xc0, 0x8a
            }));
        }
        if (set != null && !set.isEmpty())
        {
            for (Iterator iterator = set.iterator(); iterator.hasNext();)
            {
                ExpiringTrackingEvent trackingEvent = (ExpiringTrackingEvent)iterator.next();
                // The same durationSeconds, uri and adZone apply to every event, but each
                // expansion draws its own cache buster and timestamp.
                Uri expandedUri = expandPostbackUrl(trackingEvent.getUrl(), durationSeconds, uri, adZone, sdk);
                if (expandedUri != null)
                {
                    // Each request carries its own event's expiration, with the builder's encoding
                    // flag turned off so the already-expanded URL string is set on the request as
                    // produced.
                    sdk.getPostbackService().dispatchPostback(NetworkRequest2.builder().setUrl(expandedUri.toString()).setEncodingEnabled(false).setExpiration(trackingEvent.getExpiration()).build(), false);
                }
            }

        }
    }

    public static void fireTrackers(Set set, AdZone adZone, SdkCore sdk)
    {
        // -1 and null leave the duration and uri placeholders unfilled; only the zone,
        // cache-buster and timestamp tokens are replaced.
        fireTrackersWithMacros(set, -1L, null, adZone, sdk);
    }

    public static void fireTrackersDefault(Set set, SdkCore sdk)
    {
        // Same as fireTrackers, but the zone code is always taken from AdZone.DEFAULT.
        fireTrackersWithMacros(set, -1L, null, AdZone.DEFAULT, sdk);
    }

    /**
     * Returns NO_SUPPORTED_MEDIA only when the ad has neither a non-empty companion list nor a
     * usable media file; otherwise it returns null. A null ad fails both checks, so it gets
     * NO_SUPPORTED_MEDIA.
     */
    public static AdZone getAdZoneType(AppLovinAd2 ad)
    {
        if (!hasCompanionTrackers(ad) && !hasValidMediaFile(ad))
        {
            return AdZone.NO_SUPPORTED_MEDIA;
        } else
        {
            return null;
        }
    }

    /**
     * True only for a non-null ad whose companion set exists and holds a non-empty companion list;
     * a missing set, a null list or an empty list all give false.
     */
    public static boolean hasCompanionTrackers(AppLovinAd2 ad)
    {
        if (ad == null)
        {
            return false;
        }
        CompanionAdSet companionAdSet = ad.getCompanionAdSet();
        List list;
        if (companionAdSet != null)
        {
            list = companionAdSet.getCompanions();
        } else
        {
            list = null;
        }
        return list != null && !list.isEmpty();
    }

    /**
     * A media file counts if it has either a non-null Uri or a valid URL string; a missing video
     * creative or media file gives false.
     */
    public static boolean hasValidMediaFile(AppLovinAd2 ad)
    {
        if (ad == null)
        {
            return false;
        }
        VideoCreative videoCreative = ad.getVideoCreative();
        MediaFile2 mediafile;
        if (videoCreative != null)
        {
            mediafile = videoCreative.getMediaFile();
        } else
        {
            mediafile = null;
        }
        return mediafile != null && (mediafile.getUri() != null || StringUtils.isValidString(mediafile.getUrl()));
    }

    /**
     * Looks for a fixed element name anywhere below the node, not only among its direct children;
     * a null node throws rather than returning false.
     */
    public static boolean hasVastAdNode(ResponseNode responseNode)
    {
        if (responseNode == null)
        {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[] {
                0x339c, 0xc9, 0xf2, 0xfd, 0xfe, 0xf0, 0xf9, 0xbc, 0xe8, 0xf3, 0xbc, 0xff, 0xf4, 0xf9, 0xff, 0xf7, 
                0xbc, 0xf5, 0xfa, 0xbc, 0xfd, 0xbc, 0xfb, 0xf5, 0xea, 0xf9, 0xf2, 0xbc, 0xc4, 0xf1, 0xf0, 0xd2, 
                0xf3, 0xf8, 0xf9, 0xbc, 0xff, 0xf3, 0xf2, 0xe8, 0xfd, 0xf5, 0xf2, 0xef, 0xbc, 0xfd, 0xbc, 0xeb, 
                0xee, 0xfd, 0xec, 0xec, 0xf9, 0xee, 0xbc, 0xee, 0xf9, 0xef, 0xec, 0xf3, 0xf2, 0xef, 0xf9
            }));
        } else
        {
            return responseNode.findDescendant(decrypt_string.decrypt(new int[] {
                0xddae, 0xf9, 0xdc, 0xcf, 0xde, 0xde, 0xcb, 0xdc
            })) != null;
        }
    }

    /**
     * Same descendant search as hasVastAdNode with a different element name, and it also throws on
     * a null node.
     */
    public static boolean hasWrapperNode(ResponseNode responseNode)
    {
        if (responseNode == null)
        {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[] {
                0xb72f, 0x7a, 0x41, 0x4e, 0x4d, 0x43, 0x4a, 0xf, 0x5b, 0x40, 0xf, 0x4c, 0x47, 0x4a, 0x4c, 0x44, 
                0xf, 0x46, 0x49, 0xf, 0x4e, 0xf, 0x48, 0x46, 0x59, 0x4a, 0x41, 0xf, 0x77, 0x42, 0x43, 0x61, 
                0x40, 0x4b, 0x4a, 0xf, 0x4c, 0x40, 0x41, 0x5b, 0x4e, 0x46, 0x41, 0x5c, 0xf, 0x4e, 0x41, 0xf, 
                0x46, 0x41, 0x43, 0x46, 0x41, 0x4a, 0xf, 0x5d, 0x4a, 0x5c, 0x5f, 0x40, 0x41, 0x5c, 0x4a
            }));
        } else
        {
            return responseNode.findDescendant(decrypt_string.decrypt(new int[] {
                0x8bd2, 0x9b, 0xbc, 0x9e, 0xbb, 0xbc, 0xb7
            })) != null;
        }
    }

    /**
     * Resets the time zone from the device default on every call, so a zone change made while the
     * process runs is reflected in the next timestamp.
     */
    private static String getCurrentTimestamp()
    {
        synchronized (dateFormat)
        {
            dateFormat.setTimeZone(TimeZone.getDefault());
            return dateFormat.format(new Date());
        }
    }

    /**
     * Falls back to defaultText when the child is missing or its text is not a valid string. Only the first
     * matching child is read.
     */
    public static String getNodeText(ResponseNode responseNode, String childName, String defaultText)
    {
        // A null responseNode throws NullPointerException here; unlike hasVastAdNode and
        // hasWrapperNode, this method has no explicit argument check.
        ResponseNode child = responseNode.getFirstChild(childName);
        if (child != null)
        {
            String text = child.getText();
            if (StringUtils.isValidString(text))
            {
                return text;
            }
        }
        return defaultText;
    }

}
