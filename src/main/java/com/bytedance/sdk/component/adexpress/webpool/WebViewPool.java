/*
 * Keeps one process-wide pool of `SSWebView` instances in two bounded lists, a preloaded list and
 * a recycled list. Callers take views from the head of a list and return views to its tail. When a
 * list is at capacity, the returned view is released instead of pooled. Capacities come from
 * `RenderConfig` when the singleton is first built, otherwise 10 each. Per-view callback wrappers
 * are kept in maps keyed by `hashCode()`, so the object registered as a JS interface stays the
 * same while the client or bridge inside it is swapped or set to null.
 */
package com.bytedance.sdk.component.adexpress.webpool;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.bridge.WebJsBridge;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.component.adexpress.render.config.AdManagerHolder;
import com.bytedance.sdk.component.adexpress.render.config.RenderConfig;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WebView 池 - 用于预加载和复用 WebView 类
 */
public class WebViewPool {

    /**
     * `volatile` lets the double-checked read in `getInstance` see a fully constructed pool.
     */
    private static volatile WebViewPool instance;
    private static final byte[] lock = new byte[0];

    private final AtomicBoolean initialized = new AtomicBoolean(false);

    // 预加载的 WebView 池
    private List<SSWebView> preloadedViews = new ArrayList<>();

    // 回收的 WebView 池
    private List<SSWebView> recycledViews = new ArrayList<>();

    /**
     * These are static, so the values set by the one constructor call apply class-wide. They stay
     * at 10 when no config is available.
     */
    private static int maxPreloadSize = 10; // 最大预加载池大小
    private static int maxRecycleSize = 10; // 最大回收池大小
    // WebClient 回调包装器
    private Map<Integer, WebClientCallback> clientCallbacks = new HashMap<>();
    // bridge 回调包装器
    private Map<Integer, BridgeCallback> resourceCallbacks = new HashMap<>();

    private WebViewPool() {
        // 从配置读取池大小
        RenderConfig config = AdManagerHolder.getInstance().getRenderConfig();
        // With a null config the static defaults remain in force.
        if(config!=null) {
            maxPreloadSize = config.getPreloadPoolSize();
            maxRecycleSize = config.getRecyclePoolSize();
        }
    }

    /**
     * 获取单例
     */
    public static WebViewPool getInstance() {
        // The first check avoids locking once the instance exists. The second, inside the lock,
        // stops two threads that both saw null from each constructing a pool.
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }


    // ========================================  预加载池管理 =====================================

    /**
     * 从预加载池获取 WebView
     */
    public SSWebView obtainPreloadedWebView(Context context, String aid) {
        // An empty pool yields null, so callers must be ready to create a view themselves.
        if (getPreloadedCount() <= 0) {
            return null;
        }
        // Taking index 0 hands out the oldest pooled view first, since views are appended at the
        // end.
        SSWebView webView = preloadedViews.remove(0);
        if(webView == null)
        {
            return null;
        }
        // The count logged here is taken after the removal.
        String logString = decrypt_string.decrypt(new int[]{5438, 89, 91, 74, 30, 105, 91, 92, 104, 87, 91, 73, 30, 88, 76, 81, 83, 30, 78, 81, 81, 82, 5, 30, 93, 75, 76, 76, 91, 80, 74, 30, 95, 72, 95, 87, 82, 95, 92, 82, 91, 30, 93, 81, 75, 80, 74, 4, 30}) + getPreloadedCount();
        Logger2.log(decrypt_string.decrypt(new int[]{9524, 99, 81, 86, 98, 93, 81, 67, 100, 91, 91, 88}), logString );
        return webView;
    }

    public void releaseWebView(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // `onRecycle` and the client unbind run before pooling, so a pooled view no longer drives
        // the previous caller's client.
        webView.onRecycle();
        // 解绑 WebClient
        unbindWebClient(webView);

        // 加入预加载池
        addPreloadedWebView(webView);
    }

    public void addPreloadedWebView(SSWebView webView) {
        if (webView == null) {
            return;
        }

        String logTag = decrypt_string.decrypt(new int[]{22664, 223, 237, 234, 222, 225, 237, 255, 216, 231, 231, 228});
        // At capacity the view is released rather than kept. For example, with a maximum of 10 and
        // 10 already held, an 11th view is released and the count stays at 10.
        if (preloadedViews.size() >= maxPreloadSize) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{4970, 61, 15, 8, 60, 3, 15, 29, 74, 26, 5, 5, 6, 74, 3, 25, 74, 12, 31, 6, 6, 126054, 14, 15, 25, 30, 24, 5, 19, 74, 29, 15, 8, 28, 3, 15, 29}));
            webView.release();
            return;
        }

        // A view already in the list is not added twice; `contains` compares with `equals`.
        if (!preloadedViews.contains(webView)) {
            preloadedViews.add(webView);
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{62460, 142, 153, 159, 133, 159, 144, 153, 220, 171, 153, 158, 170, 149, 153, 139, 68848, 159, 137, 142, 142, 153, 146, 136, 220, 157, 138, 157, 149, 144, 157, 158, 144, 153, 220, 159, 147, 137, 146, 136, 198, 220}) + getPreloadedCount());
        }
    }

    public boolean discardWebView(SSWebView webView) {
        if (webView == null) {
            return false;
        }
        Logger2.log( decrypt_string.decrypt(new int[]{13617, 102, 84, 83, 103, 88, 84, 70, 97, 94, 94, 93}), decrypt_string.decrypt(new int[]{65161, 222, 236, 235, 223, 224, 236, 254, 169, 251, 236, 231, 237, 236, 251, 169, 239, 232, 224, 229, 169, 232, 231, 237, 169, 232, 235, 232, 231, 237, 230, 231}));
        // Releases the view without pooling it. This returns true for any non-null view.
        webView.release();
        return true;
    }

    /**
     * 获取预加载池大小
     */
    public int getPreloadedCount() {
        return preloadedViews.size();
    }

    // ========================================  回收池管理 =====================================

    /**
     * 从回收池获取 WebView
     */
    public SSWebView obtainRecycledWebView(Context context, String aid) {
        if (getRecycledCount() <= 0) {
            return null;
        }
        // Same head-first order as the preloaded pool.
        SSWebView webView = recycledViews.remove(0);
        if(webView == null)
        {
            return null;
        }
        String logString = decrypt_string.decrypt(new int[]{17526, 17, 19, 2, 86, 33, 19, 20, 32, 31, 19, 1, 86, 16, 4, 25, 27, 86, 6, 25, 25, 26, 77, 86, 21, 3, 4, 4, 19, 24, 2, 86, 23, 0, 23, 31, 26, 23, 20, 26, 19, 86, 21, 25, 3, 24, 2, 76, 86}) + recycledViews.size();
        Logger2.log(decrypt_string.decrypt(new int[]{34532, 179, 129, 134, 178, 141, 129, 147, 180, 139, 139, 136}), logString);
        return webView;
    }

    public void recycleWebView(SSWebView webView) {
        if (webView == null) {
            return;
        }

        String logTag = decrypt_string.decrypt(new int[]{2485, 226, 208, 215, 227, 220, 208, 194, 229, 218, 218, 217});
        // Same capacity rule as `addPreloadedWebView`, applied to the recycled list.
        if (recycledViews.size() >= maxRecycleSize) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{9863, 208, 226, 229, 209, 238, 226, 240, 167, 247, 232, 232, 235, 167, 238, 244, 167, 225, 242, 235, 235, 121227, 227, 226, 244, 243, 245, 232, 254, 167, 240, 226, 229, 241, 238, 226, 240}));
            // 回收池已满，直接彻底释放
            webView.release();
            return;
        }

        // Duplicates are ignored here too.
        if (!recycledViews.contains(webView)) {
            recycledViews.add(webView);
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{49358, 188, 171, 173, 183, 173, 162, 171, 238, 153, 171, 172, 152, 167, 171, 185, 81858, 173, 187, 188, 188, 171, 160, 186, 238, 175, 184, 175, 167, 162, 175, 172, 162, 171, 238, 173, 161, 187, 160, 186, 244, 238}) + recycledViews.size());
        }
    }

    /**
     * 获取回收池大小
     */
    public int getRecycledCount() {
        return recycledViews.size();
    }

    /**
     * 释放 WebView 资源并放入回收池
     */
    public void destroyWebView(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // The same preparation as `releaseWebView`, but the view ends up in the recycled pool
        // instead of the preloaded one.
        webView.onRecycle();
        // 解绑 WebClient
        unbindWebClient(webView);
        recycleWebView(webView);
    }

    /**
     * 清空所有池
     */
    public void clearAll() {
        // 清空预加载池
        for (SSWebView webView : preloadedViews) {
            // Each non-null view is released before the list is emptied. The callback maps are
            // left as they are, so wrappers survive `clearAll`.
            if (webView != null) {
                webView.release();
            }
        }
        preloadedViews.clear();

        // 清空回收池
        for (SSWebView webView : recycledViews) {
            if (webView != null) {
                webView.release();
            }
        }
        recycledViews.clear();
    }

    /**
     * 获取总池大小
     */
    public int getTotalCount() {
        // Sum of both lists, not counting views currently handed out.
        return getPreloadedCount() + getRecycledCount();
    }

    // ========================================  动态绑定 WebClient =====================================

    /**
     * 为 WebView 绑定 WebClient
     */
    public void setWebClient(SSWebView webView, BaseWebViewClient baseWebViewClient) {
        if (webView == null || baseWebViewClient == null) {
            return;
        }

        // 创建或获取回调包装器
        WebClientCallback callback = clientCallbacks.get(webView.hashCode());
        if (callback != null) {
            callback.setClient(baseWebViewClient);
        } else {
            callback = new WebClientCallback(baseWebViewClient);
            clientCallbacks.put(webView.hashCode(), callback);
        }

        // 注册回调到 WebView
        webView.addJsInterface(callback, decrypt_string.decrypt(new int[]{53814, 101, 114, 125, 105, 127, 120, 124, 115, 117, 98, 105, 113, 122, 121, 116, 119, 122}));
    }

    /**
     * 解绑 WebClient
     */
    public void unbindWebClient(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // Must match the `hashCode`-based key used in `setWebClient` to find the wrapper.
        int id = webView.hashCode();
        // 将回调包装器内部的 client 引用置空
        WebClientCallback callback = clientCallbacks.get(id);
        if (callback != null) {
            // Only the inner client is cleared; the wrapper stays in the map and remains
            // registered, so a later `setWebClient` fills the same wrapper again.
            callback.setClient(null);
        }
    }



    // ========================================  bridge 回调管理 =====================================
    /**
     * 在主线程中执行任务
     */
    private static void runOnMainThread(Runnable task) {
        // On the main thread the task runs synchronously. From any other thread it is posted and
        // runs later, so the caller returns before it has executed.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            HandlerUtils.getMainHandler().post(task);
        }
    }

    /**
     * 为 WebView 绑定 bridge 回调，并在主线程中注册
     */
    public void invokeWebMethod(final WebViewHost webView, WebJsBridge java2JsBridge, final String methodName) {
        if (webView == null || java2JsBridge == null || TextUtils.isEmpty(methodName)) {
            return;
        }
        // 创建或获取回调包装器
        BridgeCallback callback = resourceCallbacks.get(webView.hashCode());
        // A view that already has a wrapper gets its bridge replaced rather than a second wrapper.
        if (callback != null) {
            // 已存在回调：更新内部 bridge
            callback.setBridge(java2JsBridge);
        } else {
            // 首次创建回调
            callback = new BridgeCallback(java2JsBridge);
            resourceCallbacks.put(webView.hashCode(), callback);
        }
        // A final local is needed so the lambda can capture the wrapper chosen in either branch.
        final BridgeCallback bridgeCallback = callback;
        // 在主线程中注册回调
        runOnMainThread(() -> {
                // Registration may happen after `invokeWebMethod` returns when it was called off
                // the main thread.
                webView.addJsInterface(bridgeCallback, methodName);
        });
    }
    public void invokeWebEvent(final WebViewHost webView, String event) {
        if (webView == null || TextUtils.isEmpty(event)) {
            return;
        }
        // 获取回调包装器并置空内部 bridge
        BridgeCallback callback = resourceCallbacks.get(webView.hashCode());
        if (callback != null) {
            callback.setBridge(null);
        }
        // 在主线程中移除回调
        runOnMainThread(() -> webView.removeJsInterface(event));
    }
}
