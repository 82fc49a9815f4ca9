/*
 * Tracks which permissions of one request still lack a result and turns each result into a
 * callback posted to the main-thread handler. The manager first fills the pending set through
 * addPendingPermissions, then reports each permission through notifyResult or handleResult. A
 * denial fires onPermissionDenied at once, while onAllPermissionsHandled fires when a grant or an
 * undeclared result empties the pending set. The returned boolean says whether a callback was
 * posted, and the manager uses it to stop offering further results to this listener.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionListener {

    private static final String TAG = "ln";

    /**
     * Holds the names still awaiting a result. It is only touched inside this object's
     * synchronized methods.
     */
    private final Set<String> pendingPermissions = new HashSet<String>(1);

    public abstract void onAllPermissionsHandled();

    public abstract void onPermissionDenied(String permission);

    /**
     * Returns true here, so for this class an undeclared permission is treated like a grant in
     * handleResult. A subclass returning false turns it into a denial instead.
     */
    public synchronized boolean logPermission(String permission) {
        Log.d(TAG, decrypt_string.decrypt(new int[] { 64641, 209, 228, 243, 236, 232, 242, 242, 232, 238, 239, 161, 239, 238, 245, 161, 231, 238, 244, 239, 229, 187, 161 }) + permission);
        return true;
    }

    /**
     * Any code other than PERMISSION_GRANTED, including unknown values, is handled as a denial.
     */
    protected final synchronized boolean notifyResult(String permission, int result) {
        if (PackageManager.PERMISSION_GRANTED == result) {
            return handleResult(permission, PermissionAction.GRANTED);
        }
        return handleResult(permission, PermissionAction.DENIED);
    }

    protected final synchronized boolean handleResult(final String permission, PermissionAction action) {
        // Removing first makes a result for a name that was never added, or a repeated result,
        // harmless to the set.
        pendingPermissions.remove(permission);
        switch (action) {
            case GRANTED: {

                if (pendingPermissions.isEmpty()) {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onAllPermissionsHandled();
                        }
                    });
                    return true;
                }
                break;
            }

            case DENIED: {

                // A denial ends the request for this listener no matter how many names are still
                // pending.
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onPermissionDenied(permission);
                    }
                });
                return true;
            }

            case NOT_DECLARED: {
                if (!logPermission(permission)) {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onPermissionDenied(permission);
                        }
                    });
                    return true;
                }

                if (pendingPermissions.isEmpty()) {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onAllPermissionsHandled();
                        }
                    });
                    return true;
                }
                break;
            }

            default:
                break;
        }
        return false;
    }

    protected final synchronized void addPendingPermissions(String[] permissions) {
        Collections.addAll(pendingPermissions, permissions);
    }

}
