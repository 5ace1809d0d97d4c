package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

/**
 * Holds the media's current ad config, replaced each time a config answer is parsed.
 */
public final class AdModelManager {

    private static final AdModelManager INSTANCE = new AdModelManager();
    private volatile AdModel adModel;

    private AdModelManager() {
    }

    public static AdModelManager getInstance() {
        return INSTANCE;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    /** Parses and keeps the config; a missing object leaves the current one and gives null. */
    public AdModel parseModel(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdModel model = new AdModel(json);
        adModel = model;
        return model;
    }
}
