package com.tencent.mm.opensdk.diffdev.a;

import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted on the main looper by dispatcher b: tells every listener of the client that the QR code
 * was scanned.
 */
final class c implements Runnable {
    final b g;

    c(b dispatcher) {
        g = dispatcher;
    }

    @Override
    public final void run() {
        List<OAuthListener> copy = new ArrayList<OAuthListener>();
        copy.addAll(g.f.c);
        for (OAuthListener listener : copy) {
            listener.onQrcodeScanned();
        }
    }
}
