package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifecycleTest {

    /**
     * The tracker's dispatcher takes only the first application it is given; a fresh one lets
     * this test's application (a new one per test) receive the tracker's callbacks.
     */
    @Before
    public void initSdk() throws Exception {
        Field dispatcher = ActivityTracker.class.getDeclaredField("dispatcher");
        dispatcher.setAccessible(true);
        dispatcher.set(ActivityTracker.getInstance(), new LifecycleDispatcher());
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), new VInitCallback() {
                    @Override
                    public void suceess() {
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        fail("init failed: " + error);
                    }
                });
    }

    @Test
    public void trackerFollowsActivitiesAfterInit() {
        final List<String> events = new ArrayList<>();
        ActivityCallback callback = new ActivityCallback() {
            @Override
            public void onActivityResumed(Activity activity) {
                events.add("resumed");
            }

            @Override
            public void onAllStopped() {
                events.add("all stopped");
            }
        };
        ActivityTracker.getInstance().addCallback(callback);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(ActivityTracker.getInstance().isPaused());
        assertEquals("Activity", ActivityTracker.getInstance().getTopActivityName());
        controller.pause().stop();
        assertTrue(ActivityTracker.getInstance().isPaused());
        assertEquals("[resumed, all stopped]", events.toString());
        ActivityTracker.getInstance().removeCallback(callback);
        controller.destroy();
    }

    @Test
    public void secondInstanceStaysTrackedWhenTheFirstIsDestroyed() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop().destroy();
        String top = ActivityTracker.getInstance().getTopActivityName();
        second.pause().stop().destroy();
        assertEquals("Activity", top);
    }

    @Test
    public void dispatcherReportsTheNextStartAfterTheLastActivityIsDestroyedWhilePaused() throws Exception {
        final List<String> events = new ArrayList<>();
        LifecycleDispatcher dispatcher = new LifecycleDispatcher();
        Field callbacks = LifecycleDispatcher.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        callbacks.set(dispatcher, new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { events.add("created"); }
            public void onActivityStarted(Activity a) { events.add("started"); }
            public void onActivityResumed(Activity a) { events.add("resumed"); }
            public void onActivityPaused(Activity a) { events.add("paused"); }
            public void onActivityStopped(Activity a) { events.add("stopped"); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        dispatcher.onCreated(first.get());
        dispatcher.onResumed(first.get());
        dispatcher.onPaused(first.get());
        first.pause().stop().destroy();
        dispatcher.onDestroyed(first.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        dispatcher.onCreated(second.get());
        dispatcher.onResumed(second.get());
        second.pause().stop().destroy();
        assertEquals("[created, started, resumed, created, started, resumed]", events.toString());
    }
}
