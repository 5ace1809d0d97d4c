/*
 * Manages app-download tasks for ad items, with at most one DownloadHandler per report id.
 * startDownload parses the request into an AdModel through parseAdModel and stores a new handler
 * under that model's report id. handleAdAction, pauseTask, setDownloadPaused and dropAd parse or
 * receive an id and act on the stored handler, while pauseAll, resumeAll and destroy walk every
 * stored handler. The autoInstall flag is applied when a handler is created, and the wifiOnly and
 * autoDownload flags are pushed into handlers on each handleAction, so toggling them affects only
 * later calls. Each created handler reports progress events to eventListener and forwards
 * callbacks to the downloadListener field, which writes status into the static AdStatsCache.
 */
package com.bytedance.sdk.openadsdk.core.download;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.appinfo.ActionReceiver;
import com.bytedance.sdk.openadsdk.core.click.DownloadHandlerFactory;
import com.bytedance.sdk.openadsdk.core.click.handler.DownloadHandler;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.click.ui.AdInfoViewBuilder;
import com.bytedance.sdk.openadsdk.core.click.ui.ApkDownloadHandler;
import com.bytedance.sdk.openadsdk.core.click.ui.ResumableDownloadHandler;
import com.bytedance.sdk.openadsdk.core.click.ui.WebDownloadHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config2.AppInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ItemInfo;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.bytedance.sdk.openadsdk.core.config2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.config2.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告下载安装的业务代理管理
 */
public class DownloadManager2 implements DownloadController2 {

    /**
     * Sink for download events. startDownloadTask refuses to create handlers when this is null, so
     * the listener built in createHandler can call it without a null check.
     */
    private final AdEventListener eventListener;
    /**
     * Base model passed to parseAdModel on every call: its report id, style, subtype, raw data and
     * page cache feed the parsed model.
     */
    private final AdModel adModel;
    /**
     * Handlers keyed by report id. This is a plain HashMap, so it has no locking of its own. The
     * loops below skip null values.
     */
    private final Map<String, DownloadHandler> handlers = new HashMap<>();
    /**
     * Passed to each ApkDownloadHandler when it is built, both in createHandler and in the
     * report-less branch of handleAction.
     */
    private boolean autoInstall;
    /**
     * Defaults to true and is copied into the download config of Apk and Web handlers on each
     * handleAction, not at creation.
     */
    private boolean autoDownload = true;
    /**
     * Copied onto the looked-up handler on each handleAction, so calling setWifiOnly alone does
     * not change a handler that is already running.
     */
    private boolean wifiOnly = false;
    /**
     * Replaced on every handleAction that finds a stored handler. The listeners from createHandler
     * read this field when a callback fires, so callbacks from every handler go to the most
     * recently set listener.
     */
    private DownloadListener2 downloadListener;

    /**
     * Private constructor: instances come from create, which only forwards its arguments.
     */
    private DownloadManager2(AdEventListener eventListener, AdModel adModel, boolean installNow) {
        this.eventListener = eventListener;
        this.adModel = adModel;
        autoInstall = installNow;
    }

    public static DownloadManager2 create(AdEventListener eventListener, AdModel model, boolean installNow) {
        return new DownloadManager2(eventListener, model, installNow);
    }

    /**
     * 暂停下载
     */
    @Override
    public void pauseAll() {
        // Null entries in the map are skipped. Handlers keep their own state, so pausing here
        // changes nothing in the map itself.
        for (DownloadHandler handler : handlers.values()) {
            if (handler != null) {
                handler.pause();
            }
        }
    }

    /**
     * 恢复下载
     */
    @Override
    public void resumeAll() {
        for (DownloadHandler handler : handlers.values()) {
            if (handler != null) {
                handler.resume();
            }
        }
    }

    /**
     * 释放并清理所有下载任务
     */
    @Override
    public void destroy() {
        // Every handler is resumed before it is released. The map is then emptied, so a later
        // startDownload with the same id builds a fresh handler.
        resumeAll();
        for (DownloadHandler handler : handlers.values()) {
            if (handler != null) {
                handler.release();
            }
        }
        handlers.clear();
    }

    /**
     * Returns either a fresh AdModel built from jsonObject or one rebuilt from baseModel's raw
     * data via AdModelFactory, then applies pkgName and page cache on top. baseModel must not be
     * null, since it is dereferenced on both paths.
     */
    public static AdModel parseAdModel(AdModel baseModel, JSONObject jsonObject, String pkgName) {
        // The key from decrypt_string names the id field. The variable is then reused to hold the
        // id value read from that field, or a fixed value when there is no JSON.
        String sdk = decrypt_string.decrypt(new int[]{5983, 59, 48, 40, 49, 51, 48, 62, 59, 0, 42, 45, 51});
        // true: 根据jsonObject构建新的AdModel
        boolean isOffline = false;
        // Any non-null JSON starts out as the fresh-model case. A null JSON always ends on the
        // factory path, because the only later step that can set the flag back to true is guarded
        // by the same null check. That guard is also what keeps jsonObject from being dereferenced
        // as null below.
        if (jsonObject != null) {
            sdk = jsonObject.optString(sdk);
            isOffline = true;
        } else {
            sdk = decrypt_string.decrypt(new int[]{62326});
        }
        // An empty id cannot key a handler, so the model falls back to the factory path.
        if (TextUtils.isEmpty(sdk)) {
            isOffline = false;
        }
        // An id equal to the base model's report id means the same ad, so the base raw data is
        // reused. For example, base id "a" and JSON id "a" take the factory path.
        if (baseModel.getReportInfo() != null && baseModel.getReportInfo().getId() != null && baseModel.getReportInfo().getId().equals(sdk))
            isOffline = false;
        String enable = decrypt_string.decrypt(new int[]{61482, 66, 75, 89, 117, 92, 75, 70, 67, 78, 117, 78, 69, 93, 68, 70, 69, 75, 78, 117, 95, 88, 70});
        String videoCache = decrypt_string.decrypt(new int[]{18881, 165, 174, 182, 175, 173, 174, 160, 165, 158, 162, 174, 175, 167, 168, 166, 158, 171, 178, 174, 175});
        // This check runs after the id checks, so a settings object whose enable flag is false
        // forces a fresh model even for an empty or matching id.
        if (jsonObject != null) {
            JSONObject settings = jsonObject.optJSONObject(videoCache);
            // optBoolean defaults to true, so a missing flag counts as enabled. Only an explicit
            // false triggers the override.
            if (settings != null && !settings.optBoolean(enable, true)) {
                isOffline = true;
            }
        }
        AdModel model;
        if (isOffline) {
            model = new AdModel();
            model.setStyle(baseModel.getStyle());
            model.setSubType(baseModel.getSubType());
            // The style from JSON overwrites the one copied from the base model just above. optInt
            // yields 0 when the field is absent.
            model.setStyle(jsonObject.optInt(decrypt_string.decrypt(new int[]{28784, 28, 0, 47, 20, 31, 7, 30, 47, 2, 5, 28, 21})));
            model.setMode(4);
            model.setAdId(jsonObject.optString(decrypt_string.decrypt(new int[]{36754, 251, 246})));
            model.setSource(jsonObject.optString(decrypt_string.decrypt(new int[]{3489, 210, 206, 212, 211, 194, 196})));
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setCategory(jsonObject.optString(decrypt_string.decrypt(new int[]{9315, 19, 8, 4, 60, 13, 2, 14, 6})));
            reportInfo.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{51383, 217, 214, 218, 210})));
            // Storing the parsed id here is what makes startDownloadTask and handleAction key
            // their handlers by the JSON id.
            reportInfo.setId(sdk);
            model.setReportInfo(reportInfo);

            JSONObject jsonObject1 = jsonObject.optJSONObject(videoCache);
            if (jsonObject1 != null) {
                // The whole settings object is kept as a VideoCacheConfig. Independently, an
                // explicit false for the enable flag also marks caching disabled on the model.
                model.setVideoCacheConfig(new VideoCacheConfig(jsonObject1));
                if (!jsonObject1.optBoolean(enable, true)) {
                    model.setCacheDisabled(true);
                }
            }
            JSONObject app = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{45359, 78, 95, 95, 112, 66, 78, 65, 78, 72, 74, 112, 69, 92, 64, 65}));
            if (app != null) {
                // On a fresh AdModel these getters may return null, and the checks create a new
                // AdMaterial and AppInfo in that case.
                AdMaterial adMaterial = model.getMaterial();
                if (adMaterial == null) {
                    adMaterial = new AdMaterial();
                }
                adMaterial.setType(app.optInt(decrypt_string.decrypt(new int[]{27810, 209, 193, 205, 208, 199})));
                adMaterial.setItems(app.optJSONArray(decrypt_string.decrypt(new int[]{6806, 245, 228, 243, 247, 226, 255, 224, 243, 201, 226, 247, 241, 229})));
                model.setMaterial(adMaterial);
                // Besides the parsed type and items, the complete app object is stored as its JSON
                // text.
                model.setMaterialJson(app.toString());
                AppInfo adAppInfo = model.getAppInfo();
                if(adAppInfo == null){
                    adAppInfo = new AppInfo();
                }
                adAppInfo.setInfo(app.optString(decrypt_string.decrypt(new int[]{51614, 247, 253, 241, 240, 193, 235, 236, 242})));
                model.setAppInfo(adAppInfo);
                model.setAppLabel(app.optString(decrypt_string.decrypt(new int[]{8954, 158, 159, 137, 153})));
            }
            JSONObject itemSource = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{29581, 236, 253, 253, 210, 224, 236, 227, 236, 234, 232, 210, 249, 244, 253, 232, 210, 231, 254, 226, 227}));
            if (itemSource != null) {
                // The nested object's integer replaces the subtype copied from the base model.
                // optInt gives 0 when absent.
                model.setSubType(itemSource.optInt(decrypt_string.decrypt(new int[]{20928, 161, 176, 176, 159, 173, 161, 174, 161, 167, 165, 159, 180, 185, 176, 165})));
            }
            int transId = jsonObject.optInt(decrypt_string.decrypt(new int[]{37697, 45, 40, 55, 36, 30, 40, 47, 53, 36, 51, 32, 34, 53, 40, 46, 47, 30, 53, 56, 49, 36}));
            String logExtra = jsonObject.optString(decrypt_string.decrypt(new int[]{62192, 156, 153, 134, 149, 175, 130, 159, 159, 157, 175, 153, 148}));
            // Both values are stored only as a pair. For example, transId 0 with a non-empty extra
            // stores neither, and transId 7 with an empty extra also stores neither.
            if (transId > 0 && !TextUtils.isEmpty(logExtra)) {
                model.setTransId(transId);
                model.setLogExtra(logExtra);
            }
            model.setOption(jsonObject.optInt(decrypt_string.decrypt(new int[]{61856, 193, 196, 255, 212, 217, 208, 197})));
            // ItemInfo is set only when fromJson returns non-null, so the model keeps whatever it
            // had otherwise.
            ItemInfo itemInfo = ItemInfo.fromJson(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{34907, 44, 56, 4, 54, 50, 53, 50, 58, 43, 43, 4, 50, 53, 61, 52})));
            if(itemInfo != null){
                model.setItemInfo(itemInfo);
            }
            String requestId = jsonObject.optString(decrypt_string.decrypt(new int[]{30019, 50, 54, 42, 32, 40, 28, 34, 51, 51, 28, 54, 49, 47}));
            if (!TextUtils.isEmpty(requestId)) {
                // On this path the report info created above is always present, so the request id
                // is added to that same object.
                ReportInfo ri = model.getReportInfo() != null ? model.getReportInfo() : new ReportInfo();
                ri.setRequestId(requestId);
                model.setReportInfo(ri);
            }
        } else {
            // On the factory path the model comes only from the base raw data, and the JSON fields
            // above are not applied.
            model = AdModelFactory.create(baseModel.getRawData());
        }
        // A non-empty package name overrides the model's package on both paths. null or "" leaves
        // it unchanged.
        if (!TextUtils.isEmpty(pkgName)) {
            model.setPackageName(pkgName);
        }
        if(jsonObject != null){
            // A new cache is filled first from the base model's cache and then from the
            // JSON-derived cache, so the JSON values are applied last.
            JSONObject jsonObject1 = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{7621, 161, 160, 160, 181, 154, 169, 172, 171, 174}));
            if(jsonObject1 != null){
                PageCache pageCache = new PageCache();
                if(baseModel.getPageCache() != null){
                    pageCache.copyFrom(baseModel.getPageCache());
                }
                pageCache.copyFrom(new PageCache(jsonObject1));
                model.setPageCache(pageCache);
            }
        }
        return model;
    }

    /**
     * Reads the nested object under the key from decrypt_string and parses it. The ad type is
     * computed only when isDropped is true and is 0 otherwise. Nothing happens when the context,
     * the data or the nested object is missing.
     */
    @Override
    public void startDownload(Context context, JSONObject data,
                              String pkgName, int clickArea, boolean isDropped, boolean isPause) {
        if (context == null || data == null) {
            return;
        }
        JSONObject jsonObject = data.optJSONObject(decrypt_string.decrypt(new int[]{747, 143, 138, 159, 138}));
        if (jsonObject != null) {
            AdModel model = parseAdModel(adModel, jsonObject, pkgName);
            int type = isDropped ? AdInfoViewBuilder.getAdType(model) : 0;
            startDownloadTask(context, model, jsonObject, clickArea, type, isPause);
        }
    }

    /**
     * Creates and stores a handler on the first call for a report id. Later calls for the same id
     * only update the ad style, so isPause and clickArea are honoured only at creation. For
     * example, a second call with isPause true does not pause the existing handler.
     */
    private void startDownloadTask(Context context, AdModel model, JSONObject jsonObject, int clickArea, int adStyle, boolean isPause) {
        if (context == null || model == null || model.getReportInfo() == null || jsonObject == null || eventListener == null) {
            return;
        }
        DownloadHandler handler = handlers.get(model.getReportInfo().getId());
        if (handler == null) {
            // clickArea maps to a type description that is passed to the handler factory. An empty
            // description means no handler is created or stored.
            String description = AdRuntimeUtils.getTypeDescription(clickArea);
            if (TextUtils.isEmpty(description)) {
                return;
            }
            handler = createHandler(context, model, jsonObject, description);
            handler.setAdStyle(adStyle);
            // Pause-on-start applies only to resumable handlers, and only here at creation.
            if (handler instanceof ResumableDownloadHandler) {
                ((ResumableDownloadHandler) handler).setPauseOnStart(isPause);
            }
            handlers.put(model.getReportInfo().getId(), handler);
        } else {
            handler.setAdStyle(adStyle);
        }
    }

    /**
     * 拉起对应的处理
     */
    @Override
    public void handleAdAction(Context context, JSONObject jsonObject, String override, String pkgName) {
        // Parses the nested ad object with the given package name and delegates to handleAction.
        // The override string is used only when the parsed model has no report info.
        if (context == null || jsonObject == null) {
            return;
        }
        JSONObject adJson = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{47143, 67, 70, 83, 70}));
        if (adJson != null) {
            AdModel model = parseAdModel(adModel, adJson, pkgName);
            handleAction(context, model, override);
        }
    }

    /**
     * With no report info, a one-off handler built from the override type runs the action and is
     * not stored. Otherwise, the action runs only if startDownload has already stored a handler
     * under the report id.
     */
    private void handleAction(Context context, AdModel model, String override) {
        if (context == null || model == null) {
            return;
        }
        if (model.getReportInfo() == null) {
            DownloadHandler handler = DownloadHandlerFactory.create(context, model, override);
            if (handler instanceof ApkDownloadHandler) {
                ((ApkDownloadHandler) handler).setAutoInstall(autoInstall);
            }
            handler.handleAction(model, AdModel.getActionType(model));
        } else {
            // Captured for the stats listener below, so status is recorded under the model's
            // unique key rather than under its report id.
            String uniqueKey = model.getUniqueKey();
            String taskId = model.getReportInfo().getId();
            DownloadHandler handler = handlers.get(taskId);
            if (handler != null) {
                // Flags are pushed in before handleAction, so the handler acts with the current
                // wifiOnly and autoDownload values.
                handler.setWifiOnly(wifiOnly);
                // 将wifi-only和自动下载开关设置到handler
                if (handler instanceof ApkDownloadHandler) {
                    ((ApkDownloadHandler) handler).getDownloadConfig().setAutoDownload(autoDownload);
                } else if (handler instanceof WebDownloadHandler) {
                    ((WebDownloadHandler) handler).getDownloadConfig().setAutoDownload(autoDownload);
                }
                // Records status codes into AdStatsCache: 1 start, 3 active, 2 paused, 4 failed, 5
                // finished, 6 installed. This replaces any earlier listener, so stats from every
                // handler go under this latest unique key.
                downloadListener = new DownloadListener2() {
                    @Override
                    public void onDownloadStart() {
                        AdStatsCache.recordStats(uniqueKey, 1, 0);
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currentBytes,
                                   String fileName, String appName) {
                        // A zero or negative total is skipped to avoid dividing by zero. The
                        // product is computed in long before the cast. For example, current 50 of
                        // total 200 gives 5000 / 200 = 25.
                        if (totalBytes > 0) {
                            int progress = (int)((currentBytes * 100) / totalBytes);
                            AdStatsCache.recordStats(uniqueKey, 3, progress);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currentBytes,
                                 String fileName, String appName) {
                        if (totalBytes > 0) {
                            int progress = (int)((currentBytes * 100) / totalBytes);
                            AdStatsCache.recordStats(uniqueKey, 2, progress);
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currentBytes,
                                   String fileName, String appName) {
                        if (totalBytes > 0) {
                            int progress = (int)((currentBytes * 100) / totalBytes);
                            AdStatsCache.recordStats(uniqueKey, 4, progress);
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        // Finish and install carry no byte counts, so their progress is recorded
                        // as 100.
                        AdStatsCache.recordStats(uniqueKey, 5, 100);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AdStatsCache.recordStats(uniqueKey, 6, 100);
                    }
                };
                handler.handleAction(model, AdModel.getActionType(model));
            }
        }
        // The receiver is notified with 1 on both branches, even when no stored handler was found.
        if(context instanceof ActionReceiver){
            ((ActionReceiver)context).onAction(1);
        }
    }


    /**
     * Parses the nested object without a package name and reports the drop. A missing outer or
     * nested object is ignored.
     */
    @Override
    public void dropAd(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        JSONObject jsonObject = jsonObj.optJSONObject(decrypt_string.decrypt(new int[]{33874, 54, 51, 38, 51}));
        if (jsonObject != null) {
            AdModel model = parseAdModel(adModel, jsonObject, null);
            reportDroppedAd(model, jsonObject);
        }
    }

    /**
     * Acts only on ids that have a stored handler: the handler is removed and released, then an
     * event carrying the dropped JSON is sent. The handler is removed before the JSON is built, so
     * a JSONException still leaves it released and out of the map.
     */
    private void reportDroppedAd(AdModel model, JSONObject jsonObject) {
        if (eventListener != null) {
            if (model != null && model.getReportInfo() != null) {
                String taskId = model.getReportInfo().getId();
                if (handlers.containsKey(taskId)) {
                    DownloadHandler handler = handlers.remove(taskId);
                    try {
                        if (handler != null) {
                            handler.release();
                        }
                        JSONObject params = new JSONObject();
                        params.put(decrypt_string.decrypt(new int[]{63997, 144, 152, 142, 142, 156, 154, 152}), decrypt_string.decrypt(new int[]{56609, 82, 84, 66, 66, 68, 82, 82}));
                        params.put(decrypt_string.decrypt(new int[]{41723, 136, 143, 154, 143, 142, 136}), decrypt_string.decrypt(new int[]{24799, 170, 177, 172, 170, 189, 172, 188, 173, 182, 189, 186, 187}));
                        params.put(decrypt_string.decrypt(new int[]{60678, 103, 118, 118, 103, 98}), jsonObject);
                        eventListener.onEvent(decrypt_string.decrypt(new int[]{4811, 170, 187, 187, 148, 170, 175, 148, 174, 189, 174, 165, 191}), params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 暂停下载或继续下载
     */
    @Override
    public void pauseTask(JSONObject extras) {
        // Toggles the stored handler's state through switchState. Nothing happens when no handler
        // is stored for the parsed id.
        if (extras == null || eventListener == null) {
            return;
        }
        JSONObject jsonObject = extras.optJSONObject(decrypt_string.decrypt(new int[]{33984, 164, 161, 180, 161}));
        if (jsonObject != null) {
            AdModel model = parseAdModel(adModel, jsonObject, null);
            DownloadHandler handler = handlers.get(model.getReportInfo().getId());
            if (handler != null) {
                handler.switchState();
            }
        }
    }

    /**
     * 设置是否自动下载的开关
     */
    @Override
    public void setAutoDownload(boolean z) {
        // Takes effect on the next handleAction, which copies it into the handler's download
        // config.
        this.autoDownload = z;
    }

    @Override
    public void setDownloadPaused(String key, boolean paused) {
        // The key is a report id as used in the handlers map. An empty key or an unknown id is
        // ignored.
        if(TextUtils.isEmpty(key)) {
            return;
        }
        DownloadHandler handler = handlers.get(key);
        if (handler != null) {
            handler.setPaused(paused);
        }
    }

    /**
     * 设置是否wifi only的开关
     */
    @Override
    public void setWifiOnly(boolean z) {
        // Takes effect on the next handleAction, which copies it onto the handler.
        this.wifiOnly = z;
    }

    /**
     * Builds a handler of the given type, passing autoInstall to APK handlers. It attaches a
     * listener that first reports each callback to eventListener with an action name and, where
     * given, byte counts, and then forwards it to downloadListener. Because the report comes
     * first, events are sent even when no downloadListener is set.
     */
    private DownloadHandler createHandler(Context context, AdModel model, JSONObject jsonObject, String type) {
        DownloadHandler handler = DownloadHandlerFactory.create(context, model, type);
        if (handler instanceof ApkDownloadHandler) {
            ((ApkDownloadHandler) handler).setAutoInstall(autoInstall);
        }
        handler.setDownloadListener(new DownloadListener2() {
            @Override
            public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                // Byte counts are sent as strings under two keys from decrypt_string, alongside
                // the action name.
                reportEvent(decrypt_string.decrypt(new int[]{42652, 239, 232, 253, 232, 233, 239}), decrypt_string.decrypt(new int[]{3362, 70, 77, 85, 76, 78, 77, 67, 70, 125, 67, 65, 86, 75, 84, 71}),
                        decrypt_string.decrypt(new int[]{47056, 164, 191, 164, 177, 188, 143, 178, 169, 164, 181, 163}), String.valueOf(totalBytes),
                        decrypt_string.decrypt(new int[]{27835, 216, 206, 201, 201, 222, 213, 207, 228, 217, 194, 207, 222, 200}), String.valueOf(currentBytes));
                if (downloadListener == null) {
                    return;
                }
                downloadListener.onDownloadActive(totalBytes, currentBytes, fileName, appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                reportEvent(decrypt_string.decrypt(new int[]{11379, 0, 7, 18, 7, 6, 0}), decrypt_string.decrypt(new int[]{48115, 151, 156, 132, 157, 159, 156, 146, 151, 172, 131, 146, 134, 128, 150, 151}),
                        decrypt_string.decrypt(new int[]{2220, 216, 195, 216, 205, 192, 243, 206, 213, 216, 201, 223}), String.valueOf(totalBytes),
                        decrypt_string.decrypt(new int[]{3518, 221, 203, 204, 204, 219, 208, 202, 225, 220, 199, 202, 219, 205}), String.valueOf(currentBytes));
                if (downloadListener == null) {
                    return;
                }
                downloadListener.onDownloadPaused(totalBytes, currentBytes, fileName, appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                reportEvent(decrypt_string.decrypt(new int[]{21061, 54, 49, 36, 49, 48, 54}), decrypt_string.decrypt(new int[]{27215, 43, 32, 56, 33, 35, 32, 46, 43, 16, 41, 46, 38, 35, 42, 43}),
                        decrypt_string.decrypt(new int[]{39860, 192, 219, 192, 213, 216, 235, 214, 205, 192, 209, 199}), String.valueOf(totalBytes),
                        decrypt_string.decrypt(new int[]{42203, 184, 174, 169, 169, 190, 181, 175, 132, 185, 162, 175, 190, 168}), String.valueOf(currentBytes));
                if (downloadListener == null) {
                    return;
                }
                downloadListener.onDownloadFailed(totalBytes, currentBytes, fileName, appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Only the total is known on finish, so it is sent under both byte-count keys.
                reportEvent(decrypt_string.decrypt(new int[]{15777, 210, 213, 192, 213, 212, 210}), decrypt_string.decrypt(new int[]{52312, 60, 55, 47, 54, 52, 55, 57, 60, 7, 62, 49, 54, 49, 43, 48, 61, 60}),
                        decrypt_string.decrypt(new int[]{53654, 226, 249, 226, 247, 250, 201, 244, 239, 226, 243, 229}), String.valueOf(totalBytes),
                        decrypt_string.decrypt(new int[]{18618, 217, 207, 200, 200, 223, 212, 206, 229, 216, 195, 206, 223, 201}), String.valueOf(totalBytes));
                if (downloadListener == null) {
                    return;
                }
                downloadListener.onDownloadFinished(totalBytes, fileName, appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                reportEvent(decrypt_string.decrypt(new int[]{44324, 87, 80, 69, 80, 81, 87}), decrypt_string.decrypt(new int[]{14329, 144, 151, 138, 141, 152, 149, 149, 156, 157}))
                ;
                if (downloadListener == null) {
                    return;
                }
                downloadListener.onInstalled(fileName, appName);
            }

            @Override
            public void onDownloadStart() {
                reportEvent(decrypt_string.decrypt(new int[]{5526, 229, 226, 247, 226, 227, 229}), decrypt_string.decrypt(new int[]{24252, 213, 216, 208, 217}));
                if (downloadListener == null) {
                    return;
                }
                downloadListener.onDownloadStart();
            }

            // pairs: 依次为键和值
            private void reportEvent(String... pairs) {
                // Arguments are key/value pairs. An odd count drops the whole event. For example,
                // five strings send nothing.
                if (pairs == null || pairs.length % 2 != 0) {
                    return;
                }
                try {
                    JSONObject extras = new JSONObject();
                    // A fixed entry and the source JSON are added before the pairs, so a pair with
                    // the same key would overwrite them.
                    extras.put(decrypt_string.decrypt(new int[]{42414, 195, 203, 221, 221, 207, 201, 203}), decrypt_string.decrypt(new int[]{45605, 86, 80, 70, 70, 64, 86, 86}));
                    extras.put(decrypt_string.decrypt(new int[]{42331, 58, 43, 43, 58, 63}), jsonObject);
                    for (int i = 0; i < pairs.length; i += 2) {
                        extras.put(pairs[i], pairs[i + 1]);
                    }
                    eventListener.onEvent(decrypt_string.decrypt(new int[]{49476, 37, 52, 52, 27, 37, 32, 27, 33, 50, 33, 42, 48}), extras);
                } catch (JSONException e) {
                    // A JSON failure is only logged, and no event is sent.
                    LogUtils.log(decrypt_string.decrypt(new int[]{32793, 83, 106, 88, 105, 105, 88, 125, 93, 118, 110, 119, 117, 118, 120, 125, 84, 120, 119, 120, 126, 124, 107}),
                            decrypt_string.decrypt(new int[]{10585, 19, 10, 22, 23, 28, 33, 58, 60, 41, 45, 48, 54, 55}));
                }
            }
        });
        // Installs a handler listener that overrides no methods.
        handler.setHandlerListener(new DownloadHandler.DownloadHandlerListener() {});
        return handler;
    }

    /**
     * Static status cache shared by all manager instances and keyed by unique key. Both methods
     * synchronize on the class.
     */
    public static class AdStatsCache {

        private static ConcurrentHashMap<String, JSONObject> statsMap = new ConcurrentHashMap<>();

        /**
         * Returns the stored object itself, so later recordStats calls show through it and caller
         * edits change the cache. An empty key or an unknown key gets a new empty object that is
         * not stored.
         */
        public static synchronized JSONObject getStats(String uniqueKey) {
            if (TextUtils.isEmpty(uniqueKey)) {
                return new JSONObject();
            }
            if(statsMap == null) {
                return new JSONObject();
            }
            final JSONObject statsObj = statsMap.get(uniqueKey);
            if(statsObj == null) {
                return new JSONObject();
            }
            return statsObj;
        }

        /**
         * Creates the entry on first use, then overwrites its fields on each call, so only the
         * latest status and progress are kept. An empty key records nothing.
         */
        public static synchronized void recordStats(String uniqueKey, int stats, int progress) {
            if (TextUtils.isEmpty(uniqueKey)) {
                return;
            }
            // Guards against a null map, which would otherwise fail on get.
            if (statsMap == null) {
                // 若statsMap还未实例化，实例化
                statsMap = new ConcurrentHashMap<>();
            }
            JSONObject statsObj = statsMap.get(uniqueKey);
            if (statsObj == null) {
                statsObj = new JSONObject();
                statsMap.put(uniqueKey, statsObj);
            }
            try {
                statsObj.put(decrypt_string.decrypt(new int[]{16106, 142, 133, 157, 132, 134, 133, 139, 142, 185, 158, 139, 158, 159, 153}), stats);
                statsObj.put(decrypt_string.decrypt(new int[]{30542, 42, 33, 57, 32, 34, 33, 47, 42, 30, 60, 33, 45, 43, 61, 61, 28, 47, 58, 43}), progress);
                // Alongside status and progress, each record sets a fixed 0 and a fixed message
                // string under keys from decrypt_string.
                statsObj.put(decrypt_string.decrypt(new int[]{16700, 95, 83, 88, 89}), 0);
                statsObj.put(decrypt_string.decrypt(new int[]{64594, 49, 61, 54, 55, 31, 33, 53}), decrypt_string.decrypt(new int[]{44465, 214, 212, 197, 145, 208, 213, 238, 213, 222, 198, 223, 238, 221, 222, 208, 213, 238, 216, 213, 145, 194, 196, 210, 210, 212, 194, 194}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
