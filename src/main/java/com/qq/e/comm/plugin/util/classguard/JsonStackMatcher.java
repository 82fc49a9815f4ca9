/*
 * Stack matcher whose table comes from a JSON object in the plugin store, where each key is an
 * integer group and each value is an array of fragments. reportMatch lets a caller test a stack
 * string it has already built against that table, and sends a stats event on a hit.
 */
package com.qq.e.comm.plugin.util.classguard;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class JsonStackMatcher extends StackTraceMatcher {
    public JsonStackMatcher(boolean enabled) {
        super(enabled);
    }

    @Override
    protected int getReportId() {
        return 1130012;
    }

    /**
     * Unlike matchStack, this skips the enabled check and takes the stack text as given. It
     * returns the matched id, or -1 when nothing matches.
     */
    int reportMatch(String stack) {
        Pair<String, Integer> findMatch = findMatch(stack);
        if (findMatch != null) {
            AdStats.report(1130040, null, 0, new ReportParams2().put(decrypt_string.decrypt(new int[]{60250, 42, 59, 57, 49, 59, 61, 63}), findMatch.first).put(decrypt_string.decrypt(new int[]{3058, 134, 128, 147, 145, 151}), stack));
            return findMatch.second;
        }
        return -1;
    }

    @Override
    protected Map<String, Integer> getIdMap() {
        HashMap<String, Integer> hashMap = new HashMap<>();
        JSONObject json = new JsonWrapper(PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{46405, 40, 38, 11, 32, 50, 12, 40, 53, 21, 36, 38, 46, 11, 36}))).getJson();
        if (json.length() > 0) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                try {
                    int key = Integer.parseInt(name);
                    JSONArray classArray = json.getJSONArray(name);
                    int length = classArray.length();
                    for (int i = 0; i < length; i++) {
                        String entry = classArray.getString(i);
                        // The id is the group times 100 plus the position, so the second entry
                        // under key "3" gets 301. Ids stay distinct across groups only while each
                        // array holds fewer than 100 entries, and a fragment listed twice keeps
                        // the id seen last.
                        int id = (key * 100) + i;
                        hashMap.put(entry, id);
                        String tag = this.className;
                        Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{41756, 120, 115, 95, 116, 121, 127, 119, 85, 113, 108, 115, 110, 104, 125, 114, 104, 76, 119, 123, 38, 60}) + entry + decrypt_string.decrypt(new int[]{43001, 213, 217, 144, 151, 157, 156, 129, 195, 217}) + id);
                    }
                } catch (Exception e) {
                    String tag = this.className;
                    Logger2.errorWithThrowable(tag, decrypt_string.decrypt(new int[]{20859, 11, 26, 9, 8, 30, 91, 22, 8, 31, 16, 91, 18, 21, 31, 30, 3, 91, 30, 9, 9, 20, 9}), e);
                }
            }
        }
        return hashMap;
    }
}
