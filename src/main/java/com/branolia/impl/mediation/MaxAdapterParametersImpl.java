package com.branolia.impl.mediation;

import android.os.Bundle;

import com.branolia.impl.AdConfig;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.mediation.adapter.parameters.MaxAdapterInitializationParameters;

import org.json.JSONObject;

/**
 * The parameters an adapter is given, read from the network's configuration.
 */
public class MaxAdapterParametersImpl implements MaxAdapterInitializationParameters {
    private final Bundle serverParameters;

    private MaxAdapterParametersImpl(Bundle serverParameters) {
        this.serverParameters = serverParameters;
    }

    /** The initialization parameters of the network spec describes. */
    public static MaxAdapterParametersImpl a(AdConfig spec) {
        JSONObject server = JsonUtils.getJSONObject(spec.getFilteredSettings(), "server_parameters", new JSONObject());
        return new MaxAdapterParametersImpl(JsonUtils.toBundle(server));
    }

    @Override
    public Bundle getServerParameters() {
        return serverParameters;
    }
}
