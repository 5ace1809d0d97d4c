package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.Action;
import com.qq.e.comm.plugin.registry.Component;

/** When a request's download dialog shows and goes, with the kind of dialog. */
public interface DialogStateCallback extends Component {
    Action<Integer> onShow();

    Action<Integer> onDismiss();
}
