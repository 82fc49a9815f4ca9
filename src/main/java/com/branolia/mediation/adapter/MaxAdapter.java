package com.branolia.mediation.adapter;

/**
 * A mediated network's adapter as the SDK loads it by class name.
 */
public interface MaxAdapter {

    /** How far a network's start got. */
    enum InitializationStatus {
        NOT_INITIALIZED(-4),
        DOES_NOT_APPLY(-3),
        INITIALIZING(-2),
        INITIALIZED_UNKNOWN(-1),
        INITIALIZED_FAILURE(0),
        INITIALIZED_SUCCESS(1);

        private final int code;

        InitializationStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    String getSdkVersion();

    String getAdapterVersion();

    /** Told once the network has started, or failed to. */
    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String message);
    }

    void initialize(com.branolia.mediation.adapter.parameters.MaxAdapterInitializationParameters parameters, android.app.Activity activity, OnCompletionListener listener);
}
