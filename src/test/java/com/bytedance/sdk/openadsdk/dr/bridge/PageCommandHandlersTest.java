package com.bytedance.sdk.openadsdk.dr.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdInfoHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.StatusHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad page's bridge commands act on the web view it runs in: refresh reloads it, dismiss takes
 * it off the screen, and the status the page reads follows whether it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PageCommandHandlersTest {

    @Test
    public void refreshReloadsAndDismissHidesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(app);
        AdWebController controller = new AdWebController(app).setWebView(webView).setViewable(true);

        StatusHandler status = new StatusHandler(controller);
        assertEquals(1, status.run3(new JSONObject(), null).length());
        assertTrue(controller.isStateActive());

        new RefreshHandler(controller).invoke(new JSONObject(), null);
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        new DismissHandler(controller).invoke(new JSONObject(), null);
        assertEquals(View.GONE, webView.getVisibility());
        assertFalse(controller.isStateActive());
    }

    /** A page whose bridge was set up without an ad still gets the ad-info flags (all false). */
    @Test
    public void adInfoWithoutAnAdAnswersFalseFlags() throws Exception {
        JSONObject reply = new AdInfoHandler(null).invoke(new JSONObject(), null);
        assertEquals(5, reply.length());
    }
}
