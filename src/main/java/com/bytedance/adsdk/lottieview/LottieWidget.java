/*
 * Renders an animation in a layout widget. applyAttribute collects attribute values into fields,
 * createContentView builds a LottieAnimationView, and render pushes those fields into that view.
 * render either loads the animation by a name derived from src or loads it from src as a URL. It
 * also installs an image delegate that resolves each asset's path against the widget's jsonData,
 * loads the image through the shared ImageLoaderManager and keeps scaled bitmaps in bitmapCache.
 * Attributes must be applied before render, which reads src, speed, progress, loop and scaleType2
 * as they stand at that moment.
 */
package com.bytedance.adsdk.lottieview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.adsdk.lottie.dr;
import com.bytedance.adsdk.lottie.it_2;
import com.bytedance.adsdk.ugeno.ImageCallback;
import com.bytedance.adsdk.ugeno.ImageLoaderManager;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.util.AttributeParser;
import com.bytedance.adsdk.ugeno.util.DimensionUtils;
import com.common.decrypt_string;

import java.util.HashMap;

public class LottieWidget extends BaseWidget {

    /**
     * 动画来源
     */
    private String src;
    /**
     * 图片资源所在的文件夹
     */
    private String assetFolder = decrypt_string.decrypt(new int[]{25700, 13, 9, 5, 3, 1, 23});

    private boolean useHardware;

    private boolean loop;

    private boolean autoPlay;

    /**
     * 动画进度
     */
    private float progress;
    /**
     * 动画播放速度
     */
    private float speed = 1f;

    /**
     * Stays FIT_CENTER only until the matching attribute arrives; isVisibleValue turns any
     * unrecognised value into FIT_XY, not back into this default.
     */
    protected ImageView.ScaleType scaleType2 = ImageView.ScaleType.FIT_CENTER;

    /**
     * Keyed by the resolved asset path and holding copies already scaled to the asset's size;
     * within this class entries are only added, never removed.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public LottieWidget(Context context) {
        super(context);
    }


    /**
     * Builds a new view on every call and passes this widget to its u method before returning it;
     * createContentView relies on this for the widget's content view.
     */
    public LottieAnimationView applyTransform() {
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        lottieAnimationView.u(this);
        return lottieAnimationView;
    }

    @Override
    public View createContentView() {
        return applyTransform();
    }

    @Override
    public void render() {

        super.render();

        ((LottieAnimationView) this.contentView).setProgress(progress);

        // A zero or negative speed is replaced by 1 and written back to the field, so -2 becomes 1
        // while 0.5 is kept.
        if (speed <= 0) {
            speed = 1;
        }

        ((LottieAnimationView) this.contentView).setSpeed(speed);

        // Sources with the decrypted prefix are played by the name parseScaleType derives, with
        // images taken from assetFolder; every other source is handed over as a URL.
        if (src.startsWith(decrypt_string.decrypt(new int[]{65097, 37, 38, 42, 40, 37}))) {
            String s = parseScaleType(src);
            ((LottieAnimationView) contentView).setAnimation(s);
            ((LottieAnimationView) contentView).setImageAssetsFolder(this.assetFolder);
        } else {
            ((LottieAnimationView) contentView).setAnimationFromUrl(src);
        }

        ((LottieAnimationView) contentView).setImageAssetDelegate(new it_2() {
            @Override
            public Bitmap u(final dr asset) {
                if (asset == null) return null;
                String dirName = asset.dr();
                String fileName = asset.lb();
                String value = null;
                // Only the non-empty parts of the asset path are resolved; when both parts are set
                // their resolved values are concatenated, so "imgs/" and "a.png", if unchanged by
                // resolution, give "imgs/a.png". When both are empty, value stays null and the
                // next check returns null.
                if (!TextUtils.isEmpty(dirName) && TextUtils.isEmpty(fileName)) {
                    value = ExpressionResolver.resolve(dirName, LottieWidget.this.jsonData);
                } else if (!TextUtils.isEmpty(fileName) && TextUtils.isEmpty(dirName)) {
                    value = ExpressionResolver.resolve(fileName, LottieWidget.this.jsonData);
                } else if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(dirName)) {
                    value = ExpressionResolver.resolve(dirName, LottieWidget.this.jsonData) + ExpressionResolver.resolve(fileName, LottieWidget.this.jsonData);
                }

                if (TextUtils.isEmpty(value)) return null;

                // A path that was already loaded is served from the cache without calling the
                // loader again.
                Bitmap bitmap = bitmapCache.get(value);
                if (bitmap != null) return bitmap;

                final String key = value;

                // On success the loaded bitmap is scaled to asset.u() by asset.f() as width and
                // height, cached under the same key and then handed to the view's u method on the
                // UI thread. A null bitmap is dropped, so that asset stays without an image.
                ImageLoaderManager.getInstance().getImageLoader().loadImage(dataSource, value, new ImageCallback.Listener() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            final Bitmap bitmapResizer = Bitmap.createScaledBitmap(bitmap, asset.u(), asset.f(), false);
                            bitmapCache.put(key, bitmapResizer);
                            DimensionUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((LottieAnimationView) contentView).u(asset.x(), bitmapResizer);
                                }
                            });
                        }
                    }
                });

                // Returns the cached bitmap only if the loader called back before loadImage
                // returned; otherwise this is null and the image reaches the view later through
                // the callback.
                return bitmapCache.get(value);
            }
        });

        ((LottieAnimationView) contentView).setScaleType(scaleType2);
        ((LottieAnimationView) contentView).u(loop);

        // Runs last, once source, delegate, scale type and loop are all set on the view.
        bindListeners();
    }

    protected void bindListeners() {
        final LottieAnimationView lottieAnimationView = (LottieAnimationView) contentView;
        lottieAnimationView.u();
    }

    @Override
    public void applyAttribute(String name, String value) {
        // Empty names are ignored. The base class sees every attribute first, then at most one
        // branch below stores it, with parse defaults of false for flags, 1 for speed and 0 for
        // progress.
        if (TextUtils.isEmpty(name)) return;
        super.applyAttribute(name, value);
        if (name.equals(decrypt_string.decrypt(new int[]{57971, 0, 1, 16}))) {
            this.src = value;
        } else if (name.equals(decrypt_string.decrypt(new int[]{26215, 6, 18, 19, 8, 55, 11, 6, 30}))) {
            this.useHardware = AttributeParser.parseBoolean(value, false);
        } else if (name.equals(decrypt_string.decrypt(new int[]{12459, 216, 219, 206, 206, 207}))) {
            this.speed = AttributeParser.parseFloat(value, 1f);
        } else if (name.equals(decrypt_string.decrypt(new int[]{40476, 112, 115, 115, 108}))) {
            this.loop = AttributeParser.parseBoolean(value, false);
        } else if (name.equals(decrypt_string.decrypt(new int[]{57126, 71, 83, 82, 73, 116, 67, 80, 67, 84, 85, 67}))) {
            this.autoPlay = AttributeParser.parseBoolean(value, false);
        } else if (name.equals(decrypt_string.decrypt(new int[]{128, 243, 227, 225, 236, 229, 212, 249, 240, 229}))) {
            this.scaleType2 = isVisibleValue(value);
        } else if (name.equals(decrypt_string.decrypt(new int[]{14940, 44, 46, 51, 59, 46, 57, 47, 47}))) {
            this.progress = AttributeParser.parseFloat(value, 0f);
        } else if (name.equals(decrypt_string.decrypt(new int[]{32813, 68, 64, 76, 74, 72, 125, 76, 89, 69}))) {
            this.assetFolder = value;
        }
    }

    // 返回交给 setAnimation 的动画文件名
    private String parseScaleType(String value) {
        // Empty input and input that matches neither case below both yield the same fallback name.
        if (TextUtils.isEmpty(value)) {
            return decrypt_string.decrypt(new int[]{46828});
        }
        final String keyword = decrypt_string.decrypt(new int[]{64058, 86, 85, 89, 91, 86});
        // A fixed name is returned only when the value holds the keyword and one of the two
        // markers; if both markers are present, the first check wins.
        if (value.contains(keyword)) {
            if (value.contains(decrypt_string.decrypt(new int[]{38131, 128, 155, 146, 152, 150, 172, 131, 155, 156, 157, 150}))) {
                return decrypt_string.decrypt(new int[]{3029, 185, 186, 161, 161, 188, 176, 138, 191, 166, 186, 187, 250, 166, 189, 180, 190, 176, 138, 165, 189, 186, 187, 176, 251, 191, 166, 186, 187});
            } else if (value.contains(decrypt_string.decrypt(new int[]{57424, 35, 39, 57, 32, 53, 15, 34, 57, 55, 56, 36}))) {
                return decrypt_string.decrypt(new int[]{37402, 118, 117, 110, 110, 115, 127, 69, 112, 105, 117, 116, 53, 105, 109, 115, 106, 127, 69, 104, 115, 125, 114, 110, 52, 112, 105, 117, 116});
            }
        }
        return decrypt_string.decrypt(new int[]{46828});
    }

    private ImageView.ScaleType isVisibleValue(String value) {
        // Starts as FIT_XY, so any value outside the seven compared constants maps to FIT_XY.
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        if (value.equals(decrypt_string.decrypt(new int[]{40102, 192, 207, 210, 254, 255}))) {
            scaleType = ImageView.ScaleType.FIT_XY;
        } else if (value.equals(decrypt_string.decrypt(new int[]{25706, 9, 15, 4, 30, 15, 24}))) {
            scaleType = ImageView.ScaleType.CENTER;
        } else if (value.equals(decrypt_string.decrypt(new int[]{16488, 14, 1, 28, 43, 13, 6, 28, 13, 26}))) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else if (value.equals(decrypt_string.decrypt(new int[]{19402, 169, 175, 164, 190, 175, 184, 137, 184, 165, 186}))) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else if (value.equals(decrypt_string.decrypt(new int[]{38809, 255, 240, 237, 220, 247, 253}))) {
            scaleType = ImageView.ScaleType.FIT_END;
        } else if (value.equals(decrypt_string.decrypt(new int[]{57047, 177, 190, 163, 132, 163, 182, 165, 163}))) {
            scaleType = ImageView.ScaleType.FIT_START;
        } else if (value.equals(decrypt_string.decrypt(new int[]{12131, 0, 6, 13, 23, 6, 17, 42, 13, 16, 10, 7, 6}))) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
        }
        return scaleType;
    }
}
