/*
 * Keeps a process-wide pool of BridgeWebView instances, grouped by a string key, so web views can
 * be reused instead of rebuilt. obtain takes a pooled view for the key or creates one, then points
 * the base Context of its MutableContextWrapper at the caller's context. recycle returns a
 * reusable view to its queue with the application context as base, or destroys it when it cannot
 * be reused or the queue already holds maxPoolSize views. destroyPooled posts work through
 * HandlerUtil that destroys one pooled view, or all of them and empties the map.
 */
package com.qq.e.comm.plugin.cache5;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewPool {

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static final class SingletonHolder {
        // 单例对象
        private static final WebViewPool INSTANCE = new WebViewPool();
    }

    /**
     * 保存缓存的 Web View，按缓存池 key 分组
     */
    private final Map<String, Queue<BridgeWebView>> pools = new ConcurrentHashMap<String, Queue<BridgeWebView>>();
    /**
     * 池子的容量
     */
    private final int maxPoolSize;

    private WebViewPool() {
        String key = decrypt_string.decrypt(new int[]{35808, 151, 150, 141, 131, 131});
        // Read once from the plugin store, defaulting to 2; with 2, a third view recycled under
        // the same key while two are queued is destroyed instead.
        maxPoolSize = PluginManager.getInstance().getStore().getInt(key, 2);
    }

    public static WebViewPool getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private BridgeWebView createWebView(Context context) {
        BridgeWebView webView;
        try {
            webView = new BridgeWebView(new MutableContextWrapper(context));
        } catch (Resources.NotFoundException e) {
            // 创建失败时，按系统版本换用其他 Context 重试
            final int version = Build.VERSION.SDK_INT;
            // On SDK 21 and 22 the retry uses a configuration context built from an empty
            // Configuration; other versions retry with the application context, and a second
            // failure propagates to the caller.
            if (version >= 21 && version < 23) {
                Context configurationContext = context.createConfigurationContext(new Configuration());
                webView = new BridgeWebView(new MutableContextWrapper(configurationContext));
            } else {
                webView = new BridgeWebView(new MutableContextWrapper(context.getApplicationContext()));
            }
        }
        return webView;
    }

    /**
     * 获得wenView实例，可能是新建，也可以是复用缓存池里面的实例
     *
     * @param context 上下文
     * @param key     缓存池标识
     * @return {@link BridgeWebView}
     */
    public BridgeWebView obtain(Context context, String key) {
        BridgeWebView webView;
        Queue<BridgeWebView> pool = pools.get(key);
        // A key that was never recycled has no queue, and an empty one yields null, so both cases
        // fall through to creating a new view.
        if (pool != null && !pool.isEmpty()) {
            webView = pool.poll();
        } else {
            webView = null;
        }
        if (webView == null) {
            return createWebView(context);
        }
        // The cast holds because recycle only pools views whose context is a
        // MutableContextWrapper, and createWebView always wraps its context in one.
        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) webView.getContext();
        mutableContextWrapper.setBaseContext(context);
        return webView;
    }

    /**
     * 释放 WebView，如果 webview 为 null，则销毁所有缓存池并清空，否则只销毁缓存池中的指定 webview
     *
     * @param webView 需要清理的webView
     */
    public void destroyPooled(final WebView webView) {
        // The cleanup runs later on HandlerUtil's target, so the pool is unchanged when this
        // method returns.
        HandlerUtil.post(new Runnable() {
            @SuppressWarnings("NullableProblems")
            @Override
            public void run() {
                if (pools.isEmpty()) {
                    return;
                }
                Iterator<Map.Entry<String, Queue<BridgeWebView>>> iterator = pools.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Queue<BridgeWebView>> entry = iterator.next();
                    Queue<BridgeWebView> webViews = entry.getValue();
                    if (webViews == null || webViews.isEmpty()) {
                        continue;
                    }
                    for (BridgeWebView queueView : webViews) {
                        // With a null argument every non-null pooled view in every queue is
                        // destroyed; otherwise only the identical instance, compared by reference,
                        // is destroyed.
                        if ((webView == null && queueView != null) || (webView != null && webView == queueView)) {
                            queueView.destroy();
                        }
                    }
                    if (webView != null) {
                        // In null mode queues are not emptied one by one; pools.clear after the
                        // loop drops them all.
                        webViews.remove(webView);
                    }
                }
                if (webView == null) {
                    pools.clear();
                }
            }
        });
    }

    /**
     * 回收 WebView，如果池子不够，则会销毁
     *
     * @param webView    被回收的webView
     * @param poolingKey 缓存池的key
     */
    public void recycle(BridgeWebView webView, String poolingKey) {
        if (webView == null) {
            return;
        }
        // Reuse requires a non-empty key, a MutableContextWrapper context and isReusable; failing
        // any one destroys the view.
        boolean isClean = !TextUtils.isEmpty(poolingKey)
                && webView.getContext() instanceof MutableContextWrapper
                && webView.isReusable();
        if (!isClean) {
            // 不可复用，直接释放资源
            webView.destroy();
            ViewUtil.recycleView(webView);
            return;
        }
        Queue<BridgeWebView> pool = pools.get(poolingKey);
        if (pool == null) {
            pool = new LinkedList<BridgeWebView>();
            pools.put(poolingKey, pool);
        }
        // Stops one instance from being queued twice, which would let obtain hand the same view to
        // two callers.
        if (pool.contains(webView)) {
            return;
        }
        if (pool.size() < maxPoolSize) {
            MutableContextWrapper context = (MutableContextWrapper) webView.getContext();
            // Switching the base to the application context means the pooled view no longer
            // references the context it was last used with.
            context.setBaseContext(context.getApplicationContext());
            webView.setRecycled(true);
            webView.resetClients();
            pool.offer(webView);
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{29866, 253, 207, 200, 220, 195, 207, 221, 77223, 65922, 101296, 75274, 75215, 74356, 70044, 71882}), new Object[0]);
        } else {
            webView.destroy();
        }
        // Runs both after pooling and after destroying a view that did not fit.
        ViewUtil.recycleView(webView);
    }

}
