package com.vivo.unionsdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.template.SdkCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exit: without the vivo service app the built-in client asks the player in its own exit
 * dialog; confirming reaches VivoExitCallback.onExitConfirm, cancelling onExitCancel. A real-name
 * query it cannot answer (no signed-in account) is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExitDialogTest {
    @Test
    public void exitDialogAnswersTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        DefaultSdk client = new DefaultSdk();
        VivoConfigInfo info = new VivoConfigInfo();
        info.setPassPrivacy(true);
        Map<String, String> params = new HashMap<>();
        info.appendToMap(params);
        client.initSdk(app, "105000000", params, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
            }
        }, null);
        ShadowLooper.idleMainLooper();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                answers.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                answers.add("confirm");
            }
        };
        client.exit(activity, callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        client.exit(activity, callback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[cancel, confirm]", answers.toString());
    }

    @Test
    public void failedRealNameCallIsNotReportedAsSuccess() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Map<String, String>> results = new ArrayList<>();
        SdkCall.Builder builder = SdkCall.newCall(decrypt_string.decrypt(new int[]{44489, 166, 167, 142, 168, 164, 172, 157, 168, 186, 162, 135, 166, 189, 160, 175, 176}))
                .withContext(activity).setCallback(results::add);
        Field field = SdkCall.Builder.class.getDeclaredField("sdkCall");
        field.setAccessible(true);
        new DefaultSdk().doCall((SdkCall) field.get(builder));
        assertEquals(1, results.size());
        assertEquals("[false]", results.get(0).values().toString());
    }
}
