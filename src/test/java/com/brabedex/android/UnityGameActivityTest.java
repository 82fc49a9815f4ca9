package com.brabedex.android;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * UnityGameActivity lays the splash image over the Unity view and takes it away after 3 s;
 * background music starts on resume and stops on pause (the music asset is absent here, so
 * starting takes the code's own IOException path).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {

    @After
    public void tearDown() {
        UnityGameActivity.first = false;
    }

    @Test
    public void splashImageCoversUnityViewForThreeSeconds() {
        UnityGameActivity.first = true;
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);
        assertEquals(1, player.getChildCount());
        assertTrue(player.getChildAt(0) instanceof ImageView);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(1, player.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, player.getChildCount());

        // pause releases the player, resume starts the music again
        controller.pause().resume();
        UnityGameActivity.stopMusic(controller.get());
    }
}
