package com.branolia.impl.mediation;

/**
 * A signal (bid token) an adapter collected for a network, or the error it gave instead.
 */
public class AdapterSignal {

    private final String networkName;
    private final String signal;
    private final String errorMessage;

    public AdapterSignal(String networkName, String signal, String errorMessage) {
        this.networkName = networkName;
        this.signal = signal;
        this.errorMessage = errorMessage;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getSignal() {
        return signal;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdapterSignal{network=" + networkName + ", hasSignal=" + (signal != null) + ", error=" + errorMessage + "}";
    }
}
