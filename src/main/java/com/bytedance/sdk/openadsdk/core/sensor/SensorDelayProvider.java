/*
 * Supplies sensor registration settings. Enabling follows the SDK config's sensor flag, while
 * availability and registration defer to SensorRegistrar. resolveDelay picks the delay level from
 * the current network type name: five known names map to LEVEL_1 through LEVEL_5, and anything
 * else maps to SensorDelay.DEFAULT.
 */
package com.bytedance.sdk.openadsdk.core.sensor;

import android.content.Context;
import android.hardware.SensorEventListener;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.helper2.SensorRegistrar;
import com.bytedance.sdk.openadsdk.helper2.SensorDelay;
import com.common.decrypt_string;

/**
 * 传感器延迟计算提供者
 */
public class SensorDelayProvider extends SensorRegistrar {

    public SensorDelayProvider() {
    }

    @Override
    public boolean isEnabled() {
        // The flag is read from the SDK config on each call, so a config change applies at the
        // next check.
        return SdkManager.getInstance().getConfig().isSensorEnabled();
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    /**
     * 注册事件
     */
    @Override
    public void register(Context context, SensorEventListener listener, int sensorType, int latency) {
        super.register(context, listener, sensorType, latency);
    }

    @Override
    public SensorDelay resolveDelay() {
        // Delay depends only on the network type at the moment of the call.
        return resolveDelayForNetwork();
    }

    private SensorDelay resolveDelayForNetwork() {
        // The network type name (2g ... wifi); never null.
        final String processName = NetworkUtils.getNetworkTypeName(AppContextHolder.getContext());
        // Returned for any name that none of the cases below matches.
        final SensorDelay result = SensorDelay.DEFAULT;
        // The hashCode switch narrows the candidates, and each case still confirms with equals
        // because different strings can share a hash; a name with a matching hash but different
        // text falls through to DEFAULT.
        switch (processName.hashCode()) {
            case 1653:
                if (processName.equals(decrypt_string.decrypt(new int[]{5859, 209, 132}))) {
                    return SensorDelay.LEVEL_1;
                }
                break;
            case 1684:
                if (processName.equals(decrypt_string.decrypt(new int[]{60757, 102, 50}))) {
                    return SensorDelay.LEVEL_2;
                }
                break;
            case 1715:
                if (processName.equals(decrypt_string.decrypt(new int[]{31803, 15, 92}))) {
                    return SensorDelay.LEVEL_3;
                }
                break;
            case 1746:
                if (processName.equals(decrypt_string.decrypt(new int[]{4092, 201, 155}))) {
                    return SensorDelay.LEVEL_4;
                }
                break;
            case 3649301:
                if (processName.equals(decrypt_string.decrypt(new int[]{37597, 170, 180, 187, 180}))) {
                    return SensorDelay.LEVEL_5;
                }
                break;
            default:
                break;
        }
        return result;
    }


}
