/*
 * Listener that a installs into every task it starts, forwarding each event to the client's
 * registered listeners. Finish and QR-code events are delivered on the calling thread to a
 * snapshot of the list. Scan events are instead posted to the client's handler as a new c built
 * around this dispatcher.
 */
package com.tencent.mm.opensdk.diffdev.a;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

final class b implements OAuthListener {
    final a f;

    b(a client) {
        f = client;
    }

    public final void onAuthFinish(OAuthErrCode errCode, String authCode) {
        Log.d(decrypt_string.decrypt(new int[]{15455, 18, 54, 60, 45, 48, 18, 44, 56, 113, 12, 27, 20, 113, 19, 54, 44, 43, 58, 49, 58, 45, 8, 45, 62, 47, 47, 58, 45}), String.format(decrypt_string.decrypt(new int[]{44395, 4, 5, 42, 30, 31, 3, 45, 2, 5, 2, 24, 3, 71, 75, 14, 25, 25, 40, 4, 15, 14, 75, 86, 75, 78, 24, 71, 75, 10, 30, 31, 3, 40, 4, 15, 14, 75, 86, 75, 78, 24}), new Object[] {
                errCode.toString(), authCode
        }));
        // The client's task is cleared before notifying, so a listener can start a new auth from
        // inside its own callback.
        f.d = null;
        // Iterate over a copy so listeners may unregister themselves while being notified
        List<OAuthListener> copy = new ArrayList();
        copy.addAll(f.c);
        for (OAuthListener listener : copy) {
            listener.onAuthFinish(errCode, authCode);
        }
    }

    public final void onAuthGotQrcode(String qrcodeImgPath, byte[] imageData) {
        Log.d(decrypt_string.decrypt(new int[]{6737, 28, 56, 50, 35, 62, 28, 34, 54, 127, 2, 21, 26, 127, 29, 56, 34, 37, 52, 63, 52, 35, 6, 35, 48, 33, 33, 52, 35}), (new StringBuilder(decrypt_string.decrypt(new int[]{14814, 177, 176, 159, 171, 170, 182, 153, 177, 170, 143, 172, 189, 177, 186, 187, 242, 254, 175, 172, 189, 177, 186, 187, 151, 179, 185, 142, 191, 170, 182, 254, 227, 254})).append(qrcodeImgPath)).toString());
        // Unlike onAuthFinish, this leaves d set, because the task that delivered the code goes on
        // to start its follow-up task.
        List<OAuthListener> copy = new ArrayList();
        copy.addAll(f.c);
        for (OAuthListener listener : copy) {
            listener.onAuthGotQrcode(qrcodeImgPath, imageData);
        }
    }

    public final void onQrcodeScanned() {
        Log.d(decrypt_string.decrypt(new int[]{28318, 211, 247, 253, 236, 241, 211, 237, 249, 176, 205, 218, 213, 176, 210, 247, 237, 234, 251, 240, 251, 236, 201, 236, 255, 238, 238, 251, 236}), decrypt_string.decrypt(new int[]{204, 163, 162, 157, 190, 175, 163, 168, 169, 159, 175, 173, 162, 162, 169, 168}));
        // auth creates the handler before starting any task, so it is normally set here. If it is
        // null, the scan event is dropped.
        if (f.handler != null) {
            f.handler.post(new c(this));
        }
    }
}
