package com.belvomex.sdk;

import android.content.Context;

import com.common.decrypt_string;
import com.belvomex.sdk.ces.NativeBridge;
import com.belvomex.sdk.ces.Tracker;

public class ReportRequest extends EventLogger {

    private Context context;

    private final int _action;

    public ReportRequest(Context context, int _action) {
        super(context);
        this.context = context;
        this._action = _action;
    }

    @Override
    public String buildMessage() {
        StringBuilder builder;
        // Only actions 222 and 301 have a message; any other action returns null.
        if (_action == 222) {
            builder = new StringBuilder(
                    decrypt_string.decrypt(new int[]{56718, 161, 253, 190, 190, 253, 234, 229, 161, 248, 188, 161, 252, 177, 225, 253, 179, 190, 168, 248, 235, 252, 179, 185, 160, 187, 160, 190, 160, 190, 160, 225, 248, 235, 252, 253, 235, 239, 253, 163, 252, 237, 160, 190, 168, 227, 225, 234, 235, 179, 191, 168, 239, 254, 254, 209, 248, 235, 252, 179}));
            // The decoded literals are the separators between the appended values: version code,
            // language, uid and app key.
            builder.append(AppInfo.getVersionCode(this.context));
            builder.append(decrypt_string.decrypt(new int[]{42987, 205, 153, 142, 140, 130, 132, 133, 214}));
            builder.append(DeviceUtils.getLanguageCode());
            builder.append(decrypt_string.decrypt(new int[]{24213, 179, 241, 252, 241, 168}));
            builder.append(Tracker.getUid());
            builder.append(decrypt_string.decrypt(new int[]{18886, 224, 167, 175, 162, 251}));
            builder.append(Tracker.getAppKey());
        } else if (_action == 301) {
            builder = new StringBuilder(
                    decrypt_string.decrypt(new int[]{57020, 147, 207, 140, 140, 207, 216, 215, 147, 207, 216, 147, 200, 211, 215, 217, 210, 131, 211, 207, 129, 221, 210, 216, 206, 211, 213, 216, 154, 221, 204, 204, 227, 213, 216, 129}));
            builder.append(Tracker.getAppKey());
            builder.append(decrypt_string.decrypt(new int[]{24213, 179, 241, 252, 241, 168}));
            builder.append(Tracker.getUid());
            builder.append(decrypt_string.decrypt(new int[]{18321, 183, 240, 225, 225, 206, 231, 244, 227, 172}));
            builder.append(AppInfo.getVersionCode(this.context));
            builder.append(decrypt_string.decrypt(new int[]{55781, 195, 149, 137, 132, 145, 131, 138, 151, 136, 216, 132, 139, 129, 151, 138, 140, 129, 195, 147, 128, 151, 216, 210, 203, 208, 203, 213, 203, 213, 203, 138, 147, 128, 151, 150, 128, 132, 150, 200, 151, 134, 203, 213, 195, 136, 138, 129, 128, 216, 212}));
        } else {
            return null;
        }
        return builder.toString();
    }

    @Override
    public void onResult(int code, byte[] bytes) {
        try {
            // Any non-200 response goes to CommandRunner.onRequestFailed and skips result
            // handling.
            if (code != 200) {
                CommandRunner.onRequestFailed(context);
                return;
            }
            if (_action == 222) {
                // For 222 the response goes back to native action 223. A null or non-Integer
                // return throws here, and the catch absorbs it.
                int resultCode = (Integer) NativeBridge.meta(223, null, bytes);
            } else if (_action == 301) {
                Object result = SdkCore.decodeBlob(bytes);

                // logDebug does nothing, but this concatenation still runs.
                Logger2.logDebug(decrypt_string.decrypt(new int[]{3236, 211, 214, 205, 208, 193, 132, 208, 203, 207, 193, 202, 132, 214, 193, 215, 209, 200, 208, 132, 153, 132}) + result);

                // An Integer 0 sets state 200 and leaves deviceId unchanged.
                if ((result instanceof Integer) && ((Integer) result).intValue() == 0) {
                    Logger2.logDebug(decrypt_string.decrypt(new int[]{51328, 247, 242, 233, 244, 229, 160, 244, 239, 235, 229, 238, 160, 243, 245, 227, 227}));
                    SdkCore.state = 200;
                    return;
                }
                // A String result becomes the device id and also sets state 200; any other result
                // changes nothing.
                if (result instanceof String) {
                    String data = (String) result;
                    SdkCore.deviceId = data;
                    SdkCore.state = 200;
                }
            }
        } catch (Throwable ignored) {
        }
    }

}
