/*
 * Sets up a JS bridge from a BridgeBuilder, registers named handlers and task factories on it, and
 * tears it down once. The constructor picks the bridge handler, applies the builder's logging
 * switch to process-wide state and keeps the builder's executor for release. Each registration and
 * put first checks that execute has not run. After execute those calls throw only while logging is
 * enabled, and otherwise they still reach the destroyed handler.
 */
package com.bytedance.sdk.component.bridge;

import com.bytedance.sdk.component.webview.WebViewHost;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求管理器
 */
public class RequestManager {
    
    /**
     * Static and shared by all instances; consulted only when the builder's skipCheck is set.
     */
    static MethodRegistry sharedFactory;
    
    private final BridgeBuilder request;
    private final BaseJsBridge handler;
    private final WebViewHost converter;
    private final List<Executor2> callbacks = new ArrayList<>();
    private volatile boolean finished = false;
    private NameListener listener;
    
    RequestManager(BridgeBuilder builder) {
        request = builder;
        
        RuleStore jsMethods = null;
        // jsMethods stays null unless skipCheck is set and sharedFactory exists; the lookup key is
        // the builder's defaultName.
        if (request.skipCheck && sharedFactory != null) {
            jsMethods = sharedFactory.findMethod(request.defaultName);
        }
        
        // 有宿主时未指定桥接则使用默认实现
        if (request.host != null) {
            handler = request.bridge == null ? new WebJsBridge() : request.bridge;
        } else {
            // Without a host the builder's bridge is used as it is, so it must be non-null or the
            // init call below fails with a NullPointerException.
            handler = request.bridge;
        }
        
        handler.init(request, jsMethods);
        converter = request.host;
        // The executor is added even when null; execute skips null entries.
        callbacks.add(request.executor);
        
        // 设置日志和调试开关
        Logger2.setEnabled(request.stopped);
        // The Logger2 flag set just above is static, so this manager's logging switch also applies
        // to managers created earlier.
        BridgeUtils.setDebug(request.keepAlive);
        
    }
    
    public static BridgeBuilder builder(WebViewHost host) {
        return new BridgeBuilder(host);
    }
    
    public <T> void put(String type, T data) {
        checkNotFinished();
        handler.invokeJsCallback(type, data);
    }
    
    public RequestManager add(String name, ReporterManager<?, ?> call) {
        return add(name, null, call);
    }
    
    /**
     * 添加即时调用方法
     */
    public RequestManager add(String name, String nameSpace, ReporterManager<?, ?> call) {
        checkNotFinished();
        
        // The name is registered on the handler's defaultHandler first, and the listener, when one
        // is set, is told afterwards.
        handler.defaultHandler.registerHandler(name, call);
        if (listener != null) {
            listener.onNameAdded(name);
        }
        
        return this;
    }
    
    public RequestManager add(String name, Task2.Factory task) {
        return add(name, null, task);
    }
    
    /**
     * 添加异步任务
     */
    public RequestManager add(String name, String nameSpace, Task2.Factory task) {
        checkNotFinished();
        
        handler.defaultHandler.registerFactory(name, task);
        
        if (listener != null) {
            listener.onNameAdded(name);
        }
        
        return this;
    }
    
    /**
     * 执行清理操作，只执行一次
     */
    public void execute() {
        if (finished) {
            return;
        }
        
        // The handler is destroyed before finished is set and the executors are released
        // afterwards; a second call returns at once.
        handler.destroy();
        finished = true;
        
        for (Executor2 callback : callbacks) {
            if (callback != null) {
                callback.release();
            }
        }
        
    }
    
    private void checkNotFinished() {
        if (finished) {
            Logger2.rethrowIfEnabled(new IllegalStateException(decrypt_string.decrypt(new int[]{61317, 207, 246, 199, 247, 236, 225, 226, 224, 183, 165, 236, 246, 165, 228, 233, 247, 224, 228, 225, 252, 165, 247, 224, 233, 224, 228, 246, 224, 225, 164, 164, 164})));
        }
    }
    
}
