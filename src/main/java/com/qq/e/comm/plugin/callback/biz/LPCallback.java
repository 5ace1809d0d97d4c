package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.Action;
import com.qq.e.comm.plugin.registry.Component;

/** When a request's landing page opens and closes. */
public interface LPCallback extends Component {
    Action<Void> onOpen();

    Action<Void> onClose();
}
