/*
 * Builds two request bodies from fixed strings, the current time and random or caller data.
 * buildPayload returns a JSON object whose signature field is HashUtils.digest over a fixed
 * concatenation of its other values. buildSignedPayload RSA-encrypts the caller's key, encrypts a
 * timestamped string under that same key, signs six values with CryptoUtils.hmacSha256, and
 * flattens everything into a prefixed key-value string. On a JSONException, buildPayload still
 * returns the fields already put, while buildSignedPayload catches any Exception and returns null.
 */
package com.bytedance.sdk.openadsdk.core.security.auth;

import com.bytedance.sdk.component.utils.HashUtils;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSigner {

    /**
     * Formats in the device's default time zone and locale. A new SimpleDateFormat is created on
     * each call because that class is not thread-safe to share.
     */
    private static String formatTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(decrypt_string.decrypt(new int[]{62013, 68, 68, 68, 68, 112, 112, 89, 89, 117, 117, 80, 80, 78, 78, 110, 110, 110}));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return sdf.format(calendar.getTime());
    }

    public static String buildPayload() {
        JSONObject jsonObject = new JSONObject();
        String appVersion = decrypt_string.decrypt(new int[]{38754, 81, 82, 82, 82, 83, 80, 86, 86, 91, 85, 84, 87});
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{30995, 114, 99, 99, 90, 119}), appVersion);
            String osPlatform = decrypt_string.decrypt(new int[]{37191, 118, 105, 119});
            jsonObject.put(decrypt_string.decrypt(new int[]{7466, 92, 79, 88, 89, 67, 69, 68}), osPlatform);
            String requestTimestamp = formatTime(System.currentTimeMillis());
            jsonObject.put(decrypt_string.decrypt(new int[]{27221, 33, 60, 56, 48, 38, 33, 52, 56, 37}), requestTimestamp);
            String accessKey = decrypt_string.decrypt(new int[]{26079, 230, 239, 154, 235, 155, 154, 155, 158, 155, 230, 157, 238, 156, 157, 234, 232, 154, 158, 238, 234, 236, 231, 231, 232, 238, 154, 155, 235, 233, 231, 158, 232});
            jsonObject.put(decrypt_string.decrypt(new int[]{17396, 149, 132, 132, 159, 145, 141}), accessKey);
            String signatureMethod = decrypt_string.decrypt(new int[]{11855, 124});
            jsonObject.put(decrypt_string.decrypt(new int[]{65486, 172, 187, 189, 167, 160, 171, 189, 189, 154, 183, 190, 171}), signatureMethod);
            // One UUID fills two fields and appears twice in the digest input below.
            String requestId = UUID.randomUUID().toString();
            jsonObject.put(decrypt_string.decrypt(new int[]{24313, 141, 139, 152, 154, 156, 176, 157}), requestId);
            jsonObject.put(decrypt_string.decrypt(new int[]{18685, 144, 142, 154, 180, 153}), requestId);
            // The concatenation order differs from the put order: appVersion, signatureMethod,
            // requestId, timestamp, requestId, osPlatform, accessKey. Reordering any part changes
            // the digest.
            String signature = HashUtils.digest(appVersion + signatureMethod + requestId + requestTimestamp + requestId + osPlatform + accessKey);
            jsonObject.put(decrypt_string.decrypt(new int[]{22427, 232, 242, 252, 245}), signature);
        } catch (JSONException ignored) {
        }
        return jsonObject.toString();
    }

    /**
     * appVer only starts the output string; the appVersion field inside comes from a fixed string.
     * key is used both as the RSA plaintext and as the key for aesCrypt. A null key throws inside
     * the try and yields null.
     */
    public static String buildSignedPayload(String appVer, String key) {
        StringBuilder sb = new StringBuilder(appVer).append(decrypt_string.decrypt(new int[]{64380, 67}));
        JSONObject jsonData = new JSONObject();
        try {
            String appVersion = decrypt_string.decrypt(new int[]{19834, 67, 73, 66, 76, 72, 74, 76, 77, 67, 66});
            jsonData.put(decrypt_string.decrypt(new int[]{59783, 230, 247, 247, 206, 227}), appVersion);
            String osPlatform = decrypt_string.decrypt(new int[]{460, 141, 162, 168, 190, 163, 165, 168, 225, 255, 252, 253, 252, 252});
            jsonData.put(decrypt_string.decrypt(new int[]{12452, 199, 200, 205, 193, 202, 208, 240, 221, 212, 193}), osPlatform);
            String deviceId = decrypt_string.decrypt(new int[]{22697, 195, 218, 198, 199});
            jsonData.put(decrypt_string.decrypt(new int[]{27097, 191, 182, 171, 180, 184, 173}), deviceId);
            String nonce = decrypt_string.decrypt(new int[]{56053, 131, 196, 219, 192});
            jsonData.put(decrypt_string.decrypt(new int[]{34116, 50, 33, 54, 55, 45, 43, 42}), nonce);

            String publicKeyBase64 = decrypt_string.decrypt(new int[]{48105, 164, 160, 174, 143, 164, 168, 217, 174, 170, 186, 152, 174, 186, 160, 139, 218, 173, 184, 172, 171, 168, 184, 188, 168, 168, 221, 174, 167, 168, 173, 170, 171, 128, 184, 162, 171, 142, 184, 170, 220, 154, 140, 217, 222, 132, 130, 167, 222, 216, 152, 154, 186, 163, 161, 131, 179, 219, 179, 217, 194, 179, 194, 221, 165, 133, 165, 159, 143, 219, 154, 147, 222, 164, 141, 218, 209, 191, 168, 136, 218, 172, 132, 168, 166, 159, 160, 222, 159, 179, 153, 218, 129, 139, 168, 145, 128, 138, 165, 222, 219, 221, 144, 133, 138, 132, 128, 154, 189, 185, 157, 179, 184, 129, 189, 198, 208, 170, 194, 219, 220, 168, 172, 165, 152, 144, 208, 185, 167, 208, 163, 132, 147, 162, 153, 158, 134, 191, 189, 188, 134, 163, 159, 145, 174, 221, 171, 134, 144, 189, 221, 208, 194, 142, 174, 191, 133, 223, 154, 223, 147, 134, 216, 139, 144, 167, 134, 161, 188, 147, 189, 143, 130, 132, 187, 143, 132, 170, 208, 164, 170, 220, 218, 161, 159, 174, 209, 174, 158, 162, 185, 220, 145, 157, 138, 141, 153, 157, 175, 131, 168, 160, 138, 142, 160, 187, 222, 134, 168, 190, 184, 160, 173, 168, 184, 168, 171});
            // If rsaEncrypt returns null, JSONObject.put drops the field, since a null value
            // removes the key. The HMAC input below still appends the value as the text null.
            String encryptedKeyBase64 = CryptoUtils.rsaEncrypt(key.getBytes(), publicKeyBase64);
            jsonData.put(decrypt_string.decrypt(new int[]{14654, 78, 95, 76, 95, 83, 117, 91, 71}), encryptedKeyBase64);

            // The current time is appended to a fixed prefix, so each call encrypts a different
            // plaintext.
            String timestampedPayload = decrypt_string.decrypt(new int[]{46283, 191, 162, 166, 174, 152, 191, 170, 166, 187, 246}) + System.currentTimeMillis();
            String encryptedData = CryptoUtils.aesCrypt(true, timestampedPayload.getBytes(), key);
            jsonData.put(decrypt_string.decrypt(new int[]{48472, 40, 57, 42, 57, 53, 11, 44, 42}), encryptedData);

            String hmacSecret = decrypt_string.decrypt(new int[]{16901, 113, 98, 76, 71, 110, 98, 54, 53, 49, 71, 80, 117, 111, 66, 77, 73, 86, 116, 52, 114, 92, 92, 103, 53, 93, 118, 50, 50, 117, 72, 76, 104});
            // The signature covers these six values joined with no separator in this order. It is
            // keyed by the fixed hmacSecret, not by the caller's key.
            String[] hmacParams = new String[]{appVersion, osPlatform, deviceId, encryptedKeyBase64, encryptedData, nonce};
            StringBuilder dataToSign = new StringBuilder();
            for (String param : hmacParams) {
                dataToSign.append(param);
            }
            String signature = CryptoUtils.hmacSha256(dataToSign.toString(), hmacSecret);
            jsonData.put(decrypt_string.decrypt(new int[]{58140, 111, 117, 123, 114}), signature);

            // Iteration follows JSONObject's key order, which org.json does not promise to match
            // insertion order. Each entry is written as key, separator, value, terminator.
            Iterator<String> keys = jsonData.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                String v = jsonData.getString(k);
                sb.append(k).append(decrypt_string.decrypt(new int[]{55812, 57})).append(v).append(decrypt_string.decrypt(new int[]{57959, 65}));
            }
            // Trims the last character from the end of the final entry before returning.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } catch (Exception ignored) {
        }
        return null;
    }
}
