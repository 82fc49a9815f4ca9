package com.qq.e.comm.plugin.edgeanalytics;

/**
 * The bridge the edge analytics script calls: config and store queries, SQL over the event
 * database, logging and tracking.
 */
public interface IEAB {

    String del(String key, String src);

    String ge();

    String gexp(String appId, String key, String cfg);

    String gr(String aId, String pId, String rId);

    String gsm(String k2, String k);

    String it(String aId, String rId);

    void log(String log);

    String oc(String uaId, String pId, String p);

    String q(String s);

    String sql(String s);

    void te(String param);

    void tp(String pId);
}
