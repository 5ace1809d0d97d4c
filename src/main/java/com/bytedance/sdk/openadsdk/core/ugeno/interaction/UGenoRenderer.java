/*
 * Renders an ad from a JSON template into a container and turns the template's actions into ad
 * interactions. load creates the engine and gets data from one of three places: the ad's own
 * template data, an empty object for channels 4 and 5, or a network request keyed by impression
 * id. bindData stores that data, and loadExtraData attaches an object holding material or icon
 * info; fetchTemplate then fetches the template, and renderTemplate passes both to the engine. On
 * success the root view is added to the container, the video and image widgets are styled, and the
 * subclass hook runs. This renderer is the engine's action listener, so onAction maps action
 * strings to page launches, play toggling, muting or click reports through a lazily built download
 * item; pause, stop and release pass lifecycle calls to that item and the video component.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.interaction;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.widget.image.RoundImageView;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.interaction.ClickHandler;
import com.bytedance.sdk.openadsdk.core.interaction.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.click.DownloadHandlerFactory;
import com.bytedance.sdk.openadsdk.core.click.ui.AdInfoViewBuilder;
import com.bytedance.sdk.openadsdk.core.click.ui.WebDownloadHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.http.NetworkRequests;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.RenderCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.UgenoLoader;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base renderer for template-based ad display
 * Handles template loading, data binding, and user interactions
 */
public class UGenoRenderer implements UGenoEngine.ActionListener {

    /**
     * Source of the template data, ids, material and icon values used along the whole load path;
     * protected so subclasses can read it.
     */
    protected AdModel adInfo;
    protected String slotId;
    protected int adType;
    /**
     * Null until load runs, and replaced by a new engine on each load call.
     */
    protected UGenoEngine engine;

    private Activity activity;
    private String templateUrl;
    /**
     * Set by bindData before any other step, because getTemplateUrl reads it to find the template
     * URL.
     */
    private JSONObject data;
    /**
     * Null until the pooled lookup in loadExtraData finds material. Once set, later loadExtraData
     * calls skip the lookup, and the three page-opening methods prefer it over the ad's own
     * fields.
     */
    private MaterialInfo extraInfo;

    /**
     * Set only when rendering succeeds; styleWidgets reads it without a null check, so it must run
     * after that assignment.
     */
    private com.bytedance.adsdk.ugeno.container.BaseWidget rootWidget;
    private com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent videoComponent;
    private ViewGroup container;
    private com.bytedance.sdk.openadsdk.core.report.RenderCallback renderCallback;
    /**
     * May be null; its loaded flag chooses the initial mute state, and without it the video starts
     * muted.
     */
    private ProcessState multiProcessInfo;
    /**
     * Built once by ensureInteractor and reused by every later action; the lifecycle methods skip
     * it while it is still null.
     */
    private com.bytedance.sdk.openadsdk.core.download.api.DownloadItem interactor;
    private com.bytedance.adsdk.ugeno.widget.image.ImageWidget roundImage;

    protected com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderListener listener;

    /**
     * Listener with empty bodies, handed to the download item so that its progress and install
     * events cause no work here.
     */
    private com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2 emptyListener
        = new com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2() {
        @Override
        public void onDownloadPaused(long offset, long length, String fileId, String taskId) {}

        @Override
        public void onIdle() {}

        @Override
        public void onDownloadActive(long offset, long length, String fileId, String taskId) {}

        @Override
        public void onDownloadFinished(long offset, String fileId, String taskId) {}

        @Override
        public void onInstalled(String fileId, String taskId) {}

        @Override
        public void onDownloadFailed(long offset, long length, String fileId, String taskId) {}
    };

    /**
     * Only stores its arguments; nothing loads or renders until load is called.
     */
    public UGenoRenderer(Activity activity, ViewGroup container, com.bytedance.sdk.openadsdk.core.report.RenderCallback renderCallback,
                         AdModel adInfo, String slotId, int adType, ProcessState multiProcessInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        this.renderCallback = renderCallback;
        this.container = container;
        this.slotId = slotId;
        this.adType = adType;
        this.multiProcessInfo = multiProcessInfo;
    }

    public void setListener(com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderListener listener) {
        this.listener = listener;
    }

    /**
     * A JSONException while copying the ad's template data is only printed, so neither callback
     * hears of that failure and nothing renders.
     */
    public void load() {
        this.engine = new UGenoEngine(
            activity, renderCallback, slotId, adType);
        if (adInfo.getTemplateData() != null) {
            try {
                // Parsing the text form builds a separate JSONObject, so the keys added later go
                // into this copy and not into the ad's template data.
                JSONObject jsonObject = new JSONObject(adInfo.getTemplateData().toString());
                bindData(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            int channel = adInfo.getChannel();
            // Channels 4 and 5 skip the network request and bind an empty object, so all their
            // data comes from the extra-data step.
            if (channel == 5 || channel == 4) {
                bindData(new JSONObject());
            } else {
                NetworkRequests.loadJson(adInfo.getImpressionId(),
                    new NetworkRequests.ErrorAwareCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            bindData(response);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // A failed data request is reported as code -3, with a fixed message
                            // to the status callback and the bare code to the listener.
                            renderCallback.onRenderFail(-3,
                                decrypt_string.decrypt(new int[]{35220, 245, 240, 180, 249, 241, 224, 245, 180, 253, 250, 242, 251, 180, 248, 251, 245, 240, 180, 242, 245, 253, 248}));
                            if (listener != null) {
                                listener.onRenderFail(-3);
                            }
                        }
                    });
            }
        }
    }

    /**
     * The data must be stored before loadExtraData runs, since the template URL lookup inside it
     * reads this field.
     */
    private void bindData(JSONObject jsonObject) {
        data = jsonObject;
        loadExtraData(jsonObject);
    }

    /**
     * The event name is a fixed prefix followed by the ad's channel number, so channel 3 gives
     * that prefix plus "3". A null template ends the render with code -1. Otherwise the render
     * extra is added to the data, the subclass hook sees the data, and only then does rendering
     * start. A JSONException here is printed and ends the flow with no failure callback.
     */
    private void fetchTemplate(final JSONObject jsonObject) {
        String event = decrypt_string.decrypt(new int[]{25741, 225, 253, 210}) + adInfo.getChannel();
        UgenoLoader.loadTemplate(adInfo.getClickId(), event, adInfo.getCreativeId(),
            new UgenoLoader.Callback() {
                @Override
                public void onLoaded(JSONObject result) {
                    if (result == null) {
                        renderCallback.onRenderFail(-1,
                            decrypt_string.decrypt(new int[]{21577, 61, 44, 36, 57, 37, 40, 61, 44, 105, 32, 39, 47, 38, 105, 37, 38, 40, 45, 105, 47, 40, 32, 37}));
                        if (listener != null) {
                            listener.onRenderFail(-1);
                        }
                    } else {
                        try {
                            jsonObject.put(decrypt_string.decrypt(new int[]{15428, 39, 54, 33, 37, 48, 45, 50, 33}), adInfo.getRenderExtra());
                            // onDataLoaded gets the same object that renderTemplate passes to the
                            // engine, so any change a subclass makes to it is rendered.
                            onDataLoaded(jsonObject);
                            renderTemplate(result, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }

    /**
     * The start callback fires before the engine runs, and this renderer becomes the action
     * listener before render, so actions from the new tree reach onAction. A render failure goes
     * only to the listener, not to the status callback.
     */
    private void renderTemplate(JSONObject template, JSONObject data) {
        renderCallback.onRenderStart();
        this.engine.setActionListener(this);

        engine.render(template, data, new RenderCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onRenderFail(errorCode);
                }
            }

            @Override
            public void onSuccess(com.bytedance.adsdk.ugeno.container.BaseWidget<View> result) {
                rootWidget = result;
                // The root view goes into the container with FrameLayout params sized to the
                // widget's own width and height.
                container.addView(result.getView(),
                    new FrameLayout.LayoutParams(result.getWidth(), result.getHeight()));
                if (listener != null) {
                    listener.onRenderSuccess(result.getView());
                }
                // Styling runs after the listener has the view, so the listener sees the view
                // before the video and mute state are set.
                styleWidgets();
                onViewRendered(result);
            }
        });
    }

    /**
     * Does nothing unless the ad is non-null and its video state check returns 200. It looks up
     * two widgets by id: the video one gets autoplay and the process state, and the image one gets
     * an oval background. The mute state is applied in either case.
     */
    private void styleWidgets() {
        if (adInfo != null && VideoInfoWrapper.checkVideoState(adInfo) == 200) {
            com.bytedance.adsdk.ugeno.container.BaseWidget videoWidget = rootWidget.findById(decrypt_string.decrypt(new int[]{5283, 213, 202, 199, 198, 204}));
            if (videoWidget instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) {
                videoComponent = (com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) videoWidget;
                videoComponent.setAutoPlay(true);
                bindVideoProcess();
            }

            com.bytedance.adsdk.ugeno.container.BaseWidget imageWidget = rootWidget.findById(decrypt_string.decrypt(new int[]{22618, 55, 47, 46, 63}));
            if (imageWidget instanceof com.bytedance.adsdk.ugeno.widget.image.ImageWidget) {
                roundImage = (com.bytedance.adsdk.ugeno.widget.image.ImageWidget) imageWidget;
                ShapeDrawable background = new ShapeDrawable(new OvalShape());
                background.getPaint().setColor(Color.parseColor(decrypt_string.decrypt(new int[]{7296, 163, 185, 185, 179, 179, 179, 179, 179, 179})));
                // The oval is 28dp in each direction, converted to pixels for the activity's
                // screen density.
                background.setIntrinsicWidth(ScreenUtils.dpToPx(activity, 28.0F));
                background.setIntrinsicHeight(ScreenUtils.dpToPx(activity, 28.0F));
                ((RoundImageView) roundImage.getView()).setBackground(background);
            }

            // Without process state the video starts muted; with it, the loaded flag is used
            // directly as the mute value.
            if (multiProcessInfo != null) {
                setMuted(multiProcessInfo.loaded);
            } else {
                setMuted(true);
            }
        }
    }

    /**
     * Applies the mute value to the video and swaps the icon drawable, picking one of two named
     * resources. Each part is skipped if its widget was not found.
     */
    private void setMuted(boolean muted) {
        if (videoComponent != null) {
            videoComponent.setMute(muted);
        }

        if (roundImage != null && roundImage.getView() != null) {
            ((RoundImageView) roundImage.getView()).setImageDrawable(
                StringResolver.getDrawable(activity,
                        muted ? decrypt_string.decrypt(new int[]{47206, 18, 18, 57, 11, 19, 18, 3}) : decrypt_string.decrypt(new int[]{28412, 136, 136, 163, 137, 146, 145, 137, 136, 153})));
        }
    }

    /**
     * Has two paths. If material is already known, it builds the data and fetches the template at
     * once, and any exception there is dropped with no callback. Otherwise it needs a template
     * URL, ends with code -4 to the listener if that URL is empty, and does the lookup on a pooled
     * task.
     */
    private void loadExtraData(final JSONObject jsonObject) {
        if (extraInfo != null) {
            try {
                JSONObject icon = new JSONObject(extraInfo.toJson());
                icon.put(decrypt_string.decrypt(new int[]{21572, 45, 55, 27, 55, 49, 52, 52, 43, 54, 48, 27, 34, 49, 42, 39, 27, 32, 33, 55, 39}), decrypt_string.decrypt(new int[]{43793, 101, 99, 100, 116}));
                jsonObject.put(decrypt_string.decrypt(new int[]{35324, 157, 140, 140}), icon);
                fetchTemplate(jsonObject);
            } catch (Throwable e) {
            }
            return;
        }

        // Kept in a field because ensureInteractor also passes it when it first builds the
        // download item.
        templateUrl = getTemplateUrl();
        if (TextUtils.isEmpty(templateUrl)) {
            if (listener != null) {
                listener.onRenderFail(-4);
            }
            return;
        }

        // Looks up the material on a pooled task
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{8809, 29, 29, 54, 25, 5, 54, 13, 6, 30, 7, 5, 6, 8, 13, 54, 10, 1, 12, 10, 2})) {
            @Override
            public void run() {
                // Runs on the pool thread, so extraInfo is written here and read later by the
                // action handlers on whatever thread calls them.
                extraInfo = AdSdkContext.get().findMaterial(adInfo, templateUrl);
                try {
                    JSONObject icon;
                    // Order of choice: the found material's JSON, then the ad's icon value parsed
                    // as JSON, then an empty object. An icon value that is not valid JSON throws
                    // and goes to the -3 branch below.
                    if (extraInfo != null) {
                        icon = new JSONObject(extraInfo.toJson());
                    } else if (adInfo.getIconUrl() != null) {
                        icon = new JSONObject(adInfo.getIconUrl());
                    } else {
                        icon = new JSONObject();
                    }
                    icon.put(decrypt_string.decrypt(new int[]{62221, 100, 126, 82, 126, 120, 125, 125, 98, 127, 121, 82, 107, 120, 99, 110, 82, 105, 104, 126, 110}), decrypt_string.decrypt(new int[]{22602, 62, 56, 63, 47}));
                    jsonObject.put(decrypt_string.decrypt(new int[]{60952, 121, 104, 104}), icon);
                    // Adding this after the icon object is put into the data still reaches the
                    // data, because the data holds that same object.
                    icon.put(decrypt_string.decrypt(new int[]{12755, 183, 188, 164, 189, 191, 188, 178, 183, 140, 166, 161, 191}), templateUrl);
                    // fetchTemplate is called from the pooled task's thread, not from the thread
                    // that called load.
                    fetchTemplate(jsonObject);
                } catch (Throwable e) {
                    // A failed data build ends the render with code -3, sent to both the status
                    // callback and the listener.
                    renderCallback.onRenderFail(-3, e.getMessage());
                    if (listener != null) {
                        listener.onRenderFail(-3);
                    }
                }
            }
        });
    }

    /**
     * Handles only actions of type 1 that carry params, and ignores any action string that matches
     * no branch. optString returns an empty string when the key is missing, so the equals calls
     * never see null.
     */
    @Override
    public void onAction(ActionData data) {
        if (data == null) return;
        if (data.getType() != 1) return;
        JSONObject action = data.getParams();
        if (action == null) return;

        String actionType = action.optString(decrypt_string.decrypt(new int[]{22984, 188, 177, 184, 173}));
        if (actionType.equals(decrypt_string.decrypt(new int[]{18498, 45, 50, 39, 44, 3, 50, 50, 18, 39, 48, 47, 43, 49, 49, 43, 45, 44}))) {
            openAdPage(adInfo);
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{54449, 210, 221, 216, 210, 218, 231, 216, 213, 212, 222}))) {
            if (videoComponent != null) {
                videoComponent.togglePlay();
            }
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{33827, 76, 83, 70, 77, 98, 83, 83, 101, 86, 77, 64, 87, 74, 76, 77, 103, 70, 80, 64}))) {
            openAdDetail(adInfo);
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{50336, 196, 207, 215, 206, 204, 207, 193, 196, 229, 214, 197, 206, 212}))) {
            // One branch marks playback as started and reports a click, with the user-click flag
            // taken from the tapped view's text; the branch below marks playback as stopped before
            // reporting the same way.
            updatePlayState(true);
            reportEvent(isTargetTextView(data));
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{16751, 11, 0, 24, 1, 3, 0, 14, 11, 43, 6, 29, 10, 12, 27}))) {
            reloadPage(isTargetTextView(data));
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{46851, 110, 118, 119, 102, 85, 106, 103, 102, 108}))) {
            // Needs both widgets; it flips the current mute state, so a muted video becomes
            // unmuted and its icon is swapped.
            if (roundImage != null && videoComponent != null) {
                setMuted(videoComponent.isMute() ? false : true);
            }
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{5552, 223, 192, 213, 222, 241, 192, 192, 224, 223, 220, 217, 211, 201}))) {
            openAdPageWithUrl(adInfo);
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{62806, 57, 38, 51, 56, 31, 56, 48, 36, 63, 56, 49, 51, 59, 51, 56, 34}))) {
            AdDelegateLauncher.openAdPage(activity, slotId, adInfo);
        }
    }

    /**
     * Builds the download item if needed, but the play flag reaches only a WebDownloadHandler;
     * other item types ignore it.
     */
    private void updatePlayState(boolean isPlaying) {
        ensureInteractor();

        if (interactor instanceof WebDownloadHandler) {
            ((WebDownloadHandler) interactor).getDownloadController().setPlaying(isPlaying);
        }
    }

    private void reloadPage(boolean isTargetElement) {
        updatePlayState(false);
        reportEvent(isTargetElement);
    }

    /**
     * Returns false for null data, a view that is not a TextView, or empty text; otherwise true
     * only when the text contains a fixed substring. It expects the action's widget to be
     * non-null.
     */
    private boolean isTargetTextView(ActionData data) {
        if (data == null) return false;
        // Checks the text of the view that fired the action
        View view = data.getWidget().getView();
        if (!(view instanceof TextView)) return false;

        CharSequence text = ((TextView) view).getText();
        if (TextUtils.isEmpty(text)) return false;

        return text.toString().contains(decrypt_string.decrypt(new int[]{2084, 83503, 100185}));
    }

    /**
     * The payload is the material JSON, after merging the ad material's permissions and privacy
     * policy into it, or else the ad's icon value. The dialog state is shown before launch and
     * dismissed in each of the three outcomes, and only success reports a click.
     */
    private void openAdPage(AdModel adData) {
        if (adData == null) return;

        String deeplink;
        if (extraInfo != null) {
            AdMaterial material = adData.getAdMaterial();
            if (material != null) {
                extraInfo.updateAppInfo(material.getPermissions());
                extraInfo.updateAppInfo(material.getPrivacyPolicy());
            }
            deeplink = extraInfo.toJson();
        } else {
            deeplink = adData.getIconUrl();
        }

        if (activity instanceof TTNativePageActivity) {
            ((TTNativePageActivity) activity).onDialogShow();
        }

        AdDelegateLauncher.openPageOnDone(
                activity, adData.getAppMeta(), deeplink,
                new AdDelegateLauncher.Callback2() {
                    @Override
                    public void onSuccess() {
                        reportEvent(true);
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onDialogDismiss();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onDialogDismiss();
                        }
                    }

                    @Override
                    public void onFail() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onDialogDismiss();
                        }
                    }
                });
    }

    /**
     * Builds the same payload as openAdPage, but uses a different launcher method that takes the
     * payload as its last argument.
     */
    private void openAdPageWithUrl(AdModel adData) {
        if (adData == null) return;

        String deeplink;
        if (extraInfo != null) {
            AdMaterial material = adData.getAdMaterial();
            if (material != null) {
                extraInfo.updateAppInfo(material.getPermissions());
                extraInfo.updateAppInfo(material.getPrivacyPolicy());
            }
            deeplink = extraInfo.toJson();
        } else {
            deeplink = adData.getIconUrl();
        }

        if (activity instanceof TTNativePageActivity) {
            ((TTNativePageActivity) activity).onDialogShow();
        }

        AdDelegateLauncher.openPageAfterCallback(
                activity, adData.getAppMeta(),
                new AdDelegateLauncher.Callback2() {
                    @Override
                    public void onSuccess() {
                        reportEvent(true);
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onDialogDismiss();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onDialogDismiss();
                        }
                    }

                    @Override
                    public void onFail() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onDialogDismiss();
                        }
                    }
                }, deeplink);
    }

    /**
     * The landing page comes from the found material, then from a fixed string if the ad has no
     * material, then from the ad material's own landing page. Dialog handling and click reporting
     * match the other open methods.
     */
    private void openAdDetail(AdModel adData) {
        if (adData == null) return;

        AdMaterial material = adData.getAdMaterial();
        String landingPage;
        if (extraInfo != null) {
            landingPage = extraInfo.getLandingPage();
        } else if (material == null) {
            landingPage = decrypt_string.decrypt(new int[]{43969});
        } else {
            landingPage = material.getLandingPage();
        }

        if (activity instanceof TTNativePageActivity) {
            ((TTNativePageActivity) activity).onDialogShow();
        }

        AdDelegateLauncher.openPageWithTag(
                activity, landingPage, adData.getAppMeta(),
                new AdDelegateLauncher.Callback2() {
                    @Override
                    public void onSuccess() {
                        reportEvent(true);
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onDialogDismiss();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onDialogDismiss();
                        }
                    }

                    @Override
                    public void onFail() {
                        if (activity instanceof TTNativePageActivity) {
                            ((TTNativePageActivity) activity).onDialogDismiss();
                        }
                    }
                });
    }

    /**
     * Reads the first object of an array under a fixed key and a string field inside it; any
     * missing step gives the fallback. For example, an empty array makes optJSONObject(0) return
     * null, so the fallback is returned.
     */
    private String getTemplateUrl() {
        if (data == null) return getFallbackUrl();

        JSONArray images = data.optJSONArray(decrypt_string.decrypt(new int[]{59308, 200, 195, 219, 194, 192, 195, 205, 200, 243, 206, 217, 216, 216, 195, 194, 223}));
        if (images == null) return getFallbackUrl();

        JSONObject image = images.optJSONObject(0);
        if (image == null) return getFallbackUrl();

        String url = image.optString(decrypt_string.decrypt(new int[]{8395, 190, 185, 167}));
        return TextUtils.isEmpty(url) ? getFallbackUrl() : url;
    }

    /**
     * The fallback is whatever AdRuntimeUtils.getAppDisplayName returns for this ad.
     */
    private String getFallbackUrl() {
        return AdRuntimeUtils.getAppDisplayName(adInfo);
    }

    /**
     * The item is built once, with the templateUrl value current at that moment, and keeps that
     * value for later calls. Only the activity binding is repeated on every call.
     */
    private void ensureInteractor() {
        if (interactor == null) {
            interactor = DownloadHandlerFactory.create(
                activity, templateUrl, adInfo, slotId);
            interactor.setAdType(AdInfoViewBuilder.getAdType(adInfo));
            interactor.setDownloadListener(emptyListener, false);
            interactor.setAutoDownload(false);
        }
        interactor.bindActivity(activity);
    }

    /**
     * Creates a new ClickHandler on each call and sets both its report and download flags. The
     * user-click flag and the ad binding are applied to the shared item before the item is
     * attached and the click is performed, so the click uses them.
     */
    private void reportEvent(boolean isClick) {
        ensureInteractor();

        ClickHandler handler = new ClickHandler(
            activity, adInfo,
                decrypt_string.decrypt(new int[]{29932, 137, 129, 142, 137, 136, 137, 136, 179, 141, 136, 179, 128, 141, 130, 136, 133, 130, 139, 156, 141, 139, 137}), adType);
        handler.getHandler(BaseAdHandler.class).setNeedReport(true);
        handler.getHandler(BaseAdHandler.class).setNeedDownload(true);

        JSONObject params = AdModel.buildEventParams(adInfo);
        interactor.setUserClick(isClick);
        interactor.bindAd(adInfo, params);
        handler.getHandler(BaseAdHandler.class).setDownloadItem(interactor);
        interactor.performClick(params);
    }

    /**
     * Pauses the download item and the video if they exist; calling it before any render or action
     * does nothing.
     */
    public void pause() {
        if (interactor != null) {
            interactor.onPause();
        }
        if (videoComponent != null) {
            videoComponent.onPause();
        }
    }

    /**
     * Passes the process state along even when it is null.
     */
    private void bindVideoProcess() {
        if (videoComponent != null) {
            videoComponent.bindProcessState(multiProcessInfo);
        }
    }

    /**
     * Destroys the download item and the video but keeps the references, so calls made after
     * release still reach the destroyed objects.
     */
    public void release() {
        if (interactor != null) {
            interactor.onDestroy();
        }
        if (videoComponent != null) {
            videoComponent.onDestroy();
        }
    }

    /**
     * Stops only the download item; the video is not touched.
     */
    public void stop() {
        if (interactor != null) {
            interactor.onStop();
        }
    }

    /**
     * Called after the view is added, the listener notified and the widgets styled.
     */
    protected void onViewRendered(com.bytedance.adsdk.ugeno.container.BaseWidget<View> rootView) {
        // Subclasses can override
    }

    /**
     * Called on the template path just before rendering, with the object that will be rendered.
     */
    protected void onDataLoaded(JSONObject response) {
        // Subclasses can override
    }
}
