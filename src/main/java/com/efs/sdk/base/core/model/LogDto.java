package com.efs.sdk.base.core.model;

import java.io.File;

/** One cached log ready to send: its type, how it is encoded, and its bytes or file. */
public class LogDto {
    private final String logType;
    private final File file;
    private byte[] data;
    private String cp = "";
    private int de;
    private byte logProtocol;
    private int logBodyType = 1;
    private boolean limitByFlow = true;

    public LogDto(String logType, File file) {
        this.logType = logType;
        this.file = file;
    }

    public String getLogType() {
        return logType;
    }

    public File getFile() {
        return file;
    }

    public byte[] getData() {
        return data;
    }

    /** Sets the body as bytes (body type 0). */
    public void setData(byte[] data) {
        this.data = data;
        this.logBodyType = 0;
    }

    public long getBodySize() {
        return logBodyType == 0 ? (data == null ? 0 : data.length) : (file == null ? 0 : file.length());
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public int getDe() {
        return de;
    }

    public byte getLogProtocol() {
        return logProtocol;
    }

    public void setLogProtocol(byte logProtocol) {
        this.logProtocol = logProtocol;
    }

    public int getLogBodyType() {
        return logBodyType;
    }

    public boolean isLimitByFlow() {
        return limitByFlow;
    }
}
