package com.vivo.mobilead.dialog;

import org.json.JSONArray;
import org.json.JSONObject;

/** Where an ad view's parts are on screen (see ButtonInfoUtils.getComponentInfo), for its reports. */
public interface AdComponentInfoProvider {
    JSONObject getAdCompntInfo();

    JSONArray getBtnCompntInfos();

    JSONObject getCloseCompntInfo();
}
