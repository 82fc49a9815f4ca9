package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.compliance.AppInfoDialog;
import com.ss.android.downloadlib.addownload.handler.ProgressDialogHandler;
import com.ss.android.downloadlib.addownload.handler.ProgressTipHandler;
import com.ss.android.downloadlib.addownload.handler.SizeConfirmHandler;
import com.ss.android.downloadlib.addownload.handler.SizeTipHandler;
import com.ss.android.downloadlib.addownload.prompt.ConfirmCallback;
import com.ss.android.downloadlib.install.AdJumpHelper;

import org.json.JSONObject;

/**
 * A transparent activity the ad layer starts from a non-activity context: it shows the download
 * prompts of the handler chain (and hands the answer to the handler's pending callback), the
 * compliance dialog and the open-after-install question, or opens an ad's app, then finishes.
 */
public class TTDelegateActivity extends Activity {
    protected static final String EXTRA_TYPE = "type";
    protected static final String EXTRA_ID = "id";
    protected static final String EXTRA_PACKAGE = "package_name";
    protected static final String EXTRA_URL = "open_url";
    protected static final String EXTRA_TEXT = "text";
    protected static final String EXTRA_POSITIVE = "positive";
    protected static final String EXTRA_NEGATIVE = "negative";
    protected static final String EXTRA_TITLE = "title";
    protected static final String EXTRA_TARGET = "target";
    protected static final String EXTRA_EVENT = "event";

    protected static final int TYPE_WARNING = 1;
    protected static final int TYPE_WARNING_TITLED = 2;
    protected static final int TYPE_ACTION = 3;
    protected static final int TYPE_BUTTON = 4;
    protected static final int TYPE_NAMED = 5;
    protected static final int TYPE_STATUS = 6;
    protected static final int TYPE_COMPLIANCE = 7;
    protected static final int TYPE_CONFIRM_OPEN = 8;
    protected static final int TYPE_OPEN_BY_ID = 9;
    protected static final int TYPE_OPEN_WITH_TAG = 10;
    protected static final int TYPE_OPEN_WITH_TARGET = 11;
    protected static final int TYPE_OPEN_WITH_EXTRAS = 12;
    protected static final int TYPE_OPEN_MARKET = 13;
    protected static final int TYPE_OPEN_PACKAGE = 14;
    protected static final int TYPE_OPEN_URL = 15;

    protected Intent mIntent;

    // ---- prompts ----

    /** ProgressDialogHandler's prompt. */
    public static void launchWarningPrompt(AdDownloadInfo adInfo, String text, String positive, String negative) {
        start(prompt(TYPE_WARNING, adInfo, text, positive, negative));
    }

    /** ProgressTipHandler's prompt. */
    public static void launchWarningPrompt(AdDownloadInfo adInfo, String text, String positive, String negative, String title) {
        start(prompt(TYPE_WARNING_TITLED, adInfo, text, positive, negative).putExtra(EXTRA_TITLE, title));
    }

    /** SizeTipHandler's prompt. */
    public static void launchActionPrompt(AdDownloadInfo adInfo, String text, String positive, String negative) {
        start(prompt(TYPE_ACTION, adInfo, text, positive, negative));
    }

    /** SizeConfirmHandler's prompt. */
    public static void launchButtonPrompt(AdDownloadInfo adInfo, String text, String positive, String negative, String title) {
        start(prompt(TYPE_BUTTON, adInfo, text, positive, negative).putExtra(EXTRA_TITLE, title));
    }

    /** A notice with one button. */
    public static void launchNamedPrompt(AdDownloadInfo adInfo, String text) {
        start(prompt(TYPE_NAMED, adInfo, text, null, null));
    }

    /** A notice with the ad's app name. */
    public static void launchStatusPrompt(AdDownloadInfo adInfo) {
        start(prompt(TYPE_STATUS, adInfo, adInfo == null ? null : adInfo.getAppName(), null, null));
    }

    public static void launchComplianceDialog(long id) {
        start(intent(TYPE_COMPLIANCE).putExtra(EXTRA_ID, id));
    }

    /** Asks whether to open the app that was just installed. */
    public static void launchConfirmDialog(AdDownloadInfo adInfo) {
        start(prompt(TYPE_CONFIRM_OPEN, adInfo, adInfo == null ? null : adInfo.getAppName(), null, null)
                .putExtra(EXTRA_PACKAGE, adInfo == null ? null : adInfo.getPackageName()));
    }

    // ---- opening an ad's app ----

    public static void openDelegate(String packageName, long id) {
        start(intent(TYPE_OPEN_BY_ID).putExtra(EXTRA_PACKAGE, packageName).putExtra(EXTRA_ID, id));
    }

    public static void openDelegateWithTag(String packageName, long id, String tag) {
        start(intent(TYPE_OPEN_WITH_TAG).putExtra(EXTRA_PACKAGE, packageName).putExtra(EXTRA_ID, id).putExtra(EXTRA_TARGET, tag));
    }

    public static void openDelegateWithTarget(String packageName, long id, String target) {
        start(intent(TYPE_OPEN_WITH_TARGET).putExtra(EXTRA_PACKAGE, packageName).putExtra(EXTRA_ID, id).putExtra(EXTRA_TARGET, target));
    }

    public static void openDelegateWithExtras(String packageName, long id, String target, JSONObject event) {
        start(intent(TYPE_OPEN_WITH_EXTRAS).putExtra(EXTRA_PACKAGE, packageName).putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_TARGET, target).putExtra(EXTRA_EVENT, event == null ? null : event.toString()));
    }

    public static void openInterceptedMarket(android.content.Context context, String packageName, long id) {
        Intent intent = intent(TYPE_OPEN_MARKET).putExtra(EXTRA_PACKAGE, packageName).putExtra(EXTRA_ID, id);
        if (context instanceof Activity) {
            intent.setClass(context, TTDelegateActivity.class);
            intent.setFlags(0);
            context.startActivity(intent);
        } else {
            start(intent);
        }
    }

    public static void openAppByPackage(String packageName, AdConfig adConfig) {
        start(intent(TYPE_OPEN_PACKAGE).putExtra(EXTRA_PACKAGE, packageName));
    }

    public static void openAppByUrl(String openUrl, AdConfig adConfig) {
        start(intent(TYPE_OPEN_URL).putExtra(EXTRA_URL, openUrl));
    }

    private static Intent intent(int type) {
        Intent intent = new Intent(AdGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    private static Intent prompt(int type, AdDownloadInfo adInfo, String text, String positive, String negative) {
        return intent(type).putExtra(EXTRA_ID, adInfo == null ? 0L : adInfo.getId())
                .putExtra(EXTRA_TEXT, text).putExtra(EXTRA_POSITIVE, positive).putExtra(EXTRA_NEGATIVE, negative);
    }

    private static void start(Intent intent) {
        try {
            AdGlobals.getContext().startActivity(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // ---- the activity ----

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mIntent = intent;
        handleIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void handleIntent() {
        Intent intent = mIntent != null ? mIntent : getIntent();
        if (intent == null) {
            finish();
            return;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        String packageName = intent.getStringExtra(EXTRA_PACKAGE);
        long id = intent.getLongExtra(EXTRA_ID, 0);
        String target = intent.getStringExtra(EXTRA_TARGET);
        switch (type) {
            case TYPE_WARNING:
                showPrompt(intent, ProgressDialogHandler.getActiveCallback());
                return;
            case TYPE_WARNING_TITLED:
                showPrompt(intent, ProgressTipHandler.getPendingCallback());
                return;
            case TYPE_ACTION:
                showPrompt(intent, SizeTipHandler.getPendingCallback());
                return;
            case TYPE_BUTTON:
                showPrompt(intent, SizeConfirmHandler.getActiveCallback());
                return;
            case TYPE_NAMED:
            case TYPE_STATUS:
                showPrompt(intent, null);
                return;
            case TYPE_COMPLIANCE:
                try {
                    AppInfoDialog dialog = new AppInfoDialog(this, id);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            finish();
                        }
                    });
                    dialog.show();
                } catch (Throwable t) {
                    finish();
                }
                return;
            case TYPE_CONFIRM_OPEN:
                showOpenQuestion(intent, packageName);
                return;
            case TYPE_OPEN_BY_ID:
                AdJumpHelper.openAdById(this, packageName, id, false);
                break;
            case TYPE_OPEN_WITH_TAG:
                AdJumpHelper.openAdWithQuery(this, packageName, id, target);
                break;
            case TYPE_OPEN_WITH_TARGET:
                AdJumpHelper.openAdWithParams(this, packageName, id, target, false);
                break;
            case TYPE_OPEN_WITH_EXTRAS:
                AdJumpHelper.openAdWithExtraJson(this, packageName, id, target, intent.getStringExtra(EXTRA_EVENT));
                break;
            case TYPE_OPEN_MARKET:
                AdJumpHelper.openOppoMarket(this, packageName, id);
                break;
            case TYPE_OPEN_PACKAGE:
                AdJumpHelper.openUrl(this, packageName);
                break;
            case TYPE_OPEN_URL: {
                String url = intent.getStringExtra(EXTRA_URL);
                if (!TextUtils.isEmpty(url)) AdJumpHelper.openUri(this, Uri.parse(url));
                break;
            }
            default:
                break;
        }
        finish();
    }

    /** Positive confirms, negative or back cancels; a prompt without callback only informs. */
    private void showPrompt(Intent intent, final ConfirmCallback callback) {
        String positive = intent.getStringExtra(EXTRA_POSITIVE);
        String negative = intent.getStringExtra(EXTRA_NEGATIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra(EXTRA_TITLE))
                .setMessage(intent.getStringExtra(EXTRA_TEXT))
                .setPositiveButton(TextUtils.isEmpty(positive) ? getString(android.R.string.ok) : positive,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) callback.onConfirm();
                                dialog.dismiss();
                            }
                        });
        if (callback != null) {
            builder.setNegativeButton(TextUtils.isEmpty(negative) ? getString(android.R.string.cancel) : negative,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onCancel();
                            dialog.dismiss();
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.onCancel();
                }
            });
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    private void showOpenQuestion(Intent intent, final String packageName) {
        new AlertDialog.Builder(this)
                .setMessage(intent.getStringExtra(EXTRA_TEXT))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AdJumpHelper.openUrl(TTDelegateActivity.this, packageName);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
