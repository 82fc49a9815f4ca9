package com.branolia.mediation.adapter.parameters;

/**
 * The parameters a mediation adapter gets with a bid response to load and show an ad.
 */
public interface MaxAdapterResponseParameters {
}
