/*
 * Renders an ad's HTML in a pooled SSWebView and reports the outcome through a RenderCallback. The
 * constructor takes a web view from WebViewPool, either a recycled or a preloaded one as the
 * material chooses, or builds a fresh view. loadContent checks the view, the URL and the ad JSON,
 * then loads either a fixed string into a pooled view or the URL into a fresh one. onMeasure
 * receives the page's size, moves to the main thread, and either resizes the view and reports
 * success or reports failure. destroy runs once, detaches the view and returns it to the pool or
 * discards it; onActivityDestroyed calls it when the activity saved by recordActivity is
 * destroyed.
 */
package com.bytedance.sdk.component.adexpress.webpool;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.AdRenderable;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.cache.ResourceCacheHelper;
import com.bytedance.sdk.component.adexpress.dynamic.model2.TemplateInfo;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.adexpress.render.ClickListener;
import com.bytedance.sdk.component.adexpress.render.LifecycleHandler;
import com.bytedance.sdk.component.adexpress.render.MaterialProvider;
import com.bytedance.sdk.component.adexpress.render.RenderCallback;
import com.bytedance.sdk.component.adexpress.render.SizeInfo;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.adexpress.theme.ThemeListener;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Subclasses must supply onVisibilityChanged and onRelease. getRenderType returns 0 here; a
 * subclass that returns 9 gets the alternate JSON check in loadContent and the fill-parent layout
 * in resizeLayout.
 */
public abstract class WebViewRender implements MaterialProvider, LifecycleHandler, ThemeListener, AdRenderable {

    private ClickListener clickListener;

    /**
     * Hash code of the activity that hosts the web view, set by recordActivity. The value 0 means
     * no activity was found, and onActivityDestroyed then ignores every event.
     */
    private int activityHash;

    protected TemplateInfo webViewHolder;

    private String url;

    private Context context;

    /**
     * Volatile because loadContent sets it and onMeasure, which may run off the main thread, reads
     * it, as does the posted applySize.
     */
    private volatile RenderCallback callback;

    protected SSWebView webView;

    /**
     * Taken from SizeInfo.isSuccess in onMeasure. It decides whether applySize reports success,
     * and whether destroy hands the view back through recycleWebView or discards it. It stays
     * false until a measure succeeds.
     */
    protected boolean transparent;

    protected JSONObject adJson;

    /**
     * Passed to onVisibilityChanged after a successful resize.
     */
    protected int visibility = View.GONE;
    /**
     * Makes destroy run its body only once.
     */
    protected AtomicBoolean released = new AtomicBoolean(false);
    private boolean dynamicTemplate = false;

    private String templateId;
    /**
     * True when the pool supplied the view. It selects the loading path in loadContent and is
     * recorded in the statistics.
     */
    private boolean fromCache = false;

    @Override
    public View getView() {
        return fetchWebView();
    }

    /**
     * Registers this object for theme changes. When AdContextHolder is enabled, initWebView builds
     * the view. Otherwise the pool is tried first and a fresh view on the global context is the
     * fallback. If that context is null too, webView stays null and loadContent fails with 102.
     */
    public WebViewRender(Context context, AdMaterial adMaterial, ThemeStatusBroadcastReceiver themeListeners) {
        this.context = context;
        this.material = adMaterial;
        this.templateId = adMaterial.getTemplateId();
        themeListeners.registerListener(this);
        if (AdContextHolder.isEnabled()) {
            this.initWebView();
        } else {
            this.webView = this.createWebView();
            if (this.webView == null) {
                Log.d(decrypt_string.decrypt(new int[]{57313, 182, 132, 131, 183, 136, 132, 150, 179, 132, 143, 133, 132, 147}), decrypt_string.decrypt(new int[]{23188, 253, 250, 253, 224, 195, 241, 246, 194, 253, 241, 227, 174, 180, 247, 230, 241, 245, 224, 241, 180, 195, 241, 246, 194, 253, 241, 227}));
                if (AdContextHolder.getContext() != null) {
                    this.webView = new SSWebView(AdContextHolder.getContext());
                }
            } else {
                this.fromCache = true;
                Log.d(decrypt_string.decrypt(new int[]{57313, 182, 132, 131, 183, 136, 132, 150, 179, 132, 143, 133, 132, 147}), decrypt_string.decrypt(new int[]{4255, 246, 241, 246, 235, 200, 250, 253, 201, 246, 250, 232, 165, 191, 237, 250, 234, 236, 250, 191, 200, 250, 253, 201, 246, 250, 232}));
            }
        }
    }

    /**
     * Falls back to the global context when none was passed. If both are null, webView stays null.
     * A fresh view is built on the application context inside a MutableContextWrapper, so it holds
     * no activity, and the wrapper lets its base context be replaced later.
     */
    private void initWebView() {
        if (this.context == null && AdContextHolder.getContext() != null) {
            this.context = AdContextHolder.getContext();
        }
        if (this.context != null) {
            this.webView = this.createWebView();
            if (this.webView == null) {
                Log.d(decrypt_string.decrypt(new int[]{52241, 70, 116, 115, 71, 120, 116, 102, 67, 116, 127, 117, 116, 99}), decrypt_string.decrypt(new int[]{57548, 165, 162, 165, 184, 155, 169, 174, 154, 165, 169, 187, 246, 236, 175, 190, 169, 173, 184, 169, 236, 155, 169, 174, 154, 165, 169, 187, 236, 174, 181, 236, 173, 175, 184}));
                this.webView = new SSWebView(new MutableContextWrapper(context.getApplicationContext()));
            } else {
                this.fromCache = true;
                Log.d(decrypt_string.decrypt(new int[]{52241, 70, 116, 115, 71, 120, 116, 102, 67, 116, 127, 117, 116, 99}), decrypt_string.decrypt(new int[]{27075, 170, 173, 170, 183, 148, 166, 161, 149, 170, 166, 180, 249, 227, 177, 166, 182, 176, 166, 227, 148, 166, 161, 149, 170, 166, 180}));
            }
        }
    }

    /**
     * May return null when the pool has no matching view. Callers treat a non-null result as a
     * cached view.
     */
    private SSWebView createWebView() {
        if (this.material.useRecycledWebView()) {
            return WebViewPool.getInstance().obtainRecycledWebView(context, this.templateId);
        }
        return WebViewPool.getInstance().obtainPreloadedWebView(context, this.templateId);
    }

    /**
     * Mirrors createWebView: recycled views are destroyed through the pool, and preloaded ones are
     * released back to it.
     */
    private void recycleWebView() {
        if (this.material.useRecycledWebView()) {
            WebViewPool.getInstance().destroyWebView(this.webView);
        } else {
            WebViewPool.getInstance().releaseWebView(this.webView);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SSWebView getWebView2() {
        return this.webView;
    }

    public void setListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Checks in this order: the web view (102), the URL (102), the ad JSON (103), then loads. Each
     * failure makes a single onRenderFail call and returns, so the page is never loaded with bad
     * input.
     */
    @Override
    public void loadContent(RenderCallback renderCallback) {
        boolean isWebViewNull = true;
        this.callback = renderCallback;
        int errorCode = 102;
        boolean should = getWebView2() == null;
        if (AdContextHolder.isEnabled()) {
            // With the holder enabled, the SSWebView must also wrap a real WebView.
            should = should || this.getWebView2().getWebView() == null;
        }
        if (should) {
            // The message ends with whether the holder itself was null. For example, a holder with
            // no inner WebView yields false.
            this.callback.onRenderFail(errorCode,
                    decrypt_string.decrypt(new int[]{48782, 221, 221, 217, 235, 236, 248, 231, 235, 249, 174, 224, 251, 226,
                            226, 174, 231, 253, 174}) + (getWebView2() != null ? false : isWebViewNull)
                            + decrypt_string.decrypt(new int[]{2745, 153, 214, 203, 153, 238, 220, 219, 207, 208,
                                    220, 206, 153, 208, 202, 153, 215, 204, 213, 213}));
            return;
        }
        if (TextUtils.isEmpty(this.url)) {
            this.callback.onRenderFail(errorCode, decrypt_string.decrypt(new int[]{18473, 92, 91, 69, 9, 64, 90, 9, 76, 68,
                    89, 93, 80}));
            return;
        }
        // A true value means the recycled-view path, which applies a different JSON check.
        boolean ag = this.material.useRecycledWebView();
        errorCode = 103;
        // Validate the ad JSON against what the selected template kind needs
        if (!ag) {
            // On the preloaded path the JSON passes if dynamicTemplate is set or the main value is
            // present. A dynamic template also needs a valid item array. Each failure message ends
            // with whether adJson is null.
            if (this.dynamicTemplate || ResourceCacheHelper.hasMainValue(this.adJson)) {
                if (this.dynamicTemplate && !ResourceCacheHelper.hasValidItemArray(this.adJson)) {
                    this.callback.onRenderFail(errorCode, decrypt_string
                            .decrypt(new int[]{6108, 191, 180, 179, 181, 191, 185, 252, 189, 184, 252, 184, 189, 168, 189,
                                    252, 178, 169, 176,
                                    176, 252, 181, 175, 252}) + (this.adJson != null ? false : true));
                    return;
                }
            } else {
                this.callback.onRenderFail(errorCode, decrypt_string.decrypt(new int[]{21382, 226, 231, 242, 231, 166, 232, 243, 234, 234,
                        166, 239, 245, 166}) + (this.adJson != null ? false : true));
                return;
            }
        } else if (this.getRenderType() == 9) {
            if (!ResourceCacheHelper.hasAltValue(this.adJson)) {
                this.callback.onRenderFail(errorCode, decrypt_string.decrypt(new int[]{21382, 226, 231, 242, 231, 166, 232, 243, 234,
                        234, 166, 239, 245, 166}) + (this.adJson != null ? false : true));
                return;
            }
        }
        // The statistic is recorded before either load path starts.
        this.material.getStatistics().setFromCache(this.fromCache);
        // A pooled view loads a fixed string through WebViewUtils instead of this.url.
        if (this.fromCache) {
            String injectString = decrypt_string.decrypt(new int[]{46575, 133, 142, 153, 142, 156, 140, 157, 134,
                    159, 155, 213, 152, 134,
                    129, 139, 128, 152, 193, 188, 171, 164, 176, 189, 170, 188, 170, 187, 176, 189, 170, 161, 171,
                    170, 189, 199, 198, 212, 152, 134, 129, 139, 128, 152, 193, 188, 171, 164, 176, 187, 189, 166, 168,
                    168, 170, 189, 176, 189, 170, 161, 171, 170, 189, 199, 198, 212});
            try {
                this.webView.prepareForLoad();
                this.material.getStatistics().onLoadStart();
                WebViewUtils.loadUrl(this.webView.getWebView(), injectString);
            } catch (Exception e) {
                Logger2.log(decrypt_string.decrypt(new int[]{64264, 95, 109, 106, 94, 97, 109, 127, 90, 109, 102, 108, 109, 122}),
                        decrypt_string.decrypt(new int[]{17558, 228, 243, 227, 229, 243, 182, 225, 243, 244, 224, 255, 243, 225, 182,
                                250, 249, 247, 242, 182, 240, 247, 255, 250, 182}));
                // A view whose load throws is discarded from the pool, and the failure is reported
                // as 102 with the exception message instead of 103.
                WebViewPool.getInstance().discardWebView(this.webView);
                errorCode = 102;
                this.callback.onRenderFail(errorCode,
                        decrypt_string.decrypt(new int[]{32099, 15, 12, 2, 7, 67, 6, 27, 0, 6, 19, 23, 10, 12, 13, 67, 10, 16, 67})
                                + e.getMessage());
            }
        } else {
            // A fresh view loads the URL set through setUrl.
            SSWebView ssWebView = this.getWebView2();
            ssWebView.prepareForLoad();
            this.material.getStatistics().onLoadStart();
            ssWebView.loadUrl(this.url);
        }
    }

    public SSWebView fetchWebView() {
        return this.getWebView2();
    }

    protected void onPrepare() {

    }

    /**
     * onRelease runs even when there is no web view. The view is removed from its parent before it
     * goes back to the pool, because Android refuses to add a view that still has a parent.
     */
    public void destroy() {
        if (this.released.get()) {
            return;
        }
        this.released.set(true);
        this.onRelease();
        if (this.webView == null) {
            return;
        }
        if (this.webView.getParent() != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
        }
        // Only a view whose last measure succeeded goes back through recycleWebView. A view that
        // failed or was never measured is discarded.
        if (this.transparent) {
            this.recycleWebView();
        } else {
            WebViewPool.getInstance().discardWebView(this.webView);
        }
    }

    public abstract void onVisibilityChanged(int visibility);

    public abstract void onRelease();

    /**
     * WebView.resumeTimers acts on the timers of every WebView in the process, not just this one.
     * Any exception is swallowed.
     */
    public void resumeTimers2() {
        if (this.getWebView2() == null) {
            return;
        }
        try {
            this.getWebView2().getWebView().resumeTimers();
        } catch (Exception e) {
        }
    }

    protected void onCleanup() {

    }

    /**
     * Hook called on the main thread from applySize with the current success flag and the SizeInfo
     * error code, before any outcome is reported.
     */
    protected void onFlagChanged(boolean oldFlag, int newFlag) {
    }

    /**
     * When set, a successful measure is reported as an error and the view is not resized.
     */
    public void setKeepAlive(boolean keep) {
        this.keepAlive = keep;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    private boolean keepAlive;

    /**
     * A null SizeInfo fails with 105. Only render type 0 requires a positive size; for example,
     * width 0 with height 50 fails with 105 and a message that contains both values. transparent
     * is set before any thread hop, so destroy sees the result right away.
     */
    @Override
    public void onMeasure(SizeInfo sizeInfo) {
        if (sizeInfo == null) {
            if (this.callback != null) {
                this.callback.onRenderFail(105, decrypt_string.decrypt(new int[] { 5665, 83, 68, 79, 69, 68, 83, 115, 68, 82, 84, 77,
                        85, 1, 72, 82, 1, 79, 84, 77, 77 }));
            }
            return;
        }
        boolean newFlag = sizeInfo.isSuccess();
        float width = (float) sizeInfo.getWidth();
        float height = (float) sizeInfo.getHeight();
        int type = this.getRenderType();
        if (type == 0 && (width <= 0 || height <= 0)) {
            if (this.callback != null) {
                this.callback.onRenderFail(105, decrypt_string.decrypt(new int[] { 64001, 118, 104, 101, 117, 105, 33, 104, 114, 33 }) + width
                        + decrypt_string.decrypt(new int[] { 20485, 109, 96, 108, 98, 109, 113, 37, 108, 118, 37 }) + height);
            }
            return;
        }
        this.transparent = newFlag;
        // Layout params must be changed on the UI thread, so calls from other threads are posted
        // to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.applySize(sizeInfo, width, height);
        } else {
            final float finalWidth = width;
            final float finalHeight = height;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    applySize(sizeInfo, finalWidth, finalHeight);
                }
            });
        }
    }

    /**
     * Has three outcomes: success with no keep-alive resizes the view and reports success; failure
     * discards the view and reports the error; success with keep-alive keeps the view but still
     * reports the SizeInfo error.
     */
    private void applySize(SizeInfo sizeInfo, float width, float height) {
        this.onFlagChanged(this.transparent, sizeInfo.getErrorCode());
        if (this.transparent && !this.keepAlive) {
            this.resizeLayout(width, height);
            this.onVisibilityChanged(this.visibility);
            if (this.callback != null) {
                this.callback.onRenderSuccess(this.getWebView2(), sizeInfo);
            }
        } else if (!this.transparent) {
            // The failed view is discarded before the callback runs, so it never goes back into
            // the pool.
            WebViewPool.getInstance().discardWebView(this.webView);
            this.notifyError(sizeInfo.getErrorCode(), sizeInfo.getErrorMessage());
        } else {
            this.notifyError(sizeInfo.getErrorCode(), sizeInfo.getErrorMessage());
        }
    }

    @Override
    public void onItemClick(View view, int type, ClickInfo clickInfo) {
        if (this.clickListener != null) {
            this.clickListener.onClick(view, type, clickInfo);
        }
    }

    @Override
    public void onItemClickIndexed(View view, int index, ClickInfo clickInfo, int scene) {
        if (this.clickListener != null) {
            this.clickListener.onClick(view, index, clickInfo, scene);
        }
    }

    /**
     * Starts the resize timing in the statistics.
     */
    private void resizeLayout(float width, float height) {
        this.material.getStatistics().onResizeStart();
        // Both branches cast the existing params to FrameLayout params and create new ones when
        // none exist.
        if (AdContextHolder.isEnabled() && getRenderType() == 9) {
            // The cast assumes the current params, if any, are FrameLayout params. The view
            // fills its parent, so the measured size is ignored.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getWebView2().getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            this.getWebView2().setLayoutParams(layoutParams);
        } else {
            // The measured size is in dp; it is converted through DisplayUtils.dpToPx and
            // truncated to whole pixels.
            int formatWidth = (int) DisplayUtils.dpToPx(this.context, width);
            int formatHeight = (int) DisplayUtils.dpToPx(this.context, height);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getWebView2().getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(formatWidth, formatHeight);
            }
            layoutParams.width = formatWidth;
            layoutParams.height = formatHeight;
            this.getWebView2().setLayoutParams(layoutParams);
        }
    }

    private void notifyError(int code, String msg) {
        if (this.callback != null) {
            this.callback.onRenderFail(code, msg);
        }
    }

    private int hashOf(Activity activity) {
        return activity.hashCode();
    }

    /**
     * Runs the onPrepare hook, then looks up the activity that owns the web view. If none is
     * found, the saved hash is left unchanged.
     */
    public void recordActivity() {
        this.onPrepare();
        Activity activity = ActivityLauncher.getActivity(this.webView);
        if (activity != null) {
            this.activityHash = this.hashOf(activity);
        }
    }

    /**
     * Matches the destroyed activity by hash code against the one saved by recordActivity.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activityHash == 0 || activity == null) {
            return;
        }
        int eventHash = activity.hashCode();
        if (eventHash != this.activityHash) {
            return;
        }
        Logger2.log(decrypt_string.decrypt(new int[]{64788, 67, 113, 118, 66, 125, 113, 99, 70, 113, 122, 112, 113, 102}),
                decrypt_string.decrypt(new int[]{38901, 135, 144, 153, 144, 148, 134, 144, 213, 147, 135, 154, 152, 213, 148, 150,
                        129, 156, 131, 156, 129, 140, 213, 154, 155, 177, 144, 134, 129, 135, 154, 140}));
        // destroy runs before onCleanup, so the subclass's onRelease comes before its cleanup
        // hook.
        this.destroy();
        this.onCleanup();
    }

    public AdMaterial getMaterial() {
        return material;
    }

    /**
     * Set once in the constructor. It drives the choice between recycled and preloaded views, the
     * JSON checks and the statistics.
     */
    private AdMaterial material;
}
