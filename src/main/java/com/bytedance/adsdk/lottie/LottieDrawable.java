package com.bytedance.adsdk.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * Draws a composition at one point of its timeline (progress 0..1): each layer shown at that frame,
 * bottom first, moved, turned, scaled and faded by its transform. Solid layers fill their
 * rectangle, image layers draw their asset's bitmap, text layers their (delegated) text.
 */
public class LottieDrawable extends Drawable {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private LottieComposition composition;
    private float progress;
    it_2 imageDelegate;
    TextDelegate textDelegate;
    String imagesFolder;

    public LottieDrawable(Context context) {
        this.context = context;
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        invalidateSelf();
    }

    public LottieComposition getComposition() {
        return composition;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    public float getProgress() {
        return progress;
    }

    public float getFrame() {
        return composition == null ? 0 : composition.frameAt(progress);
    }

    @Override
    public int getIntrinsicWidth() {
        return composition == null ? -1 : composition.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return composition == null ? -1 : composition.height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (composition == null) {
            return;
        }
        float frame = getFrame();
        int count = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        if (composition.width > 0 && composition.height > 0) {
            canvas.scale(getBounds().width() / (float) composition.width, getBounds().height() / (float) composition.height);
        }
        for (LottieComposition.Layer layer : composition.layers) {
            if (layer.visibleAt(frame)) {
                drawLayer(canvas, layer, frame);
            }
        }
        canvas.restoreToCount(count);
    }

    private void drawLayer(Canvas canvas, LottieComposition.Layer layer, float frame) {
        int count = canvas.save();
        applyTransform(canvas, layer, frame);
        paint.setAlpha((int) (255 * Math.max(0, Math.min(100, layer.value("o", frame, new float[]{100})[0])) / 100));
        JSONObject json = layer.json;
        if (layer.type == 1) {
            paint.setColor(withAlpha(parseColor(json.optString("sc")), paint.getAlpha()));
            canvas.drawRect(0, 0, json.optInt("sw"), json.optInt("sh"), paint);
        } else if (layer.type == 2) {
            dr asset = composition.images.get(layer.refId);
            Bitmap bitmap = asset == null ? null : bitmapOf(asset);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new RectF(0, 0, asset.u(), asset.f()), paint);
            }
        } else if (layer.type == 5) {
            JSONObject doc = textDocument(json);
            if (doc != null) {
                String text = doc.optString("t");
                if (textDelegate != null) {
                    text = textDelegate.getText(text);
                }
                JSONArray fc = doc.optJSONArray("fc");
                int alpha = paint.getAlpha();
                paint.setColor(fc == null ? Color.BLACK : Color.rgb((int) (fc.optDouble(0) * 255), (int) (fc.optDouble(1) * 255), (int) (fc.optDouble(2) * 255)));
                paint.setAlpha(alpha);
                paint.setTextSize((float) doc.optDouble("s", 14));
                canvas.drawText(text == null ? "" : text, 0, 0, paint);
            }
        }
        canvas.restoreToCount(count);
    }

    static void applyTransform(Canvas canvas, LottieComposition.Layer layer, float frame) {
        canvas.concat(transform(layer, frame));
    }

    /** The layer's transform at a frame: position, rotation, scale (percent) about its anchor. */
    static Matrix transform(LottieComposition.Layer layer, float frame) {
        float[] p = layer.value("p", frame, new float[]{0, 0});
        float[] a = layer.value("a", frame, new float[]{0, 0});
        float[] s = layer.value("s", frame, new float[]{100, 100});
        Matrix m = new Matrix();
        m.preTranslate(p[0], p.length > 1 ? p[1] : 0);
        m.preRotate(layer.value("r", frame, new float[]{0})[0]);
        m.preScale(s[0] / 100f, (s.length > 1 ? s[1] : s[0]) / 100f);
        m.preTranslate(-a[0], a.length > 1 ? -a[1] : 0);
        return m;
    }

    static JSONObject textDocument(JSONObject layerJson) {
        JSONObject t = layerJson.optJSONObject("t");
        JSONObject d = t == null ? null : t.optJSONObject("d");
        JSONArray k = d == null ? null : d.optJSONArray("k");
        JSONObject first = k == null ? null : k.optJSONObject(0);
        return first == null ? null : first.optJSONObject("s");
    }

    /** The asset's bitmap: one set before, else from the delegate, else from the images folder. */
    Bitmap bitmapOf(dr asset) {
        if (asset.bitmap == null && imageDelegate != null) {
            asset.bitmap = imageDelegate.u(asset);
        }
        if (asset.bitmap == null && imagesFolder != null) {
            try (InputStream in = context.getAssets().open(imagesFolder + "/" + asset.lb())) {
                asset.bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // no such image in the app's assets
            }
        }
        return asset.bitmap;
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    private static int withAlpha(int color, int alpha) {
        return Color.argb(Color.alpha(color) * alpha / 255, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
