package com.qq.e.comm.plugin.adview.video;

import com.qq.e.comm.plugin.registry.Action;
import com.qq.e.comm.plugin.registry.Component;

/** The playback events of a request's ad video: start and progress in milliseconds. */
public interface VideoCallback extends Component {
    Action<Void> onStart();

    Action<Long> getProgress();
}
