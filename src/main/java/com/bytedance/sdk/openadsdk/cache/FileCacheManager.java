/*
 * Keeps a persisted list of CacheEntry records keyed by file name, downloads their files into the
 * main cache directory and deletes files the list no longer needs. The singleton loads the saved
 * list in its constructor. preload collects new records from a response and, after a delay,
 * updateEntries merges them under one lock: it retires expired or surplus entries, starts missing
 * downloads, saves the list and deletes retired files, then trims stray files outside the lock.
 * The downloading set, shared with the download callbacks, stops the same file from being fetched
 * twice.
 */
package com.bytedance.sdk.openadsdk.cache;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.component.net.HttpClientManager;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.DownloadTask2;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ComponentManager;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileCacheManager {

    /**
     * Holder class, so the instance is built on the first getInstance call, and that call also
     * loads the saved entries.
     */
    private static final class SingletonHolder {

        private static final FileCacheManager INSTANCE = new FileCacheManager();

    }

    public static FileCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Keyed by CacheEntry file name, so of two records with the same name only the last one added
     * is kept. Changes happen under lock, except for the constructor's load.
     */
    private Map<String, CacheEntry> entries;

    private ReentrantLock lock;

    private Set<String> downloading;

    private HttpClientManager getDownloader() {
        return AdComponentHolder.getInstance().getHttpClientManager();
    }

    private FileCacheManager() {
        entries = new HashMap<String, CacheEntry>();
        lock = new ReentrantLock();
        // 所有正在下载的CacheKey列表，防止重复下载
        downloading = new HashSet<String>();
        // Reads the saved list as a JSON array string, with a default from decrypt_string.decrypt;
        // an empty result leaves the map empty.
        String file = ComponentManager.getInstance().getString(decrypt_string.decrypt(new int[]{1405, 14, 25, 22, 34, 31, 15, 28, 19, 25, 34, 11, 20, 25, 24, 18, 34, 30, 28, 21, 30, 24}), decrypt_string.decrypt(new int[]{26171}));
        if (TextUtils.isEmpty(file)) {
            return;
        }
        // A string that is not a JSON array is ignored and the map stays empty. Elements that are
        // not objects become null and are skipped by addEntry.
        try {
            JSONArray array = new JSONArray(file);
            for (int i = 0; i < array.length(); i++) {
                addEntry(array.optJSONObject(i));
            }
        } catch (Throwable e) {
        }
    }

    private void addEntry(JSONObject obj) {
        if (obj == null) {
            return;
        }
        CacheEntry entry = new CacheEntry(obj);
        // Records whose file name resolves outside the main cache directory are dropped, so a name
        // like ../x never becomes a path that pruning or deletion would touch.
        if (!isInCacheDir(entry.getFileName())) {
            return;
        }
        entries.put(entry.getFileName(), entry);
    }

    private boolean isInCacheDir(String fileName) {
        // An empty name is accepted because createTask and trimFiles fall back to the MD5 of the
        // URL for such entries.
        if (TextUtils.isEmpty(fileName)) {
            return true;
        }
        try {
            String cacheDir = com.bytedance.sdk.openadsdk.helper.FileCacheManager.getMainCacheDir();
            String base = new File(cacheDir).getCanonicalPath();
            String path = new File(cacheDir, fileName).getCanonicalPath();
            // Appending the separator stops a sibling such as cache2 from matching a base of cache
            // by plain prefix. A name that resolves to the base itself also fails this test.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public void preload(final JSONObject response) {
        JSONArray items = collectItems(response);
        if (items == null || items.length() == 0) {
            return;
        }
        // 延迟20秒后再进行预缓存的逻辑处理
        final JSONArray finalItems = items;
        // The merge runs 20 seconds later on the handler from HandlerUtils.getMainHandler, not on
        // the caller's thread.
        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String msg = decrypt_string.decrypt(new int[]{51685, 138, 139, 183, 128, 134, 128, 140, 147, 128, 129, 171, 128, 146, 167, 151, 132, 139, 129, 166, 132, 134, 141, 128, 197, 150, 145, 132, 151, 145, 223}) + finalItems.length();
                Logger2.i(decrypt_string.decrypt(new int[]{27557, 231, 215, 196, 203, 193, 243, 204, 193, 192, 202, 230, 196, 198, 205, 192, 232, 196, 203, 196, 194, 192, 215}), msg);
                updateEntries(finalItems);
            }
        }, 20 * 1000);
    }

    private JSONArray collectItems(JSONObject response) {
        // Flattens a nested array from each object of the top-level array into one list. Objects
        // without the nested array and elements that are not objects are skipped, and a missing
        // top-level array yields an empty list.
        JSONArray array = response.optJSONArray(decrypt_string.decrypt(new int[]{1378, 1, 16, 7, 3, 22, 11, 20, 7, 17}));
        JSONArray items = new JSONArray();
        if (null == array) {
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject adObj = array.optJSONObject(i);
            if (adObj == null) {
                continue;
            }
            JSONArray subArray = adObj.optJSONArray(decrypt_string.decrypt(new int[]{10310, 54, 52, 35, 37, 39, 37, 46, 35, 25, 36, 52, 39, 40, 34, 25, 48, 47, 34, 35, 41}));
            if (subArray != null) {
                for (int j = 0; j < subArray.length(); j++) {
                    items.put(subArray.opt(j));
                }
            }
        }
        return items;
    }

    private void updateEntries(JSONArray array) {
        int missingSize;
        // The lock covers adding, pruning, starting downloads, saving and deleting, so
        // finishDownload calls from download callbacks wait until these steps finish. The lock is
        // reentrant, so a callback running on this same thread can still take it.
        lock.lock();
        try {
            // 添加新的Entries
            int length = array.length();
            for (int i = 0; i < length; i++) {
                addEntry(array.optJSONObject(i));
            }
            // 从entries中淘汰不需要的内容
            Map<String, CacheEntry> retired = pruneEntries();
            // 针对pruneEntries之后不存在文件的内容，进行文件下载。
            missingSize = downloadMissing();
            // 重新保存一下CacheEntry
            save();
            // 把pruneEntries里面需要删除的CacheEntry删除掉。
            delete(retired);
        } finally {
            lock.unlock();
        }
        // 清理完CacheEntries，再处理文件列表，如果发现无用的文件则进行删除处理
        trimFiles(missingSize);
    }

    /**
     * Runs only when the directory holds more files than the cache limit minus the files still
     * missing: with a limit of 10 and 2 missing, 8 files are left alone and 9 trigger the scan.
     * Each file name, with its last extension removed, is compared against the set of entry names
     * (or URL MD5s for unnamed entries), and files not in the set are deleted.
     */
    private void trimFiles(int downloadingSize) {
        File cacheDir = new File(com.bytedance.sdk.openadsdk.helper.FileCacheManager.getMainCacheDir());
        // listFiles returns null when the directory is missing or unreadable, which ends the call.
        File[] files = cacheDir.listFiles();
        int maxCacheSize = AppContextHolder.getInstance().getCacheLimit();
        if (files == null || files.length <= maxCacheSize - downloadingSize) {
            return;
        }
        Set<String> keep = new HashSet<String>();
        for (CacheEntry entry : entries.values()) {
            keep.add(TextUtils.isEmpty(entry.getFileName()) ? HashUtils.md5(entry.getUrl()) : entry.getFileName());
        }
        for (int i = 0; i < files.length; i++) {
            String cacheKey = stripExtension(files[i]);
            // 如果不包含缓存列表的文件，则删除文件本身。
            if (!keep.contains(cacheKey) && files[i].exists()) {
                files[i].delete();
                String msg = decrypt_string.decrypt(new int[]{42404, 192, 193, 200, 193, 208, 193, 132, 202, 203, 208, 132, 202, 193, 193, 192, 158}) + cacheKey;
                Logger2.e(decrypt_string.decrypt(new int[]{20228, 70, 118, 101, 106, 96, 82, 109, 96, 97, 107, 71, 101, 103, 108, 97, 73, 101, 106, 101, 99, 97, 118}), msg);
            }
        }
    }

    // 如cacheKey.mp4，得到的是cacheKey
    private String stripExtension(File file) {
        // Only the last dot counts: a.b.mp4 gives a.b, and a name with no dot is returned whole.
        String filename = file.getName();
        int dotIndex = filename.lastIndexOf(decrypt_string.decrypt(new int[]{34063, 33}));
        if (dotIndex == -1) {
            return filename;
        }
        return filename.substring(0, dotIndex);
    }

    /**
     * Deletes each retired record's file from the main cache directory and logs the boolean
     * result; a missing file just logs false.
     */
    private void delete(Map<String, CacheEntry> retired) {
        Set<String> keys = retired.keySet();
        for (String key : keys) {
            CacheEntry entry = retired.get(key);
            boolean ret = entry.deleteFile(com.bytedance.sdk.openadsdk.helper.FileCacheManager.getMainCacheDir());
            String msg = decrypt_string.decrypt(new int[]{25018, 206, 200, 195, 154, 222, 223, 214, 223, 206, 223, 128, 154}) + entry.getFileName() + decrypt_string.decrypt(new int[]{23805, 221, 209, 143, 152, 142, 136, 145, 137, 221}) + ret;
            Logger2.i(decrypt_string.decrypt(new int[]{48689, 115, 67, 80, 95, 85, 103, 88, 85, 84, 94, 114, 80, 82, 89, 84, 124, 80, 95, 80, 86, 84, 67}), msg);
        }
    }

    /**
     * Builds a task for each entry and counts files that are absent or empty. Such a file is
     * counted even when its download is already running, but a new download starts only if its
     * name is not yet in downloading. For example, three entries with one complete file and one
     * download in progress give a count of 2 and start one download.
     */
    private int downloadMissing() {
        int missingSize = 0;
        Set<String> keys = entries.keySet();
        for (String key : keys) {
            CacheEntry entry = entries.get(key);
            VideoParams videoParams = createTask(entry);
            if (null == videoParams) {
                continue;
            }
            String filePath = videoParams.getSlotId();
            String fileName = videoParams.getCoverUrl();
            String url = videoParams.getVideoPath();
            File file = new File(filePath, fileName);
            String msg;
            // 如果文件已存在，且文件有效
            if (file.exists() && file.length() > 0) {
                msg = decrypt_string.decrypt(new int[]{38132, 212, 146, 157, 152, 145, 212, 206}) + fileName + decrypt_string.decrypt(new int[]{21781, 53, 112, 109, 124, 102, 97, 52});
                Logger2.i(decrypt_string.decrypt(new int[]{31965, 159, 175, 188, 179, 185, 139, 180, 185, 184, 178, 158, 188, 190, 181, 184, 144, 188, 179, 188, 186, 184, 175}), msg);
            } else {
                missingSize++;
                // 如果文件正在下载中，跳过
                if (downloading.contains(fileName)) {
                    msg = decrypt_string.decrypt(new int[]{32142, 174, 250, 239, 253, 229, 174, 180}) + fileName + decrypt_string.decrypt(new int[]{21276, 60, 117, 111, 60, 110, 105, 114, 114, 117, 114, 123, 61});
                    Logger2.w(decrypt_string.decrypt(new int[]{31965, 159, 175, 188, 179, 185, 139, 180, 185, 184, 178, 158, 188, 190, 181, 184, 144, 188, 179, 188, 186, 184, 175}), msg);
                    continue;
                }
                // The name is marked before the request is queued, so finishDownload, called on
                // success or failure, has an entry to remove.
                downloading.add(fileName);
                download(url, filePath, fileName);
            }
        }
        return missingSize;
    }

    private void download(final String url, String filePath, final String fileName) {
        DownloadTask2 downloadTask = getDownloader().getUploader();
        downloadTask.setUrl(url);
        downloadTask.init(filePath, fileName);
        // Both callbacks release the name, so a failed download is started again on the next
        // updateEntries call if its entry remains.
        downloadTask.enqueue(new com.bytedance.sdk.component.net.callback.LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, Response2 response) {
                String msg = decrypt_string.decrypt(new int[]{50626, 166, 173, 181, 172, 174, 173, 163, 166, 226}) + url + decrypt_string.decrypt(new int[]{40582, 166, 224, 239, 232, 239, 245, 238, 188, 166, 229, 233, 226, 227, 166, 187, 166}) + response.getFilePath();
                Logger2.i(decrypt_string.decrypt(new int[]{59461, 7, 55, 36, 43, 33, 19, 44, 33, 32, 42, 6, 36, 38, 45, 32, 8, 36, 43, 36, 34, 32, 55}), msg);
                finishDownload(fileName);
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                String msg = decrypt_string.decrypt(new int[]{31999, 155, 144, 136, 145, 147, 144, 158, 155, 223}) + url + decrypt_string.decrypt(new int[]{7593, 137, 207, 200, 192, 197, 204, 205, 147, 137}) + e;
                Logger2.e(decrypt_string.decrypt(new int[]{42004, 86, 102, 117, 122, 112, 66, 125, 112, 113, 123, 87, 117, 119, 124, 113, 89, 117, 122, 117, 115, 113, 102}), msg);
                finishDownload(fileName);
            }
        });
    }

    private void finishDownload(String fileName) {
        lock.lock();
        try {
            downloading.remove(fileName);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns null only for a null entry. An empty file name is replaced by the MD5 of the URL,
     * which matches the key trimFiles keeps for the same entry.
     */
    private VideoParams createTask(CacheEntry entry) {
        if (null == entry) {
            return null;
        }
        String fileName = entry.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            fileName = HashUtils.md5(entry.getUrl());
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setSourceUrl(entry.getUrl());
        videoInfo.setSourceHash(fileName);
        videoInfo.setPriority(0);
        // The cache directory is passed to the constructor and also set as the slot id, which
        // downloadMissing reads as the download directory.
        VideoParams videoParams = new VideoParams(com.bytedance.sdk.openadsdk.helper.FileCacheManager.getMainCacheDir(), videoInfo, videoInfo, 0, 0);
        videoParams.setSlotId(com.bytedance.sdk.openadsdk.helper.FileCacheManager.getMainCacheDir());
        return videoParams;
    }

    /**
     * Writes every non-null entry as one JSON array string through ComponentManager.putString and
     * logs the full text.
     */
    private void save() {
        JSONArray array = new JSONArray();
        Set<String> keys = entries.keySet();
        for (String key : keys) {
            CacheEntry entry = entries.get(key);
            if (entry != null) {
                array.put(entry.toJson());
            }
        }
        String text = array.toString();
        ComponentManager.getInstance().putString(decrypt_string.decrypt(new int[]{5758, 13, 26, 21, 33, 28, 12, 31, 16, 26, 33, 8, 23, 26, 27, 17, 33, 29, 31, 22, 29, 27}), text);
        String msg = decrypt_string.decrypt(new int[]{3023, 188, 174, 185, 170, 239, 185, 166, 171, 170, 160, 239, 172, 174, 172, 167, 170, 245}) + text;
        Logger2.i(decrypt_string.decrypt(new int[]{51142, 132, 180, 167, 168, 162, 144, 175, 162, 163, 169, 133, 167, 165, 174, 163, 139, 167, 168, 167, 161, 163, 180}), msg);
    }

    /**
     * Removes expired entries first. Then, if the map still exceeds the cache limit, it retires
     * the first overSize entries of the sorted remaining list, and every retired record is
     * returned for file deletion. With a limit of 3 and 5 unexpired entries, overSize is 2 and the
     * first two in sort order are removed.
     */
    private Map<String, CacheEntry> pruneEntries() {
        Map<String, CacheEntry> retired = new HashMap<String, CacheEntry>();
        List<CacheEntry> remaining = new ArrayList<CacheEntry>();
        Iterator<Map.Entry<String, CacheEntry>> iter = entries.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, CacheEntry> entry = iter.next();
            if (entry.getValue().isExpired()) {
                retired.put(entry.getKey(), entry.getValue());
                iter.remove();
            } else {
                remaining.add(entry.getValue());
            }
        }
        int maxCacheSize = AppContextHolder.getInstance().getCacheLimit();
        String msg = decrypt_string.decrypt(new int[]{17246, 45, 59, 42, 42, 55, 48, 57, 126, 48, 43, 51, 100}) + maxCacheSize;
        Logger2.i(decrypt_string.decrypt(new int[]{5721, 27, 43, 56, 55, 61, 15, 48, 61, 60, 54, 26, 56, 58, 49, 60, 20, 56, 55, 56, 62, 60, 43}), msg);
        int overSize = entries.size() - maxCacheSize;
        if (overSize > 0) {
            // 优先级高的排在前面，优先级相同时较早修改的排在前面
            Collections.sort(remaining, new Comparator<CacheEntry>() {
                @Override
                public int compare(CacheEntry o1, CacheEntry o2) {
                    // Priorities are compared by subtraction and reduced to -1, 0 or 1 with
                    // Long.signum. Ties fall back to file modification time, where a missing file
                    // counts as the current time.
                    long result = o2.getPriority() - o1.getPriority();
                    if (result == 0) {
                        long date1 = o1.getLastModified(com.bytedance.sdk.openadsdk.helper.FileCacheManager.getMainCacheDir());
                        long date2 = o2.getLastModified(com.bytedance.sdk.openadsdk.helper.FileCacheManager.getMainCacheDir());
                        result = date1 - date2;
                    }
                    return Long.signum(result);
                }
            });
            for (int i = 0; i < overSize; i++) {
                CacheEntry redundant = remaining.get(i);
                entries.remove(redundant.getFileName());
                retired.put(redundant.getFileName(), redundant);
            }
        }
        return retired;
    }
}
