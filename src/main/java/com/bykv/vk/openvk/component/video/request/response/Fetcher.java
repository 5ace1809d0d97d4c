package com.bykv.vk.openvk.component.video.request.response;

import java.io.IOException;

/**
 * Sends a fetch request and gives the response.
 */
public interface Fetcher {
    BaseResponse execute(FetchRequest request) throws IOException;
}
