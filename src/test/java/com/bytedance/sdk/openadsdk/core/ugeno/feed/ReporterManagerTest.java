package com.bytedance.sdk.openadsdk.core.ugeno.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A dynamic (ugeno) template the SDK already stored is handed to the renderer as JSON straight
 * from the store; a stored file that is not JSON gives the renderer nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ReporterManagerTest {

    @Test
    public void storedTemplateIsParsedWithoutFetching() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        String url = "https://template.test/reward_popup.json";
        store(url, "{\"name\":\"reward_popup\",\"views\":[]}");
        TemplateInfo template = new TemplateInfo();
        template.setUrl(url);
        template.setName("reward_popup");
        assertEquals("reward_popup", load(template).optString("name"));

        store(url, "not json");
        assertNull(load(template));
    }

    private static void store(String url, String content) throws Exception {
        File file = TemplateLoader.getTemplateFile(url);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject load(TemplateInfo template) {
        final AtomicReference<JSONObject> result = new AtomicReference<>(new JSONObject());
        ReporterManager.loadTemplate(template, new ReporterManager.LoadCallback() {
            @Override
            public void onResult(JSONObject json) {
                result.set(json);
            }
        });
        return result.get();
    }
}
