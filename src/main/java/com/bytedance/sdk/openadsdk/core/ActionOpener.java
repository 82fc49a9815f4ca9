package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens an ad's deep link: an ACTION_VIEW intent for the URL, started in a new task, with the
 * ad's type code and source tag as extras. A URL no app takes is dropped.
 */
public class ActionOpener {
    public static final String EXTRA_TYPE = ActionOpener.class.getName() + ".type";
    public static final String EXTRA_SOURCE = ActionOpener.class.getName() + ".source";

    public static boolean open(Context context, String url, Object adModel, int typeCode, String sourceTag, Bundle extras) {
        if (context == null || url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, typeCode);
        intent.putExtra(EXTRA_SOURCE, sourceTag);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
