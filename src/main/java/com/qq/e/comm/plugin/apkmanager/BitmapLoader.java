/*
 * Fetches an image into a file cache and decodes it as a Bitmap when run as a Callable, optionally
 * scaled. The cache file is named by the MD5 of the URL, the network is used only when that file
 * is absent, and whatever file exists afterwards is decoded.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.NetworkUtils;
import com.qq.e.comm.plugin.network.UrlRewriter;
import com.qq.e.comm.plugin.network.UserAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

class BitmapLoader implements Callable<Bitmap> {

    /**
     * openConnection2 overwrites this with the rewritten URL, but the cache name is computed
     * beforehand, so the cache key comes from the URL as given.
     */
    private String url;

    private int width;

    private int height;
    public BitmapLoader(String url) {
        this(url, 0, 0);
    }
    /**
     * The one-argument constructor passes 0 and 0, which turns scaling off.
     */
    public BitmapLoader(String url, int width, int height) {
        this.url = decrypt_string.decrypt(new int[]{ 3623 });
        this.url = url;
        this.width = width;
        this.height = height;
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        // Both dimensions must be positive; otherwise the bitmap is returned unscaled.
        if (this.width > 0 && this.height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);
        }
        return bitmap;
    }

    /**
     * Rewrite mode 3, with 5000 ms connect and read timeouts and the SDK user agent header.
     */
    private HttpURLConnection openConnection2() throws IOException {
        this.url = UrlRewriter.resolveUrl(this.url, 3);
        HttpURLConnection appIcoUrlConnection = (HttpURLConnection) new URL(this.url).openConnection();
        appIcoUrlConnection.setRequestProperty(UserAgent.getUserAgentKey(), UserAgent.getUserAgent());
        appIcoUrlConnection.setConnectTimeout(5000);
        appIcoUrlConnection.setReadTimeout(5000);
        return appIcoUrlConnection;
    }

    private Bitmap loadBitmap() {
        // With no cache directory there is nowhere to store the file, so the method returns null.
        File codeDir = FileUtils2.getCodeDir();
        if (codeDir != null) {
            Bitmap decodeFile;
            codeDir.mkdirs();
            File codeFile = new File(codeDir, Md5Util.stringMd5(this.url));
            HttpURLConnection httpURLConnection = null;
            // An existing cache file skips the network entirely. A non-200 response writes
            // nothing. Any error is printed and swallowed, and the finally block disconnects
            // whenever a connection was opened.
            if (!codeFile.exists()) {
                try {
                    httpURLConnection = this.openConnection2();
                    httpURLConnection = NetworkUtils.openConnection5(httpURLConnection);
                    int code = httpURLConnection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        Logger2.debugArgs(decrypt_string.decrypt(new int[]{64863, 22, 60, 48, 49, 127, 42, 45, 51, 127, 45, 58, 44, 47, 127, 60, 48, 59, 58}) + code, new Object[]{});
                        InputStream in = httpURLConnection.getInputStream();
                        FileUtils2.copyStream(in, codeFile);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
            // decodeFile yields null for a missing or undecodable file; that case is logged with
            // the file's MD5.
            Bitmap bitmap = BitmapFactory.decodeFile(codeFile.getAbsolutePath());
            if (bitmap == null) {
                Logger2.debug(decrypt_string.decrypt(new int[]{49482, 14, 47, 41, 37, 46, 47, 3, 41, 37, 36, 3, 39, 43, 45, 47, 12, 43, 35, 38, 67, 63, 56, 38, 112}) + this.url + decrypt_string.decrypt(new int[]{45911, 94, 49, 62, 59, 50, 58, 51, 98, 109}) + Md5Util.fileMd5(codeFile));
            }
            decodeFile = this.scaleBitmap(bitmap);
            return decodeFile;
        }
        return null;
    }

    public Bitmap call() throws Exception {
        // A null or empty URL returns null without touching disk or network.
        if (TextUtils.isEmpty(this.url)) {
            return null;
        }
        return loadBitmap();
    }
}
