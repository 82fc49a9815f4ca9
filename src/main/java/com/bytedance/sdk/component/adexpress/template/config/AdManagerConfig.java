package com.bytedance.sdk.component.adexpress.template.config;

import com.bytedance.sdk.component.lb.download.QueryRequest;

/**
 * What the host tells the template cache: how many templates it keeps, the default template
 * folder, and the request a template's JSON is fetched with.
 */
public interface AdManagerConfig {
    int getCacheLimit();

    String getDefaultTemplateId();

    QueryRequest newQuery();
}
