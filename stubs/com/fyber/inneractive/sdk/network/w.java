// Stand-in for the outside ad SDK's event request com.fyber.inneractive.sdk.network.w (not
// shipped in this tree): collects the parameters and, on send, records the event in SENT.
package com.fyber.inneractive.sdk.network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class w {
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    private final t logger;
    private Object[] params = new Object[0];

    public w(t logger) {
        this.logger = logger;
    }

    public w a(Object... params) {
        this.params = params == null ? new Object[0] : params;
        return this;
    }

    public void a(String sessionId) {
        SENT.add(logger.event + Arrays.deepToString(params));
    }
}
