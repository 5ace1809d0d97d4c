package com.yandex.metrica.impl.core;

import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;
import java.util.function.Function;

/** The query of the active SIM subscriptions. */
public final class SubscriptionQuery {
    public static final Function<SubscriptionManager, List<SubscriptionInfo>> QUERY =
            SubscriptionManager::getActiveSubscriptionInfoList;

    private SubscriptionQuery() {
    }
}
