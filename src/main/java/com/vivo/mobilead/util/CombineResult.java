package com.vivo.mobilead.util;

/** One source's answer to a combined ad request, handed to AdSelector. */
public class CombineResult {
    private final Integer id;
    private final boolean success;
    private final int code;
    private final String errorMessage;
    private Object adData;
    private int[] priorityIds;
    private String token;
    private String extra;
    private String advType;

    private CombineResult(Integer id, boolean success, int code, String errorMessage) {
        this.id = id;
        this.success = success;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public static CombineResult success(Integer id, Object adData) {
        CombineResult result = new CombineResult(id, true, 0, null);
        result.adData = adData;
        return result;
    }

    public static CombineResult failure(Integer id, int code, String errorMessage) {
        return new CombineResult(id, false, code, errorMessage);
    }

    /** What the primary source adds: the source ids in order of preference, its token, extra and ad type. */
    public CombineResult setPrimaryInfo(int[] priorityIds, String token, String extra, String advType) {
        this.priorityIds = priorityIds;
        this.token = token;
        this.extra = extra;
        this.advType = advType;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Object getAdData() {
        return adData;
    }

    public int[] getPriorityIds() {
        return priorityIds;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }

    public String getAdvType() {
        return advType;
    }
}
