/*
 * Sends HTTP GET and POST requests through HttpURLConnection and wraps the outcome in an
 * HttpResponse that carries the status code, body text and request URL. Each public method gets a
 * configured connection from openConnection, adds its own method and header, writes any body, then
 * lets readResponse turn the reply into an HttpResponse. Failures never propagate: an unknown host
 * is reported as code -2, a socket timeout as -3, and any other Throwable is only logged. Every
 * path closes its streams and calls closeConnection in a finally block. Only GET retries.
 */
package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.http.IHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

/**
 * A single shared instance holds no fields, so the request methods keep no state between calls.
 */
public final class RemoteStore implements IHttpUtil {

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private RemoteStore() {
    }

    /**
     * The first call loads InstanceHolder, and the JVM's class initialisation builds the instance
     * once, even if several threads call at the same moment.
     */
    public static RemoteStore getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Keeping the instance in a nested class postpones its creation until getInstance is first
     * called.
     */
    static final class InstanceHolder {
        private static final RemoteStore instance = new RemoteStore();
    }

    @Override
    public final HttpResponse get(String reqUrl, Map<String, String> headers) {
        // The log text and tag are built once per call, before the retry loop, so all attempts
        // reuse them.
        String messageSuffix = decrypt_string.decrypt(new int[]{1420, 171, 172, 233, 254, 254, 227, 254});
        String messagePrefix = decrypt_string.decrypt(new int[]{60388, 131, 129, 144, 196, 150, 129, 149, 145, 129,
                151, 144, 196, 195});
        String tag = decrypt_string.decrypt(new int[]{63193, 188, 191, 170, 247, 172, 173, 176, 181, 247, 177, 173,
                173, 169});
        // One response object is shared by all failed attempts, so each failure overwrites the
        // code left by the one before. If attempts one and two time out (-3) and attempt three
        // hits an unknown host, the caller sees -2.
        HttpResponse httpResponse = new HttpResponse();
        // up to three attempts; the first request that completes ends the loop
        for (int i = 0; i < 3; i++) {
            HttpURLConnection connection = null;
            try {
                // Each attempt opens a fresh connection, because the one from the previous attempt
                // was disconnected in the finally block.
                connection = openConnection(reqUrl, headers);
                connection.setRequestMethod("GET");
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty(decrypt_string.decrypt(new int[]{6047, 220, 240, 241, 241, 250, 252, 235,
                        246, 240, 241}), decrypt_string.decrypt(new int[]{1995, 168, 167, 164, 184, 174}));
                connection.connect();
                // A successful read replaces the shared object entirely, and the break keeps later
                // attempts from running.
                httpResponse = readResponse(connection);
                break;
            } catch (UnknownHostException e) {
                // After this code is set, the loop goes on to the next attempt. Only the last
                // failure's code survives.
                httpResponse.setHttpCode(-2);
                Log.e(tag, messagePrefix + reqUrl + decrypt_string.decrypt(new int[]{40563, 84, 83, 22, 1, 1, 28, 1,
                        90495, 83, 30, 18, 10, 17, 22, 83, 29, 22, 7, 4, 28, 1, 24, 83, 26, 0, 83, 23, 26, 0, 16, 28,
                        29, 29, 22, 16, 7}), e);
            } catch (SocketTimeoutException e) {
                httpResponse.setHttpCode(-3);
                Log.e(tag, decrypt_string.decrypt(new int[]{52263, 87, 72, 84, 83, 7, 65, 78, 75, 66, 7, 0}) + reqUrl
                        + messageSuffix, e);
            } catch (Throwable e) {
                // A generic failure changes no code, so the response keeps whatever an earlier
                // attempt or its default set.
                Log.e(tag, messagePrefix + reqUrl + messageSuffix, e);
            } finally {
                closeConnection(connection);
            }
        }
        // The URL is attached on both paths, success and failure, so callers can always tell which
        // request the response belongs to.
        httpResponse.setReqUrl(reqUrl);
        return httpResponse;
    }

    /**
     * Sends requestBody as the raw request body in a single attempt, with no retry and no
     * multipart framing. The error codes match those used by get.
     */
    @Override
    public final HttpResponse post(String reqUrl, Map<String, String> headers, byte[] requestBody) {
        String messageSuffix = decrypt_string.decrypt(new int[]{8559, 72, 79, 10, 29, 29, 0, 29});
        String tag = decrypt_string.decrypt(new int[]{54655, 26, 25, 12, 81, 10, 11, 22, 19, 81, 23, 11, 11, 15});
        HttpResponse httpResponse = new HttpResponse();
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        try {
            connection = openConnection(reqUrl, headers);
            connection.setRequestMethod("POST");
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{9305, 26, 54, 55, 55, 60, 58, 45, 48, 54,
                    55}), decrypt_string.decrypt(new int[]{29267, 48, 63, 60, 32, 54}));
            outputStream = connection.getOutputStream();
            // Writing to the output stream turns the request into one with a body. The reply is
            // read only after the whole array has gone out.
            outputStream.write(requestBody);
            httpResponse = readResponse(connection);
        } catch (UnknownHostException e) {
            httpResponse.setHttpCode(-2);
            Log.e(tag, decrypt_string.decrypt(new int[]{34489, 201, 214, 202, 205, 153, 221, 216, 205, 216, 153, 205,
                    214, 153, 158}) + reqUrl + decrypt_string.decrypt(new int[]{20125, 186, 189, 248, 239, 239, 242,
                    239, 110993, 189, 240, 252, 228, 255, 248, 189, 243, 248, 233, 234, 242, 239, 246, 189, 244, 238,
                    189, 249, 244, 238, 254, 242, 243, 243, 248, 254, 233}), e);
        } catch (SocketTimeoutException e) {
            httpResponse.setHttpCode(-3);
            Log.e(tag, decrypt_string.decrypt(new int[]{28572, 236, 243, 239, 232, 188, 250, 245, 240, 249, 188, 187})
                    + reqUrl + messageSuffix, e);
        } catch (Throwable e) {
            Log.e(tag, decrypt_string.decrypt(new int[]{15632, 96, 127, 99, 100, 48, 116, 113, 100, 113, 48, 55})
                    + reqUrl + messageSuffix, e);
        } finally {
            // The output stream is closed before the connection so the body stream is released
            // even when the write failed partway.
            FileUtil.safeClose(outputStream);
            closeConnection(connection);
        }
        httpResponse.setReqUrl(reqUrl);
        return httpResponse;
    }

    /**
     * Sends the byte array as a multipart upload part. Passing null for the file makes doPost take
     * its data branch.
     */
    @Override
    public final HttpResponse postAsFile(String reqUrl, Map<String, String> headers, byte[] data) {
        return doPost(reqUrl, headers, null, data);
    }

    /**
     * Uploads the file's contents as a multipart part. Passing null data makes doPost take its
     * file branch.
     */
    @Override
    public final HttpResponse post(String reqUrl, Map<String, String> headers, File file) {
        return doPost(reqUrl, headers, file, null);
    }

    /**
     * Builds a multipart body by hand: an opening boundary line, one part header, a separator, the
     * content, another separator and a closing boundary. When data and file are both non-null,
     * data wins and the file is ignored. The two public callers always leave one of them null.
     */
    private static HttpResponse doPost(String reqUrl, Map<String, String> headers, File file, byte[] data) {
        String messageSuffix = decrypt_string.decrypt(new int[]{49988, 99, 100, 33, 54, 54, 43, 54});
        String messagePrefix = decrypt_string.decrypt(new int[]{29635, 179, 172, 176, 183, 227, 165, 170, 175, 166,
                227, 228});
        String tag = decrypt_string.decrypt(new int[]{4342, 147, 144, 133, 216, 131, 130, 159, 154, 216, 158, 130,
                130, 134});
        HttpResponse httpResponse = new HttpResponse();
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        DataOutputStream dataOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            // Caller headers are applied inside openConnection, before the properties set here. A
            // setRequestProperty call replaces an earlier value for the same key, so these values
            // win on any shared key.
            connection = openConnection(reqUrl, headers);
            connection.setRequestMethod("POST");
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{4044, 143, 163, 162, 162, 169, 175, 184,
                    165, 163, 162}), decrypt_string.decrypt(new int[]{21584, 51, 60, 63, 35, 53}));
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{41810, 17, 61, 60, 38, 55, 60, 38, 127, 6,
                    43, 34, 55}), decrypt_string.decrypt(new int[]{18140, 177, 169, 176, 168, 181, 172, 189, 174, 168,
                    243, 186, 179, 174, 177, 241, 184, 189, 168, 189, 231, 190, 179, 169, 178, 184, 189, 174, 165, 225,
                    241, 241, 241, 241, 139, 185, 190, 151, 181, 168, 154, 179, 174, 177, 158, 179, 169, 178, 184, 189,
                    174, 165, 140, 236, 142, 186, 166, 176, 186, 239, 238, 181, 142, 179, 145, 180, 177, 190}));
            // The DataOutputStream wraps the connection's stream, so every writeBytes and write
            // below goes straight into the request body.
            outputStream = connection.getOutputStream();
            dataOutputStream = new DataOutputStream(outputStream);
            dataOutputStream.writeBytes(decrypt_string.decrypt(new int[]{25894, 11, 11, 11, 11, 11, 11, 113, 67, 68,
                    109, 79, 82, 96, 73, 84, 75, 100, 73, 83, 72, 66, 71, 84, 95, 118, 22, 116, 64, 92, 74, 64, 21, 20,
                    79, 116, 73, 107, 78, 75, 68, 43, 44}));
            String separator = decrypt_string.decrypt(new int[]{1216, 205, 202});
            // A byte array is checked first. A file is used only if it also exists on disk.
            if (data != null) {
                dataOutputStream.writeBytes(decrypt_string.decrypt(new int[]{45596, 95, 115, 114, 104, 121, 114, 104,
                        49, 88, 117, 111, 108, 115, 111, 117, 104, 117, 115, 114, 38, 60, 122, 115, 110, 113, 49, 120,
                        125, 104, 125, 39, 114, 125, 113, 121, 33, 62, 122, 117, 112, 121, 62, 39, 122, 117, 112, 121,
                        114, 125, 113, 121, 33, 62, 122, 62, 17, 22}));
                dataOutputStream.writeBytes(separator);
                dataOutputStream.write(data, 0, data.length);
            } else if (file != null && file.exists()) {
                dataOutputStream.writeBytes(decrypt_string.decrypt(new int[]{44749, 142, 162, 163, 185, 168, 163, 185,
                        224, 137, 164, 190, 189, 162, 190, 164, 185, 164, 162, 163, 247, 237, 171, 162, 191, 160, 224,
                        169, 172, 185, 172, 246, 163, 172, 160, 168, 240, 239, 171, 164, 161, 168, 239, 246, 171, 164,
                        161, 168, 163, 172, 160, 168, 240, 239}) + file.getName()
                        + decrypt_string.decrypt(new int[]{58343, 197, 234, 237}));
                dataOutputStream.writeBytes(separator);
                fileInputStream = new FileInputStream(file);
                // The file is streamed in 4096-byte chunks rather than loaded whole. A 10000-byte
                // file is written as 4096, 4096 and 1808 bytes, and then read returns -1.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    dataOutputStream.write(buffer, 0, read);
                }
            } else {
                // nothing to send: the request URL is left unset
                return httpResponse;
            }
            // The trailing separator and closing boundary are written after either branch, so both
            // kinds of part end the same way.
            dataOutputStream.writeBytes(separator);
            dataOutputStream.writeBytes(decrypt_string.decrypt(new int[]{25138, 31, 31, 31, 31, 31, 31, 101, 87, 80,
                    121, 91, 70, 116, 93, 64, 95, 112, 93, 71, 92, 86, 83, 64, 75, 98, 2, 96, 84, 72, 94, 84, 1, 0, 91,
                    96, 93, 127, 90, 95, 80, 31, 31, 63, 56}));
            // The status is read only after the whole multipart body has been written.
            httpResponse = readResponse(connection);
        } catch (UnknownHostException e) {
            httpResponse.setHttpCode(-2);
            Log.e(tag, messagePrefix + reqUrl + decrypt_string.decrypt(new int[]{12354, 101, 98, 39, 48, 48, 45, 48,
                    118606, 98, 47, 35, 59, 32, 39, 98, 44, 39, 54, 53, 45, 48, 41, 98, 43, 49, 98, 38, 43, 49, 33,
                    45, 44, 44, 39, 33, 54}), e);
        } catch (SocketTimeoutException e) {
            httpResponse.setHttpCode(-3);
            Log.e(tag, messagePrefix + reqUrl + messageSuffix, e);
        } catch (Throwable e) {
            // As in get, a generic failure leaves the code untouched, and the URL is still set
            // below.
            Log.e(tag, messagePrefix + reqUrl + messageSuffix, e);
        } finally {
            // The finally block also runs for the early return of an empty upload, so the already
            // opened connection and streams are released there too.
            closeConnection(connection);
            FileUtil.safeClose(outputStream);
            FileUtil.safeClose(dataOutputStream);
            FileUtil.safeClose(fileInputStream);
        }
        httpResponse.setReqUrl(reqUrl);
        return httpResponse;
    }

    /**
     * Gives all three request paths the same timeouts and caller headers. Output is enabled even
     * for GET.
     */
    private static HttpURLConnection openConnection(String reqUrl, Map<String, String> headers) throws IOException {
        URL url = new URL(reqUrl);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is 15 seconds and the read timeout 10 seconds. Exceeding either
        // raises the SocketTimeoutException that callers map to -3.
        httpURLConnection.setConnectTimeout(15000);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setUseCaches(false);
        // A null map becomes an empty one, so the loop below sets no headers instead of failing.
        if (headers == null) {
            headers = Collections.emptyMap();
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        return httpURLConnection;
    }

    /**
     * Returns a fresh HttpResponse. A null connection yields it unfilled.
     */
    private static HttpResponse readResponse(HttpURLConnection httpURLConnection) {
        HttpResponse httpResponse = new HttpResponse();
        if (httpURLConnection == null) {
            return httpResponse;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // The status code is stored before the body is read. If getInputStream then throws, as
            // HttpURLConnection does for 4xx and 5xx codes, the caller still gets the code but no
            // data.
            httpResponse.setHttpCode(httpURLConnection.getResponseCode());
            inputStream = httpURLConnection.getInputStream();
            byte[] buffer = new byte[1024];
            // available() only sizes the buffer's first capacity. The buffer grows as needed, so a
            // low estimate such as 0 still captures the whole body.
            byteArrayOutputStream = new ByteArrayOutputStream(inputStream.available());
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // toString decodes the collected bytes with the platform default charset.
            httpResponse.data = byteArrayOutputStream.toString();
        } catch (Throwable e) {
            Log.e(decrypt_string.decrypt(new int[]{29610, 207, 204, 217, 132, 223, 222, 195, 198, 132, 194, 222, 222,
                    218}), decrypt_string.decrypt(new int[]{50896, 183, 181, 164, 240, 162, 181, 163, 160, 191, 190,
                    163, 181, 240, 181, 162, 162, 191, 162}), e);
        } finally {
            FileUtil.safeClose(inputStream);
            FileUtil.safeClose(byteArrayOutputStream);
        }
        return httpResponse;
    }

    /**
     * Disconnects first, then tries to close the input stream as well. Any failure, such as
     * getInputStream throwing for an error status, is swallowed so cleanup cannot hide the
     * request's own result.
     */
    private static void closeConnection(HttpURLConnection httpURLConnection) {
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
            try {
                FileUtil.safeClose(httpURLConnection.getInputStream());
            } catch (Throwable ignored) {
            }
        }
    }
}
