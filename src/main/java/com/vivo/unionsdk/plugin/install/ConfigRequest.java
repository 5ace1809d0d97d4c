/*
 * Collects device, OS, network and local plugin version details into a parameter map and sends
 * them through Downloader2.request to a fixed encoded endpoint. The anonymous BaseParser turns the
 * JSON reply into a PluginMeta. The anonymous DataLoadListener then filters that result. The
 * callback receives the meta only when there is no local plugin info or its version is lower, the
 * registry does not report the class as installed, and the meta is marked available. On request
 * failure, or when any filter rejects the result, only a log line is written and the callback is
 * not invoked.
 */
package com.vivo.unionsdk.plugin.install;

import android.content.Context;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.unionsdk.plugin.model.PluginInfo;
import com.vivo.unionsdk.plugin.model.PluginRegistry;
import com.vivo.unionsdk.plugin.model.update.bean.PluginMeta;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.request.BaseParser;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.Downloader2;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.StatusInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用于处理插件配置请求的类。
 * <p>该类负责从服务器获取插件配置信息，并通过回调接口返回结果。</p>
 */
public class ConfigRequest {

    /**
     * 结果回调接口，用于通知配置请求的结果。
     */
    public interface ResultCallback {
        /**
         * 当配置请求完成时调用。
         *
         * @param meta 配置元数据
         */
        void onResult(PluginMeta meta);
    }

    /**
     * 获取插件配置。
     *
     * @param context  上下文环境
     * @param callback 结果回调接口
     */
    public static void fetchConfig(final Context context, final ResultCallback callback) {
        // 构建请求参数
        HashMap<String, String> params = new HashMap<>();
        // The device identifier comes from ReportHelper for this context and is sent as the value
        // returned.
        String deviceId=ReportHelper.getInstance(context).getDeviceId();
        params.put(decrypt_string.decrypt(new int[]{5106, 132, 147, 155, 150}), deviceId); // 设备唯一标识
        String deviceName=Device.getProductName();
        params.put(decrypt_string.decrypt(new int[]{6316, 193, 195, 200, 201, 192}), deviceName); // 设备型号
        // Both the key and the value of this entry are fixed encoded strings, so the same pair is
        // sent on every request.
        params.put(decrypt_string.decrypt(new int[]{21257, 109, 108, 127, 96, 106, 108, 93, 112, 121, 108}), decrypt_string.decrypt(new int[]{32255, 143, 151, 144, 145, 154}));
        String rom=Build.VERSION.RELEASE;
        params.put(decrypt_string.decrypt(new int[]{13545, 136, 135}), rom); // 系统版本号
        // SDK_INT is sent as its decimal text, for example 29 becomes "29".
        String sdk= String.valueOf(Build.VERSION.SDK_INT);
        params.put(decrypt_string.decrypt(new int[]{49968, 81, 70}), sdk); // 设备SDK版本号
        String network=NetworkUnit.getConnectionType(context);
        params.put(decrypt_string.decrypt(new int[]{4670, 80, 74}), network); // 当前网络类型
        // The fixed number 4870 is sent as the text "4870" on every request and is not read from
        // any setting.
        String version = String.valueOf(4870);
        params.put(decrypt_string.decrypt(new int[]{28941, 126, 105, 102, 91, 104, 127, 126, 100, 98, 99}), version);
        // localInfo is read once here and captured by the listener, so the later version
        // comparison uses the version present when the request was made, not when the response
        // arrives.
        final PluginInfo localInfo = PluginRegistry.getInstance(context).getPluginInfo();
        // Without local plugin info the value is "0". The int version is widened to long, so
        // version 12 yields "12".
        String curr= String.valueOf(localInfo!=null?localInfo.version:0L);
        params.put(decrypt_string.decrypt(new int[]{54826, 92, 79, 88, 89, 67, 69, 68}), curr); // 当前插件版本

        // 数据加载监听器
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(LoadResult data) {
                // The cast relies on the parser below returning a PluginMeta for every response.
                PluginMeta meta = (PluginMeta) data;
                // An equal or newer local version stops processing: with local 5, a remote 5
                // returns here and a remote 6 continues.
                if (localInfo != null && localInfo.version >= meta.version) {
                    LOG.d(decrypt_string.decrypt(new int[]{32405, 214, 253, 240, 246, 254, 192, 229, 242, 231, 244, 241, 240, 199, 240, 228, 224, 240, 230, 225}), decrypt_string.decrypt(new int[]{39620, 182, 161, 181, 177, 161, 183, 176, 232, 228, 170, 171, 179, 228, 178, 161, 182, 183, 173, 171, 170, 228, 166, 173, 163, 163, 161, 182, 228, 176, 172, 165, 170, 228, 183, 161, 182, 178, 161, 182, 229}));
                    return;
                }
                // A newer plugin is still skipped when the registry reports its class name as
                // installed.
                if (PluginRegistry.getInstance(context).isInstalled(meta.className)) {
                    LOG.d(decrypt_string.decrypt(new int[]{32405, 214, 253, 240, 246, 254, 192, 229, 242, 231, 244, 241, 240, 199, 240, 228, 224, 240, 230, 225}), decrypt_string.decrypt(new int[]{44546, 112, 103, 115, 119, 103, 113, 118, 46, 34, 108, 109, 117, 34, 116, 103, 112, 113, 107, 109, 108, 34, 107, 113, 34, 112, 103, 116, 109, 105, 103, 102, 35, 34, 116, 103, 112, 113, 107, 109, 108, 34, 63, 34}) + meta.className);
                    return;
                }
                // available is false when the parser received null data, so an empty reply never
                // reaches the callback.
                if (meta.available) {
                    callback.onResult(meta);
                } else {
                    LOG.d(decrypt_string.decrypt(new int[]{32405, 214, 253, 240, 246, 254, 192, 229, 242, 231, 244, 241, 240, 199, 240, 228, 224, 240, 230, 225}), decrypt_string.decrypt(new int[]{20854, 4, 19, 7, 3, 19, 5, 2, 90, 86, 24, 25, 86, 3, 6, 18, 23, 2, 19, 86, 0, 19, 4, 5, 31, 25, 24, 87}));
                }
            }

            @Override
            public void onDataLoadFailed(StatusInfo status) {
                // A failed request only logs, and the callback is not invoked, so the caller gets
                // no signal of the failure.
                LOG.e(decrypt_string.decrypt(new int[]{29164, 175, 132, 137, 143, 135, 185, 156, 139, 158, 141, 136, 137, 190, 137, 157, 153, 137, 159, 152}), decrypt_string.decrypt(new int[]{3474, 241, 250, 247, 241, 249, 178, 231, 226, 245, 224, 243, 246, 247, 178, 244, 243, 251, 254, 247, 246}));
            }
        };

        // 数据解析器
        BaseParser parser = new BaseParser() {
            @Override
            protected LoadResult parseData(JSONObject data) {
                PluginMeta meta = new PluginMeta();
                // A null body still produces a meta object, but marked unavailable, so the
                // listener cannot pass it on.
                if (data == null) {
                    meta.available = false;
                } else {
                    meta.available = JsonParser.getBoolean(data, decrypt_string.decrypt(new int[]{21865, 7, 12, 12, 13, 60, 25, 13, 8, 29, 12}));
                    meta.className = JsonParser.getString(data, decrypt_string.decrypt(new int[]{40238, 88, 75, 92, 93, 71, 65, 64, 96, 79, 67, 75}));
                    meta.version = JsonParser.getInt(data, decrypt_string.decrypt(new int[]{8714, 124, 111, 120, 121, 99, 101, 100}));
                    meta.downloadUrl = JsonParser.getString(data, decrypt_string.decrypt(new int[]{32876, 8, 3, 27, 2, 0, 3, 13, 8, 57, 30, 0}));
                    JsonParser.getLong(data, decrypt_string.decrypt(new int[]{25469, 27, 20, 17, 24, 46, 20, 7, 24}));
                    meta.checksum = JsonParser.getString(data, decrypt_string.decrypt(new int[]{20316, 58, 53, 48, 57, 17, 56, 105}));
                }
                // The object returned here is what onDataLoadSucceeded receives as data.
                return meta;
            }
        };

        // 发起网络请求
        Downloader2.request(decrypt_string.decrypt(new int[]{4570, 178, 174, 174, 170, 169, 224, 245, 245, 176, 181, 179, 180, 174, 244, 172, 179, 172, 181, 244, 185, 181, 183, 244, 185, 180, 245, 184, 187, 169, 191, 245, 169, 190, 177, 143, 170, 190, 187, 174, 191, 153, 178, 191, 185, 177}), params, listener, parser);
    }
}
