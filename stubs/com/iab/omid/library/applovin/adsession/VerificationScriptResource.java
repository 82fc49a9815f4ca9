// Stand-in for the IAB Open Measurement SDK's VerificationScriptResource
// (com.iab.omid.library.applovin.adsession), outside code: a verification script's URL.
package com.iab.omid.library.applovin.adsession;

import java.net.URL;

public final class VerificationScriptResource {
    private final URL resourceUrl;

    private VerificationScriptResource(URL resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL resourceUrl) {
        return new VerificationScriptResource(resourceUrl);
    }

    public URL getResourceUrl() {
        return resourceUrl;
    }
}
