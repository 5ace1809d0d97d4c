/*
 * Packs cached report items into one upload body: createItem builds a ReportItem from an id and
 * content, fetchItem obtains one from a ParamsBuilder through gdtadv, and buildBatchJson parses
 * each item's content as a JSON object, collects the objects into an array and places that array
 * under a single key of the common parameters returned by DeviceReport.getJsonBuilder.
 */
package com.qq.e.comm.plugin.cache4;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonBuilder;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

class CacheBatch {

    private static final AtomicInteger idGenerator = new AtomicInteger(1);

    static ReportItem createItem(int id, String content) {
        return new ReportItem(id, content);
    }

    static ReportItem fetchItem(ParamsBuilder param) {
        return (ReportItem) gdtadv.getobjresult(3, 1, param);
    }


    /* 将条目列表与公共参数打包为 Json，列表为空时返回 null */
    static JSONObject buildBatchJson(List<ReportItem> items) {

        // A null or empty list yields null instead of a body with an empty array, so callers must
        // check for null; with three items the array holds three objects in list order.
        if (items != null && items.size() > 0) {
            JSONArray datas = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                JsonBuilder item = new JsonBuilder(items.get(i).getContent());

                datas.put(item.getJson());
            }
            JsonBuilder rootParams = DeviceReport.getJsonBuilder();
            rootParams.put(decrypt_string.decrypt(new int[]{40803, 19, 6, 17, 5, 16}), datas);
            return rootParams.getJson();
        }
        return null;
    }

}
