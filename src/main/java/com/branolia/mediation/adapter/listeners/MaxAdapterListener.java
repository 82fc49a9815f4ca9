package com.branolia.mediation.adapter.listeners;

/**
 * The base of the listeners an adapter reports its ads' events to.
 */
public interface MaxAdapterListener {
}
