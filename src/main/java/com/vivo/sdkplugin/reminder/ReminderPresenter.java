/*
 * Drives the periodic reminder for one package. setup stores the context and package name.
 * scheduleTimer registers this object with ActivityTracker under a fixed tag, and each onTick
 * repeats the checks before asking ReminderManager to query the server. ReminderManager's enabled
 * flag and the presence of a resumed activity gate both scheduling and every tick. startReminder
 * triggers an immediate query plus a schedule, and stopScheduler, directly or through
 * onReminderEvent, cancels it.
 */
package com.vivo.sdkplugin.reminder;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.unionsdk.RequestGuard;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.utils.LOG;

public class ReminderPresenter implements ReminderListener {

    /**
     * Set by setup and read by scheduleTimer and onTick; startReminder's own argument does not
     * change it.
     */
    private String packageName;
    /**
     * Passed to queryReminder; it stays null until setup runs.
     */
    private Context context;

    public static ReminderPresenter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Cancels through ActivityTracker using a fixed tag string; ReminderManager's flags are left
     * untouched.
     */
    public void stopScheduler() {
        LOG.d(decrypt_string.decrypt(new int[]{50275, 54, 13, 10, 12, 13, 34, 0, 0, 12, 22, 13, 23, 46, 12, 13, 10, 23, 12, 17}), decrypt_string.decrypt(new int[]{7332, 215, 208, 203, 212, 233, 203, 202, 205, 208, 203, 214}));
        ActivityTracker.getInstance().cancel(decrypt_string.decrypt(new int[]{62997, 88, 90, 91, 92, 65, 90, 71, 74, 84, 86, 86, 90, 64, 91, 65}));
    }

    /**
     * Each check returns early with a log. Only when the package is known, is not blocked for code
     * 1005, and reminders are enabled does it query at once and then schedule repeats.
     */
    public void startReminder(String packageName) {
        String TAG = decrypt_string.decrypt(new int[]{4653, 120, 67, 68, 66, 67, 108, 78, 78, 66, 88, 67, 89, 96, 66, 67, 68, 89, 66, 95});
        if (TextUtils.isEmpty(packageName)) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{32688, 223, 222, 247, 209, 221, 213, 246, 223, 194, 213, 215, 194, 223, 197, 222, 212, 156, 144, 192, 219, 215, 144, 213, 194, 194, 223, 194, 145}));
            return;
        }
        ModuleInfo moduleInfo = ModuleRegistry.getInstance().findModule(packageName);
        if (moduleInfo == null) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{25426, 61, 60, 21, 51, 63, 55, 20, 61, 32, 55, 53, 32, 61, 39, 60, 54, 126, 114, 60, 61, 114, 62, 61, 53, 59, 60, 114, 39, 33, 55, 32}));
            return;
        }

        if (RequestGuard.getInstance().checkBlocked(packageName, 1005)) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{26488, 23, 22, 63, 25, 21, 29, 62, 23, 10, 29, 31, 10, 23, 13, 22, 28, 84, 88, 16, 25, 11, 88, 30, 10, 29, 29, 2, 29, 88, 8, 25, 31, 29}));
            return;
        }

        if (!ReminderManager.getInstance().isEnabled()) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{29903, 160, 161, 136, 174, 162, 170, 137, 160, 189, 170, 168, 189, 160, 186, 161, 171, 227, 161, 160, 239, 161, 170, 170, 171, 239, 187, 160, 239, 190, 186, 170, 189, 182, 227, 239, 189, 170, 187, 186, 189, 161, 238}));
            return;
        }

        ReminderManager.getInstance().queryReminder(context, packageName);
        // Uses the delay from the last loadDelayConfig. scheduleTimer checks the stored
        // packageName, not this argument, so setup must have run for the timer to start.
        scheduleTimer(ReminderManager.getInstance().getDelayMillis());
    }

    /**
     * Resetting ReminderManager clears any pending-request flag and disables reminders until
     * loadDelayConfig turns them on again.
     */
    public void setup(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
        ReminderManager.getInstance().reset();
    }

    /**
     * Cancels the timer only when no activity is resumed and the given name is non-empty; while
     * any activity is resumed, it returns without cancelling.
     */
    public void onReminderEvent(String packageName) {
        if (LoginManager.getInstance().isAnyActivityResumed()) {
            LOG.i(decrypt_string.decrypt(new int[]{24018, 135, 188, 187, 189, 188, 147, 177, 177, 189, 167, 188, 166, 159, 189, 188, 187, 166, 189, 160}), decrypt_string.decrypt(new int[]{760, 151, 150, 191, 153, 149, 157, 186, 153, 155, 147, 159, 138, 151, 141, 150, 156, 212, 216, 150, 151, 140, 216, 138, 157, 153, 148, 216, 154, 153, 155, 147, 191, 138, 151, 141, 150, 156}));
            return;
        }
        if (!TextUtils.isEmpty(packageName)) {
            stopScheduler();
        }
    }

    /**
     * Example: with packageName set and a configured delay of 30000, the tracker is asked to
     * schedule this listener with that delay; with the default -1, it returns at the first check.
     */
    public void scheduleTimer(Long defDelayMillis) {
        if (TextUtils.isEmpty(packageName) || defDelayMillis <= 0) {
            return;
        }
        String TAG = decrypt_string.decrypt(new int[]{38926, 91, 96, 103, 97, 96, 79, 109, 109, 97, 123, 96, 122, 67, 97, 96, 103, 122, 97, 124});

        // When nothing is resumed, scheduling is skipped and not retried here.
        boolean resumed = LoginManager.getInstance().isAnyActivityResumed();
        if (!resumed) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{59634, 129, 134, 147, 128, 134, 191, 157, 156, 155, 134, 157, 128, 222, 210, 145, 135, 128, 128, 151, 156, 134, 210, 145, 158, 155, 151, 156, 134, 210, 155, 129, 210, 144, 147, 145, 153, 149, 128, 157, 135, 156, 150, 211}));
            return;
        }
        LOG.d(TAG, decrypt_string.decrypt(new int[]{60098, 177, 182, 163, 176, 182, 143, 173, 172, 171, 182, 173, 176, 238, 226, 178, 169, 165, 255}) + packageName);
        // This presenter is passed as the listener, so ticks arrive in onTick.
        ActivityTracker.getInstance().schedule(decrypt_string.decrypt(new int[]{52878, 195, 193, 192, 199, 218, 193, 220, 209, 207, 205, 205, 193, 219, 192, 218}), defDelayMillis, 0, this);
    }

    @Override
    public void onTick(String tag) {
        // Conditions are checked again on every tick because the package, the activity state or
        // the switch can change between ticks. A failed check skips this query but does not cancel
        // the timer.
        String TAG = decrypt_string.decrypt(new int[]{6916, 81, 106, 109, 107, 106, 69, 103, 103, 107, 113, 106, 112, 73, 107, 106, 109, 112, 107, 118});

        if (TextUtils.isEmpty(packageName)) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{50536, 7, 6, 37, 7, 6, 1, 28, 7, 26, 45, 30, 13, 6, 28, 68, 72, 24, 3, 15, 72, 13, 26, 26, 7, 26, 73}));
            return;
        }
        ModuleInfo moduleInfo = ModuleRegistry.getInstance().findModule(packageName);
        if (moduleInfo == null) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{22496, 143, 142, 173, 143, 142, 137, 148, 143, 146, 165, 150, 133, 142, 148, 204, 192, 144, 139, 135, 174, 129, 141, 133, 221, 196, 144, 139, 135, 174, 129, 141, 133, 192, 142, 143, 148, 192, 140, 143, 135, 137, 142, 193}));
            return;
        }

        if (!LoginManager.getInstance().isAnyActivityResumed()) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{33580, 67, 66, 97, 67, 66, 69, 88, 67, 94, 105, 90, 73, 66, 88, 0, 12, 92, 71, 75, 98, 77, 65, 73, 17, 8, 92, 71, 75, 98, 77, 65, 73, 12, 69, 95, 12, 78, 77, 79, 71, 75, 94, 67, 89, 66, 72, 0, 12, 94, 73, 88, 89, 94, 66}));
            return;
        }

        if (!ReminderManager.getInstance().isEnabled()) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{59803, 244, 245, 214, 244, 245, 242, 239, 244, 233, 222, 237, 254, 245, 239, 183, 187, 203, 208, 220, 166, 191, 235, 240, 252, 213, 250, 246, 254, 187, 245, 244, 187, 245, 254, 254, 255, 187, 239, 244, 187, 234, 238, 254, 233, 226, 186}));
            return;
        }

        LOG.i(TAG, decrypt_string.decrypt(new int[]{20758, 121, 120, 91, 121, 120, 127, 98, 121, 100, 83, 96, 115, 120, 98, 58, 54, 102, 125, 113, 43, 50, 102, 125, 113, 88, 119, 123, 115, 54, 101, 98, 119, 100, 98, 54, 100, 115, 103, 99, 115, 101, 98, 54, 119, 117, 117, 121, 99, 120, 98, 54, 101, 119, 112, 115, 54, 120, 115, 98, 54, 119, 102, 127, 55}));
        // A tick that arrives while a request is pending does nothing, because of
        // ReminderManager's requesting flag.
        ReminderManager.getInstance().queryReminder(context, packageName);
    }

    private static class InstanceHolder {
        private static final ReminderPresenter instance = new ReminderPresenter();
    }
}
