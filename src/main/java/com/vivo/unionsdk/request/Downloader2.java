package com.vivo.unionsdk.request;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the SDK's server requests on a worker thread. request and load post the params as a form;
 * download sends them in the URL of a GET.
 */
public class Downloader2 {
    static final int METHOD_POST = 0;
    static final int METHOD_GET = 1;

    public static void request(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        run(url, params, METHOD_POST, listener, parser);
    }

    public static void load(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        run(url, params, METHOD_POST, listener, parser);
    }

    public static void download(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        run(UrlHelpers.appendParams(url, params), null, METHOD_GET, listener, parser);
    }

    private static void run(String url, Map<String, String> params, int method, DataLoadListener listener, DataParser parser) {
        HashMap<String, String> body = params == null || params instanceof HashMap ? (HashMap<String, String>) params : new HashMap<>(params);
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(body, method, url, listener, asBaseParser(parser)));
    }

    /**
     * A parser whose entity is no LoadResult is wrapped so its entity travels as the data.
     */
    private static BaseParser asBaseParser(final DataParser parser) {
        if (parser == null || parser instanceof BaseParser) {
            return (BaseParser) parser;
        }
        return new BaseParser() {
            @Override
            protected LoadResult parseData(JSONObject jsonObject) {
                ParsedEntity entity = parser.parse(jsonObject);
                if (entity == null || entity instanceof LoadResult) {
                    return (LoadResult) entity;
                }
                LoadResult result = new LoadResult();
                result.setData(entity);
                return result;
            }
        };
    }
}
