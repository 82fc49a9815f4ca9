/*
 * Process-wide registry that maps a sequence id to a DownloadConfirmListener held through a
 * WeakReference, so being registered does not keep a listener reachable. register first prunes
 * entries whose listener has been collected, then stores the new one. getListener returns null for
 * an empty id, an unknown id or a collected listener. The single instance lives in a holder class
 * and is created on the first getInstance call.
 */
package com.qq.e.comm.plugin.stats;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.ads.comm.plugin.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadConfirmRegistry {

    /**
     * ConcurrentHashMap lets register and getListener run on different threads. Its weakly
     * consistent iterator lets removeStaleListeners walk the map while other threads put entries.
     */
    private ConcurrentHashMap<String, WeakReference<DownloadConfirmListener>> listeners = new ConcurrentHashMap<>();

    private DownloadConfirmRegistry() {
        // singleton
    }

    private void removeStaleListeners() {
        Iterator<Map.Entry<String, WeakReference<DownloadConfirmListener>>> itr =
                listeners.entrySet().iterator();
        Map.Entry<String, WeakReference<DownloadConfirmListener>> entry;
        WeakReference<DownloadConfirmListener> ref;
        while (itr.hasNext()) {
            entry = itr.next();
            ref = entry.getValue();
            // A cleared WeakReference means its listener was garbage collected. Iterator.remove
            // then deletes that entry from the map itself.
            if (ref == null || ref.get() == null) {
                Logger2.debugArgs(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(decrypt_string.decrypt(new int[]{60657, 176, 129, 154, 181, 158, 134, 159, 157, 158, 144, 149, 178, 158, 156, 129, 157, 152, 144, 159, 146, 148, 185, 148, 157, 129, 148, 131, 209, 181, 158, 134, 159, 157, 158, 144, 149, 178, 158, 159, 151, 152, 131, 156, 189, 152, 130, 133, 148, 159, 148, 131, 209, 146, 157, 148, 144, 159, 209, 133, 131, 144, 146, 148, 184, 149, 203})).append(entry.getKey()).toString()).toString()).toString()).toString()).toString(), new Object[0]);
                itr.remove();
            }
        }
    }

    public static DownloadConfirmRegistry getInstance() {
        return Holder.instance;
    }

    public DownloadConfirmListener getListener(String seqId) {
        if (TextUtils.isEmpty(seqId)) {
            return null;
        }
        WeakReference<DownloadConfirmListener> ref = listeners.get(seqId);
        return ref == null ? null : ref.get();
    }

    public void register(String seqId, DownloadConfirmListener listener) {
        Logger2.debugArgs(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(decrypt_string.decrypt(new int[]{31475, 178, 131, 152, 183, 156, 132, 157, 159, 156, 146, 151, 176, 156, 158, 131, 159, 154, 146, 157, 144, 150, 187, 150, 159, 131, 150, 129, 211, 128, 150, 135, 176, 156, 157, 149, 154, 129, 158, 191, 154, 128, 135, 150, 157, 150, 129, 211, 135, 129, 146, 144, 150, 186, 151, 201})).append(seqId).toString()).toString()).toString()).toString()).toString(), new Object[0]);
        // Pruning runs on every register call, even when seqId is empty and nothing gets stored.
        removeStaleListeners();
        if (TextUtils.isEmpty(seqId)) {
            return;
        }
        // Registering the same id again replaces the earlier listener.
        listeners.put(seqId, new WeakReference<DownloadConfirmListener>(listener));
    }

    /**
     * The JVM initialises Holder only on first use and does so once, which gives lazy, thread-safe
     * creation without locks.
     */
    private static class Holder {
        private static DownloadConfirmRegistry instance = new DownloadConfirmRegistry();
    }

}
