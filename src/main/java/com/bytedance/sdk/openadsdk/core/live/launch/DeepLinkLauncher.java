/*
 * Opens the ad's full URL as an intent on the main handler after a 50 ms delay, then records the
 * outcome through AdEventReporter and AdEventTracker. The fallbackUrl field is set fluently
 * through setFallbackUrl before launch and is passed as the second argument to every reporting
 * call.
 */
package com.bytedance.sdk.openadsdk.core.live.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.event.AdEventTracker;
import com.common.decrypt_string;

public class DeepLinkLauncher {

    /**
     * Used in reports when setFallbackUrl is never called; the setter stores any value, null
     * included, without checks.
     */
    private String fallbackUrl = decrypt_string.decrypt(new int[]{19518});

    /**
     * Returns this so the setter chains straight into launch.
     */
    public DeepLinkLauncher setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
        return this;
    }

    public void launch(Context context, AdModel model) {

        // Posted rather than run inline, so launch returns at once; failures inside surface only
        // as printed stack traces.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String action = decrypt_string.decrypt(new int[]{51700, 149, 154, 144, 134, 155, 157, 144, 218, 157, 154, 128, 145, 154, 128, 218, 149, 151, 128, 157, 155, 154, 218, 162, 189, 177, 163});

                try {
                    Intent intent = new Intent(action);
                    // A model with no config throws here; the outer catch swallows it and nothing
                    // is reported.
                    intent.setData(Uri.parse(model.getAdConfig().getFullUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The label reported depends on whether ActivityLauncher reports a started
                    // activity. If that report throws, run returns early and the follow-up reports
                    // below are skipped.
                    if (!ActivityLauncher.launch(context, intent, null)) {

                        try {
                            AdEventReporter.reportSimple(model, fallbackUrl, decrypt_string.decrypt(new int[]{29077, 241, 240, 240, 229, 249, 252, 251, 254, 202, 243, 244, 252, 249, 202, 231, 240, 244, 249, 225, 252, 248, 240}));
                        } catch (Throwable t) {
                            t.printStackTrace();
                            return;
                        }
                    } else {
                        try {
                            AdEventReporter.reportSimple(model, fallbackUrl, decrypt_string.decrypt(new int[]{44591, 75, 74, 74, 95, 67, 70, 65, 68, 112, 92, 90, 76, 76, 74, 92, 92, 112, 93, 74, 78, 67, 91, 70, 66, 74}));
                        } catch (Throwable t) {
                            t.printStackTrace();
                            return;
                        }
                    }
                    try {
                        // Runs after either outcome label, unless that report threw.
                        AdEventReporter.reportWithExtra(model, fallbackUrl, decrypt_string.decrypt(new int[]{34475, 196, 219, 206, 197, 244, 222, 217, 199, 244, 202, 219, 219}), null);
                        AdEventTracker.getInstance().track(model, fallbackUrl, false);
                    } catch (Throwable erro) {
                        erro.printStackTrace();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }, 50);
    }
}
