/*
 * Fetches resources from a remote base URL into the backup directory and hands them to a
 * LoadCallback. load tries an encrypted, version-named copy first, then a plain copy named after
 * the key, and only then downloads. When it downloads, it blocks the calling thread for up to two
 * minutes, until the download listener releases a latch. fetchConfig reads a settings-provided
 * address and resolves it to a cached file or an asynchronous HTTP fetch. The resulting JSON can
 * replace baseUrl and list files to prefetch.
 */
package com.qq.e.comm.plugin.edgeanalytics.i.resource;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.dynamic.DynamicManager;
import com.qq.ads.comm.plugin.util.CipherUtil;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.http2.ByteRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.network.RequestCallback;
import com.qq.e.comm.plugin.network.RequestExecutor;
import com.qq.e.comm.plugin.network.RequestOptions;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.download.DownloadListener3;
import com.qq.e.comm.plugin.p0.cache.BaseRequest;
import com.qq.e.comm.plugin.p0.cache.PageCache;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceLoader {

    protected String baseUrl;

    public ResourceLoader() {
        // initBaseUrl is protected and is called from the constructor, so an override runs before
        // any subclass field initializers.
        initBaseUrl();
    }

    /**
     * The base URL is updated before any downloads start, so the listed files are fetched from the
     * new base.
     */
    private void parseConfig(String jsonText, boolean isDownload) {
        if (TextUtils.isEmpty(jsonText)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonText);
        } catch (JSONException e) {
            Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{52806, 1, 2, 18, 3, 7, 11, 25, 21, 11}), e.getMessage(), e);
            return;
        }

        String baseUrlKey = decrypt_string.decrypt(new int[]{38128, 128});
        String baseUrl = json.optString(baseUrlKey);
        if (!TextUtils.isEmpty(baseUrl)) {
            this.baseUrl = baseUrl;
        }
        if (!isDownload) {
            return;
        }
        String mapKey = decrypt_string.decrypt(new int[]{36839, 148, 139});
        JSONArray map = json.optJSONArray(mapKey);
        if (map == null || map.length() <= 0) {
            return;
        }
        for (int i = 0; i < map.length(); i++) {
            // These prefetches pass a null listener, so their failures are silent.
            downloadFile(map.optString(i), null);
        }
    }

    private String buildFileName(String name) {
        // The DynamicManager version is part of the name, so after a version change, copies saved
        // under the old version are no longer found under this name.
        return name + decrypt_string.decrypt(new int[]{31433, 150, 171, 170, 150}) + DynamicManager.getInstance().getVersion();
    }

    protected String decodeString(String text) throws Exception {
        // deliverFile runs file text through this before delivering it; subclasses may override
        // it.
        return CipherUtil.encryptString(text);
    }

    protected void initBaseUrl() {
        String baseUrlKey = decrypt_string.decrypt(new int[]{63000, 121, 80, 74, 40, 123, 80, 85, 46, 84, 97, 33, 96, 125, 118, 85,
                109, 66, 42, 74, 40, 121, 79, 41, 118, 84, 117, 86, 110, 122, 75, 33, 41, 122, 117, 116, 110, 122, 113,
                33, 97, 66, 64, 85, 110, 124, 79, 45, 104, 122, 42, 45, 126, 65, 42, 74, 109, 84, 43, 90, 112, 66, 42,
                77, 110, 122, 43, 74, 119, 66, 64, 81, 110});
        try {
            byte[] bytes = Base64.decode(baseUrlKey, 0);
            // If decoding fails, baseUrl stays null until parseConfig sets it, and every
            // downloadFile call fails with code 4.
            this.baseUrl = new String(bytes, EncodingConstants.charset);
        } catch (Exception e) {
            Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{53602, 37, 38, 54, 39, 35, 47, 61, 49, 47}), e.getMessage(), e);
        }
    }

    public void load(final String urlKey, boolean backup, final LoadCallback listener) {
        File backupDir = FileUtils2.getBackupDir();
        // The encrypted copy is tried only when backup is true; on success, the callback has
        // already received the bytes.
        if (backup && tryLoadFile(new File(backupDir, buildFileName(urlKey)), listener)) {
            return;
        }
        // downloadFile saves under the backup directory with urlKey as the file name, which is why
        // this same path is read after a download.
        File backupFile = new File(backupDir, urlKey);
        if (backupFile.exists()) {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{54598, 1, 2, 18, 3, 7, 11, 25, 21, 11}), decrypt_string.decrypt(new int[]{21641, 239, 224, 229, 236, 169, 236, 241, 224, 250, 253, 250, 165, 169, 229, 230, 232, 237, 169, 239, 251, 230, 228, 169, 229, 230, 234, 232, 229}));
            deliverFile(backupFile, listener);
        } else {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{54598, 1, 2, 18, 3, 7, 11, 25, 21, 11}), decrypt_string.decrypt(new int[]{39356, 218, 213, 208, 217, 156, 210, 211, 200, 156, 217, 196, 213, 207, 200, 207}));
            final CountDownLatch lock = new CountDownLatch(1);
            final AtomicBoolean suss = new AtomicBoolean(false);
            final AtomicReference<AdError2> replyErr = new AtomicReference<AdError2>();
            DownloadListener3 downloadListener = new DownloadListener3() {
                @Override
                public void onCompleted(File dst, long len) {
                    suss.set(true);
                    lock.countDown();
                }

                @Override
                public void onFailed(AdError2 e) {
                    Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{47667, 116, 119, 103, 118, 114, 126, 108, 96, 126}), e.getMessage(), e.getCause());
                    suss.set(false);
                    replyErr.set(e);
                    lock.countDown();
                }
            };
            downloadFile(urlKey, downloadListener);
            try {
                // Blocks for up to two minutes; on timeout or interrupt, suss is still false
                // unless the listener already fired, so the code falls through to the error path.
                lock.await(2, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{54598, 1, 2, 18, 3, 7, 11, 25, 21, 11}), e.getMessage(), e);
            }
            if (suss.get()) {
                deliverFile(backupFile, listener);
            } else {
                AdError2 adError = replyErr.get();
                if (adError != null) {
                    listener.onError(adError.getCode(), adError.getMessage());
                } else {
                    // This branch covers a timeout with no reported error.
                    listener.onError(6000, decrypt_string.decrypt(new int[]{2899, 6, 61, 56, 61, 60, 36, 61, 115, 22, 33, 33, 60, 33}));
                }
            }
        }
    }

    public boolean tryLoadFile(File file, LoadCallback listener) {
        // On a decryption exception, the unreadable file is deleted and false is returned; an
        // empty or null result also returns false but keeps the file.
        byte[] readBytes = FileUtils2.readBytes(file);
        try {
            byte[] bytes = CipherUtil.decryptBytes(readBytes);
            if (bytes != null && bytes.length > 0) {
                listener.onSuccess(null, bytes);
                return true;
            }
        } catch (Exception e) {
            file.delete();
            Logger2.debug(e.getMessage());
        }
        return false;
    }

    /**
     * Counterpart of tryLoadFile: it encrypts the bytes and overwrites the versioned file that
     * load checks when backup is true.
     */
    public boolean saveToFile(String fileName, byte[] bytes) {
        try {
            byte[] encryptBytes = CipherUtil.encryptBytes(bytes);
            File file = new File(FileUtils2.getBackupDir(), buildFileName(fileName));
            return FileUtils2.writeBytesOverwrite(file, encryptBytes);
        } catch (Exception e) {
            Logger2.debug(e.getMessage());
        }
        return false;
    }

    /**
     * A separator is appended to the base path, so for a base of /a/b the name ../bc resolves to
     * /a/bc and is rejected instead of passing a bare prefix check; a name that resolves to the
     * directory itself also fails, and a null dir falls back to the working directory.
     */
    private static boolean isInsideDir(File dir, String name) {
        try {
            File base = dir != null ? dir : new File("");
            String basePath = base.getCanonicalPath();
            String path = new File(base, name).getCanonicalPath();
            return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadFile(String filename, DownloadListener3 listener) {
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(filename)
                || !isInsideDir(FileUtils2.getBackupDir(), filename)) {
            if (listener != null) {
                // Error code 4 covers a missing base URL, an empty name or a name that resolves
                // outside the backup directory.
                listener.onFailed(new AdError2(4, decrypt_string.decrypt(new int[]{18505})));
            }
            return;
        }
        String url = String.format(decrypt_string.decrypt(new int[]{65356, 105, 63, 105, 63}), baseUrl, filename);
        BaseRequest request = new BaseRequest.Builder().setSaveDir(FileUtils2.getBackupDir()).setUrl(url)
                .setShowNotification(false).setCheckMd5(false).setFileName(filename).build();
        // Both the save directory and the file name come from the arguments, which matches the
        // path that load reads afterwards.
        PageCache.getInstance().load(request, listener);
    }

    public interface LoadCallback {
        void onError(int errCode, String message);

        /**
         * tryLoadFile fills only bytes and deliverFile fills only text; the other argument is
         * null.
         */
        void onSuccess(String text, byte[] bytes);
    }

    public void fetchConfig() {
        String value = PluginManager.getInstance().getStore().getStringOrDefault(decrypt_string.decrypt(new int[]{40856, 253, 235, 232, 242, 237}), decrypt_string.decrypt(new int[]{52794}));
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String key = FileUtils2.resolveHash(value);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The cache file's name comes from FileUtils2.resolveHash of the address, so a changed
        // address uses a new file.
        final File file = new File(FileUtils2.getBackupDir(), key);
        String string = FileUtils2.readText(new File(FileUtils2.getBackupDir(), key));
        if (!TextUtils.isEmpty(string)) {
            // A cached config only updates baseUrl; the listed files are downloaded only on a
            // fresh fetch.
            parseConfig(string, false);
            return;
        }
        ByteRequest request = new ByteRequest(value, HttpRequest.HttpMethod.GET, null);
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onResponse(HttpRequest req, HttpResponse2 rsp) {
                // A non-200 response is ignored without logging.
                if (rsp.getStatusCode() == 200) {
                    try {
                        String text = rsp.readString();
                        if (!TextUtils.isEmpty(text)) {
                            parseConfig(text, true);
                            // The text is written only after parseConfig has run, so an exception
                            // inside parseConfig skips the cache write and the next call fetches
                            // again.
                            FileUtils2.writeTextOverwrite(file, text);
                        }
                    } catch (Exception e) {
                        Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{14391, 112, 115, 99, 114, 118, 122, 104, 100, 122}), e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest req, Exception exception) {
                onException(req, exception);
            }

            public void onException(HttpRequest req, Exception exception) {
                Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{22936, 223, 220, 204, 221, 217, 213, 199, 203, 213}), exception.getMessage(), exception);
            }
        };
        RequestExecutor.getInstance().enqueue(request, RequestOptions.HttpRequestMode.ASYNC, callback);

    }

    public void deliverFile(File file, LoadCallback listener) {
        String content = FileUtils2.readText(file);
        String result = decrypt_string.decrypt(new int[]{7931});
        // The error message is chosen up front from whether the content is empty; an exception
        // from decodeString replaces it.
        String err = TextUtils.isEmpty(content)
                ? decrypt_string.decrypt(new int[]{17825, 231, 200, 205, 196, 129, 226, 206, 207, 213, 196, 207, 213, 129, 228, 204, 209, 213, 216})
                : result;
        try {
            result = decodeString(content);
        } catch (Exception e) {
            err = e.getMessage();
        }
        if (TextUtils.isEmpty(result)) {
            // An empty result deletes the file, so the next load downloads it again.
            file.delete();
            listener.onError(6000, err);
        } else {
            listener.onSuccess(result, null);
        }
    }
}
