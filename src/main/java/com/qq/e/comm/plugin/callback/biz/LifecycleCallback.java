package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.Action;
import com.qq.e.comm.plugin.registry.Component;

/** The lifecycle of the activity that shows a request's ad. */
public interface LifecycleCallback extends Component {
    enum Event {
        CREATE, START, RESUME, PAUSE, STOP, DESTROY
    }

    enum State {
        RESUMED, PAUSED
    }

    Action<Event> stateEvent();

    /** Where the player reports whether it is resumed or paused. */
    Action<State> getObserver();
}
