package com.bytedance.sdk.component.panglearmor.apkinfo;

import java.util.List;

/**
 * Joins a list of names into one comma-separated value.
 */
public class ListFormatter {

    public static String format(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
