package com.vivo.mobilead.antifraud.smid;

/** The smid as each of DeviceIdentifierStore's stores holds it (see fillInfo). */
public class IdInfo {
    String prefsValue;
    String fileValue;
    String fallbackPrefsValue;
    String singleFileValue;
    String packageValue;
    String multiPathValue;
    String combinedValue;

    public void setPrefsValue(String value) {
        prefsValue = value;
    }

    public void setFileValue(String value) {
        fileValue = value;
    }

    public void setFallbackPrefsValue(String value) {
        fallbackPrefsValue = value;
    }

    public void setSingleFileValue(String value) {
        singleFileValue = value;
    }

    public void setPackageValue(String value) {
        packageValue = value;
    }

    public void setMultiPathValue(String value) {
        multiPathValue = value;
    }

    public void setCombinedValue(String value) {
        combinedValue = value;
    }
}
