package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.comm.plugin.registry.Action;
import com.qq.e.comm.plugin.registry.Component;

/** The events of a landing page shown inside an ad, and its countdown. */
public interface LandingPageCallback extends Component {
    /** A countdown label the page drives. */
    interface Countdown {
        void setCountdown(int seconds);
    }

    Action<Void> getOnReset();

    Action<Void> getOnEnd();

    Action<Void> getOnClose();

    Action<Void> getOnSettle();

    Countdown getCountdown();
}
