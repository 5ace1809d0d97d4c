/*
 * Turns a WebView resource request into a TemplateCacheItem whose response streams a locally
 * cached file. interceptRequest first sorts the url with ResourceKinds. For non-local urls, when
 * the handler asks to intercept and a model exists, it searches the model's app info list for a
 * matching url. It then picks one of three sources in order: the local cache entry, the matched
 * entry's path, or the handler's fallback result. buildWebResponse opens the cached stream through
 * ImageLoader2 and wraps it with a fixed MIME type, encoding and header.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.json;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.resource.ResourceKinds;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateCacheItem;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.config2.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.network.ImageLoader2;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WebResourceHelper {

    /**
     * 根据 url 构造拦截的返回数据
     * @param view      webview
     * @param model     用来匹配 url 的资源数据
     * @param url       要处理的链接
     * @param handler   默认处理器
     * @return 构造的结果，无法处理时为 null
     */
    public static TemplateCacheItem interceptRequest(final WebView view, AdModel model, final String url, ResourceHandler handler) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        TemplateCacheItem item = null;
        final ResourceKinds.ResourceKind kind = ResourceKinds.getKind(url);
        final AdAppInfo info;
        // A null handler disables url matching, but LOCAL urls are still served from the cache
        // below.
        final boolean isCustomResponse = (handler != null && handler.shouldIntercept());
        // Any of these cases leaves info null, so the list search is skipped entirely.
        if (kind == ResourceKinds.ResourceKind.LOCAL
                || !isCustomResponse
                || model == null) {
            info = null;
        } else {
            AdAppInfo finded = null;
            for (AdAppInfo temp : model.getAppInfoList())
            {
                if (TextUtils.isEmpty(temp.getUrl()) || TextUtils.isEmpty(url)) {
                    continue;
                }
                // 两个 url 做同样的前缀替换后再比较
                final String prefix = decrypt_string.decrypt(new int[]{52312, 48, 44, 44, 40, 43});
                final String replacement = decrypt_string.decrypt(new int[]{47667, 91, 71, 71, 67});
                String urlReal;
                String urlFilter = temp.getUrl();
                if(urlFilter.startsWith(prefix))
                {
                    urlFilter = urlFilter.replaceFirst(prefix, replacement);
                }
                if(url.startsWith(prefix))
                {
                    urlReal = url.replaceFirst(prefix, replacement);
                }else
                {
                    urlReal = url;
                }
                if (urlReal.equals(urlFilter)) {
                    finded = temp;
                    break;
                }
            }
            info = finded;
        }

        // The LOCAL case is checked first; info is always null for LOCAL urls, so the second
        // branch can only serve non-local matches.
        if (kind == ResourceKinds.ResourceKind.LOCAL) {
            // 1. 走本地缓存
            item = new TemplateCacheItem();
            // Both cache-backed branches use type 5, while the fallback branch lets the handler
            // choose its own item.
            item.setType(5);
            item.setResponse(buildWebResponse(url, NativeExpressInfoBuilder.findItemValue(model, url)));
        } else if (info != null) {
            // 2. 匹配到的资源
            item = new TemplateCacheItem();
            item.setResponse(buildWebResponse(url, info.getPath()));
            item.setType(5);
        } else if (handler != null) {
            // 3. 兜底处理
            item = handler.buildResult(url, kind, decrypt_string.decrypt(new int[]{19184}));
        }

        return item;
    }

    /**
     * Returns null when the url is empty or no cached stream exists. If anything throws, the error
     * is logged and null is returned, because response is only assigned after the stream opens.
     */
    private static WebResourceResponse buildWebResponse(String url, String imgPath) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        WebResourceResponse response = null;
        try {
            InputStream inputStream = ImageLoader2.getCachedStream(url, imgPath);
            if (inputStream != null) {
                response = new WebResourceResponse(
                        ResourceKinds.ResourceKind.LOCAL.getType(),
                        decrypt_string.decrypt(new int[]{57434, 47, 46, 60, 119, 98}),
                        inputStream);

                // getResponseHeaders and setResponseHeaders exist from API 21 onward. A new map is
                // created when the response has no headers yet, and the map is set back so the
                // added header takes effect.
                if (Build.VERSION.SDK_INT >= 21) {
                    Map<String, String> headersMap = response.getResponseHeaders();
                    if (headersMap == null) {
                        headersMap = new HashMap<>();
                    }
                    headersMap.put(
                            decrypt_string.decrypt(new int[]{58004, 213, 247, 247, 241, 231, 231, 185, 215, 251, 250, 224, 230, 251, 248, 185, 213, 248, 248, 251, 227, 185, 219, 230, 253, 243, 253, 250}),
                            decrypt_string.decrypt(new int[]{41073, 91}));
                    response.setResponseHeaders(headersMap);
                }

                return response;
            }
        } catch (Throwable e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{20802, 1, 35, 33, 42, 39, 11, 44, 54, 39, 48, 33, 39, 50, 54, 23, 54, 43, 46}),
                    decrypt_string.decrypt(new int[]{33990, 161, 163, 178, 230, 175, 171, 167, 161, 163, 230, 145, 163, 164, 148, 163, 181, 169, 179, 180, 165, 163, 148, 163, 181, 182, 169, 168, 181, 163, 230, 163, 180, 180, 169, 180}), e);
        }
        return response;
    }

    /**
     * shouldIntercept decides whether model matching runs at all, and buildResult supplies the
     * result for urls that neither the cache nor the model can serve.
     */
    public interface ResourceHandler {
        boolean shouldIntercept();
        TemplateCacheItem buildResult(String url, ResourceKinds.ResourceKind kind, String type);
    }
}
