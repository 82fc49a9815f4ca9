package com.vivo.unionsdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AccountHelper;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameTaskNotifyCommand;
import com.vivo.unionsdk.cmd.QueryFaceVerifyCommand;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.ResourceUtils;
import com.vivo.unionsdk.shortcut.RuleItem;
import com.vivo.unionsdk.shortcut.RuleListParser;
import com.vivo.unionsdk.shortcut.ShortcutGate;
import com.vivo.unionsdk.shortcuts.ui.ShortcutsRouterActivity;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdkManager {
    Context context;
    private Handler handler;
    private GameTaskCallback gameTaskCallback;
    private FaceVerifyCallback faceVerifyCallback;

    /**
     * Builds the request parameters and asks the shortcut service for rules. The parsed result
     * goes to ShortcutLoadCallback together with type and callback. When the time-limit gate is
     * active, the method returns before any request, so callback is never called.
     */
    private void uploadShortcutStatus(Context context, int type, DynamicShortcutsCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(decrypt_string.decrypt(new int[]{2980, 212, 197, 199, 207, 197, 195, 193, 234, 197, 201, 193}), context.getPackageName());
        map.put(decrypt_string.decrypt(new int[]{28367, 188, 171, 164, 153, 170, 189, 188, 166, 160, 161}), String.valueOf(4870));
        String appVersion = String.valueOf(Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{52903, 196, 200, 202, 137, 209, 206, 209, 200, 137, 192, 198, 202, 194})));
        map.put(decrypt_string.decrypt(new int[]{56480, 199, 193, 205, 197, 227, 197, 206, 212, 197, 210, 246, 197, 210, 211, 201, 207, 206, 227, 207, 196, 197}), appVersion);
        String openId = AccountHelper.getInstance(context).getOpenId();
        map.put(decrypt_string.decrypt(new int[]{54094, 33, 62, 43, 32, 39, 42}), openId);
        // These two values are sent only when Device.isSupportVaid() is true. Both keys fall back
        // to the same default when ConfigStore has no entry. Note that ConfigStore is built from
        // the field context, not from the context parameter.
        if (Device.isSupportVaid()) {
            ConfigStore configStore = new ConfigStore(this.context);
            String firstKey = decrypt_string.decrypt(new int[]{37694, 72, 95, 87, 90});
            String defaultValue = decrypt_string.decrypt(new int[]{34612});
            map.put(firstKey, configStore.get(firstKey, defaultValue));
            String secondKey = decrypt_string.decrypt(new int[]{45319, 104, 102, 110, 99});
            map.put(secondKey, configStore.get(secondKey, defaultValue));
        }
        // This check runs after the map is built, so the map is simply discarded when the gate is
        // active.
        if (ShortcutGate.isTimeLimitActive(context)) {
            return;
        }
        LOG.d(decrypt_string.decrypt(new int[]{7087, 250, 193, 198, 192, 193, 226, 206, 193, 206, 200, 202, 221}), decrypt_string.decrypt(new int[]{23656, 15, 13, 28, 44, 17, 6, 9, 5, 1, 11, 59, 0, 7, 26, 28, 11, 29, 28, 27, 44, 9, 28, 9}));
        DataLoader.load(SdkConstants.SHORTCUT_URL, map, new ShortcutLoadCallback(this, context, callback, type), new RuleListParser());
    }

    /**
     * Turns rules into dynamic launcher shortcuts. API 25 is the first level with ShortcutManager.
     * Below it, only an error is logged and callback is not called.
     */
    private void createDynamicShortcuts(Context context, List<RuleItem> rules, DynamicShortcutsCallback callback) {
        RuleItem ruleItem;
        String tag = decrypt_string.decrypt(new int[]{59996, 9, 50, 53, 51, 50, 17, 61, 50, 61, 59, 57, 46});
        if (Build.VERSION.SDK_INT >= 25) {
            List<ShortcutInfo> shortcuts = new ArrayList();
            // Rank is the index in rules, not in shortcuts. A skipped rule therefore leaves a gap
            // in the ranks, and the order matches the rule list.
            for (int i = 0; i < rules.size(); i++) {
                ruleItem = (RuleItem) rules.get(i);
                // A type 1 rule needs the vivo-compatibility gate. Any other rule needs both a
                // label and a shortcut id, or it is dropped without a log.
                if (1 == ruleItem.getType() && !ShortcutGate.isVivoCompatible(context)) {
                    // rules of this type are skipped unless the gate allows them
                } else if (!TextUtils.isEmpty(ruleItem.getLabel()) && !TextUtils.isEmpty(ruleItem.getShortcutId())) {
                    Intent intent = new Intent(context, ShortcutsRouterActivity.class);
                    intent.setAction(decrypt_string.decrypt(new int[]{45081, 120, 119, 125, 107, 118, 112, 125, 55, 112, 119, 109, 124, 119, 109, 55, 120, 122, 109, 112, 118, 119, 55, 79, 80, 92, 78}));
                    // 268468224 is 0x10008000, that is FLAG_ACTIVITY_NEW_TASK |
                    // FLAG_ACTIVITY_CLEAR_TASK. The router starts in a fresh task, because
                    // shortcuts launch from outside any activity.
                    intent.setFlags(268468224);
                    // The package is set so the intent resolves only inside this app.
                    intent.setPackage(context.getPackageName());
                    String shortcutId = ruleItem.getShortcutId();
                    intent.putExtra(decrypt_string.decrypt(new int[]{15970, 14, 11, 12, 9, 35, 6, 6, 16}), shortcutId);
                    String jumpUrl = ruleItem.getJumpUrl();
                    intent.putExtra(decrypt_string.decrypt(new int[]{30936, 191, 185, 181, 189, 155, 189, 182, 172, 189, 170, 142, 189, 170, 171, 177, 183, 182, 138, 185, 182, 191, 189}), jumpUrl);
                    String pkgName = ruleItem.getPkgName();
                    intent.putExtra(decrypt_string.decrypt(new int[]{2456, 255, 249, 245, 253, 219, 253, 246, 236, 253, 234, 206, 253, 234, 235, 241, 247, 246, 221, 224, 251, 244, 237, 252, 253}), pkgName);
                    long startTime = ruleItem.getStartTime();
                    intent.putExtra(decrypt_string.decrypt(new int[]{33812, 113, 114, 114, 113, 119, 96, 125, 98, 113, 85, 114, 96, 113, 102}), startTime);
                    long endTime = ruleItem.getEndTime();
                    intent.putExtra(decrypt_string.decrypt(new int[]{2725, 192, 195, 195, 192, 198, 209, 204, 211, 192, 231, 192, 195, 202, 215, 192}), endTime);
                    Icon icon = null;
                    // A rule without a bitmap gets a default resource icon, chosen from its label.
                    if (ruleItem.getIconBitmap() != null) {
                        icon = Icon.createWithBitmap(ruleItem.getIconBitmap());
                    } else {
                        int iconRes = ResourceUtils.getIconDefaultResId(context, ruleItem.getLabel());
                        icon = Icon.createWithResource(context, iconRes);
                    }
                    // The shortcut id is a fixed prefix plus ruleId. Adding a rule whose id
                    // already exists updates that shortcut rather than adding a second one.
                    ShortcutInfo.Builder shortcutInfo = new ShortcutInfo.Builder(context, decrypt_string.decrypt(new int[]{19900, 202, 213, 202, 211, 227, 201, 210, 213, 211, 210, 227, 207, 212, 211, 206, 200, 223, 201, 200, 227}) + ruleItem.getRuleId()).setShortLabel(ruleItem.getLabel()).setLongLabel(ruleItem.getLabel()).setRank(i).setIcon(icon).setIntent(intent);
                    shortcuts.add(shortcutInfo.build());
                }
            }

            try {
                // If every rule was filtered out, nothing is published and callback is not called.
                if (shortcuts.isEmpty()) {
                    return;
                }

                final ShortcutManager shortManager = (ShortcutManager)context.getSystemService(decrypt_string.decrypt(new int[]{24625, 66, 89, 94, 67, 69, 82, 68, 69}));
                // The platform returns false here when the call is rate-limited.
                boolean result = shortManager.addDynamicShortcuts(shortcuts);
                if (!result) {
                    // the system rejected the shortcuts, try once more a little later
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            shortManager.addDynamicShortcuts(shortcuts);
                        }
                    }, (long)(3 * 1000));
                    return;
                }
                LOG.d(tag, decrypt_string.decrypt(new int[]{11718, 167, 162, 162, 130, 191, 168, 167, 171, 175, 165, 149, 174, 169, 180, 178, 165, 179, 178, 181, 230, 149, 179, 165, 165, 163, 181, 181, 230}) + shortcuts.size());
                // Status 1 is reported only after a successful first add. An exception is logged
                // and callback is not called.
                if (null != callback) {
                    callback.onDynamicShortcutsStatus(1);
                }
            } catch (Exception e) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{26798, 207, 202, 202, 234, 215, 192, 207, 195, 199, 205, 253, 198, 193, 220, 218, 205, 219, 218, 221, 142, 203, 220, 220, 193, 220}), e);
            }
        } else {
            LOG.e(tag, decrypt_string.decrypt(new int[]{56325, 100, 97, 97, 65, 124, 107, 100, 104, 108, 102, 86, 109, 106, 119, 113, 102, 112, 113, 118, 37, 86, 92, 86, 81, 64, 72, 90, 83, 64, 87, 86, 76, 74, 75, 90, 75, 74, 81, 90, 86, 80, 85, 85, 74, 87, 81}));
        }
    }

    /**
     * Only the ids returned by ShortcutGate.collectShortcutIds are touched; other dynamic
     * shortcuts stay. Below API 25 this method does nothing.
     */
    private void clearDynamicShortcuts(Context context) {
        String tag = decrypt_string.decrypt(new int[]{38023, 210, 233, 238, 232, 233, 202, 230, 233, 230, 224, 226, 245});
        if (Build.VERSION.SDK_INT >= 25) {
            try {
                final ShortcutManager shortManager = (ShortcutManager)context.getSystemService(decrypt_string.decrypt(new int[]{9129, 218, 193, 198, 219, 221, 202, 220, 221}));
                List<ShortcutInfo> shortcuts = shortManager.getDynamicShortcuts();
                List<String> ids = ShortcutGate.collectShortcutIds(context, shortcuts);
                if (ids.isEmpty()) {
                    return;
                }
                // Disabling must come first. removeDynamicShortcuts leaves pinned copies in place,
                // and disabling stops those copies from launching.
                shortManager.disableShortcuts(ids);
                shortManager.removeDynamicShortcuts(ids);
                LOG.d(tag, decrypt_string.decrypt(new int[]{24242, 212, 219, 222, 198, 215, 192, 254, 211, 193, 198, 246, 203, 220, 211, 223, 219, 209, 225, 218, 221, 192, 198, 209, 199, 198, 193, 146, 225, 231, 241, 241, 247, 225, 225}));
            } catch (Exception e) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{24680, 14, 1, 4, 28, 13, 26, 36, 9, 27, 28, 44, 17, 6, 9, 5, 1, 11, 59, 0, 7, 26, 28, 11, 29, 28, 27, 72, 13, 26, 26, 7, 26}), e);
            }
        }

    }

    public void initGameTask(final Context context, final GameTaskCallback listener) {
        // This runs on the UI thread, so the field assignment and all callbacks happen there.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // The first registered listener wins. Later calls return here with no check and no
                // callback.
                if (gameTaskCallback != null) {
                    return;
                }
                // The listener is stored before validation, so it also receives the failure codes
                // below.
                gameTaskCallback = listener;
                String failedTaskId = decrypt_string.decrypt(new int[]{10163});
                String tag = decrypt_string.decrypt(new int[]{34095, 122, 65, 70, 64, 65, 98, 78, 65, 78, 72, 74, 93});
                // Failure codes reported with failedTaskId: -1 means context is null, -2 means
                // ShortcutManager2 is disabled, -3 means Helpers.isVivoMobile() is false, and -4
                // means the version code lookup for the named package is below 0.
                if (context == null) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{24166, 20, 3, 1, 15, 21, 18, 3, 20, 33, 7, 11, 3, 50, 7, 21, 13, 37, 7, 10, 10, 4, 7, 5, 13, 92, 70, 53, 34, 45, 70, 15, 21, 70, 8, 9, 18, 70, 15, 8, 15, 18}));
                    gameTaskCallback.onGameTaskFail(failedTaskId, -1);
                    return;
                }

                if (!ShortcutManager2.getInstance().getEnabled()) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{29568, 242, 229, 231, 233, 243, 244, 229, 242, 199, 225, 237, 229, 212, 225, 243, 235, 195, 225, 236, 236, 226, 225, 227, 235, 186, 160, 206, 207, 212, 160, 225, 231, 242, 229, 229, 160, 231, 225, 237, 229, 160, 240, 239, 236, 233, 227, 249, 172, 160, 243, 232, 239, 245, 236, 228, 160, 227, 225, 236, 236, 160, 225, 230, 244, 229, 242, 160, 214, 233, 246, 239, 213, 238, 233, 239, 238, 211, 196, 203, 174, 239, 238, 208, 242, 233, 246, 225, 227, 249, 193, 231, 242, 229, 229, 228, 168, 169}));
                    gameTaskCallback.onGameTaskFail(failedTaskId, -2);
                } else if (!Helpers.isVivoMobile()) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{8884, 198, 209, 211, 221, 199, 192, 209, 198, 243, 213, 217, 209, 224, 213, 199, 223, 247, 213, 216, 216, 214, 213, 215, 223, 142, 148, 221, 199, 148, 218, 219, 192, 148, 194, 221, 194, 219, 148, 196, 220, 219, 218, 209}));
                    gameTaskCallback.onGameTaskFail(failedTaskId, -3);
                } else if (Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{9247, 124, 112, 114, 49, 105, 118, 105, 112, 49, 108, 123, 116, 111, 115, 106, 120, 118, 113})) < 0) {
                    gameTaskCallback.onGameTaskFail(failedTaskId, -4);
                } else {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{58069, 167, 176, 178, 188, 166, 161, 176, 167, 146, 180, 184, 176, 129, 180, 166, 190, 150, 180, 185, 185, 183, 180, 182, 190, 239, 245, 162, 180, 188, 161, 188, 187, 178, 245, 179, 186, 167, 245, 178, 180, 184, 176, 245, 161, 180, 166, 190, 245, 182, 180, 185, 185, 183, 180, 182, 190, 245, 179, 167, 186, 184, 245, 160, 187, 188, 186, 187, 245, 180, 165, 190}));
                }
            }
        });
    }

    /**
     * This does nothing when no listener is registered. An event name that matches none of the
     * three branches is ignored, and errorCode is unused for the start event.
     */
    public void dispatchGameTaskEvent(String eventName, String bannerId, int errorCode) {
        if (gameTaskCallback != null) {
            if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{25404, 83, 82, 123, 93, 81, 89, 104, 93, 79, 87, 111, 72, 93, 78, 72}))) {
                gameTaskCallback.onGameTaskStart(bannerId);
            } else if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{42892, 227, 226, 203, 237, 225, 233, 216, 237, 255, 231, 202, 237, 229, 224}))) {
                gameTaskCallback.onGameTaskFail(bannerId, errorCode);
            } else if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{55957, 250, 251, 210, 244, 248, 240, 193, 244, 230, 254, 208, 251, 241}))) {
                gameTaskCallback.onGameTaskEnd(bannerId, errorCode);
            }
        }
    }

    public void sendGameTaskNotify(Context context, GameTaskInfo gameTaskInfo) {
        // Fast repeated calls are dropped without any callback.
        if (UIUtils.isFastClick()) {
            return;
        }
        boolean ready = checkSdkReady(false);
        String tag = decrypt_string.decrypt(new int[]{7173, 80, 107, 108, 106, 107, 72, 100, 107, 100, 98, 96, 119});
        // Failure codes: -5 means the server lacks the required ability, and -6 means the SDK is
        // not ready. The listener is optional on this path. Both codes carry gameTaskInfo.getId().
        if (ready) {
            if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{6558, 249, 255, 243, 251, 202, 255, 237, 245}))) {
                GameTaskNotifyCommand gameTaskNotifyCommand = new GameTaskNotifyCommand();
                gameTaskNotifyCommand.setCommandParams(gameTaskInfo);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), gameTaskNotifyCommand);
            } else {
                LOG.e(tag, decrypt_string.decrypt(new int[]{58331, 180, 181, 156, 186, 182, 190, 143, 186, 168, 176, 149, 180, 175, 178, 189, 162, 251, 190, 169, 169, 180, 169, 225, 251, 174, 181, 178, 180, 181, 251, 186, 171, 176, 251, 173, 190, 169, 168, 178, 180, 181, 251, 181, 180, 175, 251, 168, 174, 171, 171, 180, 169, 175}));
                if (gameTaskCallback != null) {
                    gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -5);
                }
            }
        } else {
            LOG.e(tag, decrypt_string.decrypt(new int[]{8109, 194, 195, 234, 204, 192, 200, 249, 204, 222, 198, 227, 194, 217, 196, 203, 212, 141, 200, 223, 223, 194, 223, 151, 141, 254, 233, 230, 141, 196, 222, 141, 195, 194, 217, 141, 196, 195, 196, 217}));
            if (gameTaskCallback != null) {
                gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -6);
            }
        }
    }

    /**
     * Every failure is reported as (2, 0L), in this order: null context, Helpers.isVivoMobile()
     * false, SDK not ready, and ability missing.
     */
    public void queryFaceVerify(final Context appContext, final FaceVerifyCallback listener) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                String tag = decrypt_string.decrypt(new int[]{32203, 158, 165, 162, 164, 165, 134, 170, 165, 170, 172, 174, 185});
                if (appContext == null) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{11442, 195, 199, 215, 192, 203, 244, 211, 209, 215, 228, 215, 192, 219, 212, 203, 224, 215, 193, 199, 222, 198, 136, 146, 209, 221, 220, 198, 215, 202, 198, 146, 219, 193, 146, 220, 199, 222, 222}));
                    if (listener != null) {
                        listener.onGetFaceVerifyResult(2, 0L);
                    }
                } else if (!Helpers.isVivoMobile()) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{60185, 104, 108, 124, 107, 96, 95, 120, 122, 124, 79, 124, 107, 112, 127, 96, 75, 124, 106, 108, 117, 109, 35, 57, 112, 106, 57, 119, 118, 109, 57, 111, 112, 111, 118, 57, 105, 113, 118, 119, 124}));
                    if (listener != null) {
                        listener.onGetFaceVerifyResult(2, 0L);
                    }
                } else if (!checkSdkReady(false)) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{50836, 229, 225, 241, 230, 237, 210, 245, 247, 241, 194, 241, 230, 253, 242, 237, 198, 241, 231, 225, 248, 224, 174, 180, 253, 231, 180, 250, 251, 224, 180, 253, 250, 253, 224}));
                    if (listener != null) {
                        listener.onGetFaceVerifyResult(2, 0L);
                    }
                } else if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{21342, 56, 63, 61, 59, 15, 43, 59, 44, 39}))) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{51167, 174, 170, 186, 173, 166, 153, 190, 188, 186, 137, 186, 173, 182, 185, 166, 141, 186, 172, 170, 179, 171, 229, 255, 188, 170, 173, 173, 186, 177, 171, 255, 170, 177, 182, 176, 177, 255, 190, 175, 180, 255, 177, 176, 171, 255, 172, 170, 175, 175, 176, 173, 171}));
                    if (listener != null) {
                        listener.onGetFaceVerifyResult(2, 0L);
                    }
                } else {
                    // The listener is kept only once the command is about to be sent. Each
                    // successful call replaces the previous one, so a later result goes to the
                    // most recent listener.
                    faceVerifyCallback = listener;
                    QueryFaceVerifyCommand queryFaceVerifyCommand = new QueryFaceVerifyCommand();
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), queryFaceVerifyCommand);
                }
            }
        });
    }
}
