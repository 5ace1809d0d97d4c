/*
 * Builds dynamic-layout views for ad data. It finds a template payload, parses it into a
 * ComponentInfo, and renders it through a ComponentFactory that holds the custom component
 * creators registered below. One shared instance, created lazily through SingletonHolder, owns
 * every cache: parsed templates, config items in a ConcurrentHashMap and in a plain HashMap, and a
 * separate template cache for the position-based path. Callers use loadTemplateWithFallback for
 * the scene-2 presenter path, or the getTemplateView methods, which try the shown ad's template,
 * then a deeplink-specific key, then the plain key. Render and load outcomes go to StatReporter,
 * while mergeTemplateInfo, prefetchTemplate and clearTemplates maintain stored template data.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.dl.AdModel;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.EventHandler;
import com.qq.e.dl.factory.ComponentFactory;
import com.qq.e.dl.layout.container.ComponentContext;
import com.qq.e.dl.config.ComponentInfo;
import com.qq.e.dl.template.TemplateCache;
import com.qq.e.dl.util.DlEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicComponentManager
{
    /**
     * Fixed once at class load from a stored int whose default is 15 (binary 1111). Bit 0x20 is
     * clear in that default, so the flag stays false unless the stored value sets it.
     */
    private static final boolean localTemplateEnabled;
    /**
     * True when ConfigStore.getInt5 yields 0, which is also the default passed in, so
     * mergeTemplateInfo does nothing unless config supplies a nonzero value.
     */
    private static final boolean loadingDisabled;
    private final ComponentFactory templateLoader;
    /**
     * Config items for the getTemplateView path, keyed by template key or by key plus deeplink.
     * Items are stored only when their errorCode is <= 0 or when loadItem returned a non-null
     * item.
     */
    private final ConcurrentHashMap<String, AdRequestItem> concurrentCache;
    /**
     * Config items for loadTemplate, stored whenever positionLoader returns an item, so a later
     * hit in fallbackCache can still hand the item to the presenter.
     */
    private final Map<String, AdRequestItem> localCache;
    /**
     * Parsed templates for the getTemplateView methods and prefetchTemplate, keyed by shown ad id,
     * template key or combined deeplink key.
     */
    private final TemplateCache templateCache;
    private final LocalConfigCache remoteLoader;
    /**
     * Parsed templates used only by loadTemplate, kept apart from templateCache.
     */
    private final TemplateCache fallbackCache;
    private final ConfigLoader positionLoader;
    private final com.qq.e.dl.ImageLoader2 bindingHandler;
    private final EventHandler eventListener;

    static {
        // bit 0x20 of the stored flags selects the key-based config loading
        localTemplateEnabled = (PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[] { 3181, 25, 2 }), 15) & 0x20) != 0x0;
        loadingDisabled = ConfigStore.getInt5(decrypt_string.decrypt(new int[] { 46039, 177, 163, 167 }), decrypt_string.decrypt(new int[] { 30882, 227, 242, 242 }), decrypt_string.decrypt(new int[] { 25536 }), 0) == 0;
    }

    /**
     * Private, so the only instance comes from SingletonHolder, and the creator registration and
     * DlEnvironment adapter below run once, on its first use.
     */
    private DynamicComponentManager() {
        super();
        this.templateLoader = new ComponentFactory();
        this.concurrentCache = new ConcurrentHashMap<String, AdRequestItem>();
        this.localCache = new HashMap<String, AdRequestItem>();
        this.templateCache = new TemplateCache();
        this.remoteLoader = new LocalConfigCache();
        this.fallbackCache = new TemplateCache();
        this.positionLoader = new ConfigLoader();
        this.bindingHandler = new ImageLoader2();
        this.eventListener = new DefaultEventHandler();
        // register the custom components available to dynamic layouts
        final VideoComponent2.VideoComponentFactory videoFactory = new VideoComponent2.VideoComponentFactory();
        // Each string is the key under which its factory is registered with templateLoader, so
        // changing a string changes which registered name resolves to that factory.
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 56065, 70, 69, 85, 69, 77, 87, 104, 101, 100, 110, 87, 104, 100, 118 }), videoFactory);
        final ShakeWidget.Factory shakeFactory = new ShakeWidget.Factory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 19153, 150, 149, 133, 149, 157, 129, 163, 190, 182, 163, 180, 162, 162, 147, 164, 165, 165, 190, 191 }), shakeFactory);
        final TextComponent.TextViewFactory slideFactory = new TextComponent.TextViewFactory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 4208, 55, 52, 36, 52, 60, 38, 31, 28, 5, 29, 21, 38, 25, 21, 7 }), slideFactory);
        final ViewComponent.ComponentFactory countdownFactory = new ViewComponent.ComponentFactory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 34827, 76, 79, 95, 79, 71, 76, 106, 102, 110, 78, 101, 127, 121, 114, 93, 98, 110, 124 }), countdownFactory);
        final ProgressComponent.ProgressComponentFactory progressFactory = new ProgressComponent.ProgressComponentFactory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 63592, 47, 44, 60, 44, 36, 56, 26, 7, 15, 26, 13, 27, 27, 62, 1, 13, 31 }), progressFactory);
        final GalleryWidget.Factory galleryFactory = new GalleryWidget.Factory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 49238, 17, 18, 2, 18, 26, 18, 57, 33, 56, 58, 57, 55, 50, 6, 36, 57, 49, 36, 51, 37, 37, 0, 63, 51, 33 }), galleryFactory);
        final TwistWidget.Factory twistFactory = new TwistWidget.Factory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 29279, 24, 27, 11, 27, 19, 13, 58, 40, 62, 45, 59, 11, 54, 47, 9, 54, 58, 40 }), twistFactory);
        final LottieWidget.Factory lottieFactory = new LottieWidget.Factory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 21078, 17, 18, 2, 18, 26, 23, 50, 26, 57, 49, 57, 0, 63, 51, 33 }), lottieFactory);
        final TextComponent2.TextComponentFactory marqueeFactory = new TextComponent2.TextComponentFactory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 9544, 15, 12, 28, 12, 4, 11, 28, 9, 30, 33, 45, 63 }), marqueeFactory);
        final SpinnerComponent.Factory ratingFactory = new SpinnerComponent.Factory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 57912, 127, 124, 108, 124, 116, 121, 72, 72, 113, 86, 94, 87, 110, 81, 93, 79 }), ratingFactory);
        final FlipWidget.Factory flipFactory = new FlipWidget.Factory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 56519, 128, 131, 147, 131, 139, 151, 168, 183, 178, 183, 145, 174, 162, 176 }), flipFactory);
        final LandingPageComponent.Factory webFactory = new LandingPageComponent.Factory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 18535, 32, 35, 51, 35, 43, 43, 6, 9, 3, 14, 9, 0, 55, 6, 0, 2, 49, 14, 3, 2, 8, 49, 14, 2, 16 }), webFactory);
        final GestureWidget.Factory gestureFactory = new GestureWidget.Factory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 25708, 43, 40, 56, 40, 32, 59, 9, 14, 58, 5, 9, 27 }), gestureFactory);
        final ScrollWidget.Factory scrollFactory = new ScrollWidget.Factory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 47591, 160, 163, 179, 163, 171, 179, 144, 142, 148, 147, 177, 142, 130, 144 }), scrollFactory);
        final ImageComponent.ImageComponentFactory blurImageFactory = new ImageComponent.ImageComponentFactory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 57434, 29, 30, 14, 30, 22, 27, 47, 46, 53, 25, 54, 51, 57, 49, 12, 51, 63, 45 }), blurImageFactory);
        final AdViewComponent.AdViewComponentFactory bannerFactory = new AdViewComponent.AdViewComponentFactory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 37707, 12, 15, 31, 15, 7, 5, 36, 61, 46, 39, 27, 42, 44, 46, 29, 34, 46, 60 }), bannerFactory);
        final DownloadButtonComponent.DownloadViewFactory downloadFactory = new DownloadButtonComponent.DownloadViewFactory();
        this.templateLoader.registerCreator(decrypt_string.decrypt(new int[] { 56935, 32, 35, 51, 35, 43, 36, 14, 21, 4, 11, 2, 55, 21, 8, 0, 21, 2, 20, 20, 49, 14, 2, 16 }), downloadFactory);
        // Sets a static, process-wide adapter for the dl environment, done after all creators are
        // registered.
        DlEnvironment.setAdapter(new EnvironmentAdapter());
    }

    /**
     * Holder idiom: the JVM initializes SingletonHolder once, on first access, so construction is
     * lazy and happens only once even with concurrent callers.
     */
    public static DynamicComponentManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Checks fallbackCache first. On a miss it loads the config for this scene and key from
     * positionLoader and parses its payload. It reports the download as
     * fallbackCache.getLastError() on a parse failure or 0 on success, then renders. Returns null
     * when no config exists, parsing fails or rendering yields no root view. On a cache hit the
     * item comes from localCache instead.
     */
    private DynamicLayoutPresenter loadTemplate(final Context context, final AdData2 adData, final int scene, final String templateKey) {
        ComponentInfo template = this.fallbackCache.get(templateKey);
        AdRequestItem adRequestItem;
        if (template == null) {
            adRequestItem = this.positionLoader.loadLocalConfig(scene, templateKey);
            if (adRequestItem == null) {
                return null;
            }
            template = this.fallbackCache.parse(templateKey, adRequestItem.loadPayload());
            // Recorded even when parsing failed, because the cached item must pair with a later
            // fallbackCache hit for this key.
            this.localCache.put(templateKey, adRequestItem);
        }
        else {
            adRequestItem = this.localCache.get(templateKey);
        }
        if (template == null) {
            StatReporter.reportDownload(adData.getRequestParams(), scene, templateKey, this.fallbackCache.getLastError());
            return null;
        }
        StatReporter.reportDownload(adData.getRequestParams(), scene, templateKey, 0);
        final ComponentContext componentContext = this.renderWithReport(context, adData, scene, templateKey, template);
        if (componentContext == null) {
            return null;
        }
        return new DynamicLayoutPresenter(componentContext, adData, adRequestItem);
    }

    /**
     * Returns null for a null item, a positive errorCode or an empty payload. Parse failures set
     * errorCode 11 on the item, so the following renderCached call reports 11. The AdType argument
     * is not read here.
     */
    private ComponentInfo lookupTemplate(final AdType adType, final AdRequestItem adRequestItem, final String templateKey) {
        if (adRequestItem == null) {
            return null;
        }
        final String templateData = adRequestItem.loadPayload();
        if (adRequestItem.errorCode > 0) {
            return null;
        }
        if (TextUtils.isEmpty(templateData)) {
            return null;
        }
        final ComponentInfo template = this.templateCache.parse(templateKey, templateData);
        if (template == null) {
            adRequestItem.errorCode = 11;
        }
        return template;
    }

    /**
     * A context without a root view counts as a failure. Fetch status 0 is reported on success, 1
     * otherwise.
     */
    private ComponentContext renderWithReport(final Context context, final AdData2 adData, final int scene, final String templateKey, final ComponentInfo template) {
        final ComponentContext renderTemplate = this.renderTemplate(context, adData, template);
        if (renderTemplate != null && renderTemplate.getRootView() != null) {
            StatReporter.reportFetch(adData.getRequestParams(), scene, templateKey, 0);
            return renderTemplate;
        }
        StatReporter.reportFetch(adData.getRequestParams(), scene, templateKey, 1);
        return null;
    }

    /**
     * Builds a fresh DlContext for each render. The image loader and event handler are shared
     * across all renders, while the action handler (bound to this adData) and the AdModel data
     * provider are new per call. The background colour is applied only when non-empty.
     */
    private ComponentContext renderTemplate(final Context context, final AdData2 adData, final ComponentInfo template) {
        final DlContext dlContext = new DlContext(context);
        dlContext.setRenderer(this.bindingHandler);
        dlContext.setEventHandler(this.eventListener);
        final AdDataHolder apkDownloadWorker = new ApkDownloadWorker();
        apkDownloadWorker.setAdData(adData);
        dlContext.setActionHandler(apkDownloadWorker);
        final AdModel adModel = new AdModel();
        adModel.setConfig(adData);
        dlContext.setDataProvider(adModel);
        final String backgroundColor = ColorHelper.getBackgroundColor(adData);
        if (!TextUtils.isEmpty(backgroundColor)) {
            dlContext.setBackgroundColor(backgroundColor);
        }
        dlContext.setAdType(adData.getRequestParams());
        dlContext.setReportParams(ReportParams.from(adData));
        return this.templateLoader.createRootView(dlContext, template);
    }

    /**
     * Reports exactly one load result per call. With no template, code 13 is first rewritten to 16
     * when the ad came from cache, or 17 otherwise, and the item's errorCode is reported. For
     * example, errorCode 13 with isFromCache() true stores and reports 16. With a template,
     * success reports 0 and a missing root view reports 2. adRequestItem must be non-null when
     * template is null.
     */
    private ComponentContext renderCached(final Context context, final AdRequestItem adRequestItem, final AdData2 adData, final ComponentInfo template) {
        int errorCode;
        if (template == null) {
            if (adRequestItem.errorCode == 13) {
                int cacheCode;
                if (adData.isFromCache()) {
                    cacheCode = 16;
                }
                else {
                    cacheCode = 17;
                }
                adRequestItem.errorCode = cacheCode;
            }
            errorCode = adRequestItem.errorCode;
        }
        else {
            final ComponentContext renderTemplate = this.renderTemplate(context, adData, template);
            if (renderTemplate != null && renderTemplate.getRootView() != null) {
                StatReporter.reportLoadResult(0, adData, adRequestItem);
                return renderTemplate;
            }
            errorCode = 2;
        }
        StatReporter.reportLoadResult(errorCode, adData, adRequestItem);
        return null;
    }

    /**
     * Both attempts use scene 2. The fallback key is tried when the primary gives no presenter or
     * a presenter without a root view, and its result is returned as is, possibly null.
     */
    public DynamicLayoutPresenter loadTemplateWithFallback(final Context context, final AdData2 adData, final int index) {
        final DynamicLayoutPresenter loadTemplate = this.loadTemplate(context, adData, 2, ConfigFallback.getPrimaryKey(adData, index));
        if (loadTemplate == null || loadTemplate.getRootView() == null) {
            return this.loadTemplate(context, adData, 2, ConfigFallback.getFallbackKey(adData, index));
        }
        return loadTemplate;
    }

    /**
     * Same as getTemplateViewIfAllowed with the shown-ad path allowed.
     */
    public DialogRewardView getTemplateView(final Context context, final AdData2 adData) {
        return this.getTemplateViewIfAllowed(context, adData, true);
    }

    /**
     * Passes strict as false to the gate.
     */
    public DialogRewardView getTemplateViewIfAllowed(final Context context, final AdData2 adData, final boolean allowShownTemplate) {
        return this.getTemplateViewOrCached(context, adData, allowShownTemplate, false);
    }

    /**
     * Tries three sources in order: the shown ad's already-parsed template, the template key
     * combined with the shown ad's deeplink, then the plain template key. The DialogRewardView
     * flag is false only for the shown-ad path. Returns null for null input, an empty key after
     * the shown-ad attempt, or a failed final render.
     */
    public DialogRewardView getTemplateViewOrCached(final Context context, final AdData2 adData, final boolean allowShownTemplate, final boolean strict) {
        if (context == null || adData == null) {
            return null;
        }
        // The gate gives a Boolean that, when true, blocks the shown-ad path, and the template key
        // as its second element.
        final Pair gateResult = ProductGate.buildLogDescription(adData, strict);
        boolean useShownTemplate = false;
        if (allowShownTemplate && !((Boolean) gateResult.first)) {
            useShownTemplate = true;
        }
        final String templateKey = (String) gateResult.second;
        final AdRequestItem shownAd = adData.getShownAd();
        final AdType requestParams = adData.getRequestParams();
        if (useShownTemplate && shownAd != null) {
            // Only a template already parsed under the shown ad's id (for example by
            // prefetchTemplate) is used. Otherwise renderCached reports the shown ad's errorCode
            // and the method falls through to the key-based sources.
            final ComponentContext renderCached = this.renderCached(context, shownAd, adData, this.templateCache.get(shownAd.getId()));
            if (renderCached != null) {
                return new DialogRewardView(renderCached, adData, false);
            }
        }
        if (TextUtils.isEmpty(templateKey)) {
            return null;
        }
        final String deeplink = (shownAd == null) ? null : shownAd.getDeeplink();
        if (!TextUtils.isEmpty(deeplink)) {
            // The key joins the template key, a separator and the deeplink, giving each deeplink
            // its own entries in both caches.
            final String combinedKey = templateKey + decrypt_string.decrypt(new int[] { 15802, 229 }) + deeplink;
            final ComponentInfo cachedTemplate = this.templateCache.get(combinedKey);
            AdRequestItem config;
            if ((config = this.concurrentCache.get(combinedKey)) == null) {
                config = this.remoteLoader.loadItemByName(requestParams, combinedKey, true);
            }
            // An item with a positive errorCode is neither cached nor rendered, and the method
            // falls through to the plain key.
            if (config.errorCode <= 0) {
                this.concurrentCache.put(combinedKey, config);
                final ComponentContext renderCached2 = this.renderCached(context, config, adData, (cachedTemplate == null) ? this.lookupTemplate(requestParams, config, combinedKey) : cachedTemplate);
                if (renderCached2 != null) {
                    // The ad info is updated from the config that actually rendered.
                    adData.updateAdInfo(config);
                    return new DialogRewardView(renderCached2, adData, true);
                }
            }
        }
        final ComponentInfo fallbackTemplate = this.templateCache.get(templateKey);
        AdRequestItem fallbackConfig;
        if ((fallbackConfig = this.concurrentCache.get(templateKey)) == null) {
            // With the flag set, the item comes from loadItemByName and is cached only when its
            // errorCode is <= 0. Otherwise a bare item for the key is passed to loadItem. A
            // non-null result is cached and used, and a null result leaves the bare item, whose
            // lookup and render then report its errorCode.
            if (DynamicComponentManager.localTemplateEnabled) {
                final AdRequestItem adRequestItem = this.remoteLoader.loadItemByName(requestParams, templateKey, false);
                fallbackConfig = adRequestItem;
                if (adRequestItem.errorCode <= 0) {
                    this.concurrentCache.put(templateKey, adRequestItem);
                }
            }
            else {
                fallbackConfig = new AdRequestItem(templateKey);
                final AdRequestItem loadedConfig = this.remoteLoader.loadItem(requestParams, fallbackConfig, true);
                if (loadedConfig != null) {
                    this.concurrentCache.put(templateKey, loadedConfig);
                    fallbackConfig = loadedConfig;
                }
            }
        }
        ComponentInfo template;
        if (fallbackTemplate == null) {
            template = this.lookupTemplate(requestParams, fallbackConfig, templateKey);
        }
        else {
            template = fallbackTemplate;
        }
        final ComponentContext renderCached3 = this.renderCached(context, fallbackConfig, adData, template);
        if (renderCached3 == null) {
            return null;
        }
        adData.updateAdInfo(fallbackConfig);
        return new DialogRewardView(renderCached3, adData, true);
    }

    /**
     * Delegates to remoteLoader's version listing for this ad type.
     */
    public JSONArray getTemplateList(final AdType adType) {
        return this.remoteLoader.listVersions(adType);
    }

    /**
     * Fills two fields of a nested object inside jsonObject, in place, from stored template info
     * found by the nested object's id field. It skips when loading is disabled, the nested object
     * is absent, the first field already has a value or the id is empty. Reports the lookup's own
     * code when no info exists, 0 after both fields are copied, and 1000 on JSONException.
     */
    public void mergeTemplateInfo(final AdType adType, final JSONObject jsonObject) {
        final String decrypt = decrypt_string.decrypt(new int[] { 2123, 61, 46, 57 });
        if (DynamicComponentManager.loadingDisabled) {
            return;
        }
        final JSONObject optJSONObject = jsonObject.optJSONObject(decrypt_string.decrypt(new int[] { 19600, 228, 224, 252, 207, 249, 254, 246, 255, 207, 254, 241, 228, 249, 230, 245 }));
        if (optJSONObject == null) {
            return;
        }
        final String decrypt2 = decrypt_string.decrypt(new int[] { 3641, 93, 88, 77, 88 });
        // A non-empty value means the object is already filled, so existing data is never
        // overwritten.
        if (!TextUtils.isEmpty(optJSONObject.optString(decrypt2))) {
            return;
        }
        final String optString = optJSONObject.optString(decrypt_string.decrypt(new int[] { 48127, 150, 155 }));
        if (TextUtils.isEmpty(optString)) {
            return;
        }
        final Pair templateInfo = this.remoteLoader.lookupVersion(adType, optString);
        final JSONObject jsonObject2 = (JSONObject) templateInfo.second;
        if (jsonObject2 == null) {
            StatReporter.reportStatus(adType, optString, (int) templateInfo.first);
            return;
        }
        try {
            optJSONObject.put(decrypt2, jsonObject2.optString(decrypt2));
            optJSONObject.put(decrypt, jsonObject2.optString(decrypt));
            StatReporter.reportStatus(adType, optString, 0);
        }
        catch (JSONException ex) {
            StatReporter.reportStatus(adType, optString, 1000);
        }
    }

    /**
     * Warms templateCache under the shown ad's id. For an item with no data, it loads from
     * remoteLoader and parses only when nothing is cached yet. Otherwise it parses the item's own
     * payload when the template is uncached or remoteLoader reports the item as newer.
     */
    public void prefetchTemplate(final AdData2 adData) {
        if (adData == null) {
            return;
        }
        final AdRequestItem shownAd = adData.getShownAd();
        if (shownAd == null) {
            return;
        }
        final String id = shownAd.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        final AdType requestParams = adData.getRequestParams();
        final ComponentInfo template = this.templateCache.get(id);
        if (shownAd.hasNoData()) {
            if (template == null) {
                this.lookupTemplate(requestParams, this.remoteLoader.loadItem(requestParams, shownAd, false), id);
            }
        }
        else if ((template == null || this.remoteLoader.isNewer(requestParams, shownAd)) && this.lookupTemplate(requestParams, shownAd, id) != null) {
            // Written back only after a successful parse, so a payload that fails to parse is not
            // stored.
            this.remoteLoader.writeItem(requestParams, shownAd);
        }
    }

    /**
     * Delegates to remoteLoader for this ad type. The in-memory caches held here are not touched.
     */
    public void clearTemplates(final AdType adType) {
        this.remoteLoader.clear(adType);
    }

    /**
     * Its static initializer runs on the first getInstance call, which gives the lazy, single
     * construction.
     */
    private static class SingletonHolder
    {
        private static final DynamicComponentManager INSTANCE;
        static {
            INSTANCE = new DynamicComponentManager();
        }
    }
}
