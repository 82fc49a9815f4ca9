package com.branolia.mediation.adapter.parameters;

import android.os.Bundle;

/**
 * What an adapter is given to initialize its network: the network's server parameters.
 */
public interface MaxAdapterInitializationParameters {
    Bundle getServerParameters();
}
