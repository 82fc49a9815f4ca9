package com.efs.sdk.base.core.model;

import java.io.File;

/**
 * One cached log ready to send: its type and protocol, the signing extras, and its body as bytes
 * (body type 0) or as a file (body type 1).
 */
public class LogDto {
    private final String logType;
    private final byte logProtocol;
    private String cp;
    private int de;
    private int logBodyType;
    private byte[] data;
    private File file;
    private long bodySize;
    private boolean limitByFlow = true;

    public LogDto(String logType, byte logProtocol) {
        this.logType = logType;
        this.logProtocol = logProtocol;
    }

    public String getLogType() {
        return logType;
    }

    public byte getLogProtocol() {
        return logProtocol;
    }

    public String getCp() {
        return cp;
    }

    public int getDe() {
        return de;
    }

    public int getLogBodyType() {
        return logBodyType;
    }

    public byte[] getData() {
        return data;
    }

    /** Body kept in memory; the size follows it. */
    public void setData(byte[] data) {
        this.logBodyType = 0;
        this.data = data;
        this.bodySize = data == null ? 0 : data.length;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getBodySize() {
        return bodySize;
    }

    public boolean isLimitByFlow() {
        return limitByFlow;
    }
}
