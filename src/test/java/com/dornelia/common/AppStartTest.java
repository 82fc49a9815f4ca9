package com.dornelia.common;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.cache.LogFileFilter;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.sender.LogSendHandler;
import com.google.android.gms.SplashActivity;
import com.uc.crashsdk.file.FileUtil2;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.unity3d.player.UnityPlayer;
import com.valtevio.rhsdk.YDSDK;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts through BaseApp, the splash scene (no ad in this build) opens MainActivity,
 * which hosts the Unity view and runs YDSDK.init on itself; its analytics plugin starts the efs
 * and uc crash reporters; a crash after start is written by uc and queued by efs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void baseAppAttachesSplashOpensTheUnityHostWhichInitsTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApp);
        assertSame(app, YDSDK.getInstance().getApplication());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);

        // init runs from the start thread through runOnUiThread
        long deadline = System.currentTimeMillis() + 5000;
        while (YDSDK.getInstance().getContext() != main && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(main, YDSDK.getInstance().getContext());
        assertTrue(YDSDK.getInstance().getPolicyGrantResult());
        assertSame(main, YDUniAdSDK.getInstance().getContext());

        // the analytics plugin started efs and uc: a crash after start is written to uc's crash logs
        assertNotNull(ControllerCenter.getGlobalEnvStruct());
        // efs's send loop stops at its hidden window names (its thread dies, and uc logs that under the
        // same file name): take no batches, so the crash stays as uc wrote it and efs queued it
        LogSendHandler.getInstance().logBatchSize = 0;
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash after start");
        });
        worker.start();
        worker.join();
        File[] logs = new File(FileUtil2.getDataDir(), "logs").listFiles();
        assertTrue(logs != null && logs.length == 1);
        assertTrue(FileUtil2.readPrefix(logs[0], 4096, false).contains("crash after start"));
        // ... and uc's crash client handed that log to efs's queue under uc's log type
        LogDto queued = CacheManager.getInstance().getLogDto(10, new LogFileFilter()).get(0);
        assertEquals("java", queued.getLogType());
        assertTrue(new String(queued.getData()).contains("crash after start"));
    }
}
