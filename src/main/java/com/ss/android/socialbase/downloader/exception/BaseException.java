package com.ss.android.socialbase.downloader.exception;

import android.os.Parcel;
import android.os.Parcelable;

/** A download failure: an error code (1000 and up) and a message. Carried across processes. */
public class BaseException extends Exception implements Parcelable {
    public static final Creator<BaseException> CREATOR = new Creator<BaseException>() {
        @Override
        public BaseException createFromParcel(Parcel in) {
            return new BaseException(in);
        }

        @Override
        public BaseException[] newArray(int size) {
            return new BaseException[size];
        }
    };

    private int errorCode;
    private String errorMessage;

    public BaseException() {
    }

    public BaseException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public BaseException(int errorCode, Throwable cause) {
        this(errorCode, cause == null ? null : String.valueOf(cause.getMessage() != null ? cause.getMessage() : cause));
        if (cause != null) {
            initCause(cause);
        }
    }

    protected BaseException(Parcel in) {
        this(in.readInt(), in.readString());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
    }

    @Override
    public String toString() {
        return "BaseException{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
