package com.vivo.unionsdk.utils;

/**
 * Facts of the OAID library (MSA) the app may bundle.
 */
public class MiitHelper {
    /**
     * True when the app bundles the MSA OAID library, whose own configuration the checks then
     * look at.
     */
    public static boolean isOutward() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
