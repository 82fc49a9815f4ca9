package com.qq.e.comm.plugin.dynamic;

import com.qq.e.comm.plugin.sensor.AdConfigReader;
import com.qq.e.comm.plugin.sensor.shake.ShakeDetector;
import com.qq.e.comm.plugin.sensor.shake.ShakeListener;
import com.qq.e.dl.l.swipe.SwipeConfig;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.view.ComponentHost;

import java.util.Map;

/**
 * Drives the template's shake components: a ShakeDetector set from the ad's shake config plays
 * while a registered component is visible; its progress updates the components and a completed
 * shake binds the current one.
 */
public class AdPlaybackController extends AbstractPlaybackController implements ShakeListener {

    @Override
    public void onAttach() {
    }

    @Override
    protected void loadConfigValues() {
        super.loadConfigValues();
        ShakeDetector detector = new ShakeDetector(AdConfigReader.getMaxSize(config, defaultStrategy),
                AdConfigReader.getMaxCount(config, defaultStrategy));
        detector.setTriggerMasks(AdConfigReader.getIntArray(config, defaultStrategy));
        detector.setListener(this);
        player = detector;
    }

    @Override
    public void onSample() {
    }

    @Override
    public void onProgress(float progress) {
        ComponentHost host = hostRef == null ? null : hostRef.get();
        if (host == null || !preloaded) {
            return;
        }
        for (Map.Entry<Component, SwipeConfig> entry : strategyMap.entrySet()) {
            if (entry.getValue().enabled) {
                host.updateComponentProgress(entry.getKey(), entry.getValue(), progress);
            }
        }
    }

    @Override
    public void onShake(float[] peakValues) {
        ComponentHost host = hostRef == null ? null : hostRef.get();
        if (host == null || !startIfReady()) {
            return;
        }
        host.bindComponent(currentKey, currentStrategy());
    }
}
