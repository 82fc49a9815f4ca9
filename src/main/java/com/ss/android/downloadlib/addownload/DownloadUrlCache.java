/*
 * Process-wide cache of two concurrent maps keyed by URL: one maps a URL to a hashed key built
 * from its file name and package name, and the other maps a URL to its extracted file name.
 * generateKey fills both maps, and putMapping adds a key only for an unseen URL. findMappedUrl
 * lets a known URL take the mapping of another URL with the same file name. removeByValue drops
 * every URL mapped to a given key from both maps.
 */
package com.ss.android.downloadlib.addownload;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.io.IoUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadUrlCache {
    /**
     * Class initialization creates the single instance once, on the first call to getInstance.
     */
    private static class InstanceHolder {
        private static DownloadUrlCache instance = new DownloadUrlCache();
    }

    private final ConcurrentHashMap<String, String> urlToFileName = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> urlMap = new ConcurrentHashMap<>();

    public static DownloadUrlCache getInstance() {
        return InstanceHolder.instance;
    }

    private DownloadUrlCache() {
    }

    // 生成唯一key（基于文件名+包名）
    public String generateKey(DownloadModel model) {
        // extractFileName also records this URL's file name in urlToFileName. It returns null when
        // the scheme or suffix does not match, and then no key is made.
        String fileName = extractFileName(model.getDownloadUrl());
        if (fileName != null && !TextUtils.isEmpty(fileName)) {
            String unique = fileName + model.getPackageName();
            String key = IoUtils.hashOf(unique);
            urlMap.put(model.getDownloadUrl(), key);
            return key;
        }
        return null;
    }

    public void putMapping(String key, String url) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && !urlMap.containsKey(url)) {
            urlMap.put(url, key);
        }
    }

    // 根据URL找到映射key（通过文件名匹配）
    public String findMappedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (urlMap.isEmpty()) {
            return null;
        }
        // Only URLs already in urlMap are resolved; any other URL returns null even if a
        // same-named file is recorded.
        if (!urlMap.containsKey(url)) {
            return null;
        }
        String fileName = extractFileName(url);
        if (urlToFileName.containsValue(fileName)) {
            // 找到第一个文件名匹配的记录
            for (Map.Entry<String, String> entry : urlToFileName.entrySet()) {
                if (TextUtils.equals(entry.getValue(), fileName)) {
                    String key = entry.getKey();
                    String mappedUrl = urlMap.get(key);
                    urlMap.put(url, mappedUrl);
                    if (!urlToFileName.containsKey(url)) {
                        urlToFileName.put(url, fileName);
                    }
                    return mappedUrl;
                }
            }
        }
        return urlMap.get(url);
    }

    // 提取URL中的文件名（根据URL解析）
    private String extractFileName(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String lastPathSegment = uri.getLastPathSegment();
            String expectedScheme = decrypt_string.decrypt(new int[]{8617, 193, 221, 221, 217, 218});
            if (TextUtils.equals(expectedScheme, scheme)) {
                String suffix = decrypt_string.decrypt(new int[]{42445, 227, 172, 189, 166});
                // A URL with no path has a null last segment; the resulting exception is caught
                // below and null is returned.
                if (lastPathSegment.endsWith(suffix)) {
                    urlToFileName.put(url, lastPathSegment);
                    return lastPathSegment;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void removeByValue(String value) {
        Iterator<Map.Entry<String, String>> iterator = urlMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // The matching URL is also removed from urlToFileName so both maps drop the same
            // entries.
            if (TextUtils.equals(entry.getValue(), value)) {
                iterator.remove();
                urlToFileName.remove(entry.getKey());
            }
        }
    }
}
