/*
 * Holds display strings and tags for an item. It renders them as one labelled string for logging.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import java.util.Arrays;

public class ExtraInfo {

    public String title;
    public String url;
    public String[] tags;
    public String cover;
    public String desc;
    public String extra;

    @Override
    public String toString() {
        // Null string fields print as null inside quotes. Arrays.toString prints the tags with
        // their elements, or null for a null array.
        return decrypt_string.decrypt(new int[]{20887, 211, 231, 246, 209, 251, 248, 246, 227, 254, 249, 240, 205, 248, 249, 242, 236, 254, 250, 246, 240, 242, 194, 229, 251, 170, 176}) + title + '\'' +
                decrypt_string.decrypt(new int[]{53662, 178, 190, 240, 255, 243, 251, 163, 185}) + url + '\'' +
                decrypt_string.decrypt(new int[]{19650, 238, 226, 182, 163, 165, 177, 255}) + Arrays.toString(tags) +
                decrypt_string.decrypt(new int[]{27058, 158, 146, 214, 219, 193, 209, 221, 199, 220, 198, 143, 149}) + cover + '\'' +
                decrypt_string.decrypt(new int[]{40700, 208, 220, 140, 142, 149, 159, 153, 193, 219}) + desc + '\'' +
                decrypt_string.decrypt(new int[]{21197, 225, 237, 175, 184, 185, 185, 162, 163, 153, 181, 185, 240, 234}) + extra + '\'' +
                '}';
    }
}
