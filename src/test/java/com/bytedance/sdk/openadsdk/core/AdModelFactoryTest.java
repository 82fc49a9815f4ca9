package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An ad's template (its key, tag, address and version) is kept when the ad is copied through its
 * JSON, as the task manager's copy and the reward cache do.
 */
@RunWith(RobolectricTestRunner.class)
public class AdModelFactoryTest {

    @Test
    public void templateKeepsItsKeyAndVersionThroughTheAdsJson() throws Exception {
        // The reply's template section and its keys, under the texts the decrypt stand-in gives.
        JSONObject template = new JSONObject().put("34268_181_184", "reward_popup").put("24166_11_2_83", "feed")
                .put("52494_123_124_98", "https://template.test/reward_popup.json").put("49838_221_205_203_192_203", "3");
        AdModel ad = AdModelFactory.create(new JSONObject().put("2107_78_92_94_85_84", template));

        TemplateInfo copied = AdModelFactory.create(ad.toJson()).getTemplateInfo();
        assertEquals("reward_popup", copied.getName());
        assertEquals("3", copied.getTemplateVersion());
    }
}
