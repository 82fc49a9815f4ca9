package com.bytedance.sdk.openadsdk.core.task;

import static org.junit.Assert.assertEquals;

import android.content.ContextWrapper;

import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.appinfo.TaskHost;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web page opens its ad's download through the page's task controller: the ad (a copy of the
 * page's, with no app of its own) gets a one-off download controller whose download click runs,
 * and the page's host is told a download task was opened.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTaskManagerTest {
    /** The page data's ad key in openAd (hidden text as the decrypt stand-in gives it). */
    private static final String OPEN_DATA = "32396_232_237_248_237";

    static class Host extends ContextWrapper implements TaskHost {
        int action;

        Host() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void notifyAction(int action) {
            this.action = action;
        }

        @Override
        public void setLoadingVisible(boolean visible) {
        }
    }

    @Test
    public void pageOpensItsAdsDownload() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        Host host = new Host();
        AdWebController page = new AdWebController(host);
        AdModel ad = new AdModel();
        ad.setRawJson("{}");
        ad.setDefaultTag("7031");
        page.setAdModel(ad);

        page.getTaskController().openAd(host, new JSONObject().put(OPEN_DATA, new JSONObject()), "web", null);

        assertEquals(1, host.action);
    }
}
