package com.yd.wcncy.vivo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command (README): creates the manifest's Application, launches the launcher activity (or the
 * activity named by -Dstart.activity), follows the activities it starts, runs the main looper and prints the
 * resumed activity with its view tree. Left out of the normal test run; selected with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent;
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
            intent = main.setComponent(new ComponentName(app, info.activityInfo.name));
        } else {
            intent = new Intent().setComponent(new ComponentName(app, name));
        }
        Activity resumed = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("launch: " + cls.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            resumed = controller.get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            intent = Shadows.shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                intent = Shadows.shadowOf(resumed).getNextStartedActivity();
            }
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        System.out.println("resumed: " + resumed.getClass().getName());
        print(resumed.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + Integer.toHexString(view.getId());
        System.out.println(indent + view.getClass().getName() + id
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
