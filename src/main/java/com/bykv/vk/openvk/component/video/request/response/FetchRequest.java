package com.bykv.vk.openvk.component.video.request.response;

import java.util.Map;

/**
 * One HTTP request for video bytes: URL, method (0 GET, 4 HEAD), headers (with the range) and
 * the per-URL options the proxy attaches.
 */
public class FetchRequest {
    public String url;
    public int method;
    public Map<String, String> headers;
    public Object primaryOption;
    public Object secondaryOption;
}
