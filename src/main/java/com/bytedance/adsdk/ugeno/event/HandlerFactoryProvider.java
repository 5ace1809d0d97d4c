/*
 * Supplies three trigger factories, each paired with a string key: a SwipeTrigger, an AdExtraInfo
 * and a TimerTrigger, in that order. Each createHandler call builds a new trigger for the given
 * Context.
 */
package com.bytedance.adsdk.ugeno.event;

import android.content.Context;

import com.bytedance.adsdk.ugeno.event.trigger.AdExtraInfo;
import com.bytedance.adsdk.ugeno.ln.trigger.AttributeValue;
import com.bytedance.adsdk.ugeno.ln.trigger.SwipeTrigger;
import com.bytedance.adsdk.ugeno.ln.trigger.TimerTrigger;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class HandlerFactoryProvider implements HandlerFactory{
    @Override
    public List<HandlerFactoryEntry> createHandlers() {
        // A new list is built on every call, so a caller can change it without affecting later
        // calls.
        List<HandlerFactoryEntry> entries = new ArrayList<>();

        entries.add(new HandlerFactoryEntry(decrypt_string.decrypt(new int[]{8153,170,181,176,189,188})) {
            @Override
            public AttributeValue createHandler(Context context) {
                return new SwipeTrigger(context);
            }
        });
        entries.add(new HandlerFactoryEntry(decrypt_string.decrypt(new int[]{55316,96,117,100})) {
            @Override
            public AttributeValue createHandler(Context context) {
                return new AdExtraInfo(context);
            }
        });
        entries.add(new HandlerFactoryEntry(decrypt_string.decrypt(new int[]{40223,107,118,114,122,109})) {
            @Override
            public AttributeValue createHandler(Context context) {
                return new TimerTrigger(context);
            }
        });

        return entries;
    }
}
