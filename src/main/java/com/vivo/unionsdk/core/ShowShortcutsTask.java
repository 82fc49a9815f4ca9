/*
 * Posted to the UI thread with the trimmed, icon-loaded rules, and has the manager create dynamic
 * shortcuts from them.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.utils.SafetyTask;

import java.util.List;

class ShowShortcutsTask extends SafetyTask {
    final ShortcutLoadCallback parent;
    final List list;
    ShowShortcutsTask(ShortcutLoadCallback parent,List list) {
        this.parent = parent;
        this.list = list;
    }
    @Override
    public void doTask() {
        parent.manager.createDynamicShortcuts(parent.context, list, parent.callback);
    }
}
