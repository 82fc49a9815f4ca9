// Stand-in for the outside Kuaishou ad SDK's com.kwad.sdk.api.KsScene (not shipped in this tree):
// the request scene of one ad position. Only what the app calls: the position id.
package com.kwad.sdk.api;

public class KsScene {

    private final long posId;

    public KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }
}
