package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation2.BatteryMonitor;
import com.bytedance.adsdk.ugeno.animation2.WidgetFactory;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.sdk.component.adexpress.render.MaterialProvider;
import com.bytedance.sdk.component.adexpress.render.RenderCallback;
import com.bytedance.sdk.component.adexpress.render.RenderListener;
import com.bytedance.sdk.component.adexpress.render.SizeInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A dynamic (render mode 2) express view renders the ad's ugeno template (in its render
 * info) through UgenoTemplateBinder inside the TimeoutLoader step of a render chain and shows the
 * built widget; a negative timeout fails the step with 137 before anything is built, and a
 * template that builds no widget fails it with 138. Rendering the same binder again shows only
 * the new tree in its container.
 */
@RunWith(RobolectricTestRunner.class)
public class UgenoTemplateBinderTest {
    private static final String TEMPLATE_KEY = "42749_133_169_152_144_141_145_156_137_152";
    private static final String MAIN = "50690_96_109_102_123";
    private static final String TYPE = "36567_163_174_167_178";
    private static final String ID = "37440_41_36";
    private static final String WINDOW = "32259_116_106_109_103_108_116";

    @Test
    public void templateRendersThroughTheChainAndFailuresCarryTheirCodes() throws Exception {
        Context context = textWidgetContext();
        final List<String> events = new ArrayList<>();
        RenderListener listener = new RenderListener() {
            @Override
            public void onRendered(MaterialProvider render, SizeInfo sizeInfo) {
                events.add("rendered");
            }

            @Override
            public void onRenderFailed(int code) {
                events.add("fail:" + code);
            }
        };
        AdModel ad = new AdModel();
        ad.setRenderInfo(new JSONObject().put(TEMPLATE_KEY,
                new JSONObject().put(MAIN, new JSONObject().put(TYPE, "text").put(ID, "title"))));

        NativeExpressView view = new NativeExpressView(true, context, ad, null, "code", true);
        view.render();
        shadowOf(Looper.getMainLooper()).idle();
        View built = ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        assertTrue(built instanceof TextView);

        events.clear();
        UgenoRenderer.render(context, ad, new FrameLayout(context), -1, null, listener);
        assertEquals("[fail:137]", events.toString());

        events.clear();
        AdModel unknown = new AdModel();
        unknown.setRenderInfo(new JSONObject().put(TEMPLATE_KEY,
                new JSONObject().put(MAIN, new JSONObject().put(TYPE, "no_such_widget"))));
        UgenoRenderer.render(context, unknown, new FrameLayout(context), 3000, null, listener);
        assertEquals("[fail:138]", events.toString());
    }

    @Test
    public void secondRenderShowsOnlyTheNewTree() throws Exception {
        Context context = textWidgetContext();
        AdModel ad = new AdModel();
        ad.setRenderInfo(new JSONObject().put(TEMPLATE_KEY,
                new JSONObject().put(MAIN, new JSONObject().put(TYPE, "text").put(ID, "title"))));
        UgenoRenderer material = new UgenoRenderer();
        material.setRenderData(ad.getRenderInfo());
        final List<View> shown = new ArrayList<>();
        RenderCallback callback = new RenderCallback() {
            @Override
            public void onRenderSuccess(View view, SizeInfo sizeInfo) {
                shown.add(view);
            }

            @Override
            public void onRenderFail(int code, String message) {
            }
        };
        UgenoTemplateBinder binder = new UgenoTemplateBinder(context, ad, material, new FrameLayout(context));
        binder.render(callback);
        binder.render(callback);
        assertEquals(2, shown.size());
        assertEquals(1, ((ViewGroup) shown.get(1)).getChildCount());
    }

    @Test
    public void failedRenderIsReportedOnceEvenWhenItsTimeoutComes() throws Exception {
        final List<String> events = new ArrayList<>();
        RenderListener listener = new RenderListener() {
            @Override
            public void onRendered(MaterialProvider render, SizeInfo sizeInfo) {
                events.add("rendered");
            }

            @Override
            public void onRenderFailed(int code) {
                events.add("fail:" + code);
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        AdModel unknown = new AdModel();
        unknown.setRenderInfo(new JSONObject().put(TEMPLATE_KEY,
                new JSONObject().put(MAIN, new JSONObject().put(TYPE, "no_such_widget"))));
        UgenoRenderer.render(context, unknown, new FrameLayout(context), 1000, null, listener);
        assertEquals("[fail:138]", events.toString());
        // The step's timeout would be due by now; the failure already told stays the only one.
        Thread.sleep(1500);
        assertEquals("[fail:138]", events.toString());
    }

    /**
     * The renderer asks the window service under a hidden name (decrypt stand-in text): the
     * returned context serves the window manager under that text. Text widgets are registered.
     */
    private static Context textWidgetContext() {
        final Context app = RuntimeEnvironment.getApplication();
        BatteryMonitor.register("text", new WidgetFactory() {
            @Override
            public BaseWidget<View> create(Context c) {
                return (BaseWidget) new TextWidget(c);
            }
        });
        return new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return WINDOW.equals(name) ? app.getSystemService(Context.WINDOW_SERVICE) : super.getSystemService(name);
            }
        };
    }
}
