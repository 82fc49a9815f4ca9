package com.volcengine.mobsecBiz.metasec.ml;

import java.util.Map;

/**
 * A registered host's session with the security SDK (what {@link z#u(String)} gives).
 */
public interface f {
    /** Hands the host's current user token to the session. */
    void f(String token);

    /** Asks the session to report for the given scene. */
    void u(String scene);

    /** The security headers to add to a request to this address with this body. */
    Map<String, String> u(String url, byte[] body);
}
