/*
 * Turns an ActivityManager.ProcessErrorStateInfo into one text block. The block has a fixed
 * header, then seven labelled fields: condition, process name, pid, uid, tag, short message and
 * long message. Each field is its label, then the value, then the same suffix string. A fixed
 * closing string ends the block.
 */
package com.bytedance.crash.anr.monitor;

import android.app.ActivityManager;

import com.common.decrypt_string;

public class AnrInfoFormatter {

    /**
     * errorStateInfo must not be null, or the first field access throws NullPointerException. A
     * null string field is not an error: concatenation writes it as the text "null".
     */
    static String formatInfo(ActivityManager.ProcessErrorStateInfo errorStateInfo) {
        String header = decrypt_string.decrypt(new int[]{63281, 77, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 17, 65, 67, 94, 82, 84, 66, 66, 116, 67, 67, 94, 67, 98, 69, 80, 69, 84, 120, 95, 87, 94, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 77, 59});
        String line = decrypt_string.decrypt(new int[]{44330, 73, 69, 68, 78, 67, 94, 67, 69, 68, 16, 10});
        String suffix = decrypt_string.decrypt(new int[]{5628, 246});
        // condition is the numeric error kind from ProcessErrorStateInfo and is appended as its
        // decimal value.
        String condition = line + errorStateInfo.condition + suffix;
        String packagename = decrypt_string.decrypt(new int[]{20797, 77, 79, 82, 94, 88, 78, 78, 115, 92, 80, 88, 7, 29}) + errorStateInfo.processName + suffix;
        String pid = decrypt_string.decrypt(new int[]{26641, 97, 120, 117, 43, 49}) + errorStateInfo.pid + suffix;
        String uid1 = decrypt_string.decrypt(new int[]{62160, 165, 185, 180, 234, 240}) + errorStateInfo.uid + suffix;
        String tag = decrypt_string.decrypt(new int[]{33477, 177, 164, 162, 255, 229}) + errorStateInfo.tag + suffix;
        String shortMeg = decrypt_string.decrypt(new int[]{34908, 47, 52, 51, 46, 40, 17, 47, 59, 124, 102, 124}) + errorStateInfo.shortMsg + suffix;
        String longMeg = decrypt_string.decrypt(new int[]{57408, 44, 47, 46, 39, 13, 51, 39, 96, 122, 96}) + errorStateInfo.longMsg + suffix;
        String end = decrypt_string.decrypt(new int[]{49428, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 113, 122, 112, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 57});
        // The concatenation order here sets the order of fields in the output.
        return header + condition + packagename + pid + uid1 + tag + shortMeg + longMeg + end;
    }
}
