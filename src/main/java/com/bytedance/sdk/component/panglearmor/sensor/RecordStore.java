/*
 * Keeps three named in-memory lists of JSON records, each loaded from and written back to one
 * SharedPreferences file under its own key, and shared through a lazily built instance.
 * recordEvent and recordResult fold new data into the last record when both fall in the same epoch
 * hour, then hand the record to addRecord. addRecord caps the list, drops expired and future-dated
 * records and saves the whole list. Retention limits come from RemoteConfig, and getRecentRecords
 * reads a time window from the primary list. The lists are mutable objects handed directly to
 * callers.
 */
package com.bytedance.sdk.component.panglearmor.sensor;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.panglearmor.SoftDecTool;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存模块，将记录列表持久化到 SharedPreferences
 */
public class RecordStore {
    /**
     * Double-checked locking: volatile makes the fully built store visible to threads that skip
     * the lock.
     */
    private static volatile RecordStore instance;
    private SharedPreferences sharedPreferences = null;

    private LinkedList<JSONObject> primaryRecords = null;

    private LinkedList<JSONObject> secondaryRecords = null;

    private LinkedList<JSONObject> tertiaryRecords = null;

    /** 缓存记录上限 (过期间隔 / 窗口间隔) */
    private long maxRecords = 0;

    public RecordStore() {
        this.sharedPreferences = SoftDecTool.getSharedPreferences(decrypt_string.decrypt(new int[]{49012,4,29,0,28,21,6}));
        this.primaryRecords = loadRecords(decrypt_string.decrypt(new int[]{52996,119,116,91,101,106,99,104,97}));
        this.secondaryRecords = loadRecords(decrypt_string.decrypt(new int[]{48573,206,205,226,206,222,207,216,216,211}));
        this.tertiaryRecords = loadRecords(decrypt_string.decrypt(new int[]{62725,118,117,90,107,96,113}));
        // The record cap is the number of windows that fit in the expiry period, computed once
        // here. With defaults, 43200000 / 180000 = 240. Later parseConfig calls do not change it.
        this.maxRecords = RemoteConfig.getInstance().getExpireMillis() / RemoteConfig.getInstance().getWindowMillis();
    }

    public static RecordStore getInstance() {
        if (instance == null) {
            synchronized (RecordStore.class) {
                if (instance == null) {
                    instance = new RecordStore();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a list name to the store's own live list, not a copy, so a caller's changes affect what
     * is saved next. Unknown or null names give null.
     */
    public LinkedList<JSONObject> getRecordList(String fileName) {
        if (decrypt_string.decrypt(new int[]{48823,196,199,232,214,217,208,219,210}).equals(fileName)) {
            return primaryRecords;
        } else if (decrypt_string.decrypt(new int[]{22607,60,63,16,60,44,61,42,42,33}).equals(fileName)) {
            return secondaryRecords;
        } else if (decrypt_string.decrypt(new int[]{37094,149,150,185,136,131,146}).equals(fileName)) {
            return tertiaryRecords;
        } else {
            return null;
        }
    }

    /**
     * Unknown names are ignored. At most one oldest record is trimmed per call, so one add keeps a
     * list that was at the cap from growing past it.
     */
    public void addRecord(JSONObject record, String fileName) {
        LinkedList<JSONObject> records = getRecordList(fileName);
        if (records == null) {
            return;
        }
        records.add(record);

        if (records.size() > maxRecords) {
            records.removeFirst();
        }
        // Records older than expireMillis are dropped, including those with no timestamp, which
        // read as 0. Records stamped in the future are dropped too. The last expired record met in
        // list order is remembered.
        long now = System.currentTimeMillis();
        long expireThreshold = now - RemoteConfig.getInstance().getExpireMillis();
        JSONObject oldestRecord = null;

        Iterator<JSONObject> iterator = records.iterator();
        while (iterator.hasNext()) {
            JSONObject record1 = iterator.next();
            long recordTimestamp = record1.optLong(decrypt_string.decrypt(new int[]{39369,189}), 0L);
            if (recordTimestamp < expireThreshold) {
                iterator.remove();
                oldestRecord = record1;
            } else if (recordTimestamp > now) {
                iterator.remove();
            }
        }
        // If expiry left fewer than two records, the remembered expired record goes back at the
        // front, so a lone recent record still has an earlier one beside it.
        if (oldestRecord != null && records.size() < 2) {
            records.addFirst(oldestRecord);
        }
        // The full list is rewritten on every add, not appended.
        saveRecords(fileName, records);
    }

    /**
     * Only one specific event name is handled; any other value does nothing.
     */
    public synchronized void recordEvent(String eventType) {
        if (decrypt_string.decrypt(new int[]{50960,113,126,116,98,127,121,116,62,121,126,100,117,126,100,62,113,115,100,121,127,126,62,67,83,66,85,85,94,79,95,86,86}).equals(eventType)) {
            JSONObject value;
            long timestamp = System.currentTimeMillis();
            int count = 1;
            LinkedList<JSONObject> records = getRecordList(decrypt_string.decrypt(new int[]{34850,81,82,125,81,65,80,71,71,76}));
            if (records != null && records.size() > 0) {
                value = records.getLast();
                // Both times are compared as whole hours since the epoch. Example: a last record
                // with count 3, stamped earlier this hour, is removed and replaced by one with
                // count 4 and the current time. In a new hour, a fresh record with count 1 is
                // added instead.
                if ((value.optLong(decrypt_string.decrypt(new int[]{32357,17}), 0)) / 3600000 == timestamp / 3600000) {
                    count += value.optInt(decrypt_string.decrypt(new int[]{55852,90,77,64}), 0);
                    records.removeLast();
                }
            }
            value = new JSONObject();
            try {
                value.put(decrypt_string.decrypt(new int[]{12834,86}), timestamp);
                value.put(decrypt_string.decrypt(new int[]{50022,16,7,10}), count);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            addRecord(value, decrypt_string.decrypt(new int[]{42382,253,254,209,253,237,252,235,235,224}));
        }
    }

    /**
     * Status 4 maps to bit 1 and any other positive status to bit 2. Zero or a negative status
     * gives 0.
     */
    public synchronized void recordResult(int status) {
        long timestamp = System.currentTimeMillis();
        int result = 0;
        if (status == 4) {
            result = 1;
        } else if (status > 0) {
            result = 2;
        }
        LinkedList<JSONObject> records = getRecordList(decrypt_string.decrypt(new int[]{35601,98,97,78,127,116,101}));
        if (records != null && records.size() > 0) {
            JSONObject value = records.getLast();

            if ((value.optLong(decrypt_string.decrypt(new int[]{59979,63}), 0)) / 3600000 == timestamp / 3600000) {
                // Bits accumulate within an hour: a 1 then a 2 in the same hour leave a single
                // record holding 3.
                result |= value.optInt(decrypt_string.decrypt(new int[]{45543,145,134,139}), 0);
                records.removeLast();
            }
        }
        JSONObject versionValue = new JSONObject();
        try {
            versionValue.put(decrypt_string.decrypt(new int[]{35903,75}), timestamp);
            versionValue.put(decrypt_string.decrypt(new int[]{30700,154,141,128}), result);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        addRecord(versionValue, decrypt_string.decrypt(new int[]{35034,169,170,133,180,191,174}));
    }

    /**
     * Returns an empty list when preferences are unavailable or nothing is stored. The stored text
     * is split on the separator that saveRecords appends, and each non-empty piece is parsed on
     * its own, so a corrupt entry is logged and skipped without losing the rest.
     */
    private LinkedList<JSONObject> loadRecords(String key) {
        LinkedList<JSONObject> list = new LinkedList<>();
        if (sharedPreferences == null) {
            return list;
        }

        String data = sharedPreferences.getString(key, decrypt_string.decrypt(new int[]{479}));
        if (!TextUtils.isEmpty(data)) {
            String[] jsonStrings = data.split(decrypt_string.decrypt(new int[]{12213,233,201}));
            for (String jsonString : jsonStrings) {
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonString);
                        list.add(jsonObj);
                    } catch (Exception e) {
                        Logger2.log(decrypt_string.decrypt(new int[]{43246,141,141,156,130,129,137}),
                                decrypt_string.decrypt(new int[]{10202,187,190,190,250,182,179,169,174,250,179,174,191,183,250,188,187,179,182,191,190}));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Writes each record followed by the separator that loadRecords splits on. apply() updates the
     * in-memory preferences at once and writes to disk in the background. A null list or missing
     * preferences means nothing is saved.
     */
    public void saveRecords(String key, LinkedList<JSONObject> list) {
        if (list == null || sharedPreferences == null) return;
        StringBuilder sb = new StringBuilder();
        for (JSONObject j : list) {
            sb.append(j.toString()).append(decrypt_string.decrypt(new int[]{37556,232,200}));
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, sb.toString());
        editor.apply();
    }

    /**
     * A zero window returns the live primary list itself. Otherwise the method keeps records
     * younger than the window; future stamps have a negative age and are kept. If fewer than two
     * qualify, it prepends the last older record seen. Example: now 1000000, window 180000,
     * records at 700000 and 900000 have ages 300000 and 100000, so only the second qualifies and
     * the first is added before it.
     */
    public LinkedList<JSONObject> getRecentRecords(long windowMillis) {
        if (windowMillis == 0) {
            return primaryRecords;
        }
        LinkedList<JSONObject> recentList = new LinkedList<>();
        long now = System.currentTimeMillis();
        JSONObject oldestRecord = null;
        for (JSONObject item : primaryRecords) {
            long recordTimestamp = item.optLong(decrypt_string.decrypt(new int[]{61583,251}), 0L);
            long diff = now - recordTimestamp;
            if (diff < windowMillis) {
                recentList.add(item);
            } else {
                oldestRecord = item;

            }
        }
        if (oldestRecord != null && recentList.size() < 2) {
            recentList.addFirst(oldestRecord);
        }
        return recentList;
    }
}
