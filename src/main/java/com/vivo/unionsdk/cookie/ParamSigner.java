/*
 * Turns a map's values, never its keys, into one signature string. sign passes the map to
 * collectValues, which URL-decodes each value, and joinSorted sorts them. encodeSigned joins them
 * with a separator, strips four-byte sequences, hashes with Wave.waveStringNet, adds a prefix and
 * URL-encodes the result. Sorting makes the output independent of HashMap iteration order. Errors
 * are logged or printed and answered with fixed fallback strings, never thrown.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParamSigner {

    public static String sign(Context context, HashMap<String, String> paramsMap) {
        if (paramsMap == null) {
            // The new Throwable only captures the caller's stack for the log entry.
            Throwable cause = new Throwable();
            LOG.e(decrypt_string.decrypt(new int[]{22698, 253, 203, 220, 207, 236, 197, 216, 233, 197, 197, 193, 195, 207, 217}),
                    decrypt_string.decrypt(new int[]{30797, 46, 34, 34, 38, 36, 40, 62, 29, 44, 63, 44, 32, 62, 109, 36, 62, 109, 35, 56, 33, 33}), cause);
            return decrypt_string.decrypt(new int[]{48997});
        }
        // true asks for URL decoding, so percent-encoded values are signed in their decoded form.
        ArrayList<String> values = collectValues(paramsMap, true);
        return joinSorted(context, values);
    }

    private static ArrayList<String> collectValues(HashMap<String, String> paramsMap, boolean isDecode) {
        ArrayList<String> list = new ArrayList<>();
        if (paramsMap != null && !paramsMap.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String value = entry.getValue();
                // A null value is replaced by a fixed string, so every entry contributes one list
                // item.
                if (value == null) {
                    value = decrypt_string.decrypt(new int[]{42483});
                }
                if (isDecode) {
                    String encoding = decrypt_string.decrypt(new int[]{31063, 2, 3, 17, 122, 111});
                    try {
                        // A value that cannot be decoded, such as a stray '%' with no hex digits
                        // after it, throws. It then stays as given, since the assignment never
                        // happens.
                        value = URLDecoder.decode(value, encoding);
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                list.add(value);
            }
        }
        return list;
    }

    private static String joinSorted(Context context, ArrayList<String> list) {
        String value;
        if (list == null || list.size() <= 0) {
            value = decrypt_string.decrypt(new int[]{7518});
        } else {
            // Natural String order by UTF-16 code units: values "b", "a" become "a", "b" whatever
            // order the map gave.
            Collections.sort(list);
            String[] valuesArray = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                valuesArray[i] = list.get(i);
            }
            // The array fills the varargs parameter as a whole, so each sorted value is one item.
            value = encodeSigned(context, valuesArray);
        }
        return value;
    }

    private static String encodeSigned(Context context, Object... objects) {
        String fallback = decrypt_string.decrypt(new int[]{28869});
        try {
            // A null context is rejected here even though this method does not otherwise read it.
            if (context != null && objects != null) {
                StringBuffer buffer = new StringBuffer();
                if (objects != null) {
                    Object[] items = objects;
                    int count = objects.length;
                    int index = 0;
                    while (true) {
                        if (index >= count) {
                            break;
                        }
                        Object object = items[index];
                        if (object == null) {
                            object = fallback;
                        }
                        String param = decrypt_string.decrypt(new int[]{56428, 86});
                        // Each item is preceded by the separator, so n values give n separators
                        // and the text starts with one.
                        buffer.append(param).append(object.toString());
                        ++index;
                    }
                }
                // The hash is taken over the text after four-byte sequences are removed.
                long weaveSign = Wave.waveStringNet(stripSupplementaryChars(buffer.toString()));
                String signedValue = decrypt_string.decrypt(new int[]{17533, 79, 1}) + weaveSign;
                String encodeKey = decrypt_string.decrypt(new int[]{32179, 198, 199, 213, 158, 139});
                // The prefixed hash is URL-encoded so it can be stored as a cookie value.
                return URLEncoder.encode(signedValue, encodeKey);
            } else {
                LOG.e(decrypt_string.decrypt(new int[]{8758, 97, 87, 64, 83, 112, 89, 68, 117, 89, 89, 93, 95, 83, 69}),
                        decrypt_string.decrypt(new int[]{23321, 126, 124, 109, 74, 112, 126, 119, 57, 57, 105, 120, 107, 120, 116, 106, 57, 122, 118, 119, 109, 120, 112, 119, 106, 57, 119, 108, 117, 117, 56}));
                return fallback;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return fallback;
        }
    }

    private static String stripSupplementaryChars(String text) {
        String encoding = decrypt_string.decrypt(new int[]{14422, 35, 34, 48, 123, 110});
        try {
            List<Byte> bytesList = new ArrayList<>();
            byte[] textBytes = text.getBytes(encoding);
            int length = textBytes.length;
            for (int i = 0; i < length; i++) {
                byte byteValue = textBytes[i];
                // A byte whose top five bits are 11110 (value & 248 == 240) is dropped with the
                // three bytes after it, provided at least four bytes remain. In UTF-8 such a byte
                // starts a four-byte character. For example, bytes 61 F0 9F 98 80 62 become 61 62.
                // A lead byte with fewer than four bytes left is kept.
                if ((byteValue & 248) == 240 && length - i >= 4) {
                    i += 3;
                } else {
                    bytesList.add(byteValue);
                }
            }
            int listLength = bytesList.size();
            byte[] resultBytes = new byte[listLength];
            for (int i = 0; i < listLength; i++) {
                resultBytes[i] = bytesList.get(i);
            }
            return new String(resultBytes, encoding);
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            LOG.e(decrypt_string.decrypt(new int[]{41663, 232, 222, 201, 218, 249, 208, 205, 252, 208, 208, 212, 214, 218, 204}),
                    errorMsg, e);
            return decrypt_string.decrypt(new int[]{44126});
        }
    }
}
