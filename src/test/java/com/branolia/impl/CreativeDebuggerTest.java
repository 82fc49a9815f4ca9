package com.branolia.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.branolia.creative.MaxCreativeDebuggerActivity;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.sdk.AppLovinAdSize;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The creative debugger: an ad it tracked is listed on its screen, which the debugger starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CreativeDebuggerTest {

    @Test
    public void trackedAdIsListedOnTheDebuggerScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore sdk = AppLovinSdk.getInstance(app).getCoreSdk();
        CreativeDebuggerManager debugger = sdk.getCreativeDebugger();

        // A banner: fullscreen ads of the SDK's own are debugged from the displayed-ad screen instead.
        JSONObject adObject = new JSONObject();
        adObject.put("ad_size", AppLovinAdSize.BANNER.getLabel());
        debugger.trackAd(new AdInfo(adObject, new JSONObject(), sdk));
        debugger.openDebugger();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MaxCreativeDebuggerActivity.class.getName(), started.getComponent().getClassName());

        MaxCreativeDebuggerActivity screen = Robolectric.buildActivity(MaxCreativeDebuggerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.listView);
        // the section row, the tracked ad's row and the closing row
        assertEquals(3, list.getAdapter().getCount());
    }
}
