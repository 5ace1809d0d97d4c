/*
 * Hosts ad content built by an AdSdkBridge inside a full-size FrameLayout, scales it to fit, and
 * turns the engine's callbacks into ZkViewSDK.ActionCallBack calls and EventLogger reports. loadAd
 * creates the bridge and its content view with the listener below; when the engine calls onReady,
 * the view reads template values, applies either the queued or the constructor params, reports
 * load success and may pick a random local image. Work is split over two handlers: uiHandler on
 * the main looper handles countdown ticks (101), queued params (102) and progress values (103),
 * while workHandler on its own HandlerThread lists files and decodes bitmaps (2, then 1). Touch
 * positions recorded by the listener are shared with notifyAction, which converts them into
 * content coordinates. release stops both handlers, drops the callback and makes later calls
 * return early.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.wrapper.ZkViewSDK;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.log.EventLogger;
import com.zk.adengine.lk_view.ButtonView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends FrameLayout {
    /**
     * Engine callback object handed to player.createView in loadAd. Each video event is forwarded
     * with AdView's own extras as the first argument and the sequence mapped through
     * convertActionType, and is dropped once release has set callback to null.
     */
    protected AdEventListener listener = new AdEventListener(){

        @Override
        public void onEvent(final String name, int sequence, int duration, Map extras) {
            // Copying the field into a local means the null check and the call use the same
            // reference even if release clears the field in between.
            ZkViewSDK.ActionCallBack actionCallBack = AdView.this.callback;
            if (actionCallBack != null) {
                actionCallBack.onVideoStart(AdView.this.extras, name, AdView.this.convertActionType(sequence), duration, extras);
            }
        }

        @Override
        public void onEventEnd(String name, int sequence, int position, int duration, Map extras) {
            ZkViewSDK.ActionCallBack actionCallBack = AdView.this.callback;
            if (actionCallBack != null) {
                actionCallBack.onVideoPlayEnd(AdView.this.extras, name, AdView.this.convertActionType(sequence), position, duration, extras);
            }
        }

        @Override
        public void onEventWithCount(String name, int sequence, int position, int duration, Map extras) {
            ZkViewSDK.ActionCallBack actionCallBack = AdView.this.callback;
            if (actionCallBack != null) {
                actionCallBack.onVideoProgress(AdView.this.extras, name, AdView.this.convertActionType(sequence), position, duration, extras);
            }
        }

        // A begin event is reported to the callback as onVideoPause.
        @Override
        public void onEventBegin(String name, int sequence, int position, int duration, Map extras) {
            ZkViewSDK.ActionCallBack actionCallBack = AdView.this.callback;
            if (actionCallBack != null) {
                actionCallBack.onVideoPause(AdView.this.extras, name, AdView.this.convertActionType(sequence), position, duration, extras);
            }
        }

        @Override
        public void onMessage(final String name, final int type, final String params) {
            // Messages are posted to the main thread because notifyAction reads on-screen view
            // locations. Once release has nulled uiHandler, they are dropped.
            if (AdView.this.uiHandler != null) {
                AdView.this.uiHandler.post(new Runnable(){

                    @Override
                    public void run() {
                        AdView.this.notifyAction(name, type, params);
                    }
                });
            }
        }

        @Override
        public void onViewShown(View view, Map map) {
        }

        @Override
        public void onInit() {
        }

        // A new press clears the up fields so that notifyAction never pairs this press with the
        // previous gesture's release; they stay zero until onTouchUp arrives.
        @Override
        public void onTouchDown(MotionEvent motionEvent, int x, int y) {
            if (motionEvent != null) {
                AdView.this.downEvent = motionEvent;
                AdView.this.downX = x;
                AdView.this.downY = y;
                AdView.this.downTime = System.currentTimeMillis();
                AdView.this.upY = 0;
                AdView.this.upX = 0;
                AdView.this.upEvent = null;
                AdView.this.upTime = 0L;
            }
        }

        @Override
        public void onTouchUp(MotionEvent motionEvent, int x, int y) {
            if (motionEvent != null) {
                AdView.this.upY = y;
                AdView.this.upX = x;
                AdView.this.upEvent = motionEvent;
                AdView.this.upTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        }

        // Runs once the template has loaded. The order matters: ready is set first, template
        // values are read, then params are applied, success is reported and the load time is
        // logged, and the random local image is requested last so that a KEY_LOCAL_IMAGE param
        // applied just before can suppress it.
        @Override
        public void onReady() {
            try {
                // Starts the interval that parseParams reports under PARAM_ELAPSED.
                AdView.this.lastReportTime = System.currentTimeMillis();
                // After this, 102 messages apply their params at once instead of being parked in
                // pendingTask.
                AdView.this.ready = true;
                int actionType = 0;
                String loadedId = null;
                String defaultValue = decrypt_string.decrypt(new int[]{20872});
                String actionParams = defaultValue;
                String loadParams = defaultValue;
                if (AdView.this.player != null) {
                    // Values read from the loaded template; a failure keeps what was read so far
                    try {
                        loadedId = AdView.this.player.getSdkManager().getValue(decrypt_string.decrypt(new int[]{42352, 22, 25, 2, 3, 4, 47, 3, 19, 21, 30, 21, 47, 30, 17, 29, 21}));
                        AdView.this.cachedAdInfo = loadedId;
                        String actionTypeText = AdView.this.player.getSdkManager().getValue(decrypt_string.decrypt(new int[]{43389, 27, 20, 15, 14, 9, 34, 14, 30, 24, 19, 24, 34, 9, 4, 13, 24}));
                        if (!TextUtils.isEmpty(actionTypeText)) {
                            // The text is parsed as a float and truncated, so "2.0" gives 2 and
                            // "1.9" gives 1. Non-numeric text throws, and the catch below ends the
                            // remaining reads with their defaults kept.
                            actionType = (int)Float.parseFloat(actionTypeText);
                        }
                        actionParams = AdView.this.player.getSdkManager().getValue(decrypt_string.decrypt(new int[]{12963, 197, 202, 209, 208, 215, 252, 208, 192, 198, 205, 198, 252, 207, 204, 196}));
                        String countDown = AdView.this.player.getSdkManager().getValue(decrypt_string.decrypt(new int[]{42588, 47, 55, 53, 44, 3, 40, 53, 49, 57}));
                        if (!TextUtils.isEmpty(countDown)) {
                            // startCountDown does nothing unless countdownEnabled is already true,
                            // so this often only stores the time. A later KEY_COUNTDOWN_ENABLED
                            // param can start it.
                            AdView.this.setCountDownTime((int)Float.parseFloat(countDown));
                            AdView.this.startCountDown();
                        }
                        loadParams = AdView.this.player.getSdkManager().getValue(decrypt_string.decrypt(new int[]{5862, 138, 137, 135, 130, 185, 149, 147, 133, 133, 131, 149, 149, 185, 138, 137, 129}));
                        // Needs player, so it runs inside this block; it fills adInfo for the
                        // transition checks in notifyAction.
                        AdView.this.loadAdInfo();
                    }
                    catch (Throwable throwable) {
                    }
                }
                // Either the params from the last queueParams call made before ready, or the
                // constructor params, are applied here, never both. The task is cleared so it
                // cannot run twice.
                if (AdView.this.pendingTask != null) {
                    AdView.this.pendingTask.run();
                    AdView.this.pendingTask = null;
                } else {
                    AdView.this.applyParams(AdView.this.params);
                }
                if (AdView.this.callback != null) {
                    // Template load params go through parseParams, which can return null for bad
                    // JSON; without them only the countdown in milliseconds from defaultParams is
                    // sent.
                    Map map = !TextUtils.isEmpty(loadParams) ? AdView.this.parseParams(loadParams) : AdView.this.defaultParams();
                    AdView.this.callback.onLoadSuccess(AdView.this.extras, loadedId, AdView.this.convertActionType(actionType), map);
                    if (!TextUtils.isEmpty(actionParams)) {
                        // This extra doAction fires only after onLoadSuccess, and only when the
                        // template supplied action params.
                        AdView.this.notifyOtherAction(loadedId, actionType, actionParams);
                    }
                }
                // The reported value is the load duration in milliseconds, measured from
                // loadStartTime set in loadAd.
                AdView.this.logEvent(decrypt_string.decrypt(new int[]{40022, 32, 63, 51, 33, 9, 58, 57, 55, 50, 9, 37, 35, 53, 53, 51, 37, 37}), System.currentTimeMillis() - AdView.this.loadStartTime, decrypt_string.decrypt(new int[]{17983}), decrypt_string.decrypt(new int[]{38325}), decrypt_string.decrypt(new int[]{14270}));
                AdView.this.showCachedImage();
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onError(String message) {
            // The failure is reported before release, because release nulls the callback that
            // notifyLoadFailed uses.
            AdView.this.notifyLoadFailed(message);
            AdView.this.release();
        }
    };
    protected Activity activity;
    /**
     * Built by loadAdInfo during onReady; it is null before that, so every use checks it first.
     */
    private TransitionHelper.AnimConfig adInfo;
    private String cachedAdInfo;
    protected ZkViewSDK.ActionCallBack callback = null;
    protected View contentView = null;
    public String cacheDir = null;
    protected Context context = null;
    /**
     * Countdown length in seconds; -1 means unset. defaultParams and parseParams report it only
     * when it is at least zero, as seconds times 1000.
     */
    private int countDownTime = -1;
    private boolean countdownEnabled = false;
    private String fileName;
    /**
     * Set once a KEY_LOCAL_IMAGE param names the file; the worker then skips its random pick.
     */
    private boolean localFileReady;
    private long loadStartTime;
    private long lastReportTime = 0L;
    /**
     * The last factor from fitContentView; notifyAction multiplies touch coordinates by it.
     */
    private float scale = 1.0f;
    /**
     * Mode 2 scales the content to cover the view; any other value scales it to fit inside.
     */
    private int scaleMode = 1;
    protected AdSdkBridge player;
    /**
     * Constructor params, applied at onReady unless queued params replace them. They also supply
     * the ids for logEvent. Nulled by release.
     */
    protected HashMap<ZkViewSDK.KEY, Object> params = null;
    protected Map extras = null;
    private boolean paused = false;
    private boolean ready = false;
    protected String viewId = null;
    private MotionEvent downEvent;
    private MotionEvent upEvent;
    private int upX;
    private int upY;
    private int downX;
    private int downY;
    private long upTime;
    private long downTime;
    private int slotIndex;
    /**
     * Seconds left in a running countdown; each 101 tick decrements it while it is above zero.
     */
    private int remainingSeconds = -1;
    private Handler uiHandler;
    /**
     * Runs on workThread so that file listing and bitmap decoding stay off the main thread.
     */
    private Handler workHandler;
    private HandlerThread workThread;
    private String sourceTag;
    private int lastProgress = 0;
    /**
     * Set by resume; pause logs the time elapsed since then.
     */
    private long stateChangeTime;
    /**
     * Params deferred by a 102 message that arrived before onReady.
     */
    private Runnable pendingTask;

    /**
     * cacheDir must not be null, since endsWith is called on it. The suffix is appended only when
     * it is missing, so a path that already ends with it is kept as is. Both handlers exist before
     * loadAd can be called.
     */
    public AdView(Activity activity, Context context, int scaleMode, String cacheDir, HashMap<ZkViewSDK.KEY, Object> params, int slotIndex, Map extras, ZkViewSDK.ActionCallBack callback) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.slotIndex = slotIndex;
        this.scaleMode = scaleMode;
        this.params = params;
        this.extras = extras;
        this.callback = callback;
        this.cacheDir = cacheDir.endsWith(decrypt_string.decrypt(new int[]{9136, 159})) ? cacheDir : cacheDir + decrypt_string.decrypt(new int[]{9136, 159});
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.initWorkThread();
        this.initUiHandler();
    }

    /**
     * Passes 0, 1 and 2 through and maps every other value to -1; for example, 5 becomes -1.
     */
    private int convertActionType(int type) {
        if (type == 0) {
            return 0;
        }
        if (type == 1) {
            return 1;
        }
        if (type == 2) {
            return 2;
        }
        return -1;
    }

    /**
     * Scales the content from its measured size to the view's size. For example, a 1080x1600 view
     * with 720x1280 content gives widthRatio 1.5 and heightRatio 1.25. Fit mode picks 1.25 and
     * centres with a translation of (1080-900)/2 = 90 on x and 0 on y. Mode 2 picks 1.5 and gives
     * 0 on x and (1600-1920)/2 = -160 on y, cropping top and bottom.
     */
    private void fitContentView() {
        if (this.contentView == null || this.player == null) {
            return;
        }
        float viewWidth = this.getMeasuredWidth();
        float viewHeight = this.getMeasuredHeight();
        float contentWidth = this.contentView.getMeasuredWidth();
        float contentHeight = this.contentView.getMeasuredHeight();
        // Content not yet measured to a nonzero size would make the ratios infinite, so scaling
        // waits for a later measure pass.
        if (contentHeight != 0.0f && contentWidth != 0.0f) {
            float scale;
            float widthRatio = viewWidth / contentWidth;
            float heightRatio = viewHeight / contentHeight;
            float fitScale = heightRatio > widthRatio ? widthRatio : heightRatio;
            // Mode 2 fills the view, other modes fit inside it
            if (this.scaleMode == 2) {
                scale = heightRatio < widthRatio ? widthRatio : heightRatio;
            } else {
                scale = fitScale;
            }
            this.scale = scale;
            // A top-left pivot makes the scaled content grow from its origin, so the translations
            // computed below centre it exactly.
            this.contentView.setPivotX(0.0f);
            this.contentView.setPivotY(0.0f);
            this.contentView.setScaleX(scale);
            this.contentView.setScaleY(scale);
            this.contentView.setTranslationX((int)((viewWidth - contentWidth * scale) / 2.0f));
            this.contentView.setTranslationY((int)((viewHeight - contentHeight * scale) / 2.0f));
            this.forceLayout();
        }
    }

    /**
     * Builds an Event from the last touch and routes the action by its prefix to doAdClick,
     * doAction or onSceneExpose; an action with no matching prefix goes to doOtherAction. When
     * splitting on the separator gives exactly two parts, they become name and label; otherwise
     * the whole action stays the name with the default label.
     */
    private void notifyAction(String action, int type, String paramsJson) {
        try {
            if (this.callback == null) {
                return;
            }
            String name = action;
            int[] contentLocation = new int[2];
            int[] selfLocation = new int[2];
            // If contentView is null, for example after release, this throws and the catch drops
            // the action without a callback.
            this.contentView.getLocationOnScreen(contentLocation);
            this.getLocationOnScreen(selfLocation);
            ZkViewSDK.Event event = new ZkViewSDK.Event();
            event.downEvent = this.downEvent;
            event.upEvent = this.upEvent;
            // Touch points are scaled and shifted by the offset between this view and the content.
            // For example, downX 100 with scale 1.5, this view at x 0 and content at x 90 gives
            // 100*1.5 - (0-90) = 240.
            event.downX = (int)((float)this.downX * this.scale - (float)(selfLocation[0] - contentLocation[0]));
            event.downY = (int)((float)this.downY * this.scale - (float)(selfLocation[1] - contentLocation[1]));
            event.downTime = this.downTime;
            event.upX = (int)((float)this.upX * this.scale - (float)(selfLocation[0] - contentLocation[0]));
            event.upY = (int)((float)this.upY * this.scale - (float)(selfLocation[1] - contentLocation[1]));
            event.upTime = this.upTime;
            Map params = this.parseParams(paramsJson);
            String label = decrypt_string.decrypt(new int[]{25893});
            String separator = decrypt_string.decrypt(new int[]{13617, 11});
            boolean handled = false;
            if (action.startsWith(decrypt_string.decrypt(new int[]{58677, 84, 81, 86, 89, 92, 86, 94, 106, 87, 65, 91, 106}))) {
                // String.split treats the separator as a regular expression.
                String[] parts = action.split(separator);
                if (parts != null && parts.length == 2) {
                    name = parts[0];
                    label = parts[1];
                }
                // The two click prefixes differ only in the kind passed to doAdClick: 0 here and 1
                // below. Both log the same event.
                this.callback.doAdClick(this.extras, name, event, 0, label, this.convertActionType(type), params);
                this.logEvent(decrypt_string.decrypt(new int[]{57767, 198, 195, 198, 196, 211, 206, 200, 201}), -1L, label, name, decrypt_string.decrypt(new int[]{21978}));
                handled = true;
            } else if (action.startsWith(decrypt_string.decrypt(new int[]{45484, 205, 200, 207, 192, 197, 207, 199, 243, 194, 195, 216, 243, 206, 216, 194, 243}))) {
                String[] parts = action.split(separator);
                if (parts != null && parts.length == 2) {
                    name = parts[0];
                    label = parts[1];
                }
                this.callback.doAdClick(this.extras, name, event, 1, label, this.convertActionType(type), params);
                this.logEvent(decrypt_string.decrypt(new int[]{57767, 198, 195, 198, 196, 211, 206, 200, 201}), -1L, label, name, decrypt_string.decrypt(new int[]{21978}));
                handled = true;
            } else if (action.startsWith(decrypt_string.decrypt(new int[]{11049, 92, 90, 76, 91, 72, 74, 93, 64, 70, 71, 118}))) {
                String[] parts = action.split(separator);
                if (parts != null && parts.length == 2) {
                    name = parts[0];
                    label = parts[1];
                }
                // A transition is shown only for one of two specific names, and only when adInfo
                // has closeOnTap and loop set; the second name also needs autoStart.
                boolean showTransition = false;
                if (decrypt_string.decrypt(new int[]{57992, 253, 251, 237, 250, 233, 235, 252, 225, 231, 230, 215, 235, 231, 253, 230, 252, 236, 231, 255, 230}).equals(name)
                        && this.adInfo != null && this.adInfo.closeOnTap && this.adInfo.loop) {
                    showTransition = true;
                } else if (decrypt_string.decrypt(new int[]{45421, 24, 30, 8, 31, 12, 14, 25, 4, 2, 3, 50, 30, 6, 4, 29}).equals(name)
                        && this.adInfo != null && this.adInfo.closeOnTap && this.adInfo.loop && this.adInfo.autoStart) {
                    showTransition = true;
                }
                if (showTransition) {
                    if (this.adInfo.mode == TransitionHelper.MODE_DEFAULT) {
                        // In MODE_DEFAULT this flag makes closeAfterDelay wait 4000 ms before
                        // releasing.
                        this.adInfo.delayClose = true;
                    }
                    TransitionHelper.getInstance().showAd(this, this.context, this.activity, this.adInfo);
                }
                this.callback.doAction(this.extras, name, event, label, this.convertActionType(type), params);
                this.logEvent(decrypt_string.decrypt(new int[]{38082, 183, 177, 167, 176, 163, 161, 182, 171, 173, 172}), -1L, label, name, decrypt_string.decrypt(new int[]{9906}));
                handled = true;
            } else if (action.startsWith(decrypt_string.decrypt(new int[]{64792, 107, 123, 125, 118, 125, 71}))) {
                String[] parts = action.split(separator);
                if (parts != null) {
                    // A single part is used as both the scene name and the label. With two or more
                    // parts only the first two are used.
                    if (parts.length == 1) {
                        this.callback.onSceneExpose(this.extras, parts[0], parts[0], this.convertActionType(type), params);
                        handled = true;
                    } else if (parts.length >= 2) {
                        this.callback.onSceneExpose(this.extras, parts[0], parts[1], this.convertActionType(type), params);
                        handled = true;
                    }
                }
            }
            if (!handled) {
                // Fallback for actions matching none of the prefixes; the full unsplit action is
                // passed on.
                this.callback.doOtherAction(this.extras, action, event, this.convertActionType(type), params);
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Ad and user ids come from params; after release, or when params is null, both fall back to
     * the same default string.
     */
    private void logEvent(String event, long value, String label, String name, String extra) {
        String adId = decrypt_string.decrypt(new int[]{49984});
        String userId;
        HashMap<ZkViewSDK.KEY, Object> params = this.params;
        if (params != null) {
            adId = (String)params.get(ZkViewSDK.KEY.KEY_AD_ID);
            userId = (String)this.params.get(ZkViewSDK.KEY.KEY_USER_ID);
        } else {
            userId = adId;
        }
        EventLogger.getInstance().report(this.context, event, this.cacheDir, this.sourceTag, adId, userId, this.slotIndex, value, label, name, extra, this.extras);
    }

    /**
     * Removes every character matched by the pattern, trims, and parses the rest as an int. Any
     * failure returns 0, including null text (the matcher throws) or text that is still not an
     * integer.
     */
    private int parseNumber(String text) {
        try {
            text = Pattern.compile(decrypt_string.decrypt(new int[]{7300, 223, 218, 180, 169, 189, 217})).matcher(text).replaceAll(decrypt_string.decrypt(new int[]{35128})).trim();
            return Integer.parseInt(text);
        }
        catch (Throwable throwable) {
            return 0;
        }
    }

    /**
     * Only when the template has a local image view and no file was set through params, it asks
     * the worker (what 2) to choose a random file for that view.
     */
    private void showCachedImage() {
        View view = this.player.getSdkManager().findView(ZkViewSDK.Constants.KEY_LOCAL_IMAGE);
        if (view != null && !this.localFileReady) {
            Message message = Message.obtain();
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put(decrypt_string.decrypt(new int[]{25027, 179, 162, 177, 162, 174, 156, 181, 170, 166, 180}), view);
            message.obj = data;
            message.what = 2;
            Handler handler = this.workHandler;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Reports the template's action params through doAction with a fixed name, an empty Event and
     * the loaded id as the label. Any exception is swallowed.
     */
    private void notifyOtherAction(String loadedId, int actionType, String actionParams) {
        try {
            if (this.callback == null) {
                return;
            }
            Map map = !TextUtils.isEmpty(actionParams) ? this.parseParams(actionParams) : null;
            this.callback.doAction(this.extras, decrypt_string.decrypt(new int[]{39392, 149, 147, 133, 146, 129, 131, 148, 137, 143, 142, 191, 143, 144, 133, 142, 129, 132, 147, 136, 143, 151}), new ZkViewSDK.Event(), loadedId, this.convertActionType(actionType), map);
        }
        catch (Throwable throwable) {
        }
    }

    /**
     * For example, countDownTime 5 gives 5000 under PARAM_COUNTDOWN_MS; an unset countdown gives
     * an empty map.
     */
    private Map defaultParams() {
        HashMap<String, Object> result = new HashMap<String, Object>();
        if (this.countDownTime >= 0) {
            result.put(ZkViewSDK.Constants.PARAM_COUNTDOWN_MS, this.countDownTime * 1000);
        }
        return result;
    }

    /**
     * Copies every JSON value as a string, except three keys that are replaced by values computed
     * here, and only when the JSON contains them. Returns null for empty or invalid JSON.
     */
    private Map parseParams(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            HashMap<String, Object> result = new HashMap<String, Object>();
            JSONObject jsonObject = new JSONObject(json);
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                if (TextUtils.isEmpty(key)) continue;
                if (key.equals(ZkViewSDK.Constants.PARAM_IMAGE_INDEX)) continue;
                if (key.equals(ZkViewSDK.Constants.PARAM_IMAGE_NAME)) continue;
                if (key.equals(ZkViewSDK.Constants.PARAM_ELAPSED)) continue;
                // getString also converts non-string values, so numbers arrive as text, for
                // example "3".
                result.put(key, jsonObject.getString(key));
            }
            if (jsonObject.has(ZkViewSDK.Constants.PARAM_IMAGE_INDEX)) {
                // Before any image file is chosen, fileName is null; the index then becomes 0 and
                // the name null.
                result.put(ZkViewSDK.Constants.PARAM_IMAGE_INDEX, this.parseNumber(this.fileName));
            }
            if (jsonObject.has(ZkViewSDK.Constants.PARAM_IMAGE_NAME)) {
                result.put(ZkViewSDK.Constants.PARAM_IMAGE_NAME, this.fileName);
            }
            // Time since the last report, then restart the measurement
            if (jsonObject.has(ZkViewSDK.Constants.PARAM_ELAPSED) && this.lastReportTime != 0L) {
                // For example, lastReportTime 10000 with the current time 12500 reports 2500, and
                // the next report measures from 12500.
                int elapsed = (int)(System.currentTimeMillis() - this.lastReportTime);
                result.put(ZkViewSDK.Constants.PARAM_ELAPSED, elapsed);
                this.lastReportTime = System.currentTimeMillis();
            }
            if (jsonObject.has(ZkViewSDK.Constants.PARAM_COUNTDOWN_MS) && this.countDownTime >= 0) {
                // This overwrites the copy the loop already stored from the JSON with the current
                // countdown in milliseconds.
                result.put(ZkViewSDK.Constants.PARAM_COUNTDOWN_MS, this.countDownTime * 1000);
            }
            return result;
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the transition config from the engine. Each flag is true only when its value truncates
     * to 1, so "1.0" is true and "2" is false. A parse failure leaves the remaining fields at
     * their defaults.
     */
    private void loadAdInfo() {
        try {
            this.adInfo = new TransitionHelper.AnimConfig();
            this.adInfo.name = this.cacheDir;
            this.adInfo.mode = this.player.getSdkManager().getMode();
            this.adInfo.revealParams = this.player.getSdkManager().getRevealParams();
            this.adInfo.scale = this.player.getSdkManager().getScale();
            String delayText = this.player.getSdkManager().getValue(decrypt_string.decrypt(new int[]{44415, 28, 19, 16, 12, 26, 32, 30, 17, 22, 18, 32, 11, 22, 18, 26}));
            if (!TextUtils.isEmpty(delayText)) {
                this.adInfo.delay = (int)Float.parseFloat(delayText);
            }
            String closeOnTapText = this.player.getSdkManager().getValue(decrypt_string.decrypt(new int[]{20214, 158, 151, 128, 147, 169, 144, 154, 153, 151, 130, 169, 159, 149, 153, 152}));
            if (!TextUtils.isEmpty(closeOnTapText)) {
                this.adInfo.closeOnTap = (int)Float.parseFloat(closeOnTapText) == 1;
            }
            String loopText = this.player.getSdkManager().getValue(decrypt_string.decrypt(new int[]{8226, 81, 74, 77, 85, 125, 75, 65, 77, 76}));
            if (!TextUtils.isEmpty(loopText)) {
                this.adInfo.loop = (int)Float.parseFloat(loopText) == 1;
            }
            String autoStartText = this.player.getSdkManager().getValue(decrypt_string.decrypt(new int[]{10576, 35, 56, 63, 39, 15, 57, 51, 63, 62, 15, 49, 54, 36, 53, 34, 15, 35, 59, 57, 32}));
            if (!TextUtils.isEmpty(autoStartText)) {
                this.adInfo.autoStart = (int)Float.parseFloat(autoStartText) == 1;
            }
        }
        catch (Throwable throwable) {
        }
    }

    /**
     * The early return keeps a single main-looper handler even if this is called again.
     */
    private void initUiHandler() {
        if (this.uiHandler != null) return;
        this.uiHandler = new Handler(Looper.getMainLooper()){

            @Override
            public void handleMessage(Message message) {
                try {
                    // 101: countdown tick
                    if (message.what == 101) {
                        // Each tick decrements, shows the new value and schedules the next tick
                        // after one second. A start of 3 shows 2, 1 and 0 over three seconds, then
                        // ticks stop. pause removes pending ticks and resume re-arms them.
                        if (AdView.this.remainingSeconds > 0) {
                            --AdView.this.remainingSeconds;
                            if (AdView.this.player != null && AdView.this.player.getSdkManager() != null) {
                                AdView.this.player.getSdkManager().setValue(ZkViewSDK.Constants.KEY_COUNTDOWN, decrypt_string.decrypt(new int[]{59139}) + AdView.this.remainingSeconds);
                            }
                            if (AdView.this.uiHandler != null) {
                                AdView.this.uiHandler.sendEmptyMessageDelayed(101, 1000L);
                            }
                        }
                        return;
                    }
                    // 102: apply params now or once loading has finished
                    if (message.what == 102) {
                        final HashMap params = (HashMap)message.obj;
                        // Before onReady sets ready, only the last queued params survive, because
                        // each message overwrites pendingTask.
                        if (AdView.this.ready) {
                            AdView.this.applyParams(params);
                            return;
                        }
                        AdView.this.pendingTask = new Runnable(){

                            @Override
                            public void run() {
                                AdView.this.applyParams(params);
                            }
                        };
                        return;
                    }
                    // Message 103 writes the two ProgressUpdate fields into engine values as text.
                    if (message.what != 103) return;
                    ProgressUpdate progressUpdate = (ProgressUpdate)message.obj;
                    if (AdView.this.player == null) return;
                    if (AdView.this.player.getSdkManager() == null) return;
                    AdView.this.player.getSdkManager().setValue(decrypt_string.decrypt(new int[]{64479, 187, 176, 168, 177, 179, 176, 190, 187, 128, 172, 171, 190, 171, 186}), decrypt_string.decrypt(new int[]{59139}) + progressUpdate.position);
                    AdView.this.player.getSdkManager().setValue(decrypt_string.decrypt(new int[]{56589, 105, 98, 122, 99, 97, 98, 108, 105, 82, 125, 127, 98, 106, 127, 104, 126, 126}), decrypt_string.decrypt(new int[]{59139}) + progressUpdate.duration);
                }
                catch (Throwable throwable) {
                }
            }
        };
    }

    private void initWorkThread() {
        // The thread is started before getLooper, which returns null for a thread that is not
        // alive.
        this.workThread = new HandlerThread(decrypt_string.decrypt(new int[]{23514, 191, 180, 189, 179, 180, 191, 133, 173, 181, 168, 177}));
        this.workThread.start();
        this.workHandler = new Handler(this.workThread.getLooper()){

            @Override
            public void handleMessage(Message message) {
                // Message maps built in applyParams and showCachedImage store values under keys
                // they decode themselves; those keys must equal the ones decoded here, or the
                // lookups find nothing.
                String subDir = decrypt_string.decrypt(new int[]{58018, 195, 198, 208, 199, 209});
                String separator = decrypt_string.decrypt(new int[]{10966, 249});
                String actionKey = decrypt_string.decrypt(new int[]{62907, 218, 223, 228, 201, 222, 200, 228, 210, 213, 223, 222, 195});
                String pathKey = decrypt_string.decrypt(new int[]{11747, 147, 130, 145, 130, 142, 188, 147, 130, 151, 139});
                String viewKey = decrypt_string.decrypt(new int[]{22773, 133, 148, 135, 148, 152, 170, 131, 156, 144, 130});
                try {
                    // 1: decode the image file and hand it to the view on the main thread
                    if (message.what == 1) {
                        HashMap data = (HashMap)message.obj;
                        final View view = (View)data.get(viewKey);
                        final String path = (String)data.get(pathKey);
                        final String action = (String)data.get(actionKey);
                        if (TextUtils.isEmpty(path)) return;
                        // A missing path or file ends the message quietly, so the view keeps its
                        // template image.
                        if (!new File(path).exists()) return;
                        final Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (AdView.this.uiHandler == null) return;
                        AdView.this.uiHandler.post(new Runnable(){

                            @Override
                            public void run() {
                                try {
                                    if (AdView.this.player == null) return;
                                    // The action value is set before the image. If setting it
                                    // throws, the image is skipped.
                                    if (!TextUtils.isEmpty(action)) {
                                        AdView.this.player.getSdkManager().setValue(decrypt_string.decrypt(new int[]{48363, 138, 143, 180, 153, 142, 152, 180, 130, 133, 143, 142, 147}), action);
                                    }
                                }
                                catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                    return;
                                }
                                try {
                                    AdView.this.player.getSdkManager().setImage(view, path, bitmap);
                                }
                                catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        });
                        return;
                    }
                    // 2: pick a random local image file
                    if (message.what != 2 || AdView.this.localFileReady) return;
                    ArrayList<String> fileNames = new ArrayList<String>();
                    File file = new File(AdView.this.cacheDir + separator + subDir);
                    if (!file.exists()) return;
                    File[] files = file.listFiles();
                    if (files == null) return;
                    for (File file2 : files) {
                        // Only plain files are candidates; subdirectories are left out.
                        if (!file2.isDirectory()) {
                            fileNames.add(file2.getName());
                        }
                    }
                    // An empty folder makes nextInt throw IllegalArgumentException; the outer
                    // catch swallows it and no image is set.
                    int index = new Random().nextInt(fileNames.size());
                    AdView.this.fileName = fileNames.get(index);
                    String path = AdView.this.cacheDir + subDir + separator + AdView.this.fileName;
                    Message imageMessage = Message.obtain();
                    HashMap<String, Object> imageData = new HashMap<String, Object>();
                    imageData.put(viewKey, ((HashMap)message.obj).get(viewKey));
                    imageData.put(pathKey, path);
                    // The action value is a prefix followed by the number parseNumber extracts
                    // from the chosen file name.
                    imageData.put(actionKey, new StringBuilder().append(decrypt_string.decrypt(new int[]{6384})).append(AdView.this.parseNumber(AdView.this.fileName)).toString());
                    imageMessage.obj = imageData;
                    imageMessage.what = 1;
                    if (new File(path).exists() && AdView.this.workHandler != null) {
                        // Resending as what 1 to the same worker queues the decode behind this
                        // message on the same thread.
                        AdView.this.workHandler.sendMessage(imageMessage);
                    }
                }
                catch (Throwable throwable) {
                }
            }
        };
    }

    /**
     * Pushes caller values into the engine by key type: image, text, int or embedded view. It
     * needs player and its manager and a non-empty map. The image branch catches errors per entry,
     * but an exception in any other branch ends the whole loop.
     */
    public void applyParams(HashMap<ZkViewSDK.KEY, Object> params) {
        Iterator<Map.Entry<ZkViewSDK.KEY, Object>> iterator;
        try {
            if (this.player == null) return;
            if (this.player.getSdkManager() == null) return;
            if (params == null) return;
            if (params.size() <= 0) return;
            iterator = params.entrySet().iterator();
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        try {
            while (iterator.hasNext()) {
                Map.Entry<ZkViewSDK.KEY, Object> entry = iterator.next();
                ZkViewSDK.KEY key = entry.getKey();
                Object value = entry.getValue();
                if (key.keyType == ZkViewSDK.Constants.TYPE_IMAGE) {
                    View view = this.player.getSdkManager().findView(key.key);
                    if (view == null) continue;
                    try {
                        if (value instanceof String) {
                            String path = (String)value;
                            Message message = Message.obtain();
                            HashMap<String, Object> data = new HashMap<String, Object>();
                            if (ZkViewSDK.Constants.KEY_LOCAL_IMAGE.equals(key.key)) {
                                // For this key the value is a file name, resolved under cacheDir
                                // and a subfolder. localFileReady stops showCachedImage from
                                // picking a random file.
                                this.fileName = (String)value;
                                path = this.cacheDir + decrypt_string.decrypt(new int[]{9328, 17, 20, 2, 21, 3}) + decrypt_string.decrypt(new int[]{38894, 193}) + this.fileName;
                                this.localFileReady = true;
                                data.put(decrypt_string.decrypt(new int[]{56721, 240, 245, 206, 227, 244, 226, 206, 248, 255, 245, 244, 233}), decrypt_string.decrypt(new int[]{57793}) + this.parseNumber(this.fileName));
                            }
                            data.put(decrypt_string.decrypt(new int[]{43630, 30, 15, 28, 15, 3, 49, 24, 7, 11, 25}), view);
                            data.put(decrypt_string.decrypt(new int[]{28651, 155, 138, 153, 138, 134, 180, 155, 138, 159, 131}), path);
                            message.obj = data;
                            message.what = 1;
                            // A file that does not exist is skipped without any report.
                            if (!new File(path).exists() || this.workHandler == null) continue;
                            this.workHandler.sendMessage(message);
                            continue;
                        }
                        if (!(value instanceof Bitmap)) continue;
                        if (this.player == null) continue;
                        // A Bitmap value is set directly on the calling thread with no path.
                        this.player.getSdkManager().setImage(view, null, (Bitmap)value);
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    continue;
                }
                if (key.keyType == ZkViewSDK.Constants.TYPE_TEXT && value instanceof String) {
                    View view = this.player.getSdkManager().findView(key.key);
                    // Empty text is ignored, so the template's own text stays.
                    if (view != null && !TextUtils.isEmpty((String)value)) {
                        this.player.getSdkManager().setText(view, (String)value);
                    }
                    continue;
                }
                if (key.keyType == ZkViewSDK.Constants.TYPE_INT && value instanceof Integer) {
                    // Stores the seconds and tries to start, which succeeds only if countdown is
                    // enabled.
                    if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_COUNTDOWN)) {
                        this.setCountDownTime((Integer)value);
                        this.startCountDown();
                        continue;
                    }
                    if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_COUNTDOWN_ENABLED)) {
                        // Enabling starts a countdown only when a positive time is stored and none
                        // is running, so a countdown and an enable flag in the same map start it
                        // in either iteration order. Disabling does not stop a running countdown.
                        this.countdownEnabled = (Integer)value > 0;
                        if (this.countDownTime <= 0 || this.remainingSeconds > 0) continue;
                        this.startCountDown();
                        continue;
                    }
                    if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_INT_OPTION)) {
                        this.player.getSdkManager().setIntOption((Integer)value);
                        continue;
                    }
                    if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_POSITIVE_VALUE) && (Integer)value <= 0) {
                        // A non-positive value for this key is raised to 1; for example, 0 and -3
                        // both become 1.
                        value = 1;
                    }
                    this.player.getSdkManager().setValue(key.key, decrypt_string.decrypt(new int[]{57793}) + value);
                    continue;
                }
                if (key.keyType != ZkViewSDK.Constants.TYPE_VIEW || !(value instanceof View)) continue;
                View container = this.player.getSdkManager().findView(key.key);
                // An embedded view goes only into a ButtonView container and replaces any child it
                // already has.
                if (!(container instanceof ButtonView)) continue;
                View child = (View)value;
                if (child == null) continue;
                if (((ButtonView)container).getChildCount() > 0) {
                    ((ButtonView)container).removeAllViews();
                }
                ((ButtonView)container).addView(child);
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Synchronized with pause, resume, release and closeAfterDelay. The bridge is created once and
     * reused on later calls. The content view is added only if it has no parent yet, and success
     * is signalled later through the listener's onReady.
     */
    public void loadAd(int screenWidth, int screenHeight) {
        synchronized (this) {
            try {
                this.loadStartTime = System.currentTimeMillis();
                this.logEvent(decrypt_string.decrypt(new int[]{63103, 9, 22, 26, 8, 32, 12, 11, 30, 13, 11, 32, 19, 16, 30, 27}), -1L, decrypt_string.decrypt(new int[]{59128}), decrypt_string.decrypt(new int[]{14200}), decrypt_string.decrypt(new int[]{32801}));
                String description = this.toString();
                // viewId is cacheDir plus the part of Object.toString that starts at the first
                // marker and ends eight characters after the start of the second marker.
                this.viewId = this.cacheDir + description.substring(description.indexOf(decrypt_string.decrypt(new int[]{57429, 46})), description.indexOf(decrypt_string.decrypt(new int[]{7418, 129})) + 8);
                if (this.player == null) {
                    this.player = new AdSdkBridge(this.context, 1, screenWidth, screenHeight);
                }
                this.contentView = this.player.createView(this.cacheDir, this.listener);
                if (this.contentView != null && this.contentView.getParent() == null) {
                    this.addView(this.contentView);
                    this.invalidate();
                }
            }
            catch (Throwable throwable) {
                // Any failure here, including in the bridge constructor, is reported as a load
                // failure.
                this.notifyLoadFailed(throwable.getMessage());
            }
        }
    }

    /**
     * The callback is notified before logging; the message is logged even when no callback is set.
     */
    protected void notifyLoadFailed(String message) {
        try {
            if (this.callback != null) {
                this.callback.onLoadFailed(this.extras, message, null);
            }
            this.logEvent(decrypt_string.decrypt(new int[]{19292, 42, 53, 57, 43, 3, 48, 51, 61, 56, 3, 57, 46, 46, 51, 46}), -1L, decrypt_string.decrypt(new int[]{35794}), decrypt_string.decrypt(new int[]{51377}), message);
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The paused flag makes repeated calls log and pause only once. Removing the 101 ticks freezes
     * the countdown while remainingSeconds keeps its value for resume.
     */
    public void pause() {
        synchronized (this) {
            if (this.player == null) {
                return;
            }
            if (this.paused) {
                return;
            }
            long now = System.currentTimeMillis();
            this.logEvent(decrypt_string.decrypt(new int[]{52268, 90, 69, 73, 91, 115, 68, 69, 72, 73}), now - this.stateChangeTime, decrypt_string.decrypt(new int[]{50344}), decrypt_string.decrypt(new int[]{28670}), decrypt_string.decrypt(new int[]{27576}));
            this.paused = true;
            this.player.pause();
            try {
                if (this.uiHandler != null) {
                    this.uiHandler.removeMessages(101);
                }
            }
            catch (Throwable throwable) {
            }
        }
    }

    /**
     * Removing earlier 102 messages first means only the newest map is applied. The work itself
     * runs on the main looper regardless of the calling thread.
     */
    public void queueParams(HashMap<ZkViewSDK.KEY, Object> params) {
        if (this.uiHandler != null) {
            Message message = Message.obtain();
            message.obj = params;
            message.what = 102;
            this.uiHandler.removeMessages(102);
            this.uiHandler.sendMessage(message);
        }
    }

    public View findViewByKey(String key) {
        if (this.player != null && this.player.getSdkManager() != null) {
            return this.player.getSdkManager().findView(key);
        }
        return null;
    }

    /**
     * Runs only while player exists, so later calls do nothing. pause comes first, so that the
     * pause is logged and the ticks stop while the player is still there.
     */
    public void release() {
        synchronized (this) {
            try {
                if (this.player == null) {
                    return;
                }
                this.pause();
                this.logEvent(decrypt_string.decrypt(new int[]{63569, 39, 56, 52, 38, 14, 53, 52, 34, 37, 35, 62, 40}), -1L, decrypt_string.decrypt(new int[]{31522}), decrypt_string.decrypt(new int[]{5219}), decrypt_string.decrypt(new int[]{43643}));
                this.player.release();
                this.removeAllViews();
                this.player = null;
                this.extras = null;
                this.params = null;
                this.callback = null;
                if (this.workHandler != null) {
                    // Pending messages are cleared before quit, so no queued decode runs after
                    // teardown.
                    this.workHandler.removeCallbacksAndMessages(null);
                }
                if (this.workThread != null) {
                    this.workThread.quit();
                    this.workThread = null;
                }
                if (this.pendingTask != null) {
                    this.pendingTask = null;
                }
                if (this.uiHandler != null) {
                    this.uiHandler.removeCallbacksAndMessages(null);
                    // With uiHandler null, listener messages, progress, queued params and
                    // countdown starts are all ignored.
                    this.uiHandler = null;
                }
            }
            catch (Throwable throwable) {
            }
        }
    }

    /**
     * Unlike pause, there is no guard against repeated calls. The tick is re-armed only if a
     * countdown was still running.
     */
    public void resume() {
        synchronized (this) {
            if (this.player == null) {
                return;
            }
            this.stateChangeTime = System.currentTimeMillis();
            this.logEvent(decrypt_string.decrypt(new int[]{7646, 168, 183, 187, 169, 129, 172, 187, 173, 171, 179, 187}), -1L, decrypt_string.decrypt(new int[]{19649}), decrypt_string.decrypt(new int[]{49425}), decrypt_string.decrypt(new int[]{34299}));
            this.paused = false;
            this.player.resume();
            try {
                if (this.remainingSeconds > 0 && this.uiHandler != null) {
                    this.uiHandler.removeMessages(101);
                    this.uiHandler.sendEmptyMessageDelayed(101, 1000L);
                }
            }
            catch (Throwable throwable) {
            }
        }
    }

    /**
     * For type 1, a value is sent only when it is at least 1 above the last sent one; with last 5,
     * a progress of 5 is dropped and 6 is sent. Other types are always sent and leave lastProgress
     * unchanged.
     */
    public void sendProgress(int type, int progress) {
        if (this.uiHandler != null) {
            // Updates of type 1 are throttled to one per step
            if (type == 1) {
                if (progress - this.lastProgress < 1) {
                    return;
                }
                this.lastProgress = progress;
            }
            ProgressUpdate progressUpdate = new ProgressUpdate();
            // The type goes into position and the progress into duration; handler 103 writes them
            // to two engine values in that order.
            progressUpdate.position = type;
            progressUpdate.duration = progress;
            Message message = Message.obtain();
            message.obj = progressUpdate;
            message.what = 103;
            this.uiHandler.sendMessage(message);
        }
    }

    public void setVideoMute(boolean muted) {
        if (this.player == null) {
            return;
        }
        this.player.setMuted(muted);
    }

    /**
     * Only stores the seconds; startCountDown has to be called to run it.
     */
    public void setCountDownTime(int seconds) {
        this.countDownTime = seconds;
    }

    /**
     * Requires countdown to be enabled, a positive time and a live uiHandler. It restarts from the
     * full time and replaces any pending tick, so repeated calls never run two tick chains.
     */
    public void startCountDown() {
        try {
            if (!this.countdownEnabled) {
                return;
            }
            if (this.countDownTime <= 0) return;
            if (this.uiHandler == null) return;
            this.remainingSeconds = this.countDownTime;
            if (this.player != null && this.player.getSdkManager() != null) {
                this.player.getSdkManager().setValue(ZkViewSDK.Constants.KEY_COUNTDOWN, decrypt_string.decrypt(new int[]{2907}) + this.remainingSeconds);
            }
        }
        catch (Throwable throwable) {
            return;
        }
        try {
            this.uiHandler.removeMessages(101);
            this.uiHandler.sendEmptyMessageDelayed(101, 1000L);
        }
        catch (Throwable throwable) {
        }
    }

    /**
     * With delayClose set by a transition in MODE_DEFAULT, release runs 4000 ms later; otherwise
     * it runs at once. new Handler() uses the calling thread's looper, so this must be called on a
     * thread that has one.
     */
    public void closeAfterDelay() {
        synchronized (this) {
            if (this.adInfo != null && this.adInfo.delayClose) {
                new Handler().postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        AdView.this.release();
                    }
                }, 4000L);
            } else {
                this.release();
            }
        }
    }

    public String getViewId() {
        return this.viewId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The content is laid out at its measured size at the origin; its visible size and position
     * come from the scale and translation set in fitContentView.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.contentView != null) {
            this.contentView.layout(0, 0, this.contentView.getMeasuredWidth(), this.contentView.getMeasuredHeight());
        }
    }

    /**
     * Measures the content at its design size times the engine scale, keeping the parent's modes;
     * for example, design 720x1280 at scale 1.0 gives specs of 720 and 1280. Children get the same
     * specs, then fitContentView rescales to this view. A content view that is not a ViewGroup
     * throws here, and that is reported as a load failure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            if (this.contentView != null) {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                int height = View.MeasureSpec.getSize(heightMeasureSpec);
                if (width <= 0 || height <= 0) return;
                float scale = this.player.getSdkManager().getScale();
                float scaledWidth = this.player.getSdkManager().getDesignWidth() * scale;
                float scaledHeight = this.player.getSdkManager().getDesignHeight() * scale;
                int widthSpec = View.MeasureSpec.makeMeasureSpec((int)scaledWidth, View.MeasureSpec.getMode(widthMeasureSpec));
                int heightSpec = View.MeasureSpec.makeMeasureSpec((int)scaledHeight, View.MeasureSpec.getMode(heightMeasureSpec));
                this.contentView.measure(widthSpec, heightSpec);
                ViewGroup viewGroup = (ViewGroup)this.contentView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    viewGroup.getChildAt(i).measure(widthSpec, heightSpec);
                }
                this.fitContentView();
            }
        }
        catch (Exception exception) {
            this.notifyLoadFailed(exception.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves touches unconsumed; touch positions reach this view through the
        // listener's onTouchDown and onTouchUp instead.
        return false;
    }

    @Override
    public void removeAllViews() {
        // Clearing contentView first makes measure, layout and notifyAction treat the view as
        // empty from now on.
        this.contentView = null;
        try {
            super.removeAllViews();
        }
        catch (Throwable throwable) {
        }
    }

    /**
     * Carrier for a 103 message, built by sendProgress and read on the main thread.
     */
    private class ProgressUpdate {
        int position;
        int duration;
    }

}
