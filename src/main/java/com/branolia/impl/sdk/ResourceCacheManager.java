/*
 * Caches downloaded resources as files in a subdirectory of the app's private files directory, and
 * reads, checks and deletes them. cacheResource derives a file name from a URL, then
 * loadWithRetries runs loadOnce up to maxAttempts times; each attempt succeeds at once on a file
 * already present, or else opens a stream through the StreamFetcher picked at construction and
 * hands it to writeStreamToFile, which writes through AtomicFile or a plain stream depending on a
 * setting. Loads, writes, file reads and cache deletes coordinate through inProgressPaths:
 * markInProgress blocks under lock until a path is free, and releaseInProgress frees it and wakes
 * waiters, so each mark needs exactly one release. trimCache evicts files older than a configured
 * age, then empties the whole directory if what remains exceeds a megabyte limit. Load, download
 * and hit events carry extraStats merged into their payloads.
 */
package com.branolia.impl.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import androidx.core.util.AtomicFile;

import com.branolia.impl.AlertDialogHelper;
import com.branolia.impl.AlternateStreamFetcher;
import com.branolia.impl.CallbackTask;
import com.branolia.impl.DisplayUtils;
import com.branolia.impl.EventType;
import com.branolia.impl.HttpStreamFetcher;
import com.branolia.impl.SettingKeys;
import com.branolia.impl.StreamFetcher;
import com.branolia.impl.TaskDispatcher;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;
import com.safedk.android.internal.partials.AppLovinFilesBridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The only mutable state is inProgressPaths, and every access to it holds lock; the delete tasks
 * below run on the dispatcher's IO queue, so that set is shared across threads.
 */
public class ResourceCacheManager {
    private final SdkCore sdk;
    private final Logger2 logger;
    /**
     * Read from ATOMIC_FILE_WRITES: when true, writeStreamToFile writes through AtomicFile and
     * hasCachedFileLocked skips path locking.
     */
    private final boolean cacheEnabled;
    private final String cacheTag = decrypt_string.decrypt(new int[]{36045, 139, 164, 161, 168, 128, 172, 163, 172, 170, 168, 191});
    private final Object lock = new Object();
    /**
     * Chosen once by createFileLoader and used by openStream for every fetch.
     */
    private final StreamFetcher fileLoader;
    // Absolute paths of files currently locked for reading or writing; guarded by lock.
    private final Set inProgressPaths = new HashSet();

    /**
     * Each getSetting result is unboxed, so the setting must hold a non-null Boolean or
     * construction throws; createFileLoader runs last because its error path uses sdk and logger.
     */
    ResourceCacheManager(SdkCore sdk) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.cacheEnabled = (Boolean) sdk.getSetting(SettingKeys.ATOMIC_FILE_WRITES);
        this.fileLoader = createFileLoader();
    }

    /**
     * Two integer divisions truncate: 1,572,864 bytes gives 1, and anything under 1,048,576 bytes
     * gives 0.
     */
    private long toMegabytes(long bytes) {
        return bytes / 1024 / 1024;
    }

    /**
     * Deletes expired files and returns the total length of the files still counted, which
     * trimCache passes to enforceCacheLimit.
     */
    private long pruneAndMeasureCache(Context context) {
        long maxFileAgeSeconds = getMaxFileAge();
        // getMaxFileAge maps every negative setting to -1, so -1 here turns off eviction and the
        // loop only sums sizes.
        boolean evictExpired = maxFileAgeSeconds != -1;
        // Both now and each file's modification time are truncated to whole seconds before they
        // are compared.
        long nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        List keep = sdk.getListSetting(SettingKeys.EXPIRY_EXEMPT_FILES);
        long used = 0;

        for (File entry : (List<File>) listCacheFiles(context)) {
            boolean deleted = false;
            // A file is evicted only when its name is not exempt, no caller holds its path, and
            // its age is strictly greater than the limit: with now 1000 s, modified at 400 s and a
            // limit of 500, the age of 600 exceeds 500 and the file goes; with a limit of 600 it
            // stays. The isInProgress check is only a snapshot, and deleteCacheFile still takes
            // the path lock itself.
            if (evictExpired
                && !keep.contains(entry.getName())
                && !isInProgress(entry)
                && nowSeconds - TimeUnit.MILLISECONDS.toSeconds(entry.lastModified()) > maxFileAgeSeconds) {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(
                        decrypt_string.decrypt(new int[]{14095, 73, 102, 99, 106, 66, 110, 97, 110, 104, 106, 125}),
                        new StringBuilder(decrypt_string.decrypt(new int[]{30508, 106, 69, 64, 73, 12}))
                            .append(entry.getName())
                            .append(decrypt_string.decrypt(new int[]{57946, 122, 50, 59, 41, 122, 63, 34, 42, 51, 40, 63, 62, 118, 122, 40, 63, 55, 53, 44, 51, 52, 61, 116, 116, 116}))
                            .toString()
                    );
                }
                deleted = deleteCacheFile(entry);
            }
            // A file whose delete failed, or was never attempted, still counts toward the total.
            if (!deleted) {
                used += entry.length();
            }
        }

        return used;
    }

    /**
     * The alternate fetcher is used only when DisplayUtils.isAlwaysEnabled and
     * ALTERNATE_FETCHER_ENABLED both hold; if its constructor throws, the error is logged and
     * reported and the HTTP fetcher is returned instead.
     */
    private StreamFetcher createFileLoader() {
        if (DisplayUtils.isAlwaysEnabled() && (Boolean) sdk.getSetting(SettingKeys.ALTERNATE_FETCHER_ENABLED)) {
            try {
                return new AlternateStreamFetcher(sdk);
            } catch (Throwable error) {
                String tag = decrypt_string.decrypt(new int[]{62423, 145, 190, 187, 178, 154, 182, 185, 182, 176, 178, 165});
                if (Logger2.isDebugEnabled()) {
                    logger.logErrorWithThrowable(
                        tag,
                        decrypt_string.decrypt(new int[]{46721, 196, 243, 243, 238, 243, 161, 232, 239, 242, 245, 224, 239, 245, 232, 224, 245, 232, 239, 230, 161, 206, 234, 201, 245, 245, 241, 205, 238, 224, 229, 228, 243, 173, 161, 231, 224, 237, 237, 232, 239, 230, 161, 227, 224, 226, 234, 161, 245, 238, 161, 201, 245, 245, 241, 212, 243, 237, 194, 238, 239, 239, 228, 226, 245, 232, 238, 239, 205, 238, 224, 229, 228, 243}),
                        error
                    );
                }
                sdk.getEventTracker().logErrorMessage(
                    tag,
                    decrypt_string.decrypt(new int[]{17183, 118, 113, 108, 107, 126, 113, 107, 118, 126, 107, 122, 80, 116, 87, 107, 107, 111, 83, 112, 126, 123, 122, 109}),
                    error
                );
            }
        }
        // Reached both when the alternate fetcher is not wanted and after its constructor failed.
        return new HttpStreamFetcher(sdk);
    }

    /**
     * Returns the File for a name inside the cache directory, or null for an invalid name or when
     * directory creation throws; with ensureDirectory false it only builds the path and touches
     * nothing on disk.
     */
    private File resolveCacheFile(String fileName, boolean ensureDirectory, Context context) {
        String tag = decrypt_string.decrypt(new int[]{34956, 202, 229, 224, 233, 193, 237, 226, 237, 235, 233, 254});
        if (!StringUtils.isValidString(fileName)) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{40635, 245, 212, 207, 211, 210, 213, 220, 155, 207, 212, 155, 215, 212, 212, 208, 155, 206, 203, 151, 155, 200, 208, 210, 203, 203, 210, 213, 220, 149, 149, 149}));
            }
            return null;
        }

        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(
                tag,
                new StringBuilder(decrypt_string.decrypt(new int[]{48433, 125, 94, 94, 90, 88, 95, 86, 17, 68, 65, 17, 82, 80, 82, 89, 84, 85, 17, 67, 84, 66, 94, 68, 67, 82, 84, 11, 17})).append(fileName).toString()
            );
        }
        // When the name contains a fixed marker substring, two fixed strings in it are each
        // replaced by a third, so the rewritten name, not the one passed in, is joined to the
        // directory.
        if (fileName.contains(decrypt_string.decrypt(new int[]{49482, 35, 41, 37, 36}))) {
            fileName = fileName.replace(decrypt_string.decrypt(new int[]{45211, 180}), decrypt_string.decrypt(new int[]{29203, 76}))
                .replace(decrypt_string.decrypt(new int[]{63986, 220}), decrypt_string.decrypt(new int[]{29203, 76}));
        }

        File cacheDir = getCacheDirectory(context);
        File cacheFile = new File(cacheDir, fileName);
        if (ensureDirectory) {
            try {
                // mkdirs returns false both when the directory already exists and when creation
                // fails, and that result is ignored; only a thrown error, such as a
                // SecurityException, makes this method return null.
                cacheDir.mkdirs();
            } catch (Throwable error) {
                if (Logger2.isDebugEnabled()) {
                    logger.logErrorWithThrowable(
                        tag,
                        new StringBuilder(decrypt_string.decrypt(new int[]{62695, 178, 137, 134, 133, 139, 130, 199, 147, 136, 199, 138, 134, 140, 130, 199, 132, 134, 132, 143, 130, 199, 131, 142, 149, 130, 132, 147, 136, 149, 158, 199, 134, 147, 199})).append(cacheDir).toString(),
                        error
                    );
                }
                sdk.getEventTracker().logErrorMessage(
                    tag,
                    decrypt_string.decrypt(new int[]{59416, 123, 106, 125, 121, 108, 125, 91, 121, 123, 112, 125, 92, 113, 106}),
                    error
                );
                return null;
            }
        }
        return cacheFile;
    }

    /**
     * The path entry is always present, requestId and duration only when the CollectionUtils
     * helpers accept them, and extraStats is applied last, so its keys override any of these.
     * loadOnce passes its fileName argument in the requestId slot.
     */
    private Map buildFileStats(File cacheFile, String requestId, long downloadDurationMs, Map extraStats) {
        Map<String, String> stats = CollectionUtils.hashMap(
            decrypt_string.decrypt(new int[]{35766, 198, 215, 194, 222}),
            cacheFile.getAbsolutePath()
        );
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{12287, 138, 141, 147}), requestId, stats);
        CollectionUtils.putObjectToStringIfValid(decrypt_string.decrypt(new int[]{47400, 76, 93, 90, 73, 92, 65, 71, 70, 119, 69, 91}), downloadDurationMs, stats);
        stats.putAll(extraStats);
        return stats;
    }

    /**
     * The setting is unboxed as Integer and widened to long; -1 disables the limit. Otherwise the
     * truncated megabyte count must be strictly greater: with a limit of 100, 100.9 MB truncates
     * to 100 and nothing happens, while 101.2 MB gives 101 and the directory is emptied.
     */
    private void enforceCacheLimit(long usedBytes, Context context) {
        long maxSizeMb = (Integer) sdk.getSetting(SettingKeys.MAX_CACHE_SIZE_MB);
        String tag = decrypt_string.decrypt(new int[]{13888, 6, 41, 44, 37, 13, 33, 46, 33, 39, 37, 50});
        if (maxSizeMb == -1) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(
                    tag,
                    decrypt_string.decrypt(new int[]{4371, 80, 114, 112, 123, 118, 51, 123, 114, 96, 51, 125, 124, 51, 126, 114, 107, 122, 126, 102, 126, 51, 96, 122, 105, 118, 51, 96, 118, 103, 40, 51, 96, 120, 122, 99, 99, 122, 125, 116, 51, 119, 97, 124, 99, 61, 61, 61})
                );
            }
            return;
        }

        if (toMegabytes(usedBytes) > maxSizeMb) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(
                    tag,
                    decrypt_string.decrypt(new int[]{27520, 195, 225, 227, 232, 229, 160, 232, 225, 243, 160, 229, 248, 227, 229, 229, 228, 229, 228, 160, 237, 225, 248, 233, 237, 245, 237, 160, 243, 233, 250, 229, 187, 160, 228, 242, 239, 240, 240, 233, 238, 231, 174, 174, 174})
                );
            }
            // Deletes every file the directory lists, including any marker file made by
            // ensureMarkerFile, not just enough to fall under the limit; deleteCacheFile waits on
            // any path a caller holds, so this can block behind an active read or write.
            List<File> files = listCacheFiles(context);
            for (File file : files) {
                deleteCacheFile(file);
            }
            return;
        }

        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(
                tag,
                decrypt_string.decrypt(new int[]{15058, 145, 179, 177, 186, 183, 242, 187, 161, 242, 162, 160, 183, 161, 183, 188, 166, 242, 176, 167, 166, 242, 167, 188, 182, 183, 160, 242, 161, 187, 168, 183, 242, 190, 187, 191, 187, 166, 233, 242, 188, 189, 166, 242, 182, 160, 189, 162, 162, 187, 188, 181, 252, 252, 252})
            );
        }
    }

    /**
     * Reports LOAD_SUCCEEDED or LOAD_FAILED with the attempt count, the given id and the elapsed
     * time; elapsedRealtime is monotonic, so wall-clock changes don't skew it: started at 5000 and
     * now 6250 gives "1250". loadWithRetries passes its fileName in the requestId slot.
     */
    private void trackLoadEvent(boolean success, String requestId, int retryCount, long startedAtMs, Map extraStats) {
        EventType eventType = success ? EventType.LOAD_SUCCEEDED : EventType.LOAD_FAILED;
        long nowMs = SystemClock.elapsedRealtime();
        Map<String, String> payload = new HashMap(3);
        payload.put(
            decrypt_string.decrypt(new int[]{63740, 157, 136, 136, 153, 145, 140, 136, 163, 146, 137, 145, 158, 153, 142}),
            Integer.toString(retryCount)
        );
        payload.put(decrypt_string.decrypt(new int[]{22983, 178, 181, 171}), requestId);
        payload.put(
            decrypt_string.decrypt(new int[]{65178, 254, 239, 232, 251, 238, 243, 245, 244, 197, 247, 233}),
            String.valueOf(nowMs - startedAtMs)
        );
        // Applied after the three fixed entries, so a key in extraStats with the same name
        // replaces them.
        payload.putAll(extraStats);
        sdk.getAdDisplayService().trackEvent(eventType, payload);
    }

    /**
     * Emits LOAD_STARTED, then calls loadOnce back to back with no delay until one succeeds. With
     * maxAttempts 3 and success on the second try, the reported count is 2; when all fail, the
     * count is maxAttempts. A maxAttempts of zero or less runs no attempt and reports failure with
     * that count. The timer covers all attempts together.
     */
    private boolean loadWithRetries(File cacheFile, String fileName, List fileUrls, boolean validateUrl, int maxAttempts, String requestId, Map extraStats) {
        Map<String, String> initialPayload = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{44110, 59, 60, 34}), fileName);
        initialPayload.putAll(extraStats);
        sdk.getAdDisplayService().trackEvent(EventType.LOAD_STARTED, initialPayload);

        long startedAtMs = SystemClock.elapsedRealtime();
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            if (loadOnce(cacheFile, fileName, fileUrls, validateUrl, requestId, extraStats)) {
                trackLoadEvent(true, fileName, attempt, startedAtMs, extraStats);
                return true;
            }
        }

        trackLoadEvent(false, fileName, maxAttempts, startedAtMs, extraStats);
        return false;
    }

    /**
     * One attempt: a file already on disk counts as success with no network use; otherwise the
     * stream from openStream is written to cacheFile. Returns true on a hit or a complete write.
     */
    private boolean loadOnce(File cacheFile, String fileName, List fileUrls, boolean validateUrl, String requestId, Map extraStats) {
        boolean trackLocks = (Boolean) sdk.getSetting(SettingKeys.LOCK_DURING_LOAD);
        if (trackLocks) {
            // With LOCK_DURING_LOAD the path is held across the existence check, the fetch and the
            // write, so a concurrent delete or a second load of the same path waits for this
            // attempt.
            markInProgress(cacheFile);
        }

        String tag = decrypt_string.decrypt(new int[]{59872, 166, 137, 140, 133, 173, 129, 142, 129, 135, 133, 146});
        // The hit is reported as CACHE_HIT and the claim released before returning.
        if (isExistingFile(cacheFile)) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{3802, 156, 179, 182, 191, 250, 191, 162, 179, 169, 174, 169, 250, 188, 181, 168, 250}) + fileName);
            }
            Map cacheHitStats = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{40010, 63, 56, 38}), fileName);
            cacheHitStats.putAll(extraStats);
            sdk.getAdDisplayService().trackEvent(EventType.CACHE_HIT, cacheHitStats);
            if (trackLocks) {
                releaseInProgress(cacheFile);
            }
            return true;
        }

        long startedAtMs = SystemClock.elapsedRealtime();
        boolean written;
        try {
            // openStream returns null for a disallowed URL or a failed fetch; try-with-resources
            // skips closing a null resource, and unless the skip-existing branch applies,
            // writeStreamToFile fails when it reads the null stream and returns false.
            try (InputStream inputStream = openStream(fileName, fileUrls, validateUrl, extraStats)) {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{36219, 56, 26, 24, 19, 18, 21, 28, 91}) + cacheFile.getAbsolutePath() + decrypt_string.decrypt(new int[]{11628, 66, 66, 66}));
                }

                // trackLocks goes in as preserveInProgressState: when this attempt already holds
                // the path, writeStreamToFile must not mark it again, because markInProgress is
                // not reentrant per path and a second mark by the same thread would wait forever.
                // When trackLocks is false, writeStreamToFile claims the path itself.
                written = writeStreamToFile(inputStream, cacheFile, false, trackLocks);
                long durationMs = SystemClock.elapsedRealtime() - startedAtMs;
                if (written) {
                    if (Logger2.isDebugEnabled()) {
                        logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{14859, 72, 106, 104, 99, 98, 101, 108, 43, 104, 100, 102, 123, 103, 110, 127, 110, 111, 43, 109, 100, 121, 43}) + cacheFile);
                    }

                    double durationSeconds = AlertDialogHelper.durationSeconds(durationMs);
                    double fileSizeMb = AlertDialogHelper.sizeMegabytes(cacheFile.length());
                    // The size from sizeMegabytes divided by the seconds from durationSeconds,
                    // truncated toward zero: 4.0 over 2.0 gives 2. If durationSeconds gives 0, the
                    // double division yields infinity (or NaN for a zero size), which the cast
                    // turns into Long.MAX_VALUE (or 0).
                    long bytesPerSecond = (long) (fileSizeMb / durationSeconds);
                    Map successStats = buildFileStats(cacheFile, fileName, durationMs, extraStats);
                    CollectionUtils.putObjectToStringIfValid(decrypt_string.decrypt(new int[]{63731, 157, 150, 135, 132, 156, 129, 152, 172, 135, 155, 129, 156, 134, 148, 155, 131, 134, 135, 172, 152, 145, 131, 128}), bytesPerSecond, successStats);
                    CollectionUtils.putObjectToStringIfValid(decrypt_string.decrypt(new int[]{14516, 208, 209, 192, 213, 221, 216, 199}), fileSizeMb, successStats);
                    sdk.getAdDisplayService().trackEvent(EventType.DOWNLOAD_SUCCEEDED, successStats);
                    // The cache service gets the same truncated rate as the event.
                    sdk.getCacheService().recordLoad(bytesPerSecond, fileName, requestId);
                } else {
                    if (Logger2.isDebugEnabled()) {
                        logger.logError(tag, decrypt_string.decrypt(new int[]{8178, 167, 156, 147, 144, 158, 151, 210, 134, 157, 210, 145, 147, 145, 154, 151, 210}) + cacheFile.getAbsolutePath());
                    }
                    Map failureStats = buildFileStats(cacheFile, fileName, durationMs, extraStats);
                    sdk.getAdDisplayService().trackEvent(EventType.DOWNLOAD_FAILED, failureStats);
                }
            }
        } catch (Throwable error) {
            try {
                logger.logSuppressed(tag, error);
                sdk.getEventTracker().logErrorMessage(tag, decrypt_string.decrypt(new int[]{3544, 180, 183, 185, 188, 153, 182, 188, 155, 185, 187, 176, 189, 138, 189, 171, 183, 173, 170, 187, 189}), error);
            } finally {
                if (trackLocks) {
                    releaseInProgress(cacheFile);
                }
            }
            return false;
        }

        // Every exit of this method (hit, error and normal) releases exactly once when trackLocks
        // is set.
        if (trackLocks) {
            releaseInProgress(cacheFile);
        }
        return written;
    }

    /**
     * Copies content into targetFile and returns true on a full write, or when an existing file is
     * kept under SKIP_EXISTING_FILES. preserveInProgressState true means the caller already holds
     * the path; false means this call claims and releases it.
     */
    private boolean writeStreamToFile(InputStream content, File targetFile, boolean overwrite, boolean preserveInProgressState) {
        String deleteReason = decrypt_string.decrypt(new int[]{53294, 92, 75, 67, 65, 88, 75, 104, 71, 66, 75, 111, 72, 90, 75, 92, 109, 79, 77, 70, 75, 104, 79, 71, 66});
        String tag = decrypt_string.decrypt(new int[]{21562, 124, 83, 86, 95, 119, 91, 84, 91, 93, 95, 72});
        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{4288, 151, 178, 169, 180, 169, 174, 167, 224, 178, 165, 179, 175, 181, 178, 163, 165, 224, 180, 175, 224, 166, 169, 172, 165, 179, 185, 179, 180, 165, 173, 250, 224})).append(targetFile.getName()).toString());
        }

        boolean atomicWrites = cacheEnabled;
        String writeFailureEvent = decrypt_string.decrypt(new int[]{63112, 255, 250, 225, 252, 237, 218, 237, 251, 231, 253, 250, 235, 237, 219, 252, 250, 237, 233, 229});
        String writeFailureMessage = decrypt_string.decrypt(new int[]{49201, 119, 80, 88, 93, 84, 85, 17, 69, 94, 17, 70, 67, 88, 69, 84, 17, 95, 84, 73, 69, 17, 83, 68, 87, 87, 84, 67, 17, 69, 94, 17, 87, 88, 93, 84});
        String errorEvent = decrypt_string.decrypt(new int[]{61586, 229, 224, 251, 230, 247, 192, 247, 225, 253, 231, 224, 241, 247});
        String errorMessage = decrypt_string.decrypt(new int[]{55682, 215, 236, 233, 236, 237, 245, 236, 162, 228, 227, 235, 238, 247, 240, 231, 162, 246, 237, 162, 245, 240, 235, 246, 231, 162, 228, 235, 238, 231, 172});
        String skipMessageSuffix = decrypt_string.decrypt(new int[]{23004, 252, 241, 252, 189, 190, 179, 174, 168, 181, 178, 187, 252, 171, 174, 181, 168, 185, 242});
        String skipMessagePrefix = decrypt_string.decrypt(new int[]{52808, 7, 62, 45, 58, 63, 58, 33, 60, 45, 104, 38, 39, 60, 104, 41, 36, 36, 39, 63, 45, 44, 104, 46, 39, 58, 104, 36, 39, 43, 41, 36, 104, 58, 45, 59, 39, 61, 58, 43, 45, 114, 104});
        String skipEvent = decrypt_string.decrypt(new int[]{35080, 107, 105, 107, 96, 109, 90, 109, 123, 103, 125, 122, 107, 109, 71, 126, 109, 122, 127, 122, 97, 124, 109, 73, 124, 124, 109, 101, 120, 124, 109, 108});
        String pathKey = decrypt_string.decrypt(new int[]{21186, 178, 163, 182, 170});
        String closeFailureMessage = decrypt_string.decrypt(new int[]{14278, 147, 168, 167, 164, 170, 163, 230, 178, 169, 230, 165, 170, 169, 181, 163, 230, 180, 163, 181, 169, 179, 180, 165, 163, 149, 178, 180, 163, 167, 171, 232});
        String closeFailureEvent = decrypt_string.decrypt(new int[]{36125, 126, 113, 114, 110, 120, 79, 120, 110, 114, 104, 111, 126, 120, 78, 105, 111, 120, 124, 112});

        // AtomicFile.startWrite writes to a separate new file; finishWrite syncs and renames it
        // over the target and failWrite deletes it, so a failed write leaves any previous target
        // intact.
        if (atomicWrites) {
            FileOutputStream outputStream = null;
            boolean writeFailed = false;
            AtomicFile atomicWriter = null;
            boolean claimed = false;
            try {
                // claimed records whether this call took the path, so the finally block releases
                // only its own claim.
                if (!preserveInProgressState) {
                    markInProgress(targetFile);
                    claimed = true;
                }

                // The existing file is kept only when the setting is on and overwrite is false;
                // this counts as success but still sends an INTERNAL_ERROR event with the path. It
                // returns before AtomicFile exists, so the finally block neither commits nor
                // discards, yet still releases the claim and may close content.
                if ((Boolean) sdk.getSetting(SettingKeys.SKIP_EXISTING_FILES) && !overwrite && targetFile.exists()) {
                    if (Logger2.isDebugEnabled()) {
                        logger.logDebugMessage(
                            tag,
                            new StringBuilder(skipMessagePrefix).append(targetFile.getName()).append(skipMessageSuffix).toString()
                        );
                    }
                    HashMap<String, String> details = CollectionUtils.hashMap(pathKey, targetFile.getAbsolutePath());
                    sdk.getEventTracker().trackEvent(EventType.INTERNAL_ERROR, skipEvent, details);
                    return true;
                }

                atomicWriter = new AtomicFile(targetFile);
                outputStream = atomicWriter.startWrite();
                byte[] buffer = new byte[8192];
                int bytesRead;
                // read returns -1 only at end of stream, so zero-byte reads keep looping; a failed
                // write stops the loop and flags the write for discarding, while a failed read
                // escapes to the outer catch.
                while ((bytesRead = content.read(buffer, 0, buffer.length)) >= 0) {
                    try {
                        outputStream.write(buffer, 0, bytesRead);
                    } catch (Throwable error) {
                        if (Logger2.isDebugEnabled()) {
                            logger.logErrorWithThrowable(tag, writeFailureMessage, error);
                        }
                        writeFailed = true;
                        sdk.getEventTracker().logErrorMessage(tag, writeFailureEvent, error);
                        break;
                    }
                }
                // The finally block runs before this value reaches the caller, committing the new
                // file when writeFailed is false.
                return !writeFailed;
            } catch (Throwable error) {
                if (Logger2.isDebugEnabled()) {
                    logger.logErrorWithThrowable(tag, errorMessage, error);
                }
                writeFailed = true;
                sdk.getEventTracker().logErrorMessage(tag, errorEvent, error);
                return false;
            } finally {
                // atomicWriter stays null when the skip branch returned or an error came before it
                // was built, so there is then nothing to commit or discard.
                if (atomicWriter != null) {
                    if (writeFailed) {
                        atomicWriter.failWrite(outputStream);
                    } else {
                        atomicWriter.finishWrite(outputStream);
                    }
                }
                if (claimed) {
                    releaseInProgress(targetFile);
                }
                // content is closed only when CLOSE_INPUT_STREAM is true; otherwise it stays open
                // for the caller, and loadOnce's try-with-resources closes it either way.
                if ((Boolean) sdk.getSetting(SettingKeys.CLOSE_INPUT_STREAM)) {
                    try {
                        content.close();
                    } catch (Throwable error) {
                        if (Logger2.isDebugEnabled()) {
                            logger.logErrorWithThrowable(tag, closeFailureMessage, error);
                        }
                        sdk.getEventTracker().logErrorMessage(tag, closeFailureEvent, error);
                    }
                }
            }
        }

        // The plain path claims the path before the skip check and outside the try, so each return
        // below must release it when preserveInProgressState is false.
        if (!preserveInProgressState) {
            markInProgress(targetFile);
        }

        // Same skip rule as the atomic path, but the claim is released by hand because the try
        // block with its finally is never entered.
        if ((Boolean) sdk.getSetting(SettingKeys.SKIP_EXISTING_FILES) && !overwrite && targetFile.exists()) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(
                    tag,
                    new StringBuilder(skipMessagePrefix).append(targetFile.getName()).append(skipMessageSuffix).toString()
                );
            }
            HashMap<String, String> details = CollectionUtils.hashMap(pathKey, targetFile.getAbsolutePath());
            sdk.getEventTracker().trackEvent(EventType.INTERNAL_ERROR, skipEvent, details);
            if (!preserveInProgressState) {
                releaseInProgress(targetFile);
            }
            return true;
        }

        boolean writeFailed = false;
        try {
            // The output stream truncates an existing target on open, so a failure midway leaves a
            // partial file, which the finally block deletes.
            try (FileOutputStream outputStream = AppLovinFilesBridge.fileOutputStreamCtor(targetFile)) {
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = content.read(buffer, 0, buffer.length)) >= 0) {
                    try {
                        outputStream.write(buffer, 0, bytesRead);
                    } catch (Throwable error) {
                        if (Logger2.isDebugEnabled()) {
                            logger.logErrorWithThrowable(tag, writeFailureMessage, error);
                        }
                        writeFailed = true;
                        sdk.getEventTracker().logErrorMessage(tag, writeFailureEvent, error);
                        break;
                    }
                }
            }
            // try-with-resources has already closed the output here; writeFailed is set only when
            // a write call failed.
            return !writeFailed;
        } catch (Throwable error) {
            if (Logger2.isDebugEnabled()) {
                logger.logErrorWithThrowable(tag, errorMessage, error);
            }
            // Covers failures to open the file, to read content and to close the output.
            logger.logSuppressed(tag, error);
            writeFailed = true;
            sdk.getEventTracker().logErrorMessage(tag, errorEvent, error);
            return false;
        } finally {
            // Deletion happens before the release, so no other caller can claim the path while the
            // partial file still exists; deleteReason names the event when the delete fails.
            if (writeFailed) {
                deleteFileOrReport(targetFile, deleteReason);
            }
            if (!preserveInProgressState) {
                releaseInProgress(targetFile);
            }
            if ((Boolean) sdk.getSetting(SettingKeys.CLOSE_INPUT_STREAM)) {
                try {
                    content.close();
                } catch (Throwable error) {
                    if (Logger2.isDebugEnabled()) {
                        logger.logErrorWithThrowable(tag, closeFailureMessage, error);
                    }
                    sdk.getEventTracker().logErrorMessage(tag, closeFailureEvent, error);
                }
            }
        }
    }

    /**
     * The setting is unboxed from Long; any negative value maps to -1, meaning no expiry. Zero is
     * kept, so every file whose age in whole seconds is at least one counts as expired.
     */
    private long getMaxFileAge() {
        long maxFileAgeSeconds = (Long) sdk.getSetting(SettingKeys.MAX_FILE_AGE_SECONDS);
        if (maxFileAgeSeconds >= 0) {
            return maxFileAgeSeconds;
        }
        return -1L;
    }

    /**
     * Builds a diagnostic line of existence flags for delete-failure events: isEmpty is true only
     * for a directory listing zero children, and parentCanWrite is false whenever the parent is
     * missing. Any error while probing returns a fixed text followed by the error.
     */
    private String describeFile(File file) {
        try {
            boolean exists = file.exists();
            boolean isDirectory = file.isDirectory();
            String[] children = file.list();
            boolean isEmpty = isDirectory && children != null && children.length == 0;
            File parentFile = file.getParentFile();
            boolean parentExists = parentFile != null && parentFile.exists();
            boolean parentCanWrite = parentExists && parentFile.canWrite();

            return new StringBuilder(decrypt_string.decrypt(new int[]{17363, 181, 186, 191, 182, 150, 171, 186, 160, 167, 160, 233, 243}))
                .append(exists)
                .append(decrypt_string.decrypt(new int[]{54110, 84, 55, 45, 26, 55, 44, 59, 61, 42, 49, 44, 39, 100, 126}))
                .append(isDirectory)
                .append(decrypt_string.decrypt(new int[]{21026, 40, 75, 81, 103, 79, 82, 86, 91, 102, 75, 80, 71, 65, 86, 77, 80, 91, 24, 2}))
                .append(isEmpty)
                .append(decrypt_string.decrypt(new int[]{60355, 201, 179, 162, 177, 166, 173, 183, 135, 170, 177, 166, 160, 183, 172, 177, 186, 134, 187, 170, 176, 183, 176, 249, 227}))
                .append(parentExists)
                .append(decrypt_string.decrypt(new int[]{5400, 18, 113, 107, 72, 121, 106, 125, 118, 108, 92, 113, 106, 125, 123, 108, 119, 106, 97, 79, 106, 113, 108, 121, 122, 116, 125, 34, 56}))
                .append(parentCanWrite)
                .toString();
        } catch (Throwable error) {
            return decrypt_string.decrypt(new int[]{18186, 79, 120, 120, 101, 120, 42, 120, 111, 126, 120, 99, 111, 124, 99, 100, 109, 42, 108, 99, 102, 111, 42, 110, 111, 102, 111, 126, 99, 101, 100, 42, 108, 107, 99, 102, 127, 120, 111, 42, 120, 111, 107, 121, 101, 100, 48, 42}) + error;
        }
    }

    /**
     * Returns a fixed-size list from Arrays.asList, or an empty list when the directory is
     * missing, not a directory, or cannot be listed; subdirectories are listed along with files.
     */
    private List listCacheFiles(Context context) {
        File cacheDir = getCacheDirectory(context);
        if (cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                return Arrays.asList(files);
            }
        }
        return Collections.emptyList();
    }

    /**
     * The answer is a snapshot: another thread may claim or release the path as soon as lock is
     * released.
     */
    private boolean isInProgress(File cacheFile) {
        String filePath = cacheFile.getAbsolutePath();
        synchronized (lock) {
            return inProgressPaths.contains(filePath);
        }
    }

    /**
     * A fixed subdirectory of the app's private files directory; it is built here but not created.
     */
    private File getCacheDirectory(Context context) {
        return new File(context.getFilesDir(), decrypt_string.decrypt(new int[]{13809, 144, 157}));
    }

    // Blocks until no other caller holds the path, then claims it.
    private void markInProgress(File cacheFile) {
        String filePath = cacheFile.getAbsolutePath();
        // Paths are keyed by absolute path. wait releases lock while blocked; releaseInProgress
        // calls notifyAll, and each woken waiter retries add, so only one of several waiters on
        // the same path wins. Not reentrant: a thread that already holds a path waits on itself
        // forever. An interrupt throws a RuntimeException and leaves the path unclaimed.
        synchronized (lock) {
            boolean added = inProgressPaths.add(filePath);
            while (!added) {
                try {
                    lock.wait();
                    added = inProgressPaths.add(filePath);
                } catch (InterruptedException e) {
                    if (Logger2.isDebugEnabled()) {
                        logger.logErrorWithThrowable(
                            decrypt_string.decrypt(new int[]{43184, 246, 217, 220, 213, 253, 209, 222, 209, 215, 213, 194}),
                            new StringBuilder().append(decrypt_string.decrypt(new int[]{23720, 228, 199, 203, 195, 136, 143})).append(filePath)
                                .append(decrypt_string.decrypt(new int[]{9029, 98, 101, 44, 43, 49, 32, 55, 55, 48, 53, 49, 32, 33}))
                                .toString(), e);
                    }
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Returns false at once for null or for a path that is already held, instead of waiting. The
     * check and the mark run under one hold of lock, and Java monitors are reentrant, so the
     * nested synchronized in markInProgress takes the path at once and never waits.
     */
    private boolean tryMarkInProgress(File cacheFile) {
        if (cacheFile == null) return false;
        String filePath = cacheFile.getAbsolutePath();
        synchronized (lock) {
            if (inProgressPaths.contains(filePath)) {
                return false;
            }
            markInProgress(cacheFile);
            return true;
        }
    }

    /**
     * Waits for the path, deletes the file and returns true only when File.delete succeeds; a
     * failed delete sends an INTERNAL_ERROR event with the path and describeFile output. claimed
     * guards the release in case markInProgress throws.
     */
    private boolean deleteCacheFile(File cacheFile) {
        String trackEventType = decrypt_string.decrypt(new int[]{35419, 41, 62, 54, 52, 45, 62, 29, 50, 55, 62});
        String tag = decrypt_string.decrypt(new int[]{26356, 178, 157, 152, 145, 185, 149, 154, 149, 147, 145, 134});
        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag,
                decrypt_string.decrypt(new int[]{62112, 242, 197, 205, 207, 214, 201, 206, 199, 128, 198, 201, 204, 197, 128})
                    + cacheFile.getName()
                    + decrypt_string.decrypt(new int[]{38267, 91, 29, 9, 20, 22, 91, 29, 18, 23, 30, 8, 2, 8, 15, 30, 22, 85, 85, 85}));
        }

        boolean claimed = false;
        try {
            markInProgress(cacheFile);
            claimed = true;
            // File.delete also returns false for a file that no longer exists, so a missing file
            // is reported and gives false.
            if (cacheFile.delete()) {
                return true;
            }

            HashMap<String, String> eventMap = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{6848, 176, 161, 180, 168}), cacheFile.getAbsolutePath());
            eventMap.put(decrypt_string.decrypt(new int[]{23862, 82, 83, 66, 87, 95, 90, 69}), describeFile(cacheFile));
            sdk.getEventTracker().trackEvent(EventType.INTERNAL_ERROR, trackEventType, eventMap);
            return false;
        } catch (Throwable error) {
            if (Logger2.isDebugEnabled()) {
                logger.logErrorWithThrowable(tag,
                    decrypt_string.decrypt(new int[]{51330, 196, 227, 235, 238, 231, 230, 162, 246, 237, 162, 240, 231, 239, 237, 244, 231, 162, 228, 235, 238, 231, 162})
                        + cacheFile.getName()
                        + decrypt_string.decrypt(new int[]{39949, 45, 107, 127, 98, 96, 45, 107, 100, 97, 104, 126, 116, 126, 121, 104, 96, 44}),
                    error);
            }
            sdk.getEventTracker().logErrorMessage(tag, trackEventType, error);
            return false;
        } finally {
            if (claimed) {
                releaseInProgress(cacheFile);
            }
        }
    }

    /**
     * Releasing a path nobody holds sends an INTERNAL_ERROR event but still notifies. notifyAll is
     * used because waiters on different paths share one monitor: a single notify could wake only a
     * waiter whose path is still held and leave the right one asleep.
     */
    private void releaseInProgress(File cacheFile) {
        String normalizedPath = cacheFile.getAbsolutePath();
        synchronized (lock) {
            if (!inProgressPaths.remove(normalizedPath)) {
                HashMap<String, String> eventMap = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{60129, 145, 128, 149, 137}), normalizedPath);
                sdk.getEventTracker().trackEvent(EventType.INTERNAL_ERROR,
                    decrypt_string.decrypt(new int[]{46907, 78, 85, 87, 84, 88, 80, 125, 82, 87, 94}),
                    eventMap);
            }
            lock.notifyAll();
        }
    }

    /**
     * Gives 1 unless the ad retries all URLs or lists this URL: with retry-all off, retry list
     * [u1] and 3 attempts, u1 gives 3 and u2 gives 1. Unlike getCacheType, the ad's count is
     * returned as is and a null ad is not handled.
     */
    public int getCacheAttempts(String url, Ad ad) {
        List retryUrls = ad.getRetryUrls();
        return !ad.shouldRetryAllUrls() && !retryUrls.contains(url) ? 1 : ad.getCacheRetryAttempts();
    }

    public File getCacheFile(String fileName, Context context) {
        return resolveCacheFile(fileName, true, context);
    }

    /**
     * Returns an open stream or null. When validateUrl is set, URLs rejected by
     * AlertDialogHelper.isAllowedUrl return null with no event; otherwise DOWNLOAD_STARTED is sent
     * and the fetch runs, with any thrown error reported and turned into null.
     */
    public InputStream openStream(String url, List allowedUrls, boolean validateUrl, Map extraStats) {
        String tag = decrypt_string.decrypt(new int[]{64423, 225, 206, 203, 194, 234, 198, 201, 198, 192, 194, 213});
        if (validateUrl && !AlertDialogHelper.isAllowedUrl(url, allowedUrls)) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{8562, 54, 29, 31, 19, 27, 28, 82, 27, 1, 82, 28, 29, 6, 82, 5, 26, 27, 6, 23, 30, 27, 1, 6, 23, 22, 94, 82, 1, 25, 27, 2, 2, 27, 28, 21, 82, 2, 0, 23, 17, 19, 17, 26, 23, 82, 20, 29, 0, 82, 7, 0, 30, 72, 82})).append(url).toString());
            }
            return null;
        }

        // The allow-list check ran on the original URL, while the event and the fetch use this
        // converted string.
        String httpsUrl = StringUtils.toHttpsString(url);
        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{12029, 177, 146, 156, 153, 148, 147, 154, 221}))
                .append(httpsUrl).append(decrypt_string.decrypt(new int[]{55008, 206, 206, 206})).toString());
        }
        String urlKey = decrypt_string.decrypt(new int[]{43012, 113, 118, 104});
        HashMap<String, String> payload = CollectionUtils.hashMap(urlKey, httpsUrl);
        // A key in extraStats with the same name as the URL key replaces the URL in this payload.
        payload.putAll(extraStats);
        sdk.getAdDisplayService().trackEvent(EventType.DOWNLOAD_STARTED, payload);
        try {
            return fileLoader.openStream(httpsUrl, extraStats);
        } catch (Throwable error) {
            if (Logger2.isDebugEnabled()) {
                logger.logErrorWithThrowable(tag, new StringBuilder(decrypt_string.decrypt(new int[]{16524, 201, 254, 254, 227, 254, 172, 224, 227, 237, 232, 229, 226, 235, 172})).append(httpsUrl).toString(), error);
            }
            HashMap<String, String> errorDetails = CollectionUtils.hashMap(urlKey, httpsUrl);
            sdk.getEventTracker().logErrorWithDetails(tag,
                decrypt_string.decrypt(new int[]{14475, 231, 228, 234, 239, 217, 238, 248, 228, 254, 249, 232, 238}),
                error, errorDetails);
            return null;
        }
    }

    /** How many attempts caching a URL of this ad gets: its retry count for URLs it retries, else one. */
    public int getCacheType(String url, com.branolia.impl.sdk.ad.Ad ad) {
        // A null ad gives 1, and the ad's count is clamped to at least 1, so a count of 0 or less
        // also gives 1, unlike getCacheAttempts.
        if (ad == null) return 1;
        return ad.shouldRetryAllUrls() || ad.getRetryUrls().contains(url) ? Math.max(1, ad.getCacheRetryAttempts()) : 1;
    }

    public String cacheResource(Context context, String url, String fileNameHint, List allowedUrls, boolean validateUrl, int maxAttempts, String requestId, Map extraStats) {
        return cacheResource(context, url, fileNameHint, allowedUrls, validateUrl, false, maxAttempts, requestId, extraStats);
    }

    /**
     * Returns the cached file name, or a file URI string when returnFileUri is set, or null when
     * url is invalid or every attempt fails. The url goes into loadWithRetries' fileName slot, and
     * loadOnce uses it both as the URL to fetch and as the name in event payloads.
     */
    public String cacheResource(Context context, String url, String fileNameHint, List allowedUrls, boolean validateUrl, boolean returnFileUri, int maxAttempts, String requestId, Map extraStats) {
        String tag = decrypt_string.decrypt(new int[]{50857, 239, 192, 197, 204, 228, 200, 199, 200, 206, 204, 219});
        if (!StringUtils.isValidString(url)) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{20750, 64, 97, 122, 102, 103, 96, 105, 46, 122, 97, 46, 109, 111, 109, 102, 107, 34, 46, 125, 101, 103, 126, 126, 103, 96, 105, 32, 32, 32}));
            }
            sdk.getEventTracker().trackEvent(EventType.INTERNAL_ERROR,
                decrypt_string.decrypt(new int[]{924, 255, 253, 255, 244, 249, 206, 249, 239, 243, 233, 238, 255, 249}));
            return null;
        }

        // getCacheFile also creates the cache directory before any load starts.
        String fileName = AlertDialogHelper.buildCacheFileName(Uri.parse(url), fileNameHint, sdk);
        File cacheFile = getCacheFile(fileName, context);
        if (loadWithRetries(cacheFile, url, allowedUrls, validateUrl, maxAttempts, requestId, extraStats)) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{50116, 135, 165, 167, 172, 173, 170, 163, 228, 183, 177, 167, 167, 161, 161, 160, 161, 160, 228, 162, 171, 182, 228, 162, 173, 168, 161, 228})).append(fileName).toString());
            }
            // Uri.fromFile gives a file-scheme URI of the absolute path; the bare name is relative
            // to the cache directory, the form hasCachedFile and getCacheFile accept.
            return returnFileUri ? Uri.fromFile(cacheFile).toString() : fileName;
        }
        return null;
    }

    /**
     * Reads to end of stream in 8 KiB chunks and decodes with a fixed charset name; an empty
     * stream gives an empty string. The input is never closed here. Any error, including an
     * unknown charset, is reported and turns into null.
     */
    public String readStreamToString(InputStream inputStream) {
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            while (true) {
                int bytesRead = inputStream.read(buffer, 0, 8192);
                if (bytesRead < 0) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            return outputStream.toString(decrypt_string.decrypt(new int[]{53554, 103, 102, 116, 31, 10}));
        } catch (Throwable error) {
            String tag = decrypt_string.decrypt(new int[]{927, 217, 246, 243, 250, 210, 254, 241, 254, 248, 250, 237});
            logger.logSuppressed(tag, error);
            sdk.getEventTracker().logErrorMessage(tag,
                decrypt_string.decrypt(new int[]{41905, 195, 212, 208, 213, 248, 223, 193, 196, 197, 226, 197, 195, 212, 208, 220, 240, 194, 226, 197, 195, 216, 223, 214}), error);
            return null;
        }
    }

    /**
     * Deletes without taking the path lock, so writeStreamToFile and readFileToString, which
     * already hold the path, call this rather than deleteCacheFile, which would wait on their own
     * claim forever. reason serves as both the log text and the event name when the delete fails.
     */
    public void deleteFileOrReport(File file, String reason) {
        String tag = decrypt_string.decrypt(new int[]{22484, 146, 189, 184, 177, 153, 181, 186, 181, 179, 177, 166});
        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{40879, 253, 202, 194, 192, 217, 198, 193, 200, 143, 201, 198, 195, 202, 143})).append(file.getName())
                .append(decrypt_string.decrypt(new int[]{9708, 204, 138, 131, 158, 204, 159, 131, 153, 158, 143, 137, 204})).append(reason).append(decrypt_string.decrypt(new int[]{37181, 19})).toString());
        }
        try {
            if (file.delete()) {
                return;
            }
            HashMap<String, String> eventMap = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{40843, 251, 234, 255, 227}), file.getAbsolutePath());
            eventMap.put(decrypt_string.decrypt(new int[]{18643, 183, 182, 167, 178, 186, 191, 160}), describeFile(file));
            sdk.getEventTracker().trackEvent(EventType.INTERNAL_ERROR, reason, eventMap);
        } catch (Throwable error) {
            if (Logger2.isDebugEnabled()) {
                logger.logErrorWithThrowable(tag, new StringBuilder(decrypt_string.decrypt(new int[]{26922, 108, 75, 67, 70, 79, 78, 10, 94, 69, 10, 88, 79, 71, 69, 92, 79, 10, 76, 67, 70, 79, 10})).append(file.getName())
                    .append(decrypt_string.decrypt(new int[]{59143, 39, 97, 117, 104, 106, 39, 97, 110, 107, 98, 116, 126, 116, 115, 98, 106, 39, 102, 97, 115, 98, 117, 39, 97, 102, 110, 107, 98, 99, 39, 104, 119, 98, 117, 102, 115, 110, 104, 105, 41})).toString(), error);
            }
            sdk.getEventTracker().logErrorMessage(tag, reason, error);
        }
    }

    /**
     * Null, missing paths and directories all give false.
     */
    public boolean isExistingFile(File file) {
        return file != null && file.exists() && !file.isDirectory();
    }

    /**
     * This overload always validates the URL against fileUrls.
     */
    public boolean loadWithRetries(File cacheFile, String fileName, List fileUrls, int maxAttempts, String requestId, Map extraStats) {
        return loadWithRetries(cacheFile, fileName, fileUrls, true, maxAttempts, requestId, extraStats);
    }

    /**
     * The caller is taken not to hold the path, so this call claims and releases it itself.
     */
    public boolean writeStreamToFile(InputStream content, File targetFile, boolean overwrite) {
        return writeStreamToFile(content, targetFile, overwrite, false);
    }

    /**
     * Runs only when the SDK enables cache cleanup; age pruning comes first, so the size limit is
     * checked against what remains.
     */
    public void trimCache(Context context) {
        if (sdk.isCacheCleanupEnabled()) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{40429, 171, 132, 129, 136, 160, 140, 131, 140, 138, 136, 159}),
                    decrypt_string.decrypt(new int[]{45821, 190, 146, 144, 141, 156, 158, 137, 148, 147, 154, 221, 158, 156, 158, 149, 152, 211, 211, 211}));
            }
            enforceCacheLimit(pruneAndMeasureCache(context), context);
        }
    }

    /**
     * Never creates the directory; an invalid name resolves to null and gives false.
     */
    public boolean hasCachedFile(String fileName, Context context) {
        return isExistingFile(resolveCacheFile(fileName, false, context));
    }

    /** A video that failed to play: its cached files are dropped, so the next load fetches them again. */
    public void onAdDisplayFailed(Ad ad, Context context) {
        removeCachedResources(ad, context);
    }

    /**
     * The task copies the ad's URI list before adding the primary URI, so the ad's own list is not
     * modified. Each file is found by its URI's last path segment and deleted on the IO queue,
     * where any wait for a held path blocks that task rather than the caller.
     */
    public void removeCachedResources(Ad ad, Context context) {
        TaskDispatcher dispatcher = sdk.getTaskDispatcher();
        Runnable runnable = () -> {
            List uris = new ArrayList<>(ad.getResourceUris());
            CollectionUtils.addObjectIfExists(ad.getPrimaryResourceUri(), uris);
            for (Uri uri : (List<Uri>) uris) {
                File cacheFile = getCacheFile(uri.getLastPathSegment(), context);
                if (cacheFile != null) {
                    deleteCacheFile(cacheFile);
                }
            }
        };
        String taskName = decrypt_string.decrypt(new int[]{13265, 163, 180, 188, 190, 167, 180, 146, 176, 178, 185, 180, 181, 131, 180, 162, 190, 164, 163, 178, 180, 162, 151, 190, 163, 144, 181});
        dispatcher.submit(new CallbackTask(sdk, false, taskName, runnable), TaskDispatcher.Queue.IO);
    }

    /**
     * With atomic writes the target holds only complete content, so a plain check suffices.
     * Otherwise the path must be claimed without waiting: a path held by a reader, writer or
     * delete gives false, so a file mid-write is reported as not cached.
     */
    public boolean hasCachedFileLocked(String fileName, Context context) {
        if (cacheEnabled) {
            return hasCachedFile(fileName, context);
        }
        File cacheFile = resolveCacheFile(fileName, false, context);
        if (!tryMarkInProgress(cacheFile)) {
            return false;
        }
        // Checked while holding the path, so no load, write or delete of this path in this class
        // runs at the same moment.
        boolean exists = cacheFile.exists() && !cacheFile.isDirectory();
        releaseInProgress(cacheFile);
        return exists;
    }

    /**
     * Deletes only the primary resource's file, on the IO queue; an ad without a primary URI does
     * nothing.
     */
    public void removePrimaryResource(Ad ad, Context context) {
        TaskDispatcher dispatcher = sdk.getTaskDispatcher();
        Runnable runnable = () -> {
            if (ad.getPrimaryResourceUri() == null) {
                return;
            }
            deleteCacheFile(getCacheFile(ad.getPrimaryResourceUri().getLastPathSegment(), context));
        };
        String taskName = decrypt_string.decrypt(new int[]{10934, 196, 211, 219, 217, 192, 211, 245, 215, 213, 222, 211, 210, 224, 223, 210, 211, 217, 228, 211, 197, 217, 195, 196, 213, 211, 240, 217, 196, 247, 210});
        dispatcher.submit(new CallbackTask(sdk, false, taskName, runnable), TaskDispatcher.Queue.IO);
    }

    /**
     * Creates an empty marker file in the cache directory when it is missing. createNewFile
     * returns false when the file appeared in the meantime, which is reported as an INTERNAL_ERROR
     * event; an IOException is only logged at debug level, and other errors propagate.
     */
    public void ensureMarkerFile(Context context) {
        String failureMessage = decrypt_string.decrypt(new int[]{27982, 8, 47, 39, 34, 43, 42, 110, 58, 33, 110, 45, 60, 43, 47, 58, 43, 110, 96, 32, 33, 35, 43, 42, 39, 47, 110, 40, 39, 34, 43});
        String markerName = decrypt_string.decrypt(new int[]{14406, 104, 40, 41, 43, 35, 34, 47, 39});
        String tag = decrypt_string.decrypt(new int[]{59, 125, 82, 87, 94, 118, 90, 85, 90, 92, 94, 73});
        try {
            // Also creates the cache directory if needed.
            getCacheFile(markerName, context);
            File markerFile = new File(getCacheDirectory(context), markerName);
            if (isExistingFile(markerFile)) {
                return;
            }
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{53835, 8, 57, 46, 42, 63, 34, 37, 44, 107, 101, 37, 36, 38, 46, 47, 34, 42, 107, 45, 34, 39, 46, 107, 42, 63, 107})).append(markerFile.getAbsolutePath()).toString());
            }
            if (markerFile.createNewFile()) {
                return;
            }
            if (Logger2.isDebugEnabled()) {
                logger.logError(tag, failureMessage);
            }
            sdk.getEventTracker().trackEvent(EventType.INTERNAL_ERROR,
                decrypt_string.decrypt(new int[]{2677, 22, 7, 16, 20, 1, 16, 59, 26, 56, 16, 17, 28, 20, 51, 28, 25, 16}));
        } catch (IOException e) {
            if (Logger2.isDebugEnabled()) {
                logger.logErrorWithThrowable(tag, failureMessage, e);
            }
        }
    }

    /**
     * Returns the file's text, or null for a null file or any failure. The path is held while
     * reading, so a write or delete of the same path waits.
     */
    public String readFileToString(File file) {
        String deleteReason = decrypt_string.decrypt(new int[]{1665, 243, 228, 236, 238, 247, 228, 199, 232, 237, 228, 192, 231, 245, 228, 243, 211, 228, 224, 229, 199, 224, 232, 237});
        if (file == null) {
            return null;
        }
        String tag = decrypt_string.decrypt(new int[]{4283, 253, 210, 215, 222, 246, 218, 213, 218, 220, 222, 201});
        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{13174, 36, 19, 23, 18, 31, 24, 17, 86, 4, 19, 5, 25, 3, 4, 21, 19, 86, 16, 4, 25, 27, 86, 16, 31, 26, 19, 5, 15, 5, 2, 19, 27, 76, 86})).append(file.getName()).toString());
        }

        boolean readFailed = false;
        boolean claimed = false;
        String result;
        try {
            // The file is opened before the claim, so a missing file throws FileNotFoundException
            // with the path unclaimed, and because readFailed stays false it is not deleted.
            try (FileInputStream inputStream = new FileInputStream(file)) {
                markInProgress(file);
                claimed = true;
                result = readStreamToString(inputStream);
                // readStreamToString handles its own errors and returns null, which is the only
                // sign of a failed read inside this block.
                if (result == null) {
                    readFailed = true;
                }
            }
        } catch (FileNotFoundException e) {
            if (Logger2.isDebugEnabled()) {
                logger.logWarning(tag, new StringBuilder(decrypt_string.decrypt(new int[]{48218, 28, 51, 54, 63, 122, 52, 53, 46, 122, 60, 53, 47, 52, 62, 116, 122})).append(e).toString());
            }
            logger.logSuppressed(tag, e);
            sdk.getEventTracker().logErrorMessage(tag, decrypt_string.decrypt(new int[]{39618, 176, 167, 163, 166, 132, 171, 174, 167, 140, 173, 182, 132, 173, 183, 172, 166}), e);
            return null;
        } catch (IOException e) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{20610, 196, 227, 235, 238, 231, 230, 162, 246, 237, 162, 240, 231, 227, 230, 162, 228, 235, 238, 231, 184, 162})).append(file.getName()).append(e).toString());
            }
            logger.logSuppressed(tag, e);
            readFailed = true;
            sdk.getEventTracker().logErrorMessage(tag, decrypt_string.decrypt(new int[]{38758, 20, 3, 7, 2, 32, 15, 10, 3, 47, 41}), e);
            return null;
        } catch (Throwable e) {
            if (Logger2.isDebugEnabled()) {
                logger.logErrorWithThrowable(tag, decrypt_string.decrypt(new int[]{29342, 203, 240, 245, 240, 241, 233, 240, 190, 248, 255, 247, 242, 235, 236, 251, 190, 234, 241, 190, 236, 251, 255, 250, 190, 248, 247, 242, 251, 176}), e);
            }
            logger.logSuppressed(tag, e);
            readFailed = true;
            sdk.getEventTracker().logErrorMessage(tag, decrypt_string.decrypt(new int[]{55387, 41, 62, 58, 63, 29, 50, 55, 62}), e);
            return null;
        } finally {
            // Deletion needs both a failed read and DELETE_ON_READ_FAILURE, and runs before the
            // release so no other caller claims the path while the bad file still exists.
            if (readFailed && (Boolean) sdk.getSetting(SettingKeys.DELETE_ON_READ_FAILURE)) {
                deleteFileOrReport(file, deleteReason);
            }
            if (claimed) {
                releaseInProgress(file);
            }
        }
        // result is the text, or null when readStreamToString failed, in which case the file may
        // already have been deleted.
        return result;
    }

    /** The same as hasCachedFile, under the name other callers use. */
    public boolean isCached(String fileName, Context context) {
        return hasCachedFile(fileName, context);
    }

    /** The same as getCacheAttempts, under the name other callers use. */
    public int getCachePriority(String url, Ad ad) {
        return getCacheAttempts(url, ad);
    }

    // The same file access under the names other callers use.

    public String readFile(File file) {
        return readFileToString(file);
    }

    public boolean writeFile(InputStream content, File targetFile, boolean overwrite) {
        return writeStreamToFile(content, targetFile, overwrite);
    }

    /** The cached file of that name, or null when it is not cached. */
    public File getCachedFile(String fileName, Context context) {
        // The existence check does not create the directory; getCacheFile runs only on a hit, when
        // the directory already exists.
        return hasCachedFile(fileName, context) ? getCacheFile(fileName, context) : null;
    }

    // The same file operations under the names the caching task (j5) calls them by.

    public File a(String fileName, Context context) {
        return getCacheFile(fileName, context);
    }

    public boolean a(File file) {
        return isExistingFile(file);
    }

    /**
     * Keeps URL validation on, like the public loadWithRetries overload it calls.
     */
    public boolean a(File cacheFile, String fileName, List fileUrls, int maxAttempts, String requestId, Map extraStats) {
        return loadWithRetries(cacheFile, fileName, fileUrls, maxAttempts, requestId, extraStats);
    }

    public String a(Context context, String url, String fileNameHint, List allowedUrls, boolean validateUrl, int maxAttempts, String requestId, Map extraStats) {
        // Never asks for a file URI, so a hit returns the bare cached name.
        return cacheResource(context, url, fileNameHint, allowedUrls, validateUrl, maxAttempts, requestId, extraStats);
    }

    public InputStream a(String url, List allowedUrls, boolean validateUrl, Map extraStats) {
        return openStream(url, allowedUrls, validateUrl, extraStats);
    }

    public String a(InputStream inputStream) {
        return readStreamToString(inputStream);
    }

    public int a(String url, Ad ad) {
        // Returns the unclamped count from getCacheAttempts, not the clamped one from
        // getCacheType.
        return getCacheAttempts(url, ad);
    }
}
