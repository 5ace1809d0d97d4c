/*
 * A WebView that shows an interactive ad page and connects it with native video playback and shake
 * sensing. loadAd sets up a web client that records page finish or load errors. It then registers
 * a JsBridge whose listener handles page requests: video control, tracking, shake start and stop,
 * ad data, conversions and callback registration. Finally it loads the ad's web URL. Messages to
 * the page go through sendMessage, which posts a JsMessageBuilder to the handler and runs it as
 * script. Video player events, visibility changes and shakes all reply to callback ids the page
 * registered earlier.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdBaseInfo;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.OverlayView;
import com.vivo.ad.privacy.ShakeManager;
import com.vivo.ad.privacy.ShakeListener;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.player.VideoPlayerListener;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.ic.webview.CommonWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IView lets a layout engine drive measure and layout through the com-prefixed methods.
 * VideoPlayerListener routes player events to the page.
 */
public class LightComponentWebView extends CommonWebView implements IView, VideoPlayerListener {

    /** 交互监听器，负责摇一摇等交互事件回调 */
    private InteractionListener interactionListener;
    /** 视频桥接监听器，负责视频播放相关操作 */
    private VideoBridgeListener videoBridge;
    /** 摇一摇感应控制器 */
    private ShakeManager shakeController;
    /** 广告转化监听器 */
    private AdsConvertListener adsConvertListener;
    /** 标记页面是否加载完成 */
    private boolean pageLoaded;
    /** 视频状态变化回调的Id */
    private String videoCallbackId;
    /** 视频完成阈值，播放位置达到此值后触发完成回调 */
    private long completeThreshold;
    /** 完成回调的Id，用于达到阈值时回调 */
    private String finishCallbackId;
    /** 可见性变化回调的Id */
    private String pendingCallbackId;
    /** 标记是否已达到完成阈值，确保只回调一次 */
    private boolean thresholdReached;
    /** JS接口注册器，用于注入与H5交互的方法 */
    private JsBridge jsBridge;
    /** 当前视频播放位置，初始值为-1表示未开始 */
    private long videoPosition = -1;
    /** 标记广告加载是否出错 */
    private boolean loadError;
    /** 标记广告是否准备就绪 */
    private boolean adReady;
    /** 标记窗口是否可见 */
    private boolean windowVisible;
    /** Handler，用于投递JS调用 */
    private Handler handler = new Handler();

    public LightComponentWebView(Context context, boolean initMediaPlayer) {
        super(context, initMediaPlayer);
    }

    /**
     * The com-prefixed layout and measure methods delegate straight to the standard View calls, so
     * IView callers get the normal WebView behavior.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    /**
     * 判断广告加载是否出错
     * @return true表示加载失败，false表示加载成功或未开始加载
     */
    public boolean isLoadError() {
        // Set to true by onReceivedError in the client installed by loadAd, or by a JSON failure
        // while answering getAdsData2.
        return loadError;
    }

    /**
     * 判断广告是否准备就绪
     * @return true表示页面加载完成且广告初始化成功
     */
    public boolean isReady() {
        // pageLoaded comes from onPageFinished and adReady from a successful getAdsData2 reply, so
        // both the page and its ad-data request must have finished.
        return pageLoaded && adReady;
    }

    /**
     * 广告组件的资源释放方法
     * 1. 移除从父控件
     * 2. 清除JS桥接器
     * 3. 释放摇一摇控制器
     * 4. 清除各类监听器引用
     */
    public void release2() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }

        if (jsBridge != null) {
            // Detaches the listener that loadAd attached to the bridge.
            jsBridge.setListener(null);
        }
        videoBridge = null;

        if (shakeController != null) {
            // The controller is paused before the reference is dropped, so a shake detected later
            // cannot send an event through a released view.
            shakeController.pause();
            shakeController = null;
        }

        adsConvertListener = null;
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 判断元素是否可见
        boolean v = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        // All five visibility hooks compute the same condition and call notifyVisibility only when
        // it differs from windowVisible. For example, two focus-loss callbacks in a row flip the
        // flag to false once and send one message.
        if (v != windowVisible) {
            windowVisible = v;
            notifyVisibility(windowVisible);
        }
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 判断元素是否可见
        boolean v = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (v != windowVisible) {
            windowVisible = v;
            notifyVisibility(windowVisible);
        }
    }

    /**
     * 视频播放完成回调
     */
    @Override
    public void onVideoCompletion() {
        // Player events are sent only after the page has registered through
        // registerVideoStateChange2. They carry the last position stored by onVideoProgress, which
        // stays -1 until the first progress tick.
        if (videoCallbackId != null) {
            JsMessageBuilder message = new JsMessageBuilder()
                    .setType(JsMessageBuilder.MessageType.CALLBACK)
                    .setPayload(new JsMessageBuilder.MessagePayload(JsMessageBuilder.MessageKind.SUCCESS,
                            new JsMessageBuilder.VideoEventData(JsMessageBuilder.VideoEvent.COMPLETED, videoPosition).toJson()))
                    .setCallbackId(videoCallbackId);
            sendMessage(message);
        }
    }

    /**
     * 视频播放暂停回调
     */
    @Override
    public void onVideoPause() {
        // Pause reports the last stored position, so the page sees where playback stopped.
        if (videoCallbackId != null) {
            JsMessageBuilder message = new JsMessageBuilder()
                    .setType(JsMessageBuilder.MessageType.CALLBACK)
                    .setPayload(new JsMessageBuilder.MessagePayload(JsMessageBuilder.MessageKind.SUCCESS,
                            new JsMessageBuilder.VideoEventData(JsMessageBuilder.VideoEvent.PAUSED, videoPosition).toJson()))
                    .setCallbackId(videoCallbackId);
            sendMessage(message);
        }
    }

    /**
     * 视频恢复播放回调
     */
    @Override
    public void onVideoResume() {
        // Resume is reported with the same PLAYING event that progress updates use.
        if (videoCallbackId != null) {
            JsMessageBuilder message = new JsMessageBuilder()
                    .setType(JsMessageBuilder.MessageType.CALLBACK)
                    .setPayload(new JsMessageBuilder.MessagePayload(JsMessageBuilder.MessageKind.SUCCESS,
                            new JsMessageBuilder.VideoEventData(JsMessageBuilder.VideoEvent.PLAYING, videoPosition).toJson()))
                    .setCallbackId(videoCallbackId);
            sendMessage(message);
        }
    }

    /**
     * 视频开始播放回调
     */
    @Override
    public void onVideoStart() {
        // Start always reports position 0, whatever videoPosition holds.
        if (videoCallbackId != null) {
            JsMessageBuilder message = new JsMessageBuilder()
                    .setType(JsMessageBuilder.MessageType.CALLBACK)
                    .setPayload(new JsMessageBuilder.MessagePayload(
                            JsMessageBuilder.MessageKind.SUCCESS, new JsMessageBuilder.VideoEventData(JsMessageBuilder.VideoEvent.PLAYING, 0L).toJson()))
                    .setCallbackId(videoCallbackId);
            sendMessage(message);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This hook uses its visibility argument, which belongs to changedView; that can be this
        // view or one of its ancestors.
        boolean v = visibility == VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (v != windowVisible) {
            windowVisible = v;
            notifyVisibility(windowVisible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus while otherwise shown counts as not visible, so shake sensing pauses
        // and the page is told it is invisible.
        boolean v = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (v != windowVisible) {
            windowVisible = v;
            notifyVisibility(windowVisible);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean v = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (v != windowVisible) {
            windowVisible = v;
            notifyVisibility(windowVisible);
        }
    }

    /**
     * 设置Activity前后台状态
     * @param foreground true表示切换到前台
     */
    public void setActivityForeground(boolean foreground) {
        // Sent as an EVENT under a fixed callback name rather than a page-registered id, so it
        // goes out even if the page registered nothing. A JSON error is swallowed and nothing is
        // sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(
                    decrypt_string.decrypt(new int[]{50152, 137, 140, 190, 129, 155, 129, 138, 132, 141}), foreground);
            sendMessage(
                    new JsMessageBuilder()
                            .setCallbackId(decrypt_string.decrypt(new int[]{28181, 112, 109, 101, 103, 112, 102, 102, 84, 113, 70, 125, 122, 98}))
                            .setType(JsMessageBuilder.MessageType.EVENT)
                            .setPayload(new JsMessageBuilder.MessagePayload(JsMessageBuilder.MessageKind.SUCCESS, jsonObject)));
        } catch (Exception ignored) {
        }
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * videoBridge is read inside runnables that the bridge listener posts to the UI thread, and
     * release2 sets it to null.
     */
    public void setJSVideoBridge(VideoBridgeListener videoBridge) {
        this.videoBridge = videoBridge;
    }

    public void setOnAdsConvertListener(AdsConvertListener adsConvertListener) {
        this.adsConvertListener = adsConvertListener;
    }

    @Override
    public void onVideoPrepared() {
        // Prepared is reported with position 0 instead of the stored position.
        if (videoCallbackId != null) {
            final JsMessageBuilder message = new JsMessageBuilder()
                    .setType(JsMessageBuilder.MessageType.CALLBACK)
                    .setPayload(new JsMessageBuilder.MessagePayload(JsMessageBuilder.MessageKind.SUCCESS,
                            new JsMessageBuilder.VideoEventData(JsMessageBuilder.VideoEvent.PREPARED, 0L).toJson()))
                    .setCallbackId(videoCallbackId);
            sendMessage(message);
        }
    }

    /**
     * 同步摇一摇状态并通知JS窗口可见性变化
     * @param visible 当前是否可见
     */
    private void notifyVisibility(boolean visible) {
        // Shake sensing follows visibility: it resumes when the view is shown and pauses when it
        // is hidden. If no controller exists (never started, or closed by the page), this part is
        // skipped.
        if (shakeController != null) {
            if (visible) {
                shakeController.setEnabled(true);
                shakeController.resume();
            } else {
                shakeController.setEnabled(false);
                shakeController.pause();
            }
        }
        // The reply goes to the id saved by registerVisibilityStateChange2. loadAd clears that id,
        // so each newly loaded page must register again.
        if (pendingCallbackId != null) {
            JsMessageBuilder builder = new JsMessageBuilder();
            builder.setCallbackId(pendingCallbackId);
            builder.setPayload(new JsMessageBuilder.MessagePayload(
                    JsMessageBuilder.MessageKind.SUCCESS, new JsMessageBuilder.VisibilityData(visible ?
                    JsMessageBuilder.VisibilityState.VISIBLE : JsMessageBuilder.VisibilityState.INVISIBLE).toJson()));
            builder.setType(JsMessageBuilder.MessageType.CALLBACK);
            sendMessage(builder);
        }
    }

    public void loadAd(final AdInfo adInfo, ViewGroup parentContainer, final String materialAdId) {
        // Without interact info there is no URL to load, so the method returns before any state
        // changes.
        if (adInfo == null || adInfo.getInteractInfo() == null) {
            return;
        }
        // Copies the ad's cookie strategy into the inherited flag before the page loads.
        isCookieAccess = adInfo.getStrategy().isCookieAccess();
        // Both are reset on every load, so isReady and visibility replies wait for the new page.
        pageLoaded = false;
        pendingCallbackId = null;
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new AdWebViewClient(getContext(), this,
                this, adInfo.isFormType(), false) {
            // 页面加载成功回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Supplies the page half of isReady; the other half is adReady from getAdsData2.
                pageLoaded = true;
            }

            /**
             * 加载出错回调
             * @param view 当前WebView
             * @param errorCode 错误码
             * @param description 错误描述
             * @param failingUrl 失败的URL
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
                // Reports the load failure for this ad and material id through ReportUtil.
                ReportUtil.reportLightComponentsError(adInfo, materialAdId, 4, 2);
            }
        });
        // A new bridge is created on each call. Its anonymous listener captures adInfo and
        // materialAdId from this call.
        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.Listener() {
            @Override
            public void setVideoState2(final JsMessage message) {
                // Calls from the page arrive on the WebView's bridge thread, so video control is
                // posted to the UI thread.
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject params = message.getParams();
                        // A missing state gives the default -1. Only 0 (pause) and 1 (play) do
                        // anything; every other value is ignored.
                        int state = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33681, 226, 229, 240, 229, 244}), params, -1);
                        if (state == 0) {
                            if (videoBridge != null) {
                                videoBridge.pause();
                            }
                        } else if (state == 1) {
                            if (videoBridge != null) {
                                videoBridge.play();
                            }
                        }
                    }
                });
            }

            @Override
            public void sendTrack2(JsMessage message) {
                JSONObject params = message.getParams();
                // Reads a button label and an optional data object from params. If the data object
                // is absent, a fixed fallback string is reported in its place. The report runs on
                // the calling thread, not the UI thread.
                String button = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{48518, 234, 231, 228, 227, 234}), params);
                JSONObject js = message.getParams();
                String data = decrypt_string.decrypt(new int[]{1223, 183, 166, 181, 166, 170, 180});
                JSONObject jsonData = JsonParserUtil.getObject(data, js);
                String reportData = jsonData != null ? jsonData.toString() : decrypt_string.decrypt(new int[]{26262});
                AdEventReporter.reportEvent(adInfo, RequestMethod.MaterialInfo.LIGHT_COMPONENTS, materialAdId, button, reportData, null, null);
            }

            @Override
            public void reducePlayTime2(final JsMessage message) {
                ThreadHelper.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject params = message.getParams();
                        if (params != null) {
                            final String key = decrypt_string.decrypt(
                                    new int[]{60022, 4, 19, 18, 3, 21, 19, 50, 3, 4, 23, 2, 31, 25, 24});
                            // Only a present, non-negative value is forwarded. For example, 5
                            // calls reducePlayTime(5) and -3 is ignored. optInt returns 0 for a
                            // non-numeric value, so such input forwards 0.
                            if (params.has(key)) {
                                int reduceTime = params.optInt(key);
                                if (videoBridge != null && reduceTime >= 0) {
                                    videoBridge.reducePlayTime(reduceTime);
                                }
                            }
                        }
                    }
                });
            }
            @Override
            public void closeWobbleObserver2(JsMessage  message) {
                // 停止监听摇一摇
                if (shakeController != null) {
                    shakeController.pause();
                    // Clearing the field lets a later startWobbleObserver2 build a fresh
                    // controller.
                    shakeController = null;
                }
            }

            @Override
            public void closeWebview2(JsMessage  message) {
                ThreadHelper.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Releases the native video through videoBridge on the UI thread. The
                        // WebView itself is not touched here.
                        if (videoBridge != null) {
                            videoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void startWobbleObserver2(JsMessage  message) {
                // 开始监听摇一摇
                if (shakeController == null) {
                    shakeController = new ShakeManager(getContext());
                    shakeController.setAdType(3);
                    // The config is taken from the video material's extra info when both exist;
                    // otherwise setConfig is never called.
                    AdBaseInfo baseInfo = adInfo.getVideoMaterial();
                    if (baseInfo != null) {
                        AdConfig2 config = baseInfo.getExtraInfo();
                        if (config != null) {
                            shakeController.setConfig(config);
                        }
                    }
                    ShakeListener shakeImpl = new ShakeListener(
                            getContext(), baseInfo, shakeController, new OverlayView(getContext()), new InteractionListener() {
                        @Override
                        public void onShake(AdClickInfo clickInfo) {
                            // 发送摇一摇事件
                            JsMessageBuilder message = new JsMessageBuilder()
                                    .setCallbackId(decrypt_string.decrypt(new int[]{27876, 147, 139, 134, 134, 136, 129, 167, 133, 136, 136, 134, 133, 135, 143}))
                                    .setPayload(new JsMessageBuilder.MessagePayload(JsMessageBuilder.MessageKind.SUCCESS, new JSONObject()))
                                    .setType(JsMessageBuilder.MessageType.EVENT);
                            sendMessage(message);
                            if (interactionListener != null) {
                                interactionListener.onShake(clickInfo);
                            }
                        }

                        @Override
                        public void onSlide(View view, AdClickInfo clickInfo) { }
                    }, null, false);
                    shakeController.setShakeListener(shakeImpl);
                    // Sensing starts at once only if the view is already visible. Otherwise
                    // notifyVisibility starts it on the next change to visible.
                    if (windowVisible) {
                        shakeController.setEnabled(true);
                        shakeController.resume();
                    }
                }
            }

            @Override
            public void requestVideoCallback2(JsMessage message) {
                // Re-arms the one-shot finish callback. For example, with a threshold of 5000 and
                // progress ticks at 4800 then 5100, onVideoProgress fires it once at 5100. A
                // threshold of 0 or less never fires.
                thresholdReached = false;
                JSONObject js = message.getParams();
                completeThreshold = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{49077, 193, 220, 216, 208}), js);
                finishCallbackId = message.getCallbackId();
            }

            @Override
            public void registerVisibilityStateChange2(JsMessage message) {
                // Only the latest registration is kept; an earlier id stops getting visibility
                // replies.
                pendingCallbackId = message.getCallbackId();
            }

            @Override
            public void getAdsData2(JsMessage message) {
                try {
                    String data;
                    if (adInfo.getInteractInfo() != null) {
                        data = adInfo.getInteractInfo().getRawJson();
                    } else {
                        data = decrypt_string.decrypt(new int[]{28686});
                    }
                    JSONObject object = new JSONObject();
                    String dataKey = decrypt_string.decrypt(new int[]{46739, 246, 235, 231, 246, 253, 224, 250, 252, 253});
                    // new JSONObject(data) throws JSONException on malformed raw JSON. That path
                    // sends a FAILURE reply and sets loadError instead of adReady.
                    object.put(dataKey, new JSONObject(data));
                    JsMessageBuilder adMessage = new JsMessageBuilder()
                            .setPayload(new JsMessageBuilder.MessagePayload(JsMessageBuilder.MessageKind.SUCCESS, object))
                            .setType(JsMessageBuilder.MessageType.CALLBACK)
                            .setCallbackId(message.getCallbackId());
                    sendMessage(adMessage);
                    adReady = true;
                } catch (JSONException ignored) {
                    JsMessageBuilder adMessage = new JsMessageBuilder()
                            .setPayload(new JsMessageBuilder.MessagePayload(JsMessageBuilder.MessageKind.FAILURE, null))
                            .setType(JsMessageBuilder.MessageType.CALLBACK)
                            .setCallbackId(message.getCallbackId());
                    sendMessage(adMessage);
                    loadError = true;
                }
            }

            @Override
            public void adsConvert2(final JsMessage message) {
                ThreadHelper.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject js = message.getParams();
                        String result = decrypt_string.decrypt(new int[]{21052, 95, 80, 85, 95, 87, 125, 78, 89, 93});
                        // Status 0 is passed on as a conversion (true); every other value passes
                        // false.
                        int status = JsonParserUtil.getInt(result, js);
                        if (adsConvertListener != null) {
                            adsConvertListener.onAdsConvert(status == 0);
                        }
                    }
                });
            }

            @Override
            public void registerVideoStateChange2(JsMessage message) {
                videoCallbackId = message.getCallbackId();
            }
        });
        // The interface is added before loadUrl because a WebView exposes a newly added JavaScript
        // interface only to pages loaded after the call.
        String jsBridgeName = decrypt_string.decrypt(new int[]{1403, 21, 26, 15, 18, 13, 30, 60, 23, 20, 25, 26, 23});
        addJavascriptInterface(jsBridge, jsBridgeName);
        loadUrl(adInfo.getInteractInfo().getWebUrl());
    }

    /**
     * 发送JS消息到H5页面
     * @param message 待发送的消息
     */
    public void sendMessage(final JsMessageBuilder message) {
        // Null messages are dropped. Sends go through the Handler created when the view was built,
        // so calls from any thread run on that handler's looper in the order they were posted. The
        // script wraps message.build() in fixed prefix and suffix strings, and its result is
        // ignored.
        if (message != null) {
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    evaluateJavascript(
                            decrypt_string.decrypt(new int[]{31609, 19, 24, 15, 24, 10, 26, 11, 16, 9, 13, 67, 51, 42,
                                    59, 11, 16, 29, 30, 28, 87, 38, 17, 24, 23, 29, 21, 28, 52, 28, 10, 10,
                                    24, 30, 28, 63, 11, 22, 20, 56, 9, 9, 81}
                            ) + message.build() + decrypt_string.decrypt(new int[]{52975, 198, 212}), null);
                }
            });
        }
    }

    @Override
    public void onVideoError(int errorCode, int extra, String errorMsg) {
        // Errors are reported as a SUCCESS-kind message carrying an ERROR event and the last
        // position; errorCode, extra and errorMsg are not passed to the page.
        if (videoCallbackId != null) {
            JsMessageBuilder message = new JsMessageBuilder()
                    .setType(JsMessageBuilder.MessageType.CALLBACK)
                    .setPayload(new JsMessageBuilder.MessagePayload(JsMessageBuilder.MessageKind.SUCCESS,
                            new JsMessageBuilder.VideoEventData(JsMessageBuilder.VideoEvent.ERROR, videoPosition).toJson()))
                    .setCallbackId(videoCallbackId);
            sendMessage(message);
        }
    }

    @Override
    public void onVideoProgress(long position, long duration) {
        // The position is stored first, so later pause, completion and error events carry it.
        videoPosition = position;
        if (videoCallbackId != null) {
            JsMessageBuilder message = new JsMessageBuilder()
                    .setType(JsMessageBuilder.MessageType.CALLBACK)
                    .setPayload(new JsMessageBuilder.MessagePayload(JsMessageBuilder.MessageKind.SUCCESS,
                            new JsMessageBuilder.VideoEventData(JsMessageBuilder.VideoEvent.PLAYING, position).toJson()))
                    .setCallbackId(videoCallbackId);
            sendMessage(message);
        }

        // The finish callback fires at most once per requestVideoCallback2 registration, on the
        // first tick whose position reaches completeThreshold.
        if (!thresholdReached && finishCallbackId != null) {
            if (completeThreshold > 0 && position >= completeThreshold) {
                thresholdReached = true;
                JsMessageBuilder message = new JsMessageBuilder()
                        .setPayload(new JsMessageBuilder.MessagePayload(JsMessageBuilder.MessageKind.SUCCESS, null))
                        .setCallbackId(finishCallbackId)
                        .setType(JsMessageBuilder.MessageType.CALLBACK);
                sendMessage(message);
            }
        }
    }

    /**
     * Buffering and stop send nothing to the page.
     */
    @Override
    public void onVideoBuffering(int percent) {
    }

    @Override
    public void onVideoStop() {
    }

    /**
     * 视频桥接接口
     */
    public interface VideoBridgeListener {
        /**
         * These four calls come only from the page bridge: play and pause from setVideoState2,
         * reducePlayTime from reducePlayTime2 and release from closeWebview2, each inside a
         * runnable posted to the UI thread.
         */
        void play();
        void reducePlayTime(int time);
        void pause();
        void release();
    }


    /**
     * 广告转化监听接口
     */
    public interface AdsConvertListener {
        /**
         * 广告转化状态变化
         * @param success JS返回的状态为0时为true
         */
        void onAdsConvert(boolean success);
    }
}
