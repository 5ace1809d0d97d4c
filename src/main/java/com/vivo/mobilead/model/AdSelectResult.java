package com.vivo.mobilead.model;

/** What AdSelector decided for a combined ad request, with the entries for its report. */
public class AdSelectResult {
    public String advType;
    public String mode;
    public String token;
    public String extra;
    /** Each source's "id, status, message" entry, joined. */
    public String entryInfo;
    /** Each source's code in arrival order, joined. */
    public String codes;
    public String winnerId;
    public int selectedId = -1;
    public int bidderId = -1;
    public Object adData;
}
