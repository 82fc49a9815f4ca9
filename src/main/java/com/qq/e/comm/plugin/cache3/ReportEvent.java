package com.qq.e.comm.plugin.cache3;

/**
 * One report: an event id with an optional code, status, value, context params and extras.
 */
public class ReportEvent {

    private final int eventId;

    private int code;

    private int status;

    private Integer value;

    private ReportParams params;

    private ReportParams2 extras;

    private final long time = System.currentTimeMillis();

    private com.qq.e.comm.plugin.report.ReportDetail detail;

    private com.qq.e.comm.plugin.report.ReportEventInfo eventInfo;

    private String placementId;

    private String sessionId;

    public ReportEvent(int eventId) {
        this.eventId = eventId;
    }

    /**
     * An event given as text (from the edge analytics script): a numeric text is the event id;
     * any other text is kept as the event's data, with id 0.
     */
    public ReportEvent(String event) {
        int id = 0;
        try {
            id = Integer.parseInt(event == null ? "" : event.trim());
        } catch (NumberFormatException e) {
            extras = new ReportParams2().put("data", event);
        }
        this.eventId = id;
    }

    public int getEventId() {
        return eventId;
    }

    public ReportEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public int getCode() {
        return code;
    }

    public ReportEvent setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public ReportEvent setValue(Integer value) {
        this.value = value;
        return this;
    }

    public Integer getValue() {
        return value;
    }

    public ReportEvent setParams(ReportParams params) {
        this.params = params;
        return this;
    }

    /**
     * Free-form values given where params are expected go to the extras.
     */
    public ReportEvent setParams(ReportParams2 extras) {
        return setExtras(extras);
    }

    public ReportParams getParams() {
        return params;
    }

    public ReportEvent setExtras(ReportParams2 extras) {
        this.extras = extras;
        return this;
    }

    public ReportEvent setData(ReportParams2 data) {
        return setExtras(data);
    }

    public ReportParams2 getExtras() {
        return extras;
    }

    /**
     * The analytics view of the event: its id, type (code) and event type (status).
     */
    public Integer getId() {
        return eventId;
    }

    public Integer getType() {
        return code;
    }

    public Integer getEventType() {
        return status;
    }

    public com.qq.e.comm.plugin.report.ReportDetail getDetail() {
        return detail;
    }

    public com.qq.e.comm.plugin.report.ReportEventInfo getEventInfo() {
        return eventInfo;
    }

    public long getTime() {
        return time;
    }

    public ReportEvent setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public String getPlacementId() {
        return placementId;
    }

    public ReportEvent setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }
}
