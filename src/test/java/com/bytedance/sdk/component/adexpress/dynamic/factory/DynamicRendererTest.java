package com.bytedance.sdk.component.adexpress.dynamic.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicButton;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRoot;
import com.bytedance.sdk.component.adexpress.dynamic.parser.DynamicRenderCallback;
import com.bytedance.sdk.component.adexpress.dynamic.parser.DynamicRenderCallbackTest;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.adexpress.render.ClickListener;
import com.bytedance.sdk.component.adexpress.render.RenderCallback;
import com.bytedance.sdk.component.adexpress.render.SizeInfo;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DynamicRenderer turns an ad's template into a tree of dynamic widgets placed as laid out, and
 * passes a widget's click on to the ad's click listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicRendererTest {

    @Test
    public void templateIsRenderedIntoAWidgetTree() throws Exception {
        // A root element (type code 8) holding a button (type code 2).
        AdMaterial material = DynamicRenderCallbackTest.material(decrypt_string.decrypt(new int[]{27005, 15, 18, 18, 9}), decrypt_string.decrypt(new int[]{14107, 121, 110, 111, 111, 116, 117}));
        material.setTimeout(5000);
        material.setTemplate(new JSONObject().put(decrypt_string.decrypt(new int[]{47216, 4, 21, 29, 0, 28, 17, 4, 21, 47, 32, 28, 5, 23, 25, 30}), "tpl"));
        DynamicRenderer renderer = new DynamicRenderer(RuntimeEnvironment.getApplication(), new ThemeStatusBroadcastReceiver(), false, new DynamicRenderCallback(), material, null);
        final AtomicInteger clickType = new AtomicInteger(-100);
        renderer.setListener(new ClickListener() {
            @Override
            public void onClick(View view, int type, ClickInfo clickInfo) {
                clickType.set(type);
            }

            @Override
            public void onClick(View view, int type, ClickInfo clickInfo, int index) {
            }
        });
        final AtomicReference<SizeInfo> rendered = new AtomicReference<>();
        renderer.render(new RenderCallback() {
            @Override
            public void onRenderSuccess(View view, SizeInfo sizeInfo) {
                rendered.set(sizeInfo);
            }

            @Override
            public void onRenderFail(int code, String message) {
                throw new AssertionError("render failed " + code);
            }
        });

        assertNotNull(rendered.get());
        assertEquals(300.0, rendered.get().getWidth(), 0.01);
        DynamicRoot root = (DynamicRoot) renderer.getRootView().getChildAt(0);
        DynamicButton button = (DynamicButton) root.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) button.getLayoutParams();
        assertEquals(120, lp.width);
        assertEquals(40, lp.height);
        assertEquals(90, lp.leftMargin);
        assertEquals(30, lp.topMargin);
        assertTrue(button.getTextView().performClick());
        assertEquals(2, clickType.get());
    }
}
