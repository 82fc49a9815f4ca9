/*
 * Derives an int task key by formatting url and extra into one string, digesting it with
 * IoUtils.computeDigest and taking the String hash of that digest. It returns zero when either
 * input or the digest is empty, so zero also means no hash.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.TaskHasher;
import com.ss.android.socialbase.downloader.io.IoUtils;

public class DefaultTaskHasher implements TaskHasher {
    @Override
    public int computeTaskHash(String url, String extra) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(extra)) {
            return 0;
        }
        String hashSource = IoUtils.computeDigest(String.format(decrypt_string.decrypt(new int[]{28753, 116, 34, 14, 116, 34}), url, extra));
        if (TextUtils.isEmpty(hashSource)) {
            return 0;
        }
        return hashSource.hashCode();
    }
}
