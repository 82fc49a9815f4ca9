/*
 * Runs a pay-verification flow through one of two dialogs, chosen by a type param. One dialog asks
 * the user to pay and forwards the outcome to UnionAuthenticator. The other offers a help page or
 * a cancel. Cancelling either dialog fires the listener installed in onCreate, which finishes the
 * host handler. Exits report a numeric result through notifyVerifyFailed or notifyAuthSuccess, and
 * button taps and back presses are also sent to PayReporter. onResume re-arms the dialogs' click
 * guard and can end the flow when the same param holds a particular value.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.sdkplugin.pay.PayResultCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.core.UnionAuthenticator;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.ui.BaseActivityHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayConfirmDialog extends BaseActivityHandler {
    private BaseDialog dialog;

    public PayConfirmDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Static wrapper so the nested dialogs can report through PayReporter with a context and a
     * two-string event.
     */
    public static void reportEvent(Context context, String str, String str2) {
        PayReporter.reportEvent(context, str, str2);
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(decrypt_string.decrypt(new int[]{7482, 123, 79, 78, 82, 95, 84, 78, 83, 89, 20, 123, 79, 78, 82, 95, 84, 78, 83, 89, 126, 83, 91, 86, 85, 93, 123, 89, 78, 83, 76, 83, 78, 67}), decrypt_string.decrypt(new int[]{16276, 251, 250, 214, 245, 247, 255, 196, 230, 241, 231, 231, 241, 240}));
        // Unlike the other handlers in this package, which always return true, this returns
        // whatever the base handler decides.
        return super.onBackPressed();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A missing key gives null. String.valueOf turns that into "null", so the equals checks
        // below cannot throw and fall through to the else branch.
        String str = this.params.get(decrypt_string.decrypt(new int[]{21402, 238, 227, 234, 255}));
        LOG.d(decrypt_string.decrypt(new int[]{40385, 128, 180, 181, 169, 164, 175, 181, 168, 162, 239, 128, 180, 181, 169, 164, 175, 181, 168, 162, 133, 168, 160, 173, 174, 166, 128, 162, 181, 168, 183, 168, 181, 184}), decrypt_string.decrypt(new int[]{19017, 38, 39, 10, 59, 44, 40, 61, 44, 105, 61, 48, 57, 44, 105, 116, 105}) + str);
        String valueOf = String.valueOf(str);
        valueOf.hashCode();
        // Each recognized type is reported first and then gets its own dialog; any other value,
        // including "null", takes the else branch.
        if (valueOf.equals(decrypt_string.decrypt(new int[]{57948, 110}))) {
            PayReporter.reportEvent(this.activity, decrypt_string.decrypt(new int[]{18947, 49, 58, 51}), new String[0]);
            this.dialog = new PayDialog(this.activity);
        } else if (valueOf.equals(decrypt_string.decrypt(new int[]{39534, 95}))) {
            PayReporter.reportEvent(this.activity, decrypt_string.decrypt(new int[]{31773, 47, 37, 37}), new String[0]);
            this.dialog = new ServiceHelpDialog(this.activity);
        } else {
            // Unknown types end the handler and report code 107. dialog stays null, so the block
            // below shows nothing.
            finish();
            UnionAuthenticator.getInstance().notifyVerifyFailed(107);
        }
        BaseDialog baseDialog = this.dialog;
        if (baseDialog != null) {
            // One listener serves both dialogs: each cancel(), from a back press, a button or a
            // pay callback, finishes this handler.
            baseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PayConfirmDialog.this.finish();
                }
            });
            this.dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOG.d(decrypt_string.decrypt(new int[]{57922, 3, 55, 54, 42, 39, 44, 54, 43, 33, 108, 3, 55, 54, 42, 39, 44, 54, 43, 33, 6, 43, 35, 46, 45, 37, 3, 33, 54, 43, 52, 43, 54, 59}), decrypt_string.decrypt(new int[]{35954, 29, 28, 32, 23, 1, 6, 19, 0, 6}));
        BaseDialog baseDialog = this.dialog;
        if (baseDialog != null) {
            // Re-arms the clicked guard, e.g. after the user returns from the browser opened by
            // ServiceHelpDialog, so its button works again.
            baseDialog.resetClicked();
        }
        // Reads the same param as onCreate. A matching value ends the handler on every resume with
        // code 102. TextUtils.equals tolerates a null param.
        if (TextUtils.equals(this.params.get(decrypt_string.decrypt(new int[]{61673, 157, 144, 153, 140})), decrypt_string.decrypt(new int[]{3070, 207}))) {
            finish();
            UnionAuthenticator.getInstance().notifyVerifyFailed(102);
        }
    }

    @Override
    protected int getOrientation() {
        return 1;
    }

    public static class PayDialog extends BaseDialog {
        @Override
        public void onBackPressed() {
            // super cancels the dialog, which makes the host's cancel listener finish the handler.
            // Code 106 is then reported, the same code the left button sends.
            super.onBackPressed();
            PayConfirmDialog.reportEvent(getContext(), decrypt_string.decrypt(new int[]{47387, 41, 34, 42}), decrypt_string.decrypt(new int[]{38174, 44}));
            UnionAuthenticator.getInstance().notifyVerifyFailed(106);
        }

        public PayDialog(Context context) {
            super(context);
            setupContent();
        }

        public void setupContent() {
            setTitleHtml(decrypt_string.decrypt(new int[]{4605, 105680, 89997, 96921, 89893, 105668, 98245, 95218}));
            setContentHtml(decrypt_string.decrypt(new int[]{64211, 102839, 103659, 104668, 111849, 111627, 96234, 103659, 104668, 67039, 93651, 95058, 96254, 111779, 110301, 104606, 96814, 104576, 107987}));
            setRightButton(decrypt_string.decrypt(new int[]{61989, 100590, 106838, 98056, 113749})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayConfirmDialog.reportEvent(PayDialog.this.getContext(), decrypt_string.decrypt(new int[]{3066, 200, 195, 203}), decrypt_string.decrypt(new int[]{21716, 228}));
                    // Uses dismiss rather than cancel, so the host's cancel listener does not
                    // finish the handler while the pay request is pending. The callbacks below
                    // call cancel once a result arrives, which still fires that listener.
                    PayDialog.this.dismiss();
                    PayRequest payRequest = new PayRequest();
                    // The request carries the authenticator's current params. Its answer arrives
                    // through PayResultCallback, keyed with this app's package name.
                    payRequest.setParams(UnionAuthenticator.getInstance().getParams());
                    SdkManager.getInstance().sendPayListenerCommand(payRequest, new PayResultCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            // A null pay info reports 105 and cancels, ending the flow without
                            // calling payV2.
                            if (vivoPayInfo == null) {
                                UnionAuthenticator.getInstance().notifyVerifyFailed(105);
                                PayDialog.this.cancel();
                                return;
                            }
                            // The cast holds because PayConfirmDialog builds this dialog with its
                            // own activity, and payV2 needs an Activity.
                            Activity activity = (Activity) PayDialog.this.getHostContext();
                            LOG.d(decrypt_string.decrypt(new int[]{62737, 80, 100, 101, 121, 116, 127, 101, 120, 114, 63, 80, 100, 101, 121, 116, 127, 101, 120, 114, 85, 120, 112, 125, 126, 118, 80, 114, 101, 120, 103, 120, 101, 104}), decrypt_string.decrypt(new int[]{57137, 17, 64, 68, 84, 67, 72, 97, 80, 72, 118, 80, 92, 84, 126, 67, 85, 84, 67, 120, 95, 87, 94, 17, 66, 68, 82, 82, 84, 66, 66, 17, 80, 95, 85, 17, 86, 94, 17, 82, 80, 66, 89, 88, 84, 67, 17, 69, 80, 83, 17, 16}));
                            SdkClientManager.getInstance().getClientProxy().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                                    // Result 0 counts as success. Any other code is forwarded
                                    // unchanged, e.g. a result of 3 becomes notifyVerifyFailed(3).
                                    if (i == 0) {
                                        UnionAuthenticator.getInstance().notifyAuthSuccess();
                                    } else {
                                        UnionAuthenticator.getInstance().notifyVerifyFailed(i);
                                    }
                                    // Cancelling in both branches ends the host handler through
                                    // its cancel listener.
                                    PayDialog.this.cancel();
                                }
                            });
                        }
                    }, PayDialog.this.getContext().getPackageName());
                }
            });
            setLeftButton(decrypt_string.decrypt(new int[]{19251, 71909, 75451})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayConfirmDialog.reportEvent(PayDialog.this.getContext(), decrypt_string.decrypt(new int[]{10035, 1, 10, 2}), decrypt_string.decrypt(new int[]{19557, 84}));
                    // Same code 106 as the back press, but here cancel runs before the failure is
                    // reported.
                    PayDialog.this.cancel();
                    UnionAuthenticator.getInstance().notifyVerifyFailed(106);
                }
            });
            LOG.d(decrypt_string.decrypt(new int[]{25795, 130, 182, 183, 171, 166, 173, 183, 170, 160, 237, 130, 182, 183, 171, 166, 173, 183, 170, 160, 135, 170, 162, 175, 172, 164, 130, 160, 183, 170, 181, 170, 183, 186}), decrypt_string.decrypt(new int[]{53176, 255, 217, 213, 221, 250, 205, 193, 252, 209, 217, 212, 215, 223, 152, 203, 208, 215, 207, 152}));
        }
    }

    public static class ServiceHelpDialog extends BaseDialog {
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            PayConfirmDialog.reportEvent(getContext(), decrypt_string.decrypt(new int[]{30940, 238, 229, 237}), decrypt_string.decrypt(new int[]{47065, 235}));
            UnionAuthenticator.getInstance().notifyVerifyFailed(101);
        }

        public ServiceHelpDialog(Context context) {
            super(context);
            setupContent();
        }

        public void setupContent() {
            setTitleHtml(decrypt_string.decrypt(new int[]{16206, 93343, 85246, 88830, 85254, 88162}));
            setContentHtml(decrypt_string.decrypt(new int[]{5907, 88075, 82949, 96555, 95516, 88523, 105002, 83340, 104430, 124959, 95427, 83028, 90683, 95524, 88128, 101791}));
            setRightButton(decrypt_string.decrypt(new int[]{20516, 79568, 79252})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The guard stops a double tap from opening the browser twice. It stays set
                    // until the host's onResume clears it.
                    if (!ServiceHelpDialog.this.clicked) {
                        ServiceHelpDialog.this.clicked = true;
                        PayConfirmDialog.reportEvent(ServiceHelpDialog.this.getContext(), decrypt_string.decrypt(new int[]{37540, 150, 156, 157}), decrypt_string.decrypt(new int[]{28651, 219}));
                        // Opens the fixed address in a browser. The dialog stays shown and no
                        // result is reported, so the flow continues when the user returns.
                        Helpers.openByBrowser((Activity) ServiceHelpDialog.this.getHostContext(), decrypt_string.decrypt(new int[]{1061, 77, 81, 81, 85, 86, 31, 10, 10, 81, 74, 85, 76, 70, 11, 83, 76, 83, 74, 11, 70, 74, 72, 11, 70, 75, 10, 79, 74, 76, 75, 81, 10, 113, 117, 22, 23, 64, 72, 22, 66, 71, 86, 76, 71, 76, 21, 10, 76, 75, 65, 64, 93, 11, 77, 81, 72, 73}));
                    }
                }
            });
            setLeftButton(decrypt_string.decrypt(new int[]{23083, 68093, 79779})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayConfirmDialog.reportEvent(ServiceHelpDialog.this.getContext(), decrypt_string.decrypt(new int[]{48104, 218, 208, 209}), decrypt_string.decrypt(new int[]{34382, 127}));
                    // Code 101 matches the back press. Unlike PayDialog's left button, the failure
                    // is reported before cancel runs.
                    UnionAuthenticator.getInstance().notifyVerifyFailed(101);
                    ServiceHelpDialog.this.cancel();
                }
            });
            LOG.d(decrypt_string.decrypt(new int[]{60658, 179, 135, 134, 154, 151, 156, 134, 155, 145, 220, 179, 135, 134, 154, 151, 156, 134, 155, 145, 182, 155, 147, 158, 157, 149, 179, 145, 134, 155, 132, 155, 134, 139}), decrypt_string.decrypt(new int[]{11908, 209, 244, 224, 229, 240, 225, 210, 225, 246, 247, 237, 235, 234, 192, 237, 229, 232, 235, 227, 164, 247, 236, 235, 243, 164}));
        }
    }
}
