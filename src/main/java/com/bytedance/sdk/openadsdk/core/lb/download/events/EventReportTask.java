/*
 * Runs on a worker thread and delivers one download event to a remote callback obtained through a
 * process-crossing binder. The fields are package-visible and have setters, so the owning reporter
 * can refill the same instance before each submission. On each run the service handle is fetched
 * or reused, then called with the tag and current event fields. Any failure is swallowed and the
 * event is dropped.
 */
package com.bytedance.sdk.openadsdk.core.lb.download.events;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.RemoteCallback;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.EventCallbackRegistry;
import com.common.decrypt_string;

public class EventReportTask extends NamedTask {
    String eventName;
    long timestamp;
    long duration;
    String label;
    String extra;
    /**
     * Holds the ad id passed in by the reporter, so every event from this instance is sent under
     * the same tag.
     */
    private final String tag;
    protected RemoteCallback service;

    EventReportTask(String eventName, long timestamp, long duration, String label, String extra,String tag) {
        super(decrypt_string.decrypt(new int[]{37555, 247, 220, 196, 221, 223, 220, 210, 215, 240, 210, 223, 223, 209, 210, 208, 216, 225, 198, 221, 221, 210, 209, 223, 214}));
        this.eventName = eventName;
        this.timestamp = timestamp;
        this.duration = duration;
        this.label = label;
        this.extra = extra;
        this.tag=tag;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void run() {
        try {
            // Any Throwable is ignored here, including a null service from a failed binder lookup,
            // so the event is dropped silently without a retry.
            getService().onDownloadEvent(tag,eventName,timestamp,duration,label,extra);
        } catch (Throwable ignored) {
        }
    }


    protected RemoteCallback getService() {
        // The handle is cached once it is non-null; a null result leaves the field empty, so the
        // lookup of binder 3 is tried again on the next run.
        if (service == null) {
            service = EventCallbackRegistry.asInterface(MultiProcessProvider.getInstance(AdSdkContext.getContext()).queryBinder(3));
        }
        return service;
    }
}
