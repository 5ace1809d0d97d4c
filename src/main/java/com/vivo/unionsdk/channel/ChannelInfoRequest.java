/*
 * Asks a remote service about a channel string for a package and reduces the outcome to an integer
 * code for ChannelInfoManager. A HashMap of two parameters, the channel and the package name, goes
 * to Downloader2.load at a fixed address together with a parser and a listener. The parser turns
 * the JSON reply into a ChannelResponse, and the listener reads it back and calls the callback
 * with 1, 0, -1 or -2 plus the returned channel.
 */
package com.vivo.unionsdk.channel;

import com.common.decrypt_string;
import com.vivo.unionsdk.request.BaseParser;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.Downloader2;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.StatusInfo;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ChannelInfoRequest {
    public static void request(String packageName, String channel, final ChannelInfoManager.ChannelResultCallback callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put(decrypt_string.decrypt(new int[]{39464, 75, 64, 73, 70, 70, 77, 68, 97, 70, 78, 71}), channel);
        param.put(decrypt_string.decrypt(new int[]{28963, 66, 83, 83, 115, 66, 64, 72, 66, 68, 70}), packageName);

        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(StatusInfo statusInfo) {
                // A failure whose StatusInfo has a nonzero code gives -2; a null StatusInfo or
                // code 0 gives -1.
                if (statusInfo != null && statusInfo.getCode() != 0) {
                    callback.onChannelResult(-2, null);
                } else {
                    callback.onChannelResult(-1, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(LoadResult loadResult) {
                // The cast holds because the parser below always builds a ChannelResponse.
                ChannelResponse response = (ChannelResponse) loadResult;
                if (response.isSuccess()) {
                    boolean isAvailable = response.isAvailable();
                    // A successful reply with the boolean field true gives code 1, which
                    // ChannelInfoManager stores as status 1; false gives 0, stored as status 2.
                    int code = isAvailable ? 1 : 0;
                    callback.onChannelResult(code, response.getChannel());
                } else {
                    // A reply that is not a success still passes on its channel field, with code
                    // -2.
                    callback.onChannelResult(-2, response.getChannel());
                }
            }
        };

        BaseParser parser = new BaseParser() {
            @Override
            protected LoadResult parseData(JSONObject jsonObj) {
                ChannelResponse response = new ChannelResponse();
                response.setCode(JsonParser.getInt(jsonObj, decrypt_string.decrypt(new int[]{34718, 253, 241, 250, 251})));
                response.setChannel(JsonParser.getString(jsonObj, decrypt_string.decrypt(new int[]{47837, 176, 184, 174, 174, 188, 186, 184})));
                response.setAvailable(JsonParser.getBoolean(jsonObj, decrypt_string.decrypt(new int[]{38006, 18, 23, 2, 23})));
                return response;
            }
        };

        Downloader2.load(decrypt_string.decrypt(new int[]{21240, 144, 140, 140, 136, 139, 194, 215, 215, 146, 151, 145, 150, 140, 214, 142, 145, 142, 151, 214, 155, 151, 149, 214, 155, 150, 215, 151, 136, 139, 215, 153, 148, 148, 151, 143, 187, 144, 153, 150, 150, 157, 148, 177, 150, 158, 151}), param, listener, parser);
    }
}
