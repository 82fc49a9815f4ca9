/*
 * A tag-only record type with no body fields, so base parse skips its whole declared length.
 */
package com.bytedance.adsdk.box;

import com.common.decrypt_string;

class PlainBox extends Box {

    static final int TYPE = Box.fourccToInt(decrypt_string.decrypt(new int[]{24601, 80, 92, 87, 93}));
}
