package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * What the SDK's own manifest description (ManifestParser) says the app must and must not
 * declare; ConfigChecker compares the app against it.
 */
public class ManifestInfo {
    private final ArrayList<ActivityComponent> requiredActivities = new ArrayList<>();
    private final ArrayList<ActivityComponent> forbiddenActivities = new ArrayList<>();
    private final ArrayList<ActivityComponent> forbiddenReceivers = new ArrayList<>();
    private final ArrayList<ComponentBase> forbiddenServices = new ArrayList<>();
    private final ArrayList<ComponentBase> requiredProviders = new ArrayList<>();
    private final ArrayList<MetaData> requiredMetaData = new ArrayList<>();
    private final ArrayList<String> firstTypeResourceNames = new ArrayList<>();
    private final ArrayList<String> secondTypeResourceNames = new ArrayList<>();
    private final ArrayList<String> thirdTypeResourceNames = new ArrayList<>();

    public void addActivity(ActivityComponent component) {
        requiredActivities.add(component);
    }

    public void addExcludedActivity(ActivityComponent component) {
        forbiddenActivities.add(component);
    }

    public void addExcludedSecondaryActivity(ActivityComponent component) {
        forbiddenReceivers.add(component);
    }

    public void addExcludedComponent(ComponentBase component) {
        forbiddenServices.add(component);
    }

    public void addComponent(ComponentBase component) {
        requiredProviders.add(component);
    }

    public void addMetaData(MetaData metaData) {
        requiredMetaData.add(metaData);
    }

    public void addExcludedName(String name) {
        firstTypeResourceNames.add(name);
    }

    public void addExcludedEntry(String name) {
        secondTypeResourceNames.add(name);
    }

    public void addExcludedResource(String name) {
        thirdTypeResourceNames.add(name);
    }

    public ArrayList<ActivityComponent> getRequiredActivities() {
        return requiredActivities;
    }

    public ArrayList<ActivityComponent> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<ActivityComponent> getForbiddenReceivers() {
        return forbiddenReceivers;
    }

    public ArrayList<ComponentBase> getForbiddenServices() {
        return forbiddenServices;
    }

    public ArrayList<ComponentBase> getRequiredProviders() {
        return requiredProviders;
    }

    public ArrayList<MetaData> getRequiredMetaData() {
        return requiredMetaData;
    }

    public ArrayList<String> getFirstTypeResourceNames() {
        return firstTypeResourceNames;
    }

    public ArrayList<String> getSecondTypeResourceNames() {
        return secondTypeResourceNames;
    }

    public ArrayList<String> getThirdTypeResourceNames() {
        return thirdTypeResourceNames;
    }
}
