package com.ss.android.downloadlib.addownload.model;

/**
 * The outcome of opening an ad's link or app. Types: 1 deep link opened, 2 deep link not opened,
 * 3 app launched by package, 4 app not launchable, 5 a link to open is in getMessage(),
 * 6 failed (getCode() tells why), 7 done with nothing left to do.
 */
public class DownloadResult {
    private final int type;
    private final int code;
    private final String message;

    public DownloadResult(int type) {
        this(type, 0, null);
    }

    public DownloadResult(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
