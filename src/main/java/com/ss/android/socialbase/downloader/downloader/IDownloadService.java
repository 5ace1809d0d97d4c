/*
 * Defines a Binder interface for controlling and querying download tasks across processes, with
 * Stub as the server-side base class and Proxy2 as the client-side forwarder. A caller turns an
 * IBinder into an IDownloadService with Stub.asInterface. Inside the service's own process it gets
 * the Stub and makes direct method calls; from another process it gets a Proxy2. Proxy2 writes an
 * interface token and the arguments into a Parcel, sends them under a numeric transaction code,
 * then reads an exception status and any result from the reply. Stub.onTransact does the reverse:
 * it checks the token, reads the arguments in the same order, calls the abstract method and writes
 * the reply, so each method's field order on both sides must change together.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.depend.IDownloadControl;
import com.ss.android.socialbase.downloader.depend.IDownloadListener2;
import com.ss.android.socialbase.downloader.depend.IDownloadNotifier;
import com.ss.android.socialbase.downloader.depend.IDownloadUriProvider;
import com.ss.android.socialbase.downloader.depend.IServiceCallback;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.IDownloadInfoService;

import java.util.List;

/**
 * 下载服务接口
 * 用于定义 Binder 服务的 RPC 接口
 *
 * Binder 工作原理：
 * 1. 服务端：继承 Stub 类，实现业务逻辑
 * 2. 客户端：获取 asInterface() 返回的 Proxy2 代理对象
 * 3. 跨进程调用：客户端调用 Proxy2 方法 -> 序列化参数 -> 通过 Binder 传输 -> 服务端调用 Stub 方法 -> 序列化返回值
 */
public interface IDownloadService extends IInterface
{
    /**
     * 设置下载任务监听器
     */
    void setDownloadTaskListener(IDownloadInfoService listener) throws RemoteException;

    /**
     * 取消下载
     *
     * @param downloadId 下载任务 ID
     */
    void cancelDownload(int downloadId) throws RemoteException;

    /**
     * 设置下载暂停状态
     *
     * @param downloadId 下载任务 ID
     * @param paused 是否暂停
     */
    void setDownloadPaused(int downloadId, boolean paused) throws RemoteException;

    /**
     * 检查下载是否完成
     *
     * @param downloadId 下载任务 ID
     * @return true 如果下载完成
     */
    boolean isDownloadCompleted(int downloadId) throws RemoteException;

    /**
     * 重启下载
     *
     * @param downloadId 下载任务 ID
     */
    void restartDownload(int downloadId) throws RemoteException;

    /**
     * 暂停下载
     *
     * @param downloadId 下载任务 ID
     */
    void pauseDownload(int downloadId) throws RemoteException;

    /**
     * 取消所有下载
     */
    void cancelAll() throws RemoteException;

    /**
     * 暂停所有下载
     */
    void pauseAll() throws RemoteException;

    /**
     * 获取已下载字节数
     *
     * @param downloadId 下载任务 ID
     * @return 已下载字节数
     */
    long getDownloadedBytes(int downloadId) throws RemoteException;

    /**
     * 获取下载状态
     *
     * @param downloadId 下载任务 ID
     * @return 下载状态码
     */
    int getDownloadStatus(int downloadId) throws RemoteException;

    /**
     * 检查下载是否可恢复
     *
     * @param downloadId 下载任务 ID
     * @return true 如果可以恢复下载
     */
    boolean isDownloadResumable(int downloadId) throws RemoteException;

    /**
     * 获取下载信息
     *
     * @param downloadId 下载任务 ID
     * @return 下载信息对象
     */
    DownloadInfo getDownloadInfo(int downloadId) throws RemoteException;

    /**
     * 根据 URL 查询所有下载信息
     *
     * @param url 下载 URL
     * @return 下载信息列表
     */
    List<DownloadInfo> getDownloadInfosByUrl(String url) throws RemoteException;

    /**
     * 获取下载块信息
     *
     * @param downloadId 下载任务 ID
     * @return 下载块信息列表
     */
    List<DownloadChunk> getDownloadChunks(int downloadId) throws RemoteException;

    /**
     * 根据 URL 和文件路径获取下载 ID
     *
     * @param url URL
     * @param path 文件路径
     * @return 下载任务 ID
     */
    int getDownloadId(String url, String path) throws RemoteException;

    /**
     * 根据 URL 和路径查询下载信息
     *
     * @param url 下载 URL
     * @param path 文件路径
     * @return 下载信息对象
     */
    DownloadInfo getDownloadInfoByUrlAndPath(String url, String path) throws RemoteException;

    /**
     * 根据名称查询下载信息列表
     *
     * @param name 文件名
     * @return 下载信息列表
     */
    List<DownloadInfo> getDownloadInfosByName(String name) throws RemoteException;

    /**
     * 根据 tag 查询下载信息列表
     *
     * @param tag 标签
     * @return 下载信息列表
     */
    List<DownloadInfo> getDownloadInfosByTag(String tag) throws RemoteException;

    /**
     * 根据路径查询下载信息列表
     *
     * @param path 文件路径
     * @return 下载信息列表
     */
    List<DownloadInfo> getDownloadInfosByPath(String path) throws RemoteException;

    /**
     * 获取所有下载信息列表
     *
     * @return 下载信息列表
     */
    List<DownloadInfo> getAllDownloadInfos() throws RemoteException;

    /**
     * 批量取消下载
     *
     * @param urlHashList URL 列表
     */
    void cancelDownloadsByUrls(List<String> urlHashList) throws RemoteException;

    /**
     * 批量暂停下载
     *
     * @param urlHashList URL 列表
     */
    void pauseDownloadsByUrls(List<String> urlHashList) throws RemoteException;

    /**
     * 设置下载是否启用
     *
     * @param downloadId 下载任务 ID
     * @param enabled 是否启用
     */
    void setDownloadEnabled(int downloadId, boolean enabled) throws RemoteException;

    /**
     * 设置下载优先级
     *
     * @param downloadId 下载任务 ID
     * @param priority 优先级标志
     */
    void setDownloadPriority(int downloadId, boolean priority) throws RemoteException;

    /**
     * 继续下载任务
     *
     * @param downloadId 下载任务 ID
     */
    void resumeDownload(int downloadId) throws RemoteException;

    /**
     * 注册下载监听器
     *
     * @param downloadId 下载任务 ID
     * @param listener2 监听器
     */
    void registerDownloadListener(int downloadId, int listener, IDownloadListener2 listener2, int status, boolean uiThread) throws RemoteException;

    /**
     * 注册主下载监听器
     *
     * @param downloadId 下载任务 ID
     * @param listener2 监听器
     */
    void registerMainDownloadListener(int downloadId, int listener, IDownloadListener2 listener2, int status, boolean uiThread) throws RemoteException;

    /**
     * 注册带标志的下载监听器
     *
     * @param downloadId 下载任务 ID
     * @param listener2 监听器
     */
    void registerDownloadListenerWithFlag(int downloadId, int listener, IDownloadListener2 listener2, int status, boolean uiThread, boolean isInWaiting) throws RemoteException;

    /**
     * 更新下载信息
     *
     * @param downloadInfo 下载信息对象
     * @return true 如果更新成功
     */
    boolean updateDownloadInfo(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * 显示通知
     *
     * @param downloadId 下载任务 ID
     * @param notification 通知对象
     */
    void showNotification(int downloadId, Notification notification) throws RemoteException;

    /**
     * 设置网络限制
     *
     * @param restricted 是否限制
     */
    void setNetworkRestricted(boolean restricted) throws RemoteException;

    /**
     * 是否有活动下载任务
     *
     * @return true 如果有活动下载
     */
    boolean hasActiveDownloads() throws RemoteException;

    /**
     * 根据键查询下载信息
     *
     * @param key 查询键
     * @return 下载信息列表
     */
    List<DownloadInfo> getDownloadInfosByKey(String key) throws RemoteException;

    /**
     * 任务是否正在运行
     *
     * @param downloadId 下载任务 ID
     * @return true 如果任务正在运行
     */
    boolean isTaskRunning(int downloadId) throws RemoteException;

    /**
     * 重试下载
     *
     * @param downloadId 下载任务 ID
     */
    void retryDownload(int downloadId) throws RemoteException;

    /**
     * 是否有任何下载任务在运行
     *
     * @return true 如果有任务在运行
     */
    boolean isAnyDownloadRunning() throws RemoteException;

    /**
     * 设置是否允许移动网络
     *
     * @param downloadId 下载任务 ID
     * @param allowMobileNetwork 是否允许移动网络
     */
    void setAllowMobileNetwork(int downloadId, boolean allowMobileNetwork) throws RemoteException;

    /**
     * 获取下载进度
     *
     * @param downloadId 下载任务 ID
     * @return 进度
     */
    int getDownloadProgress(int downloadId) throws RemoteException;

    /**
     * 添加下载块
     *
     * @param downloadChunk 下载块对象
     */
    void addDownloadChunk(DownloadChunk downloadChunk) throws RemoteException;

    /**
     * 添加下载信息
     *
     * @param downloadInfo 下载信息对象
     * @return true 如果添加成功
     */
    boolean addDownloadInfo(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * 任务是否已取消
     *
     * @param downloadId 下载任务 ID
     * @return true 如果已取消
     */
    boolean isCanceled(int downloadId) throws RemoteException;

    /**
     * 删除下载任务
     *
     * @param downloadId 下载任务 ID
     */
    void deleteDownload(int downloadId) throws RemoteException;

    /**
     * 设置下载状态
     *
     * @param downloadId 下载任务 ID
     * @param status 状态码
     */
    void setDownloadStatus(int downloadId, int status) throws RemoteException;

    /**
     * 更新下载进度
     *
     * @param downloadId 下载任务 ID
     * @param first 进度值
     * @param second 进度值
     * @param third 进度值
     */
    void updateDownloadProgress(int downloadId, int first, int second, int third) throws RemoteException;

    /**
     * 更新已下载字节数
     *
     * @param downloadId 下载任务 ID
     * @param first 第一个值
     * @param second 第二个值
     * @param third 字节数
     */
    void updateDownloadBytes(int downloadId, int first, int second, long third) throws RemoteException;

    /**
     * 更新下载偏移量
     *
     * @param downloadId 下载任务 ID
     * @param first 第一个值
     * @param second 偏移量
     */
    void updateDownloadOffset(int downloadId, int first, long second) throws RemoteException;

    /**
     * 是否等待下载
     *
     * @param downloadId 下载任务 ID
     * @return true 如果在等待下载
     */
    boolean isPendingDownload(int downloadId) throws RemoteException;

    /**
     * 保存下载块列表
     *
     * @param downloadId 下载任务 ID
     * @param downloadChunks 下载块列表
     */
    void saveDownloadChunks(int downloadId, List<DownloadChunk> downloadChunks) throws RemoteException;

    /**
     * 更新下载块列表
     *
     * @param downloadId 下载任务 ID
     * @param downloadChunks 下载块列表
     */
    void updateDownloadChunks(int downloadId, List<DownloadChunk> downloadChunks) throws RemoteException;

    /**
     * 注册下载服务回调
     *
     * @param serviceCallback 服务回调对象
     */
    void registerServiceCallback(IServiceCallback serviceCallback) throws RemoteException;

    /**
     * 获取下载通知对象
     *
     * @param downloadId 下载任务 ID
     * @return 下载通知对象
     */
    IDownloadNotifier getDownloadNotifier(int downloadId) throws RemoteException;

    /**
     * 获取下载控制对象
     *
     * @param downloadId 下载任务 ID
     * @return 下载控制对象
     */
    IDownloadControl getDownloadConfig(int downloadId) throws RemoteException;

    /**
     * 设置下载通知对象
     *
     * @param downloadId 下载任务 ID
     * @param notifier 通知对象
     */
    void setDownloadNotifier(int downloadId, IDownloadNotifier notifier) throws RemoteException;

    /**
     * 获取下载处理句柄
     *
     * @param downloadId 下载任务 ID
     * @return 下载处理句柄对象
     */
    IDownloadUriProvider getDownloadHandler(int downloadId) throws RemoteException;

    /**
     * 检查服务是否存活
     *
     * @return true 如果服务存活
     */
    boolean isServiceAlive() throws RemoteException;

    /**
     * 更新下载大小
     *
     * @param downloadId 下载任务 ID
     * @param size 大小
     */
    void updateDownloadSize(int downloadId, long size) throws RemoteException;

    /**
     * Abstract Binder Stub class
     * Server-side implementation base class of the interface
     *
     * - asInterface(): 如果同进程返回本地 Stub 对象，如果跨进程返回 Proxy2 代理
     * - Proxy2: 客户端代理类，通过 Binder 进行远程调用
     */
    public static abstract class Stub extends android.os.Binder implements IDownloadService {
        /**
         * Descriptor passed to attachInterface in the constructor. asInterface finds the local
         * Stub only when the string it queries equals this one, and onTransact accepts a call only
         * when the caller's token equals the descriptor string it builds itself; those other
         * strings come from separate decrypt_string.decrypt calls, not from this field.
         */
        private static final String DESCRIPTOR = decrypt_string.decrypt(new int[] {51116,207,195,193,130,223,223,130,205,194,200,222,195,197,200,130,223,195,207,197,205,192,206,205,223,201,130,200,195,219,194,192,195,205,200,201,222,130,200,195,219,194,192,195,205,200,201,222,130,229,232,195,219,194,192,195,205,200,237,197,200,192,255,201,222,218,197,207,201});
        /**
         * Each code is FIRST_CALL_TRANSACTION plus a fixed offset. FIRST_CALL_TRANSACTION is 1, so
         * each code equals its offset plus one and matches the literal case number in onTransact:
         * setDownloadTaskListener is 0 + 1 = 1 and is handled by case 1.
         */
        static final int TRANSACTION_setDownloadTaskListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * cancelDownload is 1 + 1 = 2, the code Proxy2.cancelDownload sends and case 2 of
         * onTransact reads as a single int id.
         */
        static final int TRANSACTION_cancelDownload = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setDownloadPaused = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_isDownloadCompleted = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_restartDownload = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_pauseDownload = (IBinder.FIRST_CALL_TRANSACTION + 5);
        /**
         * The codes do not follow the order of the interface methods: cancelAll is 6 + 1 = 7,
         * while pauseAll, declared right after it, takes offset 45 further down and so travels as
         * 46.
         */
        static final int TRANSACTION_cancelAll = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getDownloadedBytes = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getDownloadStatus = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_isDownloadResumable = (IBinder.FIRST_CALL_TRANSACTION + 9);
        /**
         * getDownloadInfo is 10 + 1 = 11; case 11 replies with a presence marker followed by the
         * object when one exists.
         */
        static final int TRANSACTION_getDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getDownloadInfosByUrl = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getDownloadChunks = (IBinder.FIRST_CALL_TRANSACTION + 12);
        /**
         * getDownloadId is 13 + 1 = 14, so case 14 reads the url string and then the path string,
         * in that order.
         */
        static final int TRANSACTION_getDownloadId = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getDownloadInfoByUrlAndPath = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getDownloadInfosByName = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getDownloadInfosByTag = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getDownloadInfosByPath = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_getAllDownloadInfos = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_cancelDownloadsByUrls = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_pauseDownloadsByUrls = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_setDownloadEnabled = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_setDownloadPriority = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_resumeDownload = (IBinder.FIRST_CALL_TRANSACTION + 23);
        /**
         * The three listener-registration codes are 25, 26 and 27. The first two share one parcel
         * layout, and 27 adds one trailing boolean, so only the code tells the Stub which method
         * to call.
         */
        static final int TRANSACTION_registerDownloadListener = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_registerMainDownloadListener = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_registerDownloadListenerWithFlag = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_updateDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 27);
        /**
         * showNotification (29) and setNetworkRestricted (30) are the calls Proxy2 sends one-way,
         * and their cases write nothing to the reply.
         */
        static final int TRANSACTION_showNotification = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_setNetworkRestricted = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_hasActiveDownloads = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_getDownloadInfosByKey = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_isTaskRunning = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_retryDownload = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_isAnyDownloadRunning = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_setAllowMobileNetwork = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_getDownloadProgress = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_addDownloadChunk = (IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_addDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 38);
        static final int TRANSACTION_isCanceled = (IBinder.FIRST_CALL_TRANSACTION + 39);
        static final int TRANSACTION_deleteDownload = (IBinder.FIRST_CALL_TRANSACTION + 40);
        /**
         * updateDownloadOffset, updateDownloadBytes and updateDownloadProgress get 42, 43 and 44,
         * the reverse of their declaration order; onTransact matches them by these numbers, not by
         * declaration position.
         */
        static final int TRANSACTION_updateDownloadOffset = (IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_updateDownloadBytes = (IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_updateDownloadProgress = (IBinder.FIRST_CALL_TRANSACTION + 43);
        static final int TRANSACTION_isPendingDownload = (IBinder.FIRST_CALL_TRANSACTION + 44);
        /**
         * pauseAll uses offset 45, so it travels as code 46 even though it is declared next to
         * cancelAll (7).
         */
        static final int TRANSACTION_pauseAll = (IBinder.FIRST_CALL_TRANSACTION + 45);
        static final int TRANSACTION_saveDownloadChunks = (IBinder.FIRST_CALL_TRANSACTION + 46);
        static final int TRANSACTION_updateDownloadChunks = (IBinder.FIRST_CALL_TRANSACTION + 47);
        static final int TRANSACTION_registerServiceCallback = (IBinder.FIRST_CALL_TRANSACTION + 48);
        /**
         * setDownloadStatus is 49 + 1 = 50, read by case 50 as two ints: the id, then the status.
         */
        static final int TRANSACTION_setDownloadStatus = (IBinder.FIRST_CALL_TRANSACTION + 49);
        static final int TRANSACTION_getDownloadNotifier = (IBinder.FIRST_CALL_TRANSACTION + 50);
        static final int TRANSACTION_getDownloadConfig = (IBinder.FIRST_CALL_TRANSACTION + 51);
        static final int TRANSACTION_setDownloadNotifier = (IBinder.FIRST_CALL_TRANSACTION + 52);
        static final int TRANSACTION_getDownloadHandler = (IBinder.FIRST_CALL_TRANSACTION + 53);
        static final int TRANSACTION_isServiceAlive = (IBinder.FIRST_CALL_TRANSACTION + 54);
        /**
         * The highest code is 55 + 1 = 56; any code above it, or below 1 other than the system
         * codes, is passed to Binder's own onTransact.
         */
        static final int TRANSACTION_updateDownloadSize = (IBinder.FIRST_CALL_TRANSACTION + 55);

        /**
         * Creating a Stub registers it with its descriptor, so no separate setup call is needed
         * before handing it out.
         */
        public Stub()
        {
            // attachInterface links this object to the descriptor so that queryLocalInterface on
            // this same Binder, within this process, returns the Stub itself; that is what lets
            // asInterface skip the proxy for same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast object into this interface type
         * If same process it returns local Stub object directly, otherwise returns Proxy2 proxy object
         */
        public static IDownloadService asInterface(android.os.IBinder obj)
        {
            // A null binder, for example from a service connection that delivered none, maps to a
            // null service, so callers must check the result before use.
            if ((obj==null)) {
                // Returning null here means callers never get a Proxy2 that wraps a null remote.
                return null;
            }
            // queryLocalInterface returns the attached object only when the Binder belongs to this
            // process and the queried string equals the one given to attachInterface; for a Binder
            // from another process it returns null.
            android.os.IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[] {43933,254,242,240,179,238,238,179,252,243,249,239,242,244,249,179,238,242,254,244,252,241,255,252,238,248,179,249,242,234,243,241,242,252,249,248,239,179,249,242,234,243,241,242,252,249,248,239,179,212,217,242,234,243,241,242,252,249,220,244,249,241,206,248,239,235,244,254,248}));
            // The instanceof test rejects a local object attached under the same string but of
            // another type; such an object falls through to the proxy path instead of causing a
            // ClassCastException.
            if (((iin!=null)&&(iin instanceof IDownloadService))) {
                // Same-process case: calls go straight to the implementation with no Parcel
                // copies, so arguments and results are shared object references rather than
                // copies.
                return ((IDownloadService)iin);
            }
            // Cross-process case: a new Proxy2 is made on each call, and each of its methods
            // marshals through obj.transact.
            return new Proxy2(obj);
        }

        /**
         * Return Binder object
         */
        @Override
        public android.os.IBinder asBinder()
        {
            // The Stub is its own Binder, so passing it to writeStrongBinder sends this object,
            // and a remote peer that receives it gets a handle back to this Stub.
            return this;
        }

        /**
         * Server-side Binder thread executes onTransact method
         * Receive RPC calls from client, dispatch to corresponding method based on code
         *
         * Parcelable serialization process:
         * 1. Client: data.writeXxx() -> Serialize data to Parcel
         * 2. Binder IPC: Transfer Parcel data
         * 3. Server: data.readXxx() -> Read data from Parcel
         *
         * @param code Binder transaction type
         * @param data Passed data
         * @param reply Return data
         * @param flags Additional tags
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            // The descriptor is rebuilt at the start of every transaction and serves two purposes:
            // answering INTERFACE_TRANSACTION and checking the token each caller writes before its
            // arguments.
            java.lang.String descriptor = decrypt_string.decrypt(new int[] {21747,144,156,158,221,128,128,221,146,157,151,129,156,154,151,221,128,156,144,154,146,159,145,146,128,150,221,151,156,132,157,159,156,146,151,150,129,221,151,156,132,157,159,156,146,151,150,129,221,186,183,156,132,157,159,156,146,151,178,154,151,159,160,150,129,133,154,144,150});
            // Case labels are literal numbers equal to the TRANSACTION_ constants (for example
            // TRANSACTION_cancelAll is 7 and is handled by case 7), so renumbering a constant
            // means renumbering its case too.
            switch (code)
            {
                // INTERFACE_TRANSACTION is the system query for the interface name. It carries no
                // token, so it is answered before any enforceInterface check.
                case INTERFACE_TRANSACTION:
                {
                    // The reply holds only the descriptor string, with no exception status in
                    // front of it.
                    reply.writeString(descriptor);
                    return true;
                }
                case 1:
                {
                    // enforceInterface reads the token Proxy2 wrote first and throws
                    // SecurityException if it differs from descriptor; once it passes, the read
                    // position sits at the first argument.
                    data.enforceInterface(descriptor);
                    // The listener arrives as a raw Binder read by readStrongBinder and is wrapped
                    // by IDownloadInfoService.Stub.asInterface before the implementation sees it.
                    this.setDownloadTaskListener(com.ss.android.socialbase.downloader.model.IDownloadInfoService.Stub.asInterface(data.readStrongBinder()));
                    // writeNoException puts a zero status at the head of the reply, which Proxy2
                    // consumes with readException. If the implementation throws, this line is
                    // skipped and the Binder framework writes the exception instead, which
                    // readException rethrows in the caller.
                    reply.writeNoException();
                    return true;
                }
                case 2:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // A single int id is the whole payload after the token, matching
                    // Proxy2.cancelDownload's one writeInt.
                    _arg0 = data.readInt();
                    this.cancelDownload(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 3:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The second int is the pause flag. Any non-zero value reads as true, and
                    // Proxy2 writes exactly 1 or 0.
                    this.setDownloadPaused(_arg0, (0!=data.readInt()));
                    reply.writeNoException();
                    return true;
                }
                case 4:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // The id is read before the call; the boolean result is written only after
                    // writeNoException, because the client reads the status first.
                    _arg0 = data.readInt();
                    boolean _result = this.isDownloadCompleted(_arg0);
                    reply.writeNoException();
                    // true is sent as 1 and false as 0; Proxy2 turns it back with 0 != readInt.
                    reply.writeInt(((int)(_result?1:0)));
                    return true;
                }
                case 5:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // restartDownload takes only the id; the reply carries just the status so the
                    // client can see exceptions.
                    this.restartDownload(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 6:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // pauseDownload has the same one-int layout as cancelDownload and
                    // restartDownload; only the code selects it.
                    this.pauseDownload(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 7:
                {
                    data.enforceInterface(descriptor);
                    // cancelAll reads nothing after the token, since Proxy2 writes no arguments
                    // for it.
                    this.cancelAll();
                    reply.writeNoException();
                    return true;
                }
                case 8:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The byte count is a long, so totals beyond 2^31 − 1 bytes (about 2 GiB) are
                    // not truncated.
                    long _result = this.getDownloadedBytes(_arg0);
                    reply.writeNoException();
                    // writeLong puts eight bytes in the reply, which Proxy2 reads with readLong
                    // right after the status.
                    reply.writeLong(((long)(_result)));
                    return true;
                }
                case 9:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The status code is passed through as a plain int; this layer does not
                    // interpret its values.
                    int _result = this.getDownloadStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((int)(_result)));
                    return true;
                }
                case 10:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // isDownloadResumable follows the same id-in, boolean-out layout as
                    // isDownloadCompleted.
                    boolean _result = this.isDownloadResumable(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((int)(_result?1:0)));
                    return true;
                }
                case 11:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The implementation may return null for an unknown id; the marker written
                    // below lets the client reproduce that null.
                    com.ss.android.socialbase.downloader.model.DownloadInfo _result = this.getDownloadInfo(_arg0);
                    reply.writeNoException();
                    // A nullable Parcelable result is written as 1 followed by the object's
                    // fields, or as a lone 0 for null; Proxy2 reads the marker before deciding
                    // whether to call CREATOR.
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is a
                        // return value, unlike the flag 0 Proxy2 uses when writing arguments.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 12:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // readString gives back null when the caller wrote a null string, so the
                    // lookup may receive null.
                    _arg0 = data.readString();
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result = this.getDownloadInfosByUrl(_arg0);
                    reply.writeNoException();
                    // writeTypedList writes the element count and then each element, with a null
                    // marker before each one. A null list is written as count -1, which
                    // createTypedArrayList on the client turns back into null rather than an empty
                    // list.
                    reply.writeTypedList(_result);
                    return true;
                }
                case 13:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The chunk list for the id is sent the same way as the DownloadInfo lists,
                    // using DownloadChunk's own parcel format.
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadChunk> _result = this.getDownloadChunks(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case 14:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // url is read first and path second, matching the order of the two writeString
                    // calls in Proxy2.getDownloadId.
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    // The id comes back as a plain int; any "not found" value is whatever the
                    // implementation returns.
                    int _result = this.getDownloadId(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 15:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    // Same two-string request as getDownloadId, but the result is a nullable
                    // DownloadInfo, sent with the 0/1 marker.
                    com.ss.android.socialbase.downloader.model.DownloadInfo _result = this.getDownloadInfoByUrlAndPath(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 16:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    // Lookup by name: one string in, typed list out, with the same count-prefixed
                    // layout as the URL lookup.
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result = this.getDownloadInfosByName(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case 17:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    // Lookup by tag uses the identical one-string-in, list-out layout.
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result = this.getDownloadInfosByTag(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case 18:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    // Lookup by path uses the identical one-string-in, list-out layout.
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result = this.getDownloadInfosByPath(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case 19:
                {
                    data.enforceInterface(descriptor);
                    // No argument follows the token; the whole list is sent back, so its size
                    // grows with the number of known downloads and is limited by the Binder
                    // transaction buffer.
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result = this.getAllDownloadInfos();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case 20:
                {
                    data.enforceInterface(descriptor);
                    // Read List<String> from Parcel
                    java.util.List<java.lang.String> _arg0;
                    // createStringArrayList reads the count written by writeStringList; a count of
                    // -1 from a null list yields null, so the implementation may receive null
                    // instead of an empty list.
                    _arg0 = data.createStringArrayList();
                    this.cancelDownloadsByUrls(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 21:
                {
                    data.enforceInterface(descriptor);
                    java.util.List<java.lang.String> _arg0;
                    _arg0 = data.createStringArrayList();
                    // Same string-list layout as cancelDownloadsByUrls; only the code decides
                    // whether the tasks are paused or cancelled.
                    this.pauseDownloadsByUrls(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 22:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The second int becomes the enabled flag, with any non-zero value meaning
                    // true.
                    this.setDownloadEnabled(_arg0, (0!=data.readInt()));
                    reply.writeNoException();
                    return true;
                }
                case 23:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The priority arrives as a boolean flag, not a level; 1 from Proxy2 means
                    // true.
                    this.setDownloadPriority(_arg0, (0!=data.readInt()));
                    reply.writeNoException();
                    return true;
                }
                case 24:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // resumeDownload carries only the id, like pauseDownload.
                    this.resumeDownload(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 25:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // The second int is the one Proxy2 names excludeId; it is passed through
                    // unchanged.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    com.ss.android.socialbase.downloader.depend.IDownloadListener2 _arg2;
                    // The listener comes third, as a Binder wrapped by
                    // IDownloadListener2.Stub.asInterface, between the two int fields.
                    _arg2 = com.ss.android.socialbase.downloader.depend.IDownloadListener2.Stub.asInterface(data.readStrongBinder());
                    int _arg3;
                    // The fourth field, named ttl in Proxy2, is an int read after the binder.
                    _arg3 = data.readInt();
                    boolean _arg4;
                    // The fifth field is the flag Proxy2 names isSingleDownload, decoded as
                    // non-zero means true.
                    _arg4 = (0!=data.readInt());
                    // Five fields read in Proxy2's write order: id, int, listener binder, int,
                    // boolean. Reading them in any other order would shift every later value.
                    this.registerDownloadListener(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case 26:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    com.ss.android.socialbase.downloader.depend.IDownloadListener2 _arg2;
                    _arg2 = com.ss.android.socialbase.downloader.depend.IDownloadListener2.Stub.asInterface(data.readStrongBinder());
                    int _arg3;
                    _arg3 = data.readInt();
                    boolean _arg4;
                    _arg4 = (0!=data.readInt());
                    // Same five-field layout as case 25; only the target method differs, so
                    // registerMainDownloadListener and registerDownloadListener cannot be told
                    // apart by their payload.
                    this.registerMainDownloadListener(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case 27:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    com.ss.android.socialbase.downloader.depend.IDownloadListener2 _arg2;
                    _arg2 = com.ss.android.socialbase.downloader.depend.IDownloadListener2.Stub.asInterface(data.readStrongBinder());
                    int _arg3;
                    _arg3 = data.readInt();
                    boolean _arg4;
                    _arg4 = (0!=data.readInt());
                    boolean _arg5;
                    // The sixth field is the extra boolean that only
                    // registerDownloadListenerWithFlag sends, named notifyFlag in Proxy2.
                    _arg5 = (0!=data.readInt());
                    // Six fields read in Proxy2's order: id, int, listener, int, boolean, boolean.
                    this.registerDownloadListenerWithFlag(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case 28:
                {
                    data.enforceInterface(descriptor);
                    com.ss.android.socialbase.downloader.model.DownloadInfo _arg0;
                    // A leading 0 means the client passed null; otherwise DownloadInfo.CREATOR
                    // rebuilds a new object from the bytes that follow.
                    if ((0!=data.readInt())) {
                        _arg0 = com.ss.android.socialbase.downloader.model.DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    // The implementation receives a copy built from the parcel, so changes it
                    // makes to the object are not seen by a remote caller.
                    boolean _result = this.updateDownloadInfo(_arg0);
                    reply.writeNoException();
                    // Success is returned as 1/0 after the status.
                    reply.writeInt(((int)(_result?1:0)));
                    return true;
                }
                case 29:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    android.app.Notification _arg1;
                    // Same 0/1 marker scheme for the Notification, which is rebuilt by the
                    // framework's Notification.CREATOR.
                    if ((0!=data.readInt())) {
                        _arg1 = android.app.Notification.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg1 = null;
                    }
                    // No writeNoException here: Proxy2 sends this call with FLAG_ONEWAY and no
                    // reply Parcel, so nothing written to reply would reach the caller, and an
                    // exception from the implementation is not reported back to it.
                    this.showNotification(_arg0, _arg1);
                    return true;
                }
                case 30:
                {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    // The only field is the restriction flag, with non-zero meaning true.
                    _arg0 = (0!=data.readInt());
                    this.setNetworkRestricted(_arg0);
                    // Like showNotification, this case writes no status because Proxy2 sends it
                    // one-way.
                    return true;
                }
                case 31:
                {
                    data.enforceInterface(descriptor);
                    // hasActiveDownloads takes nothing after the token and answers with 1/0.
                    boolean _result = this.hasActiveDownloads();
                    reply.writeNoException();
                    reply.writeInt(((int)(_result?1:0)));
                    return true;
                }
                case 32:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    // Lookup by key: one string in, typed DownloadInfo list out, with the same
                    // null-list handling as the other lookups.
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result = this.getDownloadInfosByKey(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case 33:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // isTaskRunning returns the running state for one id as 1/0.
                    boolean _result = this.isTaskRunning(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((int)(_result?1:0)));
                    return true;
                }
                case 34:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // retryDownload takes just the id; the reply is only the status.
                    this.retryDownload(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 35:
                {
                    data.enforceInterface(descriptor);
                    // isAnyDownloadRunning, like hasActiveDownloads, takes no arguments and
                    // replies 1/0.
                    boolean _result = this.isAnyDownloadRunning();
                    reply.writeNoException();
                    reply.writeInt(((int)(_result?1:0)));
                    return true;
                }
                case 36:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    // The second field is the mobile-network permission, with non-zero meaning
                    // allowed.
                    _arg1 = (0!=data.readInt());
                    this.setAllowMobileNetwork(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 37:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // Progress returns as a plain int; this layer sets no range on it.
                    int _result = this.getDownloadProgress(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 38:
                {
                    data.enforceInterface(descriptor);
                    com.ss.android.socialbase.downloader.model.DownloadChunk _arg0;
                    // The chunk argument uses the 0/1 null marker before DownloadChunk.CREATOR
                    // rebuilds it.
                    if ((0!=data.readInt())) {
                        _arg0 = com.ss.android.socialbase.downloader.model.DownloadChunk.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    // addDownloadChunk returns nothing, so the reply carries only the status.
                    this.addDownloadChunk(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 39:
                {
                    data.enforceInterface(descriptor);
                    com.ss.android.socialbase.downloader.model.DownloadInfo _arg0;
                    if ((0!=data.readInt())) {
                        // Same nullable DownloadInfo argument as updateDownloadInfo, rebuilt only
                        // when the marker is non-zero.
                        _arg0 = com.ss.android.socialbase.downloader.model.DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    // The result of adding is returned as a boolean after the status.
                    boolean _result = this.addDownloadInfo(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((int)(_result?1:0)));
                    return true;
                }
                case 40:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // isCanceled: one id in, 1/0 out.
                    boolean _result = this.isCanceled(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((int)(_result?1:0)));
                    return true;
                }
                case 41:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // deleteDownload takes just the id.
                    this.deleteDownload(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 42:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // Layout is int, int, long: the id, the value Proxy2 names segmentIndex, then
                    // the offset as a long.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    long _arg2;
                    _arg2 = data.readLong();
                    // The long is read last because Proxy2 writes it last; reading it as an int
                    // would split its eight bytes.
                    this.updateDownloadOffset(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 43:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // Layout is int, int, int, long: the id, chunkIndex, chunkOffset, then the
                    // byte count.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    long _arg3;
                    _arg3 = data.readLong();
                    // Four fields, in the order Proxy2.updateDownloadBytes writes them.
                    this.updateDownloadBytes(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case 44:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // Layout is four ints: the id, then the values Proxy2 names currentProgress,
                    // totalSize and downloadSize. All are 32-bit here, unlike the long sizes used
                    // elsewhere.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    // The four ints are passed straight through to the implementation.
                    this.updateDownloadProgress(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case 45:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // isPendingDownload: one id in, 1/0 out.
                    boolean _result = this.isPendingDownload(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((int)(_result?1:0)));
                    return true;
                }
                case 46:
                {
                    data.enforceInterface(descriptor);
                    // pauseAll, like cancelAll, has no arguments after the token.
                    this.pauseAll();
                    reply.writeNoException();
                    return true;
                }
                case 47:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // Parcelable: Deserialize List<DownloadChunk> object
                    // data.createTypedArrayList(): Read List<Parcelable> from Parcel
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadChunk> _arg1;
                    // A count of -1 written for a null list makes createTypedArrayList return
                    // null, so saveDownloadChunks can receive null.
                    _arg1 = data.createTypedArrayList(com.ss.android.socialbase.downloader.model.DownloadChunk.CREATOR);
                    // The id comes before the list, matching the writeInt then writeTypedList
                    // order in Proxy2.
                    this.saveDownloadChunks(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 48:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadChunk> _arg1;
                    // Same layout as saveDownloadChunks; only the code selects update instead of
                    // save.
                    _arg1 = data.createTypedArrayList(com.ss.android.socialbase.downloader.model.DownloadChunk.CREATOR);
                    this.updateDownloadChunks(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 49:
                {
                    data.enforceInterface(descriptor);
                    // Binder: Deserialize StrongBinder interface object
                    // data.readStrongBinder(): Read Binder object from Parcel
                    com.ss.android.socialbase.downloader.depend.IServiceCallback _arg0;
                    // The callback Binder is wrapped by IServiceCallback.Stub.asInterface, letting
                    // the implementation call back into the registering process later.
                    _arg0 = com.ss.android.socialbase.downloader.depend.IServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerServiceCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 50:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    // The status is read after the id, matching Proxy2.setDownloadStatus.
                    _arg1 = data.readInt();
                    this.setDownloadStatus(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 51:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The notifier is returned as an object reference, not copied data.
                    com.ss.android.socialbase.downloader.depend.IDownloadNotifier _result = this.getDownloadNotifier(_arg0);
                    reply.writeNoException();
                    // A null notifier is sent as a null binder; otherwise its Binder is written so
                    // that the client gets a live handle to the same object.
                    android.os.IBinder _binder = (((_result!=null))?(_result.asBinder()):(null));
                    reply.writeStrongBinder(_binder);
                    return true;
                }
                case 52:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The result type is IDownloadControl, sent as a Binder in the same way as the
                    // notifier.
                    com.ss.android.socialbase.downloader.depend.IDownloadControl _result = this.getDownloadConfig(_arg0);
                    reply.writeNoException();
                    // Null becomes a null binder; Proxy2.getDownloadConfig wraps whatever comes
                    // back with IDownloadControl.DownloadControlStub.asInterface.
                    android.os.IBinder _binder = (((_result!=null))?(_result.asBinder()):(null));
                    reply.writeStrongBinder(_binder);
                    return true;
                }
                case 53:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    com.ss.android.socialbase.downloader.depend.IDownloadNotifier _arg1;
                    // The notifier argument arrives as a Binder after the id and is wrapped by
                    // IDownloadNotifier.Stub.asInterface.
                    _arg1 = com.ss.android.socialbase.downloader.depend.IDownloadNotifier.Stub.asInterface(data.readStrongBinder());
                    this.setDownloadNotifier(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 54:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    // The result type is IDownloadUriProvider, sent back as a Binder.
                    com.ss.android.socialbase.downloader.depend.IDownloadUriProvider _result = this.getDownloadHandler(_arg0);
                    reply.writeNoException();
                    // Proxy2.getDownloadHandler wraps the returned binder with
                    // IDownloadUriProvider.UriProviderStub.asInterface.
                    android.os.IBinder _binder = (((_result!=null))?(_result.asBinder()):(null));
                    reply.writeStrongBinder(_binder);
                    return true;
                }
                case 55:
                {
                    data.enforceInterface(descriptor);
                    // isServiceAlive takes nothing; reaching this line already proves the Binder
                    // answered, and the boolean is whatever the implementation reports.
                    boolean _result = this.isServiceAlive();
                    reply.writeNoException();
                    reply.writeInt(((int)(_result?1:0)));
                    return true;
                }
                case 56:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    // The size is a long read after the int id, matching
                    // Proxy2.updateDownloadSize.
                    _arg1 = data.readLong();
                    this.updateDownloadSize(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above, including system codes other than INTERFACE_TRANSACTION, go
            // to Binder's default handling, which returns false for codes it does not know; Proxy2
            // treats false as a cue to try the default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Returns the static fallback that each Proxy2 method uses when transact reports the code
         * as unhandled. It starts as null, and while it stays null the fallback branches are
         * skipped.
         */
        public static IDownloadService getDefaultImpl()
        {
            // Reads the field directly from the nested class; the value is shared by all proxies
            // in the process.
            return Proxy2.sDefaultImpl;
        }

        /**
         * Proxy2 proxy class
         * Execute on client process, encapsulate Binder communication details
         * Provide type-safe interface calls, wrap RPC calls into Parcel
         */
        private static class Proxy2 implements IDownloadService
        {
            /**
             * Static, so one fallback serves every Proxy2 instance; it is public for assignment
             * from outside, and each proxy method consults it only after transact returns false.
             */
            public static IDownloadService sDefaultImpl;
            /**
             * The remote Binder that every call is sent through; it is set once in the
             * constructor.
             */
            private android.os.IBinder mRemote;

            /**
             * asInterface creates this only for a non-null Binder that has no local interface, so
             * mRemote is never null in the shown paths.
             */
            Proxy2(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            /**
             * Return remote Binder object
             * Used for identification and communication with remote process
             */
            @Override
            public android.os.IBinder asBinder()
            {
                // Returning the remote Binder rather than this proxy means that passing the proxy
                // into another call via writeStrongBinder forwards the original remote object.
                return mRemote;
            }

            /**
             * Set download task listener
             *
             * @param listener Download information service interface
             */
            @Override
            public void setDownloadTaskListener(IDownloadInfoService listener) throws android.os.RemoteException
            {
                // Obtain Parcel object (data packet for Binder IPC)
                android.os.Parcel _data = android.os.Parcel.obtain();
                // A reply Parcel is obtained even for void methods because the server still writes
                // an exception status into it.
                android.os.Parcel _reply = android.os.Parcel.obtain();
                // The try/finally recycles both parcels on every exit path, including
                // RemoteException from transact and exceptions rethrown by readException.
                try {
                    // The token goes first because Stub's enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {28739,32,44,46,109,48,48,109,34,45,39,49,44,42,39,109,48,44,32,42,34,47,33,34,48,38,109,39,44,52,45,47,44,34,39,38,49,109,39,44,52,45,47,44,34,39,38,49,109,10,7,44,52,45,47,44,34,39,2,42,39,47,16,38,49,53,42,32,38}));
                    // Binder: Serialize strong interface Binder object
                    // data.writeStrongBinder(): Write IBinder object to Parcel, server can obtain proxy via Stub.asInterface()
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    // Flag 0 makes the call synchronous: transact blocks until the server's
                    // onTransact returns and has filled _reply. It returns false when the remote
                    // did not handle the code.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_setDownloadTaskListener, _data, _reply, 0);
                    // Only an unhandled code with a fallback set goes to the fallback. With no
                    // fallback set, execution continues to readException on the reply as sent.
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().setDownloadTaskListener(listener);
                        return;
                    }
                    // readException consumes the zero status written by writeNoException, or
                    // rethrows the exception the server sent.
                    _reply.readException();
                }
                finally {
                    // Recycling returns the parcels to the shared pool; they must not be touched
                    // after this point.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Cancel download
             */
            @Override
            public void cancelDownload(int downloadId) throws android.os.RemoteException
            {
                // Request layout: the token, then the id as an int, which Stub case 2 reads back
                // with one readInt.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {29891,160,172,174,237,176,176,237,162,173,167,177,172,170,167,237,176,172,160,170,162,175,161,162,176,166,237,167,172,180,173,175,172,162,167,166,177,237,167,172,180,173,175,172,162,167,166,177,237,138,135,172,180,173,175,172,162,167,130,170,167,175,144,166,177,181,170,160,166}));
                    // AIDL primitive type: Write int directly, no special serialization needed
                    _data.writeInt(downloadId);
                    // The caller's thread blocks here until the service has finished
                    // cancelDownload.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_cancelDownload, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().cancelDownload(downloadId);
                        return;
                    }
                    // Nothing follows the status for a void call, so only readException is needed.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Set download paused state
             */
            @Override
            public void setDownloadPaused(int downloadId, boolean isPause) throws android.os.RemoteException
            {
                // setDownloadPaused sends the id and a flag, as two ints.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {64062,93,81,83,16,77,77,16,95,80,90,76,81,87,90,16,77,81,93,87,95,82,92,95,77,91,16,90,81,73,80,82,81,95,90,91,76,16,90,81,73,80,82,81,95,90,91,76,16,119,122,81,73,80,82,81,95,90,127,87,90,82,109,91,76,72,87,93,91}));
                    // AIDL primitive type: Write int directly
                    _data.writeInt(downloadId);
                    // Boolean type: Write as int (0 or 1)
                    _data.writeInt(((isPause)?(1):(0)));
                    // Stub case 3 reads the same two ints and calls setDownloadPaused with 0 !=
                    // flag.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_setDownloadPaused, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().setDownloadPaused(downloadId, isPause);
                        return;
                    }
                    // Exceptions from the service's setDownloadPaused surface here as rethrown
                    // exceptions.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Check if download is completed
             */
            @Override
            public boolean isDownloadCompleted(int downloadId) throws android.os.RemoteException
            {
                // Request: token and id; reply: status followed by one int used as a boolean.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {26319,172,160,162,225,188,188,225,174,161,171,189,160,166,171,225,188,160,172,166,174,163,173,174,188,170,225,171,160,184,161,163,160,174,171,170,189,225,171,160,184,161,163,160,174,171,170,189,225,134,139,160,184,161,163,160,174,171,142,166,171,163,156,170,189,185,166,172,170}));
                    _data.writeInt(downloadId);
                    // Synchronous call; the boolean is read only after it returns.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_isDownloadCompleted, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        // The fallback's answer is returned in place of reading _reply.
                        return getDefaultImpl().isDownloadCompleted(downloadId);
                    }
                    // The status must be consumed before the result int, since Stub writes them in
                    // that order.
                    _reply.readException();
                    boolean _result;
                    // Any non-zero int counts as completed, matching Stub's 1/0 encoding.
                    _result = (0!=_reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Restart download
             */
            @Override
            public void restartDownload(int downloadId) throws android.os.RemoteException
            {
                // restartDownload sends the token and the id only.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {38884,135,139,137,202,151,151,202,133,138,128,150,139,141,128,202,151,139,135,141,133,136,134,133,151,129,202,128,139,147,138,136,139,133,128,129,150,202,128,139,147,138,136,139,133,128,129,150,202,173,160,139,147,138,136,139,133,128,165,141,128,136,183,129,150,146,141,135,129}));
                    _data.writeInt(downloadId);
                    // Code 5 routes the call to Stub's restartDownload case.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_restartDownload, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().restartDownload(downloadId);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Pause download
             */
            @Override
            public void pauseDownload(int downloadId) throws android.os.RemoteException
            {
                // pauseDownload sends the token and the id only, under code 6.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {54968,219,215,213,150,203,203,150,217,214,220,202,215,209,220,150,203,215,219,209,217,212,218,217,203,221,150,220,215,207,214,212,215,217,220,221,202,150,220,215,207,214,212,215,217,220,221,202,150,241,252,215,207,214,212,215,217,220,249,209,220,212,235,221,202,206,209,219,221}));
                    _data.writeInt(downloadId);
                    // Blocks until the service has handled the pause request.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_pauseDownload, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().pauseDownload(downloadId);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Cancel all download tasks
             */
            @Override
            public void cancelAll() throws android.os.RemoteException
            {
                // cancelAll sends only the token; Stub case 7 reads no arguments.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {42871,20,24,26,89,4,4,89,22,25,19,5,24,30,19,89,4,24,20,30,22,27,21,22,4,18,89,19,24,0,25,27,24,22,19,18,5,89,19,24,0,25,27,24,22,19,18,5,89,62,51,24,0,25,27,24,22,19,54,30,19,27,36,18,5,1,30,20,18}));
                    // No arguments follow the token, so the data parcel holds just the token when
                    // transact is called.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_cancelAll, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().cancelAll();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Pause all download tasks
             */
            @Override
            public void pauseAll() throws android.os.RemoteException
            {
                // pauseAll has the same token-only request as cancelAll but travels under code 46.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {26251,232,228,230,165,248,248,165,234,229,239,249,228,226,239,165,248,228,232,226,234,231,233,234,248,238,165,239,228,252,229,231,228,234,239,238,249,165,239,228,252,229,231,228,234,239,238,249,165,194,207,228,252,229,231,228,234,239,202,226,239,231,216,238,249,253,226,232,238}));
                    // TRANSACTION_pauseAll is 46, matching case 46 in onTransact.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_pauseAll, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().pauseAll();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get downloaded bytes
             */
            @Override
            public long getDownloadedBytes(int downloadId) throws android.os.RemoteException
            {
                // Reply layout: status, then a long byte count.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {14640,83,95,93,30,67,67,30,81,94,84,66,95,89,84,30,67,95,83,89,81,92,82,81,67,85,30,84,95,71,94,92,95,81,84,85,66,30,84,95,71,94,92,95,81,84,85,66,30,121,116,95,71,94,92,95,81,84,113,89,84,92,99,85,66,70,89,83,85}));
                    _data.writeInt(downloadId);
                    // Code 8 selects Stub's getDownloadedBytes case.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadedBytes, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadedBytes(downloadId);
                    }
                    // readException must come before readLong, or the status int would be taken as
                    // the low half of the long.
                    _reply.readException();
                    long _result;
                    // readLong takes eight bytes, matching Stub's writeLong.
                    _result = _reply.readLong();
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get download status
             */
            @Override
            public int getDownloadStatus(int downloadId) throws android.os.RemoteException
            {
                // Reply layout: status, then the status code as an int.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {13132,47,35,33,98,63,63,98,45,34,40,62,35,37,40,98,63,35,47,37,45,32,46,45,63,41,98,40,35,59,34,32,35,45,40,41,62,98,40,35,59,34,32,35,45,40,41,62,98,5,8,35,59,34,32,35,45,40,13,37,40,32,31,41,62,58,37,47,41}));
                    _data.writeInt(downloadId);
                    // Code 9 selects Stub's getDownloadStatus case.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadStatus, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadStatus(downloadId);
                    }
                    _reply.readException();
                    int _result;
                    // The int is returned as-is; its meaning is set by the implementation.
                    _result = _reply.readInt();
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Check if download is resumable
             */
            @Override
            public boolean isDownloadResumable(int downloadId) throws android.os.RemoteException
            {
                // Same id-in, boolean-out layout as isDownloadCompleted, sent under code 10.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {5411,64,76,78,13,80,80,13,66,77,71,81,76,74,71,13,80,76,64,74,66,79,65,66,80,70,13,71,76,84,77,79,76,66,71,70,81,13,71,76,84,77,79,76,66,71,70,81,13,106,103,76,84,77,79,76,66,71,98,74,71,79,112,70,81,85,74,64,70}));
                    _data.writeInt(downloadId);
                    // Blocks until the service answers.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_isDownloadResumable, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().isDownloadResumable(downloadId);
                    }
                    _reply.readException();
                    boolean _result;
                    // Non-zero means resumable.
                    _result = (0!=_reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get download information
             */
            @Override
            public com.ss.android.socialbase.downloader.model.DownloadInfo getDownloadInfo(int downloadId) throws android.os.RemoteException
            {
                // Obtain Parcel object (data packet for Binder IPC)
                // Parcel is a container for serialized data, used for IPC
                android.os.Parcel _data = android.os.Parcel.obtain();
                // A reply Parcel is needed because both the status and a DownloadInfo come back.
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // Step 1: Write RPC call interface token (descriptor)
                    // The server side checks it with enforceInterface()
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {41942,181,185,187,248,165,165,248,183,184,178,164,185,191,178,248,165,185,181,191,183,186,180,183,165,179,248,178,185,161,184,186,185,183,178,179,164,248,178,185,161,184,186,185,183,178,179,164,248,159,146,185,161,184,186,185,183,178,151,191,178,186,133,179,164,160,191,181,179}));
                    // Step 2: Write method parameters
                    // AIDL primitive type int: Write directly to Parcel, no special serialization needed
                    _data.writeInt(downloadId);
                    // Step 3: Execute RPC call
                    // mRemote.transact() sends data to Binder driver and waits for result
                    // Parameters: Method code (transaction code), input data, output data, flags
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadInfo, _data, _reply, 0);
                    // If the transaction is not handled, fall back to the default implementation
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadInfo(downloadId);
                    }
                    // Step 4: Read exception information
                    // When server throws exception, Stub encapsulates it into reply and client rethrows it here
                    _reply.readException();
                    
                    // Step 5: Parse return result
                    // A leading int marks whether a DownloadInfo object follows
                    com.ss.android.socialbase.downloader.model.DownloadInfo _result;
                    if ((0!=_reply.readInt())) {
                        // CREATOR.createFromParcel(): Deserialize object from Parcel
                        _result = com.ss.android.socialbase.downloader.model.DownloadInfo.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        // A 0 marker means null was returned
                        _result = null;
                    }
                    // The object is fully read from _reply before the finally block recycles the
                    // parcel, so it stays valid after the return.
                    return _result;
                }
                finally {
                    // Release Parcel objects back to the pool
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get download information list by URL
             */
            @Override
            public java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> getDownloadInfosByUrl(java.lang.String url) throws android.os.RemoteException
            {
                // Request: token and url string; reply: status and a typed list.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {4247,244,248,250,185,228,228,185,246,249,243,229,248,254,243,185,228,248,244,254,246,251,245,246,228,242,185,243,248,224,249,251,248,246,243,242,229,185,243,248,224,249,251,248,246,243,242,229,185,222,211,248,224,249,251,248,246,243,214,254,243,251,196,242,229,225,254,244,242}));
                    // AIDL String type: Write using writeString
                    _data.writeString(url);
                    // Code 12 selects Stub's getDownloadInfosByUrl case.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadInfosByUrl, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadInfosByUrl(url);
                    }
                    // Status first, then the list count and elements.
                    _reply.readException();
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result;
                    // createTypedArrayList(): Batch deserialize all elements in List
                    _result = _reply.createTypedArrayList(com.ss.android.socialbase.downloader.model.DownloadInfo.CREATOR);
                    // A null list from the service arrives as null here, not as an empty list.
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get download chunk list
             */
            @Override
            public java.util.List<com.ss.android.socialbase.downloader.model.DownloadChunk> getDownloadChunks(int downloadId) throws android.os.RemoteException
            {
                // Request: token and id; reply: status and a typed DownloadChunk list.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {63092,23,27,25,90,7,7,90,21,26,16,6,27,29,16,90,7,27,23,29,21,24,22,21,7,17,90,16,27,3,26,24,27,21,16,17,6,90,16,27,3,26,24,27,21,16,17,6,90,61,48,27,3,26,24,27,21,16,53,29,16,24,39,17,6,2,29,23,17}));
                    _data.writeInt(downloadId);
                    // Code 13 selects the chunk lookup.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadChunks, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadChunks(downloadId);
                    }
                    _reply.readException();
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadChunk> _result;

                    // Each element is rebuilt through DownloadChunk.CREATOR; a count of -1 gives a
                    // null list.
                    _result = _reply.createTypedArrayList(com.ss.android.socialbase.downloader.model.DownloadChunk.CREATOR);
                    // The returned list is a fresh copy built from the reply, not the service's
                    // own list.
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get download ID
             */
            @Override
            public int getDownloadId(java.lang.String url, java.lang.String savePath) throws android.os.RemoteException
            {
                // Request: token, url, then savePath as strings; reply: status and an int id.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {64000,99,111,109,46,115,115,46,97,110,100,114,111,105,100,46,115,111,99,105,97,108,98,97,115,101,46,100,111,119,110,108,111,97,100,101,114,46,100,111,119,110,108,111,97,100,101,114,46,73,68,111,119,110,108,111,97,100,65,105,100,108,83,101,114,118,105,99,101}));
                    // url must be written before savePath because Stub case 14 reads them
                    // positionally.
                    _data.writeString(url);
                    _data.writeString(savePath);
                    // Code 14 selects Stub's getDownloadId case.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadId, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadId(url, savePath);
                    }
                    _reply.readException();
                    int _result;
                    // The id is read after the status and returned unchanged.
                    _result = _reply.readInt();
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get download information by URL and save path
             */
            @Override
            public com.ss.android.socialbase.downloader.model.DownloadInfo getDownloadInfoByUrlAndPath(java.lang.String url, java.lang.String savePath) throws android.os.RemoteException
            {
                // Same two-string request as getDownloadId, but the reply holds a nullable
                // DownloadInfo.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {43605,54,58,56,123,38,38,123,52,59,49,39,58,60,49,123,38,58,54,60,52,57,55,52,38,48,123,49,58,34,59,57,58,52,49,48,39,123,49,58,34,59,57,58,52,49,48,39,123,28,17,58,34,59,57,58,52,49,20,60,49,57,6,48,39,35,60,54,48}));
                    // Order matters: url first, savePath second, as Stub case 15 reads them.
                    _data.writeString(url);
                    _data.writeString(savePath);
                    // Code 15 selects the lookup by url and path.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadInfoByUrlAndPath, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadInfoByUrlAndPath(url, savePath);
                    }
                    _reply.readException();
                    com.ss.android.socialbase.downloader.model.DownloadInfo _result;
                    // Marker 0 means no match was found and gives null; non-zero means a
                    // DownloadInfo follows.
                    if ((0!=_reply.readInt())) {
                        _result = com.ss.android.socialbase.downloader.model.DownloadInfo.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                    // Callers must handle a null result.
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get download list by name
             */
            @Override
            public java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> getDownloadInfosByName(java.lang.String name) throws android.os.RemoteException
            {
                // Request: token and name; reply: status and a typed DownloadInfo list.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {57748,247,251,249,186,231,231,186,245,250,240,230,251,253,240,186,231,251,247,253,245,248,246,245,231,241,186,240,251,227,250,248,251,245,240,241,230,186,240,251,227,250,248,251,245,240,241,230,186,221,208,251,227,250,248,251,245,240,213,253,240,248,199,241,230,226,253,247,241}));
                    _data.writeString(name);
                    // Code 16 selects the lookup by name.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadInfosByName, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadInfosByName(name);
                    }
                    _reply.readException();
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result;

                    // A null list sent by the service comes back as null.
                    _result = _reply.createTypedArrayList(com.ss.android.socialbase.downloader.model.DownloadInfo.CREATOR);
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get download list by tag
             */
            @Override
            public java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> getDownloadInfosByTag(java.lang.String tag) throws android.os.RemoteException
            {
                // Request: token and tag; reply: status and a typed list.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {43097,58,54,52,119,42,42,119,56,55,61,43,54,48,61,119,42,54,58,48,56,53,59,56,42,60,119,61,54,46,55,53,54,56,61,60,43,119,61,54,46,55,53,54,56,61,60,43,119,16,29,54,46,55,53,54,56,61,24,48,61,53,10,60,43,47,48,58,60}));
                    _data.writeString(tag);
                    // Code 17 selects the lookup by tag.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadInfosByTag, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadInfosByTag(tag);
                    }
                    _reply.readException();
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result;

                    // Same count-prefixed list decoding as the other lookups.
                    _result = _reply.createTypedArrayList(com.ss.android.socialbase.downloader.model.DownloadInfo.CREATOR);
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get download list by path
             */
            @Override
            public java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> getDownloadInfosByPath(java.lang.String path) throws android.os.RemoteException
            {
                // Request: token and path; reply: status and a typed list.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {51097,250,246,244,183,234,234,183,248,247,253,235,246,240,253,183,234,246,250,240,248,245,251,248,234,252,183,253,246,238,247,245,246,248,253,252,235,183,253,246,238,247,245,246,248,253,252,235,183,208,221,246,238,247,245,246,248,253,216,240,253,245,202,252,235,239,240,250,252}));
                    _data.writeString(path);
                    // Code 18 selects the lookup by path.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadInfosByPath, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadInfosByPath(path);
                    }
                    _reply.readException();
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result;

                    // A count of -1 in the reply produces null here.
                    _result = _reply.createTypedArrayList(com.ss.android.socialbase.downloader.model.DownloadInfo.CREATOR);
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Get all download information list
             */
            @Override
            public java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> getAllDownloadInfos() throws android.os.RemoteException
            {
                // Request: token only; reply: status and the full DownloadInfo list.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {39698,113,125,127,60,97,97,60,115,124,118,96,125,123,118,60,97,125,113,123,115,126,112,115,97,119,60,118,125,101,124,126,125,115,118,119,96,60,118,125,101,124,126,125,115,118,119,96,60,91,86,125,101,124,126,125,115,118,83,123,118,126,65,119,96,100,123,113,119}));
                    // Code 19 selects getAllDownloadInfos; the whole list is copied across in one
                    // reply.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getAllDownloadInfos, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getAllDownloadInfos();
                    }
                    _reply.readException();
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result;

                    // All elements are rebuilt into a new ArrayList on this side.
                    _result = _reply.createTypedArrayList(com.ss.android.socialbase.downloader.model.DownloadInfo.CREATOR);
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Cancel download tasks by URL list
             */
            @Override
            public void cancelDownloadsByUrls(java.util.List<java.lang.String> urlHashList) throws android.os.RemoteException
            {
                // Request: token and a string list; the reply holds only the status.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // Each string is sent as it is; this method does not transform the strings.
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {50178,97,109,111,44,113,113,44,99,108,102,112,109,107,102,44,113,109,97,107,99,110,96,99,113,103,44,102,109,117,108,110,109,99,102,103,112,44,102,109,117,108,110,109,99,102,103,112,44,75,70,109,117,108,110,109,99,102,67,107,102,110,81,103,112,116,107,97,103}));
                    // Write List<String> via writeStringList
                    _data.writeStringList(urlHashList);
                    // Code 20 selects the batch cancel; a null list is sent as count -1 and
                    // reaches the service as null.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_cancelDownloadsByUrls, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().cancelDownloadsByUrls(urlHashList);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Pause download tasks by URL list
             */
            @Override
            public void pauseDownloadsByUrls(java.util.List<java.lang.String> urlHashList) throws android.os.RemoteException
            {
                // Same string-list request as cancelDownloadsByUrls, sent under code 21.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {34386,49,61,63,124,33,33,124,51,60,54,32,61,59,54,124,33,61,49,59,51,62,48,51,33,55,124,54,61,37,60,62,61,51,54,55,32,124,54,61,37,60,62,61,51,54,55,32,124,27,22,61,37,60,62,61,51,54,19,59,54,62,1,55,32,36,59,49,55}));
                    // writeStringList writes the count and then each string, matching Stub's
                    // createStringArrayList.
                    _data.writeStringList(urlHashList);
                    // Blocks until the service has processed the whole list.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_pauseDownloadsByUrls, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().pauseDownloadsByUrls(urlHashList);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Set download enabled status
             */
            @Override
            public void setDownloadEnabled(int downloadId, boolean enabled) throws android.os.RemoteException
            {
                // Request: token, id, then the enabled flag as 1/0.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {41545,42,38,36,103,58,58,103,40,39,45,59,38,32,45,103,58,38,42,32,40,37,43,40,58,44,103,45,38,62,39,37,38,40,45,44,59,103,45,38,62,39,37,38,40,45,44,59,103,0,13,38,62,39,37,38,40,45,8,32,45,37,26,44,59,63,32,42,44}));
                    _data.writeInt(downloadId);
                    // Boolean type: Write as int (0 or 1)
                    _data.writeInt(((enabled)?(1):(0)));
                    // Code 22 selects setDownloadEnabled.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_setDownloadEnabled, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().setDownloadEnabled(downloadId, enabled);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Set download priority
             */
            @Override
            public void setDownloadPriority(int downloadId, boolean priority) throws android.os.RemoteException
            {
                // Request: token, id, then the priority flag as 1/0.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {12047,108,96,98,33,124,124,33,110,97,107,125,96,102,107,33,124,96,108,102,110,99,109,110,124,106,33,107,96,120,97,99,96,110,107,106,125,33,107,96,120,97,99,96,110,107,106,125,33,70,75,96,120,97,99,96,110,107,78,102,107,99,92,106,125,121,102,108,106}));
                    _data.writeInt(downloadId);
                    // Boolean type: Write as int (0 or 1)
                    _data.writeInt(((priority)?(1):(0)));
                    // Code 23 selects setDownloadPriority.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_setDownloadPriority, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().setDownloadPriority(downloadId, priority);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Resume download task
             */
            @Override
            public void resumeDownload(int downloadId) throws android.os.RemoteException
            {
                // resumeDownload sends the token and the id only.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {29416,139,135,133,198,155,155,198,137,134,140,154,135,129,140,198,155,135,139,129,137,132,138,137,155,141,198,140,135,159,134,132,135,137,140,141,154,198,140,135,159,134,132,135,137,140,141,154,198,161,172,135,159,134,132,135,137,140,169,129,140,132,187,141,154,158,129,139,141}));
                    _data.writeInt(downloadId);
                    // Code 24 selects resumeDownload.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_resumeDownload, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().resumeDownload(downloadId);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Register main download listener
             */
            @Override
            public void registerMainDownloadListener(int downloadId, int excludeId, com.ss.android.socialbase.downloader.depend.IDownloadListener2 listener, int ttl, boolean isSingleDownload) throws android.os.RemoteException
            {
                // Five-field request shared with registerDownloadListener; only the transaction
                // code picks the main variant.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {63992,155,151,149,214,139,139,214,153,150,156,138,151,145,156,214,139,151,155,145,153,148,154,153,139,157,214,156,151,143,150,148,151,153,156,157,138,214,156,151,143,150,148,151,153,156,157,138,214,177,188,151,143,150,148,151,153,156,185,145,156,148,171,157,138,142,145,155,157}));
                    _data.writeInt(downloadId);
                    // Write int type parameter
                    _data.writeInt(excludeId);
                    // Write Binder interface object (as StrongBinder)
                    // writeStrongBinder(): Serialize StrongBinder object to Parcel
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    // Write int type parameter
                    _data.writeInt(ttl);
                    // 布尔类型：写为 int(0或1)
                    _data.writeInt(((isSingleDownload)?(1):(0)));
                    // Code 26 selects registerMainDownloadListener.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_registerMainDownloadListener, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        // The fallback receives the original listener object, not its Binder.
                        getDefaultImpl().registerMainDownloadListener(downloadId, excludeId, listener, ttl, isSingleDownload);
                        return;
                    }
                    // readException surfaces any failure the service reported while registering.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same five-field layout as registerMainDownloadListener (id, excludeId, listener
             * binder, ttl, flag), sent under code 25 instead of 26.
             */
            @Override
            public void registerDownloadListener(int downloadId, int excludeId, com.ss.android.socialbase.downloader.depend.IDownloadListener2 listener, int ttl, boolean isSingleDownload) throws android.os.RemoteException
            {
                // The listener is written as its Binder, so a local listener object becomes a
                // callback handle the service can invoke across processes.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {5699,32,44,46,109,48,48,109,34,45,39,49,44,42,39,109,48,44,32,42,34,47,33,34,48,38,109,39,44,52,45,47,44,34,39,38,49,109,39,44,52,45,47,44,34,39,38,49,109,10,7,44,52,45,47,44,34,39,2,42,39,47,16,38,49,53,42,32,38}));
                    _data.writeInt(downloadId);
                    // 写入 int 类型参数
                    _data.writeInt(excludeId);
                    // 写入 Binder 接口对象 (作为 StrongBinder)
                    // writeStrongBinder(): 将 StrongBinder 对象序列化到 Parcel
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    // 写入 int 类型参数
                    _data.writeInt(ttl);
                    // 布尔类型：写为 int (0或1)
                    _data.writeInt(((isSingleDownload)?(1):(0)));
                    // Code 25 selects Stub's registerDownloadListener case.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_registerDownloadListener, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().registerDownloadListener(downloadId, excludeId, listener, ttl, isSingleDownload);
                        return;
                    }
                    // The call returns only after the service has finished the registration.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 注册下载监听器（带标志位版本）
             */
            @Override
            public void registerDownloadListenerWithFlag(int downloadId, int excludeId, com.ss.android.socialbase.downloader.depend.IDownloadListener2 listener, int ttl, boolean isSingleDownload, boolean notifyFlag) throws android.os.RemoteException
            {
                // Six fields: the five of registerDownloadListener plus a trailing boolean.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {46814,189,177,179,240,173,173,240,191,176,186,172,177,183,186,240,173,177,189,183,191,178,188,191,173,187,240,186,177,169,176,178,177,191,186,187,172,240,186,177,169,176,178,177,191,186,187,172,240,151,154,177,169,176,178,177,191,186,159,183,186,178,141,187,172,168,183,189,187}));
                    
                    // The id comes first, as in the other registration calls.
                    _data.writeInt(downloadId);
                    // 写入基本类型参数：直接 writeXxx
                    _data.writeInt(excludeId);
                    // A null listener is sent as a null binder.
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    _data.writeInt(ttl);
                    // isSingleDownload is the first of the two trailing 1/0 ints.
                    _data.writeInt(((isSingleDownload)?(1):(0)));
                    // 布尔类型：写为 int (0或1)
                    _data.writeInt(((notifyFlag)?(1):(0)));
                    // Code 27 selects registerDownloadListenerWithFlag.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_registerDownloadListenerWithFlag, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().registerDownloadListenerWithFlag(downloadId, excludeId, listener, ttl, isSingleDownload, notifyFlag);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 更新下载信息
             *
             * Parcelable 序列化过程：
             * 1. 客户端：downloadInfo.writeToParcel() → 将对象写入 Parcel
             * 2. Binder IPC：传输 Parcel 数据到服务端
             */
            @Override
            public boolean updateDownloadInfo(com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo) throws android.os.RemoteException
            {
                // Request: token, then a 0/1 marker with the DownloadInfo fields; reply: status
                // and a boolean.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {22241,130,142,140,207,146,146,207,128,143,133,147,142,136,133,207,146,142,130,136,128,141,131,128,146,132,207,133,142,150,143,141,142,128,133,132,147,207,133,142,150,143,141,142,128,133,132,147,207,168,165,142,150,143,141,142,128,133,160,136,133,141,178,132,147,151,136,130,132}));
                    // Parcelable: 序列化 DownloadInfo 对象
                    // 非空对象写入 1 + 数据，空对象写入 0
                    if ((downloadInfo!=null)) {
                        _data.writeInt(1);
                        // Flag 0 marks this as an argument write, unlike the return-value flag
                        // Stub uses.
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Code 28 selects updateDownloadInfo; the service works on a copy, so later
                    // changes to downloadInfo here are not sent.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_updateDownloadInfo, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().updateDownloadInfo(downloadInfo);
                    }
                    _reply.readException();
                    boolean _result;
                    // Non-zero means the update was accepted.
                    _result = (0!=_reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 显示通知
             * 注意：此方法为异步调用（FLAG_ONEWAY）
             *
             * Parcelable 序列化过程：
             * 1. 客户端：notification.writeToParcel() → 将 Notification 序列化到 Parcel
             * 2. Binder IPC：传输 Parcel 数据到服务端
             * 3. 服务端：Notification.CREATOR.createFromParcel() → 从 Parcel 读取并反序列化 Notification
             */
            @Override
            public void showNotification(int downloadId, android.app.Notification notification) throws android.os.RemoteException
            {
                // Only a data Parcel is obtained: a one-way call gets no reply to read.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    // The token is still required; Stub case 29 checks it with enforceInterface.
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {61723,120,116,118,53,104,104,53,122,117,127,105,116,114,127,53,104,116,120,114,122,119,121,122,104,126,53,127,116,108,117,119,116,122,127,126,105,53,127,116,108,117,119,116,122,127,126,105,53,82,95,116,108,117,119,116,122,127,90,114,127,119,72,126,105,109,114,120,126}));
                    // The id goes before the Notification marker, matching Stub's read order.
                    _data.writeInt(downloadId);
                    // Parcelable: 序列化 Notification 对象
                    // 非空对象写入 1 + 数据，空对象写入 0
                    if ((notification!=null)) {
                        _data.writeInt(1);
                        notification.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return once the data is handed to the driver,
                    // without waiting for the service. A null reply is passed because nothing
                    // comes back, so server-side exceptions never reach this caller.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_showNotification, _data, null, FLAG_ONEWAY);
                    // The fallback is still tried if transact reports the call as unhandled.
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().showNotification(downloadId, notification);
                        return;
                    }
                    // ONEWAY 调用不读取返回值
                }
                finally {
                    // Only _data exists to recycle here.
                    _data.recycle();
                }
            }

            /**
             * One-way like showNotification: just the token and the flag as 1/0 are sent, no reply
             * Parcel is obtained, and the call does not wait for the service to apply it.
             */
            @Override
            public void setNetworkRestricted(boolean restricted) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    // Stub case 30 checks this token before reading the flag.
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {34760,171,167,165,230,187,187,230,169,166,172,186,167,161,172,230,187,167,171,161,169,164,170,169,187,173,230,172,167,191,166,164,167,169,172,173,186,230,172,167,191,166,164,167,169,172,173,186,230,129,140,167,191,166,164,167,169,172,137,161,172,164,155,173,186,190,161,171,173}));
                    _data.writeInt(((restricted)?(1):(0)));
                    // Code 30 with FLAG_ONEWAY; exceptions from the service are not reported back.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_setNetworkRestricted, _data, null, FLAG_ONEWAY);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().setNetworkRestricted(restricted);
                        return;
                    }
                }
                finally {
                    // No reply Parcel was obtained, so only _data is recycled.
                    _data.recycle();
                }
            }

            /**
             * Token-only request; the reply is the status and a 1/0 answer.
             */
            @Override
            public boolean hasActiveDownloads() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {24695,20,24,26,89,4,4,89,22,25,19,5,24,30,19,89,4,24,20,30,22,27,21,22,4,18,89,19,24,0,25,27,24,22,19,18,5,89,19,24,0,25,27,24,22,19,18,5,89,62,51,24,0,25,27,24,22,19,54,30,19,27,36,18,5,1,30,20,18}));
                    // Code 31 selects hasActiveDownloads.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_hasActiveDownloads, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().hasActiveDownloads();
                    }
                    _reply.readException();
                    boolean _result;
                    // Non-zero means at least one download counts as active for the service.
                    _result = (0!=_reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 根据键获取下载信息列表
             *
             * Parcelable 序列化过程：
             * 1. 服务端：writeTypedList() → 将 List 中每个对象序列化到 Parcel
             * 2. Binder IPC：传输 Parcel 数据到客户端
             * 3. 客户端：createTypedArrayList() → 从 Parcel 读取并反序列化为 List
             */
            @Override
            public java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> getDownloadInfosByKey(java.lang.String key) throws android.os.RemoteException
            {
                // Request: token and key string; reply: status and a typed list.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {27361,130,142,140,207,146,146,207,128,143,133,147,142,136,133,207,146,142,130,136,128,141,131,128,146,132,207,133,142,150,143,141,142,128,133,132,147,207,133,142,150,143,141,142,128,133,132,147,207,168,165,142,150,143,141,142,128,133,160,136,133,141,178,132,147,151,136,130,132}));
                    _data.writeString(key);
                    // Code 32 selects the lookup by key.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadInfosByKey, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadInfosByKey(key);
                    }
                    _reply.readException();
                    // Parcelable: 反序列化列表
                    // createTypedArrayList(): 从 Parcel 读取列表并反序列化
                    java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo> _result;
                    _result = _reply.createTypedArrayList(com.ss.android.socialbase.downloader.model.DownloadInfo.CREATOR);
                    // The list may be null if the service returned null.
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 任务是否正在运行
             */
            @Override
            public boolean isTaskRunning(int downloadId) throws android.os.RemoteException
            {
                // Request: token and id; reply: status and a boolean.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {8502,85,89,91,24,69,69,24,87,88,82,68,89,95,82,24,69,89,85,95,87,90,84,87,69,83,24,82,89,65,88,90,89,87,82,83,68,24,82,89,65,88,90,89,87,82,83,68,24,127,114,89,65,88,90,89,87,82,119,95,82,90,101,83,68,64,95,85,83}));
                    _data.writeInt(downloadId);
                    // Code 33 selects isTaskRunning.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_isTaskRunning, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().isTaskRunning(downloadId);
                    }
                    _reply.readException();
                    boolean _result;
                    // Non-zero means running.
                    _result = (0!=_reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 重试下载
             */
            @Override
            public void retryDownload(int downloadId) throws android.os.RemoteException
            {
                // retryDownload sends only the token and the id.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {12810,105,101,103,36,121,121,36,107,100,110,120,101,99,110,36,121,101,105,99,107,102,104,107,121,111,36,110,101,125,100,102,101,107,110,111,120,36,110,101,125,100,102,101,107,110,111,120,36,67,78,101,125,100,102,101,107,110,75,99,110,102,89,111,120,124,99,105,111}));
                    _data.writeInt(downloadId);
                    // Code 34 selects retryDownload.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_retryDownload, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().retryDownload(downloadId);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 是否还有下载任务在下载
             */
            @Override
            public boolean isAnyDownloadRunning() throws android.os.RemoteException
            {
                // Token-only request answered with a boolean, like hasActiveDownloads but under
                // code 35.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {2628,39,43,41,106,55,55,106,37,42,32,54,43,45,32,106,55,43,39,45,37,40,38,37,55,33,106,32,43,51,42,40,43,37,32,33,54,106,32,43,51,42,40,43,37,32,33,54,106,13,0,43,51,42,40,43,37,32,5,45,32,40,23,33,54,50,45,39,33}));
                    // Code 35 selects isAnyDownloadRunning.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_isAnyDownloadRunning, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().isAnyDownloadRunning();
                    }
                    _reply.readException();
                    boolean _result;
                    _result = (0!=_reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 设置是否允许移动网络
             */
            @Override
            public void setAllowMobileNetwork(int downloadId, boolean allowMobileNetwork) throws android.os.RemoteException
            {
                // Request: token, id, then the permission as 1/0.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {44771,128,140,142,205,144,144,205,130,141,135,145,140,138,135,205,144,140,128,138,130,143,129,130,144,134,205,135,140,148,141,143,140,130,135,134,145,205,135,140,148,141,143,140,130,135,134,145,205,170,167,140,148,141,143,140,130,135,162,138,135,143,176,134,145,149,138,128,134}));
                    _data.writeInt(downloadId);
                    // 布尔类型:写为 int(0或1)
                    _data.writeInt(((allowMobileNetwork)?(1):(0)));
                    // Code 36 selects setAllowMobileNetwork.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_setAllowMobileNetwork, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().setAllowMobileNetwork(downloadId, allowMobileNetwork);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 获取下载进度
             */
            @Override
            public int getDownloadProgress(int downloadId) throws android.os.RemoteException
            {
                // Request: token and id; reply: status and an int progress.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {21794,65,77,79,12,81,81,12,67,76,70,80,77,75,70,12,81,77,65,75,67,78,64,67,81,71,12,70,77,85,76,78,77,67,70,71,80,12,70,77,85,76,78,77,67,70,71,80,12,107,102,77,85,76,78,77,67,70,99,75,70,78,113,71,80,84,75,65,71}));
                    _data.writeInt(downloadId);
                    // Code 37 selects getDownloadProgress.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadProgress, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadProgress(downloadId);
                    }
                    _reply.readException();
                    int _result;
                    // The progress int is returned without scaling or range checks.
                    _result = _reply.readInt();
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 添加下载信息块
             *
             * Parcelable 序列化过程：
             * 1. 客户端：downloadChunk.writeToParcel() → 将 DownloadChunk 序列化到 Parcel
             * 2. Binder IPC：传输 Parcel 数据到服务端
             */
            @Override
            public void addDownloadChunk(com.ss.android.socialbase.downloader.model.DownloadChunk downloadChunk) throws android.os.RemoteException
            {
                // Request: token and a nullable chunk; the reply holds only the status.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {34247,164,168,170,233,180,180,233,166,169,163,181,168,174,163,233,180,168,164,174,166,171,165,166,180,162,233,163,168,176,169,171,168,166,163,162,181,233,163,168,176,169,171,168,166,163,162,181,233,142,131,168,176,169,171,168,166,163,134,174,163,171,148,162,181,177,174,164,162}));
                    // Parcelable: 序列化 DownloadChunk 输入对象
                    // 非空对象写入 1 + 数据，空对象写入 0
                    if ((downloadChunk!=null)) {
                        _data.writeInt(1);
                        // The chunk's fields follow the 1 marker, in DownloadChunk's own parcel
                        // format.
                        downloadChunk.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Code 38 selects addDownloadChunk.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_addDownloadChunk, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().addDownloadChunk(downloadChunk);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 添加下载信息
             *
             * Parcelable 序列化过程：
             * 1. 客户端：downloadInfo.writeToParcel() → 将 DownloadInfo 序列化到 Parcel
             * 2. Binder IPC：传输 Parcel 数据到服务端
             * 3. 服务端：DownloadInfo.CREATOR.createFromParcel() → 从 Parcel 读取并反序列化 DownloadInfo
             */
            @Override
            public boolean addDownloadInfo(com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo) throws android.os.RemoteException
            {
                // Request: token and a nullable DownloadInfo; reply: status and a boolean.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {27008,227,239,237,174,243,243,174,225,238,228,242,239,233,228,174,243,239,227,233,225,236,226,225,243,229,174,228,239,247,238,236,239,225,228,229,242,174,228,239,247,238,236,239,225,228,229,242,174,201,196,239,247,238,236,239,225,228,193,233,228,236,211,229,242,246,233,227,229}));
                    // Parcelable: 序列化 DownloadInfo 输入对象
                    // 非空对象写入 1 + 数据，空对象写入 0
                    if ((downloadInfo!=null)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Code 39 selects addDownloadInfo.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_addDownloadInfo, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().addDownloadInfo(downloadInfo);
                    }
                    // 读取基本类型返回值: 直接 readXxx
                    _reply.readException();
                    boolean _result;
                    // Non-zero means the service reported success.
                    _result = (0!=_reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 是否已取消
             */
            @Override
            public boolean isCanceled(int downloadId) throws android.os.RemoteException
            {
                // Request: token and id; reply: status and a boolean.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {50322,241,253,255,188,225,225,188,243,252,246,224,253,251,246,188,225,253,241,251,243,254,240,243,225,247,188,246,253,229,252,254,253,243,246,247,224,188,246,253,229,252,254,253,243,246,247,224,188,219,214,253,229,252,254,253,243,246,211,251,246,254,193,247,224,228,251,241,247}));
                    _data.writeInt(downloadId);
                    // Code 40 selects isCanceled.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_isCanceled, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().isCanceled(downloadId);
                    }
                    _reply.readException();
                    boolean _result;
                    _result = (0!=_reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 删除下载任务
             */
            @Override
            public void deleteDownload(int downloadId) throws android.os.RemoteException
            {
                // deleteDownload sends only the token and the id.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {17561,250,246,244,183,234,234,183,248,247,253,235,246,240,253,183,234,246,250,240,248,245,251,248,234,252,183,253,246,238,247,245,246,248,253,252,235,183,253,246,238,247,245,246,248,253,252,235,183,208,221,246,238,247,245,246,248,253,216,240,253,245,202,252,235,239,240,250,252}));
                    _data.writeInt(downloadId);
                    // Code 41 selects deleteDownload.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_deleteDownload, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().deleteDownload(downloadId);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 更新下载偏移量
             */
            @Override
            public void updateDownloadOffset(int downloadId, int segmentIndex, long offset) throws android.os.RemoteException
            {
                // Request layout is int id, int segmentIndex, long offset, in that order.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {61606,197,201,203,136,213,213,136,199,200,194,212,201,207,194,136,213,201,197,207,199,202,196,199,213,195,136,194,201,209,200,202,201,199,194,195,212,136,194,201,209,200,202,201,199,194,195,212,136,239,226,201,209,200,202,201,199,194,231,207,194,202,245,195,212,208,207,197,195}));
                    _data.writeInt(downloadId);
                    _data.writeInt(segmentIndex);
                    // The offset is a long, so positions past 2^31 − 1 bytes are carried intact.
                    _data.writeLong(offset);
                    // Code 42 selects updateDownloadOffset.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_updateDownloadOffset, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().updateDownloadOffset(downloadId, segmentIndex, offset);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 更新下载字节数
             */
            @Override
            public void updateDownloadBytes(int downloadId, int chunkIndex, int chunkOffset, long bytes) throws android.os.RemoteException
            {
                // Request layout is three ints (id, chunkIndex, chunkOffset) and then a long byte
                // count.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {13500,223,211,209,146,207,207,146,221,210,216,206,211,213,216,146,207,211,223,213,221,208,222,221,207,217,146,216,211,203,210,208,211,221,216,217,206,146,216,211,203,210,208,211,221,216,217,206,146,245,248,211,203,210,208,211,221,216,253,213,216,208,239,217,206,202,213,223,217}));
                    _data.writeInt(downloadId);
                    _data.writeInt(chunkIndex);
                    _data.writeInt(chunkOffset);
                    // Only the byte count is a long; chunkOffset travels as a 32-bit int.
                    _data.writeLong(bytes);
                    // Code 43 selects updateDownloadBytes.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_updateDownloadBytes, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().updateDownloadBytes(downloadId, chunkIndex, chunkOffset, bytes);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 更新下载进度
             */
            @Override
            public void updateDownloadProgress(int downloadId, int currentProgress, int totalSize, int downloadSize) throws android.os.RemoteException
            {
                // Request layout is four ints: id, currentProgress, totalSize, downloadSize.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {388,231,235,233,170,247,247,170,229,234,224,246,235,237,224,170,247,235,231,237,229,232,230,229,247,225,170,224,235,243,234,232,235,229,224,225,246,170,224,235,243,234,232,235,229,224,225,246,170,205,192,235,243,234,232,235,229,224,197,237,224,232,215,225,246,242,237,231,225}));
                    _data.writeInt(downloadId);
                    _data.writeInt(currentProgress);
                    // totalSize and downloadSize are ints here, so values above 2^31 − 1 cannot be
                    // passed through this call.
                    _data.writeInt(totalSize);
                    _data.writeInt(downloadSize);
                    // Code 44 selects updateDownloadProgress.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_updateDownloadProgress, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().updateDownloadProgress(downloadId, currentProgress, totalSize, downloadSize);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 是否等待下载
             */
            @Override
            public boolean isPendingDownload(int downloadId) throws android.os.RemoteException
            {
                // Request: token and id; reply: status and a boolean.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {39840,195,207,205,142,211,211,142,193,206,196,210,207,201,196,142,211,207,195,201,193,204,194,193,211,197,142,196,207,215,206,204,207,193,196,197,210,142,196,207,215,206,204,207,193,196,197,210,142,233,228,207,215,206,204,207,193,196,225,201,196,204,243,197,210,214,201,195,197}));
                    _data.writeInt(downloadId);
                    // Code 45 selects isPendingDownload.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_isPendingDownload, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().isPendingDownload(downloadId);
                    }
                    _reply.readException();
                    boolean _result;
                    // Non-zero means the download is pending.
                    _result = (0!=_reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 保存下载chunk
             */
            @Override
            public void saveDownloadChunks(int downloadId, java.util.List<com.ss.android.socialbase.downloader.model.DownloadChunk> chunkList) throws android.os.RemoteException
            {
                // Request: token, id, then a typed chunk list; the reply holds only the status.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {12581,70,74,72,11,86,86,11,68,75,65,87,74,76,65,11,86,74,70,76,68,73,71,68,86,64,11,65,74,82,75,73,74,68,65,64,87,11,65,74,82,75,73,74,68,65,64,87,11,108,97,74,82,75,73,74,68,65,100,76,65,73,118,64,87,83,76,70,64}));
                    _data.writeInt(downloadId);
                    // writeTypedList writes the count and each chunk; a null list is sent as -1
                    // and reaches the service as null.
                    _data.writeTypedList(chunkList);
                    // Code 47 selects saveDownloadChunks.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_saveDownloadChunks, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().saveDownloadChunks(downloadId, chunkList);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 更新下载chunk
             */
            @Override
            public void updateDownloadChunks(int downloadId, java.util.List<com.ss.android.socialbase.downloader.model.DownloadChunk> chunkList) throws android.os.RemoteException
            {
                // Same layout as saveDownloadChunks, sent under code 48.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {48228,7,11,9,74,23,23,74,5,10,0,22,11,13,0,74,23,11,7,13,5,8,6,5,23,1,74,0,11,19,10,8,11,5,0,1,22,74,0,11,19,10,8,11,5,0,1,22,74,45,32,11,19,10,8,11,5,0,37,13,0,8,55,1,22,18,13,7,1}));
                    _data.writeInt(downloadId);
                    // The whole list is copied into the parcel, so later changes to chunkList here
                    // are not seen by the service.
                    _data.writeTypedList(chunkList);
                    // Code 48 selects updateDownloadChunks.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_updateDownloadChunks, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().updateDownloadChunks(downloadId, chunkList);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 注册service绑定监听器
             */
            @Override
            public void registerServiceCallback(com.ss.android.socialbase.downloader.depend.IServiceCallback serviceCallback) throws android.os.RemoteException
            {
                // Request: token and the callback Binder; the reply holds only the status.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {1561,122,118,116,55,106,106,55,120,119,125,107,118,112,125,55,106,118,122,112,120,117,123,120,106,124,55,125,118,110,119,117,118,120,125,124,107,55,125,118,110,119,117,118,120,125,124,107,55,80,93,118,110,119,117,118,120,125,88,112,125,117,74,124,107,111,112,122,124}));
                    // The callback is sent as a Binder, so the service can call back into this
                    // process while the Binder stays alive.
                    _data.writeStrongBinder((((serviceCallback!=null))?(serviceCallback.asBinder()):(null)));
                    // Code 49 selects registerServiceCallback.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_registerServiceCallback, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().registerServiceCallback(serviceCallback);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 设置下载状态
             */
            @Override
            public void setDownloadStatus(int downloadId, int status) throws android.os.RemoteException
            {
                // Request: token, id, then the status code as an int.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {31054,45,33,35,96,61,61,96,47,32,42,60,33,39,42,96,61,33,45,39,47,34,44,47,61,43,96,42,33,57,32,34,33,47,42,43,60,96,42,33,57,32,34,33,47,42,43,60,96,7,10,33,57,32,34,33,47,42,15,39,42,34,29,43,60,56,39,45,43}));
                    _data.writeInt(downloadId);
                    _data.writeInt(status);
                    // Code 50 selects setDownloadStatus.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_setDownloadStatus, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().setDownloadStatus(downloadId, status);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns a Binder-backed notifier instead of a copy: the reply holds the status and a
             * strong binder, which is wrapped by IDownloadNotifier.Stub.asInterface.
             */
            @Override
            public com.ss.android.socialbase.downloader.depend.IDownloadNotifier getDownloadNotifier(int downloadId) throws android.os.RemoteException
            {
                // Request: token and id.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {28950,117,121,123,56,101,101,56,119,120,114,100,121,127,114,56,101,121,117,127,119,122,116,119,101,115,56,114,121,97,120,122,121,119,114,115,100,56,114,121,97,120,122,121,119,114,115,100,56,95,82,121,97,120,122,121,119,114,87,127,114,122,69,115,100,96,127,117,115}));
                    _data.writeInt(downloadId);
                    // Code 51 selects getDownloadNotifier.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadNotifier, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadNotifier(downloadId);
                    }
                    _reply.readException();
                    com.ss.android.socialbase.downloader.depend.IDownloadNotifier _result;
                    // readStrongBinder gives the Binder the service wrote, or null when it
                    // returned no notifier.
                    _result = com.ss.android.socialbase.downloader.depend.IDownloadNotifier.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the control object as a Binder handle: the reply carries the status and a
             * strong binder.
             */
            @Override
            public com.ss.android.socialbase.downloader.depend.IDownloadControl getDownloadConfig(int downloadId) throws android.os.RemoteException
            {
                // Request: token and id.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {6691,64,76,78,13,80,80,13,66,77,71,81,76,74,71,13,80,76,64,74,66,79,65,66,80,70,13,71,76,84,77,79,76,66,71,70,81,13,71,76,84,77,79,76,66,71,70,81,13,106,103,76,84,77,79,76,66,71,98,74,71,79,112,70,81,85,74,64,70}));
                    _data.writeInt(downloadId);
                    // Code 52 selects Stub's getDownloadConfig case.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadConfig, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadConfig(downloadId);
                    }
                    _reply.readException();
                    com.ss.android.socialbase.downloader.depend.IDownloadControl _result;
                    // The Binder is wrapped by IDownloadControl.DownloadControlStub.asInterface,
                    // the counterpart of the asBinder call Stub made when replying.
                    _result = com.ss.android.socialbase.downloader.depend.IDownloadControl.DownloadControlStub.asInterface(_reply.readStrongBinder());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 设置下载通知
             */
            @Override
            public void setDownloadNotifier(int downloadId, com.ss.android.socialbase.downloader.depend.IDownloadNotifier downloadNotification) throws android.os.RemoteException
            {
                // Request: token, id, then the notifier's Binder; the reply holds only the status.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {60696,123,119,117,54,107,107,54,121,118,124,106,119,113,124,54,107,119,123,113,121,116,122,121,107,125,54,124,119,111,118,116,119,121,124,125,106,54,124,119,111,118,116,119,121,124,125,106,54,81,92,119,111,118,116,119,121,124,89,113,124,116,75,125,106,110,113,123,125}));
                    _data.writeInt(downloadId);
                    // A null notifier is sent as a null binder; Stub then wraps whatever it reads
                    // with IDownloadNotifier.Stub.asInterface.
                    _data.writeStrongBinder((((downloadNotification!=null))?(downloadNotification.asBinder()):(null)));
                    // Code 53 selects setDownloadNotifier.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_setDownloadNotifier, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().setDownloadNotifier(downloadId, downloadNotification);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 获取downloadHandler
             */
            @Override
            public com.ss.android.socialbase.downloader.depend.IDownloadUriProvider getDownloadHandler(int downloadId) throws android.os.RemoteException
            {
                // Request: token and id; reply: status and a strong binder for the handler.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {35527,164,168,170,233,180,180,233,166,169,163,181,168,174,163,233,180,168,164,174,166,171,165,166,180,162,233,163,168,176,169,171,168,166,163,162,181,233,163,168,176,169,171,168,166,163,162,181,233,142,131,168,176,169,171,168,166,163,134,174,163,171,148,162,181,177,174,164,162}));
                    _data.writeInt(downloadId);
                    // Code 54 selects getDownloadHandler.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_getDownloadHandler, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().getDownloadHandler(downloadId);
                    }
                    _reply.readException();
                    com.ss.android.socialbase.downloader.depend.IDownloadUriProvider _result;
                    // The returned Binder is wrapped by
                    // IDownloadUriProvider.UriProviderStub.asInterface.
                    _result = com.ss.android.socialbase.downloader.depend.IDownloadUriProvider.UriProviderStub.asInterface(_reply.readStrongBinder());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token-only request whose boolean answer comes from the service's isServiceAlive. A
             * dead remote makes transact throw a RemoteException (DeadObjectException) instead of
             * returning false.
             */
            @Override
            public boolean isServiceAlive() throws android.os.RemoteException
            {
                // A reply is needed for the status and the 1/0 answer.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {47590,133,137,139,200,149,149,200,135,136,130,148,137,143,130,200,149,137,133,143,135,138,132,135,149,131,200,130,137,145,136,138,137,135,130,131,148,200,130,137,145,136,138,137,135,130,131,148,200,175,162,137,145,136,138,137,135,130,167,143,130,138,181,131,148,144,143,133,131}));
                    // Code 55 selects isServiceAlive.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_isServiceAlive, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        return getDefaultImpl().isServiceAlive();
                    }
                    _reply.readException();
                    boolean _result;
                    // Non-zero means the service reports itself alive.
                    _result = (0!=_reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 更新下载大小
             */
            @Override
            public void updateDownloadSize(int downloadId, long size) throws android.os.RemoteException
            {
                // Request: token, int id, then the size as a long; the reply holds only the
                // status.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[] {20361,234,230,228,167,250,250,167,232,231,237,251,230,224,237,167,250,230,234,224,232,229,235,232,250,236,167,237,230,254,231,229,230,232,237,236,251,167,237,230,254,231,229,230,232,237,236,251,167,192,205,230,254,231,229,230,232,237,200,224,237,229,218,236,251,255,224,234,236}));
                    _data.writeInt(downloadId);
                    // The size is written as a long, matching Stub's readLong in case 56.
                    _data.writeLong(size);
                    // Code 56, the highest transaction code, selects updateDownloadSize.
                    boolean _status_ = mRemote.transact(Stub.TRANSACTION_updateDownloadSize, _data, _reply, 0);
                    if (!_status_ && getDefaultImpl() != null) {
                        getDefaultImpl().updateDownloadSize(downloadId, size);
                        return;
                    }
                    // Any exception from the service's updateDownloadSize is rethrown here before
                    // the parcels are recycled.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }

}
