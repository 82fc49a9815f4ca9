/*
 * Turns a Base64-encoded image stored under one key of a map into a drawable tiled in both
 * directions, or reports whether that entry holds a usable string. The private check a(Object)
 * gates both c() and a(). Only a String that StringUtils.isValidString accepts goes on to
 * decoding; anything else gives false or a logged null.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.Map;

public class b2 {
    /**
     * Never null, because the constructor substitutes Collections.emptyMap() for a null map, so a
     * lookup of an absent key just returns null.
     */
    private final Map values;
    private final com.branolia.impl.sdk.SdkCore sdk;

    public b2(final Map dictObj, final com.branolia.impl.sdk.SdkCore sdk) {
        values = (dictObj != null ? dictObj : Collections.emptyMap());
        this.sdk = sdk;
    }

    /**
     * Only a String passing StringUtils.isValidString returns true; null and non-String values
     * return false before any cast.
     */
    private boolean a(final Object value) {
        return value instanceof String
                && StringUtils.isValidString((String) value);
    }


    /**
     * Applies the same check a() uses, without decoding anything.
     */
    public boolean c() {
        final Object imageData = values.get(decrypt_string.decrypt(new int[]{3474, 245, 253, 253, 245, 254, 247, 205, 229, 243, 230, 247, 224, 255, 243, 224, 249}));
        return a(imageData);
    }


    public Drawable a() {
        final Object imageData = values.get(decrypt_string.decrypt(new int[]{30824, 15, 7, 7, 15, 4, 13, 55, 31, 9, 28, 13, 26, 5, 9, 26, 3}));
        final boolean hasImage = a(imageData);

        final String tag = decrypt_string.decrypt(new int[]{43109, 34, 10, 10, 2, 9, 0, 50, 4, 17, 0, 23, 8, 4, 23, 14, 34, 0, 11, 0, 23, 4, 17, 10, 23});

        // A missing or invalid value is logged together with the raw value, and null is returned.
        if (!hasImage) {
            sdk.O();
            if (com.branolia.impl.sdk.Logger2.a()) {
                sdk.O().b(tag, decrypt_string.decrypt(new int[]{56592, 69, 126, 113, 114, 124, 117, 48, 100, 127, 48, 98, 117, 126, 116, 117, 98, 48, 121, 126, 102, 113, 124, 121, 116, 48, 103, 113, 100, 117, 98, 125, 113, 98, 123, 42, 48}) + imageData);
            }

            return null;
        }

        try {
            // Flag 0 is Base64.DEFAULT. Decoding is repeated on every call, because nothing is
            // cached.
            final byte[] bytes = Base64.decode((String) imageData, 0);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            BitmapDrawable repeatableDrawable = new BitmapDrawable(com.branolia.impl.sdk.SdkCore.o().getResources(), bitmap);
            // REPEAT on both axes tiles the bitmap whenever the drawable's bounds exceed the image
            // size.
            repeatableDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            return repeatableDrawable;
        } catch (final Throwable th) {
            sdk.O();
            if (com.branolia.impl.sdk.Logger2.a()) {
                sdk.O().a(tag, decrypt_string.decrypt(new int[]{51127, 241, 214, 222, 219, 210, 211, 151, 195, 216, 151, 197, 210, 217, 211, 210, 197, 151, 192, 214, 195, 210, 197, 218, 214, 197, 220}), th);
            }

            return null;
        }
    }

    public String b() {
        return decrypt_string.decrypt(new int[]{13001, 174, 166, 166, 174, 165, 172, 233, 190, 168, 189, 172, 187, 164, 168, 187, 162});
    }
}
