package com.efs.sdk.base.core.stat;

/** A stat of the SDK's own health (limits hit, counts of responses). */
public class WaStat extends StatEvent {
    public WaStat(String type, String event, String id) {
        super(type, event, id);
    }
}
