package com.branolia.impl;

import android.app.Activity;

import com.branolia.impl.sdk.SdkCore;

import java.util.List;

/**
 * Starts every network the server configured, one after another, through the mediation init
 * manager (which starts an adapter again only after it failed).
 */
public class AdapterInitTask extends BaseTask {
    private final List adapterSpecs;
    private final Activity activity;

    public AdapterInitTask(List adapterSpecs, Activity activity, SdkCore sdk) {
        super("AdapterInitTask", sdk);
        this.adapterSpecs = adapterSpecs;
        this.activity = activity;
    }

    @Override
    public void run() {
        for (Object spec : adapterSpecs) {
            sdk.getMediationInitManager().initializeAdapter((AdConfig) spec, activity);
        }
    }
}
