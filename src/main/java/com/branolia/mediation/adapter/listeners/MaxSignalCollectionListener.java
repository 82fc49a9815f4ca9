package com.branolia.mediation.adapter.listeners;

/**
 * Told by an adapter when it has collected its bid signal, or could not.
 */
public interface MaxSignalCollectionListener {
    void onSignalCollected(String signal);

    void onSignalCollectionFailed(String errorMessage);
}
