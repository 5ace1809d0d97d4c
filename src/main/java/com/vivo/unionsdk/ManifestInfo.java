package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ManifestItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The host app's installed manifest, by component name: activities, receivers, services, the
 * extra names the package declares and its application meta-data.
 */
public class ManifestInfo {
    private final Map<String, ActivityEntry> activityMap = new HashMap<>();
    private final Map<String, ActivityEntry> receiverMap = new HashMap<>();
    private final Map<String, ManifestItem> serviceMap = new HashMap<>();
    private final Map<String, ManifestItem> dynamicServiceMap = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityEntry entry) {
        activityMap.put(entry.getName(), entry);
    }

    public void addReceiver(ActivityEntry entry) {
        receiverMap.put(entry.getName(), entry);
    }

    public void addService(ManifestItem item) {
        serviceMap.put(item.getName(), item);
    }

    public void addName(ManifestItem item) {
        dynamicServiceMap.put(item.getName(), item);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public Map<String, ActivityEntry> getActivityMap() {
        return activityMap;
    }

    public Map<String, ActivityEntry> getReceiverMap() {
        return receiverMap;
    }

    public Map<String, ManifestItem> getServiceMap() {
        return serviceMap;
    }

    public Map<String, ManifestItem> getDynamicServiceMap() {
        return dynamicServiceMap;
    }
}
