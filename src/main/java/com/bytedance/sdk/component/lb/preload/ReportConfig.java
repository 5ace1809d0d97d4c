package com.bytedance.sdk.component.lb.preload;

import com.common.decrypt_string;

import java.util.Map;

public class ReportConfig {
    public boolean enabled = false;
    public boolean useLocation = true;
    public int maxCount = 10;
    public int retryCount = 1;
    public int threadCount = 1;
    public int maxSize = 10;
    public int priority = 1;
    public int level = 1;
    /**
     * 900 seconds, which is 15 minutes.
     */
    public int cacheExpireSeconds = 60 * 15;
    /**
     * 120 seconds, which is 2 minutes.
     */
    public int intervalSeconds = 60 * 2;
    public int mode = 0;
    public long lastTime = 0;
    public Map<String, Integer> intParams = null;
    public Map<String, String> stringParams = null;
    public String tag = null;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{14088,40,100,103,107,105,100,77,102,105,106,100,109,50,40})).append(enabled);
        sb.append(decrypt_string.decrypt(new int[]{42816,96,48,50,47,34,37,5,46,33,34,44,37,122,96})).append(useLocation);
        // The maps are printed as their sizes, with null shown as 0.
        sb.append(decrypt_string.decrypt(new int[]{13660,124,52,51,47,40,26,53,48,40,57,46,102,124})).append(intParams == null ? 0 : intParams.size());
        sb.append(decrypt_string.decrypt(new int[]{51838,94,22,17,13,10,51,31,14,68,94})).append(stringParams == null ? 0 : stringParams.size());
        sb.append(decrypt_string.decrypt(new int[]{21647,175,253,234,254,219,224,181,175})).append(maxCount);
        final String divide = decrypt_string.decrypt(new int[]{4168,107});
        // retryCount and threadCount follow maxCount, joined by the same separator. maxSize,
        // priority and level are joined the same way. mode and lastTime are not printed.
        sb.append(divide).append(retryCount).append(divide).append(threadCount);
        sb.append(decrypt_string.decrypt(new int[]{23593,9,91,76,88,108,91,91,19,9})).append(maxSize).append(divide).append(priority).append(divide).append(level);
        sb.append(decrypt_string.decrypt(new int[]{57659,27,78,75,95,90,79,94,114,85,79,94,73,77,90,87,1,27})).append(cacheExpireSeconds);
        sb.append(decrypt_string.decrypt(new int[]{7412,212,129,132,144,149,128,145,166,149,154,144,155,153,206,212})).append(intervalSeconds);
        sb.append(decrypt_string.decrypt(new int[]{35644,28,84,72,72,76,126,80,93,95,87,6,28})).append(tag);
        return sb.toString();
    }
}
