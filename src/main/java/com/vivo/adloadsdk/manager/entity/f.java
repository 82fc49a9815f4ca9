package com.vivo.adloadsdk.manager.entity;

/**
 * The plugin that is installed and ready to run: its id (a_5, the key of its application object)
 * and the stored record it comes from.
 */
public class f {
    public String a_5;
    public AdDownloadInfo info;

    public f(String id, AdDownloadInfo info) {
        this.a_5 = id;
        this.info = info;
    }
}
