package com.bytedance.adsdk.ugeno.animation2;

import com.bytedance.adsdk.lottieview.LottieWidget2;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.recycler.scroll.RecyclerComponent;
import com.bytedance.adsdk.ugeno.widget.frame.FrameWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.adsdk.ugeno.widget.roundimage.RoundImageWidget;
import com.bytedance.adsdk.ugeno.widget.text.TextDrawableWidget;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.adsdk.ugeno.yoga.widget.YogaImageWidget;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The widget factories by template node type; the host registers them before building.
 */
public class BatteryMonitor {
    private static final Map<String, WidgetFactory> FACTORIES = new ConcurrentHashMap<>();

    public static void register(String type, WidgetFactory factory) {
        FACTORIES.put(type, factory);
    }

    public static WidgetFactory find(String type) {
        return type == null ? null : FACTORIES.get(type);
    }

    /** Registers the tree's own widgets under their node types (the ad SDK does this as it starts). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void registerWidgets() {
        register("frame", context -> (BaseWidget) new FrameWidget(context) {
            @Override
            public UGFrameLayout createContentView() {
                return new UGFrameLayout(context);
            }
        });
        register("text", context -> (BaseWidget) new TextWidget(context));
        register("textDrawable", context -> (BaseWidget) new TextDrawableWidget(context));
        register("image", context -> (BaseWidget) new ImageWidget(context));
        register("roundImage", context -> (BaseWidget) new RoundImageWidget(context));
        register("yoga", context -> (BaseWidget) new YogaImageWidget(context));
        register("recycler", context -> (BaseWidget) new RecyclerComponent(context));
        register("lottie", context -> (BaseWidget) new LottieWidget2(context));
    }
}
