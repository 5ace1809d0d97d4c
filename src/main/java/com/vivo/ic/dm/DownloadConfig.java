package com.vivo.ic.dm;

/**
 * How the download manager works: where files go, how many run at once, whether mobile data may be
 * used, whether a new task starts by itself and how often progress is written.
 */
public final class DownloadConfig {
    final String downloadDir;
    final boolean allowDownloadInMobile;
    final boolean autoStartDownload;
    final int concurrentNum;
    final boolean detect;
    final long progressGapMs;
    final int coreSize;
    final DataReportListener dataReportListener;

    private DownloadConfig(Builder b) {
        downloadDir = b.downloadDir;
        allowDownloadInMobile = b.allowDownloadInMobile;
        autoStartDownload = b.autoStartDownload;
        concurrentNum = b.concurrentNum;
        detect = b.detect;
        progressGapMs = b.progressGapMs;
        coreSize = b.coreSize;
        dataReportListener = b.dataReportListener;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public boolean isAutoStartDownload() {
        return autoStartDownload;
    }

    public static final class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile;
        private boolean autoStartDownload = true;
        private int concurrentNum = 1;
        private boolean detect;
        private long progressGapMs = 1000L;
        private int coreSize = 1;
        private DataReportListener dataReportListener;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            this.allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            this.autoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int num) {
            this.concurrentNum = Math.max(1, num);
            return this;
        }

        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            this.progressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            this.coreSize = Math.max(1, coreSize);
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            this.dataReportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
