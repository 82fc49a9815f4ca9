/*
 * Binds to a service in another app and forwards ServiceRequests to it through IRequestCallback,
 * queueing them until the connection arrives. On first use, bindRemoteService resolves the service
 * action, the accepted service package and the host package from config. It then binds with the
 * explicit intent from buildServiceIntent. enqueueRequest sends at once when remoteService is set;
 * otherwise it queues the request if a bind is under way. onServiceConnected then flushes the
 * queue and notifies listeners under lock, and unbindRemoteService releases the binding and drops
 * listeners and queued requests.
 */
package com.ss.android.downloadlib.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.socialbase.appdownloader.install.ExtraParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemoteServiceManager {

    private static volatile RemoteServiceManager instance;
    /**
     * These three static values are filled together on the first bindRemoteService call and shared
     * by every later call.
     */
    private static String serviceAction = "";
    private static String servicePackage = "";
    private static String hostPackage = "";
    /**
     * Requests waiting for a connection, each paired with its callback sender; enqueueRequest adds
     * to it and flushPendingRequests drains it.
     */
    private final List<Pair<ServiceRequest, IRequestSender>> pendingRequests;
    public final List<ConnectionListener> listeners;
    private Context appContext;
    private boolean autoBind;
    private String defaultName;
    private boolean foreground;
    /**
     * Held by enqueueRequest and both connection callbacks, so queueing, flushing and the
     * remoteService swap do not interleave.
     */
    public final Object lock = new Object();
    private volatile boolean connected;
    public IRequestCallback remoteService;
    private final ServiceConnection serviceConnection;

    public interface ConnectionListener {

        void onDisconnected();

        void onConnected();
    }

    public static RemoteServiceManager getInstance() {
        if (instance == null) {
            synchronized (RemoteServiceManager.class) {
                if (instance == null) {
                    instance = new RemoteServiceManager();
                }
            }
        }
        return instance;
    }

    private RemoteServiceManager() {
        this.autoBind = true;
        this.foreground = false;
        this.connected = false;
        this.pendingRequests = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.defaultName = decrypt_string.decrypt(new int[]{59642});
        this.serviceConnection = new ServiceConnection() {

            public void onServiceConnected(ComponentName name, IBinder binder) {
                synchronized (RemoteServiceManager.this.lock) {
                    RemoteServiceManager.this.setConnected(false);
                    // asInterface gives a Proxy for a binder from another process; the queue is
                    // flushed before listeners hear onConnected.
                    RemoteServiceManager.this.remoteService = IRequestCallback.Stub.asInterface(binder);
                    RemoteServiceManager.this.flushPendingRequests();
                    for (ConnectionListener listener : RemoteServiceManager.this.listeners) {
                        listener.onConnected();
                    }
                }
            }

            public void onServiceDisconnected(ComponentName name) {
                synchronized (RemoteServiceManager.this.lock) {
                    RemoteServiceManager.this.setConnected(false);
                    // With remoteService cleared, later enqueueRequest calls go back to queueing
                    // and rebinding.
                    RemoteServiceManager.this.remoteService = null;
                    for (ConnectionListener listener : RemoteServiceManager.this.listeners) {
                        listener.onDisconnected();
                    }
                }
            }
        };
    }

    public boolean bindRemoteService(Context context, boolean foreground) {
        if (TextUtils.isEmpty(serviceAction)) {
            JSONObject extraJson = AdGlobals.getExtraJson();
            // This first config value is passed as the second argument to each of the three parse
            // calls below.
            String optString = extraJson.optString(decrypt_string.decrypt(new int[]{40773, 54}));
            serviceAction = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{6940, 109})), optString);
            servicePackage = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{10404, 209})), optString);
            hostPackage = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{50173, 138})), optString);
        }
        this.foreground = foreground;
        // A null context stops after the config step and still reports success without binding.
        if (context == null) {
            return true;
        }
        this.appContext = context.getApplicationContext();
        if (TextUtils.isEmpty(hostPackage)) {
            // Falls back to this app's package name when config gives none; enqueueRequest stamps
            // this value into every request.
            hostPackage = this.appContext.getPackageName();
        }
        // An existing connection counts as success, so repeated calls do not bind twice.
        if (this.remoteService != null || isConnected()) {
            return true;
        }
        // BIND_AUTO_CREATE starts the service if needed, and BIND_WAIVE_PRIORITY keeps the binding
        // from raising the service process's priority; bindService's result is returned as is.
        return this.appContext.bindService(buildServiceIntent(context), this.serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    public void unbindRemoteService() {
        // unbindService runs only when a connection was received; listeners and queued requests
        // are cleared either way.
        if (this.remoteService != null) {
            this.appContext.unbindService(this.serviceConnection);
            this.remoteService = null;
        }
        this.listeners.clear();
        this.pendingRequests.clear();
    }

    public Intent buildServiceIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(serviceAction);
        List<ResolveInfo> resolutions = context.getPackageManager().queryIntentServices(intent, 0);
        // Exactly one resolving service is required; zero or several give null.
        if (resolutions == null || resolutions.size() != 1) {
            return null;
        }
        for (ResolveInfo info : resolutions) {
            String packageName = info.serviceInfo.packageName;
            String clsName = info.serviceInfo.name;
            // The service must belong to servicePackage; a match yields a copy of the intent with
            // that explicit component, and no match yields null.
            if (servicePackage.equals(packageName)) {
                ComponentName component = new ComponentName(packageName, clsName);
                Intent securedIntent = new Intent(intent);
                securedIntent.setComponent(component);
                return securedIntent;
            }
        }
        return null;
    }

    public void enqueueRequest(ServiceRequest request, IRequestSender sender) {
        synchronized (this.lock) {
            // Every request leaves with hostPackage as its packageName, replacing the caller's
            // value, and an empty appName gets the default.
            request.packageName = hostPackage;
            if (TextUtils.isEmpty(request.appName)) {
                request.appName = this.defaultName;
            }
            if (this.remoteService != null) {
                try {
                    this.remoteService.sendRequestWithCallback(request, sender);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (isConnected() || bindRemoteService(this.appContext, this.foreground)) {
                this.pendingRequests.add(Pair.create(request, sender));
            }
        }
    }

    /**
     * Not synchronized itself: onServiceConnected calls it while holding lock and after setting
     * remoteService. Send failures are logged, and the whole list is cleared afterwards.
     */
    public void flushPendingRequests() {
        for (Pair<ServiceRequest, IRequestSender> pendingRequest : this.pendingRequests) {
            try {
                this.remoteService.sendRequestWithCallback(pendingRequest.first, pendingRequest.second);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        this.pendingRequests.clear();
    }

    public boolean isConnected() {
        return this.connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
