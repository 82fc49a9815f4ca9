/*
 * Singleton that requests runtime permissions and routes the results to PermissionListener
 * objects. At construction it builds a set of known permission names: the manifest's requested
 * permissions on API 28 and up, or every Manifest.permission constant below that. A name outside
 * this set is reported as NOT_DECLARED. requestPermissions registers a listener, settles names
 * that are undeclared or already held, and asks the system only for the rest. The activity must
 * then pass the system's answer to onRequestPermissionsResult, which feeds the registered
 * listeners and clears the strong list. The listener lists are only changed from synchronized
 * methods of this object.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.device.DeviceUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class PermissionManager {

    private static final String TAG = "ci";
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile PermissionManager instance;

    /**
     * Holds the permission names treated as declared. It is filled once in the constructor and
     * only read afterwards, so a copy-on-write set serves concurrent reads without locking.
     */
    private final CopyOnWriteArraySet<String> grantedPermissions = new CopyOnWriteArraySet<String>();

    /**
     * dispatchResults iterates these weak references. The strong list below keeps each listener
     * reachable until results are dispatched or it is removed, so callers need not hold their own
     * reference.
     */
    private final List<WeakReference<PermissionListener>> listenerRefs = new ArrayList<WeakReference<PermissionListener>>(1);
    private final List<PermissionListener> listeners = new ArrayList<PermissionListener>(1);

    private PermissionManager() {
        initPermissions();
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    private void initPermissions() {
        // If the manifest lookup fails, the set stays empty, and every name is then reported as
        // undeclared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            loadManifestPermissions();
            return;
        }
        // Below API 28 the value of every public static field is taken as a name, so all platform
        // permissions count as declared regardless of the manifest.
        Field[] fields = Manifest.permission.class.getFields();
        for (Field field : fields) {
            String permission = null;
            try {
                permission = (String) field.get(decrypt_string.decrypt(new int[] { 38124 }));
            } catch (IllegalAccessException e) {
                Log.e(TAG, decrypt_string.decrypt(new int[] { 65112, 27, 55, 45, 52, 60, 120, 54, 55, 44, 120, 57, 59, 59, 61, 43, 43, 120, 62, 49, 61, 52, 60 }), e);
            }
            grantedPermissions.add(permission);
        }
    }

    private void loadManifestPermissions() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            if (pm == null) {
                return;
            }
            // GET_PERMISSIONS is required for requestedPermissions to be filled in.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (packageInfo == null) {
                return;
            }
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions == null || permissions.length == 0) {
                return;
            }
            int i = 0;
            while (i < permissions.length) {
                // Null or empty entries are skipped.
                if (!TextUtils.isEmpty(permissions[i])) {
                    grantedPermissions.add(permissions[i]);
                }
                i++;
            }
        } catch (Throwable t) {
        }
    }

    private synchronized void addListener(String[] permissions, PermissionListener listener) {
        if (listener == null) {
            return;
        }
        // The pending set is filled before any result can arrive. This way an early grant cannot
        // empty it while other names are still unprocessed.
        listener.addPendingPermissions(permissions);
        listeners.add(listener);
        listenerRefs.add(new WeakReference<PermissionListener>(listener));
    }

    private synchronized void removeListener(PermissionListener listener) {
        Iterator<WeakReference<PermissionListener>> iterator = listenerRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference<PermissionListener> ref = iterator.next();
            // This also prunes entries whose listener has already been garbage collected.
            if (ref.get() == listener || ref.get() == null) {
                iterator.remove();
            }
        }
        Iterator<PermissionListener> it = listeners.iterator();
        while (it.hasNext()) {
            PermissionListener next = it.next();
            if (next == listener) {
                it.remove();
            }
        }
    }

    public boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        // On MIUI a permission must pass both the app-op check and the normal check. Elsewhere
        // only the normal check decides.
        if (DeviceUtils.isMiui()) {
            return PermissionUtils.hasPermission(context, permission) && PermissionCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return PermissionCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionListener listener) {
        if (activity == null) {
            return;
        }
        try {
            // The listener is registered before any checks so that results produced synchronously
            // below find its pending set ready.
            addListener(permissions, listener);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                handlePermissionsBelowM(activity, permissions, listener);
                return;
            }
            List<String> ungrantedPermissions = filterUngrantedPermissions(activity, permissions, listener);
            // Every name was already settled by filterUngrantedPermissions, so nothing goes to the
            // system and the listener is dropped now.
            if (ungrantedPermissions.isEmpty()) {
                removeListener(listener);
            } else {
                // onRequestPermissionsResult takes no request code, so whatever the activity
                // forwards reaches every registered listener.
                PermissionCompat.requestPermissions(activity, ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]), 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Before API 23 grants are fixed at install time, so each name is settled at once. For
     * example, with A and B both held, A's grant leaves B pending and returns false. B's grant
     * empties the set, posts onAllPermissionsHandled and returns true, which breaks the loop. The
     * listener is removed afterwards in every case.
     */
    private void handlePermissionsBelowM(Activity activity, String[] permissions, PermissionListener listener) {
        for (String permission : permissions) {
            if (listener != null) {
                try {
                    if (!grantedPermissions.contains(permission)) {
                        if (listener.handleResult(permission, PermissionAction.NOT_DECLARED)) {
                            break;
                        }
                    } else {
                        if (PermissionCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            if (listener.handleResult(permission, PermissionAction.DENIED)) {
                                break;
                            }
                        } else {
                            if (listener.handleResult(permission, PermissionAction.GRANTED)) {
                                break;
                            }
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        removeListener(listener);
    }

    /**
     * Settles undeclared and already-held names through the listener and returns the rest in input
     * order. For example, with A undeclared, B held and C missing, A gives NOT_DECLARED and B
     * gives GRANTED, leaving C pending with no callback yet. The method returns C. The return
     * values of handleResult are not checked here.
     */
    private List<String> filterUngrantedPermissions(Activity activity, String[] permissions, PermissionListener listener) {
        List<String> ungranted = new ArrayList<String>(permissions.length);
        for (String permission : permissions) {
            if (!grantedPermissions.contains(permission)) {
                if (listener != null) {
                    listener.handleResult(permission, PermissionAction.NOT_DECLARED);
                }
            } else if (!hasPermission(activity, permission)) {
                ungranted.add(permission);
            } else if (listener != null) {
                listener.handleResult(permission, PermissionAction.GRANTED);
            }
        }
        return ungranted;
    }

    public synchronized void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        try {
            new ArrayList<String>(3);
            int len = permissions.length;
            for (int i = 0; i < len; i++) {
                String permission = permissions[i];
                // On MIUI a reported grant is turned into a denial when the app-op check fails
                if ((grantResults[i] == PackageManager.PERMISSION_DENIED || DeviceUtils.isMiui() && !PermissionUtils.hasPermission(activity, permission)) && grantResults[i] != PackageManager.PERMISSION_DENIED) {
                    grantResults[i] = PackageManager.PERMISSION_DENIED;
                }
            }
            dispatchResults(permissions, grantResults, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void dispatchResults(String[] permissions, int[] grantResults, String[] flyme) {
        try {
            // Only pairs present in both arrays are dispatched; for example, 3 names with 2
            // results dispatches 2.
            int count = permissions.length;
            if (grantResults.length < count) {
                count = grantResults.length;
            }
            Iterator<WeakReference<PermissionListener>> refIt = listenerRefs.iterator();
            while (refIt.hasNext()) {
                WeakReference<PermissionListener> ref = refIt.next();
                PermissionListener listener = ref.get();
                for (int i = 0; i < count; i++) {
                    // Each live listener receives results in order until one returns true. That
                    // listener, or one already collected, is then dropped from the weak list, and
                    // the remaining results are not offered to it. Listeners that never return
                    // true stay registered.
                    if ((listener != null) && !listener.notifyResult(permissions[i], grantResults[i])) {
                    } else {
                        refIt.remove();
                        break;
                    }
                }

            }
            // All strong references are dropped after dispatch, so listeners left only in the weak
            // list may be collected before a later result arrives.
            Iterator<PermissionListener> it = listeners.iterator();
            while (it.hasNext()) {
                it.next();
                it.remove();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
