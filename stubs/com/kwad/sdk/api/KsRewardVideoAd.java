// Stand-in for the outside Kuaishou ad SDK's com.kwad.sdk.api.KsRewardVideoAd (not shipped in this tree): one
// loaded ad the SDK hands to its load listener. The app only passes it on.
package com.kwad.sdk.api;

public interface KsRewardVideoAd {
}
