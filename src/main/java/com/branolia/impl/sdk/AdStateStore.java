/*
 * Keeps, per ad unit id, information about the last ad added, plus two separately written payload
 * strings. addEntry stores the zone, type and network under lock and the ad's payload in
 * payloadCache; storePayload writes the payload into the payloads map instead. reconcileEntry
 * drops the stored information only when the given ad has the same zone id, otherwise it only
 * logs. The getters read these maps, and getAdInfo, getPreviousAdId and getPreviousRequestId
 * forward to them. entries is guarded by lock, while both payload maps are synchronized wrappers
 * written outside it.
 */
package com.branolia.impl.sdk;

import com.branolia.impl.AdBase2;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdStateStore
{
    /**
     * Plain HashMap from ad unit id to AdInfo; every access holds lock.
     */
    private final Map entries;
    private final Logger2 logger;
    private final Object lock;
    /**
     * Written only by addEntry and read by getCachedPayload and getPreviousAdId.
     */
    private final Map payloadCache;
    /**
     * Written only by storePayload and read by getPayload and getPreviousRequestId.
     */
    private final Map payloads;

    AdStateStore(SdkCore sdkcore)
    {
        lock = new Object();
        entries = new HashMap(5);
        payloads = Collections.synchronizedMap(new HashMap(5));
        payloadCache = Collections.synchronizedMap(new HashMap(5));
        logger = sdkcore.getLogger();
    }

    public void addEntry(AdBase2 adbase)
    {
        synchronized (lock)
        {
            if (Logger2.isDebugEnabled())
                logger.logDebugMessage(decrypt_string.decrypt(new int[] {
                    2899, 30, 54, 55, 58, 50, 39, 58, 60, 61, 4, 50, 39, 54, 33, 53, 50, 63, 63, 4, 
                    58, 61, 61, 54, 33, 7, 33, 50, 48, 56, 54, 33
                }), (new StringBuilder()).append(decrypt_string.decrypt(new int[] {
                    3418, 14, 40, 59, 57, 49, 51, 52, 61, 122, 45, 51, 52, 52, 51, 52, 61, 122, 59, 62, 
                    96, 122
                })).append(adbase).toString());
            // Replaces any earlier info for the same ad unit, so only the most recent ad's zone,
            // type and network are kept.
            entries.put(adbase.getAdUnitId(), new AdInfo(adbase.getZoneId(), adbase.getAdType(), adbase.getNetworkName()));
        }
        // Stored after the lock is released; the synchronized wrapper makes this single put atomic
        // without holding lock.
        payloadCache.put(adbase.getAdUnitId(), adbase.getPayload());
    }

    /** The last ad's info for the ad unit, under the name the fetch task uses. */
    public AdInfo getAdInfo(String adUnitId)
    {
        return getEntry(adUnitId);
    }

    /** The payload of the ad last added for the ad unit: the previous ad the fetch reports. */
    public String getPreviousAdId(String adUnitId)
    {
        return getCachedPayload(adUnitId);
    }

    /** The payload last stored for the ad unit: the previous request the fetch reports. */
    public String getPreviousRequestId(String adUnitId)
    {
        return getPayload(adUnitId);
    }

    /**
     * Returns null for an ad unit that addEntry has never seen.
     */
    public String getCachedPayload(String adUnitId)
    {
        return (String)payloadCache.get(adUnitId);
    }

    /**
     * Returns null when nothing is stored, including after reconcileEntry has removed a matching
     * entry.
     */
    public AdInfo getEntry(String adUnitId)
    {
        synchronized (lock)
        {
            return (AdInfo)entries.get(adUnitId);
        }
    }

    public String getPayload(String adUnitId)
    {
        return (String)payloads.get(adUnitId);
    }

    /**
     * Has three outcomes: no stored info means a log line only; a stored info with the same zone
     * id is removed; a different zone id leaves the stored info in place and logs both.
     */
    public void reconcileEntry(AdBase2 adbase)
    {
        synchronized (lock)
        {
            String s = adbase.getAdUnitId();
            AdInfo storedInfo = (AdInfo)entries.get(s);
            if (storedInfo != null)
            {
                // Calls equals on the new ad's zone id, so that id must not be null; a null stored
                // zone simply compares unequal.
                if (adbase.getZoneId().equals(storedInfo.getZoneId()))
                {
                    if (Logger2.isDebugEnabled())
                        logger.logDebugMessage(decrypt_string.decrypt(new int[] {
                            37907, 94, 118, 119, 122, 114, 103, 122, 124, 125, 68, 114, 103, 118, 97, 117, 114, 127, 127, 68, 
                            122, 125, 125, 118, 97, 71, 97, 114, 112, 120, 118, 97
                        }), (new StringBuilder()).append(decrypt_string.decrypt(new int[] {
                            31696, 147, 188, 181, 177, 162, 185, 190, 183, 240, 160, 162, 181, 166, 185, 191, 165, 163, 240, 167, 
                            185, 190, 190, 185, 190, 183, 240, 177, 180, 234, 240
                        })).append(storedInfo).toString());
                    // Only the AdInfo is removed; the payloads kept for this ad unit stay
                    // readable.
                    entries.remove(s);
                } else
                if (Logger2.isDebugEnabled())
                    logger.logDebugMessage(decrypt_string.decrypt(new int[] {
                        56191, 50, 26, 27, 22, 30, 11, 22, 16, 17, 40, 30, 11, 26, 13, 25, 30, 19, 19, 40, 
                        22, 17, 17, 26, 13, 43, 13, 30, 28, 20, 26, 13
                    }), (new StringBuilder()).append(decrypt_string.decrypt(new int[] {
                        53995, 187, 153, 142, 157, 130, 132, 158, 152, 203, 156, 130, 133, 133, 142, 153, 203, 133, 132, 159, 
                        203, 136, 135, 142, 138, 153, 142, 143, 203, 141, 132, 153, 203, 138, 143, 209, 203
                    })).append(adbase).append(decrypt_string.decrypt(new int[] {
                        33338, 26, 22, 26, 73, 83, 84, 89, 95, 26, 83, 78, 26, 89, 85, 79, 86, 94, 
                        26, 82, 91, 76, 95, 26, 91, 86, 72, 95, 91, 94, 67, 26, 88, 95, 95, 
                        84, 26, 79, 74, 94, 91, 78, 95, 94, 26, 77, 83, 78, 82, 26, 91, 
                        26, 84, 95, 77, 26, 91, 94, 0, 26
                    })).append(storedInfo).toString());
            } else
            if (Logger2.isDebugEnabled())
                logger.logDebugMessage(decrypt_string.decrypt(new int[] {
                    48007, 202, 226, 227, 238, 230, 243, 238, 232, 233, 208, 230, 243, 226, 245, 225, 230, 235, 235, 208, 
                    238, 233, 233, 226, 245, 211, 245, 230, 228, 236, 226, 245
                }), decrypt_string.decrypt(new int[] {
                    44216, 246, 215, 152, 200, 202, 221, 206, 209, 215, 205, 203, 152, 207, 209, 214, 214, 221, 202, 152, 
                    204, 215, 152, 219, 212, 221, 217, 202, 150
                }));
        }
    }

    /**
     * Independent of addEntry and entries: it overwrites only the payloads map for this ad unit.
     */
    public void storePayload(AdBase2 adbase)
    {
        payloads.put(adbase.getAdUnitId(), adbase.getPayload());
    }

    /**
     * Immutable zone, type and network triple compared by value, with nulls allowed in every
     * field.
     */
    public static class AdInfo
    {

        private final String zoneId;
        private final String adType;
        private final String networkName;

        protected boolean canEqual(Object obj)
        {
            return obj instanceof AdInfo;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof AdInfo))
            {
                return false;
            }
            AdInfo other = (AdInfo)obj;
            if (!other.canEqual(this))
            {
                return false;
            }
            String zone = getZoneId();
            String otherZone = other.getZoneId();
            // Null-safe comparison: two null zones count as equal, while null against a value does
            // not.
            if (zone == null ? otherZone != null : !zone.equals(otherZone))
            {
                return false;
            }
            String type = getAdType();
            String otherType = other.getAdType();
            if (type == null ? otherType != null : !type.equals(otherType))
            {
                return false;
            }
            String network = getNetworkName();
            String otherNetwork = other.getNetworkName();
            if (network == null ? otherNetwork != null : !network.equals(otherNetwork))
            {
                return false;
            }
            return true;
        }

        public String getAdType()
        {
            return adType;
        }

        public String getNetworkName()
        {
            return networkName;
        }

        public String getZoneId()
        {
            return zoneId;
        }

        @Override
        public int hashCode()
        {
            String zone = getZoneId();
            // A null field contributes 43, so the hash is defined for any mix of nulls.
            int zoneHash = zone == null ? 43 : zone.hashCode();
            String type = getAdType();
            int typeHash = type == null ? 43 : type.hashCode();
            String network = getNetworkName();
            int networkHash = network == null ? 43 : network.hashCode();
            // With all three fields null: (43 + 59) * 59 + 43 = 6061, then 6061 * 59 + 43 =
            // 357642.
            return ((zoneHash + 59) * 59 + typeHash) * 59 + networkHash;
        }

        @Override
        public String toString()
        {
            return (new StringBuilder()).append(decrypt_string.decrypt(new int[] {
                7448, 85, 125, 124, 113, 121, 108, 113, 119, 118, 79, 121, 108, 125, 106, 126, 121, 116, 116, 79, 
                113, 118, 118, 125, 106, 76, 106, 121, 123, 115, 125, 106, 54, 79, 113, 118, 118, 113, 
                118, 127, 89, 124, 48, 122, 91, 119, 124, 125, 37
            })).append(getZoneId()).append(decrypt_string.decrypt(new int[] {
                52454, 202, 198, 135, 130, 135, 150, 146, 131, 148, 168, 135, 139, 131, 219
            })).append(getAdType()).append(decrypt_string.decrypt(new int[] {
                4321, 205, 193, 143, 132, 149, 150, 142, 147, 138, 175, 128, 140, 132, 220
            })).append(getNetworkName()).append(decrypt_string.decrypt(new int[] {
                18757, 108
            })).toString();
        }

        public AdInfo(String zoneId, String adType, String networkName)
        {
            this.zoneId = zoneId;
            this.adType = adType;
            this.networkName = networkName;
        }
    }

}
