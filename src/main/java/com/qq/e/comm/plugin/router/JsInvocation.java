/*
 * Formats a function call from a name and optional argument strings, joining the arguments with a
 * fixed separator between fixed opening and closing fragments. A null name gives an empty string,
 * and null or empty args give a call with nothing between the fragments.
 */
package com.qq.e.comm.plugin.router;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CommonUtil;

class JsInvocation {
    private String name;
    private String[] args;

    public JsInvocation(String name, String... args) {
        this.name = name;
        this.args = args;
    }

    public String toScript() {
        StringBuilder sbs = new StringBuilder();

        if (name != null) {
            sbs.append(name).append(decrypt_string.decrypt(new int[]{8291, 75}));

            if (args != null && args.length > 0) {
                sbs.append(CommonUtil.joinStrings(decrypt_string.decrypt(new int[]{39432, 36}), args));
            }

            sbs.append(decrypt_string.decrypt(new int[]{12657, 88}));
        }

        return sbs.toString();
    }
}
