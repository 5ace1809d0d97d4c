/*
 * Loads ads for a scrolling template list, fetches a template, and hands both to renderAds(),
 * retrying failed or empty loads against one shared budget. Control runs from requestData()
 * through the fetch callback into renderLoadedAds() and then into the template loader's callback.
 * As items bind, onItemBind() records each item's data hash in stateMap and logs a show event once
 * viewCount is 1. onChildAttached() and onChildDetached() play or pause the video component inside
 * an item, sharing the muted flag and the videoWidget field. A main-looper handler runs a delayed
 * scroll hint that z(int), c(), cancelHintRepeat() and onRecycle() schedule or clear.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.oe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.nf;
import com.bytedance.sdk.component.utils.oz;
import com.bytedance.sdk.component.utils.xz;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.components.recycler.TemplateItem;
import com.bytedance.adsdk.ugeno.ui.recycler.RecyclerItem;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.audio.AdFetchCallback;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.http.NetworkRequests;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.bytedance.sdk.openadsdk.core.ugeno.ConfigSync;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.UgenoAdView;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.UgenoLoader;
import com.bytedance.sdk.openadsdk.ln.enrich.ExtraFieldWriter;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as retryCount, stateMap, viewCount, cachedCount, dataList, container and
 * eventListener are not declared here, yet the methods below read and write them in turn.
 */
public class f extends UgenoAdView implements nf.u {
    /**
     * All arguments go to super unchanged. The field initializers below run only after super
     * returns, so createTime and hintHandler are not yet set during the parent constructor.
     */
    public f(Context context, ViewGroup container, com.bytedance.sdk.openadsdk.core.report.RenderCallback eventListener, AdModel adModel, String requestId, int position) {
        super(context, container, eventListener, adModel, requestId, position);
    }

    /**
     * A new instance is made on every requestData() call, retries included, so only the latest
     * load's callback is kept.
     */
    private AdFetchCallback fetchCallback;
    /**
     * This is null until a child holding a VideoComponent is attached, and u(int) logs and returns
     * while it is null.
     */
    private VideoComponent videoWidget;
    private boolean muted = false;

    // message 10081 starts the refresh hint, 10082 repeats it while it is active
    private final Handler hintHandler = new nf(Looper.getMainLooper(), this);
    /**
     * This starts true and is cleared on the first c(), which keeps that method's event to a
     * single send.
     */
    private boolean eventPending = true;
    /**
     * This is true from the moment the hint is shown until a non-zero scroll state reaches z(int),
     * and it gates both the repeat and the call to hide().
     */
    private AtomicBoolean hintActive = new AtomicBoolean();
    /**
     * This is captured at construction and sent by c() as the start of the span it reports.
     */
    private long createTime = System.currentTimeMillis();

    public void setPauseFromExpressView(boolean pause) {

    }

    @Override
    public void requestData() {
        try {
            limit = adModel.getLoadLimit();
            // These parameters go to NetworkRequests.loadAd() only when the playable path is
            // skipped or declines.
            JSONObject jsonObject = adModel.getLoadMoreParams();
            fetchCallback = new AdFetchCallback() {
                @Override
                public void onAdsLoaded(boolean isSuccess, List<AdModel> ads, boolean isCache) {

                    // Each failed or empty load retries through requestData() while retryCount is above zero,
                    // decrementing it once per retry. Only when it reaches zero is the error
                    // reported: -2 for an empty list, -3 for a failed load.
                    if (isSuccess) {
                        // A successful load with a null list is handled the same as one with an
                        // empty list.
                        if (ads != null && ads.size() > 0) {
                            f.this.renderLoadedAds(ads);

                        } else {
                            if (f.this.retryCount.get() <= 0) {
                                if (f.this.viewListener != null) {
                                    f.this.viewListener.onRenderFail(-2);
                                }
                            } else {
                                Log.d(decrypt_string.decrypt(new int[]{31271, 101, 70, 84, 66, 119, 70, 64, 66, 110, 73, 65, 75, 70, 83, 66, 85}), decrypt_string.decrypt(new int[]{63917, 194, 195, 236, 201, 225, 194, 204, 201, 200, 201, 151, 141, 223, 200, 217, 223, 212, 141}) + f.this.retryCount.get());
                                // With retryCount at 2, the first two empty loads retry (2 to 1,
                                // then 1 to 0), and the third reports -2.
                                f.this.retryCount.decrementAndGet();
                                f.this.requestData();
                            }
                        }
                    } else {

                        if (f.this.retryCount.get() <= 0) {
                            // A failed load reports both to errorCallback, with a message, and to
                            // viewListener, with the code. An empty load reports only to
                            // viewListener.
                            f.this.errorCallback.onRenderFail(-3, decrypt_string.decrypt(new int[]{13682, 19, 22, 82, 31, 23, 6, 19, 82, 27, 28, 20, 29, 82, 30, 29, 19, 22, 82, 20, 19, 27, 30}));
                            if (f.this.viewListener != null) {
                                f.this.viewListener.onRenderFail(-3);
                            }
                        } else {
                            Log.d(decrypt_string.decrypt(new int[]{31271, 101, 70, 84, 66, 119, 70, 64, 66, 110, 73, 65, 75, 70, 83, 66, 85}), decrypt_string.decrypt(new int[]{63917, 194, 195, 236, 201, 225, 194, 204, 201, 200, 201, 151, 141, 223, 200, 217, 223, 212, 141}) + f.this.retryCount.get());
                            f.this.retryCount.decrementAndGet();
                            f.this.requestData();
                        }
                    }
                }
            };
            // without a config the playable path is tried first
            boolean isSuc = true;
            if (adModel != null
                    && adModel.getPlayableInfo() != null) {
                JSONObject adVideoConfig = adModel.getPlayableInfo();
                // The key defaults to 0, so playable info that lacks it turns the playable path
                // off.
                int playableOpen = adVideoConfig.optInt(decrypt_string.decrypt(new int[]{27863, 162, 164, 178, 136, 176, 185, 179, 136, 167, 165, 178, 177, 178, 163, 180, 191}), 0);
                isSuc = playableOpen == 1;
            }
            // The && short-circuits, so tryLoad() runs only when the switch allows it. A false
            // return from tryLoad() falls through to the network load, using the same callback.
            if (isSuc && PlayableManager.getInstance().tryLoad(adModel, fetchCallback)) {
            } else {
                NetworkRequests.loadAd(adModel, jsonObject, fetchCallback, adModel.getAdSlot());
            }
        } catch (Exception e) {
            // The same retry budget covers exceptions thrown while starting the load, so retryCount bounds
            // the total of all retries.
            if (retryCount.get() <= 0) {
                // The message may be null, since not every exception carries one.
                errorCallback.onRenderFail(-3, e.getMessage());
                if (viewListener != null) {
                    viewListener.onRenderFail(-3);
                }
            } else {
                Log.d(decrypt_string.decrypt(new int[]{10145, 227, 192, 210, 196, 241, 192, 198, 196, 232, 207, 199, 205, 192, 213, 196, 211}), decrypt_string.decrypt(new int[]{49733, 42, 43, 4, 33, 9, 42, 36, 33, 32, 33, 127, 101, 55, 32, 49, 55, 60, 101}) + retryCount.get());
                retryCount.decrementAndGet();
                requestData();
            }
        }
    }

    /**
     * Called only with a non-empty list. pageSize and loadedCount both start at the ad count, and dataList is built
     * before the template fetch so the callback can render it.
     */
    private void renderLoadedAds(List<AdModel> ads) {
        pageSize = ads.size();
        loadedCount = ads.size();
        // cachedCount is the bind position that later triggers loadMoreAds() in onItemBind().
        cachedCount = getRemainingCount();
        xz.f(decrypt_string.decrypt(new int[]{32929, 227, 192, 210, 196, 241, 192, 198, 196, 232, 207, 199, 205, 192, 213, 196, 211}), decrypt_string.decrypt(new int[]{61384, 112864, 122840}) + cachedCount + decrypt_string.decrypt(new int[]{4672, 74321, 89357, 93486, 84804, 105883, 104972, 101060, 104887, 97794}));
        AdModel firstAd = ads.get(0);
        if (firstAd != null) {
            // Only the first ad's load-more params are kept. A null first element leaves
            // lastAdJson as it was.
            lastAdJson = firstAd.getLoadMoreParams();
        }
        dataList = buildTemplateList(ads);
        // The callback reads dataList through f.this, so it picks up the list built just above.
        UgenoLoader.load(templateConfig, new UgenoLoader.Callback() {
            @Override
            public void onLoaded(JSONObject jsonObject) {
                if (jsonObject == null) {
                    // A null template is reported as -1 to both errorCallback and viewListener,
                    // and renderAds() is not called.
                    f.this.errorCallback.onRenderFail(-1, decrypt_string.decrypt(new int[]{53583, 59, 42, 34, 63, 35, 46, 59, 42, 111, 38, 33, 41, 32, 111, 35, 32, 46, 43, 111, 41, 46, 38, 35}));
                    if (f.this.viewListener != null) {
                        f.this.viewListener.onRenderFail(-1);
                    }
                } else {
                    f.this.renderAds(jsonObject, f.this.dataList);
                }
            }
        });
    }

    /**
     * The flag is kept so a video widget bound later in onChildAttached() starts with the same mute state.
     */
    public void z(boolean muted) {
        this.muted = muted;
        // Before any video is attached, only the flag changes, and onChildAttached() applies it
        // later.
        if (videoWidget != null) {
            videoWidget.setMute(muted);
        }
    }

    @Override
    public List<RecyclerItem> createTemplates() {
        // dataList is replaced, not appended to, so repeated calls always return a single item. If
        // adding the extra object fails, the item is still added without it.
        dataList = new ArrayList<>();
        // The item's data is the model's JSON with the ConfigSync JSON nested under one key.
        JSONObject data = adModel.toJson();
        JSONObject extra = ConfigSync.toJson();
        try {
            data.put(decrypt_string.decrypt(new int[]{43830, 83, 88, 64, 105, 95, 88, 80, 89}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fixed int is passed as given to RecyclerItem along with the data.
        dataList.add(new RecyclerItem(data, -2134548432));
        return dataList;
    }

    @Override
    public void onScrolled(int viewPosition, int viewVisibility) {
        xz.f(decrypt_string.decrypt(new int[]{6060, 238, 205, 223, 201, 252, 205, 203, 201, 229, 194, 202, 192, 205, 216, 201, 222}), decrypt_string.decrypt(new int[]{26866, 157, 156, 161, 145, 128, 157, 158, 158, 151, 150, 104446, 210, 150, 139, 210, 207, 210}) + viewVisibility);

        // viewCount is only ever set to 1 here and never reset in this class.
        if (viewVisibility > 0) {
            // A visibility of 0 or below leaves viewCount unchanged, so bind events stay off until
            // a positive value arrives.
            viewCount.set(1);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int state) {
        // The scroll hint is driven only when the ad has guide info. scheduleHint() uses the same check.
        if (adModel.getGuideInfo() != null) {
            z(state);
        }
    }

    public void z(int newState) {
        // With state 0 and no hint showing, message 10081 is queued for 5000 ms later. Any other
        // state cancels both messages and hides a shown hint.
        if (newState == 0) {
            if (!hintActive.get()) {
                hintHandler.sendEmptyMessageDelayed(10081, 5000);
            }
        } else {
            // hide() is called only if the hint was actually shown, which mirrors the show() call
            // made for 10081.
            if (hintActive.get() && eventListener != null) {
                eventListener.hide();
            }
            hintActive.set(false);
            hintHandler.removeMessages(10081);
            hintHandler.removeMessages(10082);
        }
    }

    @Override
    public void onItemBind(BaseWidget baseWidget, int position, View view, TemplateItem data) {
        if (data != null && data.getData() != null) {
            // The key is the data JSON's hashCode, so two items whose hashes match share one
            // stateMap entry, and the second is treated as already bound.
            int key = data.getData().hashCode();
            if (stateMap.get(key) == null || !stateMap.containsKey(key) || !stateMap.get(key)) {
                xz.f(decrypt_string.decrypt(new int[]{59526, 196, 231, 245, 227, 214, 231, 225, 227, 207, 232, 224, 234, 231, 242, 227, 244}), decrypt_string.decrypt(new int[]{39847, 212, 207, 200, 208, 135, 204, 194, 222, 135, 154, 135}) + key + decrypt_string.decrypt(new int[]{48499, 72, 83, 3, 28, 0, 26, 7, 26, 28, 29, 83, 78, 83}) + position);

                // This runs once per key, on the first bind, and not again on rebinding.
                handleAdResponse(data.getData());
                // Only the item at index cachedCount, set from getRemainingCount() when the ads loaded, gets the extra
                // widget handling.
                if (position == cachedCount) {
                    loadMoreAds(baseWidget);
                }
                // The key is marked before the event is logged, so a later rebind neither repeats
                // handleAdResponse() nor repeats the event.
                stateMap.put(key, true);
                JSONObject clientExtra = new JSONObject();
                try {
                    // The event's extra data carries the bind time in milliseconds and a fixed
                    // value of 1.
                    clientExtra.put(decrypt_string.decrypt(new int[]{21835, 63, 34, 38, 46, 56, 63, 42, 38, 59}), System.currentTimeMillis());
                    clientExtra.put(decrypt_string.decrypt(new int[]{58211, 10, 16, 60, 16, 15, 10, 7, 6}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The event is sent only after a positive visibility has set viewCount to 1. Items shown
                // earlier are already marked in stateMap and are not sent later.
                if (viewCount.get() == 1) {
                    EventLogger.logEvent(adModel, requestId, decrypt_string.decrypt(new int[]{64170, 223, 205, 207, 196, 197, 245, 201, 197, 195, 196, 245, 207, 233, 197, 199, 199, 207, 216, 201, 207, 245, 195, 217, 245, 217, 198, 195, 206, 207}), clientExtra);
                }
            }
        }
    }

    @Override
    public void onChildAttached(BaseWidget<View> baseWidget) {
        if (baseWidget == null) {
            return;
        }
        xz.f(decrypt_string.decrypt(new int[]{826, 120, 91, 73, 95, 106, 91, 93, 95, 115, 84, 92, 86, 91, 78, 95, 72}), decrypt_string.decrypt(new int[]{10210, 141, 140, 163, 129, 150, 139, 148, 135, 121080, 194}) + baseWidget);

        JSONObject jsonObject = baseWidget.getJsonData();
        if (jsonObject == null) {
            return;
        }
        // optInt returns 0 when the key is absent, so such a child is looked up with the prefix
        // followed by 0.
        int id = jsonObject.optInt(decrypt_string.decrypt(new int[]{9752, 113, 117, 121, 127, 125, 71, 117, 119, 124, 125}));
        // The parameter is reassigned to the child that was found. If findById returns null, the
        // instanceof below is false and nothing happens.
        baseWidget = baseWidget.findById(decrypt_string.decrypt(new int[]{12192, 214, 201, 196, 197, 207, 255}) + id);
        if ((Object) baseWidget instanceof VideoComponent) {
            videoWidget = (VideoComponent) (Object) baseWidget;
            // Mute is applied before play() so the widget never runs with a stale mute state. Only
            // the most recently bound video widget is kept in videoWidget.
            videoWidget.setMute(muted);
            videoWidget.play();
        }
    }

    @Override
    public void onChildDetached(BaseWidget<View> baseWidget) {
        if (baseWidget == null) {
            return;
        }
        xz.f(decrypt_string.decrypt(new int[]{63864, 58, 25, 11, 29, 40, 25, 31, 29, 49, 22, 30, 20, 25, 12, 29, 10}), decrypt_string.decrypt(new int[]{50084, 203, 202, 224, 193, 229, 199, 208, 205, 210, 193}));

        JSONObject jsonObject = baseWidget.getJsonData();
        if (jsonObject == null) {
            return;
        }
        int id = jsonObject.optInt(decrypt_string.decrypt(new int[]{62756, 77, 73, 69, 67, 65, 123, 73, 75, 64, 65}));
        // The lookup uses the same prefix-plus-id pattern as onChildAttached(), so attach and
        // detach resolve the same child.
        baseWidget = baseWidget.findById(decrypt_string.decrypt(new int[]{45840, 102, 121, 116, 117, 127, 79}) + id);
        // Unbinding pauses the child but leaves videoWidget pointing at it.
        if ((Object) baseWidget instanceof VideoComponent) {
            ((VideoComponent) (Object) baseWidget).onPause();
        }
    }

    public void oe() {

    }

    @Override
    public void onWidgetClick(BaseWidget baseWidget) {
        if (baseWidget == null) {
            return;
        }
        JSONObject jsonObject = baseWidget.getJsonData();
        // This local shadows the field, so a click builds its model only from the widget's JSON.
        AdModel adModel = null;
        if (jsonObject != null) {
            // A nested object under this key is preferred. Without that key, the widget's whole
            // JSON is parsed as the model.
            if (jsonObject.has(decrypt_string.decrypt(new int[]{20891, 238, 252, 254, 245, 196, 232, 238, 249, 196, 246, 254, 239, 250}))) {
                adModel = AdModelFactory.fromJson(baseWidget.getJsonData().optJSONObject(decrypt_string.decrypt(new int[]{20891, 238, 252, 254, 245, 196, 232, 238, 249, 196, 246, 254, 239, 250})));
            } else {
                adModel = AdModelFactory.fromJson(baseWidget.getJsonData());
            }
        }
        if (adModel != null) {
            // A widget with null JSON, or whose JSON does not yield a model, produces no click.
            onItemClick(adModel, baseWidget);
        }
    }

    public void u(int state) {
        xz.f(decrypt_string.decrypt(new int[]{29211, 89, 122, 104, 126, 75, 122, 124, 126, 82, 117, 125, 119, 122, 111, 126, 105}), decrypt_string.decrypt(new int[]{35185, 30, 31, 50, 25, 16, 31, 22, 20, 39, 24, 21, 20, 30, 34, 5, 16, 5, 20, 75, 81}) + state);

        if (videoWidget == null) {
            xz.ln(decrypt_string.decrypt(new int[]{29211, 89, 122, 104, 126, 75, 122, 124, 126, 82, 117, 125, 119, 122, 111, 126, 105}), decrypt_string.decrypt(new int[]{30703, 128, 129, 172, 135, 142, 129, 136, 138, 185, 134, 139, 138, 128, 188, 155, 142, 155, 138, 195, 130, 185, 134, 139, 138, 128, 172, 128, 130, 159, 128, 129, 138, 129, 155, 207, 134, 156, 207, 129, 154, 131, 131, 207, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206, 206}));
            return;
        }
        // State 2 pauses and state 3 plays. Any other value is ignored.
        if (state == 2) {
            videoWidget.onPause();
        } else if (state == 3) {
            videoWidget.play();
        }
    }

    public void f(int repeatCount) {
    }

    public void f() {
    }

    public void u(float playableVolume) {
    }

    public void ln() {
    }

    public void lb() {
    }

    @Override
    public void onScrollIdle(BaseWidget baseWidget) {
    }

    public void a_(boolean enterFullScreen) {
    }

    @Override
    public void u(Message message) {
        // 10081 shows the hint once, then hands off to 10082 every 6000 ms. 10082 stops itself
        // once hintActive is cleared, so a stale repeat can't restart it.
        switch (message.what) {
            case 10081:
                // Without eventListener nothing is shown and hintActive stays false, so no repeat is scheduled.
                if (eventListener != null) {
                    // show() runs before hintActive is set. If the flag were set first, a scroll
                    // arriving in between would skip hide().
                    eventListener.show();
                    hintActive.set(true);
                    showHintToast(oz.u(context, decrypt_string.decrypt(new int[]{57749, 225, 225, 202, 240, 246, 250, 248, 248, 202, 229, 244, 242, 240, 202, 231, 240, 226, 244, 231, 241, 202, 230, 249, 252, 241, 240, 202, 225, 252, 229})));
                    // Starting from an idle state at 0 ms, the hint shows at 5000 ms and the toast
                    // then repeats at 11000, 17000 and so on until it is cleared.
                    hintHandler.sendEmptyMessageDelayed(10082, 6000L);
                }
                break;
            case 10082:
                if (hintActive.get()) {
                    showHintToast(oz.u(context, decrypt_string.decrypt(new int[]{57749, 225, 225, 202, 240, 246, 250, 248, 248, 202, 229, 244, 242, 240, 202, 231, 240, 226, 244, 231, 241, 202, 230, 249, 252, 241, 240, 202, 225, 252, 229})));
                    hintHandler.sendEmptyMessageDelayed(10082, 6000L);
                } else {
                    // This drops any repeat still queued, so the loop ends here.
                    hintHandler.removeMessages(10082);
                }

                break;
        }
    }

    public void u(int code, String msg) {

    }

    public int J_() {
        return 0;
    }

    public void L_() {

    }

    public void M_() {

    }

    public void N_() {

    }

    public int K_() {
        return 0;
    }

    public void u(float playProgressRatio, float playSpeedRatio, float playBufferingRatio, float playCurrentTime, int cacheProgress) {

    }

    public long getActualPlayDuration() {
        return 0;
    }

    public long O_() {
        return 0;
    }

    public void showHintToast(String text) {
        // While the container is missing or not shown, no toast appears, but the 10082 loop keeps
        // running.
        if (container == null || !container.isShown()) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // The toast is centered at the top with a 60 px vertical offset.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 60);
        toast.show();
    }

    public void m() {
        // This builds a vertical stack of two images that use the same drawable. Each one spans
        // the full width with 10 dp top, left and right margins, inside a scroll view that fills
        // the container.
        ScrollView scrollView = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView1 = new ImageView(context);
        imageView1.setImageDrawable(oz.z(context, decrypt_string.decrypt(new int[]{11731, 167, 167, 140, 182, 176, 188, 190, 190, 140, 163, 178, 180, 182, 140, 177, 178, 176, 184, 166, 163, 140, 186, 190, 180})));
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.topMargin = ScreenUtils.dpToPx(context, 10);
        lp1.leftMargin = ScreenUtils.dpToPx(context, 10);
        lp1.rightMargin = ScreenUtils.dpToPx(context, 10);
        linearLayout.addView(imageView1, lp1);
        ImageView imageView2 = new ImageView(context);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView2.setImageDrawable(oz.z(context, decrypt_string.decrypt(new int[]{11731, 167, 167, 140, 182, 176, 188, 190, 190, 140, 163, 178, 180, 182, 140, 177, 178, 176, 184, 166, 163, 140, 186, 190, 180})));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.topMargin = ScreenUtils.dpToPx(context, 10);
        lp2.leftMargin = ScreenUtils.dpToPx(context, 10);
        lp2.rightMargin = ScreenUtils.dpToPx(context, 10);
        linearLayout.addView(imageView2, lp2);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.addView(linearLayout, lp);
        // The scroll view is added on top of the container's existing children, and each call to
        // m() adds another one.
        container.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void c() {
        // Hint messages are cleared on every call, even after the event has already been sent.
        clearHintMessages();
        // eventPending makes the event go out at most once per instance. createTime is the creation time and the
        // second value is the time of this first call, so the pair spans creation to first c().
        if (eventPending) {
            eventPending = false;
            JSONObject clientExtra = new JSONObject();
            try {
                clientExtra.put(decrypt_string.decrypt(new int[]{9278, 77, 74, 95, 76, 74}), createTime);
                clientExtra.put(decrypt_string.decrypt(new int[]{25271, 210, 217, 211}), System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The writer nests clientExtra under a single key in the event's extra object when the
            // event is logged.
            ExtraFieldWriter writer = new ExtraFieldWriter() {
                @Override
                public void write(JSONObject extra) throws JSONException {
                    extra.put(decrypt_string.decrypt(new int[]{25883, 122, 127, 68, 126, 99, 111, 105, 122, 68, 127, 122, 111, 122}), clientExtra);
                }
            };
            EventLogger.logEvent(adModel, decrypt_string.decrypt(new int[]{57130, 70, 75, 68, 78, 67, 68, 77, 90, 75, 77, 79}), decrypt_string.decrypt(new int[]{14597, 100, 98, 98, 90, 118, 113, 100, 124, 90, 117, 100, 98, 96}), writer);
        }
    }

    public void clearHintMessages() {
        if (hintHandler != null) {
            // hintActive is not touched here, so after this call a hint that was shown still
            // counts as active, and z(0) will not schedule it again until a non-zero state resets
            // the flag.
            hintHandler.removeMessages(10081);
            hintHandler.removeMessages(10082);
        }
    }

    public void cancelHintRepeat() {
        // A pending 10081 is left in place, so a hint that has not yet shown will still appear
        // once.
        hintHandler.removeMessages(10082);
    }

    public void scheduleHint() {
        // Unlike z(0), this does not check hintActive, so it can queue 10081 while the hint is
        // already showing.
        if (adModel.getGuideInfo() != null) {
            hintHandler.sendEmptyMessageDelayed(10081, 5000);
        }
    }

    @Override
    public void onRecycle() {
        // The parent's recycle runs first, then the playable load is stopped, and finally any hint
        // messages are cleared so that no hint fires after recycling.
        super.onRecycle();
        PlayableManager.getInstance().stop(adModel);
        clearHintMessages();
    }
}
