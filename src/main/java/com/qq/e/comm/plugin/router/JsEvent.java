package com.qq.e.comm.plugin.router;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to one routed call from a page: the request it answers, a response type with its
 * code, the data and a sub-type. buildScript turns it into the script that hands it to the page's
 * bridge.
 */
public class JsEvent {
    /** The function on the page's bridge object that receives answers. */
    static final String CALLBACK_FUNCTION = "window.jsBridge && window.jsBridge.onResponse";

    public enum ResponseType {
        SUCCESS(0), RESULT(0), CALLBACK(0), ERROR(1), NOT_FOUND(2), INVALID_PARAMS(3), INVALID_REQUEST(4),
        EMPTY_PARAMS(5);

        private final int code;

        ResponseType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final RouteRequest request;
    private final ResponseType type;
    private final Object data;
    private final int subType;

    public JsEvent(RouteRequest request, ResponseType type, Object data) {
        this(request, type, data, 0);
    }

    public JsEvent(RouteRequest request, ResponseType type, Object data, int subType) {
        this.request = request;
        this.type = type;
        this.data = data;
        this.subType = subType;
    }

    public RouteRequest getRequest() {
        return request;
    }

    public ResponseType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    /** The answer as JSON: the call's path as its id, the type's code and name, the data. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", request == null ? JSONObject.NULL : request.getPath());
            json.put("code", type == null ? 1 : type.getCode());
            json.put("type", type == null ? JSONObject.NULL : type.name());
            json.put("subType", subType);
            json.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public String buildScript() {
        return CALLBACK_FUNCTION + "(" + JSONObject.quote(toJson().toString()) + ");";
    }
}
