package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadLifecycleListener;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.depend.ExtraConfig;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.network.DnsResolver;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.network.NetworkService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * What the host sets up the download engine with (Downloader.init): the context and, optionally,
 * replacements of the engine's parts (HTTP clients, stores, pools, listeners).
 */
public class DownloaderBuilder {
    private Context context;
    private DownloadStore downloadCache;
    private DownloadChunkStore idGenerator;
    private DownloadTaskManager chunkCntCalculator;
    private DownloadSegmentInfo notificationClickCallback;
    private int maxDownloadPoolSize;
    private IDownloadHttpService httpService;
    private NetworkService headHttpService;
    private DownloadDataStore downloadLaunchHandler;
    private ExecutorService cpuThreadExecutor;
    private ExecutorService ioThreadExecutor;
    private ExecutorService mixDefaultDownloadExecutor;
    private ExecutorService mixFrequentDownloadExecutor;
    private ExecutorService mixApkDownloadExecutor;
    private ExecutorService dbThreadExecutor;
    private ExecutorService chunkThreadExecutor;
    private ExecutorService okHttpDispatcherExecutor;
    private MonitorConfig monitorConfig;
    private int writeBufferSize;
    private KeyHasher chunkAdjustCalculator;
    private int downloadExpSwitch;
    private ExtraConfig downloadSetting;
    private DnsResolver downloadDns;
    private TTNetHandler ttNetHandler;
    private DownloadLifecycleListener downloadMonitorListener;
    private boolean downloadInMultiProcess;
    private boolean needAutoRefreshUnSuccessTask = true;
    private final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();

    public DownloaderBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public DownloaderBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public DownloadStore getDownloadCache() {
        return downloadCache;
    }

    public DownloaderBuilder downloadCache(DownloadStore downloadCache) {
        this.downloadCache = downloadCache;
        return this;
    }

    public DownloadChunkStore getIdGenerator() {
        return idGenerator;
    }

    public DownloaderBuilder idGenerator(DownloadChunkStore idGenerator) {
        this.idGenerator = idGenerator;
        return this;
    }

    public DownloadTaskManager getChunkCntCalculator() {
        return chunkCntCalculator;
    }

    public DownloaderBuilder chunkCntCalculator(DownloadTaskManager chunkCntCalculator) {
        this.chunkCntCalculator = chunkCntCalculator;
        return this;
    }

    public DownloadSegmentInfo getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public DownloaderBuilder notificationClickCallback(DownloadSegmentInfo notificationClickCallback) {
        this.notificationClickCallback = notificationClickCallback;
        return this;
    }

    public int getMaxDownloadPoolSize() {
        return maxDownloadPoolSize;
    }

    public DownloaderBuilder maxDownloadPoolSize(int maxDownloadPoolSize) {
        this.maxDownloadPoolSize = maxDownloadPoolSize;
        return this;
    }

    public IDownloadHttpService getHttpService() {
        return httpService;
    }

    public DownloaderBuilder httpService(IDownloadHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public NetworkService getHeadHttpService() {
        return headHttpService;
    }

    public DownloaderBuilder headHttpService(NetworkService headHttpService) {
        this.headHttpService = headHttpService;
        return this;
    }

    public DownloadDataStore getDownloadLaunchHandler() {
        return downloadLaunchHandler;
    }

    public DownloaderBuilder downloadLaunchHandler(DownloadDataStore downloadLaunchHandler) {
        this.downloadLaunchHandler = downloadLaunchHandler;
        return this;
    }

    public ExecutorService getCPUThreadExecutor() {
        return cpuThreadExecutor;
    }

    public DownloaderBuilder cpuThreadExecutor(ExecutorService cpuThreadExecutor) {
        this.cpuThreadExecutor = cpuThreadExecutor;
        return this;
    }

    public ExecutorService getIOThreadExecutor() {
        return ioThreadExecutor;
    }

    public DownloaderBuilder ioThreadExecutor(ExecutorService ioThreadExecutor) {
        this.ioThreadExecutor = ioThreadExecutor;
        return this;
    }

    public ExecutorService getMixDefaultDownloadExecutor() {
        return mixDefaultDownloadExecutor;
    }

    public DownloaderBuilder mixDefaultDownloadExecutor(ExecutorService mixDefaultDownloadExecutor) {
        this.mixDefaultDownloadExecutor = mixDefaultDownloadExecutor;
        return this;
    }

    public ExecutorService getMixFrequentDownloadExecutor() {
        return mixFrequentDownloadExecutor;
    }

    public DownloaderBuilder mixFrequentDownloadExecutor(ExecutorService mixFrequentDownloadExecutor) {
        this.mixFrequentDownloadExecutor = mixFrequentDownloadExecutor;
        return this;
    }

    public ExecutorService getMixApkDownloadExecutor() {
        return mixApkDownloadExecutor;
    }

    public DownloaderBuilder mixApkDownloadExecutor(ExecutorService mixApkDownloadExecutor) {
        this.mixApkDownloadExecutor = mixApkDownloadExecutor;
        return this;
    }

    public ExecutorService getDBThreadExecutor() {
        return dbThreadExecutor;
    }

    public DownloaderBuilder dbThreadExecutor(ExecutorService dbThreadExecutor) {
        this.dbThreadExecutor = dbThreadExecutor;
        return this;
    }

    public ExecutorService getChunkThreadExecutor() {
        return chunkThreadExecutor;
    }

    public DownloaderBuilder chunkThreadExecutor(ExecutorService chunkThreadExecutor) {
        this.chunkThreadExecutor = chunkThreadExecutor;
        return this;
    }

    public ExecutorService getOkHttpDispatcherExecutor() {
        return okHttpDispatcherExecutor;
    }

    public DownloaderBuilder okHttpDispatcherExecutor(ExecutorService okHttpDispatcherExecutor) {
        this.okHttpDispatcherExecutor = okHttpDispatcherExecutor;
        return this;
    }

    public MonitorConfig getMonitorConfig() {
        return monitorConfig;
    }

    public DownloaderBuilder monitorConfig(MonitorConfig monitorConfig) {
        this.monitorConfig = monitorConfig;
        return this;
    }

    public int getWriteBufferSize() {
        return writeBufferSize;
    }

    public DownloaderBuilder writeBufferSize(int writeBufferSize) {
        this.writeBufferSize = writeBufferSize;
        return this;
    }

    public KeyHasher getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public DownloaderBuilder chunkAdjustCalculator(KeyHasher chunkAdjustCalculator) {
        this.chunkAdjustCalculator = chunkAdjustCalculator;
        return this;
    }

    public int getDownloadExpSwitch() {
        return downloadExpSwitch;
    }

    public DownloaderBuilder downloadExpSwitch(int downloadExpSwitch) {
        this.downloadExpSwitch = downloadExpSwitch;
        return this;
    }

    public ExtraConfig getDownloadSetting() {
        return downloadSetting;
    }

    public DownloaderBuilder downloadSetting(ExtraConfig downloadSetting) {
        this.downloadSetting = downloadSetting;
        return this;
    }

    public DnsResolver getDownloadDns() {
        return downloadDns;
    }

    public DownloaderBuilder downloadDns(DnsResolver downloadDns) {
        this.downloadDns = downloadDns;
        return this;
    }

    public TTNetHandler getTTNetHandler() {
        return ttNetHandler;
    }

    public DownloaderBuilder ttNetHandler(TTNetHandler ttNetHandler) {
        this.ttNetHandler = ttNetHandler;
        return this;
    }

    public DownloadLifecycleListener getDownloadMonitorListener() {
        return downloadMonitorListener;
    }

    public DownloaderBuilder downloadMonitorListener(DownloadLifecycleListener downloadMonitorListener) {
        this.downloadMonitorListener = downloadMonitorListener;
        return this;
    }

    public boolean isDownloadInMultiProcess() {
        return downloadInMultiProcess;
    }

    public DownloaderBuilder downloadInMultiProcess(boolean value) {
        this.downloadInMultiProcess = value;
        return this;
    }

    public boolean needAutoRefreshUnSuccessTask() {
        return needAutoRefreshUnSuccessTask;
    }

    public DownloaderBuilder autoRefreshUnSuccessTask(boolean value) {
        this.needAutoRefreshUnSuccessTask = value;
        return this;
    }

    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public DownloaderBuilder addDownloadCompleteHandler(DownloadCompleteHandler handler) {
        if (handler != null && !downloadCompleteHandlers.contains(handler)) {
            downloadCompleteHandlers.add(handler);
        }
        return this;
    }
}
