/*
 * A scheduled task that fetches an info string and hands it to the app reporter, logging what it
 * sent. When the string is empty, null or equal to a fixed marker, nothing is reported. In that
 * case the task reschedules itself one interval later and logs that it will retry.
 */
package com.bytedance.crash.anr.task;

import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.init.AppContext;
import com.bytedance.crash.util.ErrorLogger;
import com.common.decrypt_string;

public class AnrReportTask extends ScheduledTask {

    AnrReportTask(Handler handler, long delay, long interval) {
        super(handler, delay, interval);
    }

    @Override
    public void run() {
        String info = AppContext.getInfoSource().fetchInfo();
        // TextUtils.isEmpty covers both null and "", so equals is never called on a null info.
        if (!TextUtils.isEmpty(info) && !decrypt_string.decrypt(new int[]{42044, 12}).equals(info)) {
            // The success path makes no reschedule call.
            AppContext.getReporter().report(info);
            ErrorLogger.log(decrypt_string.decrypt(new int[]{34091, 112, 111, 78, 93, 66, 72, 78, 98, 79, 127, 74, 88, 64, 118, 11, 79, 66, 79, 11, 66, 88, 11}) + info);
        } else {
            // Nothing usable yet: try again after the interval
            reschedule(getInterval());
            ErrorLogger.log(decrypt_string.decrypt(new int[]{57524, 239, 240, 209, 194, 221, 215, 209, 253, 208, 224, 213, 199, 223, 233, 148, 208, 221, 208, 148, 221, 199, 148, 218, 193, 216, 216, 152, 148, 215, 219, 218, 192, 221, 218, 193, 209, 148, 215, 220, 209, 215, 223, 154}));
        }
    }
}
