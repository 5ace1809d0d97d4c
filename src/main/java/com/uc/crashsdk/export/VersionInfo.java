package com.uc.crashsdk.export;

/** Version of the host app as the crash logs report it. */
public class VersionInfo {
    public String mVersion;
    public String mSubVersion;
    public String mBuildId;

    public VersionInfo() {
    }

    public VersionInfo(VersionInfo other) {
        if (other != null) {
            this.mVersion = other.mVersion;
            this.mSubVersion = other.mSubVersion;
            this.mBuildId = other.mBuildId;
        }
    }
}
