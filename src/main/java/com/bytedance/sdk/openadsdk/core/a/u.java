/*
 * Tracks app foreground and background state through Activity lifecycle callbacks. oe holds the
 * toString() of each started but not yet stopped activity. When the last one stops, ln is set, the
 * session close is posted, and listeners get a background call; the next start then fires a
 * foreground call. Each callback is also passed on to a single optional u_2 listener. On destroy,
 * every registered ad view is notified and the Runnables queued for that activity run once. The
 * static fields f_3, z_3 and u_4 carry session start, session end and an open flag between resume
 * and the background task in ln().
 */
package com.bytedance.sdk.openadsdk.core.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Window;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.d_2;
import com.bytedance.sdk.openadsdk.core.kd_2;
import com.bytedance.sdk.openadsdk.core.uy_2;
import com.bytedance.sdk.openadsdk.core.z_2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Activity 生命周期回调，维护前后台状态、已注册的监听与对象引用、销毁回调
 */
public class u implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so it does not keep an activity alive; set on every resume and cleared when that same
     * activity is destroyed.
     */
    private volatile WeakReference<Activity> xz_3;

    /**
     * True only after the last started activity stops, and reset on the next new start; ci() falls
     * back to it when the bridge gives no answer.
     */
    private final AtomicBoolean ln = new AtomicBoolean(false);
    /**
     * Holds hashCodes from resume until destroy, not until pause, so a paused activity still
     * counts.
     */
    private final HashSet<Integer> x_3 = new HashSet<>();
    private volatile u_2 it;
    /**
     * Weak references to ad views, each notified on every activity destroy. CopyOnWriteArrayList
     * lets f(adView) remove entries while a loop iterates.
     */
    private volatile CopyOnWriteArrayList<WeakReference<com.bytedance.sdk.component.adexpress.u_2>> lb_3 = new CopyOnWriteArrayList<>();
    private volatile CopyOnWriteArrayList<f> dr = new CopyOnWriteArrayList<>();
    /**
     * A single extra listener, always notified before the entries in dr.
     */
    private volatile f ci;
    private final ArrayList<String> oe = new ArrayList<>();

    /**
     * Time in ms of the first resume after a session closed; ln() passes it in seconds.
     */
    public static long f_3;
    public static long z_3;
    /**
     * True from the first resume of a session until the background task in ln() clears it.
     */
    public static boolean u_4;

    /**
     * Runnables keyed by activity hashCode; every access synchronizes on d.
     */
    private SparseArray<Set<Runnable>> d = new SparseArray<>();

    public WeakReference<Activity> u() {
        return xz_3;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (it != null) {
            it.it();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // ln can only be true when oe is empty, so this activity is always new here and the block
        // below then resets ln.
        if (ln.get()) {
            f(true);
        }
        if (!oe.contains(activity.toString())) {
            oe.add(activity.toString());
            ln.set(false);
            com.bytedance.sdk.openadsdk.u.f.f.ci();
        }
        // Runs on every start, not only on the first start after background.
        x();
        if (it != null) {
            it.f();
        }
        iu.it(activity);
    }

    private void f(boolean isForeground) {
        try {
            if (isForeground) {
                if (ci != null) {
                    ci.f();
                }
                for (f listener : dr) {
                    if (listener != null) {
                        listener.f();
                    }
                }
            } else {
                if (ci != null) {
                    ci.u();
                }
                for (f listener : dr) {
                    if (listener != null) {
                        listener.u();
                    }
                }
            }
        } catch (Exception e) {
            // 静默捕获，避免前后切换时崩溃
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            x_3.add(activity.hashCode());
        }
        if (it != null) {
            it.u();
        }
        com.bytedance.sdk.component.lb.z.u.u(ag_2.getContext(), Integer.parseInt(decrypt_string.decrypt(new int[]{22534, 55, 53, 49, 55})));
        // Only the first resume after the session closed sets the start time; later resumes keep
        // it.
        if (!u_4) {
            f_3 = System.currentTimeMillis();
            u_4 = true;
        }
        kd_2.u();
        xz_3 = new WeakReference<>(activity);
        // Both calls below are skipped when d_2.it().oz() returns true.
        if (!d_2.it().oz()) {
            if (activity != null && activity.getComponentName() != null) {
                com.bytedance.sdk.openadsdk.core.a.f.u().u(activity.getComponentName().getClassName());
            }
            if (activity != null && activity.getIntent() != null) {
                p.u().u(activity.getIntent());
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (it != null) {
            it.z();
        }
        if (!d_2.it().oz() && activity != null && activity.getComponentName() != null) {
            com.bytedance.sdk.openadsdk.core.a.f.u().z(activity.getComponentName().getClassName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (oe.contains(activity.toString())) {
            oe.remove(activity.toString());
            // Only the removal of the last started activity switches to background, so moving
            // between two activities never does.
            if (oe.size() == 0) {
                ln.set(true);
                com.bytedance.sdk.openadsdk.u.f.f.it();
                f(false);
            }
        }
        if (it != null) {
            it.ci();
        }
        // Runs on every stop, but ln() does anything only when f() reports background.
        ln();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            x_3.remove(activity.hashCode());
        }
        if (it != null) {
            it.ln();
        }
        // Every ad view is told about every destroyed activity, not only the one it belongs to.
        if (lb_3 != null && lb_3.size() > 0) {
            for (WeakReference<com.bytedance.sdk.component.adexpress.u_2> adViewRef : lb_3) {
                if (adViewRef != null && adViewRef.get() != null) {
                    try {
                        adViewRef.get().u(activity);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (xz_3 != null && xz_3.get() == activity) {
            xz_3 = null;
        }
        // The activity check comes after the ad-view calls, so those calls still receive a null
        // activity.
        if (activity == null) {
            return;
        }
        int hashCode = activity.hashCode();
        synchronized (d) {
            Set<Runnable> runnables = d.get(hashCode);
            if (runnables != null) {
                for (Runnable runnable : runnables) {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                // Each set is dropped after it runs, so each Runnable runs at most once per
                // registration.
                d.remove(hashCode);
            }
        }
    }

    public boolean f() {
        return ci();
    }

    /**
     * Reports whether the last resumed activity's decor view has window focus. It returns
     * defaultValue when there is no such activity or window.
     */
    public boolean u(boolean defaultValue) {
        if (xz_3 == null) {
            return defaultValue;
        }
        Activity activity = xz_3.get();
        if (activity == null) {
            return defaultValue;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return defaultValue;
        }
        return window.getDecorView().hasWindowFocus();
    }

    /**
     * Prefers the bridge's answer to call 2. A null result or any Exception falls back to the
     * local ln flag.
     */
    private boolean ci() {
        Bridge bridge = d_2.it().iu();
        if (bridge != null) {
            try {
                Boolean result = (Boolean) bridge.call(2, null, Boolean.class);
                if (result != null) {
                    return result.booleanValue();
                }
            } catch (Exception e) {
                // 走本地
            }
        }
        return ln.get();
    }

    /**
     * Matches by hashCode only, so any activity with an equal hashCode between resume and destroy
     * also returns true.
     */
    public boolean u(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (x_3.contains(activity.hashCode())) {
            return true;
        }
        return false;
    }

    private void ln() {
        if (d_2.it().oz()) {
            return;
        }
        if (f()) {
            // Closes the session on another thread. Clearing u_4 makes the next resume record a
            // new start, and times go out in whole seconds, for example 125900 ms becomes 125.
            com.bytedance.sdk.component.dr.lb.z(new com.bytedance.sdk.component.dr.oe(decrypt_string.decrypt(new int[]{44584, 90, 77, 88, 71, 90, 92, 123, 76, 67, 125, 91, 77, 124, 65, 69, 77})) {
                @Override
                public void run() {
                    u.u_4 = false;
                    u.z_3 = System.currentTimeMillis();
                    // Sends 1 when uy_2.f_3 was false and 0 when it was true, then clears that
                    // flag.
                    boolean isLogin = !(uy_2.f_3.get());
                    com.bytedance.sdk.openadsdk.core.t.xz.u().u(u.f_3 / 1000, u.z_3 / 1000, isLogin ? 1 : 0);
                    uy_2.f_3.set(false);
                }
            });
        }
    }

    private void x() {
        if (d_2.it().oz()) {
            return;
        }
        com.bytedance.sdk.openadsdk.ey.x.f(new com.bytedance.sdk.component.dr.oe(decrypt_string.decrypt(new int[]{23216, 197, 192, 220, 223, 209, 212, 239, 212, 192, 220})) {
            @Override
            public void run() {
                com.bytedance.sdk.component.ln.u_2 store = z_2.u();
                long lastSessionTime = store.f(decrypt_string.decrypt(new int[]{37595, 168, 186, 173, 190, 132, 191, 171, 183, 132, 168, 174, 184, 184, 190, 168, 168, 132, 175, 178, 182, 190}), 0L);
                // A missing stored time, read as 0, or a negative one stops the check.
                if (lastSessionTime <= 0) {
                    return;
                }
                long duration = System.currentTimeMillis() - lastSessionTime;
                // 86400000 ms is 24 hours; gaps of a day or more, and zero or negative gaps from
                // clock changes, are not reported.
                if (duration >= 86400000 || duration <= 0) {
                    return;
                }
                String firstValue = store.f(decrypt_string.decrypt(new int[]{39949, 126, 108, 123, 104, 82, 105, 125, 97, 82, 126, 120, 110, 110, 104, 126, 126, 82, 108, 105, 82, 121, 108, 106}), decrypt_string.decrypt(new int[]{32320}));
                String secondValue = store.f(decrypt_string.decrypt(new int[]{44899, 16, 2, 21, 6, 60, 7, 19, 15, 60, 16, 22, 0, 0, 6, 16, 16, 60, 14, 2, 23, 6, 17, 10, 2, 15, 14, 6, 23, 2}), decrypt_string.decrypt(new int[]{32320}));
                // A report needs both stored strings to be non-empty.
                if (!TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue)) {
                    com.bytedance.sdk.openadsdk.core.xz.z.u(duration, firstValue, secondValue);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; z() clears it.
     */
    public void u(u_2 listener) {
        this.it = listener;
    }

    public void u(com.bytedance.sdk.component.adexpress.u_2 adView) {
        WeakReference<com.bytedance.sdk.component.adexpress.u_2> adViewRef = new WeakReference<>(adView);
        lb_3.add(adViewRef);
    }

    public boolean f(com.bytedance.sdk.component.adexpress.u_2 adView) {
        if (adView == null) {
            return false;
        }
        // WeakReference 不重写 equals，需按引用对象查找
        for (WeakReference<com.bytedance.sdk.component.adexpress.u_2> adViewRef : lb_3) {
            if (adViewRef != null && adViewRef.get() == adView) {
                // Removes only the first matching reference and returns whether removal succeeded.
                return lb_3.remove(adViewRef);
            }
        }
        return false;
    }

    public void u(f listener) {
        // The contains check uses equals, so the same listener is kept once.
        if (!dr.contains(listener)) {
            dr.add(listener);
        }
    }

    public void f(f listener) {
        this.ci = listener;
    }

    public void z() {
        if (it != null) {
            it = null;
        }
    }

    /**
     * Creates the set on first use. Returns false for a null activity or for a Runnable already
     * queued for it, since HashSet.add rejects duplicates.
     */
    public boolean u(Activity activity, Runnable runnable) {
        if (activity == null) {
            return false;
        }
        int hashCode = activity.hashCode();
        synchronized (d) {
            Set<Runnable> runnables = d.get(hashCode);
            if (runnables == null) {
                runnables = new HashSet<>();
                d.put(hashCode, runnables);
            }
            return runnables.add(runnable);
        }
    }

    public void it() {
        com.bytedance.sdk.openadsdk.core.a.f.u().f();
    }

    /**
     * Gets it() on create, f() on start, u() on resume, z() on pause, ci() on stop and ln() on
     * destroy.
     */
    public interface u_2 {
        void it();

        void f();

        void u();

        void z();

        void ci();

        void ln();
    }

    /**
     * f() is called on return to foreground and u() on going to background.
     */
    public interface f {
        void f();

        void u();
    }
}
