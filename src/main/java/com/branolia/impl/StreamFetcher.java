package com.branolia.impl;

import java.io.InputStream;
import java.util.Map;

/**
 * Opens a stream on a URL. Facts about the response go into responseMetadata.
 */
public interface StreamFetcher {
    InputStream openStream(String uri, Map responseMetadata);
}
