/*
 * Adapts an ad model's material object to the BaseAdInfo getters. It captures ad.getMaterial()
 * once in the constructor and forwards each getter to it. When the model or its material is null,
 * url, md5, version and name return fixed strings from decrypt_string.decrypt, and headers, extra,
 * data and type return null.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.material.info.base.BaseAdInfo;
import com.common.decrypt_string;

import java.util.Map;

public class MaterialInfoAdapter extends BaseAdInfo {
    private AdMaterial materialInfo;
    /**
     * The material reference is read once here, so replacing the model's material later is not
     * reflected. A null model leaves materialInfo null.
     */
    public MaterialInfoAdapter(AdModel ad) {
        if (ad == null) {
            return;
        }
        this.materialInfo = ad.getMaterial();
    }

    @Override
    public String getUrl() {
        return materialInfo == null ? decrypt_string.decrypt(new int[]{41051}) : materialInfo.getUrl();
    }

    @Override
    public String getMd5() {
        return materialInfo == null ? decrypt_string.decrypt(new int[]{50277}) : materialInfo.getMd5();
    }

    @Override
    public String getVersion() {
        return materialInfo == null ? decrypt_string.decrypt(new int[]{35517}) : materialInfo.getVersion();
    }

    @Override
    public String getName() {
        return materialInfo == null ? decrypt_string.decrypt(new int[]{35088}) : materialInfo.getName();
    }

    @Override
    public Map<String, String> getHeaders() {
        // Callers must handle a null map both here and when the material itself returns null.
        return materialInfo == null ? null : materialInfo.getHeaders();
    }

    @Override
    public String getExtra() {
        return materialInfo == null ? null : materialInfo.getExtra();
    }

    @Override
    public String getData() {
        return materialInfo == null ? null : materialInfo.getData();
    }

    @Override
    public String getType() {
        return materialInfo == null ? null : materialInfo.getType();
    }
}
