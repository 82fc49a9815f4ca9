package com.welsavel.ignite.authenticator;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.decorator.AuthenticatorDecorator;
import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.authenticator.listeners.internal.Listener;
import com.welsavel.ignite.authenticator.receiver.ActionReceiver;

/**
 * Owns the broadcast receiver of the Ignite actions (ODT mode) and the foreground monitor the
 * receiver consults before asking the decorator for a token.
 */
public final class Authenticator implements Listener {
    public Context context;
    public AuthenticatorDecorator decorator;
    public IgniteClient callback;
    public AuthenticationServiceListener listener;
    public ActionReceiver receiver;
    public final ActivityMonitor monitor;

    public Authenticator(Context context, AuthenticatorDecorator decorator, IgniteClient callback) {
        this.context = context;
        this.decorator = decorator;
        this.callback = callback;
        this.listener = decorator.listener;
        this.monitor = new ActivityMonitor(context, decorator);
    }

    /** Registers the receiver for the action ActionReceiver handles, once. */
    public void registerReceiver() {
        if (context == null) {
            return;
        }
        if (receiver == null) {
            receiver = new ActionReceiver(this);
        }
        if (!receiver.active) {
            // The same action name ActionReceiver checks.
            IntentFilter filter = new IntentFilter(decrypt_string.decrypt(new int[]{3311, 140, 128, 130, 193, 139, 155, 193, 134, 136, 129, 134, 155, 138,
                    193, 156, 138, 157, 153, 134, 140, 138, 193, 142, 140, 155, 134, 128, 129, 193, 191, 189, 160, 191,
                    170, 189, 187, 182, 176, 172, 167, 174, 161, 168, 170, 171}));
            // The action comes from the Ignite host app, so the receiver is exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            receiver.active = true;
        }
    }
}
