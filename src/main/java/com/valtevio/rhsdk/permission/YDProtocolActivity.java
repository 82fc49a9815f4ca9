package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.content.Intent;

import com.common.decrypt_string;
import com.valtevio.rhsdk.ui.WebViewActivity;

/**
 * Opens a protocol page (privacy policy, user agreement) in the SDK's web page, under the extras
 * WebViewActivity reads.
 */
public class YDProtocolActivity {

    public static void showProtocol(Activity activity, String url, String title) {
        if (activity == null || url == null) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{16514, 247, 240, 238, 207, 209, 198, 201}), url);
        intent.putExtra(decrypt_string.decrypt(new int[]{6168, 108, 97, 104, 125}), WebViewActivity.OPEN_TYPE_MSDK);
        activity.startActivity(intent);
    }
}
