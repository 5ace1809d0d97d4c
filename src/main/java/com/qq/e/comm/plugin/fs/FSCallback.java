package com.qq.e.comm.plugin.fs;

import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.registry.Action;
import com.qq.e.comm.plugin.registry.Component;

/** The events of a full-screen ad's page, shared by the views of one request. */
public interface FSCallback extends Component {
    Action<Long> timeEvent();

    Action<Void> showEvent();

    Action<Void> completeEvent();

    Action<Void> closeEvent();

    Action<Void> refreshEvent();

    Action<Void> detachEvent();

    Action<Void> endEvent();

    Action<Float> valueEvent();

    Action<FocusEvent> actionEvent();

    Action<FocusEvent> focusChangeEvent();

    Action<Void> destroyEvent();

    Action<Void> popEvent();
}
