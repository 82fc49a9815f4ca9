/*
 * Builds and sends a broadcast Intent that carries a caller's content, a numeric value and the
 * sending package name, plus check bytes that b.a computes from those same values. The nested a_2
 * holds the request. Method a validates the context and action, derives an optional receiver
 * permission from a_2.a, fills the intent and broadcasts it. A false return means nothing was
 * sent.
 */
package com.tencent.mm.opensdk.channel.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.mm.opensdk.utils.d;

public final class a {
    /**
     * Request read by a: action names the intent, bundle's extras are copied in first, content and
     * b become extras, and a, when set, prefixes the receiver permission.
     */
    public static final class a_2 {
        public String action;
        public String content;
        public long b;
        public Bundle bundle;
        public String a;
    }

    /**
     * Returns false without sending when context is null or d.b holds for the action; otherwise it
     * broadcasts and returns true.
     */
    public static boolean a(Context context, a_2 request) {
        final String tag = decrypt_string.decrypt(new int[]{51352, 213, 241, 251, 234, 247, 213, 235, 255, 182, 203, 220, 211, 182, 213, 213, 253, 235, 235, 249, 255, 253});

        if (context == null) {
            Log.e(tag, decrypt_string.decrypt(new int[]{12207, 220, 202, 193, 203, 143, 201, 206, 198, 195, 131, 143, 198, 193, 217, 206, 195, 198, 203, 143, 206, 221, 200, 218, 194, 202, 193, 219}));
            return false;
        }

        if (d.b(request.action)) {
            Log.e(tag, decrypt_string.decrypt(new int[]{46561, 146, 132, 143, 133, 193, 135, 128, 136, 141, 205, 193, 128, 130, 149, 136, 142, 143, 193, 136, 146, 193, 143, 148, 141, 141}));
            return false;
        }

        String permission = null;
        // When d.b holds for request.a, permission stays null and sendBroadcast places no
        // permission requirement on receivers.
        if (!d.b(request.a)) {
            permission = (request.a + decrypt_string.decrypt(new int[]{31226, 212, 138, 159, 136, 151, 147, 137, 137, 147, 149, 148, 212, 183, 183, 165, 183, 191, 169, 169, 187, 189, 191}));
        }
        Intent intent = new Intent(request.action);
        if (request.bundle != null) {
            // Bundle extras go in before the named extras below, so any same-named bundle key is
            // replaced by those values.
            intent.putExtras(request.bundle);
        }
        final String requestPackage = context.getPackageName();

        // This constant must equal the one passed to b.a below, because the check bytes are
        // derived from it.
        intent.putExtra(decrypt_string.decrypt(new int[]{41686, 137, 187, 187, 179, 165, 165, 183, 177, 179, 137, 165, 178, 189, 128, 179, 164, 165, 191, 185, 184}), 621086720);
        intent.putExtra(decrypt_string.decrypt(new int[]{63605, 42, 24, 24, 16, 6, 6, 20, 18, 16, 42, 20, 5, 5, 37, 20, 22, 30, 20, 18, 16}), requestPackage);

        intent.putExtra(decrypt_string.decrypt(new int[]{53739, 180, 134, 134, 142, 152, 152, 138, 140, 142, 180, 136, 132, 133, 159, 142, 133, 159}), request.content);

        intent.putExtra(decrypt_string.decrypt(new int[]{56292, 187, 137, 137, 129, 151, 151, 133, 131, 129, 187, 151, 145, 148, 148, 139, 150, 144, 187, 135, 139, 138, 144, 129, 138, 144, 187, 144, 157, 148, 129}), request.b);

        // Check bytes derived from the content, the value above and the package name
        byte[] signatureByte = b.a(request.content, 621086720, requestPackage);
        intent.putExtra(decrypt_string.decrypt(new int[]{9140, 235, 217, 217, 209, 199, 199, 213, 211, 209, 235, 215, 220, 209, 215, 223, 199, 193, 217}), signatureByte);

        context.sendBroadcast(intent, permission);

        Log.d(tag, (new StringBuilder(decrypt_string.decrypt(new int[]{44210, 193, 215, 220, 214, 146, 223, 223, 146, 223, 215, 193, 193, 211, 213, 215, 158, 146, 219, 220, 198, 215, 220, 198, 143})).append(intent).append(decrypt_string.decrypt(new int[]{44612, 104, 100, 52, 33, 54, 41, 121})).append(permission)).toString());
        return true;
    }

}
