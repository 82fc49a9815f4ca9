/*
 * Collects one template bundle from each usable ad model and queues a separate background task per
 * bundle that calls TemplateCache3.saveTemplate. Every save receives the same caller-supplied
 * callback. An empty input list, or input that yields no template, fails through
 * callback.onFailure before any task is queued.
 */
package com.bytedance.sdk.openadsdk.core.preload;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.TemplateCache3;
import com.bytedance.sdk.component.adexpress.template.config.AdManagerHolder;
import com.bytedance.sdk.component.adexpress.template.model.TemplateBundle;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材预加载器
 * <p>
 * 核心功能：从广告模型中取出模板信息（主模板缺失时使用备用模板），逐个通过 `TemplateCache3.saveTemplate` 异步保存，
 * 没有可用模板时回调失败。
 * <p>
 * 关键依赖：AdModel 模板字段 / TemplateCache3 / AsyncTask2 执行器。
 */
public class MaterialPreloader {
    /**
     * 预加载模板资源
     *
     * @param ads      SDK模型列表
     * @param callback 预加载回调
     */
    public static void preloadMaterials(List<AdModel> ads, TemplateCache3.Callback2 callback) {
        // With no callback there is nobody to report to, so the method returns without touching
        // the list.
        if (callback == null) return;
        // A null or empty list is a failure, not a silent no-op.
        if (ads == null || ads.size() <= 0) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        List<TemplateBundle> htmlTemplates = new ArrayList<>();
        for (AdModel adModel : ads) {
            // Null entries and models where isPaused is true add no template.
            if (adModel == null || adModel.isPaused()) {
                continue;
            }
            // The primary template request is preferred. getTemplateRequest2 is consulted only
            // when the primary is null, and a model with neither is skipped.
            TemplateBundle templateModel = null;
            templateModel = adModel.getTemplateRequest();
            if (templateModel == null) {
                templateModel = adModel.getTemplateRequest2();
                if (templateModel == null) {
                    continue;
                }
            }
            htmlTemplates.add(templateModel);
        }

        // Failure when every entry was skipped. For example, a list of two paused models collects
        // no template and reaches this branch.
        if (htmlTemplates.size() <= 0) {
            callback.onFailure();
            return;
        }

        for (final TemplateBundle item : htmlTemplates) {
            // The local key holds item.key, which only feeds the title (the resource folder), and
            // nameId holds item.id, which is passed first to saveTemplate.
            final String key = item.key;
            final String nameId = item.id;
            final String url = item.path;
            final String hash = item.tag;
            final String md5 = item.type;
            final String version = item.hash;

            // The fallback title comes from the configured default template id. When there is no
            // config, a fixed decrypted constant is used instead.
            String defaultTit = AdManagerHolder.getInstance().getConfig() != null ? AdManagerHolder.getInstance().getConfig().getDefaultTemplateId() : decrypt_string.decrypt(new int[]{58448});
            final String title = TextUtils.isEmpty(key) ? defaultTit : key;
            // Each bundle is queued as its own AsyncTask2 with argument 10, so the saves run
            // independently of this loop and of each other.
            TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{59113, 154, 136, 159, 140, 189, 140, 132,
                    153, 133, 136, 157, 140})) {
                @Override
                public void run() {
                    TemplateCache3.getInstance().saveTemplate(nameId, url, hash, md5, version, title, callback);
                }
            }, 10);
        }


    }

}
