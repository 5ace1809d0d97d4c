package com.ss.android.download.api.config;

/** The host's permission requester for the ad layer (its AdEventConfigs). */
public interface AdEventConfig extends AdEventConfigs {
}
