/*
 * Coordinates the download handlers behind a reward-video page: an optional primary handler built
 * from the ad model, plus per-URL handlers created when the page's WebView starts a download. init
 * must run first, because it stores the model and log tag that every later handler creation reads,
 * and the URL that restartHandlers later reports to another process through a pooled task. Pause,
 * resume and restart go to the primary handler and then to every cached handler, and the sound
 * flag is pushed into each handler's controller. Download progress, event-log entries and view
 * clicks are forwarded to caller-supplied callbacks, and each kind of progress event is
 * rate-limited by its own timestamp.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.RemoteCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.click.DownloadHandlerFactory;
import com.bytedance.sdk.openadsdk.core.click.ui.WebDownloadHandler;
import com.bytedance.sdk.openadsdk.core.click.ui.ApkDownloadHandler;
import com.bytedance.sdk.openadsdk.core.click.ui.AdInfoViewBuilder;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlCallbackBase;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频广告控制器
 */
public class RewardVideoController2 {

    /**
     * Page that owns this controller; it is passed to every handler the factory creates and is
     * told when a WebView download starts.
     */
    private TTBaseVideoActivity activity;
    
    /**
     * View handed to the click listener when the matching event-log entry arrives;
     * setEventLogListener clears it after delivery, so a second matching entry passes null.
     */
    View pendingView = null;

    /**
     * 主下载处理器
     */
    DownloadItem primaryHandler;

    /**
     * 按 key 缓存的下载处理器
     */
    final Map<String, DownloadItem> handlers = Collections.synchronizedMap(new HashMap<String, DownloadItem>());
    
    /**
     * Set once by init; read by every handler creation, popup-info build, extra-info build and
     * event send, so calling those before init uses null.
     */
    private AdModel adModel;
    
    private String logTag;

    /**
     * URL stored by init and reported by restartHandlers through dispatchDownloadEvent.
     */
    private String pendingUrl;



    /**
     * Each of these six timestamps throttles one callback kind in setDownloadCallback; all start
     * at 0, so the first event of each kind reports true.
     */
    private long lastClickTime = 0L;
    private long lastFinishTime = 0L;
    private long lastResumeTime = 0L;
    private long lastInstallTime = 0L;
    private long lastStartTime = 0L;
    private long lastTimeoutTime = 0L;

    

    /**
     * Last value given to setSoundEnabled; it is applied to each handler's controller when
     * prepareHandler creates or refreshes that handler.
     */
    private boolean soundEnabled = true;
    
    // 下载监听器
    private final DownloadStartListener downloadListener = new DownloadStartListener();
    
    // 是否已初始化
    private boolean initialized = false;

    
    /**
     * 构造函数
     * 
     * @param activity 激励视频页面Activity
     */
    public RewardVideoController2(TTBaseVideoActivity activity) {
        // Only stores the activity; no handler exists until init runs.
        this.activity = activity;
    }
    
    /**
     * 初始化控制器
     * 
     * @param adModel 广告数据模型
     * @param logTag 日志标签
     * @param pendingUrl 待处理的URL
     */
    public void init(AdModel adModel, String logTag, String pendingUrl) {
        // Later calls are ignored even with a different model, so the first model, tag and URL
        // stay in effect for the life of the controller.
        if (initialized) {
            return;
        }
        
        // The flag is set before the model is stored, so a second call made during this one also
        // returns early.
        initialized = true;
        this.adModel = adModel;
        // The log tag must be assigned before initPrimaryHandler, since the factory call reads it.
        this.logTag = logTag;
        
        // 初始化主下载处理器
        initPrimaryHandler();
        
        // 保存待下载URL
        this.pendingUrl = pendingUrl;


    }
    
    // ==================== 主下载处理器 ====================
    
    /**
     * 初始化主下载处理器
     */
    private void initPrimaryHandler() {
        // A primary handler is built only when the interaction type equals 4; for any other type,
        // or a null model, primaryHandler stays null and the null-guarded methods below do nothing
        // to it.
        if (adModel != null && adModel.getInteractionType() == 4) {
            primaryHandler = DownloadHandlerFactory.createHandler(activity, adModel, logTag);
        }
    }
    
    /**
     * 确保主下载处理器已创建
     */
    public void ensurePrimaryHandler() {
        // Same condition as initPrimaryHandler, but it skips creation when a handler already
        // exists, so repeated calls never replace it.
        if (primaryHandler == null && adModel != null && adModel.getInteractionType() == 4) {
            primaryHandler = DownloadHandlerFactory.createHandler(activity, adModel, logTag);
        }
    }
    
    /**
     * 获取主下载处理器
     * 
     * @return 主下载处理器
     */
    public DownloadItem getPrimaryHandler() {
        // May be null when the model's interaction type is not 4 or before init.
        return primaryHandler;
    }
    
    /**
     * 检查是否有主下载处理器
     * 
     * @return 是否有主下载处理器
     */
    public boolean hasPrimaryHandler() {
        return primaryHandler != null;
    }
    
    // ==================== 下载控制 ====================
    
    /**
     * 暂停所有下载
     */
    public void pauseHandlers() {
        // The primary handler gets the activity again before pausing; the cached handlers are
        // paused without it.
        if (primaryHandler != null) {
            primaryHandler.setActivity(activity);
            primaryHandler.pause();
        }
        // Null values in the map are skipped, so an entry with a null handler does not stop the
        // loop.
        for (Map.Entry<String, DownloadItem> e : handlers.entrySet()) {
            if (e.getValue() != null) e.getValue().pause();
        }
    }
    
    /**
     * 恢复所有下载
     */
    public void resumeHandlers() {
        // Resumes the same set that pauseHandlers paused, primary first, then each cached handler.
        if (primaryHandler != null) primaryHandler.resume();
        for (Map.Entry<String, DownloadItem> e : handlers.entrySet()) {
            if (e.getValue() != null) e.getValue().resume();
        }
    }
    
    /**
     * 重启所有下载
     */
    public void restartHandlers() {
        // After every handler restarts, the stored URL is reported to another process.
        if (primaryHandler != null) primaryHandler.restart();
        for (Map.Entry<String, DownloadItem> e : handlers.entrySet()) {
            if (e.getValue() != null) e.getValue().restart();
        }

        // Only a failure while scheduling the task is caught here; failures inside the task are
        // caught and logged by the task itself.
        try {
            dispatchDownloadEvent(pendingUrl);
        } catch (Throwable throwable) {
            LogUtils.e(decrypt_string.decrypt(new int[]{27648, 82, 101, 119, 97, 114, 100, 70, 117, 108, 108, 68, 111, 119,
                    110, 108, 111, 97, 100, 77, 97, 110, 97, 103, 101, 114}),
                    decrypt_string.decrypt(new int[]{44751, 189, 170, 162, 160, 185, 170, 239, 169, 189, 160, 162, 239,
                    134, 155, 155, 142, 191, 191, 139, 160, 184, 161, 163, 160, 174, 171, 131, 166, 188, 187, 170, 161,
                    170, 189, 239, 187, 167, 189, 160, 184, 239, 138, 183, 172, 170, 191, 187, 166, 160, 161, 239, 245,
                    239}), throwable);
        }
    }
    
    /**
     * 调度下载事件
     */
    private void dispatchDownloadEvent(final String url) {
        // The report runs on a pooled background task, so restartHandlers returns before the
        // remote call happens.
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{62516, 81, 76, 81, 87, 65, 64, 81, 121, 65, 88, 64, 93, 100, 70,
                91, 87, 81, 71, 71, 117, 68, 68, 112, 91, 67, 90, 88, 91, 85, 80, 119, 85, 88, 88, 118, 85, 87, 95})) {
            @Override
            public void run() {
                // The event name and two string arguments are fixed values; the two byte counts
                // sent with them are both 0.
                String eventName = decrypt_string.decrypt(new int[]{15212, 30, 9, 15, 21, 15, 0, 9, 62, 9, 31});
                String fileName = decrypt_string.decrypt(new int[]{5482});
                String appName = decrypt_string.decrypt(new int[]{4338});
                try {
                    // Gets the remote callback for process id 3; a failure to obtain or call it is
                    // caught below, so the report is dropped and logged.
                    RemoteCallback multiProcessService = getMultiProcessService(3);
                    multiProcessService.notifyDownloadEvent(url, eventName, 0L, 0L, fileName, appName);
                } catch (Throwable e) {
                    LogUtils.e(decrypt_string.decrypt(new int[]{38723, 17, 38, 52, 34, 49, 39, 5, 54, 47, 47, 7, 44, 52, 45, 47,
                            44, 34, 39, 14, 34, 45, 34, 36, 38, 49}),
                            decrypt_string.decrypt(new int[]{6649, 156, 129, 156, 154, 140, 141, 156, 184, 137, 137, 189,
                            150, 142, 151, 149, 150, 152, 157, 186, 152, 149, 149, 155, 152, 154, 146, 217, 156, 129, 156,
                            154, 140, 141, 156, 217, 141, 145, 139, 150, 142, 217, 188, 129, 154, 156, 137, 141, 144, 150,
                            151, 217, 195, 217}), e);
                }
            }
        }, 5);

    }
    
    /**
     * 获取多进程服务
     */
    protected RemoteCallback getMultiProcessService(int processId) {
        // Looks up the binder for the given process id from the multi-process provider and wraps
        // it as a RemoteCallback.
        return AidlCallbackBase.wrap(MultiProcessProvider.getInstance(AdSdkContext.getContext()).getBinder(processId));
        
    }
    
    /**
     * 设置下载回调
     * 
     * @param callback 回调接口
     */
    public void setDownloadCallback(final DownloadProgressCallback callback) {
        // Without a primary handler no listener is registered, so the callback never receives
        // download events.
        if (primaryHandler == null) return;
        // Each listener method logs, computes a throttle flag from its own timestamp, then
        // forwards the event with that flag as the first argument.
        primaryHandler.setDownloadListener(new DownloadListener2() {
            @Override
            public void onIdle() {
                LogUtils.d(decrypt_string.decrypt(new int[]{30310, 52, 3, 17, 7, 20, 2, 32, 19, 10, 10, 34, 9, 17, 8, 10, 9,
                        7, 2, 43, 7, 8, 7, 1, 3, 20}),
                        decrypt_string.decrypt(new int[]{63, 123, 80, 72, 81, 83, 80, 94, 91, 114, 94, 81, 94, 88, 90,
                        77, 31, 80, 81, 118, 91, 83, 90}));
                // The flag is true only when more than CALLBACK_INTERVAL_MS has passed since the
                // last true result for this event kind.
                boolean enableClickQuick = false;
                // 距上次回调超过间隔时才为 true
                long now = System.currentTimeMillis();
                // The comparison is strict, so an event arriving exactly CALLBACK_INTERVAL_MS
                // after the last true one still gets false. A false result leaves the timestamp
                // unchanged, so a steady stream of events yields true about once per interval.
                if (now - RewardVideoController2.this.lastClickTime > NativeExpressView.CALLBACK_INTERVAL_MS) {
                    enableClickQuick = true;
                    // The time is read again rather than reusing now; the two readings can differ
                    // by a few milliseconds.
                    RewardVideoController2.this.lastClickTime = System.currentTimeMillis();
                }
                
                // The timestamp is updated before this null check, so the throttle window advances
                // even when no callback was given.
                if (callback != null) {
                    callback.onIdle(enableClickQuick);
                }
            }
            
            @Override
            public void onDownloadActive(long currBytes, long totalBytes, String fileName, String appName) {
                LogUtils.d(decrypt_string.decrypt(new int[]{51261, 111, 88, 74, 92, 79, 89, 123, 72, 81, 81, 121, 82, 74, 83,
                        81, 82, 92, 89, 112, 92, 83, 92, 90, 88, 79}),
                        decrypt_string.decrypt(new int[]{12778, 174, 133, 157, 132, 134, 133, 139, 142, 167, 139, 132,
                        139, 141, 143, 152, 202, 133, 132, 174, 133, 157, 132, 134, 133, 139, 142, 171, 137, 158, 131,
                        156, 143}));
                boolean enableClickQuick = false;
                // 距上次回调超过间隔时才为 true
                long now = System.currentTimeMillis();
                // Active-progress events are throttled by lastResumeTime, apart from the other
                // event kinds, so a burst of progress updates does not suppress a later pause
                // flag.
                if (now - RewardVideoController2.this.lastResumeTime > NativeExpressView.CALLBACK_INTERVAL_MS) {
                    enableClickQuick = true;
                    RewardVideoController2.this.lastResumeTime = System.currentTimeMillis();
                }
                
                if (callback != null) {
                    callback.onDownloadActive(enableClickQuick, currBytes, totalBytes, fileName, appName);
                }
            }
            
            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {
                LogUtils.d(decrypt_string.decrypt(new int[]{620, 62, 9, 27, 13, 30, 8, 42, 25, 0, 0, 40, 3, 27, 2, 0, 3, 13,
                        8, 33, 13, 2, 13, 11, 9, 30}),
                        decrypt_string.decrypt(new int[]{24622, 106, 65, 89, 64, 66, 65, 79, 74, 99, 79, 64, 79, 73, 75,
                        92, 14, 65, 64, 106, 65, 89, 64, 66, 65, 79, 74, 126, 79, 91, 93, 75, 74}));
                boolean enableClickQuick = false;
                // 距上次回调超过间隔时才为 true
                long now = System.currentTimeMillis();
                // Pause events use lastFinishTime as their throttle timestamp.
                if (now - RewardVideoController2.this.lastFinishTime > NativeExpressView.CALLBACK_INTERVAL_MS) {
                    enableClickQuick = true;
                    RewardVideoController2.this.lastFinishTime = System.currentTimeMillis();
                }
                
                if (callback != null) {
                    callback.onDownloadPaused(enableClickQuick, l, l1, s, s1);
                }
            }
            
            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {
                LogUtils.d(decrypt_string.decrypt(new int[]{38403, 81, 102, 116, 98, 113, 103, 69, 118, 111, 111, 71, 108,
                        116, 109, 111, 108, 98, 103, 78, 98, 109, 98, 100, 102, 113}),
                        decrypt_string.decrypt(new int[]{27351, 147, 184, 160, 185, 187, 184, 182, 179, 154, 182, 185,
                        182, 176, 178, 165, 247, 184, 185, 147, 184, 160, 185, 187, 184, 182, 179, 145, 182, 190, 187,
                        178, 179}));
                boolean enableClickQuick = false;
                // 距上次回调超过间隔时才为 true
                long now = System.currentTimeMillis();
                // Failure events use lastInstallTime as their throttle timestamp.
                if (now - RewardVideoController2.this.lastInstallTime > NativeExpressView.CALLBACK_INTERVAL_MS) {
                    enableClickQuick = true;
                    RewardVideoController2.this.lastInstallTime = System.currentTimeMillis();
                }
                
                if (callback != null) {
                    callback.onDownloadFailed(enableClickQuick, l, l1, s, s1);
                }
            }
            
            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                LogUtils.d(decrypt_string.decrypt(new int[]{64036, 118, 65, 83, 69, 86, 64, 98, 81, 72, 72, 96, 75, 83, 74,
                        72, 75, 69, 64, 105, 69, 74, 69, 67, 65, 86}),
                        decrypt_string.decrypt(new int[]{29727, 91, 112, 104, 113, 115, 112, 126, 123, 82, 126, 113,
                        126, 120, 122, 109, 63, 112, 113, 91, 112, 104, 113, 115, 112, 126, 123, 89, 118, 113, 118, 108,
                        119, 122, 123}));
                boolean enableClickQuick = false;
                // 距上次回调超过间隔时才为 true
                long now = System.currentTimeMillis();
                // Finish events use lastStartTime as their throttle timestamp.
                if (now - RewardVideoController2.this.lastStartTime > NativeExpressView.CALLBACK_INTERVAL_MS) {
                    enableClickQuick = true;
                    RewardVideoController2.this.lastStartTime = System.currentTimeMillis();
                }
                
                if (callback != null) {
                    callback.onDownloadFinished(enableClickQuick, l, s, s1);
                }
            }
            
            @Override
            public void onInstalled(String s, String s1) {
                LogUtils.d(decrypt_string.decrypt(new int[]{34029, 191, 136, 154, 140, 159, 137, 171, 152, 129, 129, 169, 130,
                        154, 131, 129, 130, 140, 137, 160, 140, 131, 140, 138, 136, 159}),
                        decrypt_string.decrypt(new int[]{8757, 113, 90, 66, 91, 89, 90, 84, 81, 120, 84, 91, 84, 82, 80,
                        71, 21, 90, 91, 124, 91, 70, 65, 84, 89, 89, 80, 81}));
                boolean enableClickQuick = false;
                // 距上次回调超过间隔时才为 true
                long now = System.currentTimeMillis();
                // Install events use lastTimeoutTime as their throttle timestamp.
                if (now - RewardVideoController2.this.lastTimeoutTime > NativeExpressView.CALLBACK_INTERVAL_MS) {
                    enableClickQuick = true;
                    RewardVideoController2.this.lastTimeoutTime = System.currentTimeMillis();
                }
                
                if (callback != null) {
                    callback.onInstalled(enableClickQuick, s, s1);
                }
            }
        });
    }
    
    
    
    // ==================== 多弹窗管理 ====================
    
    /**
     * 准备下载处理器
     * 如果处理器不存在则创建新的处理器
     * 
     * @param key 处理器键
     * @param isPopup 是否为弹窗
     */
    public void prepareHandler(String key, boolean isPopup) {
        // The key is the download URL, as passed by DownloadStartListener. If the key is present
        // but maps to null, nothing is done.
        if (handlers.containsKey(key)) {
            DownloadItem handler = handlers.get(key);
            if (handler != null) {
                // Popup info is rebuilt from the model on each popup call, so a refreshed handler
                // shows the current model's info.
                if (isPopup) {
                    handler.setPopupInfo(AdInfoViewBuilder.build(adModel));
                }
                // Only the two known handler types have a controller that takes the sound flag;
                // other DownloadItem types keep their own setting.
                if (handler instanceof ApkDownloadHandler) {
                    ((ApkDownloadHandler) handler).getApkController().updateSoundEnabled(soundEnabled);
                } else if (handler instanceof WebDownloadHandler) {
                    ((WebDownloadHandler) handler).getWebController().updateSoundEnabled(soundEnabled);
                }
                // Extra info is recomputed from the model on every call, even for an existing
                // handler.
                handler.setExtraInfo(AdModel.toExtraInfo(adModel));
            }
        } else {
            // A new handler for this URL is created by the factory and cached, so later pause,
            // resume and restart calls reach it.
            DownloadItem handler = DownloadHandlerFactory.createUrlHandler(activity, key, adModel, logTag);
            if (isPopup) {
                handler.setPopupInfo(AdInfoViewBuilder.build(adModel));
            }
            if (handler instanceof ApkDownloadHandler) {
                ((ApkDownloadHandler) handler).getApkController().updateSoundEnabled(soundEnabled);
            } else if (handler instanceof WebDownloadHandler) {
                ((WebDownloadHandler) handler).getWebController().updateSoundEnabled(soundEnabled);
            }
            // The handler is cached before its extra info is set, so another thread reading the
            // map can briefly see it without extra info.
            handlers.put(key, handler);
            handler.setExtraInfo(AdModel.toExtraInfo(adModel));
        }
    }
    
    /**
     * 设置声音开关状态
     * 
     * @param isMuted 是否静音
     */
    public void setSoundEnabled(boolean isMuted) {
        // The parameter is stored as the sound flag unchanged and forwarded to the download
        // listener. Cached handlers are not updated here; they pick up the new value the next time
        // prepareHandler runs for their key.
        this.soundEnabled = isMuted;
        downloadListener.setEnabled(isMuted);
        // 更新主下载处理器
        if (primaryHandler instanceof ApkDownloadHandler) {
            ((ApkDownloadHandler) primaryHandler).getApkController().updateSoundEnabled(soundEnabled);
        } else if (primaryHandler instanceof WebDownloadHandler) {
            ((WebDownloadHandler) primaryHandler).getWebController().updateSoundEnabled(soundEnabled);
        }
    }
    
    /**
     * 设置事件日志监听器
     * 
     * @param listener 点击回调
     */
    public void setEventLogListener(final ClickCallback listener) {
        // Requires a primary handler, since primaryHandler is used here without a null check. The
        // handler is registered under id 1.
        primaryHandler.setEventLogHandler(1, new ITTDownloadAdapter.OnEventLogHandler() {
            @Override
            public boolean onEventLog(int type, String tag, String label, String action, Object extras) {

                // Every path returns true, including entries of other types and entries with an
                // empty tag, label or action.
                if (type != 1) return true;
                
                if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(label) || TextUtils.isEmpty(action)) {
                    return true;
                }

                // Only two labels are handled; any other label falls through to the final return.
                boolean isFirstLabel = label.equals(decrypt_string.decrypt(new int[]{14061, 159, 136, 154, 140, 159, 137, 136, 137, 178, 155, 132, 137, 136, 130}));
                boolean isSecondLabel = label.equals(decrypt_string.decrypt(new int[]{22651, 29, 14, 23, 23, 8, 24, 9, 30, 30, 21, 36, 18, 21, 15, 30, 9, 8, 15, 18, 15, 18, 26, 23, 36, 26, 31}));

                // For either label, the first action value makes the listener receive the pending
                // view with a new, empty TouchInfo2.
                if ((isFirstLabel || isSecondLabel) && action.equals(decrypt_string.decrypt(new int[]{27323, 216, 215, 210, 216, 208, 228, 200, 207, 218, 201, 207}))) {

                    listener.onViewClick(pendingView, new TouchInfo2());

                    // Clearing the view makes the click delivery one-shot for that view.
                    pendingView = null;
                    return true;
                }
                
                // For the same two labels, two other action values are each turned into an event
                // sent through EventLogger under the same label.
                if (isSecondLabel || isFirstLabel) {
                    if (action.equals(decrypt_string.decrypt(new int[]{4353, 98, 109, 104, 98, 106, 94, 98, 110, 111, 117, 104, 111, 116, 100}))) {
                        EventLogger.sendEvent(adModel, label, decrypt_string.decrypt(new int[]{60695, 116, 123, 126, 116, 124, 72, 103, 123, 118, 110, 72, 116, 120, 121, 99, 126, 121, 98, 114}), null);
                    } else if (action.equals(decrypt_string.decrypt(new int[]{44834, 65, 78, 75, 65, 73, 125, 82, 67, 87, 81, 71}))) {
                        EventLogger.sendEvent(adModel, label, decrypt_string.decrypt(new int[]{42983, 132, 139, 142, 132, 140, 184, 151, 139, 134, 158, 184, 151, 134, 146, 148, 130}), null);
                    }
                }
                return true;
            }
        });
    }
    
    
    /**
     * 处理点击事件
     * 
     * @param target 目标视图
     * @param tag 点击回调
     * @param touchInfo 触摸信息
     */
    public void handleClick(View target, ClickCallback tag, TouchInfo2 touchInfo) {
        // With no primary handler or no target view, the click goes to onViewClick unchanged, and
        // the callback must be non-null even then.
        if (primaryHandler == null || target == null) {
            tag.onViewClick(target, touchInfo);
            return;
        }
        // Four fixed view ids are each mapped to one label and passed to onLabelClick with a null
        // JSON object; any other id is ignored and no callback is called.
        if (target.getId() == 2114387612) {
            tag.onLabelClick(decrypt_string.decrypt(new int[]{32000, 99, 108, 105, 99, 107, 95, 112, 108, 97, 121, 95, 115, 116, 97, 114, 95, 108, 101, 118, 101, 108}), null);
        } else if (target.getId() == 2114387633) {
            tag.onLabelClick(decrypt_string.decrypt(new int[]{34202, 249, 246, 243, 249, 241, 197, 234, 246, 251, 227, 197, 233, 238, 251, 232, 197, 244, 239, 247, 233}), null);
        } else if (target.getId() == 2114387880) {
            tag.onLabelClick(decrypt_string.decrypt(new int[]{47911, 68, 75, 78, 68, 76, 120, 87, 75, 70, 94, 120, 84, 72, 82, 85, 68, 66}), null);
        } else if (target.getId() == 2114387798) {
            tag.onLabelClick(decrypt_string.decrypt(new int[]{26098, 145, 158, 155, 145, 153, 173, 130, 158, 147, 139, 173, 158, 157, 149, 157}), null);
        }
    }
    
    // ==================== Getters ====================
    
    /**
     * 获取下载监听器
     * 
     * @return 下载监听器
     */
    public DownloadStartListener getDownloadListener() {
        // The same listener instance is returned every time, so setSoundEnabled updates the one
        // that was registered.
        return downloadListener;
    }
    
    /**
     * 设置状态源
     * 
     * @param source 状态源
     */
    public void setStateSource(ProcessState.StateSource source) {
        // Without a primary handler the state source is dropped, and there is no later replay.
        if (primaryHandler != null) {
            primaryHandler.setStateSource(source);
        }
    }


    /**
     * WebView download listener: each download start creates or refreshes the handler for that
     * URL, then notifies the page.
     */
    public class DownloadStartListener implements DownloadListener {
        
        /**
         * Set through setSoundEnabled; starts true to match the controller's initial sound flag.
         */
        private boolean enabled = true;
        
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
        
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            setEnabled(enabled);
            // The URL becomes the handler key and is always treated as a popup, so popup info is
            // built from the model each time.
            prepareHandler(url, true);
            // The page is told with the fixed value 1 after the handler is ready, so the page can
            // rely on the handler existing in the map.
            activity.handleDownloadStart(1);
        }
    }
    
    // ==================== 回调接口 ====================
    
    /**
     * 点击回调接口
     */
    public interface ClickCallback {

        /**
         * Receives the pending view from event logging, or the target view when handleClick cannot
         * map the click to a label.
         */
        void onViewClick(View clickView, TouchInfo2 touchInfo);

        /**
         * In the shown calls the JSON argument is always null.
         */
        void onLabelClick(String tag, JSONObject jsonObject);
    }
    
    /**
     * 下载进度回调接口
     */
    public interface DownloadProgressCallback {
        /**
         * 空闲状态
         * 
         * @param enableClickQuick 距上次回调是否已超过间隔
         */
        void onIdle(boolean enableClickQuick);
        
        /**
         * 下载进行中
         * 
         * @param enableClickQuick 距上次回调是否已超过间隔
         * @param currBytes 当前下载字节数
         * @param totalBytes 总字节数
         * @param fileName 文件名
         * @param appName 应用名
         */
        void onDownloadActive(boolean enableClickQuick, long currBytes, long totalBytes, String fileName, String appName);
        
        /**
         * 下载暂停
         * 
         * @param enableClickQuick 距上次回调是否已超过间隔
         * @param currBytes 当前字节数
         * @param totalBytes 总字节数
         * @param fileName 文件名
         * @param appName 应用名
         */
        void onDownloadPaused(boolean enableClickQuick, long currBytes, long totalBytes, String fileName, String appName);
        
        /**
         * 下载失败
         * 
         * @param enableClickQuick 距上次回调是否已超过间隔
         * @param currBytes 当前字节数
         * @param totalBytes 总字节数
         * @param fileName 文件名
         * @param appName 应用名
         */
        void onDownloadFailed(boolean enableClickQuick, long currBytes, long totalBytes, String fileName, String appName);
        
        /**
         * 下载完成
         * 
         * @param enableClickQuick 距上次回调是否已超过间隔
         * @param currBytes 当前字节数
         * @param fileName 文件名
         * @param appName 应用名
         */
        void onDownloadFinished(boolean enableClickQuick, long currBytes, String fileName, String appName);
        
        /**
         * 安装完成
         * 
         * @param enableClickQuick 距上次回调是否已超过间隔
         * @param fileName 文件名
         * @param appName 应用名
         */
        void onInstalled(boolean enableClickQuick, String fileName, String appName);
    }
}
