/*
 * Carries one error event through setters, and report() filters it and hands it to EventReporter2
 * to run later. The queued callable builds an extra JSON object with mode, code, tag, name and
 * optional ids, then logs it. It returns a ReportInfo whose ad type comes from the material slot
 * and whose carrier is that JSON text. report() never reads the timing fields.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.report2.JsonSerializable;
import com.bytedance.sdk.openadsdk.core.report2.ReportInfo;
import com.bytedance.sdk.openadsdk.event.task.ReportCallable;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventReport {
    /**
     * Mode defaults to 1 and is always written into the payload.
     */
    public int mode = 1;
    public String tag;
    public String name;
    public int code;
    private int status;
    /**
     * When extra is null, a fresh object is made at send time. A caller-supplied object gets the
     * report keys added to it directly.
     */
    private JSONObject extra = null;
    private long timestamp;
    private long startTime;

    private long endTime;

    private long duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public AdSlot getMaterial() {
        return material;
    }

    public void setMaterial(AdSlot material) {
        this.material = material;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    /**
     * report() requires material to be set. ids is optional, and report() adds it to the payload
     * only when the list is non-empty.
     */
    public AdSlot material;
    public ArrayList<Integer> ids;

    public static void report(final EventReport eventReport) {
        // Events with no material are dropped before anything is queued.
        if (eventReport == null || eventReport.getMaterial() == null) {
            return;
        }

        int code = eventReport.getCode();
        // Only negative codes other than -8 are sent. For example, 0 and 5 are dropped, -8 is
        // dropped, and -3 is submitted.
        if (code >= 0) return;
        if (code == -8) return;

        // The callable reads the getters when it runs, not when it is submitted. Any change to the
        // object in between shows up in the report. The second argument is a fixed string passed
        // along with the request.
        EventReporter2.getInstance().submitRequest(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                JSONObject extra = eventReport.getExtra();
                if (extra == null) {
                    extra = new JSONObject();
                }

                int mode = eventReport.getMode();
                extra.put(decrypt_string.decrypt(new int[]{34243, 165, 177, 172, 174}), mode);

                int eCode = eventReport.getCode();
                extra.put(decrypt_string.decrypt(new int[]{20678, 163, 180, 180, 153, 165, 169, 162, 163}), eCode);

                String tag = eventReport.getTag();
                extra.put(decrypt_string.decrypt(new int[]{10246, 99, 116, 116, 89, 107, 117, 97}), tag);

                String name = eventReport.getName();
                extra.put(decrypt_string.decrypt(new int[]{59012, 247, 225, 246, 242, 225, 246, 219, 246, 225, 247, 219, 247, 240, 246}), name);

                // Ids are added only when the list is non-empty. They are stored as JSON array
                // text rather than as an array, so ids [3, 7] become the string "[3,7]".
                if (eventReport.getIds() != null && eventReport.getIds().size() > 0) {
                    String ids = new JSONArray(eventReport.getIds()).toString();
                    extra.put(decrypt_string.decrypt(new int[]{4924, 81, 93, 72, 89, 99, 73, 82, 93, 74, 93, 85, 80, 93, 94, 80, 89, 99, 95, 83, 88, 89, 99, 80, 85, 79, 72}), ids);
                }

                Logger2.log(decrypt_string.decrypt(new int[]{19895, 246, 211, 251, 216, 208, 254, 217, 209, 216, 250, 216, 211, 210, 219}), decrypt_string.decrypt(new int[]{53510, 116, 98, 89, 101, 106, 111, 99, 104, 114, 89, 101, 115, 117, 114, 105, 107, 89, 99, 116, 116, 105, 116, 38, 59, 38}), extra);

                // The whole extra object is serialised into the carrier. The ad type is the
                // material's getAdType converted to a string.
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{60989, 79, 89, 98, 94, 81, 84, 88, 83, 73, 98, 94, 72, 78, 73, 82, 80, 98, 88, 79, 79, 82, 79}))
                        .setAdType(String.valueOf(eventReport.getMaterial().getAdType()))
                        .setCarrier(extra.toString());
            }
        }, decrypt_string.decrypt(new int[]{13726, 236, 250, 193, 253, 242, 247, 251, 240, 234, 193, 253, 235, 237, 234, 241, 243, 193, 251, 236, 236, 241, 236}));
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
