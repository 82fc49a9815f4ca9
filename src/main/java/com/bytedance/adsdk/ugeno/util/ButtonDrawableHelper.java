/*
 * Returns the drawable a CompoundButton draws as its button: on API 23 and later through the
 * public getter, and on older releases by reading a private field of CompoundButton through
 * reflection. The Field lookup is attempted at most once per process and cached in static state
 * shared by all calls. A failed lookup or a failed read leaves the cached field null, after which
 * every call on those releases returns null.
 */
package com.bytedance.adsdk.ugeno.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import com.common.decrypt_string;

import java.lang.reflect.Field;

public class ButtonDrawableHelper {
    private static Field buttonDrawableField;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a field that could not be
     * found is not searched for again.
     */
    private static boolean reflectionTried = false;

    public static Drawable getButtonDrawable(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return button.getButtonDrawable();
        } else {
            // Older platforms have no getter, so the private field is read by reflection once.
            if (!reflectionTried) {
                try {
                    buttonDrawableField = CompoundButton.class.getDeclaredField(decrypt_string.decrypt(new int[]{24145, 60, 19, 36, 37, 37, 62, 63, 21, 35, 48, 38, 48, 51, 61, 52}));
                    buttonDrawableField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i(decrypt_string.decrypt(new int[]{51586, 193, 237, 239, 242, 237, 247, 236, 230, 192, 247, 246, 246, 237, 236, 193, 237, 239, 242, 227, 246}), decrypt_string.decrypt(new int[]{46284, 138, 173, 165, 160, 169, 168, 236, 184, 163, 236, 190, 169, 184, 190, 165, 169, 186, 169, 236, 161, 142, 185, 184, 184, 163, 162, 136, 190, 173, 187, 173, 174, 160, 169, 236, 170, 165, 169, 160, 168}), e);
                }
                reflectionTried = true;
            }
            if (buttonDrawableField == null) {
                return null;
            }
            try {
                return (Drawable) buttonDrawableField.get(button);
            } catch (IllegalAccessException e) {
                Log.i(decrypt_string.decrypt(new int[]{51586, 193, 237, 239, 242, 237, 247, 236, 230, 192, 247, 246, 246, 237, 236, 193, 237, 239, 242, 227, 246}), decrypt_string.decrypt(new int[]{19809, 39, 0, 8, 13, 4, 5, 65, 21, 14, 65, 6, 4, 21, 65, 3, 20, 21, 21, 14, 15, 65, 5, 19, 0, 22, 0, 3, 13, 4, 65, 23, 8, 0, 65, 19, 4, 7, 13, 4, 2, 21, 8, 14, 15}), e);
                // Clearing the field sends later calls to the null check and its null result
                // instead of retrying the read, because reflectionTried stays true.
                buttonDrawableField = null;
            }
            return null;
        }
    }
}
