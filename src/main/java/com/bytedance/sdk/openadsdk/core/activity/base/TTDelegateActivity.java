package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.CallbackRouter;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.FeedLoadCallback;

/**
 * Transparent host for the SDK's dialogs and popups. Each static entry starts this activity with a
 * type and its texts; the dialog's answer goes back through DelegateLauncher (open / fail / close
 * for the ad id) or, for start(key, params), through CallbackRouter.
 */
public class TTDelegateActivity extends Activity {
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_AD_ID = "ad_id";
    static final String EXTRA_TEXTS = "texts";
    static final String EXTRA_URL = "url";
    static final String EXTRA_OPEN_TYPE = "open_type";
    static final String EXTRA_KEY = "key";

    static final int TYPE_DIALOG = 1;
    static final int TYPE_ROUTER = 2;
    static final int TYPE_URL = 3;
    static final int TYPE_SWITCH = 4;

    private static FeedLoadCallback feedCallback;

    private String adId;
    private String key;
    private boolean answered;

    public static void setCallback(FeedLoadCallback callback) {
        feedCallback = callback;
    }

    static FeedLoadCallback getCallback() {
        return feedCallback;
    }

    public static void showTextDialog(Context context, String adId, String firstText, String secondText) {
        startDialog(context, adId, firstText, secondText);
    }

    public static void showFeedDialog(Context context, String adId, String firstText, String secondText, FeedLoadCallback callback, AdModel adModel) {
        feedCallback = callback;
        startDialog(context, adId, firstText, secondText);
    }

    public static void showConfirmDialog(Context context, String adId, String firstText, String secondText) {
        startDialog(context, adId, firstText, secondText);
    }

    public static void showInfoDialog(Context context, String adId, String firstText) {
        startDialog(context, adId, firstText);
    }

    public static void showDetailDialog(Context context, String adId, String firstText) {
        startDialog(context, adId, firstText);
    }

    public static void showDownloadDialog(Context context, String adId, String content) {
        startDialog(context, adId, content);
    }

    public static void showSimpleDialog(Context context, String adId) {
        startDialog(context, adId);
    }

    public static void showFullDialog(Context context, String adId, String firstText, String secondText, String thirdText, String fourthText) {
        startDialog(context, adId, firstText, secondText, thirdText, fourthText);
    }

    public static void showSwitchDialog(Context context, String adId, boolean skipCallback) {
        Intent intent = intent(context, TYPE_SWITCH);
        intent.putExtra(EXTRA_AD_ID, skipCallback ? null : adId);
        launchIntent(context, intent);
    }

    public static void showAdDialog(Context context, String adId, AdModel adModel) {
        startDialog(context, adId);
    }

    public static void showLinkDialog(Context context, Object detailInfo) {
        startDialog(context, null, detailInfo == null ? null : String.valueOf(detailInfo));
    }

    public static void showPermissionPopup(Context context, String adId, String appManageModel) {
        startDialog(context, adId, appManageModel);
    }

    public static void showPrivacyPopup(Context context, String adId, String appManageModel) {
        startDialog(context, adId, appManageModel);
    }

    public static void showFunctionDescPopup(Context context, String adId, String appManageModel) {
        startDialog(context, adId, appManageModel);
    }

    /** Shows params in a dialog; the answer goes to the callback CallbackRouter holds for key. */
    public static void start(String key, String[] params) {
        Context context = AppContextHolder.getContext();
        Intent intent = intent(context, TYPE_ROUTER);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_TEXTS, params);
        launchIntent(context, intent);
    }

    /** Opens url from a page (OpenActivityHandler); openType is passed along with the view intent. */
    public static void launch(Context context, String url, String openType) {
        Intent intent = intent(context, TYPE_URL);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_OPEN_TYPE, openType);
        launchIntent(context, intent);
    }

    private static void startDialog(Context context, String adId, String... texts) {
        Intent intent = intent(context, TYPE_DIALOG);
        intent.putExtra(EXTRA_AD_ID, adId);
        intent.putExtra(EXTRA_TEXTS, texts);
        launchIntent(context, intent);
    }

    private static Intent intent(Context context, int type) {
        Context ctx = context != null ? context : AppContextHolder.getContext();
        Intent intent = new Intent(ctx, TTDelegateActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    private static void launchIntent(Context context, Intent intent) {
        Context ctx = context != null ? context : AppContextHolder.getContext();
        if (ctx == null) {
            return;
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        adId = intent.getStringExtra(EXTRA_AD_ID);
        key = intent.getStringExtra(EXTRA_KEY);
        if (type == TYPE_URL) {
            openUrl(intent.getStringExtra(EXTRA_URL));
            finish();
            return;
        }
        if (type == 0) {
            finish();
            return;
        }
        showDialog(intent.getStringArrayExtra(EXTRA_TEXTS));
    }

    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(view);
        } catch (Throwable ignored) {
        }
    }

    private void showDialog(String[] texts) {
        String title = texts != null && texts.length > 0 ? texts[0] : null;
        StringBuilder message = new StringBuilder();
        if (texts != null) {
            for (int i = 1; i < texts.length; i++) {
                if (TextUtils.isEmpty(texts[i])) continue;
                if (message.length() > 0) message.append('\n');
                message.append(texts[i]);
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message.toString())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answer(1);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answer(2);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        answer(3);
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                answer(3);
                finish();
            }
        });
        dialog.show();
    }

    /** 1 open (confirmed), 2 fail (refused), 3 close; only the first answer counts. */
    void answer(int code) {
        if (answered) {
            return;
        }
        answered = true;
        if (key != null) {
            if (code == 1) {
                CallbackRouter.dispatchResult(key, String.valueOf(code));
            } else {
                CallbackRouter.notifyAndRemove(key);
            }
            return;
        }
        if (adId == null) {
            return;
        }
        if (code == 1) {
            DelegateLauncher.notifyShown(adId);
        } else if (code == 2) {
            DelegateLauncher.notifyFailed(adId);
        } else {
            DelegateLauncher.notifyDismissed(adId);
        }
    }
}
