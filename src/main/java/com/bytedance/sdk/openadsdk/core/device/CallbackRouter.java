/*
 * Routes completion and result callbacks, keyed by string, between a delegate activity and the
 * code that opened it. In a single process, callbacks wait in a synchronized static map and are
 * removed as they are invoked, so each registration is delivered at most once. In multi-process
 * mode, registration and delivery go instead through an IPC interface on background tasks. That
 * interface is fetched from the AIDL connector on first use and then cached. registerAndOpen
 * stores the callback first and only then starts the activity, which later reports through
 * notifyAndRemove or dispatchResult.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DownloadManager2;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlConnector;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.AidlCallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlBinderFactory;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CallbackRouter {

    /**
     * 回调接口
     */
    public interface Callback2 {
        /**
         * Invoked through notifyAndRemove when the work finishes without a result string.
         */
        void onDone();

        /**
         * Invoked through dispatchResult with the result string it was given, which may be null.
         */
        void onResult(String result);
    }

    // 待分发的回调 key -> callback
    private static final Map<String, Callback2> pendingCallbacks =
            Collections.synchronizedMap(new HashMap<>());
    /**
     * Set on first use by getIpcService and reused for all later IPC calls.
     */
    private static DownloadManager2 ipcService;

    /**
     * 注册回调并通过 Activity 触发
     */
    public static void registerAndOpen(String key, String[] params, Callback2 callback) {
        // With an empty key or missing parameters, nothing is registered and no activity starts,
        // so the callback is never invoked.
        if (TextUtils.isEmpty(key) || params == null || params.length <= 0)
            return;

        // In a single process the callback is in the map before the activity starts. In
        // multi-process mode, registration is only queued on a background task at this point.
        registerCallback(key, callback);
        TTDelegateActivity.start(key, params);
    }

    /**
     * 通知回调完成
     */
    public static void notifyAndRemove(String key) {
        if (TextUtils.isEmpty(key)) return;

        // Across processes the callback lives on the remote side. This branch therefore forwards
        // the key with a null result, and does not touch the local map.
        if (MultiProcessChecker.isMultiProcess()) {
            // 跨进程通过 IPC
            TaskExecutor.getInstance().execute(new AsyncTask2(decrypt_string.decrypt(new int[]{20385, 201, 192, 207, 197, 205, 196, 248, 196, 210}), 5) {
                @Override
                public void run() {
                    String tag = decrypt_string.decrypt(new int[]{29484, 97, 89, 64, 88, 69, 124, 94, 67, 79, 73, 95, 95});
                    try {
                        Logger.debug(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{
                                26585, 177, 184, 183, 189, 181, 188, 128, 188, 170, 244, 232, 104661, 178, 188, 160, 228}

                        )).append(key).toString());
                        // Any failure, including failure to obtain the IPC interface, is
                        // swallowed, so delivery is simply skipped.
                        getIpcService().dispatchAndRelease(key, (String) null);
                    } catch (Throwable t) {
                    }
                }
            });
        } else {
            // takeCallback removes the entry. A second notify or dispatch for the same key finds
            // nothing and returns quietly.
            Callback2 callback = takeCallback(key);
            if (callback == null) return;
            callback.onDone();
        }
    }

    /**
     * 分发回调结果
     */
    public static void dispatchResult(String key, String result) {
        if (TextUtils.isEmpty(key)) return;

        if (MultiProcessChecker.isMultiProcess()) {
            // 跨进程通过 IPC
            TaskExecutor.getInstance().execute(new AsyncTask2(decrypt_string.decrypt(new int[]{1940, 252, 245, 250, 240, 248, 241, 218, 251}), 5) {
                @Override
                public void run() {
                    String tag = decrypt_string.decrypt(new int[]{26921, 100, 92, 69, 93, 64, 121, 91, 70, 74, 76, 90, 90});
                    try {
                        Logger.debug(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{
                                40067, 235, 226, 237, 231, 239, 230, 205, 236, 174, 178, 91023, 232, 230, 250, 190}

                        )).append(key).append(decrypt_string.decrypt(new int[]{
                                33743, 97475, 191, 170, 189, 162, 166, 188, 188, 166, 160, 161, 242}

                        )).append(result).toString());
                        // The remote side receives the key and the result string in one call.
                        getIpcService().dispatchAndRelease(key, result);
                    } catch (Throwable t) {
                    }
                }
            });
        } else {
            // Removal before invocation means the callback is used once. If the key was never
            // registered, nothing happens.
            Callback2 callback = takeCallback(key);
            if (callback == null) return;
            callback.onResult(result);
        }
    }

    /**
     * 注册回调（主进程直接注册，跨进程通过 IPC）
     */
    private static void registerCallback(String key, Callback2 callback) {
        if (TextUtils.isEmpty(key) || callback == null) return;

        if (MultiProcessChecker.isMultiProcess()) {
            TaskExecutor.runWithPriority(
                    new AsyncTask2(decrypt_string.decrypt(new int[]{13110, 87, 82, 82, 122, 95, 69, 66, 83, 88, 83, 68})) {
                        @Override
                        public void run() {
                            String tag = decrypt_string.decrypt(new int[]{17724, 113, 73, 80, 72, 85, 108, 78, 83, 95, 89, 79, 79});
                            try {
                                Logger.info(tag, decrypt_string.decrypt(new int[]{
                                        49386, 141, 143, 158, 166, 131, 153, 158, 143, 132, 143, 152, 167, 139, 132, 139, 141, 143, 152, 194, 195, 196, 152, 143, 141, 131, 153, 158, 143, 152, 186, 143, 152, 135, 131, 153, 153, 131, 133, 132, 166, 131, 153, 158, 143, 132, 143, 152, 196, 196, 196}

                                ));
                                // The stub wraps the local callback so that the remote process can
                                // call back into this one.
                                getIpcService().registerCallback(key, new AidlCallbackStub(callback));
                            } catch (Throwable t) {
                                t.printStackTrace();
                                Logger.info(tag, t.toString());
                            }
                        }
                    }, 5);
        } else {
            // A later registration under the same key replaces the earlier callback, which will
            // then never be invoked.
            pendingCallbacks.put(key, callback);
        }
    }

    /**
     * 从缓存取出回调并移除
     */
    private static Callback2 takeCallback(String key) {
        if (TextUtils.isEmpty(key)) return null;
        // Returns null when nothing is registered under the key.
        return pendingCallbacks.remove(key);
    }

    /**
     * 获取 IPC 服务
     */
    private static DownloadManager2 getIpcService() {
        // The binder for the router-callbacks code is looked up only while no interface is cached.
        if (ipcService == null) {
            ipcService = AidlBinderFactory.asInterface(
                    AidlConnector.getInstance(AppContextHolder.getContext()).getBinder(AidlConnector.CODE_ROUTER_CALLBACKS));
        }
        return ipcService;
    }
}
