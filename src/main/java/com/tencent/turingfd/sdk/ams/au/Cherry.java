package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tools check: an MD5 over what is installed. query hashes the installed packages' names;
 * queryDefault, which needs no context, hashes the system app folder's entries.
 */
public final class Cherry {
    private Cherry() {
    }

    public static Cantaloupe query(Context context) {
        try {
            List<String> names = new ArrayList<String>();
            for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
                names.add(info.packageName);
            }
            return hash(names);
        } catch (Throwable t) {
            return new Cantaloupe(-1, null, 0);
        }
    }

    public static Cantaloupe queryDefault() {
        try {
            String[] entries = new File("/system/app").list();
            if (entries == null) {
                return new Cantaloupe(-2, null, 0);
            }
            List<String> names = new ArrayList<String>();
            Collections.addAll(names, entries);
            return hash(names);
        } catch (Throwable t) {
            return new Cantaloupe(-2, null, 0);
        }
    }

    static Cantaloupe hash(List<String> names) throws Exception {
        Collections.sort(names);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        for (String name : names) {
            md5.update(name.getBytes("UTF-8"));
            md5.update((byte) '\n');
        }
        return new Cantaloupe(0, Chestnut.toHex(md5.digest()), names.size());
    }
}
