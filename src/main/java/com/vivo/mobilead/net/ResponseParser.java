package com.vivo.mobilead.net;

/**
 * Downloads a file into the path cache and answers with its length (the ConfigReporter request
 * under the name the loaders use).
 */
public class ResponseParser extends ConfigReporter {
    public ResponseParser(String url, ResponseListener listener) {
        super(url, listener);
    }
}
