package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * What the SDK's bundled integration description expects of the host manifest: components that
 * must be declared, components that must not be (the unflagged ones), meta-data and resources.
 */
public class ManifestInfo {
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> dynamicActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> receivers = new ArrayList<>();
    private final ArrayList<ManifestItem> services = new ArrayList<>();
    private final ArrayList<ManifestItem> dynamicServices = new ArrayList<>();
    private final ArrayList<MetaDataEntry> metaDataEntries = new ArrayList<>();
    private final ArrayList<String> firstResourceNames = new ArrayList<>();
    private final ArrayList<String> secondResourceNames = new ArrayList<>();
    private final ArrayList<String> thirdResourceNames = new ArrayList<>();

    public void addActivity(ActivityEntry entry) {
        activities.add(entry);
    }

    public void addUnflaggedActivity(ActivityEntry entry) {
        dynamicActivities.add(entry);
    }

    public void addUnflaggedSecondaryActivity(ActivityEntry entry) {
        receivers.add(entry);
    }

    public void addItem(ManifestItem item) {
        services.add(item);
    }

    public void addUnflaggedItem(ManifestItem item) {
        dynamicServices.add(item);
    }

    public void addMetaData(MetaDataEntry entry) {
        metaDataEntries.add(entry);
    }

    public void addUnflaggedName(String name) {
        firstResourceNames.add(name);
    }

    public void addUnflaggedEntryName(String name) {
        secondResourceNames.add(name);
    }

    public void addUnflaggedResource(String name) {
        thirdResourceNames.add(name);
    }

    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getDynamicActivities() {
        return dynamicActivities;
    }

    public ArrayList<ActivityEntry> getReceivers() {
        return receivers;
    }

    public ArrayList<ManifestItem> getServices() {
        return services;
    }

    public ArrayList<ManifestItem> getDynamicServices() {
        return dynamicServices;
    }

    public ArrayList<MetaDataEntry> getMetaDataEntries() {
        return metaDataEntries;
    }

    public ArrayList<String> getFirstResourceNames() {
        return firstResourceNames;
    }

    public ArrayList<String> getSecondResourceNames() {
        return secondResourceNames;
    }

    public ArrayList<String> getThirdResourceNames() {
        return thirdResourceNames;
    }
}
