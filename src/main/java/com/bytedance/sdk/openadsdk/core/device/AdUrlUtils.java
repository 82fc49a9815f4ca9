package com.bytedance.sdk.openadsdk.core.device;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;

/**
 * Helper methods for appending query parameters and headers to URLs and requests.
 */
public class AdUrlUtils {

    private static String decodedValue;

    /**
     * Reads the file content into a string.
     *
     * @param filePath File name relative to a fixed directory
     * @return File content, null if file does not exist
     */
    public static String readFileContent(String filePath) {
        // Returns null only when the file does not exist. It returns "" if reading fails, and line
        // breaks are dropped, so "a\nb" becomes "ab".
        StringBuilder content = new StringBuilder();
        String suffixParams = decrypt_string.decrypt(new int[]{37728, 3, 15, 13, 78, 21, 14, 9, 15, 14, 63, 20, 5, 19, 20, 78, 20, 15, 21, 20, 9, 1, 15});
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            StringBuilder basicPathBuild = new StringBuilder();
            String basicPath = basicPathBuild.append(decrypt_string.decrypt(new int[]{17627, 191, 186, 175, 186, 244, 191, 186, 175, 186, 244}))
                    .append(suffixParams).append(decrypt_string.decrypt(new int[]{21253, 42})).append(filePath).toString();
            File file = new File(basicPath);
            if (!file.exists()) {
                return null;
            }
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close errors are swallowed so they cannot replace the returned content.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable e) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable e) {
                }
            }
        }
        return content.toString();
    }

    /**
     * Checks whether the logger and the SDK switch are both enabled.
     *
     * @return true if enabled, false otherwise
     */
    public static boolean isSdkEnabled() {
        // Both the logger switch and the SDK switch must be on.
        if (!Logger2.isEnabled()) {
            return false;
        }

        return SdkManager.getInstance().isEnabled();
    }

    /**
     * Replaces a fixed substring inside the given string.
     *
     * @param url         Source string
     * @param replacement Replacement value
     * @return Modified string
     */
    public static String replaceSegment(String url, String replacement) {
        String segment = decrypt_string.decrypt(new int[]{5156, 76, 80, 80, 84, 87, 30, 11, 11, 69, 84, 77, 9, 69, 71, 71, 65, 87, 87, 10, 84, 69, 74, 67, 75, 72, 77, 74, 9, 87, 64, 79, 9, 80, 75, 81, 80, 77, 69, 75, 10, 71, 75, 73});
        // String.replace swaps every occurrence, not just the first. A null url throws here.
        if (url.contains(segment)) {
            url = url.replace(segment, replacement);
        }
        return url;
    }

    /**
     * Appends the query parameters to the URL when enabled.
     *
     * @param url Destination URL
     * @return URL with the parameters, or the original URL
     */
    public static String appendQueryParams(String url) {
        try {
            if (!isSdkEnabled()) {
                return url;
            }
            String key = SdkManager.getInstance().getKey();
            // With no key, the URL is returned unchanged and no parameters are added.
            if(TextUtils.isEmpty(key)) {
                return url;
            }
            // appendQueryParameter encodes the values and keeps existing parameters. Any exception
            // returns the input URL untouched.
            return Uri.parse(url).buildUpon().appendQueryParameter(getDecodedValue(), key).appendQueryParameter(decrypt_string.decrypt(new int[]{55352, 89, 81, 92}), decrypt_string.decrypt(new int[]{25442, 87, 82, 82, 83, 83, 80, 83})).toString();
        } catch (Throwable e) {

        }
        return url;
    }

    /**
     * Adds the headers to the request headers when enabled.
     *
     * @param headers Header map
     */
    public static void addHeaders(Map<String, String> headers) {
        // When enabled, headers must be a non-null mutable map.
        if (!isSdkEnabled()) {
            return;
        }

        // This header is added even when the key is empty. Only the key header depends on the key.
        headers.put(decrypt_string.decrypt(new int[]{10705, 169, 252, 176, 161, 161, 252, 184, 181}), decrypt_string.decrypt(new int[]{63513, 44, 41, 41, 40, 40, 43, 40}));

        String key = SdkManager.getInstance().getKey();
        if(!TextUtils.isEmpty(key)) {
            headers.put(decrypt_string.decrypt(new int[]{23380, 44, 121, 48, 49, 34, 61, 55, 49, 121, 61, 48}), key);
        }
    }

    /**
     * Decodes and returns the query parameter name.
     *
     * @return Decoded value
     */
    public static String getDecodedValue() {
        // Decoded lazily and cached without locking. Concurrent first callers may each decode, but
        // they produce the same string.
        if (TextUtils.isEmpty(decodedValue)) {
            byte[] dArray = Base64.decode(decrypt_string.decrypt(new int[]{40293, 63, 34, 51, 87, 4, 50, 43, 9, 61, 87, 9, 14}), Base64.DEFAULT);
            decodedValue = new String(dArray);
        }
        return decodedValue;
    }
}
