/*
 * Signs a URL's query string: signUrl parses the query into an ordered map with parseQuery, pulls
 * up to five fixed parameters into a list with moveParam, joins them unencoded with buildQuery and
 * passes the bytes to TTEncryptUtils.a. The Base64 result is placed first in the rebuilt query
 * when the primary flag is on, and is also returned through outExtra when the secondary flag is
 * on. The remaining parameters follow it, and buildUri reassembles the URL. Nothing is signed
 * until setConfig supplies a SignConfig. Empty input, a disabled state, a missing signature or any
 * exception returns the input URL unchanged.
 */
package com.bytedance.url.params;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.embedapplog.util.TTEncryptUtils;
import com.common.decrypt_string;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 对URL进行签名
 */
public class UrlSigner {
    /**
     * When true, signUrl returns every URL unchanged; it starts false.
     */
    private static boolean disabled = false;
    /**
     * Static and shared by all callers; signUrl checks it for null before moveParam reads it, so
     * moveParam must only run after that check.
     */
    private static SignConfig config;

    /** Sets what signUrl adds; until a host sets it, URLs pass through unsigned. */
    public static void setConfig(SignConfig signConfig) {
        config = signConfig;
    }

    /**
     * outExtra may be null, in which case the secondary signature is skipped; the returned URL is
     * either the signed rebuild or sourceUrl itself.
     */
    public static String signUrl(String sourceUrl, List<Pair<String, String>> outExtra) {

        // The same charset name is used for the unencoded signing string and for URL-encoding the
        // output, so both sides agree on byte encoding.
        String charset = decrypt_string.decrypt(new int[]{5000,221,220,206,165,176});

        if (TextUtils.isEmpty(sourceUrl)) {
            return sourceUrl;
        }

        if (config == null) {
            return sourceUrl;
        }

        if (disabled) {
            return sourceUrl;
        }

        // LinkedHashMap keeps first-seen key order, and repeated keys share one list, so
        // "a=1&b=2&a=3" becomes a:[1,3], b:[2] and is re-emitted as "a=1&a=3&b=2".
        Map<String, List<String>> iParams = new LinkedHashMap<String, List<String>>();
        try {
            Uri sourceUri = Uri.parse(sourceUrl);
            parseQuery(sourceUri, iParams);

            List<Pair<String, List<String>>> keyAndValueList = new LinkedList<Pair<String, List<String>>>();
            //1.从URL中取出需要保护的参数
            String firstKey = decrypt_string.decrypt(new int[]{20471,147,146,129,158,148,146,168,158,147});
            // The call order fixes the order of the signed string; keys absent from the query are
            // skipped without leaving a gap.
            moveParam(iParams, keyAndValueList, firstKey);
            String secondKey = decrypt_string.decrypt(new int[]{39421,153,152,139,148,158,152,162,137,132,141,152});
            moveParam(iParams, keyAndValueList, secondKey);
            String thirdKey = decrypt_string.decrypt(new int[]{27219,55,54,37,58,48,54,12,49,33,50,61,55});
            moveParam(iParams, keyAndValueList, thirdKey);

            String fourthKey = decrypt_string.decrypt(new int[]{61801,28,28,0,13});
            moveParam(iParams, keyAndValueList, fourthKey);
            String fifthKey = decrypt_string.decrypt(new int[]{15420,83,76,89,82,73,88,85,88});
            moveParam(iParams, keyAndValueList, fifthKey);
            //2.构建待签名的URL,并对其进行签名
            String source = buildQuery(keyAndValueList, false, charset);
            // Empty only when none of the five keys were present, so URLs without protected
            // parameters stay unsigned.
            if (TextUtils.isEmpty(source)) {
                return sourceUrl;
            }
            // getBytes() uses the platform default charset, not the charset variable above.
            byte[] sourceBytes = source.getBytes();

            byte[] signedBytes = TTEncryptUtils.a(sourceBytes, sourceBytes.length);
            if (signedBytes == null) {
                return sourceUrl;
            }
            // NO_WRAP keeps the signature on one line, so no newline can end up inside the query.
            String signedBytesStr = Base64.encodeToString(signedBytes, Base64.NO_WRAP);
            //3.添加到URL中
            List<Pair<String, List<String>>> oParams = new LinkedList<Pair<String, List<String>>>();

            // Added before the retained parameters, so the signature leads the rebuilt query.
            if (config.isPrimaryEnabled()) {
                LinkedList<String> signedBytesStrList = new LinkedList<String>();
                signedBytesStrList.add(signedBytesStr);
                String signatureKey = decrypt_string.decrypt(new int[]{64513,114,114,94,112,116,100,115,104,100,114});
                oParams.add(new Pair<String, List<String>>(signatureKey, signedBytesStrList));
            }
            // The extra copy is URL-encoded here because it bypasses buildQuery; reusing
            // signedBytesStr is harmless since the primary pair already holds the raw string.
            if (config.isSecondaryEnabled() && outExtra != null) {
                String signatureKey = decrypt_string.decrypt(new int[]{39587,251,142,240,240,142,242,246,230,241,234,230,240});
                signedBytesStr = urlEncode(signedBytesStr, charset);
                outExtra.add(Pair.create(signatureKey, signedBytesStr));
            }
            //保留原有参数
            if (!iParams.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : iParams.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    String key = entry.getKey();
                    List<String> value = entry.getValue();
                    oParams.add(new Pair<String, List<String>>(key, value));
                }
            }
            // Every key and value is re-encoded with URLEncoder, so the original percent-encoding
            // may change form, for example a space becomes "+".
            String encodedQuery = buildQuery(oParams, true, charset);
            // The encoded authority already carries any user-info and port, so no separate port is passed.
            String signedUrl = buildUri(sourceUri.getScheme(), sourceUri.getEncodedAuthority(), -1, sourceUri.getEncodedPath(), encodedQuery, sourceUri.getEncodedFragment()).toString();

            return signedUrl;

        } catch (Throwable e) {
            e.printStackTrace();
            return sourceUrl;
        }
    }

    /**
     * Returns true when the key was found; the same value list object is put in keyAndValueList,
     * and it is dropped from iParams only when keep-source is off.
     */
    private static boolean moveParam(Map<String, List<String>> iParams, List<Pair<String, List<String>>> keyAndValueList, String key) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (keyAndValueList == null) {
            return false;
        }
        if (iParams.containsKey(key)) {
            keyAndValueList.add(Pair.create(key, iParams.get(key)));
            if (!config.isKeepSource()) {
                iParams.remove(key);
            }
            return true;
        }
        return false;
    }

    /**
     * A null uri throws, a null out map is ignored, and a URI without a query leaves out
     * untouched. Otherwise each segment is decoded and appended to out.
     */
    public static void parseQuery(final Uri uri, final Map<String, List<String>> out) throws IOException {
        String errorMessage = decrypt_string.decrypt(new int[]{40185,137,152,139,138,156,172,139,149,217,140,139,149,217,144,138,217,151,140,149,149,217,216,216,216});

        if (uri == null) {
            throw new IOException(errorMessage);
        }

        if (out == null) {
            return;
        }

        try {
            final String query = uri.getEncodedQuery();
            if (query == null) {
                return;
            }

            // String.split treats its argument as a regular expression.
            final String[] segments = query.split(decrypt_string.decrypt(new int[]{50166,208}));

            for (final String segment : segments) {

                final int assignIndex = segment.indexOf(decrypt_string.decrypt(new int[]{26408,21}));
                final String encoding = decrypt_string.decrypt(new int[]{21878,35,34,48,91,78});
                if (assignIndex >= 0) {
                    String key = URLDecoder.decode(segment.substring(0, assignIndex), encoding);
                    // Values accumulate, so a key that repeats keeps all of its values in query
                    // order.
                    List<String> values = out.get(key);

                    if (values == null) {
                        values = new LinkedList<String>();
                    }

                    values.add(URLDecoder.decode(segment.substring(assignIndex + 1), encoding));
                    out.put(key, values);
                } else {
                    String key = URLDecoder.decode(segment, encoding);
                    List<String> values = out.get(key);
                    if (values == null) {
                        values = new LinkedList<String>();
                    }

                    String defaultValue = decrypt_string.decrypt(new int[]{31635});
                    values.add(defaultValue);
                    out.put(key, values);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            throw new IOException(errorMessage);
        }
    }

    /**
     * The host argument receives the whole encoded authority. Scheme and its separator are written
     * only when host is non-null, and a port only when it is positive, so the -1 from signUrl adds
     * none.
     */
    private static Uri buildUri(final String scheme, final String host, final int port, final String path, final String query, final String fragment) {

        StringBuilder out = new StringBuilder();

        if (host != null) {
            if (scheme != null) {
                out.append(scheme);
                out.append(decrypt_string.decrypt(new int[]{14744,162,183,183}));
            }
            out.append(host);
            if (port > 0) {
                out.append(':');
                out.append(port);
            }
        }

        if (path == null || !path.startsWith(decrypt_string.decrypt(new int[]{53688,151}))) {
            out.append('/');
        }

        if (path != null) {
            out.append(path);
        }

        // The query and fragment are appended as given, so they must already be encoded; the
        // result is re-parsed by Uri.parse.
        if (query != null) {
            out.append('?');
            out.append(query);
        }

        if (fragment != null) {
            out.append('#');
            out.append(fragment);
        }

        return Uri.parse(out.toString());
    }

    /**
     * Supplied by the host: primary puts the signature in the URL, secondary returns it through
     * outExtra, and keep-source leaves the signed parameters in the URL.
     */
    public interface SignConfig {
        boolean isPrimaryEnabled();

        boolean isSecondaryEnabled();

        boolean isKeepSource();
    }

    /**
     * 拼接查询参数，urlEncoding为true时对键和值进行编码
     */
    private static String buildQuery(List<Pair<String, List<String>>> dic, boolean urlEncoding, String enc) {
        // A pair with a null or empty value list emits nothing. Separators go only between
        // entries. In unencoded mode a null value is appended by StringBuilder as "null", and in
        // encoded mode it is replaced by a fixed string.
        StringBuilder out = new StringBuilder();
        for (Pair<String, List<String>> pair : dic) {
            String key = pair.first;
            if (urlEncoding) {
                key = urlEncode(pair.first, enc);
            }
            List<String> valueList = pair.second;

            if (valueList != null && valueList.size() > 0) {
                for (String value : valueList) {
                    if (urlEncoding) {
                        value = (value != null)
                                ? urlEncode(value, enc)
                                : decrypt_string.decrypt(new int[]{29377});
                    }

                    if (out.length() > 0) {
                        out.append(decrypt_string.decrypt(new int[]{30193,215}));
                    }

                    out.append(key);
                    out.append(decrypt_string.decrypt(new int[]{23812,57}));
                    out.append(value);
                }
            }
        }

        return out.toString();
    }

    private static String urlEncode(String data, String enc) {
        // A null enc falls back to a fixed charset name; an unsupported charset becomes an
        // IllegalArgumentException, which signUrl's catch turns into an unchanged URL.
        String encoding = (enc == null) ? decrypt_string.decrypt(new int[]{56699,50,40,52,86,67,67,78,66,86,74}) : enc;
        try {
            return URLEncoder.encode(data, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

}
