/*
 * Keeps per-event counters and bounded sets of timestamped records in a preferences store, exposed
 * through the ConfigStore interface as a lazily created singleton. getValue reads a counter by
 * event name. For two pairs of event names, putValue trims that pair's stored record set, raises
 * one of the pair's two counters, and writes the new record back. Each record is a millisecond
 * timestamp followed by one suffix character. Trimming parses the timestamp and uses the suffix to
 * lower the matching counter, so the counters follow the records that are kept.
 */
package com.bytedance.sdk.openadsdk.core.ag.counter;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.prefs.impl.factory.DrawableUtils;
import com.bytedance.sdk.openadsdk.core.netquality.ConfigStore;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 事件计数器
 */
public class EventCounter implements ConfigStore{
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a reference
     * before the constructor's writes are visible to other threads.
     */
    private static volatile EventCounter instance;

    public static EventCounter getInstance() {
        if (instance == null) {
            synchronized (EventCounter.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from building two instances.
                if (instance == null) {
                    instance = new EventCounter();
                }
            }
        }
        return instance;
    }


    @Override
    public String getValue(String eventName) {
        // Reads use the same preferences name as putValue, so the values returned here are the
        // counters that putValue maintains.
        PrefsHandle um = DrawableUtils.getPrefs(getCacheKey(), AdSdkContext.getContext());
        // A missing key reads as 0, so an unknown event and a zero counter look the same.
        int count = um.getInt(eventName, 0);
        // For four specific event names, a zero count is reported as a fixed string from
        // decrypt_string.decrypt instead of "0". Any other name, and any nonzero count, comes back
        // as decimal text; for example, a stored 7 gives "7".
        if (count == 0 && (
                eventName.equals(decrypt_string.decrypt(new int[]{26284, 196, 153, 243, 222, 201, 194, 200, 201, 222, 243, 223, 217, 207, 207, 201, 223, 223})) ||
                        eventName.equals(decrypt_string.decrypt(new int[]{4790, 222, 131, 233, 196, 211, 216, 210, 211, 196, 233, 208, 215, 223, 218})) ||
                        eventName.equals(decrypt_string.decrypt(new int[]{63786, 68, 75, 94, 67, 92, 79, 117, 88, 79, 68, 78, 79, 88, 117, 89, 95, 73, 73, 79, 89, 89})) ||
                        eventName.equals(decrypt_string.decrypt(new int[]{25394, 92, 83, 70, 91, 68, 87, 109, 64, 87, 92, 86, 87, 64, 109, 84, 83, 91, 94}))
        )) {
            return  decrypt_string.decrypt(new int[]{844, 124});
        }
        return String.valueOf(count);
    }

    @Override
    public void putValue(String eventName, String eventData) {
        PrefsHandle um = DrawableUtils.getPrefs(getCacheKey(), AdSdkContext.getContext());
        // The record set and counters are read, changed and written back in several steps, and the
        // lock covers all of them. It only excludes callers that receive this same handle object.
        synchronized (um) {
            // First pair of event names: both names share one record set, and each name has its
            // own counter.
            if (eventName.equals(decrypt_string.decrypt(new int[]{26388, 124, 33, 75, 102, 113, 122, 112, 113, 102, 75, 103, 97, 119, 119, 113, 103, 103})) || eventName.equals(decrypt_string.decrypt(new int[]{49518, 6, 91, 49, 28, 11, 0, 10, 11, 28, 49, 8, 15, 7, 2}))) {
                // Defaults to an empty set, so the first call skips trimming and stores a
                // one-element set.
                Set<String> savedRecords = um.getStringSet(decrypt_string.decrypt(new int[]{65160, 227, 237, 241, 215, 224, 189, 215, 250, 237, 230, 236, 237, 250, 215, 250, 237, 251, 253, 228, 252, 215, 228, 225, 251, 252}), new HashSet<>());
                // Copied into a LinkedHashSet so all changes are made on a local copy whose
                // iteration order can be controlled after sorting.
                LinkedHashSet<String> recordSet = new LinkedHashSet<>(savedRecords);
                // 控制在 100 个以内的记录量，删除时优先删除 1 周前的旧数据
                if (recordSet.size() >= 100) {
                    // The stored set is written as a HashSet and keeps no order, so records are
                    // sorted oldest first before trimming. A record whose text before the last
                    // character is not a valid long makes parseLong throw NumberFormatException.
                    recordSet = sortedByTime(recordSet);
                    // Trimming walks the records from oldest to newest timestamp. It removes
                    // records while the set still holds 100 or more, or while a record is older
                    // than 168 hours. It stops at the first record that fails both tests. Example:
                    // 100 records means the first is dropped whatever its age, and then only
                    // records older than a week are dropped.
                    Iterator<String> iterator = recordSet.iterator();
                    while (iterator.hasNext()) {
                        String record = iterator.next();
                        long timestamp = Long.parseLong(record.substring(0, record.length() - 1)); // 解析时间戳
                        // 3.6E06 is the number of milliseconds in an hour; a record 200 hours old
                        // gives 200.0, which passes the 168-hour test.
                        double hoursDifference = (System.currentTimeMillis() - timestamp) / 3.6E06; // 计算时间差（小时）

                        if (hoursDifference > 24 * 7 || recordSet.size() >= 100) {
                            iterator.remove();
                            // 更新总数
                            if (record.endsWith(decrypt_string.decrypt(new int[]{8938, 218}))) {
                                int currentCount = um.getInt(decrypt_string.decrypt(new int[]{19734, 126, 35, 73, 100, 115, 120, 114, 115, 100, 73, 101, 99, 117, 117, 115, 101, 101}), 0);
                                um.putInt(decrypt_string.decrypt(new int[]{15935, 87, 10, 96, 77, 90, 81, 91, 90, 77, 96, 76, 74, 92, 92, 90, 76, 76}), currentCount - 1);
                            } else if (record.endsWith(decrypt_string.decrypt(new int[]{16059, 138}))) {
                                int currentCount = um.getInt(decrypt_string.decrypt(new int[]{65062, 78, 19, 121, 84, 67, 72, 66, 67, 84, 121, 64, 71, 79, 74}), 0);
                                um.putInt(decrypt_string.decrypt(new int[]{30596, 236, 177, 219, 246, 225, 234, 224, 225, 246, 219, 226, 229, 237, 232}), currentCount - 1);
                            }
                        } else {
                            // Records are sorted, so once one record is recent and the set is
                            // under 100, every later record is recent too and the loop can stop.
                            break;
                        }
                    }
                }

                // 更新当前类型的计数
                if (eventName.equals(decrypt_string.decrypt(new int[]{57940, 60, 97, 11, 38, 49, 58, 48, 49, 38, 11, 39, 33, 55, 55, 49, 39, 39}))) {
                    int currentCount = um.getInt(decrypt_string.decrypt(new int[]{61440, 104, 53, 95, 114, 101, 110, 100, 101, 114, 95, 115, 117, 99, 99, 101, 115, 115}), 0);
                    um.putInt(decrypt_string.decrypt(new int[]{15367, 111, 50, 88, 117, 98, 105, 99, 98, 117, 88, 116, 114, 100, 100, 98, 116, 116}), currentCount + 1);
                } else {
                    int currentCount = um.getInt(decrypt_string.decrypt(new int[]{16956, 84, 9, 99, 78, 89, 82, 88, 89, 78, 99, 90, 93, 85, 80}), 0);
                    um.putInt(decrypt_string.decrypt(new int[]{45186, 234, 183, 221, 240, 231, 236, 230, 231, 240, 221, 228, 227, 235, 238}), currentCount + 1);
                }

                // 添加新记录
                recordSet.add(eventData);
                List<String> recordList = new ArrayList<>(recordSet);
                // Written back as a plain HashSet, which loses the sorted order; the next trim
                // sorts again.
                um.putStringSet(decrypt_string.decrypt(new int[]{65529, 146, 156, 128, 166, 145, 204, 166, 139, 156, 151, 157, 156, 139, 166, 139, 156, 138, 140, 149, 141, 166, 149, 144, 138, 141}), new HashSet<>(recordList));
            }

            // Second pair of event names, handled like the first pair but with its own record set
            // and its own two counters.
            if (eventName.equals(decrypt_string.decrypt(new int[]{19250, 92, 83, 70, 91, 68, 87, 109, 64, 87, 92, 86, 87, 64, 109, 65, 71, 81, 81, 87, 65, 65})) || eventName.equals(decrypt_string.decrypt(new int[]{58109, 147, 156, 137, 148, 139, 152, 162, 143, 152, 147, 153, 152, 143, 162, 155, 156, 148, 145}))) {
                Set<String> savedRecords = um.getStringSet(decrypt_string.decrypt(new int[]{14570, 132, 139, 158, 131, 156, 143, 181, 129, 143, 147, 181, 152, 143, 132, 142, 143, 152, 181, 152, 143, 153, 159, 134, 158, 181, 134, 131, 153, 158}), new HashSet<>());
                LinkedHashSet<String> recordSet = new LinkedHashSet<>(savedRecords);

                // Same trimming as the first pair: oldest first, removing records while the set
                // holds 100 or more or a record is older than 168 hours, and lowering the counter
                // named by each removed record's suffix.
                if (recordSet.size() >= 100) {
                    recordSet = sortedByTime(recordSet);
                    Iterator<String> iterator = recordSet.iterator();
                    while (iterator.hasNext()) {
                        String record = iterator.next();
                        long timestamp = Long.parseLong(record.substring(0, record.length() - 1)); // 解析时间戳
                        double hoursDifference = (System.currentTimeMillis() - timestamp) / 3.6E06; // 计算时间差（小时）
                        if (hoursDifference > 24 * 7 || recordSet.size() >= 100) {
                            iterator.remove();
                            // 更新总数
                            if (record.endsWith(decrypt_string.decrypt(new int[]{26826, 250}))) {
                                int currentCount = um.getInt(decrypt_string.decrypt(new int[]{51081, 231, 232, 253, 224, 255, 236, 214, 251, 236, 231, 237, 236, 251, 214, 250, 252, 234, 234, 236, 250, 250}), 0);
                                um.putInt(decrypt_string.decrypt(new int[]{41441, 143, 128, 149, 136, 151, 132, 190, 147, 132, 143, 133, 132, 147, 190, 146, 148, 130, 130, 132, 146, 146}), currentCount - 1);
                            } else if (record.endsWith(decrypt_string.decrypt(new int[]{24886, 7}))) {
                                int currentCount = um.getInt(decrypt_string.decrypt(new int[]{32409, 247, 248, 237, 240, 239, 252, 198, 235, 252, 247, 253, 252, 235, 198, 255, 248, 240, 245}), 0);
                                um.putInt(decrypt_string.decrypt(new int[]{54387, 29, 18, 7, 26, 5, 22, 44, 1, 22, 29, 23, 22, 1, 44, 21, 18, 26, 31}), currentCount - 1);
                            }
                        } else {
                            break;
                        }
                    }
                }

                // 更新当前类型的计数
                if (eventName.equals(decrypt_string.decrypt(new int[]{19379, 221, 210, 199, 218, 197, 214, 236, 193, 214, 221, 215, 214, 193, 236, 192, 198, 208, 208, 214, 192, 192}))) {
                    int currentCount = um.getInt(decrypt_string.decrypt(new int[]{14043, 181, 186, 175, 178, 173, 190, 132, 169, 190, 181, 191, 190, 169, 132, 168, 174, 184, 184, 190, 168, 168}), 0);
                    um.putInt(decrypt_string.decrypt(new int[]{55000, 182, 185, 172, 177, 174, 189, 135, 170, 189, 182, 188, 189, 170, 135, 171, 173, 187, 187, 189, 171, 171}), currentCount + 1);
                } else {
                    int currentCount = um.getInt(decrypt_string.decrypt(new int[]{31130, 244, 251, 238, 243, 236, 255, 197, 232, 255, 244, 254, 255, 232, 197, 252, 251, 243, 246}), 0);
                    um.putInt(decrypt_string.decrypt(new int[]{41644, 194, 205, 216, 197, 218, 201, 243, 222, 201, 194, 200, 201, 222, 243, 202, 205, 197, 192}), currentCount + 1);
                }

                // 添加新记录
                recordSet.add(eventData);
                List<String> recordList = new ArrayList<>(recordSet);
                um.putStringSet(decrypt_string.decrypt(new int[]{9501, 115, 124, 105, 116, 107, 120, 66, 118, 120, 100, 66, 111, 120, 115, 121, 120, 111, 66, 111, 120, 110, 104, 113, 105, 66, 113, 116, 110, 105}), new HashSet<>(recordList));
            }
        }
    }

    /**
     * Sorts by the number before each record's last character and returns a LinkedHashSet so
     * iteration follows that order. Equal timestamps keep their list order, because
     * Collections.sort is stable.
     */
    private static LinkedHashSet<String> sortedByTime(Set<String> records) {
        List<String> list = new ArrayList<>(records);
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(Long.parseLong(a.substring(0, a.length() - 1)),
                        Long.parseLong(b.substring(0, b.length() - 1)));
            }
        });
        return new LinkedHashSet<>(list);
    }

    @Override
    public String getCacheKey() {
        // Names the preferences store that both getValue and putValue open.
        return decrypt_string.decrypt(new int[]{28541, 8, 26, 24, 19, 34, 15, 24, 19, 25, 24, 15});
    }
}
