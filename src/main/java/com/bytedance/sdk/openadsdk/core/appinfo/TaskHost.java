package com.bytedance.sdk.openadsdk.core.appinfo;

/**
 * An activity hosting an ad's page and its download tasks: told when the page acted on an ad
 * (notifyAction: 1 an ad's download task was opened, 2 a landing was started) and whether to show
 * its loading state.
 */
public interface TaskHost {
    void notifyAction(int action);

    void setLoadingVisible(boolean visible);
}
