package com.bytedance.adsdk.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * An animation JSON is drawn frame by frame: a solid layer shows only in its frame range, at its
 * position keyed over time, and a tap on it names it to the click listener; a shape layer fills
 * its shapes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LottieAnimationViewTest {

    private static final String ANIMATION = "{\"w\":100,\"h\":100,\"fr\":10,\"ip\":0,\"op\":20,\"layers\":["
            + "{\"ty\":1,\"nm\":\"button\",\"ip\":0,\"op\":10,\"sc\":\"#ff0000\",\"sw\":20,\"sh\":20,"
            + "\"ks\":{\"p\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[0,0]},{\"t\":10,\"s\":[80,0]}]}}}]}";

    @Test
    public void layersAreDrawnAtTheirFrames() {
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setAnimationFromJson(ANIMATION);
        assertNotNull(view.getComposition());
        assertEquals(2000, view.getComposition().getDuration());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);

        // Frame 5 of 20: the square has moved half way, to x 40..60.
        view.setProgress(0.25f);
        assertEquals(Color.RED, pixel(view, 50, 10));
        assertEquals(0, Color.alpha(pixel(view, 10, 10)));
        final AtomicReference<String> tapped = new AtomicReference<>();
        view.setLottieClicklistener(new LottieAnimationView.f() {
            @Override
            public void u(String layerName) {
                tapped.set(layerName);
            }
        });
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 10, 0));
        assertEquals("button", tapped.get());

        // Frame 15: past the layer's out frame, nothing is drawn.
        view.setProgress(0.75f);
        assertEquals(0, Color.alpha(pixel(view, 50, 10)));
    }

    @Test
    public void imageAlphaFadesTheLayers() {
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setAnimationFromJson(ANIMATION);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.setProgress(0.25f);

        view.setImageAlpha(128);
        assertEquals(128, Color.alpha(pixel(view, 50, 10)), 1);
    }

    @Test
    public void shapeLayerFillsItsGroupsShapes() {
        LottieAnimationView view = new LottieAnimationView(RuntimeEnvironment.getApplication());
        view.setAnimationFromJson("{\"w\":100,\"h\":100,\"fr\":10,\"ip\":0,\"op\":20,\"layers\":[{\"ty\":4,\"shapes\":["
                + "{\"ty\":\"gr\",\"it\":[{\"ty\":\"rc\",\"p\":{\"k\":[0,0]},\"s\":{\"k\":[20,20]},\"r\":{\"k\":0}},"
                + "{\"ty\":\"fl\",\"c\":{\"k\":[0,1,0,1]},\"o\":{\"k\":100}},{\"ty\":\"tr\",\"p\":{\"k\":[50,50]}}]}]}]}");
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);

        // the 20x20 square is centred on the group's position
        assertEquals(Color.GREEN, pixel(view, 50, 50));
        assertEquals(0, Color.alpha(pixel(view, 30, 50)));
    }

    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
