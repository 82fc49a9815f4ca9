/*
 * Represents one outgoing request, built from either a module config or a literal URL, together
 * with the JSON data and params it carries. send resolves the URL, extracts the host and turns the
 * query string into queryParams, resolving expression values against json. It then either starts
 * an attached Callback2 or dispatches through RequestDispatcher by host. Up to two interceptors
 * receive each stage through their Processor (URL, JSON, params) and their HookPoint (before,
 * after, success, failure), with the primary interceptor always notified first. The handler
 * reports back through onSuccess or onFail, which run the after-request hooks and then tell
 * resultListener.
 */
package com.bytedance.sdk.component.oe.request;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.adsdk.path.PathParser;
import com.bytedance.sdk.component.workflow.callback.Callback2;
import com.bytedance.sdk.component.workflow.callback.HookPoint;
import com.bytedance.sdk.component.workflow.callback.Interceptor2;
import com.bytedance.sdk.component.workflow.callback.Processor;
import com.bytedance.sdk.component.workflow.callback.ResultListener;
import com.bytedance.sdk.component.oe.config.ModuleConfig;
import com.bytedance.sdk.component.workflow.dispatch.RequestDispatcher;
import com.bytedance.sdk.component.oe.util.QueryParser;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求对象。
 * 封装请求参数、回调、拦截器和配置信息。
 */
public class Request2 {

    /** 运行模式: 1=从模块配置读取 URL, 2=不使用模块配置 */
    private int mode = 1;

    /** 请求 URL */
    private String url;

    /** 请求主机 */
    private String host;

    /** 请求标签 */
    private String tag;

    /** JSON 数据 */
    private JSONObject json;

    /** 查询参数 */
    private Map<String, Object> queryParams;

    /** 请求参数映射 */
    private Map<String, Object> params;

    /** 模块配置 */
    private ModuleConfig config;

    /** 回调 */
    private Callback2 callback;

    /** 拦截器：NetworkRequest2 实例为主拦截器，其余为次拦截器 */
    private Interceptor2 primaryInterceptor;
    /**
     * Only one interceptor of each kind is kept, so a later setInterceptor call of the same kind
     * replaces the earlier one.
     */
    private Interceptor2 secondaryInterceptor;

    /** Set by the dispatcher: told the outcome the handler reports through onSuccess / onFail */
    private ResultListener resultListener;

    public Request2(ModuleConfig config, JSONObject json, Map<String, Object> params) {
        // In mode 1, url is not set here: resolveUrl takes it from config.getName() on each send.
        // A null config leaves url, host and queryParams unset, and the URL and JSON processors
        // are never called.
        this.config = config;
        this.json = json;
        this.params = params;
    }

    /**
     * Mode 2: the URL is the builder's text; resolveUrl does not read the URL from any module config.
     */
    public Request2(StringBuilder builder, JSONObject json, Map<String, Object> params) {
        mode = 2;
        // The builder's text is copied at construction, so later changes to the builder are not
        // seen.
        this.url = builder.toString();
        this.json = json;
        this.params = params;
    }

    /**
     * 获取参数映射
     *
     * @return 参数映射
     */
    public Map<String, Object> getParams() {
        return this.params;
    }

    /**
     * 获取查询参数
     *
     * @return 查询参数
     */
    public Map<String, Object> getQueryParams() {
        return this.queryParams;
    }

    /**
     * 获取 JSON 数据
     *
     * @return JSON 对象
     */
    public JSONObject getJson() {
        return this.json;
    }

    /**
     * 设置请求标签
     *
     * @param tag 标签
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 获取请求标签
     *
     * @return 标签
     */
    public String getTag() {
        return this.tag;
    }

    /**
     * 获取主要网络拦截器
     *
     * @return 网络拦截器
     */
    public Interceptor2 getPrimaryInterceptor() {
        return this.primaryInterceptor;
    }

    /**
     * 设置拦截器
     *
     * @param interceptor 拦截器
     */
    public void setInterceptor(Interceptor2 interceptor) {
        // A null interceptor fails the instanceof test, so setInterceptor(null) clears only the
        // secondary slot.
        if (interceptor instanceof NetworkRequest2) {
            this.primaryInterceptor = interceptor;
        } else {
            this.secondaryInterceptor = interceptor;
        }
    }

    // 取得 URL 并从中截取主机部分，随后解析查询参数
    private void resolveUrl() {
        if (this.mode != 2) {
            if (this.config == null) {
                return;
            }
            this.url = this.config.getName();
        }
        if (!TextUtils.isEmpty(this.url)) {
            // getHost returns null when Uri finds no host, for example in a relative path. host
            // then stays null, but the query string is still parsed.
            this.host = Uri.parse(this.url).getHost();
        }
        if (!TextUtils.isEmpty(this.host)) {
            // String.split treats the decoded separator as a regex, and only the text before the
            // first match is kept. The text is then cut again at the first occurrence of a second
            // decoded string, and the whole value is kept when that string is absent.
            String[] hostParts = this.host.split(decrypt_string.decrypt(new int[]{21931, 132}));
            this.host = hostParts[0];
            int cutIndex = this.host.indexOf(decrypt_string.decrypt(new int[]{54969, 131}));
            int end = cutIndex == -1 ? this.host.length() : cutIndex;
            this.host = this.host.substring(0, end);
        }
        parseQueryParams(this.url);
    }

    private void parseQueryParams(String url) {
        // Processors see the raw URL before the query is parsed, and see json only once a parsed
        // object exists. Each send builds a new queryParams map that replaces the one from an
        // earlier send.
        notifyUrlParsed(url);
        JSONObject parsed = QueryParser.parseQuery(url);
        if (parsed == null) {
            return;
        }
        notifyJsonParsed();
        Iterator<String> keys = parsed.keys();
        this.queryParams = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object value = parsed.opt(key);
            // Only string values are tested as expressions. A resolved value is stored under the
            // same key, so a query value can be replaced with data taken from json.
            if (value instanceof String) {
                value = resolveValue((String) value, this.json);
            }
            this.queryParams.put(key, value);
        }
    }

    // 带有特定前后缀的值视为表达式，对 JSON 数据求值；出错时返回原值
    private static Object resolveValue(String value, JSONObject json) {
        // Works like the condition check in ConfigGroup but returns the resolved object itself. An
        // empty value, a null json, a missing marker or any evaluation error returns the string
        // unchanged. The expression is taken by dropping two leading characters and one trailing
        // character.
        if (TextUtils.isEmpty(value) || json == null) {
            return value;
        }
        String prefix = decrypt_string.decrypt(new int[]{2746, 158, 193});
        try {
            if (!value.startsWith(prefix)) {
                return value;
            }
        } catch (Throwable e) {
            return value;
        }
        String suffix = decrypt_string.decrypt(new int[]{36396, 81});
        try {
            if (!value.endsWith(suffix)) {
                return value;
            }
            String expression = value.substring(2, value.length() - 1);
            PathParser parser = PathParser.compile(expression);
            return parser.resolve(json);
        } catch (Throwable e) {
            return value;
        }
    }

    /**
     * 设置请求回调
     *
     * @param callback 回调
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * 发送请求
     */
    public void send() {
        // URL and query parsing run before the params processors, and host must be set before
        // dispatch because it is passed to the dispatcher.
        resolveUrl();
        notifyParamsReady();
        // When a callback is set, start() is called and send returns: nothing is dispatched, and
        // send triggers no success or failure hooks.
        if (this.callback != null) {
            this.callback.start();
            return;
        }
        // The listener only relays the dispatch outcome to the interceptors' success or failure
        // hooks. The request itself is passed so that the handler can call onSuccess or onFail.
        RequestDispatcher.getInstance().dispatch(this.host, this, new ResultListener() {
            @Override
            public void onSuccess() {
                notifySuccess();
            }

            @Override
            public void onFailure() {
                notifyFailure();
            }
        });
    }

    /**
     * 通知前置拦截器
     *
     * @param request 请求对象
     */
    public void notifyBeforeRequest(Map<String, Object> request) {
        // Every notifier follows this pattern: the primary interceptor first, then the secondary
        // one, skipping a slot that is empty or has no HookPoint or Processor.
        if (this.primaryInterceptor != null) {
            HookPoint hookPoint = this.primaryInterceptor.getHookPoint();
            if (hookPoint != null) {
                hookPoint.onBeforeRequest(this, request);
            }
        }
        if (this.secondaryInterceptor != null) {
            HookPoint hookPoint = this.secondaryInterceptor.getHookPoint();
            if (hookPoint != null) {
                hookPoint.onBeforeRequest(this, request);
            }
        }
    }

    /**
     * 通知后置拦截器
     *
     * @param response 响应对象
     */
    public void notifyAfterRequest(Map<String, Object> response) {
        if (this.primaryInterceptor != null) {
            HookPoint hookPoint = this.primaryInterceptor.getHookPoint();
            if (hookPoint != null) {
                hookPoint.onAfterRequest(this, response);
            }
        }
        if (this.secondaryInterceptor != null) {
            HookPoint hookPoint = this.secondaryInterceptor.getHookPoint();
            if (hookPoint != null) {
                hookPoint.onAfterRequest(this, response);
            }
        }
    }

    private void notifySuccess() {
        if (this.primaryInterceptor != null) {
            HookPoint hookPoint = this.primaryInterceptor.getHookPoint();
            if (hookPoint != null) {
                hookPoint.onSuccess(this);
            }
        }
        if (this.secondaryInterceptor != null) {
            HookPoint hookPoint = this.secondaryInterceptor.getHookPoint();
            if (hookPoint != null) {
                hookPoint.onSuccess(this);
            }
        }
    }

    private void notifyFailure() {
        int[] encodedMessage = new int[]{25121, 65650, 81185, 78270, 80241, 76970, 77015, 80656, 126724};
        // The failure hooks receive one fixed decoded message, with no detail about the actual
        // failure.
        String errorMessage = decrypt_string.decrypt(encodedMessage);
        if (this.primaryInterceptor != null) {
            HookPoint hookPoint = this.primaryInterceptor.getHookPoint();
            if (hookPoint != null) {
                hookPoint.onFailure(this, errorMessage);
            }
        }
        if (this.secondaryInterceptor != null) {
            HookPoint hookPoint = this.secondaryInterceptor.getHookPoint();
            if (hookPoint != null) {
                hookPoint.onFailure(this, errorMessage);
            }
        }
    }

    private void notifyUrlParsed(String url) {
        if (this.primaryInterceptor != null) {
            Processor processor = this.primaryInterceptor.getProcessor();
            if (processor != null) {
                processor.processUrl(url, this);
            }
        }
        if (this.secondaryInterceptor != null) {
            Processor processor = this.secondaryInterceptor.getProcessor();
            if (processor != null) {
                processor.processUrl(url, this);
            }
        }
    }

    private void notifyJsonParsed() {
        if (this.primaryInterceptor != null) {
            Processor processor = this.primaryInterceptor.getProcessor();
            if (processor != null) {
                processor.processJson(this.json, this);
            }
        }
        if (this.secondaryInterceptor != null) {
            Processor processor = this.secondaryInterceptor.getProcessor();
            if (processor != null) {
                processor.processJson(this.json, this);
            }
        }
    }

    private void notifyParamsReady() {
        if (this.primaryInterceptor != null) {
            Processor processor = this.primaryInterceptor.getProcessor();
            if (processor != null) {
                processor.processParams(this.params, this);
            }
        }
        if (this.secondaryInterceptor != null) {
            Processor processor = this.secondaryInterceptor.getProcessor();
            if (processor != null) {
                processor.processParams(this.params, this);
            }
        }
    }

    /**
     * 获取模块配置
     *
     * @return 模块配置
     */
    public ModuleConfig getConfig() {
        return this.config;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Called by the handler the request was dispatched to: the after-request hooks see the result,
     * then the dispatch outcome is success.
     */
    public void onSuccess(Map<String, Object> result) {
        notifyAfterRequest(result);
        if (this.resultListener != null) {
            this.resultListener.onSuccess();
        }
    }

    public void onFail(Map<String, Object> result) {
        // Mirrors onSuccess: the after-request hooks see the result first, and then
        // resultListener, if set, is told of the failure.
        notifyAfterRequest(result);
        if (this.resultListener != null) {
            this.resultListener.onFailure();
        }
    }
}
