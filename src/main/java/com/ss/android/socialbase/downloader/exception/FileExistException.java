package com.ss.android.socialbase.downloader.exception;

/** The target file already exists with the expected content. */
public class FileExistException extends BaseException {
    private final String existTargetFileName;

    public FileExistException(String existTargetFileName) {
        super(1005, "file exists: " + existTargetFileName);
        this.existTargetFileName = existTargetFileName;
    }

    public String getExistName() {
        return existTargetFileName;
    }
}
