package com.vivo.mobilead.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extra type information the media registers per ad type, sent with that type's requests.
 */
public final class AdTypeInfo {

    private static final AdTypeInfo INSTANCE = new AdTypeInfo();
    private final Map<Integer, String> infos = new ConcurrentHashMap<>();

    private AdTypeInfo() {
    }

    public static AdTypeInfo getInstance() {
        return INSTANCE;
    }

    public void setInfo(int type, String info) {
        if (info == null) {
            infos.remove(type);
        } else {
            infos.put(type, info);
        }
    }

    /** The registered info of the type, or "" when there is none. */
    public String getInfo(int type) {
        String info = infos.get(type);
        return info == null ? "" : info;
    }
}
