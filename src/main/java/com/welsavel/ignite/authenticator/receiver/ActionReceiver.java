/*
 * Listens for one specific broadcast action and, when its string extra holds a JSON array
 * containing a marker entry, asks the Authenticator to fetch a property. If the Authenticator's
 * monitor says to defer, the receiver instead flags a pending request on the decorator and starts
 * monitoring. All other actions, extras and entries are ignored. JSON errors are reported as
 * events rather than thrown.
 */
package com.welsavel.ignite.authenticator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.Authenticator;
import com.welsavel.ignite.authenticator.events.EventReporter;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.listeners.internal.Listener;
import com.welsavel.ignite.authenticator.logger.Logger2;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each instance is bound to one Listener given at construction. onReceive only acts when that
 * listener is present.
 */
public final class ActionReceiver extends BroadcastReceiver {

    /**
     * Must be an Authenticator at runtime, because onReceive casts it. Only JSONException is
     * caught, so any other type would throw out of onReceive.
     */
    public Listener listener;
    public boolean active = false;

    public ActionReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action, or a null action, fall through without any work.
        if (decrypt_string.decrypt(new int[]{3311, 140, 128, 130, 193, 139, 155, 193, 134, 136, 129, 134, 155, 138,
                193, 156, 138, 157, 153, 134, 140, 138, 193, 142, 140, 155, 134, 128, 129, 193, 191, 189, 160, 191,
                170, 189, 187, 182, 176, 172, 167, 174, 161, 168, 170, 171}).equals(action)) {
            Logger2.debug(decrypt_string.decrypt(new int[]{31693, 232, 190, 237, 247, 237, 175, 191, 162, 172, 169,
                    174, 172, 190, 185, 237, 191, 168, 174, 168, 164, 187, 168, 169}),
                    new Object[]{decrypt_string.decrypt(new int[]{56267, 155, 185, 164, 187, 174, 185, 191, 178, 136,
                            163, 170, 165, 172, 174, 153, 174, 168, 174, 162, 189, 174, 185})});

            // The extra is expected to be a JSON array of strings. A missing extra leads to no
            // action.
            String extra = intent.getStringExtra(decrypt_string.decrypt(new int[]{53357, 61, 63, 34, 61, 40, 63, 57,
                    36, 40, 62, 50, 46, 37, 44, 35, 42, 40, 41}));

            // Both the extra and the listener are required; with either one null the broadcast is
            // dropped.
            if (null != extra && null != listener) {
                Authenticator authenticator = (Authenticator) listener;
                try {
                    // An extra that is not a valid JSON array throws here and is handled by the
                    // catch block below.
                    JSONArray entries = new JSONArray(extra);
                    for (int i = 0; i < entries.length(); ++i) {
                        String entry = entries.getString(i);
                        // Only the first entry matching the marker, ignoring case, triggers work.
                        // Every branch then returns, so later entries are never examined.
                        if (decrypt_string.decrypt(new int[]{57755, 223, 207, 210, 223}).equalsIgnoreCase(entry)) {
                            String label = decrypt_string.decrypt(new int[]{54144, 207, 238, 229, 196, 212, 208, 242,
                                    239, 240, 229, 242, 244, 249, 215, 225, 244, 227, 232, 228, 239, 231});
                            Logger2.debug(decrypt_string.decrypt(new int[]{26583, 242, 164, 247, 237, 247, 184, 185,
                                    135, 165, 184, 167, 178, 165, 163, 190, 178, 164, 148, 191, 182, 185, 176, 178,
                                    179}), new Object[]{label});
                            // defer the request and mark it pending until the monitor allows it
                            if (authenticator.monitor.shouldDefer()) {
                                Logger2.debug(decrypt_string.decrypt(new int[]{49488, 117, 35, 112, 106, 112, 63, 62,
                                        0, 34, 63, 32, 53, 34, 36, 57, 53, 35, 19, 56, 49, 62, 55, 53, 52, 106, 112, 39,
                                        57, 60, 60, 112, 34, 53, 51, 63, 62, 62, 53, 51, 36}), new Object[]{label});
                                // Without a decorator the pending flag cannot be recorded, but
                                // monitoring still starts.
                                if (null != authenticator.decorator) {
                                    Logger2.debug(decrypt_string.decrypt(new int[]{50371, 230, 176, 227, 249, 227, 172,
                                            173, 166, 227, 167, 183, 227, 177, 166, 165, 177, 166, 176, 171, 227, 177,
                                            166, 178, 182, 170, 177, 166, 167}),
                                            new Object[]{decrypt_string.decrypt(new int[]{18870, 249, 216, 211, 242,
                                                    226, 247, 195, 194, 222, 211, 216, 194, 223, 213, 215, 194, 217,
                                                    196})});
                                    // The decorator's pendingRequest flag records the deferred
                                    // request so it stays marked as pending while monitoring runs.
                                    authenticator.decorator.pendingRequest.set(true);
                                }
                                authenticator.monitor.startMonitoring();
                                return;
                            } else {
                                if (null != authenticator.decorator) {
                                    // When no deferral is needed the property is fetched
                                    // immediately, provided a decorator exists.
                                    authenticator.decorator.fetchProperty();
                                }
                                return;
                            }
                        }
                    }
                    // Reached when no entry matched the marker.
                    return;
                } catch (JSONException e) {
                    // The JSON error is sent as ONE_DT_BROADCAST_ERROR and otherwise swallowed, so
                    // the broadcast has no further effect.
                    EventReporter.reportException(EventType.ONE_DT_BROADCAST_ERROR, e);
                    return;
                }
            }
            return;
        }
    }
}
