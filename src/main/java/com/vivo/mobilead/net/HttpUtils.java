/*
 * Static helpers for HTTP requests: flattening response headers, installing a TLS socket factory,
 * copying and reading streams, and building, parsing and signing query strings. resolveGetUrl
 * parses a URL's query with parseQueryParams, signs it through RequestSigner.sign and appends the
 * signature with appendQueryParam, which URL-encodes through urlEncode. buildTemplate fills
 * placeholder tokens in a URL template, using urlEncode and base64Encode for some values. Most
 * helpers catch their own exceptions and return a fallback string, the unchanged input or an empty
 * map rather than throwing, so callers must check results instead of catching.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.ad.config.AdLayoutInfo;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseRequest {

  /**
   * Collapses a multi-valued header map into one value per name. Null or empty input yields an
   * empty map, and entries with a null key are dropped.
   */
  public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
    Map<String, String> result = new HashMap<>();
    if (headers != null && headers.size() != 0) {
      for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
        if (entry.getKey() != null) {
          // only the first value of each header is kept
          result.put(entry.getKey(), entry.getValue().get(0));
        }
      }
    }
    return result;
  }

  /**
   * Creates an SSLContext for the protocol name given by decrypt_string and installs its socket
   * factory on the connection. Passing null key managers, trust managers and random source to init
   * makes the context use the platform defaults. Any failure is only printed or ignored, so the
   * connection keeps whatever factory it had before.
   */
  public static void applyTlsSocketFactory(HttpsURLConnection connection) {
    String protocol = decrypt_string.decrypt(new int[]{24949, 33, 57, 38, 3, 68, 91, 71});

    try {
      SSLContext context = SSLContext.getInstance(protocol);
      context.init(null, null, null);
      connection.setSSLSocketFactory(context.getSocketFactory());
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (KeyManagementException e) {
      e.printStackTrace();
    } catch (Exception e) {
      // ignored
    }

  }

  /**
   * Base64-encodes the platform-default bytes of value; flag 2 is Base64.NO_WRAP, so no line
   * breaks are inserted. Any exception, including one from a null value, is logged and turned into
   * a fallback string.
   */
  public static String base64Encode(String value) {
    try {
      byte[] encoded = Base64.encode(value.getBytes(), 2);
      String charset = decrypt_string.decrypt(new int[]{44957, 232, 233, 251, 176, 165});
      return new String(encoded, charset);
    } catch (Exception e) {
      VADLog.e(decrypt_string.decrypt(new int[]{27781, 205, 241, 241, 245, 208, 241, 236, 233, 246}),
          decrypt_string.decrypt(new int[]{31780, 102, 69, 87, 65, 18, 16, 4, 65, 74, 71, 75, 64, 65, 4, 65, 86,
              86, 75, 86, 4, 76, 69, 84, 84, 65, 74, 87}), e);
      return decrypt_string.decrypt(new int[]{958});
    }
  }

  /**
   * Copies input to output in 1024-byte chunks until read returns -1. The finally block flushes
   * and closes output even when reading or writing fails, so output cannot be reused afterwards;
   * input is left open for the caller to close. A flush error is ignored so that the close still
   * runs.
   */
  public static void copyStream(InputStream input, OutputStream output) throws IOException {
    byte[] buffer = new byte[1024];
    try {
      while (true) {
        int read = input.read(buffer, 0, 1024);
        if (read == -1) {
          return;
        }
        output.write(buffer, 0, read);
      }
    } finally {
      if (output != null) {
        try {
          output.flush();
        } catch (Exception e) {
          // ignored
        }
        IoUtils.closeQuietly(output);
      }
    }
  }

  /**
   * Looks up one header by name, splits its value into segments and scans every segment after the
   * first for a name/value pair whose name equals a fixed key, returning that value. A segment
   * that does not split into exactly two parts is skipped. If the header is absent or no segment
   * matches, defaultValue is returned. The lookup is an exact, case-sensitive map key match.
   */
  public static String findHeaderValue(Map<String, String> headers, String defaultValue) {
    String header = headers.get(decrypt_string.decrypt(new int[]{3805, 158, 178, 179, 169, 184, 179, 169, 240, 137, 164,
        173, 184}));
    if (header != null) {
      String[] parts = header.split(decrypt_string.decrypt(new int[]{34451, 168}));

      for (int i = 1; i < parts.length; ++i) {
        String[] pair = parts[i].trim().split(decrypt_string.decrypt(new int[]{40011, 118}));
        if (pair.length == 2
            && pair[0].equals(decrypt_string.decrypt(new int[]{30536, 43, 32, 41, 58, 59, 45, 60}))) {
          return pair[1];
        }
      }
    }
    return defaultValue;
  }

  /**
   * Appends key, a joiner and the URL-encoded value to url. If url already contains marker, a
   * different separator string starts the new parameter; otherwise marker itself is appended
   * before it.
   */
  public static String appendQueryParam(String url, String key, String value) {
    String marker = decrypt_string.decrypt(new int[]{39804, 67});
    boolean contains = url.contains(marker);
    String joiner = decrypt_string.decrypt(new int[]{42012, 33});
    return contains
        ? url + decrypt_string.decrypt(new int[]{5249, 167}) + key + joiner + urlEncode(value)
        : url + marker + key + joiner + urlEncode(value);
  }

  /**
   * Fills a URL template by replacing placeholder tokens with the given values. Each
   * String.replace swaps every occurrence of a token, and each step works on the result of the
   * previous one. Tokens whose value is not supplied or does not apply are left in the output as
   * they are.
   */
  public static String buildTemplate(String template, long longValue, int intValue, float floatValue1,
      float floatValue2, float floatValue3, float floatValue4, float floatValue5, float floatValue6,
      float floatValue7, float floatValue8, AdLayoutInfo adInfo, int mode, String modeValue1, String modeValue2,
      String modeValue3, String modeValue4, String rawValue1, String rawValue2, String optionalRawValue,
      String optionalEncodedValue, Map<String, Object> extras) {
    String result = template;
    String placeholder;
    // The five mode-specific tokens are filled only when mode is 2. The first of them receives the
    // mode itself, so it always becomes "2".
    if (mode == 2) {
      placeholder = decrypt_string.decrypt(new int[]{3153, 14, 14, 5, 3, 22, 14, 5, 8, 1, 20, 14, 14});
      if (template.contains(placeholder)) {
        result = template.replace(placeholder, urlEncode(String.valueOf(mode)));
      }

      placeholder = decrypt_string.decrypt(new int[]{608, 63, 63, 48, 44, 33, 57, 63, 52, 41, 45, 37, 63, 63});
      if (result.contains(placeholder)) {
        result = result.replace(placeholder, urlEncode(modeValue1));
      }

      placeholder = decrypt_string.decrypt(new int[]{40097, 254, 254, 227, 228, 230, 232, 239, 254, 245, 242, 254,
          254});
      if (result.contains(placeholder)) {
        result = result.replace(placeholder, urlEncode(modeValue2));
      }

      placeholder = decrypt_string.decrypt(new int[]{35995, 196, 196, 222, 213, 223, 196, 207, 200, 196, 196});
      if (result.contains(placeholder)) {
        result = result.replace(placeholder, urlEncode(modeValue3));
      }

      placeholder = decrypt_string.decrypt(new int[]{29941, 170, 170, 176, 187, 177, 170, 161, 172, 165, 176, 170,
          170});
      if (result.contains(placeholder)) {
        result = result.replace(placeholder, urlEncode(modeValue4));
      }
    }

    // rawValue1 and rawValue2 are inserted without encoding. They must be non-null whenever the
    // template holds their token, because String.replace rejects a null replacement.
    placeholder = decrypt_string.decrypt(new int[]{5608, 183, 183, 164, 169, 170, 173, 164, 183, 183});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, rawValue1);
    }

    placeholder = decrypt_string.decrypt(new int[]{62383, 240, 240, 255, 238, 253, 238, 226, 252, 240, 240});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, rawValue2);
    }

    // The long and int values are URL-encoded. The floats below are inserted unencoded with
    // String.valueOf, so 1.5f becomes "1.5".
    placeholder = decrypt_string.decrypt(new int[]{58253, 210, 210, 217, 222, 210, 210});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, urlEncode(String.valueOf(longValue)));
    }

    placeholder = decrypt_string.decrypt(new int[]{47842, 189, 189, 161, 174, 171, 161, 169, 163, 176, 167, 163, 189,
        189});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, urlEncode(String.valueOf(intValue)));
    }

    // Floats are matched to tokens in the order 3, 4, 1, 2, 5, 6, 7, 8. Keep each token paired
    // with its parameter if the signature changes.
    placeholder = decrypt_string.decrypt(new int[]{776, 87, 87, 80, 87, 87});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, String.valueOf(floatValue3));
    }

    placeholder = decrypt_string.decrypt(new int[]{2254, 145, 145, 151, 145, 145});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, String.valueOf(floatValue4));
    }

    placeholder = decrypt_string.decrypt(new int[]{62456, 167, 167, 170, 189, 185, 180, 167, 160, 167, 167});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, String.valueOf(floatValue1));
    }

    placeholder = decrypt_string.decrypt(new int[]{1260, 179, 179, 190, 169, 173, 160, 179, 181, 179, 179});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, String.valueOf(floatValue2));
    }

    placeholder = decrypt_string.decrypt(new int[]{795, 68, 68, 90, 95, 68, 87, 79, 68, 67, 68, 68});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, String.valueOf(floatValue5));
    }

    placeholder = decrypt_string.decrypt(new int[]{55309, 82, 82, 76, 73, 82, 65, 89, 82, 84, 82, 82});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, String.valueOf(floatValue6));
    }

    placeholder = decrypt_string.decrypt(new int[]{32982, 137, 137, 151, 146, 137, 132, 148, 137, 142, 137, 137});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, String.valueOf(floatValue7));
    }

    placeholder = decrypt_string.decrypt(new int[]{3793, 142, 142, 144, 149, 142, 131, 147, 142, 136, 142, 142});
    if (result.contains(placeholder)) {
      result = result.replace(placeholder, String.valueOf(floatValue8));
    }

    String shownPlaceholder = decrypt_string.decrypt(new int[]{11448, 231, 231, 235, 240, 249, 243, 253, 231, 254,
        244, 249, 255, 231, 231});
    // When adInfo is null, only the shown token is filled, with "false". The duration, label,
    // height and width tokens then stay in the result.
    if (adInfo != null) {
      if (result.contains(shownPlaceholder)) {
        result = result.replace(shownPlaceholder, Boolean.toString(adInfo.isShown()));
      }

      placeholder = decrypt_string.decrypt(new int[]{8974, 81, 81, 77, 72, 73, 81, 79, 77, 77, 81, 81});
      if (result.contains(placeholder)) {
        result = result.replace(placeholder, String.valueOf(adInfo.getDuration()));
      }

      placeholder = decrypt_string.decrypt(new int[]{56898, 29, 29, 1, 4, 5, 29, 6, 7, 5, 16, 7, 7, 29, 29});
      if (result.contains(placeholder)) {
        result = result.replace(placeholder, String.valueOf(adInfo.getLabel()));
      }

      if (result.contains(decrypt_string.decrypt(new int[]{13314, 93, 93, 81, 71, 76, 81, 77, 80, 93, 67, 65, 65,
          93, 93}))) {
        String height = String.valueOf(adInfo.getHeight());
        result = result.replace(decrypt_string.decrypt(new int[]{30701, 178, 178, 190, 168, 163, 190, 162, 191, 178,
            172, 174, 174, 178, 178}), height);
      }

      if (result.contains(decrypt_string.decrypt(new int[]{3481, 198, 198, 202, 220, 215, 202, 214, 203, 198, 221,
          220, 222, 203, 220, 220, 198, 198}))) {
        String width = String.valueOf(adInfo.getWidth());
        result = result.replace(decrypt_string.decrypt(new int[]{12881, 14, 14, 2, 20, 31, 2, 30, 3, 14, 21, 20, 22,
            3, 20, 20, 14, 14}), width);
      }
    } else if (result.contains(shownPlaceholder)) {
      result = result.replace(shownPlaceholder, Boolean.toString(false));
    }

    // Each of the two optional values is substituted only when it is non-empty; otherwise its
    // token is left unchanged.
    placeholder = decrypt_string.decrypt(new int[]{15079, 184, 184, 180, 171, 163, 184, 184});
    if (result.contains(placeholder) && !TextUtils.isEmpty(optionalRawValue)) {
      result = result.replace(placeholder, optionalRawValue);
    }

    placeholder = decrypt_string.decrypt(new int[]{4757, 202, 202, 198, 208, 214, 202, 197, 212, 199, 212, 216, 202,
        202});
    if (result.contains(placeholder) && !TextUtils.isEmpty(optionalEncodedValue)) {
      result = result.replace(placeholder, urlEncode(optionalEncodedValue));
    }

    // Extras are serialized to JSON, Base64-encoded without line wraps and then URL-encoded,
    // because the Base64 alphabet includes '+', '/' and '=', which are not safe to leave raw in a
    // query.
    if (extras != null && !extras.isEmpty() && result.contains(decrypt_string.decrypt(new int[]{51241, 118, 118, 104,
        109, 103, 118, 121, 104, 123, 104, 100, 118, 118}))) {
      String json = new JSONObject(extras).toString();
      if (!TextUtils.isEmpty(json)) {
        String encoded = urlEncode(base64Encode(json));
        result = result.replace(decrypt_string.decrypt(new int[]{7202, 125, 125, 99, 102, 108, 125, 114, 99, 112, 99,
            111, 125, 125}), encoded);
      }
    }

    return result;
  }

  static String identity(String value) {
    return value;
  }

  /**
   * Builds a JSON object from the entries whose key and value are both non-empty; all other
   * entries are skipped. Returns the fallback string when map is null or empty, or when a put
   * throws. An exception raised while iterating is swallowed, and the object built up to that
   * point is returned.
   */
  public static String mapToJson(HashMap<String, String> map) {
    JSONObject object = new JSONObject();
    String fallback = decrypt_string.decrypt(new int[]{21997});
    if (map != null && map.size() != 0) {
      try {
        for (Map.Entry<String, String> entry : map.entrySet()) {
          String key = entry.getKey();
          String value = entry.getValue();
          if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
              object.put(key, value);
            } catch (Exception e) {
              e.printStackTrace();
              return fallback;
            }
          }
        }
      } catch (Exception e) {
        // ignored
      }
      return object.toString();
    }
    return fallback;
  }

  /**
   * Parses a URL's query into a raw HashMap of name to value. Null or empty input returns an empty
   * map. When a later pair repeats a key, its value overwrites the earlier one.
   */
  public static HashMap parseQueryParams(String url, boolean decode) {
    HashMap map = new HashMap<>();
    if (TextUtils.isEmpty(url)) {
      return map;
    }
    boolean contains = url.contains(decrypt_string.decrypt(new int[]{9498, 37}));
    String defaultValue = decrypt_string.decrypt(new int[]{28752});
    // If url contains the marker, only the text after the first splitter is kept. When nothing
    // follows the splitter, split leaves a one-element array, so index 1 throws and url becomes
    // defaultValue.
    if (contains) {
      String splitter = decrypt_string.decrypt(new int[]{4130, 126, 29});
      try {
        url = url.split(splitter)[1];
      } catch (Exception e) {
        e.printStackTrace();
        url = defaultValue;
      }
    }

    if (!TextUtils.isEmpty(url)) {
      String joiner = decrypt_string.decrypt(new int[]{50491, 6});
      // Without any joiner the text is treated as unparseable: an error is logged and an empty map
      // is returned.
      if (url.contains(joiner)) {
        String[] pairs = url.split(decrypt_string.decrypt(new int[]{46105, 63}));
        for (String pair : pairs) {
          // Trailing empty strings are dropped by split, so a pair that ends with the joiner has
          // length 1 and maps to defaultValue. A pair holding several joiners keeps only the text
          // between the first and the second.
          String[] parts = pair.split(joiner);
          if (parts.length > 1) {
            if (TextUtils.isEmpty(parts[1])) {
              parts[1] = defaultValue;
            }

            String value = parts[1];
            // With decode true, values are URL-decoded. If decoding fails, the raw value is kept
            // and the failure is only printed.
            if (decode) {
              String charset = decrypt_string.decrypt(new int[]{58657, 116, 117, 103, 12, 25});
              try {
                value = URLDecoder.decode(value, charset);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            map.put(parts[0], value);
          } else if (parts.length == 1) {
            map.put(parts[0], defaultValue);
          }
        }
        return map;
      }
    }

    VADLog.e(decrypt_string.decrypt(new int[]{60829, 213, 233, 233, 237, 200, 233, 244, 241, 238}),
        decrypt_string.decrypt(new int[]{41091, 232, 230, 250, 214, 241, 239, 163, 234, 240, 163, 230, 238, 243,
            247, 250}));
    return map;
  }

  /**
   * Signs a GET request. The decoded query parameters and the full url go to RequestSigner.sign,
   * the signature is logged and then appended as a parameter. On any failure url is returned
   * unchanged, so the caller receives an unsigned URL instead of an exception.
   */
  public static String resolveGetUrl(String url) {
    HashMap params = parseQueryParams(url, true);

    try {
      String sign = RequestSigner.sign("GET", url, params);
      String tag = decrypt_string.decrypt(new int[]{44646, 46, 18, 18, 22, 51, 18, 15, 10, 21});
      StringBuilder builder = new StringBuilder();
      String prefix = decrypt_string.decrypt(new int[]{2937, 10, 16, 30, 23, 67});
      VADLog.d(tag, builder.append(prefix).append(sign).toString());
      String key = decrypt_string.decrypt(new int[]{56904, 59});
      return appendQueryParam(url, key, sign);
    } catch (Exception e) {
      e.printStackTrace();
      return url;
    }
  }

  /**
   * Reads input to its end into memory in 8192-byte chunks and returns the collected bytes. Input
   * is not closed here, and a read failure propagates to the caller after the flush.
   */
  public static byte[] readAllBytes(InputStream input) throws IOException {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    try {
      while (true) {
        int read = input.read(buffer, 0, 8192);
        if (read == -1) {
          break;
        }
        output.write(buffer, 0, read);
      }
    } finally {
      output.flush();
    }

    if (output.toByteArray() != null) {
      return output.toByteArray();
    }
    return new byte[0];
  }

  /**
   * Signs a POST by passing url and params to RequestSigner.sign, then stores the signature in
   * params under a fixed key. This mutates the caller's map, so it must be mutable. Signing runs
   * before the key is added, so the signature does not cover itself. On failure the error is
   * printed and params is left unchanged.
   */
  public static void postAndStoreResult(String url, Map<String, String> params) {
    try {
      String sign = RequestSigner.sign("POST", url, params);
      String tag = decrypt_string.decrypt(new int[]{42556, 116, 72, 72, 76, 105, 72, 85, 80, 79});
      StringBuilder builder = new StringBuilder();
      String prefix = decrypt_string.decrypt(new int[]{13809, 130, 152, 150, 159, 203});
      VADLog.d(tag, builder.append(prefix).append(sign).toString());
      String key = decrypt_string.decrypt(new int[]{11975, 180});
      params.put(key, sign);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * URL-encodes value with URLEncoder under a named charset, so a space becomes '+'. On failure,
   * including a null value, it logs and returns a fallback string instead of throwing, so
   * appendQueryParam and buildTemplate get no exception from encoding.
   */
  public static String urlEncode(String value) {
    String charset = decrypt_string.decrypt(new int[]{24130, 55, 54, 36, 111, 122});

    try {
      return URLEncoder.encode(value, charset);
    } catch (Exception e) {
      VADLog.e(decrypt_string.decrypt(new int[]{41422, 134, 186, 186, 190, 155, 186, 167, 162, 189}),
          decrypt_string.decrypt(new int[]{46068, 129, 134, 152, 212, 145, 154, 151, 155, 144, 145, 212, 145,
              134, 134, 155, 134, 212, 156, 149, 132, 132, 145, 154, 135}), e);
      return decrypt_string.decrypt(new int[]{40329});
    }
  }
}
