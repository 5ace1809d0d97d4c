package com.bykv.vk.openvk.component.video.api.render;

import com.bykv.vk.openvk.component.video.api.renderview.IRenderView;

/** What owns a render view and passes its surface events on. */
public interface RenderHost {
    IRenderView getRenderView();
}
