package com.qq.e.comm.plugin.adloader;

import com.qq.e.comm.plugin.e0.config.AdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Takes the list of ads a load queue works through: a fixed copy without null entries. */
public class AdListHelper {

    public static List<AdItem> prepare(List<AdItem> items) {
        List<AdItem> list = new ArrayList<>();
        if (items != null) {
            for (AdItem item : items) {
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return Collections.unmodifiableList(list);
    }
}
