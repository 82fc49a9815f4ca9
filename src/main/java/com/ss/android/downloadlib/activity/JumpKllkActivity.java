/*
 * Routes a launch intent to AdJumpHelper for an ad id and a download id, then closes the activity.
 * A missing intent, an empty ad id or a zero download id is reported and ends the activity at
 * once. When the boolean extra is true and the string extra is non-empty, openAdWithParams runs
 * and the activity finishes. Otherwise a mode read from AdGlobals.getExtraJson sets openAdById's
 * flag and decides whether the activity stays open.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.install.AdJumpHelper;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;

import org.json.JSONObject;

/**
 * Reads the launch extras and hands them to {@link AdJumpHelper}.
 * Finishes itself afterwards unless the extra config says otherwise, and always when paused.
 */
public class JumpKllkActivity extends TTDelegateActivity {

    @Override
    protected void handleIntent() {
        Intent intent = getIntent();

        if (getIntent() == null) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{
                    2555, 147, 154, 149, 159, 151, 158, 178, 149, 143, 158, 149, 143, 219, 146, 136, 219, 149, 142, 151, 151
            }));
            ApkInstallHelper.finishActivity(this);
            return;
        }

        String adId = intent.getStringExtra(decrypt_string.decrypt(new int[]{47832, 168}));
        // getLongExtra returns 0 when the key is absent, so a missing id and an explicit 0 are
        // both rejected by the check below.
        long downloadId = intent.getLongExtra(decrypt_string.decrypt(new int[]{952, 209, 220}), 0);

        if (TextUtils.isEmpty(adId) || downloadId == 0) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{
                    4448, 7, 5, 20, 48, 1, 3, 11, 1, 7, 5, 64, 15, 18, 64, 9, 4,
                    64, 9, 19, 64, 14, 21, 12, 12
            }));
            ApkInstallHelper.finishActivity(this);
            return;
        }

        boolean forcedHandling = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{
                10617, 29, 21
        }), false);

        String fallbackUrl = intent.getStringExtra(decrypt_string.decrypt(new int[]{
                16351, 189, 180
        }));

        if (forcedHandling & !TextUtils.isEmpty(fallbackUrl)) {
            AdJumpHelper.openAdWithParams(this, adId, downloadId, fallbackUrl, true);
            ApkInstallHelper.finishActivity(this);
            return;
        }

        // getExtraJson falls back to a shared empty object when no provider is set, so optInt then
        // yields the default 0 and the activity finishes.
        JSONObject extra = AdGlobals.getExtraJson();
        int disableMode = extra.optInt(decrypt_string.decrypt(new int[]{
                20409, 216, 219
        }), 0);

        AdJumpHelper.openAdById(this, adId, downloadId, disableMode == 1);

        // Only mode 1 keeps the activity open after the jump.
        if (disableMode != 1) {
            ApkInstallHelper.finishActivity(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here bounds the open case above: even in mode 1 the activity closes as soon as
        // it is paused.
        ApkInstallHelper.finishActivity(this);
    }
}
