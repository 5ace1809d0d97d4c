/*
 * Gathers template parameters from a list of ad models and prefetches each template in a
 * background pool task, reporting through one caller-supplied callback. With a null callback
 * nothing happens. If the models are null or empty, or no model yields a template, onFailure is
 * called once. Otherwise one task is queued per template, and each task passes the same callback
 * to prefetchTemplateWithCallback.
 */
package com.bytedance.sdk.openadsdk.core.preload;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.cache.TemplateCache3;
import com.bytedance.sdk.component.adexpress.model.TemplateParams;
import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class MaterialPreloader {

    /**
     * Returns silently when there is no callback, since there would be no way to report the
     * result.
     */
    public static void preload(List<AdModel> models, final TemplateCache3.Callback2 onPreload) {
        if (onPreload == null) {
            return;
        }
        if ((models != null && models.size() > 0)) {
            final List<TemplateParams> templateList = new ArrayList<>();
            // Null models and models with invalid templates are skipped. The primary template is
            // preferred and the fallback is used only when it is null.
            for (AdModel ad : models) {
                if (ad == null) {
                    continue;
                }
                if (ad.isTemplateInvalid()) {
                    continue;
                }
                TemplateParams template = ad.getTemplateParams();
                if (template == null) {
                    template = ad.getFallbackTemplateParams();

                    if (template == null) {
                        continue;
                    }
                }
                templateList.add(template);
            }
            // Reached when every model was skipped, so the caller still gets a result.
            if (templateList.size() <= 0) {
                onPreload.onFailure();
                return;
            }
            for (final TemplateParams templateParams : templateList) {

                String templateId = templateParams.templateId;
                final String url = templateParams.url;
                final String dir = templateParams.dir;
                final String version = templateParams.version;
                final String md5 = templateParams.md5;
                final String type = templateParams.type;
                // The config version is read again for every template and is used as the id only
                // when the template's own id is empty.
                String defaultId = DatabaseManager.getInstance().getConfig() != null
                        ? DatabaseManager.getInstance().getConfig().getVersion()
                        : decrypt_string.decrypt(new int[]{52427});
                final String id = TextUtils.isEmpty(templateId) ? defaultId : templateId;


                // The template fields were copied into finals above so that each queued task uses
                // its own template's values.
                PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{22355, 32, 50, 37, 54, 7, 54, 62, 35, 63, 50, 39, 54})) {
                    @Override
                    public void run() {
                        TemplateCache3.getInstance().prefetchTemplateWithCallback(url, dir, version, md5, type, id, onPreload);
                    }
                }, 10);
            }
            return;
        }
        // Covers a null or empty model list.
        if (onPreload != null) {
            onPreload.onFailure();
        }
    }
}
