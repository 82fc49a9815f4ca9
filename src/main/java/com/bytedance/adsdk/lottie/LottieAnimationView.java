package com.bytedance.adsdk.lottie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.ViewLifecycle;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The view a Lottie animation plays in. It starts empty; an animation is loaded from the app's
 * assets, a URL or a JSON text, and played over its length (divided by the speed), once or in a
 * loop. A tap names the top layer under the finger to the click listener; start and end of play
 * go to the animation listener.
 */
public class LottieAnimationView extends ImageView {

    /** Hears taps on the animation, with the name of the layer tapped. */
    public interface f {
        void u(String layerName);
    }

    /** Hears the animation start (u) and end (f), with the frame it is at. */
    public interface u {
        void u(Map<String, Object> map);

        void f(Map<String, Object> map);
    }

    private final LottieDrawable drawable;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ValueAnimator animator;
    private float speed = 1f;
    private boolean loop;
    private boolean playWhenLoaded;
    private f clickListener;
    private u animListener;
    private ViewLifecycle lifecycle;

    public LottieAnimationView(Context context) {
        super(context);
        drawable = new LottieDrawable(context);
    }

    /** The widget told of this view's callbacks. */
    public void u(ViewLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public LottieComposition getComposition() {
        return drawable.getComposition();
    }

    public void setComposition(LottieComposition composition) {
        drawable.setComposition(composition);
        setImageDrawable(null);
        setImageDrawable(drawable);
        if (playWhenLoaded) {
            u();
        }
    }

    /** Loads the animation JSON file of that name from the app's assets. */
    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            setAnimationFromJson(read(in));
        } catch (Exception e) {
            // no such animation in the assets: the view stays empty
        }
    }

    public void setAnimationFromJson(String json) {
        try {
            setComposition(new LottieComposition(new JSONObject(json)));
        } catch (Exception e) {
            // not an animation: the view stays empty
        }
    }

    /** Fetches the animation JSON off the main thread and shows it when it arrives. */
    public void setAnimationFromUrl(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        final String json = read(in);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setAnimationFromJson(json);
                            }
                        });
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // unreachable or not a URL: the view stays empty
                }
            }
        }, "lottie-url").start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public void setImageAssetsFolder(String folder) {
        drawable.imagesFolder = folder;
    }

    public void setImageAssetDelegate(it_2 delegate) {
        drawable.imageDelegate = delegate;
    }

    /** Sets the bitmap of the image asset with that id and returns the one it had. */
    public Bitmap u(String assetId, Bitmap bitmap) {
        LottieComposition composition = drawable.getComposition();
        dr asset = composition == null ? null : composition.images.get(assetId);
        if (asset == null) {
            return null;
        }
        Bitmap old = asset.bitmap;
        asset.bitmap = bitmap;
        invalidate();
        return old;
    }

    public void setTextDelegate(TextDelegate textDelegate) {
        drawable.textDelegate = textDelegate;
        invalidate();
    }

    public void setLottieClicklistener(f listener) {
        this.clickListener = listener;
    }

    public void setLottieAnimListener(u listener) {
        this.animListener = listener;
    }

    public void setProgress(float progress) {
        drawable.setProgress(progress);
        invalidate();
    }

    public float getProgress() {
        return drawable.getProgress();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Plays in a loop when true. */
    public void u(boolean loop) {
        this.loop = loop;
        if (animator != null) {
            animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /** Plays the animation from its current progress; waits for it when none is loaded yet. */
    public void u() {
        LottieComposition composition = drawable.getComposition();
        if (composition == null) {
            playWhenLoaded = true;
            return;
        }
        playWhenLoaded = false;
        cancelAnimation();
        final float from = drawable.getProgress();
        final ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration((long) (composition.getDuration() / (speed > 0 ? speed : 1f)));
        a.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (animListener != null) {
                    animListener.u(frameMap());
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                a.setFloatValues(0f, 1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && animListener != null) {
                    animListener.f(frameMap());
                }
            }
        });
        a.setCurrentPlayTime((long) (from * a.getDuration()));
        animator = a;
        a.start();
    }

    private Map<String, Object> frameMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("frame", drawable.getFrame());
        return map;
    }

    public void cancelAnimation() {
        if (animator != null) {
            ValueAnimator a = animator;
            animator = null;
            a.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            String name = layerAt(event.getX(), event.getY());
            if (name != null) {
                clickListener.u(name);
            }
        }
        return super.onTouchEvent(event) || clickListener != null;
    }

    /** The name of the top layer shown whose solid or image rectangle holds the view point. */
    String layerAt(float x, float y) {
        LottieComposition composition = drawable.getComposition();
        if (composition == null) {
            return null;
        }
        Matrix toDrawable = new Matrix();
        getImageMatrix().invert(toDrawable);
        float[] pt = {x - getPaddingLeft(), y - getPaddingTop()};
        toDrawable.mapPoints(pt);
        float frame = drawable.getFrame();
        for (int i = composition.layers.size() - 1; i >= 0; i--) {
            LottieComposition.Layer layer = composition.layers.get(i);
            if (!layer.visibleAt(frame)) {
                continue;
            }
            float w = layer.json.optInt("sw"), h = layer.json.optInt("sh");
            dr asset = composition.images.get(layer.refId);
            if (layer.type == 2 && asset != null) {
                w = asset.u();
                h = asset.f();
            }
            Matrix inverse = new Matrix();
            LottieDrawable.transform(layer, frame).invert(inverse);
            float[] local = pt.clone();
            inverse.mapPoints(local);
            if (local[0] >= 0 && local[1] >= 0 && local[0] < w && local[1] < h) {
                return layer.name;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycle != null) {
            lifecycle.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
        if (lifecycle != null) {
            lifecycle.onDetach();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (lifecycle != null) {
            lifecycle.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
