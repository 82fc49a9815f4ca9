/*
 * Manages one authentication run: start marks the session busy and hands off to startFlow, which
 * picks a worker by the version code of a given package and the channel type, then starts that
 * worker. The worker reports back through onStateChanged, and every new state goes through
 * updateState. updateState stores the state, passes it to SdkManager, may show a toast and clear
 * the report cache, and reports the state through PayReporter. The state field and the current
 * worker are the state shared between these methods.
 */
package com.vivo.unionsdk.auth;

import android.content.Context;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.log.ReportManager;
import com.vivo.unionsdk.manifest.SdkInitializer;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.core.PluginConfigManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class AuthSession implements RemoteStore.StateListener {

    private Context context;
    private String appId;
    private int channelType;
    private boolean useNewChannel = false;
    /**
     * The worker from the latest networked startFlow; it is cancelled before being replaced and
     * set to null once a nonzero state comes back.
     */
    private RemoteStore worker;
    /**
     * Starts at 1. start sets it to 2, startFlow(false) sets it to 5, and other values come from
     * worker callbacks. Only the value 2 is checked, to stop a second start.
     */
    private int state = 1;

    public AuthSession(Context context, String appId, int channelType) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.channelType = channelType;
    }

    public int getState() {
        return state;
    }

    public RemoteStore getWorker() {
        return worker;
    }


    /**
     * Because state stays 2 until a callback arrives, a repeated call only logs a warning.
     * startFlow is public, though, and calling it directly skips this check.
     */
    public void start() {
        if (this.state == 2) {
            LOG.w(decrypt_string.decrypt(new int[]{37028, 237, 202, 210, 203, 207, 193, 214, 233, 197, 202, 197, 195, 193, 214}), decrypt_string.decrypt(new int[]{36435, 58, 61, 58, 39, 115, 33, 54, 39, 38, 33, 61, 115, 53, 60, 33, 115, 32, 55, 56, 115, 58, 61, 58, 39, 58, 61, 52, 114}));
            return;
        }
        this.state = 2;
        startFlow(true);

    }

    /**
     * States 3 and 4 also show a toast and clear the report cache, but only when the Helpers
     * device check returns false. Every call, including one with state 0, ends with a basic
     * report.
     */
    private void updateState(int state) {
        this.state = state;
        SdkManager.getInstance().handleInitResult(this.state);
        if ((state == 3 || state == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(context, SdkConstants.getText(decrypt_string.decrypt(new int[]{64248, 221, 157, 192, 221, 153, 158, 221, 154, 207, 221, 157, 205, 221, 193, 155, 221, 153, 192, 221, 157, 206, 221, 193, 156, 221, 192, 203, 221, 157, 193, 221, 193, 193, 221, 193, 200, 221, 157, 207, 221, 153, 157, 221, 153, 201, 221, 157, 207, 221, 193, 200, 221, 192, 206, 221, 157, 204, 221, 154, 192, 221, 153, 156, 221, 157, 206, 221, 192, 193, 221, 193, 203, 221, 157, 205, 221, 154, 155, 221, 192, 200, 221, 157, 202, 221, 192, 200, 221, 193, 155, 142, 145, 142, 151, 221, 157, 206, 221, 193, 155, 221, 192, 156, 221, 157, 205, 221, 192, 153, 221, 153, 201, 221, 157, 205, 221, 153, 157, 221, 192, 193, 221, 157, 205, 221, 192, 205, 221, 153, 192, 221, 157, 206, 221, 192, 158, 221, 193, 202, 221, 157, 204, 221, 154, 154, 221, 154, 206, 221, 157, 202, 221, 192, 200, 221, 193, 156, 221, 157, 205, 221, 192, 205, 221, 154, 203, 221, 157, 192, 221, 192, 201, 221, 193, 204, 221, 157, 205, 221, 193, 200, 221, 153, 158, 221, 157, 205, 221, 192, 153, 221, 153, 192, 221, 157, 206, 221, 193, 156, 221, 192, 203, 221, 157, 193, 221, 193, 193, 221, 193, 200, 221, 157, 205, 221, 192, 158, 221, 192, 153, 221, 157, 205, 221, 192, 205, 221, 154, 206, 221, 157, 204, 221, 154, 154, 221, 193, 206, 221, 157, 205, 221, 154, 158, 221, 192, 205, 221, 157, 192, 221, 153, 206, 221, 192, 201, 221, 157, 206, 221, 193, 156, 221, 192, 203, 221, 157, 193, 221, 193, 193, 221, 193, 200})), 0).show();
            ReportManager.clearCache(true, this.context);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{46202, 17, 31, 3}), decrypt_string.decrypt(new int[]{40848, 161, 164, 162}));
        // The state is sent as its decimal text, so state 5 is reported as "5".
        String stateStr = String.valueOf(this.state);
        params.put(decrypt_string.decrypt(new int[]{662, 224, 247, 250, 227, 243}), stateStr);
        PayReporter.reportBasic(params, this.context, this.channelType, this.context.getPackageName(), null);
    }


    public void startFlow(boolean isNet) {
        LOG.i(decrypt_string.decrypt(new int[]{365, 36, 3, 27, 2, 6, 8, 31, 32, 12, 3, 12, 10, 8, 31}), decrypt_string.decrypt(new int[]{44713, 198, 199, 251, 204, 218, 198, 220, 219, 202, 204, 224, 199, 218, 221, 200, 197, 197, 204, 205, 133, 137, 218, 220, 202, 202, 204, 218, 218, 137, 148, 137}) + isNet);
        // With no network the flow ends at once with state 5, and no worker is created or
        // cancelled.
        if (!isNet) {
            this.updateState(5);
        } else {
            // Cancelling any earlier worker keeps two workers from calling back into this session.
            if (this.worker != null) {
                this.worker.cancel();
            }
            int versionCode = Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{20030, 93, 81, 83, 16, 72, 87, 72, 81, 16, 77, 90, 85, 78, 82, 75, 89, 87, 80}));
            // A negative version code always picks the legacy worker. Otherwise channel 0 needs at
            // least 9 and channel 2 at least 600; any other channel type uses the new worker at
            // any non-negative version. For example, channel 2 at version 500 goes to LegacyAuth,
            // while channel 1 at version 5 goes to RemoteServiceClient.
            if (versionCode < 0) {
                this.useNewChannel = false;
            } else {
                if (channelType == 0 && versionCode < 9) {
                    this.useNewChannel = false;
                } else if (channelType == 2 && versionCode < 600) {
                    this.useNewChannel = false;
                } else {
                    this.useNewChannel = true;
                }
            }

            // For one specific host package, a version below 600 forces the legacy worker whatever
            // the channel type.
            if (this.context.getPackageName().equals(decrypt_string.decrypt(new int[]{38975, 92, 80, 82, 17, 73, 76, 69, 80, 81, 90, 17, 94, 77, 90, 81, 94, 17, 73, 86, 73, 80})) && versionCode < 600) {
                this.useNewChannel = false;
            }

            // SdkInitializer.initIfAllowed runs in both branches, after the worker is built and
            // before worker.start.
            if (this.useNewChannel) {
                this.worker = new RemoteServiceClient(this.context, this.appId, this.channelType, versionCode, this);
                SdkInitializer.initIfAllowed(this.context);
            } else {
                this.worker = new LegacyAuth(this.context, this.appId, this.channelType, this);
                SdkInitializer.initIfAllowed(this.context);
            }

            this.worker.start();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Only a nonzero state ends the run, so state 0 keeps the worker but still updates and
        // reports the state.
        if (state != 0) {
            this.worker = null;
            PluginConfigManager.getInstance().start();
        }
        this.updateState(state);
    }


}
