package com.zk.adengine.lk_util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.common.decrypt_string;

public class PorterDuffUtil {
    /**
     * Entry i of modeNames selects modes[i] in createXfermode, so both lists must keep the same
     * order and the same length of twelve.
     */
    private static String[] modeNames = new String[]{
            decrypt_string.decrypt(new int[]{9406, 221, 210, 219, 223, 204}),
            decrypt_string.decrypt(new int[]{53036, 95, 94, 79}),
            decrypt_string.decrypt(new int[]{26600, 140, 155, 156}),
            decrypt_string.decrypt(new int[]{59452, 79, 78, 95, 99, 83, 74, 89, 78}),
            decrypt_string.decrypt(new int[]{14036, 176, 167, 160, 139, 187, 162, 177, 166}),
            decrypt_string.decrypt(new int[]{2728, 219, 218, 203, 247, 193, 198}),
            decrypt_string.decrypt(new int[]{45305, 157, 138, 141, 166, 144, 151}),
            decrypt_string.decrypt(new int[]{59010, 241, 240, 225, 221, 237, 247, 246}),
            decrypt_string.decrypt(new int[]{62064, 20, 3, 4, 47, 31, 5, 4}),
            decrypt_string.decrypt(new int[]{6740, 39, 38, 55, 11, 53, 32, 59, 36}),
            decrypt_string.decrypt(new int[]{34002, 182, 161, 166, 141, 179, 166, 189, 162}),
            decrypt_string.decrypt(new int[]{26684, 68, 83, 78})
    };

    /**
     * Accepts a numeric string, which is truncated to an index, or one of the names in modeNames.
     * Null, unmatched or out-of-range input falls back to index 6.
     */
    public static PorterDuffXfermode createXfermode(String modeText) {
        int modeId = modeIndex(modeText);
        PorterDuff.Mode mode;
        //TODO 确认顺序和Mode一致
        // 混合模式
        PorterDuff.Mode[] modes = new PorterDuff.Mode[] {
            PorterDuff.Mode.CLEAR,// 相交部分设置成透明，相交体以外设置为透明
            PorterDuff.Mode.SRC,// 相交部分显示源图，其他都设置为透明
            PorterDuff.Mode.DST,// 相交部分显示目标图，不透明，相交体以外都为透明
            PorterDuff.Mode.SRC_OVER,// 全部显示，相交部的地两种颜色的叠加
            PorterDuff.Mode.DST_OVER,// 全部显示，相交部分目标图覆盖在源图上
            PorterDuff.Mode.SRC_IN,// 相交部分显示源图，不相交部分均为透明，与DST_IN 相反
            PorterDuff.Mode.DST_IN,// 相交部分显示目的图，不相交部分均为透明，与SRC_IN 相反
            PorterDuff.Mode.SRC_OUT,// 源图向不相交部分延伸，显示源图，相交部为透明色，相当与差集，源图在另一图层
            PorterDuff.Mode.DST_OUT,// 只显示目的图的不和源图相交的地方，相交部为透明色，相当与差集，不同于SRC_OUT，目的图在另一图层
            PorterDuff.Mode.SRC_ATOP,// 相交部分显示源图，不相交部分显示目的图
            PorterDuff.Mode.DST_ATOP,   // 相交部分显示目的图，不相交部分显示源图，与SRC_ATOP 相反
            PorterDuff.Mode.XOR,// 相交部分透明
        };

        // modeIndex returns only 0..11.
        mode = modes[modeId];
        return new PorterDuffXfermode(mode);
    }

    private static int modeIndex(String mode) {
        if (mode == null) {
            return 6; // DST_IN 用作那些无意义数值或者没有设值的情况的默认值
        }

        try {
            // Parsed as a float so "2.0" is accepted. The cast truncates toward zero, so "3.7"
            // gives 3. A number outside 0..11 takes the default.
            int index = (int) Float.parseFloat(mode);
            return index >= 0 && index < modeNames.length ? index : 6;
        }
        catch (Exception ignored) {}

        for (int i = 0; i< modeNames.length; i++) {
            if (modeNames[i].equals(mode)) {
                return i;
            }
        }

        return 6;
    }
}
