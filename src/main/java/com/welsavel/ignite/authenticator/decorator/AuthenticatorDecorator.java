/*
 * Wraps an inner authenticator (the inherited delegate) and adds a stored-session step and an
 * optional broadcast receiver. On the first start it loads a token from encrypted storage and
 * parses it into a session. If that session has expired, it marks a property request as pending.
 * Status callbacks send that request through the Ignite service once the delegate is authenticated
 * and ready. A receiver manager exists only when odtEnabled is set, and is registered either from
 * start or from onServiceConnected. destroy releases the receiver, the request handler and the
 * listener before destroying the delegate.
 */
package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.Authenticator;
import com.welsavel.ignite.authenticator.IgniteManager;
import com.welsavel.ignite.authenticator.SessionInfo;
import com.welsavel.ignite.authenticator.callbacks.MultiHandlerCallback;
import com.welsavel.ignite.authenticator.events.ErrorCode;
import com.welsavel.ignite.authenticator.events.EventReporter;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.handlers.RequestHandler;
import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.authenticator.logger.ILogger;
import com.welsavel.ignite.authenticator.logger.Logger;
import com.welsavel.ignite.authenticator.parsers.TokenParser;
import com.welsavel.ignite.authenticator.receiver.ActionReceiver;
import com.welsavel.ignite.authenticator.utils.events.EventParams;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;
import com.welsavel.ignite.encryption.storage.EncryptedStorage;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Most calls are forwarded to the inherited delegate; this class adds its own checks before or
 * after forwarding.
 */
public final class AuthenticatorDecorator extends ActivityTracker {

    /**
     * Set by start when the stored session is expired, and cleared by onStatusChanged just before
     * fetchProperty runs, so each pending flag leads to at most one request.
     */
    public final AtomicBoolean pendingRequest = new AtomicBoolean(false);
    @NonNull
    public final TokenParser parser;
    @NonNull
    public final EncryptedStorage storage;
    /**
     * When true, start always starts the delegate, and onServiceConnected forwards to the
     * superclass even if the delegate is not ready.
     */
    public boolean waitForOdt = false;
    public boolean odtEnabled = false;
    @Nullable
    public Authenticator receiverManager;
    /**
     * Stays null until the first start, which fills it. Nothing here resets it, so later starts
     * skip the token load.
     */
    @Nullable
    public SessionInfo session;
    @Nullable
    public IgniteManager igniteManager;
    @Nullable
    public RequestHandler requestHandler;

    public AuthenticatorDecorator(
            @NonNull RemoteStore remoteStore,
            boolean waitForOdt,
            boolean odtEnabled,
            @Nullable AuthenticationServiceListener listener,
            @Nullable IgniteManager igniteManager) {
        super(remoteStore, listener);
        this.igniteManager = igniteManager;
        this.waitForOdt = waitForOdt;
        parser = new TokenParser();
        storage = new EncryptedStorage(remoteStore.getContext());
        this.odtEnabled = odtEnabled;
        // The receiver manager is built only here, so it is null whenever odtEnabled is false and
        // after destroy has cleared it.
        if (odtEnabled) {
            receiverManager = new Authenticator(remoteStore.getContext(), this, this);
        }
    }

    @Override
    public final void start() {
        final String logArg = decrypt_string.decrypt(new int[]{38163, 92, 125, 118, 87, 71, 82, 102, 103, 123, 118, 125,
                103, 122, 112, 114, 103, 124, 97});
        // The token is loaded only the first time through; restart calls start again but reuses
        // the session already parsed.
        if (session == null) {
            final ILogger logger = Logger.INSTANCE.logger;
            if (logger != null) {
                logger.i(decrypt_string.decrypt(new int[]{14262, 147, 197, 150, 140, 150, 223, 216, 223, 194, 223, 215,
                        218, 223, 204, 223, 216, 209, 150, 216, 211, 193, 150, 255, 209, 216, 223, 194, 211, 150, 215,
                        195, 194, 222, 211, 216, 194, 223, 213, 215, 194, 223, 217, 216, 150, 197, 211, 197, 197, 223,
                        217, 216}), new Object[]{logArg});
            }
            try {
                storage.encryptionManager.initialize();
            } catch (Exception e) {
                EventReporter.sendEvent(
                        EventType.ENCRYPTION_EXCEPTION,
                        EventParams.toEventParams(e, ErrorCode.FAILED_INIT_ENCRYPTION));
            }
            final String token;
            token = storage.load();
            session = parser.parseToken(token);
            // Expiry is compared in seconds. For example, 5,250 ms becomes 5 s, and a session with
            // expiresAt 5 counts as expired because the test is strictly greater.
            final long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            if (session.expiresAt > currentTime) {
                Logger.debug(decrypt_string.decrypt(new int[]{58683, 30, 72, 27, 1, 27, 116, 85, 94, 27, 127, 111, 27,
                        73, 94, 72, 84, 87, 77, 94, 95, 27, 93, 73, 84, 86, 27, 88, 90, 88, 83, 94}),
                        new Object[]{logArg});
                if (igniteManager != null) {
                    Logger.debug(decrypt_string.decrypt(new int[]{65432, 189, 235, 184, 162, 184, 235, 253, 236, 236,
                            241, 246, 255, 184, 247, 246, 253, 184, 252, 236, 184, 253, 246, 236, 241, 236, 225}),
                            new Object[]{decrypt_string.decrypt(new int[]{47277, 228, 202, 195, 196, 217, 200, 224,
                                    204, 195, 204, 202, 200, 223})});
                    // The manager only receives a session that is still valid at this moment.
                    igniteManager.sessionInfo = session;
                }
            } else {
                // An expired session defers the property fetch until the delegate reports it is
                // authenticated and ready. It also makes the branch below start the delegate.
                pendingRequest.set(true);
            }
        }
        // This branch is only reached after destroy has nulled the manager while odtEnabled stays
        // true, for example on a later restart. Because it comes first, the last branch can call
        // the manager without a null check.
        if (odtEnabled && receiverManager == null) {
            Logger.error(decrypt_string.decrypt(new int[]{7660, 201, 159, 204, 214, 204, 153, 130, 141, 142, 128, 137,
                    204, 152, 131, 204, 141, 153, 152, 132, 137, 130, 152, 133, 143, 141, 152, 137, 214, 204, 141, 153,
                    152, 132, 137, 130, 152, 133, 143, 141, 152, 131, 158, 204, 136, 137, 159, 152, 158, 131, 149, 137,
                    136}), new Object[]{logArg});
            reportError(decrypt_string.decrypt(new int[]{19419, 142, 181, 186, 185, 183, 190, 251, 175, 180, 251, 186,
                    174, 175, 179, 190, 181, 175, 178, 184, 186, 175, 190, 225, 251, 186, 174, 175, 179, 190, 181, 175,
                    178, 184, 186, 175, 180, 169, 251, 191, 190, 168, 175, 169, 180, 162, 190, 191}));
        } else if (waitForOdt || pendingRequest.get()) {
            final ILogger logger = Logger.INSTANCE.logger;
            if (logger != null) {
                logger.i(decrypt_string.decrypt(new int[]{64148, 177, 231, 180, 174, 180, 227, 253, 248, 248, 180, 224,
                        230, 237, 180, 224, 251, 180, 245, 225, 224, 252, 241, 250, 224, 253, 247, 245, 224, 241, 180,
                        227, 253, 224, 252, 180, 221, 243, 250, 253, 224, 241, 180, 253, 242, 180, 240, 253, 240, 250,
                        179, 224, 180, 240, 251, 250, 241, 180, 237, 241, 224}), new Object[]{logArg});
            }
            // Starting the delegate leads to the status changes that onStatusChanged uses to send
            // a pending fetch.
            delegate.start();
        } else if (odtEnabled) {
            receiverManager.registerReceiver();
        }
    }

    @Override
    public final boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public final void onStatusChanged(final String status) {
        super.onStatusChanged(status);
        // All three conditions must hold. The flag is cleared before fetching so that repeated
        // status callbacks do not send duplicate requests.
        if (delegate.isAuthenticated() && pendingRequest.get() && delegate.isReady()) {
            pendingRequest.set(false);
            fetchProperty();
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Readiness is read once here and used both to notify the listener and to decide whether
        // to forward the connection.
        final boolean isConnected = delegate.isReady();

        // An unready delegate at connect time is reported to the listener as ODT being
        // unsupported.
        if (!isConnected && listener != null) {
            listener.onOdtUnsupported();
        }

        if (receiverManager != null) {
            if (delegate.isReady() && odtEnabled) {
                receiverManager.registerReceiver();
            }
        }

        // Without readiness or waitForOdt, the superclass never sees the connection.
        if (isConnected || waitForOdt) {
            super.onServiceConnected(name, service);
        }
    }

    @Override
    public final void restart() {
        start();
    }

    @Override
    public final String getAppId() {
        // Returns null unless the delegate is itself an ActivityTracker; the same check applies to
        // getAccountId.
        return delegate instanceof ActivityTracker ? delegate.getAppId() : null;
    }

    @Override
    public final String getAccountId() {
        return delegate instanceof ActivityTracker ? delegate.getAccountId() : null;
    }

    @Override
    public final void destroy() {
        // Teardown unregisters the receiver through its own context before that context is
        // cleared, then drops every reference, and destroys the delegate last.
        igniteManager = null;
        if (receiverManager != null) {
            final ActionReceiver receiver = receiverManager.receiver;
            // Unregistering happens only for an active receiver. The flag is then reset so a
            // second destroy does not unregister it again.
            if (receiver != null && receiver.active) {
                receiverManager.context.unregisterReceiver(receiver);
                receiverManager.receiver.active = false;
            }
            if (receiverManager.receiver != null) {
                receiverManager.receiver.listener = null;
                receiverManager.receiver = null;
            }
            receiverManager.callback = null;
            receiverManager.context = null;
            receiverManager.listener = null;
            receiverManager = null;
        }
        if (requestHandler != null) {
            final MultiHandlerCallback callback = requestHandler.callback;
            if (callback != null) {
                // Emptying the callback's handlers detaches it from anything still registered on
                // it before the callback reference is dropped.
                callback.handlers.clear();
                requestHandler.callback = null;
            }
            requestHandler.igniteService = null;
            requestHandler.listener = null;
            requestHandler = null;
        }
        listener = null;
        delegate.destroy();
    }

    public final void fetchProperty() {
        // The service is read from the delegate on each call, so a null here means the delegate
        // currently has no service connection.
        final IIgniteServiceAPI igniteService = delegate.getIgniteService();
        final String eventArg = decrypt_string.decrypt(new int[]{27598, 171, 188, 188, 161, 188, 145, 173, 161, 170,
                171});
        final String logArg = decrypt_string.decrypt(new int[]{7523, 44, 13, 6, 39, 55, 34, 22, 23, 11, 6, 13, 23, 10, 0,
                2, 23, 12, 17});
        // With no service, the method reports an unavailable-service error and returns without
        // creating a handler.
        if (igniteService == null) {
            Logger.error(decrypt_string.decrypt(new int[]{44568, 61, 107, 56, 34, 56, 107, 125, 106, 110, 113, 123, 125,
                    56, 113, 107, 56, 109, 118, 121, 110, 121, 113, 116, 121, 122, 116, 125}), new Object[]{logArg});
            EventReporter.sendEvent(
                    EventType.ONE_DT_REQUEST_ERROR,
                    eventArg,
                    ErrorCode.IGNITE_SERVICE_UNAVAILABLE.getCode());
            return;
        }
        // Created once and reused; its service is refreshed on every call so a reconnect is used.
        if (requestHandler == null) {
            requestHandler = new RequestHandler(igniteService, this);
        }
        requestHandler.igniteService = igniteService;
        // TextUtils.isEmpty treats both null and an empty string as missing, which sends the
        // request to the invalid-session branch.
        if (!TextUtils.isEmpty(delegate.getSessionId())) {
            final RequestHandler handler = requestHandler;
            final String sessionId = delegate.getSessionId();
            // Ask the Ignite service for the property, passing the session id in the request bundle
            try {
                // The first bundle carries the session id. An empty bundle is passed as the third
                // argument, and the handler's callback, which destroy later clears, is passed
                // last.
                final Bundle params = new Bundle();
                params.putString(decrypt_string.decrypt(new int[]{51416, 187, 180, 177, 189, 182, 172, 140, 183, 179,
                        189, 182}), sessionId);
                handler.igniteService.getProperty(
                        decrypt_string.decrypt(new int[]{59466, 37, 36, 47, 46, 62, 35, 46}),
                        params,
                        new Bundle(),
                        handler.callback);
            } catch (RemoteException e) {
                // A remote failure is reported as an event and logged, and it is not rethrown to
                // the caller.
                EventReporter.sendEvent(EventType.ONE_DT_REQUEST_ERROR, e);
                Logger.error(decrypt_string.decrypt(new int[]{1435, 190, 232, 187, 161, 187, 233, 254, 234, 238, 254,
                        232, 239, 187, 253, 250, 242, 247, 254, 255, 187, 161, 187, 190, 232}),
                        new Object[]{decrypt_string.decrypt(new int[]{19273, 6, 39, 44, 13, 29, 25, 59, 38, 57, 44, 59,
                                61, 48, 1, 40, 39, 45, 37, 44, 59}), e.toString()});
            }
        } else {
            // A missing session id is reported with the invalid-session error code instead of the
            // unavailable-service code.
            EventReporter.sendEvent(
                    EventType.ONE_DT_REQUEST_ERROR,
                    eventArg,
                    ErrorCode.IGNITE_SERVICE_INVALID_SESSION.getCode());
            Logger.error(decrypt_string.decrypt(new int[]{13225, 140, 218, 137, 147, 137, 218, 204, 219, 223, 192, 202,
                    204, 137, 218, 204, 218, 218, 192, 198, 199, 137, 192, 218, 137, 220, 199, 200, 223, 200, 192, 197,
                    200, 203, 197, 204}), new Object[]{logArg});
        }
    }

}
