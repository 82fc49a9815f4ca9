package com.branolia.impl.mediation.ads;

import com.branolia.mediation.MaxAdListener;

/**
 * Base of the mediated ad loaders; FetchAdTask reports to its load listener.
 */
public abstract class MediatedAdBase {

    /** Hears the outcome of one ad unit load. */
    public interface AdLoadListener extends MaxAdListener {
    }
}
