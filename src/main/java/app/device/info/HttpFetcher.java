package app.device.info;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network requests the native library asks for (ops 196609 to 196611). Each answer is
 * {response code, body}; a failed request answers null.
 */
final class HttpFetcher extends PermissionGatedHandler {

    /** POSTs the body and stores the answer in the given file; answers {code, file path}. */
    @Override
    public Object[] buildFileArgs(String url, byte[] body, String contentType, String targetPath) {
        FileOutputStream file = null;
        try {
            file = new FileOutputStream(targetPath);
            int code = request(url, "POST", "Content-Type", contentType, body, file);
            return code < 0 ? null : new Object[]{code, targetPath};
        } catch (Throwable th) {
            return null;
        } finally {
            closeStream(file);
        }
    }

    /** Sends the text body with the given method; answers {code, response text}. */
    @Override
    public Object[] buildArgs(String url, String method, String body) {
        try {
            byte[] bytes = body != null && body.length() > 0 ? body.getBytes("UTF-8") : null;
            return textAnswer(url, method, null, null, bytes);
        } catch (Throwable th) {
            return null;
        }
    }

    /** GETs the address with one request header; answers {code, response text}. */
    @Override
    public Object[] buildPermissionArgs(String url, String headerName, String headerValue) {
        return textAnswer(url, "GET", headerName, headerValue, null);
    }

    private Object[] textAnswer(String url, String method, String headerName, String headerValue, byte[] body) {
        try {
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            int code = request(url, method, headerName, headerValue, body, response);
            return code < 0 ? null : new Object[]{code, response.toString("UTF-8")};
        } catch (Throwable th) {
            return null;
        }
    }

    /** Sends one request and copies the answer into sink; answers the code, -1 on failure. */
    private int request(String url, String method, String headerName, String headerValue, byte[] body, OutputStream sink) {
        HttpURLConnection connection = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (headerName != null && headerValue != null) {
                connection.setRequestProperty(headerName, headerValue);
            }
            if (body != null) {
                connection.setDoOutput(true);
                out = connection.getOutputStream();
                out.write(body);
                out.flush();
            }
            int code = connection.getResponseCode();
            in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                IoUtils.copy(in, sink);
            }
            return code;
        } catch (Throwable th) {
            return -1;
        } finally {
            closeStream(out);
            closeStream(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
