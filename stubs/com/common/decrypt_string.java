// Stand-in for the outside string decoder the project calls. It never decodes: it returns
// the array's numbers as written, joined with '_' (so {12776, 134} gives "12776_134").
package com.common;

public final class decrypt_string {
    private decrypt_string() {
    }

    public static String decrypt(int[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append('_');
            }
            sb.append(data[i]);
        }
        return sb.toString();
    }
}
