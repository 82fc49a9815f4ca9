package com.bytedance.sdk.component.request;

import android.net.Uri;

/**
 * Answers a content provider's getType for the host.
 */
public interface ContentDelegate {

    String getType(Uri uri);
}
