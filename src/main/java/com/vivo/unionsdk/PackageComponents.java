package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityComponent;
import com.vivo.unionsdk.manifest.ComponentBase;

import java.util.HashMap;
import java.util.Map;

/**
 * The components the installed app really declares (manifest.PluginLoader reads them), by class
 * name, and its application meta-data.
 */
public class PackageComponents {
    private final Map<String, ActivityComponent> activities = new HashMap<>();
    private final Map<String, ActivityComponent> receivers = new HashMap<>();
    private final Map<String, ComponentBase> services = new HashMap<>();
    private final Map<String, ComponentBase> providers = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityComponent component) {
        activities.put(component.getName(), component);
    }

    public void addReceiver(ActivityComponent component) {
        receivers.put(component.getName(), component);
    }

    public void addService(ComponentBase component) {
        services.put(component.getName(), component);
    }

    public void addComponent(ComponentBase component) {
        providers.put(component.getName(), component);
    }

    public Map<String, ActivityComponent> getActivities() {
        return activities;
    }

    public Map<String, ActivityComponent> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentBase> getServices() {
        return services;
    }

    public Map<String, ComponentBase> getProviders() {
        return providers;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }
}
