package com.vivo.mobilead.unified.base;

import android.text.TextUtils;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.HttpTask;
import com.vivo.mobilead.net.RequestParams;
import com.vivo.mobilead.unified.base.callbacks.MaterialLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Downloads an ad's materials (pictures) into the material cache before the ad is shown. The
 * URLs are the ones given, else the ad's native tags. The listener hears success when every URL
 * is cached within the timeout (ms, 0: none), else failure 40214.
 */
public class MaterialTask implements Callable<Boolean> {
    static final int ERROR_MATERIAL = 40214;

    private AdInfo adInfo;
    private long timeout;
    private List<String> urls;
    private boolean noInteract;
    private MaterialLoadCallback listener;

    public static MaterialTask create() {
        return new MaterialTask();
    }

    public MaterialTask setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public MaterialTask setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public MaterialTask setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    /** The ad has no interactive part (nothing beyond its pictures to prepare). */
    public MaterialTask setNoInteract(boolean noInteract) {
        this.noInteract = noInteract;
        return this;
    }

    public MaterialTask setListener(MaterialLoadCallback listener) {
        this.listener = listener;
        return this;
    }

    /** Same as setListener. */
    public MaterialTask setCallback(MaterialLoadCallback listener) {
        return setListener(listener);
    }

    List<String> materialUrls() {
        if (urls != null) {
            return urls;
        }
        List<String> list = new ArrayList<>();
        AdDetailInfo detail = adInfo == null ? null : adInfo.getNativeInfo();
        if (detail != null && detail.getTags() != null) {
            list.addAll(detail.getTags());
        }
        return list;
    }

    @Override
    public Boolean call() {
        long deadline = timeout > 0 ? System.currentTimeMillis() + timeout : Long.MAX_VALUE;
        String failure = null;
        for (String url : materialUrls()) {
            if (TextUtils.isEmpty(url) || FileCacheManager.getInstance().hasPrimary(url)) {
                continue;
            }
            if (System.currentTimeMillis() > deadline) {
                failure = "material timeout";
                break;
            }
            try {
                Object result = new HttpTask(new RequestParams(url, null)).requestWithRetry(1);
                if (result instanceof RequestParams.Result && !((RequestParams.Result) result).success) {
                    failure = "material not loaded: " + url;
                    break;
                }
            } catch (AdException e) {
                failure = e.getErrorMsg();
                break;
            }
        }
        if (listener != null) {
            if (failure == null) {
                listener.onMaterialSuccess(adInfo);
            } else {
                listener.onMaterialFailed(new AdError(ERROR_MATERIAL, failure,
                        adInfo == null ? null : adInfo.getConfigKey(),
                        adInfo == null ? null : adInfo.getLandingUrl(),
                        adInfo == null ? null : adInfo.getShowOrder()));
            }
        }
        return failure == null;
    }
}
