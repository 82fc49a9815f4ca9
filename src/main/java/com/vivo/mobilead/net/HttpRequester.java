/*
 * Sends one HTTP GET or POST described by an AbstractRequest and hands a successful response back
 * to that request for parsing and delivery. requestWithRetry calls execute repeatedly and returns
 * the first result that comes back without a RequestException. execute checks connectivity and
 * cancellation, then for type 2 turns the request's map into a form-encoded body. It opens the
 * connection through openConnection, lets the request configure it, and on HTTP 200 passes the
 * body stream and flattened headers to request.request. A non-200 status or any caught exception
 * ends in a RequestException, with timeouts reported as code 40213 and everything else as 40216.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.net.Uri;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Keeps no connection between calls: each execute opens, uses and disconnects its own
 * HttpURLConnection, so attempts never share sockets or streams.
 */
public class HttpRequester extends BaseRequest {

    /**
     * Shared by every attempt; it supplies the URL, type, parameters, body charset name (getKey),
     * connection setup, parsing and delivery.
     */
    private AbstractRequest request;

    public HttpRequester(AbstractRequest request) {
        this.request = request;
    }

    /**
     * A RequestException from execute counts as one failed attempt; any other exception propagates
     * at once. With retryCount 3 and three failures there are three attempts and then code 40216;
     * with retryCount 0 or less, no attempt is made.
     */
    public Object requestWithRetry(int retryCount) throws RequestException {
        int i = 0;
        while (i < retryCount) {
            VADLog.d(decrypt_string.decrypt(new int[]{47046, 135, 162, 142, 178, 178, 182, 131, 190, 163, 165, 179, 178, 169, 180}), decrypt_string.decrypt(new int[]{16865, 133, 142, 193, 147, 132, 144, 148, 132, 146, 149, 193, 149, 147, 152, 219}) + i);
            try {
                return execute();
            } catch (RequestException e) {
                VADLog.e(decrypt_string.decrypt(new int[]{47046, 135, 162, 142, 178, 178, 182, 131, 190, 163, 165, 179, 178, 169, 180}), decrypt_string.decrypt(new int[]{1759, 173, 186, 174, 170, 186, 172, 171, 255, 185, 190, 182, 179, 186, 187, 254}));
                i++;
            }
        }
        // The per-attempt error codes, such as 40213 for timeouts, are not carried over into this
        // final exception.
        throw new RequestException(40216, decrypt_string.decrypt(new int[]{39025, 124704, 124589, 116595, 116297, 92029, 130449, 128164, 70534, 128051, 116238, 117819, 92029, 70534, 127153, 130964, 124704, 124589, 125639, 117188}));
    }

    public Object execute() throws RequestException {
        String timeoutErrorMessage = decrypt_string.decrypt(new int[]{10021, 109778, 84839, 108338, 109084, 82643, 111313, 97807, 111194, 120873, 109778, 85989, 82112, 88180, 88569, 87443, 83748, 82186, 94979, 107850, 97880});
        String networkErrorMessage = decrypt_string.decrypt(new int[]{64943, 203, 192, 253, 202, 222, 218, 202, 220, 219, 143, 202, 221, 221, 192, 221});
        String cleanupFailedMessage = decrypt_string.decrypt(new int[]{46375, 67, 72, 117, 66, 86, 82, 66, 84, 83, 7, 65, 78, 73, 70, 75, 75, 94, 7, 110, 104, 98, 95, 68, 66, 87, 83, 78, 72, 73, 7, 66, 85, 85, 72, 85, 7});
        Context context = VivoAdHelper.from().getContext();
        String fallbackErrorMessage = decrypt_string.decrypt(new int[]{12124, 86029, 86400, 94302, 94564, 118864, 84668, 82825, 107691, 82718, 94499, 97046, 118864, 107691, 83868, 84153, 86029, 86400, 89578, 98025});
        // Default code for every failure except the two timeout catches below.
        int errorCode = 40216;
        // With a null context the connectivity check is skipped and the request goes ahead.
        if (context != null && NetworkUtils.isNetworkUnavailable(VivoAdHelper.from().getContext())) {
            throw new RequestException(40216, fallbackErrorMessage);
        }

        String url = this.request.getUrl();
        // A request that is cancelled but not yet completed stops here with code 402127, before
        // any connection is opened.
        if (this.request.isCancelled() && !this.request.isCompleted()) {
            throw new RequestException(402127, decrypt_string.decrypt(new int[]{36282, 122488, 125130, 122650, 120444, 119480, 119682}));
        }
        String startMessage = decrypt_string.decrypt(new int[]{21779, 96, 103, 114, 97, 103, 51, 102, 97, 127, 41}) + url + decrypt_string.decrypt(new int[]{8467, 51, 97, 118, 98, 102, 118, 96, 103});
        String logTag = decrypt_string.decrypt(new int[]{27679, 94, 123, 87, 107, 107, 111, 90, 103, 122, 124, 106, 107, 112, 109});
        VADLog.d(logTag, startMessage);
        int type = this.request.getType();
        Uri.Builder queryParamBuilder = new Uri.Builder();
        // For type 2 the map from getHeaders becomes the URL-encoded POST body, not HTTP headers;
        // a null map yields an empty body.
        if (type == 2) {
            Map<String, String> params = this.request.getHeaders();
            if (params == null) {
                params = new HashMap();
            }
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                queryParamBuilder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }
        String encodedQuery = queryParamBuilder.build().getEncodedQuery();
        // getEncodedQuery is null when no parameter was appended, as for GET, so it falls back to
        // an empty string before getBytes is called on it.
        if (encodedQuery == null) {
            encodedQuery = "";
        }
        VADLog.d(logTag, decrypt_string.decrypt(new int[]{62835, 6, 1, 31, 73, 83}) + url);

        String errorMessage = fallbackErrorMessage;
        HttpURLConnection connection = null;
        BufferedOutputStream bufferedOutputStream = null;
        OutputStream outputStream = null;
        InputStream responseBody = null;
        try {
            connection = openConnection(url);
            // Ten-second connect and read timeouts are set before configure, so the request's own
            // setup can override them.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            this.request.configure(connection);
            if (type == 2) {
                connection.setDoOutput(true);
                // Fixed-length streaming mode must be set before getOutputStream is called.
                connection.setFixedLengthStreamingMode(encodedQuery.getBytes().length);
                connection.setRequestMethod("POST");
                outputStream = connection.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(encodedQuery.getBytes(this.request.getKey()));
                bufferedOutputStream.flush();
                // Closed and nulled here so the finally block does not close it a second time.
                bufferedOutputStream.close();
                bufferedOutputStream = null;
                outputStream.close();
            } else if (type == 1) {
                // Any other type leaves the connection's default method.
                connection.setRequestMethod("GET");
            }
            // the request body stream is already closed at this point
            outputStream = null;
            // Reading the header fields forces the request to be sent if it has not been already.
            Map<String, String> flattenHeaders = HttpUtils.flattenHeaders(connection.getHeaderFields());
            VADLog.d(logTag, new StringBuilder().append(decrypt_string.decrypt(new int[]{57680, 4, 56, 53, 112, 34, 53, 35, 32, 63, 62, 35, 53, 19, 63, 52, 53, 106})).append(connection.getResponseCode()).toString());
            // Only 200 counts as success; other 2xx codes such as 204 fall through to the error
            // path.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                responseBody = connection.getInputStream();
                // A null result is not delivered but is still returned, and requestWithRetry
                // treats it as success and does not retry.
                Object result = this.request.request(new HttpResponseWrapper(responseBody, flattenHeaders));
                if (result != null) {
                    this.request.deliver(result);
                }
                return result;
            }
            // Leaving the try runs the finally block, then the method throws with the default code
            // and message.
            VADLog.d(logTag, new StringBuilder().append(decrypt_string.decrypt(new int[]{42512, 115, 127, 126, 100, 117, 126, 100, 48, 121, 99, 48, 117, 125, 96, 100, 105, 47, 48})).append(false).toString());
        } catch (SocketTimeoutException e) {
            VADLog.e(logTag, networkErrorMessage, e);
            // timeouts are reported with their own code and message
            errorCode = 40213;
            errorMessage = timeoutErrorMessage;
        } catch (ConnectTimeoutException e) {
            VADLog.e(logTag, networkErrorMessage, e);
            errorCode = 40213;
            errorMessage = timeoutErrorMessage;
        } catch (EOFException e) {
            // EOF, I/O and all other exceptions keep the default code 40216 and message.
            VADLog.e(logTag, networkErrorMessage, e);
        } catch (IOException e) {
            VADLog.e(logTag, networkErrorMessage, e);
        } catch (Exception e) {
            VADLog.e(logTag, networkErrorMessage, e);
        } finally {
            // Also runs after a successful return; each close is guarded so that one failure does
            // not skip the remaining cleanup.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    VADLog.e(logTag, cleanupFailedMessage + e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    VADLog.e(logTag, cleanupFailedMessage + e);
                }
            }
            if (responseBody != null) {
                try {
                    responseBody.close();
                } catch (Exception e) {
                    VADLog.e(logTag, cleanupFailedMessage + e);
                }
            }
            if (connection != null) {
                // Disconnects only after every stream has been closed.
                connection.disconnect();
            }
        }
        throw new RequestException(errorCode, errorMessage);
    }

    /**
     * Installs the TLS socket factory from HttpUtils on HTTPS connections before anything
     * connects; plain HTTP is returned as is. A non-HTTP scheme fails the cast, and execute's
     * generic catch handles it.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.applyTlsSocketFactory((HttpsURLConnection) connection);
        }
        return connection;
    }

}
