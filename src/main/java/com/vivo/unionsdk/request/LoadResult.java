package com.vivo.unionsdk.request;

import com.vivo.unionsdk.net.ParsedEntity;

/**
 * A parsed reply: its code and message, and the data a parser took from it.
 */
public class LoadResult extends ParsedEntity {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDataList(java.util.List<?> dataList) {
        this.data = dataList;
    }
}
