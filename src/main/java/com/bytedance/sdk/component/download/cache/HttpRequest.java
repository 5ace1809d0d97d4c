/*
 * Sends a POST request built from the inherited URL, headers and tag plus a body chosen by one of
 * the setBody methods, either asynchronously through enqueue or blocking through execute. Both
 * paths copy the response headers into a map and add a normalised entry under a fixed key. They
 * then read the body in one of three ways: raw bytes when ResponseChecker flags the headers, bytes
 * decoded with the response charset when decodeText is set, or the body as a string otherwise. A
 * body must be set before sending, because without one no request is made.
 */
package com.bytedance.sdk.component.download.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.download.callback.RequestCallback;
import com.bytedance.sdk.component.lb.log.Logger2;
import com.bytedance.sdk.component.lb.log.ResponseChecker;
import com.bytedance.sdk.component.f.http.Call2;
import com.bytedance.sdk.component.net.http.Callback2;
import com.bytedance.sdk.component.net.http.ConfigFallback;
import com.bytedance.sdk.component.f.http.Headers2;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.f.http.MediaType2;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.Response2;
import com.bytedance.sdk.component.net.http.ResponseBody2;
import com.bytedance.sdk.component.net.http.form.FormBuilder;
import com.bytedance.sdk.component.net.http.util.HttpUtil;
import com.common.decrypt_string;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest extends AbstractRequest{
    /**
     * Holds the request body. Each setBody call replaces it, so the last one called wins, and
     * while it is null no request is sent.
     */
    ConfigFallback body = null;

    public HttpRequest(HttpClient client)
    {
        super(client);
    }

    public void setBodyText(String bodyText){
        // Null or empty text is swapped for a fixed default from decrypt_string before the body is
        // built.
        if(TextUtils.isEmpty(bodyText))
        {
            bodyText = decrypt_string.decrypt(new int[]{46872,99,101});
        }
        // The media type is parsed from a fixed string, so the same type is used whatever the text
        // holds.
        body = ConfigFallback.create(MediaType2.parse(decrypt_string.decrypt(new int[]{10655,254,239,239,243,246,252,254,235,246,240,241,176,245,236,240,241,164,191,252,247,254,237,236,250,235,162,234,235,249,178,167})),bodyText);
    }

    public void setBodyJson(JSONObject jsonObject){
        // A null JSON object falls back to a fixed default string instead of failing.
        String body = jsonObject != null ? jsonObject.toString() : decrypt_string.decrypt(new int[]{29249,58,60});
        this.body = ConfigFallback.create(MediaType2.parse(decrypt_string.decrypt(new int[]{20531,82,67,67,95,90,80,82,71,90,92,93,28,89,64,92,93,8,19,80,91,82,65,64,86,71,14,70,71,85,30,11})),body);
    }

    public void setBodyForm(Map<String,String> params){
        FormBuilder builder = new FormBuilder();
        // With null or empty params the builder is still built, giving a form body with no fields,
        // so the request is still sent.
        if(params != null && !params.isEmpty()){
            Iterator iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String)iter.next();
                builder.add(key,params.get(key));
            }
        }
        body = builder.build();
    }

    public void setBodyBytes(String type,byte[] bytes){
        // The caller's type string is parsed as given, and the bytes are passed in as they are.
        body = ConfigFallback.create(MediaType2.parse(type),bytes);
    }

    public void enqueue(RequestCallback callback) {
        try{
            Request2.Builder builder = new Request2.Builder();
            // A missing URL is reported as a failure before anything is built or sent.
            if(TextUtils.isEmpty(url)){
                callback.onFailure(this,new IOException(decrypt_string.decrypt(new int[]{29764,17,54,40,100,45,55,100,1,41,52,48,61})));
                return;
            }
            builder.url(url);
            // The body check gates everything: headers and tag are applied, and the call is made,
            // only when a body exists, and the request always goes out as POST.
            if(body != null){
                applyHeaders(builder);
                builder.tag(getTag());
                Request2 req = builder.post(body).build();
                // The outcome arrives later through this anonymous Callback2 rather than as a
                // return value.
                client.newCall(req).enqueue(new Callback2(){
                    @Override
                    public void onFailure(Call2 call, IOException e) {
                        if(callback != null){
                            callback.onFailure(HttpRequest.this,e);
                        }
                    }

                    @Override
                    public void onResponse(Call2 call, final Response2 response) throws IOException {
                        String contentTypeKey = decrypt_string.decrypt(new int[]{21608,11,7,6,28,13,6,28,69,28,17,24,13});
                        // With no callback, the response body is never read.
                        if(callback != null){
                            DownloadResponse downloadResponse = null;
                            Throwable throwable = null;
                            if(response == null){
                                callback.onFailure(HttpRequest.this,new IOException(decrypt_string.decrypt(new int[]{61276,18,51,124,46,57,47,44,51,50,47,57})));
                            }else{
                                try{
                                    Map<String, String> respHeaders = new HashMap<>();
                                    Headers2 headers = response.headers();
                                    if(headers != null){
                                        // Headers are copied by index, so a header name that
                                        // repeats keeps only its last value in the map.
                                        for(int i = 0;i < headers.size();i++){
                                            String name = headers.name(i);
                                            String value = headers.value(i);
                                            respHeaders.put(name,value);
                                            // A case-insensitive match on the fixed key adds a
                                            // second entry under that exact key with a lowercased
                                            // value. For example, a header whose name differs from
                                            // the key only in case, with value "ABC", is stored
                                            // under its own name as "ABC" and under the fixed key
                                            // as "abc".
                                            if(name != null && name.equalsIgnoreCase(contentTypeKey)) {
                                                if (value != null) {
                                                    respHeaders.put(contentTypeKey, value.toLowerCase());
                                                } else {
                                                    respHeaders.put(contentTypeKey, decrypt_string.decrypt(new int[]{26276}));
                                                }
                                            }
                                        }
                                    }

                                    // Flagged responses keep only the raw bytes and carry null
                                    // text.
                                    if(ResponseChecker.containsFlag(respHeaders)) {
                                        byte[] bytes = response.body().bytes();
                                        downloadResponse = new DownloadResponse(response.isSuccessful(), response.code(), response.message(),respHeaders,null,response.requestTime(),response.responseTime());
                                        downloadResponse.setBytes(bytes);
                                    }else if(decodeText){
                                        byte[] bytes = response.body().bytes();
                                        // The charset comes from the body's content type and falls
                                        // back to HttpUtil.DEFAULT_CHARSET when the type is
                                        // missing or unreadable; the raw bytes are stored
                                        // alongside the text.
                                        Charset charset = charsetOf(bodyOf(response.body()));
                                        String text = new String(bytes,charset);
                                        downloadResponse = new DownloadResponse(response.isSuccessful(), response.code(), response.message(),respHeaders,text,response.requestTime(),response.responseTime());
                                        downloadResponse.setBytes(bytes);
                                    }else{
                                        // On this path the body is read once as a string and no
                                        // bytes are stored.
                                        String text = response.body().string();
                                        downloadResponse = new DownloadResponse(response.isSuccessful(), response.code(), response.message(),respHeaders,text,response.requestTime(),response.responseTime());
                                    }
                                    attachResponse(downloadResponse,response);
                                }catch (Throwable t){
                                    throwable = t;
                                }finally {
                                    // A response built before the failure is still delivered
                                    if(downloadResponse != null){
                                        callback.onResponse(HttpRequest.this,downloadResponse);
                                    }else{
                                        // When no response was built, a thrown error is wrapped in
                                        // an IOException; if nothing was thrown, a fixed message
                                        // is used instead.
                                        callback.onFailure(HttpRequest.this,throwable == null ? new IOException(decrypt_string.decrypt(new int[]{23903,10,49,58,39,47,58,60,43,58,59,127,58,39,60,58,47,43,54,48,49})) : new IOException(throwable));
                                    }
                                }
                            }
                        }
                    }
                });
            }else{
                if(callback != null){
                    callback.onFailure(this,new IOException(decrypt_string.decrypt(new int[]{9424,130,181,161,165,181,163,164,146,191,180,169,240,185,163,240,190,165,188,188,252,240,179,191,190,164,181,190,164,240,164,169,160,181,240,185,163,240,190,191,164,240,163,165,160,160,191,162,164,241,241})));
                }
            }
        }catch (Throwable t){
            // Errors raised while building or queuing the call end up here, and only their message
            // is kept in the reported IOException.
            t.printStackTrace();
            callback.onFailure(this,new IOException(t.getMessage()));
        }

    }

    /**
     * Blocking counterpart of enqueue: it does the same header copy and body handling, but returns
     * the outcome instead of calling a callback. A missing URL or body yields a failed response
     * with code 5000, and any thrown error yields code 5001 with its message; both use 1 for the
     * request and response times. A null response from the call returns null.
     */
    @Override
    public DownloadResponse execute() {
        String contentTypeKey = decrypt_string.decrypt(new int[]{39452,127,115,114,104,121,114,104,49,104,101,108,121});
        try{
            Request2.Builder builder = new Request2.Builder();
            if(TextUtils.isEmpty(url)){
                Logger2.info(decrypt_string.decrypt(new int[]{13437,45,18,14,9,56,5,24,30,8,9,18,15}), decrypt_string.decrypt(new int[]{12138,15,18,15,9,31,30,15,80,74,63,24,6,74,3,25,74,47,7,26,30,19}));
                return new DownloadResponse(false, 5000, decrypt_string.decrypt(new int[]{4267,254,249,231,244,229,254,231,231,244,230,248,236}), null, decrypt_string.decrypt(new int[]{16185,108,107,117,102,119,108,117,117,102,123,118,125,96}), 1, 1);
            }
            builder.url(url);
            if(body != null){
                applyHeaders(builder);
                builder.tag(getTag());
                Request2 req = builder.post(body).build();
                // Blocks the calling thread until the client returns a response or throws; a throw
                // lands in the catch at the end.
                Response2 response = client.newCall(req).execute();
                if(response == null){
                    return null;
                }

                Map<String, String> respHeaders = new HashMap<>();
                Headers2 headers = response.headers();
                if(headers != null){
                    for(int i = 0;i < headers.size();i++){
                        String name = headers.name(i);
                        String value = headers.value(i);
                        respHeaders.put(name,value);
                        if(name != null && name.equalsIgnoreCase(contentTypeKey)) {
                            if (value != null) {
                                respHeaders.put(contentTypeKey, value.toLowerCase());
                            } else {
                                respHeaders.put(contentTypeKey, decrypt_string.decrypt(new int[]{26938}));
                            }
                        }
                    }
                }

                DownloadResponse downloadResponse = null;
                // Branch order matters: the flag check wins over decodeText, so flagged responses
                // never get decoded text even when decodeText is set.
                if(ResponseChecker.containsFlag(respHeaders)){
                    byte[] bytes = response.body().bytes();
                    downloadResponse = new DownloadResponse(response.isSuccessful(), response.code(), response.message(), respHeaders, null, response.requestTime(), response.responseTime());
                    downloadResponse.setBytes(bytes);
                }else if(decodeText){
                    byte[] bytes = response.body().bytes();
                    Charset charset = charsetOf(bodyOf(response.body()));
                    String text = new String(bytes,charset);
                    downloadResponse = new DownloadResponse(response.isSuccessful(), response.code(), response.message(), respHeaders, text, response.requestTime(), response.responseTime());
                    downloadResponse.setBytes(bytes);
                }else{
                    String text = response.body().string();
                    downloadResponse = new DownloadResponse(response.isSuccessful(), response.code(), response.message(), respHeaders, text, response.requestTime(), response.responseTime());
                }
                // If copying the extra info throws, the catch below turns the whole result into a
                // 5001 failure, whereas enqueue still delivers the response it had built.
                attachResponse(downloadResponse,response);

                return downloadResponse;
            }else{
                Logger2.info(decrypt_string.decrypt(new int[]{13437,45,18,14,9,56,5,24,30,8,9,18,15}), decrypt_string.decrypt(new int[]{39007,13,58,46,42,58,44,43,29,48,59,38,127,54,44,127,49,42,51,51,115,127,60,48,49,43,58,49,43,127,43,38,47,58,127,54,44,127,49,48,43,127,44,42,47,47,48,45,43,126,126}));
                return new DownloadResponse(false, 5000, decrypt_string.decrypt(new int[]{20699,153,148,159,130,132,149,142,151,151,132,150,136,156}), null, decrypt_string.decrypt(new int[]{3052,174,163,168,181,179,162,185,160,160,179,174,163,168,181}), 1, 1);
            }
        }catch (Throwable t){
            // The exception message may be null, in which case the failure message is null too.
            return new DownloadResponse(false, 5001, t.getMessage(), null, decrypt_string.decrypt(new int[]{24524,142,131,136,149,147,130,153,128,128,147,142,131,136,149}), 1, 1);
        }
    }

    /**
     * Passes HttpUtil.DEFAULT_CHARSET as the fallback to charset, and also returns it for a null
     * type or any exception while reading it.
     */
    private Charset charsetOf(MediaType2 type){
        try{
            return type != null ? type.charset(HttpUtil.DEFAULT_CHARSET) : HttpUtil.DEFAULT_CHARSET;
        }catch (Exception e){
            return HttpUtil.DEFAULT_CHARSET;
        }
    }

    /**
     * Any exception while reading the content type yields null, which charsetOf then treats as a
     * missing type.
     */
    private MediaType2 bodyOf(ResponseBody2 response){
        try{
            return response.contentType();
        }catch (Exception e){
            return null;
        }
    }

    private void attachResponse(DownloadResponse downloadResponse, Response2 response){
        // Does nothing unless both objects exist.
        if(downloadResponse != null && response != null){
            downloadResponse.setExtraInfo(response.extraInfo());
        }
    }
}
