package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * The collection switches, by id. The built-in set is changed by the cloud configuration's
 * switch list ("+id" turns one on, "-id" off, comma separated) when load and refresh run.
 */
public class Grapefruit {
    static final int[] DEFAULTS = {22, 41, 44, 46, 102, 103, 105, 118, 126, 10001, 10002, 10003};
    static final String KEY_SWITCHES = "conf_switches";
    public static final Grapefruit instance = new Grapefruit();

    private final Set<Integer> enabled = Collections.synchronizedSet(new TreeSet<Integer>());
    private volatile String loaded;
    private volatile long loadCost;

    public Grapefruit() {
        refresh();
    }

    public void load(Context context) {
        long begin = System.currentTimeMillis();
        loaded = Grape.instance.getCachedValue(KEY_SWITCHES);
        loadCost = System.currentTimeMillis() - begin;
    }

    public void refresh() {
        synchronized (enabled) {
            enabled.clear();
            for (int id : DEFAULTS) {
                enabled.add(id);
            }
            String changes = loaded;
            if (TextUtils.isEmpty(changes)) {
                return;
            }
            for (String item : changes.split(",")) {
                String change = item.trim();
                if (change.length() < 2) {
                    continue;
                }
                try {
                    int id = Integer.parseInt(change.substring(1));
                    if (change.charAt(0) == '+') {
                        enabled.add(id);
                    } else if (change.charAt(0) == '-') {
                        enabled.remove(id);
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    public boolean isEnabled(int id) {
        return enabled.contains(id);
    }

    /** The enabled ids, comma separated. */
    public String getSummary() {
        synchronized (enabled) {
            return TextUtils.join(",", enabled);
        }
    }

    /** How long the last load took, in ms. */
    public long getLoadCost(Context context) {
        return loadCost;
    }
}
