package com.qq.e.comm.plugin.preload.cache;

import com.qq.e.comm.plugin.cache4.ReportParams;

import java.io.File;

/**
 * A resource to fetch into a folder: its URL, where it goes, how much of it, and how. Callers name
 * the builder's setters in several ways (setDir/setDirectory/setFolder/setSaveDir, ...); each group
 * sets the same value.
 */
public class DownloadRequest {
    private final String url;
    private final File directory;
    private final String fileName;
    private final ReportParams reportParams;
    private final String tag;
    private final String query;
    private final double ratio;
    private final boolean resumeEnabled;
    private final boolean wifiOnly;
    private final boolean notifyEnabled;
    private final boolean background;
    private final boolean forceRefresh;
    private final boolean standalone;
    private final boolean video;
    private final String md5;

    private DownloadRequest(Builder b) {
        this.url = b.url;
        this.directory = b.directory;
        this.fileName = b.fileName;
        this.reportParams = b.reportParams;
        this.tag = b.tag;
        this.query = b.query;
        this.ratio = b.ratio;
        this.resumeEnabled = b.resumeEnabled;
        this.wifiOnly = b.wifiOnly;
        this.notifyEnabled = b.notifyEnabled;
        this.background = b.background;
        this.forceRefresh = b.forceRefresh;
        this.standalone = b.standalone;
        this.video = b.video;
        this.md5 = b.md5;
    }

    public String getUrl() {
        return url;
    }

    public File getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    /** The target file: the file name in the directory. */
    public File getFile() {
        return directory == null || fileName == null ? null : new File(directory, fileName);
    }

    /** What identifies the download among running ones: the target file's path, else the URL. */
    public String getKey() {
        File file = getFile();
        return file != null ? file.getAbsolutePath() : url;
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    public boolean isReportEnabled() {
        return reportParams != null;
    }

    public String getTag() {
        return tag;
    }

    /** The query the download reports with (the request's tag when none was given). */
    public String getExtra() {
        return query != null ? query : tag;
    }

    /** How much of the file to fetch, from 0 to 1. */
    public String getMd5() {
        return md5;
    }

    public double getRatio() {
        return ratio;
    }

    public boolean isResumeEnabled() {
        return resumeEnabled;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    /** A download of its own may split into several connections. */
    public boolean isMultiConnection() {
        return standalone;
    }

    /** Downloads that stand alone use the primary client, others the secondary. */
    public boolean usePrimaryClient() {
        return standalone;
    }

    public boolean isVideo() {
        return video;
    }

    public static class Builder {
        private String url;
        private File directory;
        private String fileName;
        private ReportParams reportParams;
        private String tag;
        private String query;
        private double ratio = 1;
        private boolean resumeEnabled = true;
        private boolean wifiOnly;
        private boolean notifyEnabled = true;
        private boolean background;
        private boolean forceRefresh;
        private boolean standalone = true;
        private boolean video;
        private String md5;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDirectory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder setDir(File directory) {
            return setDirectory(directory);
        }

        public Builder setFolder(File directory) {
            return setDirectory(directory);
        }

        public Builder setSaveDir(File directory) {
            return setDirectory(directory);
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setReportParams(ReportParams params) {
            this.reportParams = params;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** The file's expected MD5 (hex), kept with the request. */
        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        /** Share of the file to fetch, 0 to 1; values out of range fetch it whole. */
        public Builder setPercent(double percent) {
            this.ratio = percent > 0 && percent <= 1 ? percent : 1;
            return this;
        }

        public Builder setResumeEnabled(boolean enabled) {
            this.resumeEnabled = enabled;
            return this;
        }

        public Builder setAutoResume(boolean enabled) {
            return setResumeEnabled(enabled);
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setNotifyEnabled(boolean enabled) {
            this.notifyEnabled = enabled;
            return this;
        }

        public Builder setNotify(boolean enabled) {
            return setNotifyEnabled(enabled);
        }

        public Builder setShowProgress(boolean enabled) {
            return setNotifyEnabled(enabled);
        }

        public Builder setBackground(boolean background) {
            this.background = background;
            return this;
        }

        public Builder setForceRefresh(boolean force) {
            this.forceRefresh = force;
            return this;
        }

        /** Whether a cached copy may answer; false forces a fresh download. */
        public Builder setNeedCache(boolean needCache) {
            return setForceRefresh(!needCache);
        }

        public Builder setStandalone(boolean standalone) {
            this.standalone = standalone;
            return this;
        }

        public Builder setVideo(boolean video) {
            this.video = video;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
