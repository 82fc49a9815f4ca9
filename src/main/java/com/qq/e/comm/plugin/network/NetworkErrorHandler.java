/*
 * Turns a failed HTTP request into a numeric error code and a log line, then hands the code to the
 * subclass's reportError. handleFailure is final, so every subclass keeps the same mapping.
 */
package com.qq.e.comm.plugin.network;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.util.GDTLogger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public abstract class NetworkErrorHandler implements RequestCallback {

    @Override
    public final void handleFailure(HttpRequest request, Exception exception) {
        // 3000 is the fallback for any exception that none of the branches below match.
        int code = 3000;
        String errorMessage;
        // The four exception types are unrelated classes, so each failure matches at most one
        // branch. Example codes: a timeout gives 3002, an unknown host 3003, a refused connection
        // 3001 and a TLS handshake failure 3004.
        if (exception instanceof SocketTimeoutException) {
            code = 3002;
            errorMessage = decrypt_string.decrypt(new int[]{37277, 126668, 126785, 72728, 128107, 93831, 126668, 126785, 72298, 130527, 114791, 123437, 118431, 118693});
        } else if (exception instanceof UnknownHostException) {
            code = 3003;
            errorMessage = decrypt_string.decrypt(new int[]{11598, 86559, 86930, 90947, 97953, 88166, 119380, 86559, 86930, 108217, 82188, 97460, 89854, 94796, 95094});
        } else if (exception instanceof ConnectException) {
            code = 3001;
            errorMessage = decrypt_string.decrypt(new int[]{8613, 89844, 89977, 97959, 98205, 122559, 89844, 89977, 109138, 85479, 94303, 86549, 97959, 98205});
        } else if (exception instanceof SSLHandshakeException) {
            code = 3004;
            // The connect, handshake and fallback branches use the same message text; only the
            // code tells them apart.
            errorMessage = decrypt_string.decrypt(new int[]{8613, 89844, 89977, 97959, 98205, 122559, 89844, 89977, 109138, 85479, 94303, 86549, 97959, 98205});
        } else {
            errorMessage = decrypt_string.decrypt(new int[]{8613, 89844, 89977, 97959, 98205, 122559, 89844, 89977, 109138, 85479, 94303, 86549, 97959, 98205});
        }
        // A null exception message is appended as the text null.
        GDTLogger.e(errorMessage + exception.getMessage());
        reportError(request, code, exception);
    }

    /**
     * Called once per failure, after logging, with the mapped code and the original exception.
     */
    public abstract void reportError(HttpRequest request, int errorCode, Exception exception);
}
