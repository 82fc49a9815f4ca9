// Stand-in for the outside Kuaishou ad SDK's com.kwad.sdk.api.KsExitInstallListener (not shipped in
// this tree): the listener of the SDK's install dialog. The app only passes it through.
package com.kwad.sdk.api;

public interface KsExitInstallListener {
}
