/*
 * Packs ad records into one upload body: createEvent builds an AdRecord from an id and content,
 * fetchEvent obtains one from a ReportEvent through gdtadv, and buildBatchJson parses each
 * record's content as a JSON object, gathers the objects into an array and places it under a
 * single key of DeviceReport's common parameters.
 */
package com.qq.e.comm.plugin.cache4;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonBuilder;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

public class ReportBatch {

    private static final AtomicInteger idGenerator = new AtomicInteger(1);

    static AdRecord createEvent(int id, String content) {
        return new AdRecord(id, content);
    }

    static AdRecord fetchEvent(ReportEvent param) {
        return (AdRecord) gdtadv.getobjresult(29, 1, param);
    }

    /* 将记录列表与公共参数打包为 Json，列表为空时返回 null */
    static JSONObject buildBatchJson(List<AdRecord> events) {
        // Null or empty input returns null, so no body is built when there is nothing to send.
        if (events == null || events.size() == 0) {
            return null;
        }
        JSONArray datas = new JSONArray();
        for (int i = 0; i < events.size(); i++) {
            JsonBuilder item = new JsonBuilder(events.get(i).getContent());
            datas.put(item.getJson());
        }
        JsonBuilder rootParams = DeviceReport.getJsonBuilder();
        rootParams.put(decrypt_string.decrypt(new int[]{17375, 186, 169, 186, 177, 171, 172}), datas);
        return rootParams.getJson();
    }
}
