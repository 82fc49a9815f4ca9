/*
 * Loads a JSON document from a URL through a file cache and hands the parsed object to a
 * subclass's parseJson. The cache file is named after the last 32 characters of the URL, and it
 * counts as valid only if the MD5 of its text equals that name. A missing or mismatching file is
 * fetched through PageCache. Downloaded or cached text that is empty or not valid JSON has its
 * file deleted.
 */
package com.qq.e.comm.plugin.dynamic;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.p0.cache.BaseRequest;
import com.qq.e.comm.plugin.p0.cache.PageCache;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.download.DownloadListener3;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

abstract class RemoteJsonLoader {

    private final File cacheDir;
    private final String url;
    private final boolean parseOnHit;

    private String fileName;
    private File cachedFile;

    public RemoteJsonLoader(File cacheDir, String url, boolean parseOnHit) {
        this.cacheDir = cacheDir;
        this.url = url;
        this.parseOnHit = parseOnHit;
    }

    private void download() {
        BaseRequest request = new BaseRequest.DownloadRequestBuilder()
                .setUrl(this.url)
                .setDir(this.cacheDir)
                .setFileName(this.fileName)
                .setShowProgress(false)
                .setShowNotification(false)
                .build();
        // Copied to a final local so the anonymous listener can use it in its failure params.
        final String url = this.url;
        PageCache.getInstance()
                .load(request, new DownloadListener3() {
                    @Override
                    public void onFailed(AdError2 error) {
                        new ReportEvent(1190007)
                                .setCode(error.getCode());
                        ReportParams2 params = new ReportParams2();
                        params.put(decrypt_string.decrypt(new int[]{5113, 150, 141}),
                                error.getMessage());
                        params.put(decrypt_string.decrypt(new int[]{18877, 207, 206}),
                                url);
                    }

                    @Override
                    public void onCompleted(File file, long receivedBytes) {
                        // A completed download without a file yields nothing. Any other download
                        // is parsed with cacheHit false, whatever parseOnHit says.
                        if (file == null) {
                            return;
                        }
                        String jsonStr = FileUtils2.readText(file);
                        parseCachedFile(file, jsonStr, false);
                    }
                });
    }

    private void parseCachedFile(File file, String jsonStr, boolean cacheHit) {
        if (TextUtils.isEmpty(jsonStr)) {
            file.delete();
        } else {
            try {
                parseJson(new JSONObject(jsonStr), cacheHit);
            } catch (JSONException e) {
                // json解析失败
                file.delete();
            }
        }
    }

    /**
     * Called with cacheHit true for a verified cache file and false for a fresh download.
     */
    abstract void parseJson(JSONObject viewDataJSONObject, boolean cacheHit);

    void load() {
        // A null URL, or one shorter than 40 characters, does nothing at all. For a 50-character
        // URL, substring(18) gives its last 32 characters as the file name.
        if (this.url != null) {
            if (this.url.length() >= 40) {
                this.fileName = this.url.substring(this.url.length() - 32);
                this.cachedFile = new File(this.cacheDir, this.fileName);
                if (!this.cachedFile.exists()) {
                    download();
                } else {
                    // Reading and hashing the cached file runs on the common pool, so for cache
                    // hits parseJson is called from that thread.
                    ThreadPools.commonPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            String jsonStr = FileUtils2.readText(cachedFile);

                            String md5 = Md5Util.stringMd5(jsonStr);
                            // A verified hit is parsed only when parseOnHit is set. A mismatch
                            // deletes the file and starts the download again from this pool
                            // thread.
                            if (fileName.equals(md5)) {
                                if (parseOnHit) {
                                    parseCachedFile(cachedFile, jsonStr, true);
                                }
                            } else {
                                cachedFile.delete();
                                download();
                            }
                        }
                    });
                }
            }
        }
    }
}
