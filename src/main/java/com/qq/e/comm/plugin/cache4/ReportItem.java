/*
 * A cache entry holding a sequence id, a timestamp and content text. Each constructor sets either
 * the id or the timestamp and marks the other as -1, and toString prints all three fields.
 */
package com.qq.e.comm.plugin.cache4;

import com.common.decrypt_string;

class ReportItem implements CacheItem {

    private int seqId;
    private long timestamp;
    private String content;

    ReportItem(int id, String content) {
        this.seqId = id;
        this.content = content;
        // -1 marks the timestamp as unset for entries created by id; for example, ReportItem(5, c)
        // reports getTimestamp() as -1.
        this.timestamp = -1;
    }

    ReportItem(String content, long timestamp) {
        // -1 marks the id as unset for entries created from content and a timestamp, so getId()
        // returns -1 for them.
        this.seqId = -1;
        this.timestamp = timestamp;
        this.content = content;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getId() {
        return seqId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append(decrypt_string.decrypt(new int[]{29980, 103})).append(
                decrypt_string.decrypt(new int[]{2717, 244, 249, 160})).append(seqId).append(
                decrypt_string.decrypt(new int[]{19954, 222, 210, 134, 155, 159, 151, 207})).append(
                timestamp).append(decrypt_string.decrypt(new int[]{34521, 245, 249, 186, 182, 183, 173, 188, 183, 173, 228, 254})).append(
                content).append('\'').append('}');
        return sb.toString();
    }

}
