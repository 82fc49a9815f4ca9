package com.branolia.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
