/*
 * Holds the description of one video as a mutable bean: its size, duration, format, bitrate, URLs,
 * cache state and play state. Setters store values unchecked, while a few getters derive their
 * result. getMd5 fills an empty md5 from the url on first read, and getBufferSize clamps the
 * buffer to the known total size. toJson reads everything back through those getters, so
 * serializing can change md5 and bufferSize as a side effect. parseResolution turns the resolution
 * text into a two-element int pair, or null when it cannot.
 */
package com.bykv.vk.openvk.component.video.api.model;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.util.Md5Utils;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoInfo2 {
    private String videoId;
    private int width, height;
    private int maxRetry;
    private int priority, bufferSize, cacheState, playState;
    private int retryCount, bufferCount;
    private double duration;
    private String format;
    private int fileType;
    private double bitrate;
    private String resolution;
    private long totalSize;
    /**
     * Starts at -1 rather than 0, so a reader sees -1 until setSpeed is called.
     */
    private float speed = -1;
    private String md5;
    private String url;
    private String playUrl;
    private int playerType;
    /**
     * Defaults allow one retry and set the counters and both states to 0, so a fresh object is not
     * playing and is not cached. The buffer starts at 300 * 1024 = 307200.
     */
    public VideoInfo2() {
        this.maxRetry = 1;
        this.retryCount = 0;
        this.bufferCount = 0;
        this.cacheState = 0;
        this.playState = 0;
        this.bufferSize= 300 * 1024;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFileType() {
        return fileType;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getBitrate() {
        return bitrate;
    }

    public void setBitrate(double bitrate) {
        this.bitrate = bitrate;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Splits resolution at the first occurrence of a separator string, trims both sides and parses
     * each as an int. The second part starts one character past the separator's index. For
     * example, with the separator at index 4 of a nine-character text, characters 0-3 and 5-8 are
     * parsed. Callers must check for a null result.
     */
    public int[] parseResolution(){
        try{
            int i = this.resolution.indexOf(decrypt_string.decrypt(new int[]{56968,240}));
            // When the separator is absent, indexOf gives -1 and substring(0, -1) throws. A null
            // resolution or a non-numeric part also throws, and the catch below logs it and
            // returns null.
            String st1 = this.resolution.substring(0,i).trim();
            String st2 = this.resolution.substring(i+1).trim();
            return new int[] {Integer.parseInt(st1),Integer.parseInt(st2)};
        }catch (Throwable e){
            VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{42662,240,207,194,195,201,239,200,192,201}), decrypt_string.decrypt(new int[]{6332,219,217,200,235,213,216,200,212,253,210,216,244,217,213,219,212,200,156,217,206,206,211,206}),e);
            return null;
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }


    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Hashes url only when md5 is null or empty, then caches the result in the field. A later
     * setUrl does not refresh the hash, because the stored value is no longer empty. Passing null
     * or an empty string to setMd5 makes the next read recompute from the current url.
     */
    public String getMd5() {
        if(TextUtils.isEmpty(md5)){
            md5=Md5Utils.md5(url);
        }
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * A negative stored size goes back to 307200. The returned value is then capped at totalSize
     * without changing the field. For example, 307200 with totalSize 100000 returns 100000 and
     * returns 307200 again once totalSize grows. With totalSize still 0 it returns 0. The
     * int cast cannot overflow because totalSize is below an int here.
     */
    public int getBufferSize() {
        if(bufferSize<0){
            bufferSize = 300 * 1024;
        }
        if(bufferSize>totalSize){
            return (int)totalSize;
        }
        return bufferSize;
    }

    /**
     * Stores the value as given. A negative value is replaced by 307200 on the next getBufferSize
     * call. A value above totalSize is kept in the field but clamped when read.
     */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getCacheState() {
        return cacheState;
    }

    public void setCacheState(int cacheState) {
        this.cacheState = cacheState;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    /**
     * Writes through the getters, so serializing may fill md5 and reset a negative bufferSize.
     */
    public JSONObject toJson() {
        JSONObject videoBean = new JSONObject();
        try {
            // Each key is produced at call time by decrypt_string.decrypt, and each value comes
            // from the matching getter, in this fixed order.
            videoBean.put(decrypt_string.decrypt(new int[]{38518,21,25,0,19,4,41,30,19,31,17,30,2}), this.getPriority());
            videoBean.put(decrypt_string.decrypt(new int[]{36195,0,12,21,6,17,60,22,17,15}), this.getVideoId());
            videoBean.put(decrypt_string.decrypt(new int[]{18589,254,242,235,248,239,194,234,244,249,233,245}), this.getHeight());
            videoBean.put(decrypt_string.decrypt(new int[]{18838,243,248,242,245,247,228,242}), this.getFormat());
            videoBean.put(decrypt_string.decrypt(new int[]{29493,83,92,89,80,106,93,84,70,93}), this.getMd5());
            videoBean.put(decrypt_string.decrypt(new int[]{2565,119,96,118,106,105,112,113,108,106,107}), this.getResolution());
            videoBean.put(decrypt_string.decrypt(new int[]{21527,100,126,109,114}), this.getTotalSize());
            videoBean.put(decrypt_string.decrypt(new int[]{41266,68,91,86,87,93,109,86,71,64,83,70,91,93,92}), this.getDuration());
            videoBean.put(decrypt_string.decrypt(new int[]{29383,177,174,163,162,168,152,178,181,171}), this.getUrl());
            videoBean.put(decrypt_string.decrypt(new int[]{8393,185,165,168,176,168,171,165,172,150,173,166,190,167,165,166,168,173,150,188,187,165}), this.getPlayUrl());
            videoBean.put(decrypt_string.decrypt(new int[]{52948,189,178,139,164,184,181,173,181,182,184,177,139,184,187,181,176,189,186,179,139,167,188,187,163}), this.getRetryCount());
            videoBean.put(decrypt_string.decrypt(new int[]{57573,151,128,136,138,147,128,186,137,138,132,129,140,139,130,186,149,132,130,128,186,145,156,149,128}), this.getBufferCount());
            videoBean.put(decrypt_string.decrypt(new int[]{39337,207,200,197,197,203,200,202,194,246,204,199,205,202,200,219,205,246,195,220,205,206,204}), this.getWidth());
            videoBean.put(decrypt_string.decrypt(new int[]{28988,74,85,88,89,83,99,76,78,89,80,83,93,88,99,79,85,70,89}), this.getBufferSize());
            videoBean.put(decrypt_string.decrypt(new int[]{52834,16,7,21,3,16,6,61,20,11,6,7,13,61,1,3,1,10,7,6,61,22,27,18,7}), this.getCacheState());
            videoBean.put(decrypt_string.decrypt(new int[]{8473,124,97,124,122,108,109,124,70,122,120,122,113,124,125,70,109,96,105,124}), this.getPlayState());
            videoBean.put(decrypt_string.decrypt(new int[]{61134,171,160,170,173,175,188,170,145,188,171,160,170,171,188}), this.getFileType());
            videoBean.put(decrypt_string.decrypt(new int[]{27518,12,27,14,18,31,7,33,10,23,19,27}), this.getMaxRetry());
            videoBean.put(decrypt_string.decrypt(new int[]{49284,244,232,229,253,219,247,244,225,225,224,219,246,229,240,237,235}), this.getSpeed());
            // Bitrate is written only when positive, so a zero or negative bitrate leaves the key
            // absent instead of writing 0.
            if(getBitrate()>0){
                videoBean.put(decrypt_string.decrypt(new int[]{25201,2,5,16,3,5}), this.getBitrate());
            }
        } catch (Exception e) {
            // keep whatever was written before the failure
        }
        // Never returns null: the object created above is returned even when a put failed part way
        // through.
        return videoBean;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getBufferCount() {
        return bufferCount;
    }

    /**
     * Only playState 1 counts as playing. Any other value, including the constructor's 0, gives
     * false.
     */
    public boolean isPlaying() {
        return playState == 1;
    }

    /**
     * True only for cacheState 0, the constructor default. Any nonzero value, negative ones
     * included, counts as cached.
     */
    public boolean isNotCached() {
        return this.cacheState==0;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    /** Which player the video is meant for (the feed loader sets 1). */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }
}
