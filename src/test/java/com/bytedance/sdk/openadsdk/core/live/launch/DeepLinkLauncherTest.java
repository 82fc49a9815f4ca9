package com.bytedance.sdk.openadsdk.core.live.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * A live-room ad's click opens the room through its deep link, a moment after the click.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkLauncherTest {

    @Test
    public void liveRoomDeepLinkOpensAfterTheDelay() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig config = new AdConfig();
        config.setHost("snssdk1128://live?room_id=42");
        AdModel model = new AdModel();
        model.setAdConfig(config);

        new DeepLinkLauncher().setFallbackUrl("extra").launch(app, model);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.MILLISECONDS);
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals("snssdk1128://live?room_id=42", room.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, room.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
