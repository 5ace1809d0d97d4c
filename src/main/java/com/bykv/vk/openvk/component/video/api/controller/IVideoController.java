package com.bykv.vk.openvk.component.video.api.controller;

import com.bykv.vk.openvk.component.video.api.renderview.IRenderView;

/** The controls around a playing video: they own the render view the player draws into. */
public interface IVideoController {
    /** Features a controller is built with. */
    enum Flag {
        DEFAULT,
        LIVE_MODE
    }

    IRenderView getRenderView();
}
