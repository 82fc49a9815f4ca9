/*
 * Routes one broadcast action to callbacks registered by key. Callers first addListener for a key,
 * then startListening registers a single MessageReceiver with the app context. A received message
 * goes to every callback whose key equals the message key. While ActivityTracker reports paused,
 * the message is stored in pendingMessages instead and replayed on the next foreground event.
 * Removing the last listener through removeListener or removeListenerObject calls release. release
 * unregisters the receiver, clears both maps and drops the singleton, so the next getInstance()
 * builds a new dispatcher.
 */
package com.vivo.mobilead.util.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageDispatcher {

    private static volatile MessageDispatcher instance;
    private MessageReceiver receiver;
    /**
     * registerReceiver does nothing when the count is 1 and otherwise raises it; release does
     * nothing when it is 0 and otherwise lowers it.
     */
    private final AtomicInteger registerCount = new AtomicInteger(0);
    /**
     * Latest message per key received while paused; created on first use, so a second message for
     * the same key during a pause replaces the first.
     */
    private Map<String, EventMessage> pendingMessages;

    /**
     * Key to callbacks; CopyOnWriteArrayList lets the receiver iterate a list while other code
     * adds or removes callbacks.
     */
    private Map<String, List<AdClickCallback>> listeners = new ConcurrentHashMap<>();

    private MessageDispatcher(){}

    private void release() {
        if (registerCount.get() == 0) {
            return;
        }
        registerCount.decrementAndGet();
        if (receiver != null && VivoAdHelper.from().getContext() != null) {
            try {
                // unregisterReceiver throws when the receiver is not registered; that is logged
                // and ignored, so the rest of the cleanup still runs.
                VivoAdHelper.from().getContext().unregisterReceiver(receiver);
            }catch (Throwable t){
                String msg = decrypt_string.decrypt(new int[]{14861, 95, 104, 110, 104, 100, 123, 104, 127, 89383, 87781, 93057, 55, 45}) + t.getMessage();
                VADLog.e(decrypt_string.decrypt(new int[]{5296, 226, 213, 211, 213, 217, 198, 213, 194}), msg);
            }
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        // The next getInstance() then creates a new dispatcher with empty maps and no receiver.
        instance = null;
        if (listeners != null){
            listeners.clear();
        }
    }

    public void addListener(String key,AdClickCallback callback) {
        if (TextUtils.isEmpty(key) || callback == null){
            return ;
        }
        if(listeners == null){
            return;
        }
        // The first callback for a key creates its list; duplicates are not checked, so adding the
        // same callback twice makes it fire twice.
        if (!listeners.containsKey(key)){
            List<AdClickCallback> list = new CopyOnWriteArrayList<>();
            list.add(callback);
            listeners.put(key, list);
        }else {
            List<AdClickCallback> callbackList = listeners.get(key);
            if (callbackList != null){
                callbackList.add(callback);
            }
        }
    }

    public static MessageDispatcher getInstance(){
        if (instance == null){
            synchronized (MessageDispatcher.class){
                if (instance == null){
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }


    public boolean hasListener(String key,AdClickCallback callback) {
        if (TextUtils.isEmpty(key) || callback == null){
            return false;
        }
        if(listeners == null){
            return false;
        }
        List<AdClickCallback> callbackList = listeners.get(key);
        if (callbackList == null || callbackList.size() <= 0){
            return false;
        }
        for (AdClickCallback adClickCallback : callbackList) {
            // Compared by identity, not equals().
            if (adClickCallback == callback){
                return true;
            }
        }
        return false;
    }

    public void removeListener(String key) {
        if (TextUtils.isEmpty(key)){
            return;
        }
        if(listeners == null){
            return;
        }
        if (!listeners.containsKey(key)) {
            return;
        }
        // Drops every callback for the key at once; if the map is then empty, the receiver is
        // released.
        listeners.remove(key);
        if (listeners.size() == 0){
            release();
        }
    }

    private void registerReceiver(){

        // Already registered: startListening for another key reuses the existing receiver.
        if (registerCount.get() == 1) {
            return;
        }
        registerCount.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(decrypt_string.decrypt(new int[]{46079, 156, 144, 146, 209, 157, 157, 148, 209, 158, 143, 143, 140, 139, 144, 141, 154, 209, 158, 156, 139, 150, 144, 145, 209, 187, 186, 186, 175, 179, 182, 177, 180, 160, 172, 171, 190, 171, 170, 172, 160, 188, 190, 179, 179, 189, 190, 188, 180}));
        // The receiver is created once per dispatcher instance and reused on later registrations
        // of the same instance.
        if (receiver == null){
            receiver = new MessageReceiver(new AdClickCallback() {
                @Override
                public void onMessage(EventMessage message) {
                    if (listeners == null){
                        return;
                    }
                    if (message != null && !TextUtils.isEmpty(message.getKey())) {
                        for (Map.Entry<String, List<AdClickCallback>> entry : listeners.entrySet()) {
                            if (entry != null && message.getKey().equals(entry.getKey())) {
                                // The pause state is checked on each delivery. In the foreground
                                // every callback for the key runs on the thread that runs
                                // onReceive; when paused, the message is stored rather than
                                // delivered.
                                boolean isPaused = ActivityTracker.getInstance().isPaused();
                                if (!isPaused) {
                                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                                        for (AdClickCallback listener : entry.getValue()) {
                                            if (listener != null) {
                                                listener.onMessage(message);
                                            }
                                        }
                                    }
                                } else {
                                    if (pendingMessages == null) {
                                        pendingMessages = new ConcurrentHashMap<>();
                                    }
                                    pendingMessages.put(message.getKey(), message);
                                }
                            }
                        }
                    }
                }
            });
        }
        Context context = VivoAdHelper.from().getContext();
        // Without a context the count has already been raised, so later calls skip registration
        // until release lowers it.
        if (context != null) {
            // From API 26 (O), the three-argument overload takes an export flag, here
            // RECEIVER_EXPORTED; older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        }
        // Installed on each registration; only onForeground does any work, by replaying pending
        // messages.
        ActivityTracker.getInstance().setStateListener(new ActivityTracker.StateListener() {
            @Override
            public void onForeground() {
                if (pendingMessages != null){
                    for (Map.Entry<String, EventMessage> entry : pendingMessages.entrySet()) {
                        // A pending message is replayed only if its key still has callbacks;
                        // otherwise it stays in the map.
                        if (entry != null && !TextUtils.isEmpty(entry.getKey()) && listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0){
                            for (AdClickCallback listener : listeners.get(entry.getKey())) {
                                EventMessage value = entry.getValue();
                                String key = entry.getKey();
                                if (listener != null && value != null && !TextUtils.isEmpty(key)){
                                    int type = value.getType();
                                    // Replay the lower-numbered message types before the pending one
                                    switch (type) {
                                        // For example, a pending type 3 gives each listener types
                                        // 1, 2 and 3 in that order. A type outside 1 to 3 matches
                                        // no case and is delivered to no one, but it is still
                                        // removed below.
                                        case 1:
                                            listener.onMessage(value);
                                            break;
                                        case 2:
                                            listener.onMessage(new EventMessage(1, value.getKey()));
                                            listener.onMessage(value);
                                            break;
                                        case 3:
                                            listener.onMessage(new EventMessage(1, value.getKey()));
                                            listener.onMessage(new EventMessage(2, value.getKey()));
                                            listener.onMessage(value);
                                            break;
                                    }
                                    // Removing the key inside the listener loop does not stop the
                                    // remaining listeners, because they read the same entry object
                                    // obtained before the removal.
                                    if (pendingMessages != null) {
                                        pendingMessages.remove(key);
                                    }

                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {

            }
        });
    }

    public void startListening(String key) {
        if (TextUtils.isEmpty(key)){
            return ;
        }
        if(listeners == null){
            return;
        }
        // Only a key that already has a listener can start the receiver, so addListener must be
        // called first.
        if (!listeners.containsKey(key)){
            return;
        }

        registerReceiver();
    }

    public void removeListenerObject(AdClickCallback callback) {
        if (callback == null){
            return ;
        }
        if(listeners == null){
            return;
        }
        if (listeners.size() <= 0){
            return ;
        }
        // Removes the callback from every key's list, drops keys whose list is left empty, and
        // releases once the whole map is empty; ConcurrentHashMap allows removal during this
        // iteration.
        for (Map.Entry<String, List<AdClickCallback>> stringListEntry : listeners.entrySet()) {
            if (stringListEntry != null){
                List<AdClickCallback> callbackList = stringListEntry.getValue();
                if (callbackList != null && callbackList.size() > 0){
                    if (callbackList.contains(callback)){
                        callbackList.remove(callback);
                        if (callbackList.size() == 0){
                            listeners.remove(stringListEntry.getKey());
                            if (listeners.size() == 0){
                                release();
                            }
                        }
                    }
                }
            }
            
        }
    }

    /**
     * Static, so it holds no reference to the dispatcher. It forwards only intents whose action
     * equals the one registered, turning their extras into an EventMessage.
     */
    private static class MessageReceiver extends BroadcastReceiver {
        private AdClickCallback listener;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null){
                return;
            }
            String action = intent.getAction();

            if (decrypt_string.decrypt(new int[]{31112, 235, 231, 229, 166, 234, 234, 227, 166, 233, 248, 248, 251, 252, 231, 250, 237, 166, 233, 235, 252, 225, 231, 230, 166, 204, 205, 205, 216, 196, 193, 198, 195, 215, 219, 220, 201, 220, 221, 219, 215, 203, 201, 196, 196, 202, 201, 203, 195}).equals(action)
                    && listener != null) {
                EventMessage message = new EventMessage(intent);
                listener.onMessage(message);
            }
        }
        public MessageReceiver(AdClickCallback listener) {
            this.listener = listener;
        }

    }
}
