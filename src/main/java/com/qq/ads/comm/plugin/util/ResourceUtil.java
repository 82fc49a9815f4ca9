/*
 * Loads images for UI code: a Bitmap from Base64 text, and a Drawable or a resource id looked up
 * by name in the app's own package. The bitmap and drawable lookups return null on failure instead
 * of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;

public class ResourceUtil {
    /**
     * Returns null for empty text, Base64 that fails to parse, an empty byte array, or bytes
     * BitmapFactory cannot decode; exceptions are swallowed.
     */
    public static Bitmap decodeBase64Bitmap(String data){
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(data)){
            try {
                //将字符串转换成Bitmap
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                if (bytes != null && bytes.length > 0) {
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }catch (Throwable e){}
        }
        return bitmap;
    }

    /**
     * The bitmap in Base64 text, under the name the title bar uses (see decodeBase64Bitmap).
     */
    public static Bitmap decodeBitmap(String data) {
        return decodeBase64Bitmap(data);
    }

    public static Drawable getDrawableByName(Context context, String drawableName) {
        Drawable drawable = null;
        if (context != null && !TextUtils.isEmpty(drawableName)) {
            Resources resources = context.getResources();
            if (resources != null) {
                String type = decrypt_string.decrypt(new int[]{57779, 215, 193, 210, 196, 210, 209, 223, 214});
                try {
                    // getIdentifier gives 0 for an unknown name, and getDrawable(0) throws
                    // Resources.NotFoundException, so the catch below also covers missing
                    // resources.
                    int resource = resources.getIdentifier(drawableName, type,
                            context.getPackageName());
                    drawable = resources.getDrawable(resource);
                } catch (Exception e) {
                    ErrorLogUtil.logError(decrypt_string.decrypt(new int[]{20736, 68, 114, 97, 119, 97, 98, 108, 101, 32, 121924, 81808, 32, 122515, 65637, 79369, 121583}));
                }
            }
        }
        return drawable;
    }

    /**
     * Returns 0 when no resource of this type and name exists in the app package; the context must
     * not be null.
     */
    public static int getResourceId(Context context, String iconName) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        String defType = decrypt_string.decrypt(new int[]{42724, 151, 144, 157, 136, 129});
        return resources.getIdentifier(iconName, defType, packageName);
    }
}
