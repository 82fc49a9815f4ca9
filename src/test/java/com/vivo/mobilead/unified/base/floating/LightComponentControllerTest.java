package com.vivo.mobilead.unified.base.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.RenderContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The light component of a video web ad: bound to a dynamic view tree, it hides its parts until
 * shown, puts the web banner into the bottom view, and the landing state shows the banner with
 * the close button hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class LightComponentControllerTest {

    private static <T extends ViewBase> T named(T view, int... hiddenName) {
        view.setName(decrypt_string.decrypt(hiddenName));
        return view;
    }

    @Test
    public void bannerGoesIntoTheBottomViewAndShowsOnLanding() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vaf = new VafContext(activity);
        ViewCache cache = new ViewCache();
        Layout tree = new Layout(vaf, cache);
        Layout rootView = named(new Layout(vaf, cache), 2559, 154, 145, 155, 179, 158, 134);
        NativeImage close = named(new NativeImage(vaf, cache), 2114, 39, 44, 38, 1, 35, 48, 38);
        NativeText text = named(new NativeText(vaf, cache), 14002, 198, 219, 194);
        Layout bottom = named(new Layout(vaf, cache), 32319, 72, 90, 93, 115, 94, 70);
        rootView.addView(close);
        rootView.addView(text);
        rootView.addView(bottom);
        tree.addView(rootView);
        Container container = new Container(activity);
        container.setVirtualView(tree);

        // A video ad: its reply carries video settings (under the key the stand-in spells).
        JSONObject reply = new JSONObject();
        reply.put(decrypt_string.decrypt(new int[]{0xe0e7, 150, 146, 142, 132, 140, 171, 142, 137, 140}), new JSONObject());
        AdData ad = new AdData(reply);

        LightComponentController controller = new LightComponentController(activity);
        RenderContext render = new RenderContext(vaf, container);
        controller.init(ad, "pos-1", null, 0, 0, null, null, render, null, null);
        controller.bindViews(render, tree);

        assertSame(rootView, controller.getRootView());
        assertEquals(0, rootView.getVisibility());
        assertEquals(0, close.getVisibility());
        // Without a config the text view shows the default text.
        assertEquals(1, text.getVisibility());
        assertEquals(decrypt_string.decrypt(new int[]{3537}), text.getText());
        assertNotNull(controller.getBannerView());
        assertSame(bottom, controller.getBannerView().getParent());
        assertEquals(-1, controller.getBannerView().getComLayoutParams().mLayoutWidth);
        assertEquals(0, controller.getBannerView().getVisibility());

        controller.showLanding();
        assertEquals(1, rootView.getVisibility());
        assertEquals(2, close.getVisibility());
        assertEquals(View.VISIBLE, controller.getBannerView().getNativeView().getVisibility());
        assertEquals(1, bottom.getVisibility());

        controller.hideBottomViews();
        assertEquals(2, controller.getBannerView().getVisibility());
        assertEquals(View.GONE, bottom.getNativeView().getVisibility());
        controller.destroy();
    }

    @Test
    public void anEarlierImageLoadDoesNotReplaceTheLaterSource() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vaf = new VafContext(activity);
        final Map<String, ImageLoader.Listener> loads = new HashMap<>();
        vaf.getImageLoader().setImageLoaderAdapter(new ImageLoader.DefaultImageLoaderAdapter() {
            @Override
            public void getBitmap(boolean localOnly, String url, ViewBase view, int width, int height, ImageLoader.Listener listener) {
                loads.put(url, listener);
            }
        });
        NativeImage image = new NativeImage(vaf, new ViewCache());
        image.setSrc("http://ads.example/1.png");
        image.setSrc("http://ads.example/2.png");
        Bitmap second = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        loads.get("http://ads.example/2.png").onImageLoadSuccess(second);
        loads.get("http://ads.example/1.png").onImageLoadSuccess(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        ImageView view = (ImageView) image.getNativeView();
        assertSame(second, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
