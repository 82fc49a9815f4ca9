package com.qq.ads.comm.plugin.util;

import java.io.File;

/**
 * MD5 hex digests of strings and files, taken by DigestUtil.
 */
public class Md5Util {

    public static String stringMd5(String str) {
        return DigestUtil.stringDigest(str);
    }

    public static String fileMd5(File file) {
        return DigestUtil.fileDigest(file);
    }
}
