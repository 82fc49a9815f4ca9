// Stand-in for the outside QUIC transport library's request
// (com.tencent.qqlive.modules.vb.tquic.impl.TnetQuicRequest, native). No QUIC transport exists
// here: connect reports a failed completion at once, so callers fall back to plain HTTP.
package com.tencent.qqlive.modules.vb.tquic.impl;

public class TnetQuicRequest {

    /**
     * Transport events of one request.
     */
    public interface Callback {
        void onConnect(int connectId) throws Exception;

        void onDataRecv(byte[] data) throws Exception;

        void onComplete(int errCode) throws Exception;

        void onHeaderRecv(String headers) throws Exception;

        void onNetworkLinked() throws Exception;

        void onClose(int closeCode, String data) throws Exception;
    }

    /**
     * Error code given when no transport is available.
     */
    public static final int ERROR_UNAVAILABLE = -1;

    private final Callback callback;

    public TnetQuicRequest(Callback callback, TnetConfig config, int flags) {
        this.callback = callback;
    }

    public void addHeaders(String name, String value) {
    }

    public void connect(String url, String address) {
        try {
            callback.onComplete(ERROR_UNAVAILABLE);
        } catch (Exception ignored) {
            // The caller sees the failed completion only.
        }
    }

    public void sendRequest(byte[] data, int length, boolean finish) {
    }

    public void destroy() {
    }
}
