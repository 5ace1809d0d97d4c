/*
 * Adapts a generic Bridge call interface to a LiveController. The call method switches on an
 * integer code: code 0 dispatches a named operation that may return a value, code 1 builds and
 * sends a report event, and codes 2 and 3 turn status data into onStatusChanged and onClose calls.
 * Named operations read their payload from index 1 of the ValueSet, either as a map or as an
 * array. Failures in parsing are caught and logged, so a bad payload yields null or no callback
 * rather than an exception.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.bridge2.LiveController;
import com.bytedance.sdk.openadsdk.core.util.IdConverter;
import com.bytedance.sdk.openadsdk.core.event.report.ReportBuilder;
import com.bytedance.sdk.openadsdk.ln.enrich.ExtraFieldWriter;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveBridge implements Bridge {
   /**
    * Receives every status change, close request, result and data map that arrives through this
    * bridge.
    */
   final LiveController callback;

    public LiveBridge(LiveController callback) {
        this.callback = callback;
    }

    @Override
    public <T> T call(int code, ValueSet args, Class<T> resultType) {
        // A null argument set returns null for every code, before any callback is touched.
        if (args == null) {
            return null;
        }
        switch(code){
            case 0: {
                // Only code 0 returns a value; the unchecked cast means a caller asking for the
                // wrong type fails only when the value is used.
                return (T) dispatchCall(args);
            }
            case 2: {
                // Reads the status integer from index 0, the message from index 1 and the boolean
                // flag from the map at index 2.
                callback.onStatusChanged(args.intValue(0),args.stringValue(1),readBooleanFlag(args, 2));
                break;
            }
            case 1: {
                reportEvent(args.booleanValue(0), args.stringValue(1), args.stringValue(2), (Map<String, String>) (args.objectValue(3, Map.class)));
                break;
            }
            case 3: {
                int liveState = args.intValue(0);
                boolean flag = readBooleanFlag(args, 4);
                // Example: state 1000 with the flag false reports status 1 and then closes; with
                // the flag true it reports status 1 only. State 1001 reports -2 with the message
                // from index 1, and any other state is ignored.
                if(1000==liveState)
                {
                    callback.onStatusChanged(1,null,flag);
                    if(!flag)
                        callback.onClose();
                }
                else if(1001==liveState)
                {
                    callback.onStatusChanged(-2,args.stringValue(1),flag);
                }
                break;
            }
        }
        return null;
    }



    private Object dispatchCall(ValueSet args) {
        // The operation name sits at index 0; a null or empty name, or one that matches none of
        // the four decoded names, returns null.
        String op = args.stringValue(0);
        if (TextUtils.isEmpty(op)) {
            return null;
        }
        if (op.equals(decrypt_string.decrypt(new int[]{28971, 76, 78, 95, 105, 66, 79, 79, 66, 69, 76, 127, 68, 64, 78, 69}))) {
            return queryInfo(args);
        } else if (op.equals(decrypt_string.decrypt(new int[]{27325, 218, 216, 201, 237, 220, 211, 218, 209, 216, 237, 209, 200, 218, 212, 211, 235, 216, 207, 206, 212, 210, 211}))) {
            // This operation answers with a fixed integer and reads no further arguments.
            return 6466;
        } else if (op.equals(decrypt_string.decrypt(new int[]{50065, 254, 255, 208, 228, 229, 249, 210, 240, 253, 253, 243, 240, 242, 250}))) {
            notifyCallback(args);
        } else if (op.equals(decrypt_string.decrypt(new int[]{2269, 175, 184, 173, 178, 175, 169, 141, 188, 179, 186, 177, 184, 152, 171, 184, 179, 169}))) {
            updateData(args);
        }
        return null;
    }



    private Object queryInfo(ValueSet args) {
        try {
            // parseId returns null when the version or the payload is missing; it can also throw
            // on a bad payload, which is caught below.
            Integer id = parseId(args);
            if (id == null) {
                return null;
            }
            return AdSdkContext.getInfoProvider().getInfo(IdConverter.convert(id));
        } catch (Throwable e) {
            // The exception message is appended to a fixed prefix and logged, and the method then
            // falls through to return null.
            String info = decrypt_string.decrypt(new int[]{52516, 77, 74, 82, 75, 79, 65, 99, 65, 80, 102, 77, 64, 64, 77, 74, 67, 112, 75, 79, 65, 74, 4, 66, 69, 77, 72, 65, 64, 30});
            info += e.getMessage();
            LogUtils.logMessage(decrypt_string.decrypt(new int[]{17048, 204, 204, 212, 241, 238, 253, 203, 220, 243, 218, 234, 241, 252, 255, 253}), info);
        }
        return null;
    }
    private void updateData(ValueSet args) {
        // A missing map is ignored, so handleRequest is only ever called with a non-null map.
        Map mapData = (Map) args.objectValue(1, Map.class);
        if (mapData == null) {
            return;
        }
        callback.handleRequest(mapData);
    }

    private void notifyCallback(ValueSet args) {
        try {
            Map mapData = (Map) args.objectValue(1, Map.class);

            // The value is parsed as an integer and any non-zero number counts as success, so "0"
            // gives false and "1" or "-1" gives true. A missing key or non-numeric text throws,
            // which is logged, and reportResult is then not called.
            boolean success = Integer.valueOf((String) mapData.get(decrypt_string.decrypt(new int[]{17559, 254, 228, 200, 246, 226, 227, 255}))) != 0;

            callback.reportResult(success,(String) mapData.get(decrypt_string.decrypt(new int[]{20704, 143, 144, 133, 142, 191, 149, 137, 132})));
        } catch (Exception e) {
            LogUtils.logValues(decrypt_string.decrypt(new int[]{16556, 224, 197, 218, 201, 255, 201, 222, 218, 197, 207, 201, 238, 222, 197, 200, 203, 201}), new Object[]{e});
        }
    }

    private Integer parseId(ValueSet args) {

        // The payload shape depends on the version reported by LiveManager, and no id is read at
        // all when that version is null.
        String api = LiveManager.getInstance().getVersion();
        if (api == null) {
            return null;
        }

        // The version is normalised with replaceAll before the prefix check; matching versions
        // carry the id as the first element of an array at index 1, and all others carry it as a
        // string in a map at index 1.
        if (api.replaceAll(decrypt_string.decrypt(new int[]{9278, 16}), decrypt_string.decrypt(new int[]{8230})).startsWith(decrypt_string.decrypt(new int[]{27539, 161, 162, 162, 161}))) {
            Object[] idList = args.arrayValue(1, Object[].class);
            if (idList == null || idList.length == 0) {
                return null;
            }
            return (Integer) idList[0];
        }
        Map mapData = (Map) args.objectValue(1, Map.class);
        if (mapData == null || mapData.size() == 0) {
            return null;
        }
        // A missing or non-numeric value makes Integer.valueOf throw, which queryInfo catches and
        // logs.
        return Integer.valueOf((String) mapData.get(decrypt_string.decrypt(new int[]{35478, 247, 242, 194, 239, 230, 243})));
    }

    public void reportEvent(boolean isV3EventName, String eventName, String label, Map<String, String> extraMap) {
        final JSONObject json = new JSONObject();
        try {
            // putOpt skips entries whose key or value is null, so those entries never reach the
            // report.
            if (extraMap != null && !extraMap.isEmpty()) {
                for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                    if (!json.has(entry.getKey())) {
                        json.putOpt(entry.getKey(), entry.getValue());
                    }
                }
            }

            // optString returns an empty string for absent keys, so the value and extra fields are
            // set to "" rather than null when the map lacks them.
            new ReportBuilder().setEvent(eventName).setLabel(label)
                    .setTag(decrypt_string.decrypt(new int[]{64961, 180, 172, 164, 175, 166}))
                    .setValue(json.optString(decrypt_string.decrypt(new int[]{45328, 102, 113, 124, 101, 117})))
                    .setExtValue(json.optString(decrypt_string.decrypt(new int[]{52214, 154, 153, 145, 169, 147, 142, 130, 132, 151})))
                    .report(new ExtraFieldWriter() {
                        @Override
                        public void write(JSONObject jsonObject) throws JSONException {
                            // Each of the two fields is copied into the outgoing JSON only when
                            // the extra map gave it a non-empty value.
                            if (!TextUtils.isEmpty(json.optString(decrypt_string.decrypt(new int[]{2502, 167, 162, 153, 163, 190, 178, 180, 167, 153, 162, 167, 178, 167})))) {
                                jsonObject.put(decrypt_string.decrypt(new int[]{2502, 167, 162, 153, 163, 190, 178, 180, 167, 153, 162, 167, 178, 167}), json.optString(decrypt_string.decrypt(new int[]{2502, 167, 162, 153, 163, 190, 178, 180, 167, 153, 162, 167, 178, 167})));
                            }
                            if (!TextUtils.isEmpty(json.optString(decrypt_string.decrypt(new int[]{49702, 79, 85, 121, 73, 82, 78, 67, 84, 121, 69, 78, 71, 72, 72, 67, 74})))) {
                                jsonObject.put(decrypt_string.decrypt(new int[]{49702, 79, 85, 121, 73, 82, 78, 67, 84, 121, 69, 78, 71, 72, 72, 67, 74}), json.optString(decrypt_string.decrypt(new int[]{49702, 79, 85, 121, 73, 82, 78, 67, 84, 121, 69, 78, 71, 72, 72, 67, 74})));
                            }
                            // A default is written for this key only if the builder has not
                            // already put a value there.
                            if (!jsonObject.has(decrypt_string.decrypt(new int[]{19311, 6, 28, 48, 14, 11, 48, 10, 25, 10, 1, 27}))) {
                                jsonObject.putOpt(decrypt_string.decrypt(new int[]{19311, 6, 28, 48, 14, 11, 48, 10, 25, 10, 1, 27}), decrypt_string.decrypt(new int[]{33819, 42}));
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending is printed and the event is dropped; nothing
            // is reported to the caller.
            e.printStackTrace();
        }
    }


    private boolean readBooleanFlag(ValueSet args, int index) {
        // The map at the given index must hold this key with a value whose string form parses as
        // true, such as Boolean.TRUE or "true". Any other value, a missing map or a failed cast
        // yields false.
        String flagKey = decrypt_string.decrypt(new int[]{42978, 141, 140, 142, 155, 183, 146, 134, 131, 150, 135, 177, 150, 131, 150, 135});
        try {
            Map map = (Map) args.objectValue(index, Map.class);
            return map != null && map.containsKey(flagKey) && Boolean.parseBoolean(String.valueOf(map.get(flagKey)));
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public ValueSet values() {
        // The bridge exposes no values of its own, so this always returns null.
        return null;
    }
}
