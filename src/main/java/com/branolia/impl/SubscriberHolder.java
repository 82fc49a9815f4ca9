/*
 * Wraps a communicator subscriber as a broadcast receiver. It holds the subscriber only through a
 * WeakReference under a key, and on each broadcast it forwards the message once per unique id.
 * equals and hashCode combine the key with whichever subscriber is still referenced. An enabled
 * flag starts true and is exposed through a getter and a setter.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.content.Intent;

import com.branolia.communicator.AppLovinCommunicatorMessage;
import com.branolia.communicator.AppLovinCommunicatorSubscriber;
import com.branolia.impl.communicator.CommunicatorMessageImpl;
import com.branolia.impl.sdk.AppLovinBroadcastManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SubscriberHolder
    implements AppLovinBroadcastManager.Receiver
{
    /**
     * Starts true in the constructor and is read and written only through isEnabled and
     * setEnabled.
     */
    private boolean enabled;
    private final Object lock = new Object();
    /**
     * Ids of messages already delivered, guarded by lock. Nothing here removes entries, so a
     * repeated id is dropped for as long as the holder exists.
     */
    private final Set receivedIds = new LinkedHashSet();
    private final String subscriberKey;
    /**
     * Weak, so this holder does not keep the subscriber alive; after collection getSubscriber
     * returns null.
     */
    private final WeakReference subscriberRef;

    SubscriberHolder(String subscriberKey, AppLovinCommunicatorSubscriber subscriber)
    {
        enabled = true;
        this.subscriberKey = subscriberKey;
        subscriberRef = new WeakReference(subscriber);
    }

    public AppLovinCommunicatorSubscriber getSubscriber()
    {
        return (AppLovinCommunicatorSubscriber)subscriberRef.get();
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public String getSubscriberKey()
    {
        return subscriberKey;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof SubscriberHolder))
        {
            return false;
        }
        AppLovinCommunicatorSubscriber subscriber = (AppLovinCommunicatorSubscriber)subscriberRef.get();
        SubscriberHolder other = (SubscriberHolder)obj;
        AppLovinCommunicatorSubscriber otherSubscriber = (AppLovinCommunicatorSubscriber)other.subscriberRef.get();
        // Two holders are equal when their keys match and their subscribers are equal, or when
        // both references have been cleared.
        if (!getSubscriberKey().equals(other.getSubscriberKey()))
        {
            return false;
        }
        return subscriber != null ? subscriber.equals(otherSubscriber) : otherSubscriber == null;
    }

    @Override
    public int hashCode()
    {
        // subscriberKey must be non-null. The hash is 31 times the key's hash plus the
        // subscriber's hash, or plus 0 once the reference has been cleared.
        int keyHash = 31 * subscriberKey.hashCode();
        AppLovinCommunicatorSubscriber subscriber = (AppLovinCommunicatorSubscriber)subscriberRef.get();
        return keyHash + (int)(subscriber == null ? 0L : subscriber.hashCode());
    }

    @Override
    public void onReceive(Intent intent, Map map)
    {
        AppLovinCommunicatorSubscriber subscriber = getSubscriber();
        // If the subscriber has been collected, the message is logged as an error and dropped.
        if (subscriber == null)
        {
            com.branolia.impl.sdk.Logger2.logErrorSimple(decrypt_string.decrypt(new int[] {
                58339, 162, 147, 147, 175, 140, 149, 138, 141, 160, 
                140, 142, 142, 150, 141, 138, 128, 130, 151, 140, 
                145
            }), decrypt_string.decrypt(new int[] {
                32111, 34, 10, 28, 28, 14, 8, 10, 79, 29, 
                10, 12, 10, 6, 25, 10, 11, 79, 9, 0, 
                29, 79, 40, 44, 72, 11, 79, 28, 26, 13, 
                28, 12, 29, 6, 13, 10, 29
            }));
            return;
        }
        // The Intent must be a CommunicatorMessageImpl; any other type makes this cast throw
        // ClassCastException.
        CommunicatorMessageImpl message = (CommunicatorMessageImpl)intent;
        boolean isNew = false;
        // each message id is delivered to the subscriber only once
        synchronized (lock)
        {
            if (!receivedIds.contains(message.getUniqueId()))
            {
                receivedIds.add(message.getUniqueId());
                isNew = true;
            }
        }
        // Delivery happens after the synchronized block, so the lock is not held while the
        // subscriber callback runs.
        if (isNew)
        {
            subscriber.onMessageReceived((AppLovinCommunicatorMessage)message);
        }
    }
}
