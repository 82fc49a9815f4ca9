package com.vivo.unionsdk.shortcuts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;

/**
 * Where a dynamic shortcut (SdkManager.createDynamicShortcuts) lands: inside the rule's time window
 * its page opens, otherwise the game starts. The extras are read under the keys SdkManager puts
 * them with.
 */
public class ShortcutsRouterActivity extends Activity {
    private static final String TAG = "ShortcutsRouter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String shortcutId = intent.getStringExtra(decrypt_string.decrypt(new int[]{15970, 14, 11, 12, 9, 35, 6, 6, 16}));
        String jumpUrl = intent.getStringExtra(decrypt_string.decrypt(new int[]{30936, 191, 185, 181, 189, 155, 189, 182, 172, 189, 170, 142, 189, 170, 171, 177, 183, 182, 138, 185, 182, 191, 189}));
        String pkgName = intent.getStringExtra(decrypt_string.decrypt(new int[]{2456, 255, 249, 245, 253, 219, 253, 246, 236, 253, 234, 206, 253, 234, 235, 241, 247, 246, 221, 224, 251, 244, 237, 252, 253}));
        long startTime = intent.getLongExtra(decrypt_string.decrypt(new int[]{33812, 113, 114, 114, 113, 119, 96, 125, 98, 113, 85, 114, 96, 113, 102}), 0L);
        long endTime = intent.getLongExtra(decrypt_string.decrypt(new int[]{2725, 192, 195, 195, 192, 198, 209, 204, 211, 192, 231, 192, 195, 202, 215, 192}), 0L);
        long now = System.currentTimeMillis();
        boolean inWindow = now >= startTime && (endTime <= 0 || now <= endTime);
        LOG.d(TAG, "shortcut " + shortcutId + " in window " + inWindow);
        boolean opened = false;
        if (inWindow && !TextUtils.isEmpty(jumpUrl)) {
            opened = JumpUtils.jumpToClientActivity(this, jumpUrl, TextUtils.isEmpty(pkgName) ? getPackageName() : pkgName, null);
        }
        if (!opened) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        finish();
    }
}
