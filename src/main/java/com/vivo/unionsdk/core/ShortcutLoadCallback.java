/*
 * Handles the result of a shortcut rule request by posting exactly one task to the UI thread: a
 * failure task, a no-data task, an empty-result task, or a show task. On success it first stores
 * the update time and clears the existing dynamic shortcuts, then prunes, sorts and trims the
 * rules and attaches icon data to each shown rule. The posted tasks read manager, context and
 * callback back from this object.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.http.DataLoadCallback;
import com.vivo.unionsdk.http.LoadError;
import com.vivo.unionsdk.http.RequestHelper;
import com.vivo.unionsdk.http.ResponseData;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.shortcut.RuleItem;
import com.vivo.unionsdk.shortcut.ShortcutGate;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Collections;
import java.util.List;

class ShortcutLoadCallback implements DataLoadCallback {
    final SdkManager manager;
    final Context context;
    final DynamicShortcutsCallback callback;

    /**
     * Upper bound on how many sorted rules are shown.
     */
    final int maxCount;
    ShortcutLoadCallback(final SdkManager manager,final Context context, final DynamicShortcutsCallback callback,int maxCount) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.maxCount = maxCount;
    }


    @Override
    public void onDataLoadFailed(LoadError error) {
        ThreadUtils.runOnUiThread(new LoadFailedTask(this,error));
    }

    @Override
    public void onDataLoadSucceeded(ResponseData response) {

        // The update time is stored even when the response turns out to hold no rules.
        ConfigManager.getInstance(manager.context).setLastUpdateTime(System.currentTimeMillis());
        // Old shortcuts are cleared before the rules are checked, so an empty or fully pruned
        // result leaves no dynamic shortcuts.
        manager.clearDynamicShortcuts(context);

        List<RuleItem> list = (List<RuleItem>) response.getData();
        if (list == null || list.isEmpty()) {
            ThreadUtils.runOnUiThread(new NoDataTask(this));}
        else {
            // 过滤规则后排序，最多取 maxCount 条
            ShortcutGate.pruneRules(context, list);
            // Sorting happens after pruning and before trimming, so the kept rules are the first
            // ones in RuleItem's own order.
            Collections.sort(list);
            // Pruning can remove every rule, which gets a separate task from a response with no
            // rules at all.
            if (list.isEmpty())
                ThreadUtils.runOnUiThread(new EmptyResultTask(this));
            else {
                // With 5 rules and maxCount 3 the first 3 are shown; with 2 rules both are shown;
                // a maxCount of 0 gives an empty view.
                List<RuleItem> showList = list.size() >= maxCount ? list.subList(0, maxCount) : list;
                // Each shown rule gets its icon, downloaded from the rule's icon address.
                for (RuleItem infoItem: showList ) {
                    infoItem.setData(new RequestHelper().build(infoItem.getIconUrl()));
                }
                // The check only matters when maxCount is 0; in that case no task is posted and
                // the callback is not called.
                if (!showList.isEmpty()) {
                    ThreadUtils.runOnUiThread(new ShowShortcutsTask(this, showList));
                }
            }
        }
    }

    
}
