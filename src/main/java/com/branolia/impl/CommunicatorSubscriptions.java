/*
 * Keeps a registry of SubscriberHolder receivers, one per topic and subscriber pair, and registers
 * each with AppLovinBroadcastManager under an IntentFilter built from the topic. subscribe either
 * re-enables and re-registers a disabled holder or creates, stores and registers a new one.
 * unsubscribe disables and unregisters the matching holder but leaves it in the set. The set is
 * only read or changed while holding lock, but registering a new holder and every unregistration
 * happen after the lock is released.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.content.IntentFilter;

import com.branolia.communicator.AppLovinCommunicatorSubscriber;
import com.branolia.impl.sdk.AppLovinBroadcastManager;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Tracks one SubscriberHolder receiver per topic and subscriber pair. Receivers stay in the set after
 * unsubscribe and are reused on the next subscribe.
 */
public class CommunicatorSubscriptions {
    /**
     * Holds SubscriberHolder instances; findReceiver identifies one by getSubscriberKey equal to
     * the topic and getSubscriber equal to the subscriber.
     */
    private final Set receivers;
    private final Object lock;

    public CommunicatorSubscriptions() {
        receivers = new HashSet(32);
        this.lock = new Object();
    }

    /**
     * Linear scan returning the first holder that matches both topic and subscriber, or null; both
     * callers hold lock and have already checked topic with StringUtils.isValidString.
     */
    private SubscriberHolder findReceiver(String topic, final AppLovinCommunicatorSubscriber subscriber) {
        for (Object object : this.receivers) {
            SubscriberHolder receiver = (SubscriberHolder) object;
            if (topic.equals(receiver.getSubscriberKey()) && subscriber.equals(receiver.getSubscriber())) {
                return receiver;
            }
        }

        return null;
    }

    /**
     * Returns false only for a null subscriber or a topic failing StringUtils.isValidString,
     * otherwise true. A repeat call for a pair whose holder is still enabled only logs and
     * returns, so the receiver is not registered twice.
     */
    public boolean subscribe(final AppLovinCommunicatorSubscriber subscriber, String topic) {
        if (subscriber != null && StringUtils.isValidString(topic)) {
            SubscriberHolder receiver;
            synchronized (this.lock) {

                receiver = this.findReceiver(topic, subscriber);
                if (null != receiver) {
                    com.branolia.impl.sdk.Logger2.h(decrypt_string.decrypt(new int[]{47266, 227, 210, 210, 238, 205, 212, 203, 204, 225, 205, 207, 207, 215, 204, 203, 193, 195, 214, 205, 208}), decrypt_string.decrypt(new int[]{32697, 248, 205, 205, 220, 212, 201, 205, 208, 215, 222, 153, 205, 214, 153, 203, 220, 148, 202, 204, 219, 202, 218, 203, 208, 219, 220, 153, 202, 204, 219, 202, 218, 203, 208, 219, 220, 203, 153, 145}) + subscriber + decrypt_string.decrypt(new int[]{61137, 248, 241, 165, 190, 241, 165, 190, 161, 184, 178, 241, 249}) + topic + decrypt_string.decrypt(new int[]{10470, 207}));
                    // Only a holder disabled by unsubscribe is registered again here.
                    if (!receiver.isEnabled()) {
                        receiver.setEnabled(true);
                        AppLovinBroadcastManager.registerReceiver(receiver, new IntentFilter(topic));
                    }

                    return true;
                } else {
                    // Creating and adding under the lock keeps two concurrent subscribes for the
                    // same pair from storing two holders.
                    receiver = new SubscriberHolder(topic, subscriber);
                    this.receivers.add(receiver);
                }
            }
            AppLovinBroadcastManager.registerReceiver(receiver, new IntentFilter(topic));
            return true;
        } else {
            com.branolia.impl.sdk.Logger2.h(decrypt_string.decrypt(new int[]{58640, 81, 96, 96, 92, 127, 102, 121, 126, 83, 127, 125, 125, 101, 126, 121, 115, 113, 100, 127, 98}), decrypt_string.decrypt(new int[]{7845, 240, 203, 196, 199, 201, 192, 133, 209, 202, 133, 214, 208, 199, 214, 198, 215, 204, 199, 192, 133, 136, 133, 204, 203, 211, 196, 201, 204, 193, 133, 214, 208, 199, 214, 198, 215, 204, 199, 192, 215, 133, 141}) + subscriber + decrypt_string.decrypt(new int[]{34590, 55, 62, 113, 108, 62, 106, 113, 110, 119, 125, 62, 54}) + topic + decrypt_string.decrypt(new int[]{5435, 18}));
            return false;
        }
    }

    /**
     * Scans until some holder's key equals topic; only the key is compared, so neither the enabled
     * flag nor the subscriber plays any part.
     */
    public boolean isSubscribed(final String topic) {
        synchronized (this.lock) {
            Iterator iterator = this.receivers.iterator();

            SubscriberHolder receiver;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                receiver = (SubscriberHolder) iterator.next();
            } while (!topic.equals(receiver.getSubscriberKey()));

            return true;
        }
    }

    /**
     * Does nothing for an invalid topic or an unknown pair. Only the lookup is locked, and the
     * holder is disabled so that a later subscribe knows to register it again.
     */
    public void unsubscribe(final AppLovinCommunicatorSubscriber subscriber, String topic) {
        if (StringUtils.isValidString(topic)) {
            SubscriberHolder receiver;
            synchronized (this.lock) {
                receiver = this.findReceiver(topic, subscriber);
            }
            if (receiver != null) {
                receiver.setEnabled(false);
                AppLovinBroadcastManager.unregisterReceiver(receiver);
            }
        }
    }
}
