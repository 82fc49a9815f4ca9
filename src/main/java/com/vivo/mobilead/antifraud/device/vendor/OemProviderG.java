package com.vivo.mobilead.antifraud.device.vendor;

import android.content.Context;

/**
 * The id source for this maker's phones: its vendor id service is not known here, so a read
 * fails and the caller keeps its fallback.
 */
final class OemProviderG extends AsyncSource {

    OemProviderG(Context context) {
    }

    @Override
    String fetchValue() {
        throw new UnsupportedOperationException("vendor id service unknown");
    }
}
