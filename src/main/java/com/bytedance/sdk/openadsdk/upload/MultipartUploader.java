/*
 * Sends one file plus optional text fields as a multipart POST over HTTPS, and reports the outcome
 * through UploadCallback. upload applies the caller's headers and a request property that carries
 * a per-upload UUID, installs a socket factory built on the platform's default trust manager, then
 * streams the file part, one part per form field and a closing boundary. Any exception inside
 * upload ends as onFailure with code -1.
 */
package com.bytedance.sdk.openadsdk.upload;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.helper.FileUtils2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MultipartUploader {
    /**
     * Initialises an SSLContext with only the given trust manager, passing null for the key
     * managers and the random source so their defaults apply. Any failure is rethrown as a
     * RuntimeException, which upload reports as a failure.
     */
    private static SSLSocketFactory createSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance(com.common.decrypt_string.decrypt(new int[]{34669, 57, 33, 62}));
            context.init(null, new TrustManager[]{trustManager}, null);
            return context.getSocketFactory();
        } catch (Throwable e) {
            throw new RuntimeException(com.common.decrypt_string.decrypt(new int[]{61865, 231, 198, 137, 250, 208, 218, 221, 204, 196, 137, 253, 229, 250}), e);
        }
    }

    /**
     * A null KeyStore makes the factory load the platform's default trusted certificates. Exactly
     * one X509TrustManager is accepted; any other result, or any exception, is logged and null is
     * returned rather than thrown.
     */
    private static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager) {
                return (X509TrustManager) trustManagers[0];
            } else {
                throw new IllegalStateException(com.common.decrypt_string.decrypt(new int[]{17420, 89, 98, 105, 116, 124, 105, 111, 120, 105, 104, 44, 104, 105, 106, 109, 121, 96, 120, 44, 120, 126, 121, 127, 120, 44, 97, 109, 98, 109, 107, 105, 126, 127, 54}) + Arrays.toString(trustManagers));
            }
        } catch (Throwable e) {
            Logger2.error(com.common.decrypt_string.decrypt(new int[]{11325, 117, 73, 73, 77, 78}), e);
            return null;
        }
    }

    public void upload(String uploadUrl, File file, Map<String, String> formFields,
                       UploadCallback callback, Map<String, String> headers) {
        // Prefix written before the UUID in each boundary line, and again after it in the closing
        // line.
        String boundary = com.common.decrypt_string.decrypt(new int[]{4725, 88, 88});
        String LINE_END = com.common.decrypt_string.decrypt(new int[]{31520, 45, 42});
        HttpsURLConnection conn = null;
        DataOutputStream outputStream = null;

        try {
            URL url = new URL(uploadUrl);
            // A URL that does not open an HttpsURLConnection fails this cast, and the catch
            // reports onFailure(-1, message).
            conn = (HttpsURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // A fresh UUID per upload separates the parts. It must match in the request property
            // below and in every boundary line written to the body.
            String randomBoundary = UUID.randomUUID().toString();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Set after the caller's headers, so a caller header with the same name is replaced by
            // this one.
            conn.setRequestProperty(com.common.decrypt_string.decrypt(new int[]{46678, 21, 57, 56, 34, 51, 56, 34, 123, 2, 47, 38, 51}), new StringBuilder().append(com.common.decrypt_string.decrypt(new int[]{49575, 202, 210, 203, 211, 206, 215, 198, 213, 211, 136, 193, 200, 213, 202, 138, 195, 198, 211, 198, 156, 197, 200, 210, 201, 195, 198, 213, 222, 154})).append(randomBoundary).toString());

            X509TrustManager trustManager = createTrustManager();
            SSLSocketFactory sslSocketFactory = createSocketFactory(trustManager);
            // The socket factory has to be installed before connect(); setting it on an
            // HttpsURLConnection that is already connected throws IllegalStateException.
            conn.setSSLSocketFactory(sslSocketFactory);
            conn.connect();

            outputStream = new DataOutputStream(conn.getOutputStream());
            StringBuilder fileHeader = new StringBuilder();
            fileHeader.append(boundary).append(randomBoundary).append(LINE_END);
            // The part's header lines carry the file name and, below it, file.length() in bytes,
            // followed by a blank line and the raw file content.
            fileHeader.append(com.common.decrypt_string.decrypt(new int[]{7168, 67, 111, 110, 116, 101, 110, 116, 45, 68, 105, 115, 112, 111, 115, 105, 116, 105, 111, 110, 58, 32, 102, 111, 114, 109, 45, 100, 97, 116, 97, 59, 32, 110, 97, 109, 101, 61, 34, 108, 111, 103, 70, 105, 108, 101, 34, 59, 32, 102, 105, 108, 101, 110, 97, 109, 101, 61, 34})).append(file.getName()).append(com.common.decrypt_string.decrypt(new int[]{24834, 32})).append(LINE_END);
            fileHeader.append(com.common.decrypt_string.decrypt(new int[]{4757, 214, 250, 251, 225, 240, 251, 225, 184, 193, 236, 229, 240, 175, 181, 248, 224, 249, 225, 252, 229, 244, 231, 225, 186, 243, 250, 231, 248, 184, 241, 244, 225, 244})).append(LINE_END);
            fileHeader.append(com.common.decrypt_string.decrypt(new int[]{34930, 49, 29, 28, 6, 23, 28, 6, 95, 62, 23, 28, 21, 6, 26, 72, 82})).append(file.length()).append(LINE_END).append(LINE_END);

            // writeBytes keeps only the low eight bits of each char, so only text whose chars fit
            // in one byte is sent unchanged.
            outputStream.writeBytes(fileHeader.toString());
            outputStream.flush();

            FileUtils2.copyFileToStream(outputStream, file);
            outputStream.writeBytes(LINE_END);

            if (formFields != null) {
                for (Map.Entry<String, String> field : formFields.entrySet()) {
                    String key = field.getKey();
                    String value = field.getValue();
                    // Entries with a null key or value are skipped rather than written as empty
                    // parts.
                    if (value != null && key != null) {
                        writePart(outputStream, key, value, randomBoundary);
                    }
                }
            }

            // The closing line is the prefix, the UUID and the prefix again. The stream is closed
            // before the response is read.
            outputStream.writeBytes(boundary + randomBoundary + boundary + LINE_END);
            outputStream.flush();
            outputStream.close();
            readResponse(conn, callback);
        } catch (Throwable e) {
            Logger2.error(com.common.decrypt_string.decrypt(new int[]{41157, 141, 177, 177, 181, 182}), e);
            if (callback != null) {
                callback.onFailure(-1, e.getMessage());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            FileUtils2.closeQuietly(outputStream);
        }
    }

    /**
     * Each field part starts with a line break, then the prefixed boundary line, header lines
     * holding the key and value.length(), a blank line and the value. The length counts chars,
     * which matches the bytes written only while every char fits in one byte.
     */
    private void writePart(DataOutputStream outputStream, String key, String value, String boundary) throws IOException {
        String LINE_END = com.common.decrypt_string.decrypt(new int[]{3203, 142, 137});
        outputStream.writeBytes(LINE_END + com.common.decrypt_string.decrypt(new int[]{21544, 5, 5}) + boundary + LINE_END
                + com.common.decrypt_string.decrypt(new int[]{51077, 198, 234, 235, 241, 224, 235, 241, 168, 193, 236, 246, 245, 234, 246, 236, 241, 236, 234, 235, 191, 165, 227, 234, 247, 232, 168, 225, 228, 241, 228, 190, 165, 235, 228, 232, 224, 184, 167}) + key + com.common.decrypt_string.decrypt(new int[]{63550, 28, 5})
                + LINE_END + com.common.decrypt_string.decrypt(new int[]{27659, 72, 100, 101, 127, 110, 101, 127, 38, 71, 110, 101, 108, 127, 99, 49, 43}) + value.length() + LINE_END + LINE_END + value + LINE_END);
    }

    private void readResponse(HttpURLConnection conn, UploadCallback callback) throws IOException {
        // For codes of 400 and above, getInputStream throws IOException, which upload turns into
        // onFailure(-1, message). The else branch below therefore sees only other non-200 codes,
        // such as 201 or 204.
        int responseCode = conn.getResponseCode();
        InputStream inputStream = conn.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder response = new StringBuilder();
        String line;
        // readLine drops line terminators, so a multi-line body arrives joined into one string,
        // decoded with the platform default charset.
        while ((line = reader.readLine()) != null) {
            response.append(line);
        }
        if (responseCode == HttpURLConnection.HTTP_OK) {
            if (callback != null) {
                callback.onSuccess(response.toString());
            }
        } else {
            if (callback != null) {
                callback.onFailure(responseCode, response.toString());
            }
        }
    }

    /**
     * onFailure receives either the HTTP status with the response body, or -1 with the exception
     * message, which can be null.
     */
    public interface UploadCallback {
        void onSuccess(String responseBody);

        void onFailure(int code, String message);
    }
}
