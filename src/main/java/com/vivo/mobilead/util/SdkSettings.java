package com.vivo.mobilead.util;

import com.vivo.mobilead.deviceid.OaidHelper;

/**
 * The identifiers and consent state that go with ad requests. OAID and VAID come from the device's
 * identifier services; the rest is what the media or the server set. No IMEI is read.
 */
public final class SdkSettings {

    private static final SdkSettings INSTANCE = new SdkSettings();

    private volatile String vaidId = "";
    private volatile long vaidCreateTime;
    private volatile String backupVaid = "";
    private volatile long backupVaidCreateTime;
    private volatile boolean childrenAccess;
    private volatile boolean protocolAccepted;

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public String getImei() {
        return "";
    }

    public String getOaid() {
        return OaidHelper.getInstance().getOaid();
    }

    public String getVaid() {
        return OaidHelper.getInstance().getVaid();
    }

    public String getVaidId() {
        return vaidId;
    }

    /** Keeps the VAID id the server issued and when it was made. */
    public void setVaidId(String vaidId, long createTime) {
        this.vaidId = vaidId == null ? "" : vaidId;
        this.vaidCreateTime = createTime;
    }

    public long getVaidCreateTime() {
        return vaidCreateTime;
    }

    public String getBackupVaid() {
        return backupVaid;
    }

    public long getBackupVaidCreateTime() {
        return backupVaidCreateTime;
    }

    public void setBackupVaid(String backupVaid, long createTime) {
        this.backupVaid = backupVaid == null ? "" : backupVaid;
        this.backupVaidCreateTime = createTime;
    }

    /** Whether the media serves children, so ads need the privacy protocol accepted first. */
    public boolean isChildrenAccess() {
        return childrenAccess;
    }

    public void setChildrenAccess(boolean childrenAccess) {
        this.childrenAccess = childrenAccess;
    }

    public boolean isProtocolAccepted() {
        return protocolAccepted;
    }

    public void setProtocolAccepted(boolean protocolAccepted) {
        this.protocolAccepted = protocolAccepted;
    }
}
