/*
 * Remembers recently added app packages and matches an AdDownloadInfo against them. Each entry
 * holds the version code, the lowercased version name and label, and the time it was added.
 * addPackage reads these details from PackageManager and appends an entry, and removePackage drops
 * the first entry with that name. Every public call first evicts entries older than 30 minutes.
 * match ranks the cached entries by label, package name and version, filling in missing download
 * fields from JsonUtils2.getPackageInfo, and returns the best entry paired with a code from
 * matchCodes.
 */
package com.ss.android.downloadlib.addownload.cache;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.install.JsonUtils2;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 缓存安装包的包名和版本信息用于匹配查询
 */
public class InstalledAppMatcher {

    private static volatile InstalledAppMatcher instance;

    /**
     * Double-checked lazy singleton that locks on the class.
     */
    public static InstalledAppMatcher getInstance() {
        if (instance == null) {
            synchronized (InstalledAppMatcher.class) {
                if (instance == null) {
                    instance = new InstalledAppMatcher();
                }
            }
        }
        return instance;
    }

    public static class CacheEntry {
        public final String packageName;
        public final int versionCode;
        public final String versionName;
        public final String appLabel; // 应用名称
        public final long timestamp;

        private CacheEntry(String packageName, int versionCode, String versionName, String appLabel, long timestamp) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            // The version name and label are lowercased once here so match can compare them with
            // lowercased download values.
            this.versionName = versionName == null ? null : versionName.toLowerCase();
            this.appLabel = appLabel == null ? null : appLabel.toLowerCase();
            this.timestamp = timestamp;
        }
    }

    /**
     * Entries are appended as they are created, so the oldest sit at the head; changes to the list
     * happen under its own lock.
     */
    private final LinkedList<CacheEntry> entries = new LinkedList<>();

    private InstalledAppMatcher() {
    }

    /**
     * Eviction runs before the empty check, so even an ignored call trims stale entries. A package
     * that PackageManager cannot find adds nothing, and adding the same name twice keeps both
     * entries.
     */
    public void addPackage(String packageName) {
        evictExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        CacheEntry entry = loadEntry(packageName);
        if (entry == null) {
            return;
        }
        synchronized (entries) {
            entries.add(entry);
        }
    }

    /**
     * Removes only the first entry with exactly that name.
     */
    public void removePackage(String packageName) {
        evictExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (entries) {
            Iterator<CacheEntry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                CacheEntry cached = iterator.next();
                if (packageName.equals(cached.packageName)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Returns the first non-expired entry, in insertion order, whose timestamp is greater than the
     * download's getDownloadSize() value.
     */
    public CacheEntry findEntry(AdDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        evictExpired();
        synchronized (entries) {
            for (CacheEntry entry : entries) {
                if (entry.timestamp > downloadInfo.getDownloadSize()) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Tiers in rank order: 0 equal label, 1 one label contains the other, 2 one package name
     * contains the other, 3 isSimilarName on package names, 4 equal version name, 5 equal version
     * code. A hit on tiers 0 to 2 ends the scan at once. Tiers 3 to 5 keep the first entry that
     * reaches them and the scan goes on. The lowest filled tier wins, so a lone tier-3 entry
     * returns code 3201, and any throwable yields null.
     */
    public Pair<CacheEntry, Integer> match(AdDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        try {
            evictExpired();
            if (entries.isEmpty()) {
                return null;
            }
            String appLabel = downloadInfo.getAppName();
            String packageName = downloadInfo.getPackageName();
            String versionName = downloadInfo.getVersionName();
            int versionCode = downloadInfo.getVersionCode();
            CacheEntry[] candidates = new CacheEntry[matchCodes.length];

            PackageInfo packageInfo = null;
            synchronized (entries) {
                for (CacheEntry entry : entries) {
                    // Skips entries whose timestamp is below the download's getDownloadSize()
                    // value.
                    if (entry.timestamp < downloadInfo.getDownloadSize()) continue;
                    if (TextUtils.isEmpty(appLabel)) {
                        // The download's PackageInfo is fetched lazily and reused once found, for
                        // the label, package, version-name and version-code fallbacks alike.
                        if (packageInfo == null) {
                            packageInfo = JsonUtils2.getPackageInfo(downloadInfo);
                        }
                        if (packageInfo != null) {
                            try {
                                appLabel = (String) AdGlobals.getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
                            } catch (Throwable throwable) {
                                // ignore
                            }
                        }
                    }
                    // Label rules apply only when both sides have a label. For example, a download
                    // label "video" and an entry label "video editor" hit the contains rule, tier
                    // 1.
                    if (!TextUtils.isEmpty(appLabel) && !TextUtils.isEmpty(entry.appLabel)) {
                        appLabel = appLabel.toLowerCase();
                        if (appLabel.equals(entry.appLabel)) {
                            candidates[0] = entry;
                            break;
                        }
                        if (appLabel.contains(entry.appLabel) || entry.appLabel.contains(appLabel)) {
                            candidates[1] = entry;
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(packageName)) {
                        if (packageInfo == null) {
                            packageInfo = JsonUtils2.getPackageInfo(downloadInfo);
                        }
                        if (packageInfo != null) {
                            packageName = packageInfo.packageName;
                        }
                    }
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(entry.packageName)) {
                        packageName = packageName.toLowerCase();
                        String entryPackageName = entry.packageName.toLowerCase();
                        if (packageName.contains(entryPackageName) || entryPackageName.contains(packageName)) {
                            candidates[2] = entry;
                            break;
                        }
                        // Once a similar-name entry is held, later entries whose package names are
                        // both present skip the similarity and version checks.
                        if (candidates[3] != null) {
                            continue;
                        }
                        if (isSimilarName(packageName, entryPackageName)) {
                            candidates[3] = entry;
                            continue;
                        }
                    }
                    // Once a version-name match is held, later entries skip this check and the
                    // version-code check.
                    if (candidates[4] != null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(versionName)) {
                        if (packageInfo == null) {
                            packageInfo = JsonUtils2.getPackageInfo(downloadInfo);
                        }
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName;
                        }
                    }
                    if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(entry.versionName)) {
                        versionName = versionName.toLowerCase();
                        if (versionName.equals(entry.versionName)) {
                            candidates[4] = entry;
                            continue;
                        }
                    }
                    if (candidates[5] != null) {
                        continue;
                    }
                    // A version code of 0 or less counts as unknown and is replaced by the
                    // PackageInfo's code when one is available.
                    if (versionCode <= 0) {
                        if (packageInfo == null) {
                            packageInfo = JsonUtils2.getPackageInfo(downloadInfo);
                        }
                        if (packageInfo != null) {
                            versionCode = packageInfo.versionCode;
                        }
                    }
                    if (versionCode == entry.versionCode) {
                        candidates[5] = entry;
                    }
                }
            }
            for (int i = 0; i < candidates.length; i++) {
                if (candidates[i] != null) {
                    return new Pair<>(candidates[i], matchCodes[i]);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The codes returned by match, indexed like candidates; this length also sets the number of
     * candidate slots.
     */
    private final static int[] matchCodes = new int[]{3101, 3102, 3103, 3201, 3202, 3203};

    /**
     * Scans from the head and stops at the first entry no older than 30 minutes (1800000 ms),
     * relying on the oldest-first order.
     */
    private void evictExpired() {
        long now = System.currentTimeMillis();
        synchronized (entries) {
            Iterator<CacheEntry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                CacheEntry cached = iterator.next();
                long ts = cached.timestamp;
                // 缓存有效期 30 分钟
                if (now - ts > 1800000L) {
                    iterator.remove();
                    continue;
                }
                break;
            }
        }
    }

    /**
     * Returns null when PackageManager lacks the package or throws, so addPackage then adds
     * nothing.
     */
    private CacheEntry loadEntry(String packageName) {
        try {
            PackageManager pm = AdGlobals.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                return new CacheEntry(packageName, pi.versionCode, pi.versionName, (String) pm.getApplicationLabel(pi.applicationInfo), System.currentTimeMillis());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // ==========================================
    // 包名相似度匹配
    // ==========================================
    private static final String[] ignoredWords = new String[]{
            decrypt_string.decrypt(new int[]{18434, 97, 109, 111}),
            decrypt_string.decrypt(new int[]{15960, 57, 54, 60, 42, 55, 49, 60}),
            decrypt_string.decrypt(new int[]{61345, 210, 210})
    };

    /**
     * Splits both names with the SPLITTER regex and counts how often segments of a appear in b at
     * or after a moving start index. Segments equal to an ignored word are never counted; they
     * advance the start only if b holds the same word at that position. The start also advances
     * when a hit lands exactly on it, so shared segments in the same order keep the search moving
     * forward.
     */
    private static boolean isSimilarName(String a, String b) {
        String SPLITTER = decrypt_string.decrypt(new int[]{31058, 14, 124});
        try {
            String[] aSplit = a.split(SPLITTER);
            String[] bSplit = b.split(SPLITTER);
            if (aSplit.length == 0 || bSplit.length == 0) {
                return false;
            }
            int hit = 0;
            int startIndex = 0;
            for (int i = 0; i < aSplit.length; i++) {
                String aStr = aSplit[i];
                boolean isIgnored = false;
                for (String ignoredWord : ignoredWords) {
                    if (ignoredWord.equals(aStr)) {
                        if (startIndex < bSplit.length) {
                            if (ignoredWord.equals(bSplit[startIndex])) {
                                startIndex += 1;
                            }
                        }
                        isIgnored = true;
                        break;
                    }
                }
                if (isIgnored) {
                    continue;
                }
                int newStart = startIndex;
                for (int j = startIndex; j < bSplit.length; j++) {
                    if (aStr.equals(bSplit[j])) {
                        if (j == newStart) {
                            newStart += 1;
                        }
                        hit += 1;
                        // Returns as soon as two hits are counted, for example two segments of a
                        // each found in b, or one segment found twice in b.
                        if (hit >= 2) {
                            return true;
                        }
                    }
                }
                startIndex = newStart;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
