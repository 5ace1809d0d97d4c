package com.qq.e.comm.plugin.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.adconfig.RewardVideoItem;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.error.ErrorCode;
import com.qq.e.comm.plugin.net2.AdLoader;
import com.qq.e.comm.plugin.net2.LoadContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * One reward video ad of a position: loadAD asks the ad server (net2.AdLoader) and keeps the first
 * ad of the answer; showAD opens it. The listener hears the ad's events: 100 loaded, 107 error
 * (with the error code), 201 shown.
 */
public class BaseRewardVideoAd {
    static final int EVENT_LOADED = 100;
    static final int EVENT_ERROR = 107;
    static final int EVENT_EXPOSED = 201;
    static final int ERROR_NO_AD = 5004;
    static final int ERROR_NOT_LOADED = 4014;
    static final int ERROR_EXPIRED = 5012;
    /** How long a loaded ad may be shown, in milliseconds. */
    static final long VALID_MILLIS = 30 * 60 * 1000L;

    protected final Context context;
    protected final String appId;
    protected final String posId;
    protected final String placementType;
    private final ADListener listener;
    private volatile RewardVideoItem ad;
    private volatile long expireTimestamp;

    public BaseRewardVideoAd(Context context, String appId, String posId, String placementType, ADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.placementType = placementType;
        this.listener = listener;
    }

    protected AdRequestInfo createRequest() {
        AdRequestInfo request = new AdRequestInfo();
        request.setPlacementId(posId);
        request.setAdCount(1);
        return request;
    }

    /** Whether an ad that fails the checks is still used; the base class drops it. */
    protected boolean handleInvalid(int algID) {
        return false;
    }

    public void loadAD() {
        AdRequestInfo request = createRequest();
        AdLoader.loadAd(request, new LoadContext(AdType.REWARDVIDEOAD, posId), new AdLoader.Listener() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject item = firstAd(response);
                if (item == null) {
                    fire(EVENT_ERROR, Integer.valueOf(ERROR_NO_AD));
                    return;
                }
                ad = new RewardVideoItem(placementType, posId, appId, item.optString("traceid"), item, AdPosition.DEFAULT);
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                fire(EVENT_LOADED);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                fire(EVENT_ERROR, Integer.valueOf(errorCode == null ? ERROR_NO_AD : errorCode.getCode()));
            }
        });
    }

    public void showAD() {
        RewardVideoItem current = ad;
        if (current == null) {
            fire(EVENT_ERROR, Integer.valueOf(ERROR_NOT_LOADED));
            return;
        }
        if (SystemClock.elapsedRealtime() >= expireTimestamp) {
            fire(EVENT_ERROR, Integer.valueOf(ERROR_EXPIRED));
            return;
        }
        RewardTimer.show(context, current);
        fire(EVENT_EXPOSED);
    }

    /** When the loaded ad stops being showable, on the elapsedRealtime clock (0 before a load). */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    private void fire(int type, Object... params) {
        if (listener != null) {
            listener.onADEvent(new ADEvent(type, params));
        }
    }

    /** The first ad object of the answer: the first element of the first array of objects in it. */
    static JSONObject firstAd(JSONObject response) {
        if (response == null) {
            return null;
        }
        Iterator<String> keys = response.keys();
        while (keys.hasNext()) {
            Object value = response.opt(keys.next());
            if (value instanceof JSONArray && ((JSONArray) value).optJSONObject(0) != null) {
                return ((JSONArray) value).optJSONObject(0);
            }
            if (value instanceof JSONObject) {
                JSONObject nested = firstAd((JSONObject) value);
                if (nested != null) {
                    return nested;
                }
            }
        }
        return null;
    }
}
